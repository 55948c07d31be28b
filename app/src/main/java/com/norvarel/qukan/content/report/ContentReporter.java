/*
 * Static helpers that turn a command id, a metric and a few strings into a report event and send
 * it through BaseReporter. Most build an event with ReportEventBuilder and pass it to
 * reportEventSecondary. reportWithExtraJson and reportJson instead flatten the event to a map for
 * reportWithParams, and reportDuration computes elapsed times and uses reportEvent. The second
 * builder argument is fixed per method, except in reportTyped and reportJson, where the caller
 * supplies it. Each method first offers its boxed arguments to sMethodTrampoline, with null as the
 * receiver because the methods are static, and returns early if it intercepts and blocks the call.
 */
package com.norvarel.qukan.content.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.report.BaseReporter;
import com.norvarel.qukan.report.ReportEvent.ReportEventBuilder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容层上报
 */
public class ContentReporter extends BaseReporter {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 最简单的上报
     *
     * @param cmd      上报id
     * @param metric   上报类型code
     * @param platform 平台
     */
    public static void reportSimple(int cmd, int metric, String platform) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20608, null,
                    new Object[]{new Integer(cmd), new Integer(metric), platform}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Only the channel is set on top of cmd, the fixed value 1 and metric; the selected id and
        // status text are not set here.
        reportEventSecondary(new ReportEventBuilder(cmd, 1, metric)
                .setChannel(platform)
                .build());
    }

    /**
     * 具体上报
     *
     * @param cmd       上报id
     * @param metric    上报类型code
     * @param platform  平台
     * @param action    事件ID
     * @param extraData 扩展字段
     */
    public static void reportDetailed(int cmd, int metric, String platform, String action, String extraData) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20613, null,
                    new Object[]{new Integer(cmd), new Integer(metric), platform, action, extraData}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Builds the same event as reportSimple, plus action in the selected-id field and
        // extraData in the status text.
        reportEventSecondary(new ReportEventBuilder(cmd, 1, metric)
                .setChannel(platform)
                .setSelectedId(action)
                .setStatusText(extraData)
                .build());
    }

    /**
     * @param cmd        上报id
     * @param metric     上报类型code
     * @param platform   平台
     * @param actionTime 事件时长
     */
    public static void reportWithMessage(int cmd, int metric, String platform, String actionTime) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20627, null,
                    new Object[]{new Integer(cmd), new Integer(metric), platform, actionTime}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Uses 5 where reportSimple uses 1, and puts actionTime into the selected-id field, not
        // into the use-time field.
        reportEventSecondary(new ReportEventBuilder(cmd, 5, metric)
                .setChannel(platform)
                .setSelectedId(actionTime)
                .build());
    }

    /**
     * 自定义扩展字段上报
     *
     * @param cmd       上报id
     * @param platform  平台
     * @param action    事件ID
     * @param extraData 扩展字段
     * @param gameId    jsonExtra扩展字段
     */
    public static void reportWithExtraJson(int cmd, int tCmd, String platform, String action, String extraData, String gameId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20642, null,
                    new Object[]{new Integer(cmd), new Integer(tCmd), platform, action, extraData, gameId}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }

        // The metric is fixed at 401, and tCmd goes through setTCmd. The event is flattened to a
        // map so that an extra key can be added before sending.
        Map<String, Object> params = new ReportEventBuilder(cmd, 2, 401)
                .setTCmd(tCmd)
                .setChannel(platform)
                .setSelectedId(action)
                .setStatusText(extraData)
                .build()
                .toMap();
        // jsonExtra is added only for a non-empty gameId; when gameId is null or empty, the key is
        // left out.
        if (!TextUtils.isEmpty(gameId))
            params.put("jsonExtra", gameId);
        // Sent with the map through reportWithParams, instead of as a built event through
        // reportEventSecondary as in the other helpers.
        reportWithParams(cmd, params);
    }

    /**
     * 失败上报
     *
     * @param cmd         上报id
     * @param metric      上报类型code
     * @param platform    平台
     * @param errCode     错误码
     * @param errCodeDesc 错误描述
     */
    public static void reportFailure(int cmd, int metric, String platform, String errCode, String errCodeDesc) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20659, null,
                    new Object[]{new Integer(cmd), new Integer(metric), platform, errCode, errCodeDesc}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }

        // The error code and its description fill the selected-id and status-text fields that
        // other helpers use for action and extra data.
        reportEventSecondary(new ReportEventBuilder(cmd, 6, metric)
                .setChannel(platform)
                .setSelectedId(errCode)
                .setStatusText(errCodeDesc)
                .build());
    }

    /**
     * @param cmd       上报id
     * @param metric    上报类型code
     * @param platform  平台
     * @param action    事件ID
     * @param extraData 扩展字段
     */
    public static void reportTyped(int cmd, int tCmd, int metric, String platform, String action, String extraData) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20665, null,
                    new Object[]{new Integer(cmd), new Integer(tCmd), new Integer(metric), platform, action, extraData},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }

        // Unlike reportWithExtraJson, tCmd here becomes the second builder argument and is not
        // passed to setTCmd.
        reportEventSecondary(new ReportEventBuilder(cmd, tCmd, metric)
                .setChannel(platform)
                .setSelectedId(action)
                .setStatusText(extraData)
                .build());
    }

    /**
     * @param cmd      上报id
     * @param platform 平台
     */
    public static void reportCode(int cmd, String platform) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20666, null,
                    new Object[]{new Integer(cmd), platform}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Both other builder arguments are fixed at 6 and 601, so only cmd and channel vary
        // between calls.
        reportEventSecondary(new ReportEventBuilder(cmd, 6, 601)
                .setChannel(platform)
                .build());
    }

    /**
     * 时长上报
     *
     * @param cmd             上报id
     * @param beginWallTime   事件起始时间（elapsedRealtime）
     * @param serverStartTime 事件服务器起始时间
     * @param channel         平台
     * @param pageName        扩展json字符串
     */
    public static void reportDuration(int cmd, long beginWallTime, long serverStartTime, String channel, String pageName) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20676, null,
                    new Object[]{new Integer(cmd), new Long(beginWallTime), new Long(serverStartTime), channel, pageName},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // Local elapsed time in whole seconds, rounded to the nearest second, so beginWallTime
        // must come from SystemClock.elapsedRealtime. Example: a start 2,600 ms ago gives 2.6,
        // which rounds to 3.
        int useTime = Math.round(1f * (SystemClock.elapsedRealtime() - beginWallTime) / 1000);
        // Elapsed milliseconds on LocaleTimeManager's clock; serverStartTime must be taken from
        // that same clock for the difference to mean anything.
        long serverUseTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow() - serverStartTime;
        try {
            // pageName must be a JSON object string; if it does not parse, JSONException is caught
            // below and no report is sent.
            JSONObject jsonObject = new JSONObject(pageName);
            // Converted to seconds with the same rounding as useTime, and it overwrites any
            // server_use_time key already in pageName.
            jsonObject.put("server_use_time",
                    Math.round(1f * serverUseTime / 1000));
            // This is the only helper here that calls reportEvent rather than
            // reportEventSecondary; the metric is fixed at 100.
            reportEvent(new ReportEventBuilder(cmd, 6, 100)
                    .setUseTime(useTime)
                    .setChannel(channel)
                    .setStatusText(jsonObject.toString())
                    .build());
        } catch (JSONException e) {
            // Parse or put failures are only printed, and the caller is not told that the report
            // was skipped.
            e.printStackTrace();
        }
    }

    /**
     * json格式上报
     *
     * @param cmd          上报id
     * @param actionType   上报类型
     * @param mAdReportKey 上报key
     * @param jsonObject   上报参数
     */
    public static void reportJson(int cmd, int actionType, int mAdReportKey, JSONObject jsonObject) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 20684, null,
                    new Object[]{new Integer(cmd), new Integer(actionType), new Integer(mAdReportKey), jsonObject},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        // The use-time field gets System.currentTimeMillis(), a wall-clock timestamp in
        // milliseconds, and the JSON becomes the status text. A null jsonObject throws on toString
        // here.
        reportWithParams(cmd, new ReportEventBuilder(cmd, mAdReportKey, actionType)
                .setUseTime(System.currentTimeMillis())
                .setStatusText(jsonObject.toString())
                .build().toMap());
    }
}
