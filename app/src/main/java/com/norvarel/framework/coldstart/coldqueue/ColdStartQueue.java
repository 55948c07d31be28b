/*
 * Runs cold-start work in two phases. init builds a start list: channel tasks plus a closing task
 * that lists every lock-needing task as a dependency. It also builds an end list: cold-start tasks
 * plus their own closing task. It then launches the start list. When the start closing task runs,
 * it records the phase cost and launches the end list, whose closing task records its own cost and
 * calls ColdStartReporter.startStep. In the main process each task goes to its own executor, with
 * a shared done counter and a timeout check; elsewhere tasks run one after another on the calling
 * thread. The static lastTimestamp and the callbacks, built once, are shared by both phases.
 */
package com.norvarel.framework.coldstart.coldqueue;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.norvarel.framework.coldstart.ColdStartFacade;
import com.norvarel.framework.coldstart.VersionChecker;
import com.norvarel.framework.coldstart.coldrunnable.ColdRunnableScheduler;
import com.norvarel.framework.coldstart.coldrunnable.DependRunnable;
import com.norvarel.framework.coldstart.coldrunnable.QueueRunnable;
import com.norvarel.framework.coldstart.coldrunnable.TaskErrorCallback;
import com.norvarel.framework.coldstart.coldrunnable.TasksFinishedCallback;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.TaskTimeRecord;
import com.norvarel.framework.coldstart.report.ColdStartReporter;
import com.norvarel.framework.coldstart.task.TaskInitializer;
import com.norvarel.framework.coldstart.task.TaskRecorder;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ColdStartQueue {

    private static String LOG_TAG = "com.norvarel.framework.coldstart.coldqueue.a";

    public static String processName = ColdStartFacade.getVersion();
    /**
     * Chooses the run mode in runTasks. True means each task is submitted to its executor and a
     * timeout check is started; false means tasks run sequentially, and only after
     * ColdStartFacade.isReported() is true.
     */
    public static boolean isMainProcess = VersionChecker.isV2Version(processName);

    /**
     * Both lists are assigned in init, and each ends with its phase's closing task. endTasks is
     * read later by runEndTasks from inside the start closing task.
     */
    public static List<ColdStartTask> startTasks;
    public static List<ColdStartTask> endTasks;

    /**
     * Start of the phase being timed. init sets it, and each phase's closing task moves it
     * forward, so each reported cost covers only its own phase.
     */
    private static long lastTimestamp;

    //task执行异常
    private static TaskErrorCallback errorCallback;
    //task执行超时
    private static TimeoutCallback timeoutCallback;
    //所有task执行完毕
    private static TasksFinishedCallback tasksFinishedCallback;
    /**
     * Every method here, and each anonymous class with its own copy of this field, begins with the
     * same guard. When the field is set and the invoke result passes the check, the method returns
     * early, giving back the result's c where it has a return value. In that case the body
     * described in the comments below is skipped.
     */
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;



    public static void init(Application application) {

        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(9, 3013, null, new Object[]{application}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        // Starts the clock for the start phase. For example, init at 1000 ms and the start closing
        // task at 1800 ms report spark_cost_time 800.
        lastTimestamp = System.currentTimeMillis();
        //多进程走相同的执行流程
        startTasks = buildStartTasks();
        // The end list is built before the start phase is launched, because the start closing task
        // hands endTasks to runTasks through runEndTasks and would pass null otherwise.
        endTasks = buildEndTasks();
        runTasks(application, startTasks, getErrorCallback(application), getTimeoutCallback(application), getTasksFinishedCallback());
        // Outside the main process this runs only after every start task has run on this thread.
        // In the main process it runs right after the tasks are submitted and the timeout check is
        // scheduled.
        startRunnables(application);
    }


    private static void startRunnables(Application application) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3014, null, new Object[]{application}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        ColdRunnableScheduler.start(application);
    }


    private static List<ColdStartTask> buildStartTasks() {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3015, null, new Object[0], List.class);
            if (traResult.b && !traResult.d) {
                return (List<ColdStartTask>) traResult.c;
            }
        }
        // Channel tasks are sorted topologically only when ColdStartFacade.isEnabled() is false;
        // otherwise their given order is kept. A dependency naming a task not in the list makes
        // the sort throw IllegalStateException, which nothing here catches.
        List<ColdStartTask> tasks = ColdStartFacade.getChannelTasks();
        if (!ColdStartFacade.isEnabled()){
            tasks = ColdTaskUtils.sortTasksByDependency(tasks);
        }
        // Only the unsorted path can still be null here, since sortTasksByDependency turns null
        // into an empty list.
        if (tasks == null){
            tasks = new ArrayList<>();
        }
        // Only tasks with isNeedLock become dependencies of the closing task. Tasks without it can
        // still be running when the end phase is launched.
        final List<String> dependIds = new ArrayList<>();
        List<ColdStartTask> sensitiveTasks = new ArrayList<>();
        for (ColdStartTask task : tasks) {
            if (task.isNeedLock()) {
                dependIds.add(task.getTaskName());
            }
            // Sensitive tasks are collected only while ColdStartFacade.isReported() is false; once
            // it is true, nothing is linked to the sensitive gate.
            if (!ColdStartFacade.isReported() && task.isSensitive() ) {
                sensitiveTasks.add(task);
            }
        }
        // The closing task is appended after sorting, so it always ends up as the last element.
        // That is the element ColdTaskUtils.waitForTask awaits.
        tasks.add(new ColdStartTask.Builder().reportKey("start_biz")
                .dependsOnIds(dependIds)
                .recorder(new TaskRecorder() {
                    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;


                    @Override
                    public void recordTaskTime(ColdStartTask task, TaskTimeRecord record) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult traResult = sMethodTrampoline.invoke(1, 3025, this, new Object[]{task, record}, Void.TYPE);
                            if (traResult.b && !traResult.d) {
                                return;
                            }
                        }
                        // Reports the closing task's own run time under its name. The cost of the
                        // whole phase is reported separately in init below.
                        ColdStartReporter.recordDuration(task.getTaskName(), record.runDuration);
                    }

                })
                .task(new TaskInitializer() {
                    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

                    @Override
                    public void init(Application application) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult traResult = sMethodTrampoline.invoke(1, 3024, this, new Object[]{application}, Void.TYPE);
                            if (traResult.b && !traResult.d) {
                                return;
                            }
                        }
                        // Phase cost runs from lastTimestamp to now. Moving lastTimestamp forward
                        // makes the end phase's cost start at this moment.
                        long now = System.currentTimeMillis();
                        long cost = now - lastTimestamp;
                        Log.d(LOG_TAG, "spark task all finish, cost time " + cost);
                        ColdStartReporter.recordDuration("spark_cost_time", cost);
                        lastTimestamp = now;
                        // The end phase is launched from inside this task, so it starts on the
                        // thread that ran the closing task and only after its dependencies let
                        // that task run.
                        runEndTasks(application);
                    }
                })
                .build());
        // The gate is linked only in the main process. The sequential path clears every task's
        // dependencies before running it, so a link there would have no effect.
        if (isMainProcess) {
            // This runs after dependIds and the sort are done, so the added dependency on the gate
            // plays no part in the topological order.
            linkSensitiveTask(sensitiveTasks);
        }
        return tasks;
    }


    private static List<ColdStartTask> buildEndTasks() {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3016, null, new Object[0], List.class);
            if (traResult.b && !traResult.d) {
                return (List<ColdStartTask>) traResult.c;
            }
        }
        // Sorting is skipped when isStartupReady() is true. With sorting, a null list becomes
        // empty and still gets a closing task. Without sorting, null returns an empty list with no
        // closing task, so the end phase runs nothing and startStep is not called.
        List<ColdStartTask> tasks = ColdStartFacade.getColdStartTasks();
        if (!ColdStartFacade.isStartupReady()) {
            tasks = ColdTaskUtils.sortTasksByDependency(tasks);
        }
        if (tasks == null ) {
            return new ArrayList<>();
        }
        final List<String> dependIds = new ArrayList<>();
        for (ColdStartTask task : tasks) {
            if (task.isNeedLock()) {
                dependIds.add(task.getTaskName());
            }
        }
        tasks.add(new ColdStartTask.Builder().reportKey("end_biz")
                .dependsOnIds(dependIds)
                .recorder(new TaskRecorder() {

                    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;



                    @Override
                    public void recordTaskTime(ColdStartTask task, TaskTimeRecord record) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult traResult = sMethodTrampoline.invoke(1, 3027, this, new Object[]{task, record}, Void.TYPE);
                            if (traResult.b && !traResult.d)

                            {
                                return;
                            }
                        }
                        ColdStartReporter.recordDuration(task.getTaskName(), record.runDuration);
                    }
                })
                .task(new TaskInitializer() {
                    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

                    @Override
                    public void init(Application application) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult traResult = sMethodTrampoline.invoke(1, 3026, this, new Object[]{application}, Void.TYPE);
                            if (traResult.b && !traResult.d)

                            {
                                return;
                            }
                        }
                        // End phase cost: from when the start closing task ran to now.
                        long now = System.currentTimeMillis();
                        long cost = now - lastTimestamp;
                        Log.d(LOG_TAG, "biz tasks all finish! cost time " + cost);
                        ColdStartReporter.recordDuration("biz_cost_time", cost);
                        lastTimestamp = now;
                        // startStep is reached only through this closing task, so it follows the
                        // lock-needing end tasks it depends on.
                        ColdStartReporter.startStep();
                    }
                })
                .build());
        return tasks;
    }

    private static ColdStartTask getSensitiveTask(){
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3017, null, new Object[0], ColdStartTask.class);
            if (traResult.b && !traResult.d) {
                return (ColdStartTask) traResult.c;
            }
        }
        // Built on the first call and cached in the static sensitiveTask, so later calls return
        // the same instance. Its body only logs, and this class adds it to no task list.
        if (sensitiveTask == null){
            sensitiveTask =  new ColdStartTask.Builder().reportKey("sensitive_task")
                        .task(new TaskInitializer() {
                                public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

                                @Override
                                public void init(Application application) {
                                    if (sMethodTrampoline != null) {
                                        TrampolineResult traResult = sMethodTrampoline.invoke(1, 3028, this, new Object[]{application}, Void.TYPE);
                                        if (traResult.b && !traResult.d) {
                                            return;
                                        }
                                    }
                                    Log.d(LOG_TAG, "sensitive_task execute");
                                }
                            })
                        .build();
        }
        return sensitiveTask;
    }

    /**
     * Stays null until linkSensitiveTask receives a non-empty list.
     */
    public static ColdStartTask sensitiveTask;


    private static ColdStartTask linkSensitiveTask(List<ColdStartTask> sensitiveTasks){
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3018, null, new Object[]{sensitiveTasks}, ColdStartTask.class);
            if (traResult.b && !traResult.d) {
                return (ColdStartTask) traResult.c;
            }
        }
        ColdStartTask sensitiveTask = null;
        // A null or empty list links nothing and returns null without creating the gate.
        if (sensitiveTasks != null && sensitiveTasks.size() > 0){
            sensitiveTask = getSensitiveTask();
            for (ColdStartTask task : sensitiveTasks) {
                // A new list is built, so the one returned by getDependsOnIds is left unchanged.
                // Earlier dependencies are kept and the gate's name is added, e.g. [a] becomes [a,
                // gate].
                List<String> dependIds = new ArrayList<>();
                List<String> previousIds = task.getDependsOnIds();
                if (previousIds != null){
                    dependIds.addAll(previousIds);
                }
                dependIds.add(sensitiveTask.getTaskName());
                task.setDependsOnIds(dependIds);
            }
        }
        return sensitiveTask;
    }

    private static void runEndTasks(Application application) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3019, null, new Object[]{application}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        // Uses the same callbacks as the start phase, but runTasks gives this phase its own done
        // counter and its own timeout check.
        runTasks(application, endTasks, getErrorCallback(application), getTimeoutCallback(application), getTasksFinishedCallback());
    }


    private static TasksFinishedCallback getTasksFinishedCallback() {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3020, null, new Object[0], TasksFinishedCallback.class);
            if (traResult.b && !traResult.d) {
                return (TasksFinishedCallback) traResult.c;
            }
        }
        // Created on the first call and reused, so both phases share one instance, which only
        // logs.
        if (tasksFinishedCallback == null) {
            tasksFinishedCallback = new TasksFinishedCallback() {
                public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

                @Override
                public void onTasksFinished() {
                    if (sMethodTrampoline != null) {
                        TrampolineResult traResult = sMethodTrampoline.invoke(1, 3029, this, new Object[0], Void.TYPE);
                        if (traResult.b && !traResult.d) {
                            return;
                        }
                    }
                    Log.d(LOG_TAG, "task all finish");
                }
            };
        }
        return tasksFinishedCallback;
    }


    private static TaskErrorCallback getErrorCallback(final Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3021, null, new Object[]{context}, TaskErrorCallback.class);
            if (traResult.b && !traResult.d) {
                return (TaskErrorCallback) traResult.c;
            }
        }
        // Created once and bound to the Context from the first call; later calls with another
        // Context still get that first binding.
        if (errorCallback == null) {
            errorCallback = new TaskErrorCallback() {
                public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

                @Override
                public void onError(ColdStartTask coldTask, Throwable throwable) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult traResult = sMethodTrampoline.invoke(1, 3030, this, new Object[]{coldTask, throwable}, Void.TYPE);
                        if (traResult.b && !traResult.d) {
                            return;
                        }
                    }
                    Log.d(LOG_TAG, "task execute out of time " + coldTask.toString());
                    // Sends the task name and throwable.toString() as an error event.
                    ColdTaskUtils.reportTaskError(coldTask.getTaskName(), throwable.toString(), context);
                }
            };
        }
        return errorCallback;
    }


    private static TimeoutCallback getTimeoutCallback(final Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3022, null, new Object[]{context}, TimeoutCallback.class);
            if (traResult.b && !traResult.d) {
                return (TimeoutCallback) traResult.c;
            }
        }
        // Created once and bound to the first Context, like the error callback.
        if (timeoutCallback == null) {
            timeoutCallback = new TimeoutCallback() {

                public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

                @Override
                public void onTimeout(List<ColdStartTask> incompleteTasks) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult traResult = sMethodTrampoline.invoke(1, 3031, this, new Object[]{incompleteTasks}, Void.TYPE);
                        if (traResult.b && !traResult.d) {
                            return;
                        }
                    }
                    if (incompleteTasks == null) {
                        return;
                    }
                    String names = "";
                    boolean isReported = true;
                    // isReported ends up false only if reporting has not happened and at least one
                    // incomplete task is sensitive. In that case the loop just collects names and
                    // releases nothing, so everything still waiting keeps waiting.
                    List<ColdStartTask> sensitiveTasks = ColdTaskUtils.filterSensitiveTasks(incompleteTasks);
                    if (!ColdStartFacade.isReported()&& sensitiveTasks != null && sensitiveTasks.size() != 0){
                        isReported = false;
                    }
                    for (ColdStartTask it : incompleteTasks) {
                        names += it.getTaskName() + ",";
                        // The two closing tasks are only listed here, not released. They can still
                        // run once the released tasks count down their dependencies.
                        if ("end_biz".equals(it.getTaskName()) || "start_biz".equals(it.getTaskName()) || !isReported){
                            continue;
                        }
                        // Counts down the timed-out task's completion and each task that lists it,
                        // so dependents can proceed without waiting further, then reports a
                        // timeout error.
                        ColdTaskUtils.notifyDependents(LOG_TAG, it, incompleteTasks);
                        ColdTaskUtils.reportTaskError(it.getTaskName(), "timeout error", context);
                    }
                    // names carries a trailing comma, e.g. "a,b,".
                    Log.d(LOG_TAG, incompleteTasks.size() + " tasks not complete because of timeout, now release all, details: " + names);

                }
            };
        }
        return timeoutCallback;
    }


    private static void runTasks(Application application, List<ColdStartTask> taskList,
                                 TaskErrorCallback errorCallback, TimeoutCallback timeoutCallback, TasksFinishedCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3023, null, new Object[]{application, taskList, errorCallback, timeoutCallback, callback}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        // When isReported() is false, nothing runs in this process, including the start closing
        // task, so the end list is never launched.
        if (!isMainProcess) {
            //这里只在上报后顺序执行
            if (ColdStartFacade.isReported()) {
                ColdTaskUtils.runTasksSequentially(application, taskList);
            }
        } else {
            // size includes the closing task. For example, three tasks plus start_biz give 4, and
            // onTasksFinished fires on the fourth onTaskDone. The AtomicInteger keeps the count
            // right when tasks finish on different threads.
            int size = taskList.size();
            final AtomicInteger taskDone = new AtomicInteger(0);
            for (final ColdStartTask task : taskList) {
                QueueRunnable runnable = ColdRunnableScheduler.createQueueRunnable(application, task,
                        taskList, errorCallback, new DependRunnable.TaskDoneCallback() {
                            @Override
                            public void onTaskDone() {
                                if (sMethodTrampoline != null) {
                                    TrampolineResult traResult = sMethodTrampoline.invoke(1, 3032, this, new Object[0], Void.TYPE);
                                    if (traResult.b && !traResult.d) {
                                        return;
                                    }
                                }
                                Log.d(LOG_TAG, task.getTaskName() + " is done");
                                int done = taskDone.addAndGet(1);
                                if (done == size && callback != null) {
                                    callback.onTasksFinished();
                                }
                            }
                            public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

                        });
                // All tasks are submitted in one pass; this loop itself does no ordering between
                // them.
                task.getExecutor().execute(runnable);
            }
            // A single check 10000 ms after submission, against this phase's list only.
            TimeoutChecker.startTimeoutChecker(taskList, 10000, timeoutCallback);
        }
    }



}
