/*
 * Runnable that carries one Intent from ReportService.report() onto a ThreadPool worker. There,
 * run() passes it to dispatchFromTask unless the trampoline handles the call.
 */
package com.norvarel.qukan.content.report.service;

import android.content.Intent;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ReportTask implements Runnable {
    public static MethodTrampoline sMethodTrampoline;

    private final ReportService reportService;
    private final Intent intent;

    /**
     * Package-private, so only code in this package, such as report(), creates tasks.
     */
    ReportTask(ReportService reportService, Intent intent) {
        this.reportService = reportService;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20733, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        reportService.dispatchFromTask(intent);
    }
}
