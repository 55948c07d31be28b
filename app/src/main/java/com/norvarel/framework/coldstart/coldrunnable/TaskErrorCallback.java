package com.norvarel.framework.coldstart.coldrunnable;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;

/** Told when a cold-start task throws. */
public interface TaskErrorCallback {
    void onError(ColdStartTask task, Throwable throwable);
}
