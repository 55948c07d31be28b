/*
 * Turns each analytics call into a report event and hands it to the deferred sender. Each on*
 * method first offers the call to the static MethodTrampoline, and if the trampoline intercepts
 * without asking for the original, the method returns and nothing is sent. Otherwise a
 * ReportInfo.Builder is filled from cmd, an action code and a metric, then built. The result goes
 * either through send, which maps it with toMap, or, for the status, debug and JSON calls,
 * straight to sendParams with toParams. The report* methods below only forward to an on* method,
 * sometimes fixing the action or passing a parameter under another role.
 */
package com.norvarel.qukan.report;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.common.App;
import com.norvarel.platform.log.LogUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import com.norvarel.qukan.report.impl.ReportSenders;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper extends BaseReporter {
    /**
     * Consulted at the top of each on* method; while it is null every method runs its own body.
     * Each method copies it into a local before the null check, so a reassignment between the
     * check and invoke cannot leave a null to call.
     */
    public static MethodTrampoline sMethodTrampoline;

    public static void onEvent(int cmd, int metric) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The arguments are boxed into an Object array and void.class is given as the expected
            // return type. For these void methods, an intercepted call that does not ask for the
            // original simply returns, so no event is sent.
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24032, null,
                    new Object[]{new Integer(cmd), new Integer(metric)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action is fixed at 1 with no channel, selected id or extra. For example, onEvent(5, 10)
        // builds cmd 5, action 1, metric 10.
        send(new ReportInfo.Builder(cmd, 1, metric).build());
    }

    public static void onNormalEvent(int cmd, int metric, int action) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24033, null,
                    new Object[]{new Integer(cmd), new Integer(metric), new Integer(action)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Unlike most of the other on* methods, building, sending and the debug log sit inside a
        // try, so any exception is printed and swallowed instead of reaching the caller.
        try {
            send(new ReportInfo.Builder(cmd, action, metric).build());
            // The log message is only built when App.debug is set, so ordinary runs skip the
            // string concatenation.
            if (App.debug) {
                LogUtils.d("BaseReport",
                        "onNormalEvent() called with: cmd = [" + cmd + "], metric = [" + metric + "], action = [" + action + "]");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void onChannelEvent(int cmd, int metric, String channel) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24035, null,
                    new Object[]{new Integer(cmd), new Integer(metric), channel}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Same fields as onEvent, with the channel added; the action stays 1.
        send(new ReportInfo.Builder(cmd, 1, metric).setChannel(channel).build());
    }

    public static void onChannelSelectedEvent(int cmd, int metric, String channel, String selectedId) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24037, null,
                    new Object[]{new Integer(cmd), new Integer(metric), channel, selectedId}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 1 with channel and selected id set; channel and selected id are passed on to the
        // builder unchecked.
        send(new ReportInfo.Builder(cmd, 1, metric).setChannel(channel).setSelectedId(selectedId).build());
    }

    public static void onChannelSelectedExtraEvent(int cmd, int metric, String channel, String selectedId,
                                                   String extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24040, null,
                    new Object[]{new Integer(cmd), new Integer(metric), channel, selectedId, extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 1 carrying channel, selected id and extra text together.
        send(new ReportInfo.Builder(cmd, 1, metric).setChannel(channel).setSelectedId(selectedId).setExtra(extra)
                .build());
    }

    public static void onExtraEvent(int cmd, int metric, String extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24046, null,
                    new Object[]{new Integer(cmd), new Integer(metric), extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 1 with only the extra text besides cmd and metric.
        send(new ReportInfo.Builder(cmd, 1, metric).setExtra(extra).build());
    }

    public static void onAction2Event(int cmd, int metric, int count, String channel, String selectedId,
                                      int network) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24066, null,
                    new Object[]{new Integer(cmd), new Integer(metric), new Integer(count), channel, selectedId,
                            new Integer(network)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 2; count and network are set next to channel and selected id, so this is the only
        // entry that carries a count or a network value.
        send(new ReportInfo.Builder(cmd, 2, metric).setCount(count).setChannel(channel).setSelectedId(selectedId)
                .setNetwork(network).build());
    }

    public static void onAction4ChannelExtraEvent(int cmd, int metric, String channel, String extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24072, null,
                    new Object[]{new Integer(cmd), new Integer(metric), channel, extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 4 with channel and extra, but no selected id.
        send(new ReportInfo.Builder(cmd, 4, metric).setChannel(channel).setExtra(extra).build());
    }

    public static void onAction4ChannelSelectedExtraEvent(int cmd, int metric, String channel, String selectedId,
                                                          String extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24074, null,
                    new Object[]{new Integer(cmd), new Integer(metric), channel, selectedId, extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 4 with channel, extra and selected id; the setter order does not change which
        // fields are set.
        send(new ReportInfo.Builder(cmd, 4, metric).setChannel(channel).setExtra(extra).setSelectedId(selectedId)
                .build());
    }

    public static void onAction4StatusEvent(int cmd, int metric, String channel, String selectedId,
                                            boolean status) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24075, null,
                    new Object[]{new Integer(cmd), new Integer(metric), channel, selectedId, new Boolean(status)},
                    void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 4, carrying the boolean status together with channel and selected id.
        send(new ReportInfo.Builder(cmd, 4, metric).setChannel(channel).setStatus(status).setSelectedId(selectedId)
                .build());
    }

    public static void onRefreshEvent(int cmd, @Nullable String type, String selectedId, int op, int refreshNum,
                                      int refreshPosition, Map<String, Object> extraParams) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24076, null,
                    new Object[]{new Integer(cmd), type, selectedId, new Integer(op), new Integer(refreshNum),
                            new Integer(refreshPosition), extraParams},
                    void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // The extra text of a list-refresh report is assembled as a JSON object and later sent as
        // a string.
        JSONObject object = new JSONObject();
        try {
            // putOpt skips a null key or value, so a null type leaves no "type" key in the object.
            object.putOpt("op", op);
            object.putOpt("type", type);
            object.putOpt("refresh_num", refreshNum);
            object.putOpt("refresh_position", refreshPosition);
            // The caller's entries are copied after the fixed keys, so an entry named "op",
            // "type", "refresh_num" or "refresh_position" replaces the value set above; a null map
            // is skipped.
            if (extraParams != null) {
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    object.putOpt(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // A JSONException, for example from a non-finite Double value, stops the copy at that
            // entry. The keys put before it stay, and the report is still sent.
            ThrowableExtension.printStackTrace(e);
        }
        // Sent with metric 603 and action 6 through onAction6SelectedExtraEvent, which runs its
        // own trampoline check. For example, op 1, type "feed", refreshNum 2, position 0 and no
        // extras give the extra {"op":1,"type":"feed","refresh_num":2,"refresh_position":0}, with
        // no channel.
        onAction6SelectedExtraEvent(cmd, 603, selectedId, object.toString());
    }

    public static void onAction6SelectedExtraEvent(int cmd, int metric, String selectedId, String extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24081, null,
                    new Object[]{new Integer(cmd), new Integer(metric), selectedId, extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 6 with selected id and extra; no channel is set.
        send(new ReportInfo.Builder(cmd, 6, metric).setSelectedId(selectedId).setExtra(extra).build());
    }

    public static void onAction6ChannelSelectedEvent(int cmd, int metric, String channel, String selectedId) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24085, null,
                    new Object[]{new Integer(cmd), new Integer(metric), channel, selectedId}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 6 with channel and selected id.
        send(new ReportInfo.Builder(cmd, 6, metric).setChannel(channel).setSelectedId(selectedId).build());
    }

    public static void onAction6ChannelSelectedExtraEvent(int cmd, int metric, String channel, String selectedId,
                                                          String extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24086, null,
                    new Object[]{new Integer(cmd), new Integer(metric), channel, selectedId, extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 6 with channel, selected id and extra.
        send(new ReportInfo.Builder(cmd, 6, metric).setChannel(channel).setSelectedId(selectedId).setExtra(extra)
                .build());
    }

    public static void onCustomEvent(int cmd, int action, int metric, String channel, String selectedId,
                                     String extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24092, null,
                    new Object[]{new Integer(cmd), new Integer(action), new Integer(metric), channel, selectedId,
                            extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // The action comes from the caller rather than being fixed, which is what lets the report*
        // aliases below choose 1 or 2 through this one method.
        send(new ReportInfo.Builder(cmd, action, metric).setChannel(channel).setSelectedId(selectedId)
                .setExtra(extra).build());
    }

    public static void onPageUseTime(int cmd, int metric, String channel, String selectedId, long useTime) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24096, null,
                    new Object[]{new Integer(cmd), new Integer(metric), channel, selectedId, new Long(useTime)},
                    void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 3; useTime is stored as the event time exactly as given, without conversion.
        send(new ReportInfo.Builder(cmd, 3, metric).setChannel(channel).setSelectedId(selectedId).setTime(useTime)
                .build());
        // Logged after sending, and only when App.debug is set.
        if (App.debug) {
            LogUtils.d("Report",
                    "onPageUseTime() called with: cmd = [" + cmd + "], metric = [" + metric + "], channel = [" + channel
                    + "], selectId = [" + selectedId + "], useTime = [" + useTime + "]");
        }
    }

    public static void onAction4JsonEvent(int cmd, String channel, JSONObject extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24097, null,
                    new Object[]{new Integer(cmd), channel, extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 4 and metric 900 are fixed. extra is serialized with toString, so a null extra
        // throws NullPointerException before anything is sent, and nothing here catches it.
        send(new ReportInfo.Builder(cmd, 4, 900).setChannel(channel).setExtra(extra.toString()).build());
    }

    public static void onElapsedTime(int cmd, long startTime, String extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24100, null,
                    new Object[]{new Integer(cmd), new Long(startTime), extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // 从 startTime 起经过的秒数（四舍五入）
        int round = Math.round((SystemClock.elapsedRealtime() - startTime) * 1.0F / 1000.0F);
        // startTime must come from SystemClock.elapsedRealtime, since it is subtracted from that
        // clock. For example, 2600 ms elapsed gives 2.6 and rounds to 3, and 1499 ms gives 1. The
        // seconds go out as the time, with action 3 and metric 100.
        send(new ReportInfo.Builder(cmd, 3, 100).setTime((long) round).setExtra(extra).build());
    }

    public static void onNormalStatusEvent(int cmd, int metric, int action, boolean status, String selectedId,
                                           String extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24107, null,
                    new Object[]{new Integer(cmd), new Integer(metric), new Integer(action), new Boolean(status),
                            selectedId, extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        try {
            // Goes through toParams and sendParams rather than send, and inside a try, so a
            // failure while building or sending is printed and swallowed.
            sendParams(cmd, new ReportInfo.Builder(cmd, action, metric).setStatus(status).setSelectedId(selectedId)
                    .setExtra(extra).build().toParams());
            if (App.debug) {
                LogUtils.d("Report",
                        "onNormalEvent() called with: cmd = [" + cmd + "], metric = [" + metric + "], action = [" + action
                        + "], status = [" + status + "], selectedId = [" + selectedId + "], extra = [" + extra + "]");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void debug(JSONObject extra, int action, int metric) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24110, null,
                    new Object[]{extra, new Integer(action), new Integer(metric)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Sampled at rate 10. While the sampling switch is off every call passes; while it is on,
        // about one call in ten passes and the rest return without sending.
        if (!ReportSampler.shouldReport("content_debug_report_30000", 10)) {
            return;
        }
        try {
            // cmd 99999 is used both for routing and inside the event, and the time is the current
            // wall-clock milliseconds. A null extra throws inside the try and is swallowed.
            sendParams(99999, new ReportInfo.Builder(99999, action, metric).setTime(System.currentTimeMillis())
                    .setExtra(extra.toString()).build().toParams());
            if (App.debug) {
                LogUtils.d("Report",
                        "debug() called with: extra = [" + extra + "], action = [" + action + "], metric = [" + metric + "]");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void onJsonEvent(int cmd, int metric, int action, JSONObject extra) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24111, null,
                    new Object[]{new Integer(cmd), new Integer(metric), new Integer(action), extra}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // No try here, so a null extra throws NullPointerException straight to the caller. The
        // time is stamped with System.currentTimeMillis when the call is made.
        sendParams(cmd, new ReportInfo.Builder(cmd, action, metric).setTime(System.currentTimeMillis())
                .setExtra(extra.toString()).build().toParams());
    }

    public static void onUseTimeEvent(int cmd, int metric, long useTime, String channel) {
        MethodTrampoline sMethodTrampoline = ReportHelper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 24115, null,
                    new Object[]{new Integer(cmd), new Integer(metric), new Long(useTime), channel}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }
        // Action 3 with time and channel, but no selected id.
        send(new ReportInfo.Builder(cmd, 3, metric).setTime(useTime).setChannel(channel).build());
    }

    // The names the feed and detail pages report under; each is one of the events above.

    public static void report(int cmd, int metric) {
        // None of the aliases has a trampoline block of its own; interception happens only in the
        // on* method each one calls. This overload and reportEvent(int, int) send the same
        // action-1 event.
        onEvent(cmd, metric);
    }

    public static void reportEvent(int cmd, int metric) {
        onEvent(cmd, metric);
    }

    /** An operation on the item (action 4), as {@link #reportAction}. */
    public static void reportEvent(int cmd, int metric, String channel, String selectedId, String extra) {
        // Sends exactly what reportAction sends, through the same method.
        onAction4ChannelSelectedExtraEvent(cmd, metric, channel, selectedId, extra);
    }

    public static void report(int cmd, int metric, int action, JSONObject extra) {
        // The action comes from the caller, the time is stamped at the call, and extra must not be
        // null.
        onJsonEvent(cmd, metric, action, extra);
    }

    public static void report(int cmd, int metric, int action, boolean status, String selectedId, String extra) {
        // Errors while building or sending are swallowed inside onNormalStatusEvent.
        onNormalStatusEvent(cmd, metric, action, status, selectedId, extra);
    }

    public static void reportNormalEvent(int cmd, int metric, int action) {
        // Action is caller-chosen, and exceptions are swallowed inside onNormalEvent.
        onNormalEvent(cmd, metric, action);
    }

    public static void reportDebugEvent(JSONObject extra, int action, int metric) {
        // Subject to sampling, so when the sampling switch is on most calls send nothing.
        debug(extra, action, metric);
    }

    public static void reportJsonEvent(int cmd, String channel, JSONObject extra) {
        // Metric 900 and action 4 are fixed by onAction4JsonEvent; a null extra throws.
        onAction4JsonEvent(cmd, channel, extra);
    }

    public static void reportElapsedTime(int cmd, long startTime, String extra) {
        // startTime must be a SystemClock.elapsedRealtime reading, and the report carries rounded
        // seconds.
        onElapsedTime(cmd, startTime, extra);
    }

    public static void reportPageUseTime(int cmd, int metric, long useTime, String channel) {
        // Takes a ready duration rather than a start time, with useTime before channel and no
        // selected id; it is sent as action 3.
        onUseTimeEvent(cmd, metric, useTime, channel);
    }

    public static void reportElapsed(int cmd, int metric, String channel, String selectedId, long useTime) {
        // Also takes a ready duration, but adds a selected id and a debug log, and puts useTime
        // last.
        onPageUseTime(cmd, metric, channel, selectedId, useTime);
    }

    public static void reportListExposure(int cmd, @Nullable String type, String selectedId, int op, int refreshNum,
                                          int refreshPosition, Map<String, Object> extraParams) {
        // The caller's cmd is kept, while metric 603 and action 6 are fixed by onRefreshEvent.
        onRefreshEvent(cmd, type, selectedId, op, refreshNum, refreshPosition, extraParams);
    }

    /** cmd as text; text that is no number reports cmd 0. */
    public static void reportEventWithCounts(String cmd, int metric, int count, String channel, String selectedId,
                                             int network) {
        int cmdValue;
        try {
            // For example, "123" gives 123. A null, empty, padded or non-numeric string, or a
            // number outside int range, throws NumberFormatException and becomes 0, so such calls
            // still report under cmd 0.
            cmdValue = Integer.parseInt(cmd);
        } catch (NumberFormatException e) {
            cmdValue = 0;
        }
        // Sent as action 2 with count and network.
        onAction2Event(cmdValue, metric, count, channel, selectedId, network);
    }

    public static void reportEventWithTypes(int cmd, int action, int metric, String channel, String selectedId,
                                            String extra) {
        // Passes the caller's action straight through.
        onCustomEvent(cmd, action, metric, channel, selectedId, extra);
    }

    public static void reportEventWithExtra(int cmd, int metric, String extra) {
        // Action 1 with extra only.
        onExtraEvent(cmd, metric, extra);
    }

    public static void reportEventWithTwoExtras(int cmd, int metric, String channel, String selectedId) {
        // Same action-1 event as reportClickEvent.
        onChannelSelectedEvent(cmd, metric, channel, selectedId);
    }

    public static void reportEventWithThreeExtras(int cmd, int metric, String channel, String selectedId, String extra) {
        // Same action-1 event as reportClick(cmd, metric, channel, selectedId, extra).
        onChannelSelectedExtraEvent(cmd, metric, channel, selectedId, extra);
    }

    public static void reportClick(int cmd, int metric, String channel) {
        // Despite the name, this sends action 1, whereas reportClickEventWithExtra sends action 2.
        onChannelEvent(cmd, metric, channel);
    }

    public static void reportClick(int cmd, int metric, String channel, String selectedId, String extra) {
        // Action 1, identical to reportEventWithThreeExtras.
        onChannelSelectedExtraEvent(cmd, metric, channel, selectedId, extra);
    }

    public static void reportClickEvent(int cmd, int metric, String channel, String selectedId) {
        // Action 1 with channel and selected id.
        onChannelSelectedEvent(cmd, metric, channel, selectedId);
    }

    /** The code goes as the channel. */
    public static void reportCodeAndExtra(int cmd, int metric, String code, String extra) {
        // Gives the same fields as onChannelSelectedExtraEvent with a null selected id, but it
        // enters through onCustomEvent's trampoline check.
        onCustomEvent(cmd, 1, metric, code, null, extra);
    }

    public static void reportCodeAndExtra(int cmd, int metric, String code, String selectedId, String extra) {
        // This overload and reportCodeAndTwoExtras send identical action-1 events.
        onChannelSelectedExtraEvent(cmd, metric, code, selectedId, extra);
    }

    public static void reportCodeAndTwoExtras(int cmd, int metric, String code, String selectedId, String extra) {
        // Same call as the five-argument reportCodeAndExtra.
        onChannelSelectedExtraEvent(cmd, metric, code, selectedId, extra);
    }

    /** Shown (action 6). */
    public static void reportShow(int cmd, int metric, String channel, String selectedId) {
        // This overload, reportExposure and reportViewEvent all send the same action-6 event.
        onAction6ChannelSelectedEvent(cmd, metric, channel, selectedId);
    }

    public static void reportShow(int cmd, int metric, String channel, String selectedId, String extra) {
        // Action 6 with extra added.
        onAction6ChannelSelectedExtraEvent(cmd, metric, channel, selectedId, extra);
    }

    public static void reportExposure(int cmd, int metric, String channel, String selectedId) {
        // Identical to reportShow(cmd, metric, channel, selectedId).
        onAction6ChannelSelectedEvent(cmd, metric, channel, selectedId);
    }

    public static void reportViewEvent(int cmd, int metric, String channel, String selectedId) {
        // Identical to reportShow(cmd, metric, channel, selectedId).
        onAction6ChannelSelectedEvent(cmd, metric, channel, selectedId);
    }

    /** A switch turned on or off (action 4). */
    public static void reportSwitch(int cmd, int metric, String channel, String selectedId, boolean status) {
        // Action 4 carrying the boolean status; reportToggle sends the same event.
        onAction4StatusEvent(cmd, metric, channel, selectedId, status);
    }

    public static void reportToggle(int cmd, int metric, String channel, String selectedId, boolean status) {
        // Same call as reportSwitch.
        onAction4StatusEvent(cmd, metric, channel, selectedId, status);
    }

    /** An operation on the item (action 4). */
    public static void reportAction(int cmd, int metric, String channel, String selectedId, String extra) {
        // Same call as the five-argument reportEvent.
        onAction4ChannelSelectedExtraEvent(cmd, metric, channel, selectedId, extra);
    }

    /** A click on something: cmd with action 2 (click), its channel, selected id and extra text. */
    public static void reportClickEventWithExtra(int cmd, int metric, String channel, String selectedId, String extra) {
        // Action is fixed at 2 here, unlike the reportClick overloads, which send action 1.
        onCustomEvent(cmd, 2, metric, channel, selectedId, extra);
    }

    /** Sends the event through the deferred (batched) sender. */
    private static void send(ReportEvent event) {
        // cmd is read back from the event itself, so the routing argument always matches the
        // payload.
        sendParams(event.getCmd(), event.toMap());
    }

    private static void sendParams(int cmd, Map<String, Object> params) {
        // Every report ends here; the deferred sender is looked up on each call rather than kept
        // in a field.
        ReportSenders.getDeferredSender().report(cmd, params);
    }
}
