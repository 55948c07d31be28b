package com.norvarel.framework.coldstart.task;

import android.app.Application;

/** The body of a cold-start task. */
public interface TaskInitializer {
    void init(Application application);
}
