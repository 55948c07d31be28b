/*
 * Builds the list of asynchronous cold-start tasks once, at class load, and turns tasks into
 * runnable wrappers. allTasks holds deferred tasks, plus delayed tasks under
 * REPORT_UNTIL_ASYNC_FINISH, followed by a final report task that waits on each lock-needing task
 * and logs the time elapsed since start(). start() submits only the last entry to the cold-start
 * thread pool as a DependRunnable, with allTasks as its dependents. The two public factories
 * attach a duration recorder and a thread priority to the task before createRunnable picks the
 * concrete wrapper, and each keeps its wrapper in a static list. Every method first offers the
 * call to sMethodTrampoline, and when it reports the call handled and not to proceed, its result
 * replaces the body.
 */
package com.norvarel.framework.coldstart.coldrunnable;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.norvarel.framework.coldstart.ColdStartFacade;
import com.norvarel.framework.coldstart.coldqueue.SparkColdStartThreadPool;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.ReportStrategy;
import com.norvarel.framework.coldstart.model.TaskTimeRecord;
import com.norvarel.framework.coldstart.report.ColdStartReporter;
import com.norvarel.framework.coldstart.task.TaskInitializer;
import com.norvarel.framework.coldstart.task.TaskRecorder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class ColdRunnableScheduler {

    /**
     * Hook checked at the top of each method here; while it is null, every body runs as written.
     */
    public static MethodTrampoline sMethodTrampoline;

    private static final String LOG_TAG = "com.norvarel.framework.coldstart.coldrunnable.b";

    private static final List<InitRunnable> initRunnables = new ArrayList<>();
    /**
     * Each QueueRunnable made by createQueueRunnable is appended here.
     */
    private static final List<QueueRunnable> queueRunnables = new ArrayList<>();
    /**
     * Each DependRunnable made by createDependRunnable is appended here.
     */
    private static final List<DependRunnable> dependRunnables = new ArrayList<>();

    /**
     * Computed during class initialization, so the task set is fixed by what ColdStartFacade
     * returns at that moment; it is null when there are no deferred tasks and no delayed tasks to
     * include.
     */
    public static final List<ColdStartTask> allTasks = buildTaskList();

    /**
     * Set by start() and read by the report task's init to log the whole asynchronous phase; it is
     * still zero if that init runs before start().
     */
    private static long startTimeMillis;

    public static void start(final Application application) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
      if(methodTrampoline!=null){
          TrampolineResult invoke = methodTrampoline.invoke(9, 3055, null,new Object[]{application}, void.class);
          if(invoke.handled&&!invoke.proceed){
              return;
          }
      }

        // A null or empty list means nothing to schedule, and the start time stays unset.
        if (allTasks == null || allTasks.size() == 0) return;

        // Taken before submission, so the logged total also covers time the runnable spends queued
        // in the pool.
        startTimeMillis = System.currentTimeMillis();
        // When allTasks came from buildTaskList, the last entry is the report task; because it
        // needs the lock, its DependRunnable goes through the wait path before logging the total.
        SparkColdStartThreadPool.getExecutor().execute(createDependRunnable(application, allTasks.get(allTasks.size() - 1)));
    }

    private static List<ColdStartTask> buildTaskList() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(10, 3056, null,new Object[]{}, List.class);
            if(invoke.handled&&!invoke.proceed){
                Object result = invoke.result;
                return (List<ColdStartTask>) result;
            }
        }
        List<ColdStartTask> taskList = new ArrayList<>();
        // Deferred tasks come first; a null from the facade contributes nothing.
        List<ColdStartTask> deferredTask = ColdStartFacade.getDeferredTasks();
        if (deferredTask != null) taskList.addAll(deferredTask);

        // Delayed tasks join the asynchronous set only under this strategy, so the end_async
        // report then covers them as well.
        if (ColdStartFacade.getReportStrategy() == ReportStrategy.REPORT_UNTIL_ASYNC_FINISH) {
            List<ColdStartTask> delayedTasks = ColdStartFacade.getDelayedTasks();
            if (delayedTasks != null) taskList.addAll(delayedTasks);
        }

        // Null rather than an empty list, and no report task is created when there is nothing to
        // wait for.
        if (taskList.size() == 0) return null;

        // Only needLock tasks become dependencies of the report task; for example, deferred tasks
        // A (lock) and B (no lock) give dependencyIds [A], so the report waits on A alone.
        List<String> dependencyIds = new ArrayList<>();
        for (ColdStartTask task : taskList) {
            if (task.isNeedLock()) dependencyIds.add(task.getTaskName());
        }

        // needLock(true) sends the report task through DependRunnable.waitAndRun, where it waits
        // on the listed ids before its init logs the total cost.
        ColdStartTask reportTask = new ColdStartTask.Builder()
                .reportKey("end_async")
                .dependsOnIds(dependencyIds)
                .needLock(true)
                .task(new TaskInitializer() {

                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void init(Application application) {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                      if(methodTrampoline!=null){
                          TrampolineResult invoke = methodTrampoline.invoke(1, 3062, this,new Object[]{application}, void.class);
                          if(invoke.handled&&!invoke.proceed){
                              return;
                          }
                      }
                        Log.d(LOG_TAG, "async task all finish, cost time " + (System.currentTimeMillis() - startTimeMillis));
                    }
                })
                .build();
        // Appended last, which start() relies on when it picks the final element.
        taskList.add(reportTask);
        return taskList;
    }

    /**
     * Wraps a task as a DependRunnable whose dependents are all of allTasks, with no error handler
     * and no done callback. A null task skips the setup below but still yields a wrapper, whose
     * run() then returns at once.
     */
    public static DependRunnable createDependRunnable(Application application,
                                                      ColdStartTask task) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(9, 3058, null,new Object[]{application, task}, DependRunnable.class);
            if(invoke.handled&&!invoke.proceed){
                Object result = invoke.result;
                return ((DependRunnable) result);
            }
        }
        if (task != null) {
            task.setRecorder(new TaskRecorder() {

                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void recordTaskTime(ColdStartTask task, TaskTimeRecord record) {

                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                  if(methodTrampoline!=null){
                      TrampolineResult invoke = methodTrampoline.invoke(1, 3064, this,new Object[]{task, record}, void.class);
                      if(invoke.handled&&!invoke.proceed){
                          return;
                      }
                  }
                    // These tasks report through recordAsyncDuration, unlike queue tasks.
                    ColdStartReporter.recordAsyncDuration(task.getTaskName(), record.runDuration);
                }
            });
            // Process.setThreadPriority takes a Linux nice value, so 1 runs these tasks just below
            // the default priority of 0.
            task.setPriority(1);
        }
        DependRunnable dependRunnable = (DependRunnable) createRunnable(3, application, task,
                allTasks, null, null);
        dependRunnables.add(dependRunnable);
        return dependRunnable;
    }

    /**
     * Like createDependRunnable, but the caller supplies the dependents and both callbacks,
     * durations go to ColdStartReporter.recordDuration, and the nice value is -1, slightly above
     * the default.
     */
    public static QueueRunnable createQueueRunnable(Application application,
                                                    @NonNull ColdStartTask task,
                                                    List<ColdStartTask> dependentTasks,
                                                    TaskErrorCallback errorHandler,
                                                    DependRunnable.TaskDoneCallback callback) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(9, 3059, null,new Object[]{application, task, dependentTasks, errorHandler, callback}, QueueRunnable.class);
            if(invoke.handled&&!invoke.proceed){
                Object result = invoke.result;
                return ((QueueRunnable) result);
            }
        }
        if (task != null) {
            task.setRecorder(new TaskRecorder() {


                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void recordTaskTime(ColdStartTask task,
                                           TaskTimeRecord record) {

                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if(methodTrampoline!=null){
                        TrampolineResult invoke = methodTrampoline.invoke(1, 3065, this,new Object[]{task, record}, void.class);
                        if(invoke.handled&&!invoke.proceed){
                            return;
                        }
                    }
                    ColdStartReporter.recordDuration(task.getTaskName(), record.runDuration);
                }
            });
            task.setPriority(-1);
        }

        QueueRunnable queueRunnable = (QueueRunnable) createRunnable(2, application, task, dependentTasks,
                errorHandler, callback);
        queueRunnables.add(queueRunnable);
        return queueRunnable;
    }

    /**
     * Maps type 1 to InitRunnable, 2 to QueueRunnable and 3 to DependRunnable, and any other value
     * to null; InitRunnable ignores dependentTasks and both callbacks.
     */
    private static ColdStartRunnable createRunnable(int type, Application application,
                                                    ColdStartTask task,
                                                    List<ColdStartTask> dependentTasks,
                                                    TaskErrorCallback errorHandler,
                                                    DependRunnable.TaskDoneCallback callback) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(10, 3061, null,new Object[]{type, application, task, dependentTasks, errorHandler, callback}, ColdStartRunnable.class);
            if(invoke.handled&&!invoke.proceed){
                Object result = invoke.result;
                return ((ColdStartRunnable) result);
            }
        }
        ColdStartRunnable runnable = null;
        switch (type) {
            case 1:
                runnable = new InitRunnable(application, task);
                break;
            case 2:
                runnable = new QueueRunnable(application, task, dependentTasks, errorHandler,
                        callback);
                break;
            case 3:
                runnable = new DependRunnable(application, task, dependentTasks, errorHandler,
                        callback);
                break;
            default:
                break;
        }
        return runnable;
    }
}
