package com.norvarel.open.qbase.sparkreport;

import java.util.Map;

/**
 * Cold-start reporting settings of the app (SparkConfigProvider).
 */
public interface SparkConfigService {
    boolean isColdStartReportEnabled();

    /** "v0", "v1" ...: which cold-start flow runs. */
    String getColdStartVersion();

    boolean isShellAsyncEnabled();

    boolean isInnoAsyncEnabled();

    boolean isBridgeReportEnabled();

    Map<String, Object> getExtras();

    BizReportModel getReportConfig();
}
