/*
 * Turns a task's raw timestamps into durations and formats them as text. The constructor does all
 * the arithmetic, so the fields are fixed snapshots that toString only reads.
 */
package com.norvarel.framework.coldstart.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TaskTimeRecord {
    public long waitDuration;
    public long runDuration;
    public long runThreadDuration;
    public long runPrepareCostTime;

    /**
     * Each duration is the difference of two timestamps: queueTime 100 and runTime 130 give
     * waitDuration 30. Out-of-order inputs give negative values. prepareCostTime is stored
     * unchanged.
     */
    public TaskTimeRecord(long queueTime, long runTime, long runThreadTime, long endTime, long endThreadTime, long prepareCostTime) {
        this.waitDuration = runTime - queueTime;
        this.runDuration = endTime - runTime;
        this.runThreadDuration = endThreadTime - runThreadTime;
        this.runPrepareCostTime = prepareCostTime;
    }

    @Override
    public String toString() {
        // When a trampoline is installed and it intercepts without asking for the original, its
        // result replaces the formatted text.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 3108, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        // Only the first three fields get an ms suffix; runPrepareCostTime is printed bare.
        return "TaskTimeRecord{" +
                "waitDuration=" + waitDuration + "ms" +
                ", runDuration=" + runDuration + "ms" +
                ", runThreadDuration=" + runThreadDuration + "ms" +
                ", runPrepareCostTime=" + runPrepareCostTime +
                '}';
    }

    public static MethodTrampoline sMethodTrampoline;
}
