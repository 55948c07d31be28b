package com.norvarel.framework.coldstart.coldrunnable;

/** Told once every task of a queue is done. */
public interface TasksFinishedCallback {
    void onTasksFinished();
}
