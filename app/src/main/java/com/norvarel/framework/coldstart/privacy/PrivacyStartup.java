/*
 * Runs the deferred cold-start work once the user agrees. It submits ColdStartQueue.sensitiveTask
 * to that task's own executor. Outside the main process it also runs every start and end task in
 * order. It then notifies ColdStartReporter that the first activity was created. All of this work
 * reads static fields of ColdStartQueue.
 */
package com.norvarel.framework.coldstart.privacy;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.norvarel.framework.coldstart.coldqueue.ColdTaskUtils;
import com.norvarel.framework.coldstart.coldqueue.ColdStartQueue;
import com.norvarel.framework.coldstart.coldrunnable.DependRunnable;
import com.norvarel.framework.coldstart.coldrunnable.RunnableFactory;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.report.ColdStartReporter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class PrivacyStartup {

    public static void runStartupTasks(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 3116, null, new Object[]{context}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Skipped when no sensitive task is queued.
        if (ColdStartQueue.sensitiveTask != null) {
            // Builds the runnable with the application context, the sensitive task,
            // ColdStartQueue.startTasks and a null argument. Its completion callback only writes a
            // log line.
            ColdStartQueue.sensitiveTask.getExecutor().execute(RunnableFactory.makeRunnableDone((Application) context.getApplicationContext(),
                    ColdStartQueue.sensitiveTask,
                    ColdStartQueue.startTasks,
                    null, new DependRunnable.TaskDoneCallback() {
                        @Override
                        public void onTaskDone() {
                            if (PrivacyStartup.sMethodTrampoline != null) {
                                TrampolineResult trampolineResult = PrivacyStartup.sMethodTrampoline.invoke(1, 3118, this, new Object[0], Void.TYPE);
                                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                                    return;
                                }
                            }
                            Log.d("SplashActivity", "sensitiveTask finish");
                        }
                    }));
        }
        // Start tasks are copied first, then end tasks. A null list is skipped, so the combined
        // list may be empty.
        if (!ColdStartQueue.isMainProcess) {
            List<ColdStartTask> restTask = new ArrayList<>();
            if (ColdStartQueue.startTasks != null) {
                restTask.addAll(ColdStartQueue.startTasks);
            }
            if (ColdStartQueue.endTasks != null) {
                restTask.addAll(ColdStartQueue.endTasks);
            }
            // The combined list goes to ColdTaskUtils.runTasksSequentially with the application
            // context.
            ColdTaskUtils.runTasksSequentially((Application) context.getApplicationContext(), restTask);
        }
        // Reached in every process, whether or not a sensitive task exists.
        ColdStartReporter.onFirstActivityCreate(context);
    }

    /**
     * Apart from the trampoline check, the body is empty.
     */
    public static void handleDenied(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 3117, null, new Object[]{context}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    public static MethodTrampoline sMethodTrampoline;
}
