package com.norvarel.qukan.lib.statistic;

import java.util.Map;

/**
 * Sends statistic events (a cmd id and its values). The batch reporter stores events and uploads
 * them together every minute; the immediate one uploads each at once and hands failures to the batch
 * reporter.
 */
public interface StatisticReporter {
    StatisticReporter batchReporter = new BatchStatisticReporter();
    StatisticReporter immediateReporter = new ImmediateStatisticReporter();

    /** The reporter the app reports through (batched). */
    StatisticReporter INSTANCE = batchReporter;
    StatisticReporter instance = batchReporter;
    StatisticReporter DEFAULT = batchReporter;
    /** The other way: each event uploaded at once. */
    StatisticReporter ALTERNATE = immediateReporter;

    void trackEvent(int id, Map<String, Object> params);

    void saveEvent(NewReportEvent event);

    /** Uploads what is waiting. */
    void uploadEvents();

    default void report(int id, Map<String, Object> params) {
        trackEvent(id, params);
    }

    default void report(NewReportEvent event) {
        saveEvent(event);
    }

    default void flush() {
        uploadEvents();
    }
}
