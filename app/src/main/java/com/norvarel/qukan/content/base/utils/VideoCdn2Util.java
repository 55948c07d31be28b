/*
 * Keeps the chosen video definition in ContentPrefs, with an in-memory copy in cachedDefinition,
 * and turns it into a quality string. setDefinition writes both the preference and the cache.
 * getDefinition, and the high and smooth checks built on it, read through the cache, refreshing it
 * whenever a preference value is stored. qualityFormat prefers a stored choice, then the caller's
 * value, then the network type. Each method first offers the call to an installed trampoline and
 * returns that result when the call is handled without pass-through.
 */
package com.norvarel.qukan.content.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.content.core.utils.ContentPrefs;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VideoCdn2Util {
    private static String CDN_DEFINITION_KEY = "video_cdn2_definition";
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Starts at -1, the same "nothing chosen" value that the preference reads fall back to.
     */
    private static Integer cachedDefinition = -1;

    /**
     * 清晰度-1：无本地配置  1：高清  2：流畅
     */
    public static int getDefinition() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 17121, null, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (int) trampolineResult.result;
            }
        }
        // The cache is reloaded whenever the preference holds something other than -1, so a stored
        // 1 or 2 replaces the cache. When the preference holds -1, the cache is returned
        // unchanged.
        if (cachedDefinition == null || -1 != ContentPrefs.getInt(App.get(), CDN_DEFINITION_KEY, -1)) {
            cachedDefinition = ContentPrefs.getInt(App.get(), CDN_DEFINITION_KEY, -1);
        }
        return cachedDefinition;
    }

    /**
     * @param definiton : 高清 -> 1 流畅 -> 2 自动 -> -1
     */
    public static void setDefinition(int definiton) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 17122, null, new Object[]{new Integer(definiton)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // Zero and negative values collapse to -1: setDefinition(0) stores -1, and getDefinition
        // then reports no local choice.
        if (definiton <= 0) {
            definiton = -1;
        }
        // The preference is written before the cache, so later reads see the same value from
        // either source.
        ContentPrefs.putInt(App.get(), CDN_DEFINITION_KEY, definiton);
        cachedDefinition = definiton;
    }

    public static boolean useLocalDefinition() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 17123, null, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (boolean) trampolineResult.result;
            }
        }
        Logger.d("qianjin", "content---> useLocalDefinition: video_definition--->" + cachedDefinition + ",sp--->" + ContentPrefs.getInt(App.get(), CDN_DEFINITION_KEY, -1));
        // With the switch on, a stored preference also counts while the cache is still -1, for
        // example before any getDefinition call in this process. With the switch off, only the
        // cache is checked.
        if (ContentSwitch.isContentFullscreenChangeDefinitionBugfixEnabled()) {
            return (cachedDefinition != null && cachedDefinition != -1) || -1 != ContentPrefs.getInt(App.get(), CDN_DEFINITION_KEY, -1);
        } else {
            return cachedDefinition != null && cachedDefinition != -1;
        }
    }

    public static boolean isHighDefinition() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 17124, null, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (boolean) trampolineResult.result;
            }
        }
        return getDefinition() == 1;
    }

    public static boolean isSmoothDefinition() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 17125, null, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (boolean) trampolineResult.result;
            }
        }
        return getDefinition() == 2;
    }

    /**
     * 优先使用本地设置的流畅（ld）/高清（hd），其次使用传入值，最后按网络类型选择
     */
    public static String qualityFormat(String quality) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 17126, null, new Object[]{quality}, String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }
        // The smooth and high checks go through getDefinition, which reloads the cache from the
        // preference first. A stored value other than 1 or 2 matches neither check and falls
        // through to the steps below.
        if (useLocalDefinition()) {
            if (isSmoothDefinition()) {
                Logger.d("qianjin", "com.norvarel.qukan.content.base.utils.VideoCDN2Util -->qualityFormat: 本地是流畅");
                return "ld";
            }

            if (isHighDefinition()) {
                Logger.d("qianjin", "com.norvarel.qukan.content.base.utils.VideoCDN2Util -->qualityFormat: 本地是高清");
                return "hd";
            }
        }

        if (!TextUtils.isEmpty(quality)) {
            return quality;
        }

        // Example: with no local choice and an empty quality, "wifi" gives "hd" and "3g" gives
        // "ld". Any other network name, including null, gives "hd".
        String networkName = NetworkUtil.getNetworkName((Context) App.get());
        if (TextUtils.equals(networkName, "wifi")) {
            return "hd";
        } else if (TextUtils.equals(networkName, "3g")) {
            return "ld";
        }

        return "hd";
    }
}
