package com.norvarel.qukan.report;

/** The name ReportHelper builds its events under: a ReportEvent, built the same way. */
public class ReportInfo {
    public static class Builder extends ReportEvent.ReportEventBuilder {
        public Builder(int cmd, int action, int metric) {
            super(cmd, action, metric);
        }
    }
}
