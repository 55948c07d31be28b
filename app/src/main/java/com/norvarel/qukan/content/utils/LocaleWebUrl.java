/*
 * Builds web page URLs by appending caller-supplied parameters and then a fixed set of client
 * values. Those values are version code, latitude, longitude, network name, device id, channel,
 * uuid, version name and brand, followed by the user id after "#". The two-argument overload
 * forwards with no extra parameters. Web lists page identifiers and carries its own static hook,
 * separate from the outer class's.
 */
package com.norvarel.qukan.content.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.UserInfoUtils;

import java.util.Locale;

/**
 * 本地化URL
 *
 */

public class LocaleWebUrl{
    public static MethodTrampoline sMethodTrampoline;

    public static enum Web {
        PROTOCOL, INVITE, MISSION, HOW_TO_RICH,
        REGISTER_INVITE_CODE, ABOUT, MALL, FEEDBACK,
        MESSAGE, REPORT, FSDEMO, GANME, SHOP,
        COINDETAILS, BALANCEDETAILS,
        WEMEDIA_TOP_LIST,
        COPYRIGHT_COMPLAINT,
        ADVERTISING_COMPLAINT,
        ASSIST,
        USER_AGREEMENT,
        PRIVACY_AGREEMENT,
        ;

        public static MethodTrampoline sMethodTrampoline;
    }

    /**
     * Forwards null keys and values, so only the fixed client values are appended.
     */
    public static String buildWebUrl(Context context, String baseUrl) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21057, null, new Object[]{context, baseUrl}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        return buildWebUrl(context, baseUrl, null, null);
    }

    public static String buildWebUrl(Context context, String baseUrl, String[] keys, String[] values) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 21059, null, new Object[]{context, baseUrl, keys, values}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        // Null or empty input is returned as is, with nothing appended.
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }

        // Picks the separator so the result never has a second "?": "a?x=1" becomes "a?x=1&" and
        // "a" becomes "a?".
        baseUrl = baseUrl.contains("?") ? baseUrl + "&" : baseUrl + "?";
        // Index 0 is used as the latitude and index 1 as the longitude, so the array needs at
        // least two entries.
        double[] latlng = LocationUtils.getLocation(context);
        String params = "";
        // values is read at each index of keys, so it needs at least as many entries. Pairs are
        // appended without encoding: keys {"a","b"} with values {"1","2"} give "a=1&b=2&", and the
        // trailing "&" joins the fixed part.
        if (null != keys && keys.length > 0) {
            int length1 = keys.length;

            for (int i = 0; i < length1; ++i) {
                params = params + keys[i] + "=" + values[i] + "&";
            }
        }
        // Only the fixed part goes through String.format, so a "%" in a key or value stays as it
        // is. The ten placeholders match the ten arguments in order. The user id lands after "#",
        // in the fragment.
        return baseUrl + params + String.format(Locale.getDefault(), "v=%s&lat=%s&lon=%s&network=%s&dc=%s&dtu=%s&uuid=%s&vn=%s&brand=%s#%s", new Object[]{Integer.valueOf(AppUtils.getVersionCode()), Double.valueOf(latlng[0]), Double.valueOf(latlng[1]), NetworkUtil.getNetworkName((Context) App.get()), DeviceUtils.getDeviceId(App.get()), AppUtils.getChannel(context), DeviceUtils.getUuid(context), AppUtils.getVersionName(), Build.BRAND, UserInfoUtils.getUserId(context)});
    }


}
