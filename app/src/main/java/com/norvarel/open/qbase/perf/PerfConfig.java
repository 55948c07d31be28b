package com.norvarel.open.qbase.perf;

/**
 * Settings of the performance monitor's reports (PerfProvider).
 */
public interface PerfConfig {
    String getLogServerHosts();

    int getTimeoutMillis();

    boolean isReportEnabled();

    boolean isDebugEnabled();

    String getProxyUrl();

    String getPackageName();
}
