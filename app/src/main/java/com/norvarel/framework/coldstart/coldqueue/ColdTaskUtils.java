/*
 * Helpers for the cold-start queue: topological ordering by dependsOnIds names, lookup by name,
 * waiting on a list's last task, forced release of a task and its dependents, error events through
 * DataTracker, sequential execution, and filtering of sensitive tasks. All state lives on the
 * ColdStartTask objects passed in. The class keeps only its static sMethodTrampoline, checked
 * first in each method.
 */
package com.norvarel.framework.coldstart.coldqueue;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.norvarel.framework.coldstart.coldrunnable.ColdRunnableScheduler;
import com.norvarel.framework.coldstart.coldrunnable.QueueRunnable;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.coldtask.DependencyGraph;
import com.norvarel.framework.coldstart.model.TaskTimeRecord;
import com.norvarel.framework.coldstart.report.ColdStartReporter;
import com.norvarel.framework.coldstart.task.TaskRecorder;
import com.norvarel.framework.core.utils.ProcessNameUtils;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.framework.coldstart.ColdStartFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColdTaskUtils {

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    /**
     * 手动拓扑排序tasks，解决依赖问题
     */
    public synchronized static List<ColdStartTask> sortTasksByDependency(List<ColdStartTask> tasks) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(41, 3039, null, new Object[]{tasks}, List.class);
            if (traResult.b && !traResult.d) {
                return (List<ColdStartTask>) traResult.c;
            }
        }
        // Null gives a new empty list. Otherwise the input list is only read, and a new list is
        // returned.
        if (tasks == null) {
            return new ArrayList<>();
        }
        // Vertices are list indexes, and each edge runs from a dependency to the task that needs
        // it. For example, task 2 depending on task 0 adds 0→2, putting 0 before 2.
        DependencyGraph graph = new DependencyGraph(tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            ColdStartTask task = tasks.get(i);
            List<String> dependsIds = task.getDependsOnIds();
            if (dependsIds != null) {
                for (String dependId : dependsIds) {
                    // Each lookup scans the whole list, so n tasks with d dependency names in
                    // total cost about n·d comparisons.
                    int depend = indexOfTask(tasks, dependId);
                    if (depend >= 0) {
                        graph.addEdge(depend, i);
                    } else {
                        // One unknown name aborts the whole sort; ColdStartQueue does not catch
                        // this, so it propagates out of ColdStartQueue.init.
                        throw new IllegalStateException(task.getTaskName() + " depends on " + dependId + " can not be found in task list");
                    }
                }
            }
        }
        // The result holds the same task objects, in the order of the indexes.
        List<Integer> indexes = graph.topologicalSort();
        List<ColdStartTask> sortedTaskList = new ArrayList<>();
        for (Integer index : indexes) {
            sortedTaskList.add(tasks.get(index));
        }
        return sortedTaskList;
    }

    public static int indexOfTask(List<ColdStartTask> tasks, String taskName){
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(9, 3040, null, new Object[]{tasks, taskName}, Integer.TYPE);
            if (traResult.b && !traResult.d) {
                return (int) traResult.c;
            }
        }
        // The first match wins, so with duplicate names an edge points to the earliest one.
        // taskName must be non-null, since equals is called on it.
        for (int i = 0,len = tasks.size(); i<len; i++){
            ColdStartTask item = tasks.get(i);
            String itemName = item.getTaskName();
            if (taskName.equals(itemName)){
                return i;
            }
        }
        return -1;
    }

    /**
     * 等待最后一个task执行完成
     */
    public static void waitForTask(List<ColdStartTask> tasks) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(9, 3041, null, new Object[]{tasks}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        // Only the last task is awaited. For lists from ColdStartQueue that is the closing task,
        // which depends on the lock-needing tasks. Null or empty lists return at once.
        if (tasks != null && tasks.size() > 0) {
            ColdStartTask last = tasks.get(tasks.size() - 1);
            try {
                last.awaitCompletion();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知其他渠道任务，当前渠道任务已完成可继续执行任务
     */
    public static void notifyDependents(String logTag, ColdStartTask task, List<ColdStartTask> tasks) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(9, 3042, null, new Object[]{logTag, task, tasks}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        if (task == null || tasks == null) {
            return;
        }

        // The task's own completion is counted down first, then each task that lists it as a
        // dependency.
        task.countDownCompletion();
        countdownDependents(logTag, task, tasks);
    }

    private static void countdownDependents(String logTag, ColdStartTask task, List<ColdStartTask> tasks) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3043, null, new Object[]{logTag, task, tasks}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        for (ColdStartTask iter : tasks) {
            List<String> ids = iter.getDependsOnIds();
            // contains matches once per task, so a name listed twice in one task's dependsOnIds is
            // counted down only once per call. Calling this twice for one task counts its
            // dependents down twice.
            if (ids != null && ids.contains(task.getTaskName())) {
                iter.countDownDependency();
                Log.d(logTag, task.getTaskName() + " countdown for " + iter.getTaskName() + ", who has " + iter.getDependencyCount() + " condition left");
            }
        }
    }

    /**
     * 上报task出错堆栈
     */

    public static void reportTaskError(String task, String throwableStr, Context context){
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(9, 3044, null, new Object[]{task, throwableStr, context}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        // The event carries the task name, the error text, the process name from the Context, and
        // three values from ColdStartFacade.
        Map<String,Object> extendInfo = new HashMap<>();
        extendInfo.put("task_id",task);
        extendInfo.put("error_trace",throwableStr);
        extendInfo.put("process", ProcessNameUtils.getProcessName(context));
        extendInfo.put("spark_version", ColdStartFacade.getProcessName());
        extendInfo.put("build_type", ColdStartFacade.getChannel());
        extendInfo.put("native_id", ColdStartFacade.getNativeId());
        DataTracker.newInnoEvent()
                .topic("mid_allspark")
                .platform("android")
                .page("cold_start_application")
                .event("allspark_cold_start_task_error")
                .extendInfo(extendInfo)
                .track();
    }

    /**
     * 顺序执行所有task
     */
    public static void runTasksSequentially(Application application, List<ColdStartTask> taskList) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(9, 3045, null, new Object[]{application, taskList}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        // One QueueRunnable with no task, list or callbacks is reused. setTask swaps the task, and
        // run() is called directly on this thread, one task after another.
        QueueRunnable runnable = ColdRunnableScheduler.createQueueRunnable(application,
                null, null, null, null);
        for (ColdStartTask task : taskList) {
            // Each task's recorder is replaced, a closing task's included, with one that reports
            // the task's run time under its name.
            task.setRecorder(new TaskRecorder() {
                public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;



                @Override
                public void recordTaskTime(ColdStartTask task, TaskTimeRecord record) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult traResult = sMethodTrampoline.invoke(1, 3051, this, new Object[]{task, record}, Void.TYPE);
                        if (traResult.b && !traResult.d) {
                            return;
                        }
                    }
                    ColdStartReporter.recordDuration(task.getTaskName(), record.runDuration);
                }
            });
            // Dependencies are cleared on the task objects themselves, so no task waits on
            // another. Order comes from the list alone, which is sorted only if ColdStartQueue
            // sorted it.
            task.setDependsOnIds(null);
            runnable.setTask(task)
                    .run();
        }
    }

    public static List<ColdStartTask> filterSensitiveTasks(List<ColdStartTask> taskList) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(9, 3046, null, new Object[]{taskList}, List.class);
            if (traResult.b && !traResult.d) {
                return (List<ColdStartTask>) traResult.c;
            }
        }
        // Null in gives null out; any other input gives a new list, possibly empty, in input
        // order.
        if (taskList == null){
            return null;
        }
        List<ColdStartTask> blockedTaskList = new ArrayList();
        for (ColdStartTask task : taskList) {
            if (task.isSensitive()){
                blockedTaskList.add(task);
            }
        }
        logBlockedTasks(blockedTaskList);
        return blockedTaskList;
    }

    private static void logBlockedTasks(List<ColdStartTask> blockedTaskList) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(10, 3049, null, new Object[]{blockedTaskList}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }
        if (blockedTaskList == null) {
            return;
        }
        // Names are joined with a trailing space, e.g. "a b "; an empty list logs only the message
        // prefix.
        StringBuffer builder = new StringBuffer();
        for (ColdStartTask task : blockedTaskList) {
            builder.append(task.getTaskName()).append(" ");
        }
        Log.d("taskCollect","tasks that blocked by sensitive tasks are " + builder.toString());
    }


}
