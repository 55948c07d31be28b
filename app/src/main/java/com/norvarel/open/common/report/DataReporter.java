/*
 * Static helpers that turn app events into tracker requests. Each one builds a DataTracker event
 * with a page, an event name or an onPageShow/onPageLeave call, the platform "android" and an
 * optional extra map, then sends it with track, or with trackImmediate for page leave. Short
 * variants fill in defaults and delegate to their WithExtra forms, and the report* methods at the
 * end alias the track methods. All but one track method first consult the shared static patch
 * hook, which is the only state here. Several methods write keys such as "type" into the caller's
 * own map.
 */
package com.norvarel.open.common.report;

import android.support.annotation.NonNull;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;

public class DataReporter {
    // 补丁跳板，非空时可替换方法实现
    public static MethodTrampoline sMethodTrampoline;

    /**
     * @param page 页面
     */
    public static void trackPageShow(String page) {
        // The hook is copied to a local so that a concurrent reset to null between the check and
        // the call cannot throw. The invoke passes this method's own id and its arguments. The
        // body is skipped only when the hook reports intercepted and not proceed; intercepted with
        // proceed runs the hook and then the normal body as well. The same pattern opens every
        // hooked method below.
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9182, null, new Object[]{page}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Page show goes out with no extra map, and because the call goes through
        // trackPageShowWithExtra, a patch on that method still applies.
        trackPageShowWithExtra(page, null);
    }

