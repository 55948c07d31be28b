/*
 * Builds the request URL for an ad slot from two parts: a JSON description of the device and app,
 * and a second URL carrying the extra parameters as JSON. buildAdUrl calls buildDeviceJson, which
 * calls getDeviceId and getUserAgent. The device ID is kept in AdLiteConfig and the user agent in
 * a static field, so later calls reuse them. As in AdLiteConfig, every method first checks
 * sMethodTrampoline and returns its result when it reports the call handled without fallback.
 */
package com.norvarel.qukan.ad.ads.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.ad.ADExtraParamsModel;
import com.norvarel.qukan.patch.TrampolineResult;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdRequestHelper {
    /**
     * Cached user agent, set by getUserAgent only on the main thread or by its exception fallback;
     * an empty value counts as not cached.
     */
    private static String userAgent;

    @SuppressLint("NewApi")
    public static String getDeviceId(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15611, null, new Object[]{context}, String.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (String) trampolineResult.result;
            }
        }
        // From Android M onward the phone-state permission is granted at runtime, so it is checked
        // before the device ID is read; without it the method logs and returns an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String deviceId = "";
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // The ID is read once and stored under "adeaz-device-id", then returned from there
                // on later calls, so TelephonyManager is queried only while the stored value is
                // null or empty.
                if (TextUtils.isEmpty(AdLiteConfig.get("adeaz-device-id"))) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    AdLiteConfig.put("adeaz-device-id", tm.getDeviceId());
                    return tm.getDeviceId();
                } else {
                    return AdLiteConfig.get("adeaz-device-id");
                }
            } else {
                AppLog.e("adeaz-ads", "request permission READ_PHONE_STATE failed");
                return deviceId;
            }
        } else {
            // Below Android M there is no permission check and no caching: the ID is read on every
            // call, and an empty string is returned when no TelephonyManager is available.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                return manager.getDeviceId();
            }
            return "";
        }
    }

    public static String getUserAgent(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15612, null, new Object[]{context}, String.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (String) trampolineResult.result;
            }
        }
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        try {
            // WebView is created only on the main thread, so other threads get the system
            // http.agent property, and that value is not cached; a later main-thread call still
            // builds the WebView string.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return System.getProperty("http.agent");
            }

            // A throwaway WebView is built only to read its user agent string and is destroyed
            // right after.
            WebView webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            settings.setSavePassword(false);

            // These removals have their own try block, so a failure here still lets the user agent
            // be read below.
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                }
            } catch (Throwable e) {
            }
            userAgent = settings.getUserAgentString();
            webView.destroy();
        } catch (Exception e) {
            // If building the WebView throws, the system http.agent property is cached instead.
            try {
                userAgent = System.getProperty("http.agent");
            } catch (Exception ignored) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }


    public static String buildDeviceJson(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15613, null, new Object[]{context}, String.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (String) trampolineResult.result;
            }
        }
        // Any exception while filling the JSON is caught and printed, and whatever was added
        // before it is still returned. For example, a non-numeric operator string makes
        // Integer.parseInt throw, so "device" and "app" are never attached and only "version" and
        // "app_version" remain.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "3.0");
            jsonObject.put("app_version", AppUtils.getVersionCode());

            Map<String, Object> obj = new HashMap<>();
            obj.put("physical_width", ScreenUtil.getPhysicalWidth(context));
            obj.put("physical_height", ScreenUtil.getPhysicalHeight(context));
            obj.put("physical_density", ScreenUtil.density);
            obj.put("udid", getDeviceId(context));
            obj.put("vendor", DeviceUtils.getDeviceManufacturer());
            obj.put("model", DeviceUtils.getDeviceModel());
            obj.put("os_version", DeviceUtils.getOsVersion());
            obj.put("os", "1");
            obj.put("android_id", DeviceUtils.getSecureAndroidId(context));
            obj.put("ua", getUserAgent(context));
            obj.put("identify_type", "imei");
            obj.put("type", "1");

            // The coordinates come from LocationUtils and the timestamp from the
            // "key_location_time" preference, which defaults to 0 when unset.
            double[] loc = LocationUtils.getLocation(context);
            long locTime = (long)PreferenceUtil.getValue(context, "key_location_time", (long)0);
            Map<String, Object> location = new HashMap<>();
            location.put("lat", loc[0]);
            location.put("lng", loc[1]);
            location.put("timestamp",locTime);
            obj.put("location", new JSONObject(location));

            // Network, operator and "oreintation" are added only when known: a network code of
            // zero or below, or an empty operator or orientation string, leaves that key out.
            int networkType = NetworkUtil.getNetworkTypeCode(context);
            if (networkType > 0) {
                obj.put("network", networkType);
            }
            if (!TextUtils.isEmpty(DeviceUtils.getSimOperatorType(context))) {
                obj.put("operator", Integer.parseInt(DeviceUtils.getSimOperatorType(context)));
            }
            if (!TextUtils.isEmpty(ScreenUtil.getOrientation(context))) {
                obj.put("oreintation", Integer.parseInt(ScreenUtil.getOrientation(context)));
            }

            jsonObject.put("device", new JSONObject(obj));

            JSONObject app = new JSONObject();
            app.put("package_name", context.getPackageName());
            jsonObject.put("app", app);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static String buildAdUrl(String adslotId, Context context, ADExtraParamsModel extraParams) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15614, null, new Object[]{adslotId, context, extraParams}, String.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (String) trampolineResult.result;
            }
        }
        // reqcount is appended only for a positive request count, so a count of 3 adds
        // "&reqcount=3" and a count of 0 adds nothing; extraParams must not be null because it is
        // read here. Both nested payloads are URL-encoded with URLEncoder's default charset, so
        // each stays a single query value.
        String url = "https://api.adserver.example/ga?slotid=" + adslotId +
                (extraParams.getRequestCount() > 0 ? "&reqcount="+ extraParams.getRequestCount() : "") +
                "&jdata="+URLEncoder.encode(buildDeviceJson(context))+
                "&url="+URLEncoder.encode(buildParamUrl(context, extraParams));

        return url;
    }

    private static String buildParamUrl(Context context, ADExtraParamsModel extraParams) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 15615, null, new Object[]{context, extraParams}, String.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (String) trampolineResult.result;
            }
        }
        // The JSON is not encoded here, because buildAdUrl encodes this whole URL as one
        // parameter.
        return "http://ad.newsapp.example/param?v=" + JSONUtils.toJson(extraParams);
    }
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
}
