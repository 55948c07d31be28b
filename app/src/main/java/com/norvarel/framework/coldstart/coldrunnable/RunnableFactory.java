package com.norvarel.framework.coldstart.coldrunnable;

import android.app.Application;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;

import java.util.List;

/** Makes the runnables that run a cold-start task outside the scheduler's own queues. */
public final class RunnableFactory {
    private RunnableFactory() {
    }

    /**
     * A queue runnable for the task: it runs the task, records its time, and then releases the
     * tasks in dependents that wait on it.
     */
    public static Runnable makeRunnableDone(Application application, ColdStartTask task,
                                            List<ColdStartTask> dependents,
                                            TaskErrorCallback errorCallback,
                                            DependRunnable.TaskDoneCallback doneCallback) {
        return ColdRunnableScheduler.createQueueRunnable(application, task, dependents, errorCallback, doneCallback);
    }
}