    /**
     * 可扩展页面显示事件
     *
     * @param page
     * @param map  扩展字段
     */
    public static void trackPageShowWithExtra(String page, HashMap<String, String> map) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9183, null, new Object[]{page, map}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // The map is passed as given, null included, unlike page leave, which drops a null or
        // empty map; action is set to an empty string.
        DataTracker.newInnoEvent()
                .page(page)
                .platform("android")
                .extendInfo(map)
                .onPageShow()
                .action("")
                .track();
    }

    /**
     * @param page 页面
     */
    public static void trackPageLeave(String page) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9184, null, new Object[]{page}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Delegates with a null map, which trackPageLeaveWithExtra then does not attach.
        trackPageLeaveWithExtra(page, null);
    }

    /**
     * 可扩展页面离开事件
     *
     * @param page 页面
     * @param map  扩展字段
     */
    public static void trackPageLeaveWithExtra(String page, HashMap<String, String> map) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9185, null, new Object[]{page, map}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        DataTracker.InnoDataTrackerRequest request = DataTracker.newInnoEvent()
                .page(page);
        // Extras are attached only when the map is present and non-empty; for example, a null map
        // or {} yields a request with a page but no extendInfo call.
        if (map != null && map.size() > 0) {
            request = request.extendInfo(map);
        }
        // Page leave is the one report here sent with trackImmediate instead of track, under the
        // event name "page_use_time" after the onPageLeave call.
        request.onPageLeave()
                .platform("android")
                .action("")
                .event("page_use_time")
                .trackImmediate();
    }

    /**
     * @param page 页面枚举值
     * @param type 事件
     */
    public static void trackViewClick(String page, String type) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9189, null, new Object[]{page, type}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // A fresh mutable map is needed because trackViewClickWithExtra writes the type into it,
        // and a null map would throw at that put.
        trackViewClickWithExtra(page, type, new HashMap<>());
    }

    /**
     * @param page 页面枚举值
     * @param type 事件
     * @param map  扩展字段
     */
    public static void trackViewClickWithExtra(String page, String type, @NonNull HashMap<String, String> map) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9190, null, new Object[]{page, type, map}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // This writes into the caller's map and replaces any "type" it held; for example, {type=a,
        // id=1} with type "b" leaves the caller holding {type=b, id=1} after the call.
        map.put("type", type);
        DataTracker.newInnoEvent()
                .page(page)
                .event("view_click")
                .platform("android")
                .extendInfo(map)
                .track();
    }

    /**
     * 通用事件埋点
     * @param page 页面
     * @param map  扩展字段
     */
    public static void trackCommonEvent(String page, @NonNull HashMap<String, String> map) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9191, null, new Object[]{page, map}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // The event name is fixed to "common" and the map is sent unchanged, so any "type" must
        // already be in it, as the three-argument overload arranges.
        DataTracker.newInnoEvent()
                .page(page)
                .event("common")
                .platform("android")
                .extendInfo(map)
                .track();
    }

    /**
     * 网络请求埋点
     * @param page 页面
     * @param type 类型
     * @param map  扩展字段
     */
    public static void trackNetworkRequest(String page, String type, @NonNull HashMap<String, String> map) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9192, null, new Object[]{page, type, map}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Same in-place write as trackViewClickWithExtra: the caller's map gains or overwrites
        // "type" before it is sent under "network_request".
        map.put("type", type);
        DataTracker.newInnoEvent()
                .page(page)
                .event("network_request")
                .platform("android")
                .extendInfo(map)
                .track();
    }

    /**
     * tabbar 点击事件
     *
     * @param page 页面
     * @param type 事件类型
     */
    public static void trackTabbarClick(String page, String type) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9196, null, new Object[]{page, type}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Builds its own map, so the only extra field is "type" and no caller map is touched.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        DataTracker.newInnoEvent()
                .page(page)
                .event("tabbar_click")
                .platform("android")
                .extendInfo(hashMap)
                .track();
    }

    /**
     * click事件
     *
     * @param page 页面
     * @param map  需要传递的参数
     */
    public static void trackClick(String page, HashMap<String, String> map) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9197, null, new Object[]{page, map}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Unlike trackViewClick, the map is sent unchanged under the event "click", with no "type"
        // added.
        DataTracker.newInnoEvent()
                .page(page)
                .extendInfo(map)
                .platform("android")
                .event("click")
                .track();
    }

    /**
     * 输入定事件
     *
     * @param page  页面
     * @param value 输入value
     */
    public static void trackInput(String page, HashMap<String, String> value) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9199, null, new Object[]{page, value}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // The value map is the extra payload as given; this method adds no fields to it.
        DataTracker.newInnoEvent()
                .page(page)
                .extendInfo(value)
                .platform("android")
                .event("input")
                .track();
    }

    /**
     * 应用启动成功
     *
     * @param type    启动类型
     * @param useTime 使用时间
     */
    public static void trackAppStart(String type, String useTime) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9213, null, new Object[]{type, useTime}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Page is fixed to "browserq" and context to "launcher", so only the start type and the
        // use time vary; for example, ("cold", "850") sends {type=cold, context=launcher,
        // use_time=850}.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("context", "launcher");
        map.put("use_time", useTime);
        DataTracker.newInnoEvent()
                .page("browserq")
                .event("app_start")
                .platform("android")
                .extendInfo(map)
                .track();
    }

    /**
     * 超级链接上报
     *
     * @param map 上报参数
     */
    public static void trackSuperLink(HashMap<String, String> map) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9215, null, new Object[]{map}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // A null map is replaced by a new one, while a non-null map is filled in place, so the
        // caller sees the six added keys afterwards.
        map = map == null ? new HashMap<>() : map;
        // Each put overwrites any key of the same name the caller supplied, so the identity and
        // version fields always come from the device and the app, never from the input.
        map.put("tuid", InnoMain.loadTuid(App.get()));
        map.put("tk", InnoMain.loadInfo(App.get()));
        map.put("device", DeviceUtils.getDeviceId(App.get()));
        map.put("oaid", InnoMain.getOaid(App.get()));
        map.put("android_id", DeviceUtils.getSecureAndroidId(App.get()));
        map.put("version", AppUtils.getVersionName());
        DataTracker.newInnoEvent()
                .page("browserq")
                .platform("android")
                .event("super_link")
                .extendInfo(map)
                .track();
    }

    /**
     * 按类型上报view_show事件
     *
     * @param page 页面
     * @param type 类型
     */
    public static void trackViewShowByType(String page, String type) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9216, null, new Object[]{page, type}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Wraps the type in a new single-entry map and goes through trackViewShow, so both
        // methods' hook checks get a chance to intercept.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        trackViewShow(page, map);
    }


    /**
     * view_show事件
     *
     * @param page 页面
     * @param map  其他参数
     */
    public static void trackViewShow(String page, HashMap<String, String> map) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9217, null, new Object[]{page, map}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
        // Sent under the event "view_show" with an empty action; the map goes through as given,
        // null included.
        DataTracker.newInnoEvent()
                .page(page)
                .platform("android")
                .extendInfo(map)
                .event("view_show")
                .action("")
                .track();
    }

    // 以下方法均为空实现
    public static void trackCustomEvent(String page, String type, String event, HashMap<String, String> ext) {
        // Past the hook check nothing runs, so a call has an effect only through the installed
        // patch; reportStart and reportPause end up here.
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9210, null, new Object[]{page, type, event, ext}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    public static void trackObjectEvent(HashMap<String, Object> objMap) {
        // Same shape as trackCustomEvent: the hook receives the raw Object map, and without a
        // patch the call returns with no report.
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9204, null, new Object[]{objMap}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    public static void trackPairEvent(String key, String value) {
        // Key and value reach the hook as a two-element argument array; with no patch installed
        // the call does nothing.
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9193, null, new Object[]{key, value}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    public static void trackSimpleEvent(String event) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9202, null, new Object[]{event}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    public static void trackTypedEvent(String event, String event_type) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9194, null, new Object[]{event, event_type}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    public static void trackTypedEventWithExtra(String event, String event_type, HashMap<String, String> extra) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9195, null, new Object[]{event, event_type, extra}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    public static void trackExtraEvent(String event, String extra_info) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9200, null, new Object[]{event, extra_info}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    /**
     * Only the hook sees the key and map; without a patch nothing is built or sent.
     */
    public static void trackMapEvent(String key, HashMap<String, String> objMap) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9198, null, new Object[]{key, objMap}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    public static void trackMapEventByPage(String page, HashMap<String, String> objMap) {
        MethodTrampoline sMethodTrampoline = DataReporter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9212, null, new Object[]{page, objMap}, void.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }
    }

    /** trackCommonEvent with the type in the map ("type"). */
    public static void trackCommonEvent(String page, String type, @NonNull HashMap<String, String> map) {
        // Copies the caller's map first, so adding "type" leaves the input intact, and the type
        // argument wins over any "type" already present; for example, {type=x, k=v} with "y" sends
        // {type=y, k=v}.
        HashMap<String, String> extra = new HashMap<>(map);
        extra.put("type", type);
        // This overload has no hook check of its own; the patch hook is consulted inside
        // trackCommonEvent(page, map).
        trackCommonEvent(page, extra);
    }

    /** Launch time of a cold or warm start (same report as trackAppStart). */
    public static void reportLaunchTime(String type, String useTime) {
        trackAppStart(type, useTime);
    }

    public static void reportClick(String page, String type) {
        // Alias for trackViewClick, so the report gets a "type" entry under the event
        // "view_click".
        trackViewClick(page, type);
    }

    public static void reportExit(String page) {
        // Alias for trackPageLeave, which sends no extras and goes out with trackImmediate.
        trackPageLeave(page);
    }

    /** Something of the page (e.g. its timer) started. */
    public static void reportStart(String page, String type) {
        // Sends the type with the fixed event name "start" and an empty map through
        // trackCustomEvent, whose only code is the hook check.
        trackCustomEvent(page, type, "start", new HashMap<String, String>());
    }

    /** Something of the page (e.g. its timer) paused. */
    public static void reportPause(String page, String type) {
        // Like reportStart, but with the event name "pause".
        trackCustomEvent(page, type, "pause", new HashMap<String, String>());
    }
}
