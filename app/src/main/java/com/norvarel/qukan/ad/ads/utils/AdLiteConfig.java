/*
 * Stores and reads string settings in one named preference file through PreferenceUtil, using the
 * application context from App.get(). Each method first offers its call to the static
 * sMethodTrampoline. Only when that reports the call handled without fallback does its result
 * replace the preference access.
 */
package com.norvarel.qukan.ad.ads.utils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.patch.TrampolineResult;

public class AdLiteConfig {


    public static void put(String key, String value) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15609, null, new Object[]{key, value}, void.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return;
            }
        }
        PreferenceUtil.putString(App.get(), "adeaz-lite-config", key, value);
    }


    public static String get(String key) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15610, null, new Object[]{key}, String.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (String) trampolineResult.result;
            }
        }
        // A missing key comes back as null, which getDeviceId tests with TextUtils.isEmpty.
        return PreferenceUtil.getString(App.get(), "adeaz-lite-config", key, null);
    }
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
}
