/*
 * Wraps one deferred reportToTopic call, holding the reporter, topic, command number and
 * ValueSupplier given at construction. run forwards them unchanged to reporter.reportToTopic, so
 * the supplier's map is built and the event tracked on the thread that executes the runnable. An
 * installed sMethodTrampoline can take over run instead.
 */
package com.norvarel.framework.http.report;

import com.norvarel.framework.http.napi.ValueSupplier;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TopicReportRunnable implements Runnable {
    public static MethodTrampoline sMethodTrampoline;
    final DataReporter reporter;
    final String topic;
    final int cmd;
    final ValueSupplier supplier;

    TopicReportRunnable(DataReporter reporter, String topic, int cmd, ValueSupplier supplier) {
        this.reporter = reporter;
        this.topic = topic;
        this.cmd = cmd;
        this.supplier = supplier;
    }

    @Override
    public void run() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 4998, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        reporter.reportToTopic(topic, cmd, supplier);
    }
}
