/*
 * Decides whether a sampled log entry is sent. shouldReport lets everything through while the
 * switch_report_sample switch, read through ReportSwitch, is off. Otherwise it leaves the decision
 * to a draw in hitSample. Both steps can first be answered by the static MethodTrampoline.
 */
package com.norvarel.qukan.report;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 抽样判断者
 * 用于业务决定某条日志是否需要抽样上报
 */
public class ReportSampler {
    private static String sampleSwitchKey = "switch_report_sample";
    private static String sampleSwitchKeyV3 = "switch_report_sample_v3";
    private static int sampleDefaultRate = 10;
    private static String samplePrefix = "sample_";
    private static String enabledValue = "1";
    private static String disabledValue = "0";
    public static MethodTrampoline sMethodTrampoline;

    /**
     * One unseeded Random shared by every call, so the draws differ from run to run.
     */
    private static Random random = new Random();

    private static Map<String, String> sampleCache = new HashMap<>();

    public static boolean shouldReport(String index, int rate) {
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult patchResult = sMethodTrampoline1.invoke(9, 24123, null, new Object[]{index, new Integer(rate)},
                    boolean.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        if (!ReportSwitch.isSwitchOn(sampleSwitchKey)) {
            // 抽样开关为关时，默认全部上报
            return true;
        }
        return hitSample(rate);
    }

    private static boolean hitSample(int rate) {
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult patchResult = sMethodTrampoline1.invoke(10, 24125, null, new Object[]{new Integer(rate)},
                    boolean.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        // A zero or negative rate never passes.
        if (rate <= 0) {
            return false;
        }

        // The rate is a percentage. With 10, nextInt(100) yields 0 to 99 and ten of those values
        // are below 10, so about one call in ten passes; 100 or more passes without drawing.
        return rate >= 100 || random.nextInt(100) < rate;
    }
}
