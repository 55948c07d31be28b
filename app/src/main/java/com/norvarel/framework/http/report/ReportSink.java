package com.norvarel.framework.http.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives an event keyed by command number. The type parameter is not used by report.
 */
public interface ReportSink<T extends HashMap> {
    void report(int cmd, Map<String, Object> data);
}
