/*
 * Wraps one deferred reportSupplied call. It captures a DataReporter, a command number and a
 * ValueSupplier at construction. When run, it passes them unchanged to reporter.reportSupplied, so
 * the supplier is evaluated and the event tracked on whichever thread executes the runnable. An
 * installed sMethodTrampoline can take over run.
 */
package com.norvarel.framework.http.report;

import com.norvarel.framework.http.napi.ValueSupplier;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class SuppliedReportRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    final DataReporter reporter;
    final int cmd;
    final ValueSupplier supplier;

    SuppliedReportRunnable(DataReporter reporter, int cmd, ValueSupplier supplier) {
        this.reporter = reporter;
        this.cmd = cmd;
        this.supplier = supplier;
    }

    @Override
    public void run() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 4997, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        reporter.reportSupplied(cmd, supplier);
    }
}
