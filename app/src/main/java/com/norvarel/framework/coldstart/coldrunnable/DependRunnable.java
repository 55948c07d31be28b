/*
 * Runs a task that may have to wait for others, then releases the tasks that wait on it. A
 * needLock task marks itself started, blocks on awaitDependencies, runs, and fires the done
 * callback, while other tasks run at once. In both cases task.finish() precedes init, and only
 * needLock tasks notify dependentTasks afterwards. The timings of each phase go into a
 * TaskTimeRecord handed to the task. An interrupted wait or a failing init goes to the optional
 * error handler and does not stop the run.
 */
package com.norvarel.framework.coldstart.coldrunnable;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.coldstart.coldqueue.ColdTaskUtils;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.TaskTimeRecord;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public class DependRunnable extends ColdStartRunnable {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Fired only after a needLock task has run and notified its dependents; lock-less tasks never
     * fire it.
     */
    public interface TaskDoneCallback {
        void onTaskDone();
    }

    protected List<ColdStartTask> dependentTasks;

    private TaskDoneCallback doneCallback;
    private TaskErrorCallback errorHandler;

    DependRunnable(Application application, ColdStartTask task, List<ColdStartTask> dependentTasks,
                   TaskErrorCallback errorHandler, TaskDoneCallback doneCallback) {
        super(application, task);
        this.dependentTasks = dependentTasks;
        this.doneCallback = doneCallback;
        this.errorHandler = errorHandler;
    }

    @Override
    public void execute() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
      if(methodTrampoline!=null){
          TrampolineResult invoke = methodTrampoline.invoke(1, 3067, this,new Object[]{}, void.class);
          if(invoke.handled&&!invoke.proceed){
              return;
          }
      }
        if (task.isNeedLock()) {
            waitAndRun();
        } else {
            runTask(System.currentTimeMillis());
        }
    }

    @Override
    protected void defer() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(4, 3070, this,new Object[]{}, void.class);
            if(invoke.handled&&!invoke.proceed){
                return;
            }
        }
        // A skipped task still notifies dependentTasks, just as runTask does after a normal run.
        super.defer();
        ColdTaskUtils.notifyDependents(logTag, task, dependentTasks);
    }

    private void waitAndRun() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(2, 3068, this,new Object[]{}, void.class);
            if(invoke.handled&&!invoke.proceed){
                return;
            }
        }
        Log.d(logTag + "_waiting", task.getTaskName() + " waiting " + task.getDependencyCount() + " conditions...");

        // Taken before the wait, so the record's first field includes the time spent blocked on
        // dependencies.
        long taskStartTimeMillis = System.currentTimeMillis();
        task.start();
        try {
            task.awaitDependencies();
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
            if (errorHandler != null) errorHandler.onError(task, e);
        }
        runTask(taskStartTimeMillis);

        if (doneCallback != null) doneCallback.onTaskDone();
    }

    private void runTask(long taskStartTimeMillis) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(2, 3069, this,new Object[]{taskStartTimeMillis}, void.class);
            if(invoke.handled&&!invoke.proceed){
                return;
            }
        }
        Log.d(logTag + "_met", task.getTaskName() + " conditions met, running...");

        long runStartMillis = System.currentTimeMillis();
        long cpuTimeStart = SystemClock.currentThreadTimeMillis();

        // Called before init, so the task is marked finished even if init then throws.
        task.finish();

        initTask();

        long taskCompleteMillis = System.currentTimeMillis();

        // Only needLock tasks notify, and the time spent notifying becomes callbackDuration.
        if (task.isNeedLock()) ColdTaskUtils.notifyDependents(logTag, task, dependentTasks);

        long callbackDuration = System.currentTimeMillis() - taskCompleteMillis;
        long cpuTimeStop = System.currentTimeMillis();
        long cpuTimeEnd = SystemClock.currentThreadTimeMillis();

        // For example, a task that waited 200 ms, ran init for 50 ms and notified in 5 ms has
        // taskStartTimeMillis 255 ms before cpuTimeStop, runStartMillis 55 ms before it, and
        // callbackDuration 5.
        TaskTimeRecord timeRecord = new TaskTimeRecord(taskStartTimeMillis,
                runStartMillis, cpuTimeStart, cpuTimeStop, cpuTimeEnd, callbackDuration);

        Log.d(logTag + "_done", task.getTaskName() + " run done! " + timeRecord.toString());

        task.recordTime(timeRecord);
    }

    private void initTask() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(2, 3071, this,new Object[]{}, void.class);
            if(invoke.handled&&!invoke.proceed){
                return;
            }
        }
        // Catching Throwable lets notification and the time record go ahead after a failed init.
        try {
            task.init(application);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
            if (errorHandler != null) errorHandler.onError(task, t);
        }
    }
}
