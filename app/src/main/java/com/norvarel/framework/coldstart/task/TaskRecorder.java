package com.norvarel.framework.coldstart.task;

import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.TaskTimeRecord;

/** Receives the timing of a finished cold-start task. */
public interface TaskRecorder {
    void recordTaskTime(ColdStartTask task, TaskTimeRecord record);
}
