package com.norvarel.open.qbase.sparkreport;

import java.util.List;

/**
 * How cold-start timings are reported: the report type, the timing points sent together when
 * idle, and when the report is sent.
 */
public class BizReportModel {
    public enum ReportStrategy {
        REPORT_IMMEDIATELY,
        REPORT_AFTER_ACTIVITY_ON_START
    }

    public final int type;
    public final List<String> idleChunk;
    public final ReportStrategy strategy;

    public BizReportModel(int type, List<String> idleChunk, ReportStrategy strategy) {
        this.type = type;
        this.idleChunk = idleChunk;
        this.strategy = strategy;
    }
}
