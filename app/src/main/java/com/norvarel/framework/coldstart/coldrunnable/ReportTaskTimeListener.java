/*
 * TaskRecorder that forwards a task's run duration, under the task's name, to the asynchronous
 * duration report, the same forwarding that createDependRunnable sets up inline. The constructor
 * is package-private, so only classes in this package can create it.
 */
package com.norvarel.framework.coldstart.coldrunnable;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.TaskTimeRecord;
import com.norvarel.framework.coldstart.report.ColdStartReporter;
import com.norvarel.framework.coldstart.task.TaskRecorder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ReportTaskTimeListener implements TaskRecorder {

    public static MethodTrampoline sMethodTrampoline;

    ReportTaskTimeListener() {
    }

    @Override
    public void recordTaskTime(ColdStartTask task, TaskTimeRecord record) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if(methodTrampoline!=null){
            TrampolineResult invoke = methodTrampoline.invoke(1, 3063, this,new Object[]{task, record}, void.class);
            if(invoke.handled&&!invoke.proceed){
                return;
            }
        }
        // Only runDuration is reported; the other fields of the record are ignored.
        ColdStartReporter.recordAsyncDuration(task.getTaskName(), record.runDuration);
    }
}
