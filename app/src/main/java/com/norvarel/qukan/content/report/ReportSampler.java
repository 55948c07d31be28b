/*
 * Decides whether a single report should be sent. With the business switch named by SWITCH_KEY
 * off, every call answers yes; with it on, a call answers yes with a chance of sampleRate percent.
 * isSampled reads the switch through ReportSwitch and passes the rate to shouldSample, and both
 * first let sMethodTrampoline supply the answer if it intercepts the call.
 */
package com.norvarel.qukan.content.report;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 上报采样：关闭开关默认全部上报；开启开关支持按百分比上报
 */
public class ReportSampler
{
    private static String SWITCH_KEY = "switch_report_sample";
    private static String SWITCH_KEY_V3 = "switch_report_sample_v3";
    private static int SAMPLE_RATE = 10;
    private static String SAMPLE_PREFIX = "sample_";
    private static String ENABLED_VALUE = "1";
    private static String DISABLED_VALUE = "0";
    public static MethodTrampoline sMethodTrampoline;
    /**
     * One Random shared by every caller of shouldSample.
     */
    private static Random random = new Random();
    private static Map<String, String> sampleCache = new HashMap();

    public static boolean isSampled(String key, int sampleRate) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20696, null,
                    new Object[]{key, new Integer(sampleRate)}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (Boolean) trampolineResult.value;
            }
        }
        // 没有开关，全量上报
        if (!ReportSwitch.isBizSwitchOn(SWITCH_KEY)) {
            return true;
        } else {
            return shouldSample(sampleRate);
        }
    }

    private static boolean shouldSample(int sampleRate) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(10, 20698, null,
                    new Object[]{new Integer(sampleRate)}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (Boolean) trampolineResult.value;
            }
        }
        // Rates of 0 or less never pass and rates of 100 or more always pass, both without drawing
        // a random number.
        if (sampleRate <= 0) {
            return false;
        } else if (sampleRate >= 100) {
            return true;
        } else {
            // nextInt(100) yields a value from 0 to 99, so a rate of 10 passes when the draw is 0
            // to 9, which is about 10 calls in 100.
            return random.nextInt(100) < sampleRate;
        }
    }
}
