package com.norvarel.qukan.basic;

/**
 * Feature switch read by BatchStatisticReporter: when on, its idle upload worker exits after a minute
 * instead of staying for a day.
 */
public class FeatureFlags {
    public static volatile boolean enabled;
}
