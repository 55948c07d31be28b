/*
 * Runs a task's init directly, with no waiting and no notification of other tasks, and times it in
 * both wall clock and thread CPU time. The record uses 0 for the wait start and for the callback
 * duration, since there is neither a wait step nor a notify step. Any Throwable from init is
 * printed and swallowed, and in that case no time record is produced.
 */
package com.norvarel.framework.coldstart.coldrunnable;

import android.app.Application;
import android.os.SystemClock;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.TaskTimeRecord;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class InitRunnable extends ColdStartRunnable {

    public static MethodTrampoline sMethodTrampoline;

    InitRunnable(Application application, ColdStartTask task) {
        super(application, task);
    }

    @Override
    protected void execute() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(4, 3072, this,new Object[]{}, void.class);
            if(invoke.handled&&!invoke.proceed){
                return;
            }
        }
        try {
            long taskStartTimeMillis = System.currentTimeMillis();
            // Thread CPU time counts only time this thread actually ran, unlike the wall clock
            // readings around it.
            long cpuTimeStart = SystemClock.currentThreadTimeMillis();
            task.init(application);
            long taskCompleteMillis = System.currentTimeMillis();
            long cpuTimeEnd = SystemClock.currentThreadTimeMillis();
            TaskTimeRecord timeRecord = new TaskTimeRecord(0L, taskStartTimeMillis,
                    cpuTimeStart, taskCompleteMillis, cpuTimeEnd, 0L);
            task.recordTime(timeRecord);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }
}
