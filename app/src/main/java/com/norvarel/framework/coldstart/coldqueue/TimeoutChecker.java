/*
 * Schedules one delayed check on a new background thread. After the timeout, it collects the tasks
 * in the given list that are not complete, passes them to the callback, and quits the thread. The
 * check neither repeats nor is cancelled when every task finishes early.
 */
package com.norvarel.framework.coldstart.coldqueue;

import android.os.Handler;
import android.os.HandlerThread;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class TimeoutChecker {

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    public static void startTimeoutChecker(final List<ColdStartTask> tasks, long timeout, final TimeoutCallback timeoutCallback) {
        if (sMethodTrampoline != null) {
            TrampolineResult traResult = sMethodTrampoline.invoke(9, 3037, null, new Object[]{tasks, new Long(timeout), timeoutCallback}, Void.TYPE);
            if (traResult.b && !traResult.d) {
                return;
            }
        }

        // A non-positive timeout or a null callback turns the check off, and no thread is created.
        if (timeout <= 0 || timeoutCallback == null) {
            return;
        }
        // A new thread is started for each call, at thread priority 9; ColdStartQueue starts one
        // per phase run in the main process.
        HandlerThread handlerThread = new HandlerThread("spark-task-timeout-checker", 9);
        handlerThread.start();

        final HandlerThread finalHandlerThread = handlerThread;
        new Handler(handlerThread.getLooper()).postDelayed(new Runnable() {

            public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;



            @Override
            public void run() {
                if (sMethodTrampoline != null) {
                    TrampolineResult traResult = sMethodTrampoline.invoke(1, 3038, this, new Object[0], Void.TYPE);
                    if (traResult.b && !traResult.d) {
                        return;
                    }
                }
                List<ColdStartTask> incompleteTask = new ArrayList<>();
                // Completion is read once, on the checker thread, at timeout time; tasks that
                // finish later are not rechecked.
                for (int i = 0, len = tasks.size(); i < len; i++) {
                    ColdStartTask task = tasks.get(i);
                    if (!task.isCompleted()) {
                        incompleteTask.add(task);
                    }
                }
                // The callback is skipped when every task is complete. The thread quits in both
                // cases.
                if (!incompleteTask.isEmpty()) {
                    timeoutCallback.onTimeout(incompleteTask);
                }
                finalHandlerThread.quit();
            }

        }, timeout);
    }
}
