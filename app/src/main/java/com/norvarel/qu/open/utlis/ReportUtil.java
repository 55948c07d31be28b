package com.norvarel.qu.open.utlis;

/**
 * Which usage-report format the web container writes (V3 is the app's).
 */
public class ReportUtil {
    public enum UsageTracker {
        V1, V2, V3
    }

    private static volatile UsageTracker usageTracker = UsageTracker.V1;

    public static void setUsageDataTracker(UsageTracker tracker) {
        if (tracker != null) {
            usageTracker = tracker;
        }
    }

    public static UsageTracker getUsageDataTracker() {
        return usageTracker;
    }
}
