/*
 * Turns video-feed playback and UI occurrences into analytics events. Each public report method
 * builds a string map, usually through ParamsBuilder, adds item fields such as gid, collection_id,
 * type and tab from a ShortVideoItemModel, and hands it to trackEvent, which builds and sends a
 * DataTracker request. reportPlayProgress also writes one-shot flags back onto the model so each
 * milestone goes out once per item. Every method first offers the call to sMethodTrampoline and
 * skips its own body when that returns an intercepted, non-pass-through result; MethodBeat.i and
 * MethodBeat.o bracket every return path.
 */
package com.norvarel.feed.video.utils;

import android.os.SystemClock;
import android.util.Log;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

public class ReportUtils {
    public static MethodTrampoline sMethodTrampoline;

    public static void reportStatus(String page, String key, String status) {
        MethodBeat.i(7163);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2947, null, new Object[]{page, key, status}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7163);
                return;
            }
        }
        // The key argument is not used; the event key is fixed and only status goes into the
        // parameters.
        trackEvent(page, "3504", ParamsBuilder.create().put("status", status).getParams());
        MethodBeat.o(7163);
    }

    public static void reportTime(long time) {
        MethodBeat.i(7164);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2948, null, new Object[]{time}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7164);
                return;
            }
        }
        // Sent under page "1" with a fixed event key; time is the only parameter.
        trackEvent("1", "3506", ParamsBuilder.create().put("time", time).getParams());
        MethodBeat.o(7164);
    }

    public static void reportType(String status) {
        MethodBeat.i(7165);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2949, null, new Object[]{status}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7165);
                return;
            }
        }
        trackEvent("1", "3505", ParamsBuilder.create().put("type", status).getParams());
        MethodBeat.o(7165);
    }

    public static void reportVideoEvent(String page, String key, ShortVideoItemModel model, ParamsBuilder param) {
        MethodBeat.i(7166);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2950, null, new Object[]{page, key, model, param}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7166);
                return;
            }
        }
        // A null builder is replaced with an empty one so the model fields below can still be
        // added.
        if (param == null) {
            param = ParamsBuilder.create();
        }
        if (model != null) {
            param.put("gid", model.getGid());
            param.put("gid", model.getGid());
            // A non-zero collection id marks the item as part of a collection: type 1 plus
            // collection_id, otherwise type 2 with no collection_id.
            if (model.getCollectionId() != 0) {
                param.put("collection_id", model.getCollectionId());
                param.put("type", 1);
            } else {
                param.put("type", 2);
            }
            param.put("tab", model.sourceType);
        }
        trackEvent(page, key, param.getParams());
        MethodBeat.o(7166);
    }


    public static void reportVideoDuration(String page, String key, ShortVideoItemModel model, ParamsBuilder paramsBuilder){
        MethodBeat.i(7167);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2951, null, new Object[]{page, key, model, paramsBuilder}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7167);
                return;
            }
        }
        // Unlike reportVideoEvent, a null model logs an error and sends nothing.
        if (model == null) {
            FeedLogger.log(Log.ERROR, "currentModel null", null);
            MethodBeat.o(7167);
            return;
        }
        if (paramsBuilder == null)
            paramsBuilder = ParamsBuilder.create();
        paramsBuilder.put("videoDuration", model.getVideoDuration());
        paramsBuilder.put("gid", model.getGid());
        if (0 != model.getCollectionId()) {
            paramsBuilder.put("collection_id", model.getCollectionId());
            paramsBuilder.put("type", 1);
        } else {
            paramsBuilder.put("type", 2);
        }
        // request_id is only added when the model supplies one, so the key is absent rather than
        // null.
        if(model.getIdForAlgorithm() != null)
            paramsBuilder.put("request_id", model.getIdForAlgorithm());
        paramsBuilder.put("tab", model.sourceType);
        ReportUtils.trackEvent(page, key, paramsBuilder.getParams());
        MethodBeat.o(7167);
    }

    /**
     * Dispatches on page to at most one milestone event for the model and returns 1 only for the
     * ad duration case "1305" with a positive startTime; every other path, including a null model
     * or a page that matches nothing, returns 0.
     */
    public static int reportPlayProgress(String page, ShortVideoItemModel model, long lastPlayTime, long duration, long startTime) {
        MethodBeat.i(7168);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2952, null, new Object[]{page, model, lastPlayTime, duration, startTime}, int.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                int integer = (int) trampolineResult.result;
                MethodBeat.o(7168);
                return integer;
            }
        }
        if (model == null) {
            MethodBeat.o(7168);
            return 0;
        }
        // Content milestones apply only to item type 2, and only once hasStart is set, except page
        // "1002", which is accepted before start. Pages that match nothing here fall through to
        // the ad checks, which require item type 0 and so send nothing for these items.
        if (model.getItemType() == 2 && (model.hasStart || "1002".equals(page))) {
            ParamsBuilder paramsBuilder = ParamsBuilder.create().put("gid", Long.toString(model.getGid()));
            if (model.getCollectionId() != 0) {
                paramsBuilder.put("collection_id", model.getCollectionId());
                paramsBuilder.put("type", 1);
            } else {
                paramsBuilder.put("type", 2);
            }
            if(model.getIdForAlgorithm() != null)
                paramsBuilder.put("request_id",model.getIdForAlgorithm());

            paramsBuilder.put("tab", model.sourceType);
            // hasEffectiveExposure is set after sending, so this exposure goes out once per model;
            // there is no return here, so the chain below still runs, matches no "1002" branch and
            // ends at return 0.
            if ("1002".equals(page) && !model.hasEffectiveExposure) {
                ReportUtils.trackEvent("1", "1002", paramsBuilder.getParams());
                model.hasEffectiveExposure = true;
            }
            // Each flag is set right after its event is sent, so repeated progress calls for the
            // same model do not resend the milestone.
            if ("1101".equals(page) && !model.hasReportStartPv) {//进入播放
                ReportUtils.trackEvent("1", "1101", paramsBuilder.getParams());
                model.hasReportStartPv = true;
                MethodBeat.o(7168);
                return 0;
            } else if ("1102".equals(page) && !model.hasReportReadPv && lastPlayTime >= 4) {//4秒阅读pv
                ReportUtils.trackEvent("1", "1102", paramsBuilder.getParams());
                model.hasReportReadPv = true;
                MethodBeat.o(7168);
                return 0;
            } else if ("1103".equals(page) && !model.hasEffectiveReadPv && (lastPlayTime >= 12 || (duration > 0 && (float) lastPlayTime / duration >= 0.8f))) {//有效阅读 12s
                ReportUtils.trackEvent("1", "1103", paramsBuilder.getParams());
                model.hasEffectiveReadPv = true;
                MethodBeat.o(7168);
                return 0;
            } else if ("1201".equals(page) && lastPlayTime > model.lastPlayTime) {
                ReportUtils.trackEvent("1", "1201", paramsBuilder.put("playTime", Long.toString(lastPlayTime)).put("timenow", Long.toString(System.currentTimeMillis())).getParams());
                model.lastPlayTime = lastPlayTime;
                MethodBeat.o(7168);
                return 0;
            } else if ("1301".equals(page)) {
                ReportUtils.trackEvent("1", "1301", paramsBuilder.getParams());
                MethodBeat.o(7168);
                return 0;
            } else if ("1302".equals(page)) {
                ReportUtils.trackEvent("1", "1302", paramsBuilder.getParams());
                MethodBeat.o(7168);
                return 0;
            } else if("1303".equals(page)){
                ReportUtils.trackEvent("1", "1303", paramsBuilder.getParams());
                MethodBeat.o(7168);
                return 0;
            }
        }

        // Item type 0 uses its own parameters: only adID, with no gid, type or tab.
        if (model.getItemType() == 0) {
            if ("1304".equals(page) && !model.hasReportAdPv) {//广告pv
                ReportUtils.trackEvent("1", "1304", ParamsBuilder.create().put("adID", Long.toString(model.getAdId())).getParams());
                model.hasReportAdPv =  true;
                MethodBeat.o(7168);
                return 0;
            } else if ("1305".equals(page) && startTime > 0) {
                // Elapsed time since startTime on the uptime clock, so startTime must come from
                // SystemClock.uptimeMillis as well; e.g. now 15000 and start 12000 sends token
                // 3000. A non-positive difference sends nothing but still returns 1.
                long start = SystemClock.uptimeMillis() - startTime;
                if (start <= 0) {
                    MethodBeat.o(7168);
                    return 1;
                }
                ReportUtils.trackEvent("1", "1305", ParamsBuilder.create().put("adID", Long.toString(model.getAdId())).put("token", Long.toString(start)).getParams());
                MethodBeat.o(7168);
                return 1;
            }
        }
        MethodBeat.o(7168);
        return 0;
    }


    public static void reportLocation(String page, String key, int location, HashMap<String, String> content) {
        MethodBeat.i(7169);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2953, null, new Object[]{page, key, location, content}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7169);
                return;
            }
        }
        // A supplied map is modified in place, so the caller's map gains a location entry; a null
        // map is replaced by a new one.
        if (content == null) {
            content = ParamsBuilder.create().put("location", location).getParams();
        } else {
            content.put("location", Integer.toString(location));
        }
        trackEvent(page, key, content);
        MethodBeat.o(7169);
    }


    public static void reportEvent(String page,String key, HashMap<String, String> content){
        MethodBeat.i(7170);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2954, null, new Object[]{page, key, content}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7170);
                return;
            }
        }
        trackEvent(page, key, content);
        MethodBeat.o(7170);
    }

    /**
     * Central sender that every report method here ends in. The event key, page, platform
     * "android", app version and the content map all go onto one DataTracker request.
     */
    public static void trackEvent(String page,String key, HashMap<String, String> content){
        MethodBeat.i(7171);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2955, null, new Object[]{page, key, content}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7171);
                return;
            }
        }
        DataTracker.DataTrackerRequest request = DataTracker
                .newEvent()
                .event(key)
                .page(page)
                .platform("android")
                .app(FeedConfig.getAppVersion())
                .extendInfo(content);

        // An empty player state selects the fixed default topic; any other value from FeedConfig
        // is used as the topic itself.
        if("".equals(FeedConfig.getPlayerState())){
            request.topic("log_zt_nrzt_amazing_feed");
        } else {
            request.topic(FeedConfig.getPlayerState());
        }

        // Debug mode sends the event at once with trackImmediate; otherwise track() is used, and
        // the log line tags the event as delayed.
        if(FeedConfig.isDebugMode()) {
            Logger.log("ReportUtils", "page=" + page + "event=" + key + "content=" + ((content == null) ? "null" : content.toString()));
            request.trackImmediate();

        }
        else {
            Logger.log("ReportUtils", "page=" + page + "delay event=" + key + "content=" + ((content == null) ? "null" : content.toString()));
            request.track();
        }
        MethodBeat.o(7171);
    }

    public static void reportSubEvent(String page, String key, String sub, HashMap<String, String> content){
        MethodBeat.i(7172);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 2956, null, new Object[]{page, key, sub, content}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7172);
                return;
            }
        }
        // Without interception appendNetworkState never returns null, so subevent can be put
        // without a check; a caller's map is changed in place.
        HashMap<String, String> param = appendNetworkState(content);
        param.put("subevent", sub);

        trackEvent(page, key, param);
        MethodBeat.o(7172);
    }



    /**
     * 添加网络状态
     */
    private static HashMap<String, String> appendNetworkState(HashMap<String, String> content){
        MethodBeat.i(7173);
        MethodTrampoline trampoline = ReportUtils.sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult trampolineResult = trampoline.invoke(10, 2957, null, new Object[]{content}, HashMap.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                HashMap<String, String> hashMap = (HashMap<String, String>) trampolineResult.result;
                MethodBeat.o(7173);
                return hashMap;
            }
        }
        // The connectivity flag is read at call time from the application context, so it reflects
        // the network when the event is built rather than when it is sent.
        if(content == null){
            content = ParamsBuilder.create().put("isNetworkConnected", NetworkUtil.isNetworkConnected(FeedConfig.getApplication())).getParams();
        } else{
            content.put("isNetworkConnected", Boolean.toString(NetworkUtil.isNetworkConnected(FeedConfig.getApplication())));
        }
        MethodBeat.o(7173);
        return content;

    }

}
