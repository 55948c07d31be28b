package com.norvarel.framework.coldstart.coldqueue;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;

import java.util.List;

/** Told which tasks were still unfinished when the timeout ran out. */
public interface TimeoutCallback {
    void onTimeout(List<ColdStartTask> incompleteTasks);
}
