/*
 * Static helpers for the bridge that gather app and system details into ApiResponse objects, check
 * installed packages and start activities for web pages and scheme URLs. buildAppInfo pulls the
 * step sensor flag from StepCounter and a location from getLastLocation, which caches its result
 * in static fields for five minutes. openWebView picks the activity class from BridgeServices by
 * engine and, for mode 2, adds document task flags and puts each URL not yet whitelisted on the
 * whitelist while asking for a separate task. Each method first lets sMethodTrampoline supply its
 * result instead.
 */
package com.norvarel.bridge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.norvarel.bridge.BridgeConstants;
import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.R;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.bridge.function.stepcounter.StepCounter;
import com.norvarel.framework.core.location.LocationInfo;
import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class BridgeUtil2 {
    public static MethodTrampoline sMethodTrampoline;

    public static boolean isAppInstalled(Context context, String packageName) {
        MethodBeat.i(5281);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 1070, null,
                    new Object[]{context, packageName},
                    Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                boolean result = ((Boolean) trampolineResult.result).booleanValue();
                MethodBeat.o(5281);
                return result;
            }
        }

        // A null or empty name or a null context answers false without asking the package manager.
        if (packageName == null || packageName.isEmpty() || context == null) {
            MethodBeat.o(5281);
            return false;
        }

        // Flags 0 ask for basic package info only; on newer Android versions package visibility
        // rules can limit which packages this list contains.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos == null || packageInfos.isEmpty()) {
            MethodBeat.o(5281);
            return false;
        }

        for (int i = 0; i < packageInfos.size(); i++) {
            // Exact, case-sensitive match on the package name; the first hit returns true,
            // otherwise the whole list is scanned.
            if (packageName.equals(packageInfos.get(i).packageName)) {
                MethodBeat.o(5281);
                return true;
            }
        }
        MethodBeat.o(5281);
        return false;
    }
    
    public static ApiResponse.AppInfo buildAppInfo(Context context) {
        MethodBeat.i(5282);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 1071, null,
                    new Object[]{context},
                    ApiResponse.AppInfo.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                ApiResponse.AppInfo result = (ApiResponse.AppInfo) trampolineResult.result;
                MethodBeat.o(5282);
                return result;
            }
        }

        ApiResponse.AppInfo info = new ApiResponse.AppInfo();
        // The package info is dereferenced directly, so context must be non-null here.
        info.packageId = AppUtils.getPackageInfo(context).packageName;
        info.network = NetworkUtil.getNetworkName(context);
        // id holds the app's display label from the application info, not its package name.
        info.id = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        info.nativeId = BridgeServices.getNativeId();
        info.versionCode = String.valueOf(AppUtils.getVersionCode());
        info.versionName = AppUtils.getVersionName();
        // countSensor is "0" when the step counter feature exists and "1" otherwise, as computed
        // in StepCounter.
        info.countSensor = StepCounter.getInstance().getCountSensor();

        // The location may be up to five minutes old; when none is available, lat and lon stay
        // unset.
        LocationInfo location = getLastLocation();
        if (location != null) {
            info.lat = String.valueOf(location.latitude);
            info.lon = String.valueOf(location.longitude);
        }

        MethodBeat.o(5282);
        return info;
    }
    
    public static ApiResponse.SystemInfo buildSystemInfo(Context context) {
        MethodBeat.i(5283);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 1072, null,
                    new Object[]{context},
                    ApiResponse.SystemInfo.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                ApiResponse.SystemInfo result = (ApiResponse.SystemInfo) trampolineResult.result;
                MethodBeat.o(5283);
                return result;
            }
        }

        ApiResponse.SystemInfo info = new ApiResponse.SystemInfo();
        info.os = DeviceUtils.getPlatformType();
        info.osVersion = DeviceUtils.getOsVersion();
        info.model = DeviceUtils.getDeviceModel();
        info.brand = DeviceUtils.getDeviceBrand();
        // density is the display scale factor from the resources, for example 2.0 or 3.0, while
        // height and width come from ScreenUtils.
        info.density = context.getResources().getDisplayMetrics().density;
        info.height = ScreenUtils.getScreenHeight(context);
        info.width = ScreenUtils.getScreenWidth(context);
        // Device id, Android ID, phone number and subscriber id all come from utility classes;
        // what they hold without the needed permissions depends on those helpers.
        info.deviceCode = DeviceUtils.getDeviceId(context);
        info.dtu = AppUtils.getChannel(context);
        info.phoneNumber = SystemUtils.getPhoneNumber(context);
        info.androidID = DeviceUtils.getSecureAndroidId(context);
        info.imsi = SystemUtils.getSubscriberId(context);

        MethodBeat.o(5283);
        return info;
    }
    
    public static void openWebView(Context context, ApiRequest.WebViewOptions options) {
        MethodBeat.i(5284);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 1073, null,
                    new Object[]{context, options},
                    Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                MethodBeat.o(5284);
                return;
            }
        }

        // options must be non-null; url and mode are read before the activity class is resolved.
        String url = options.url;
        int mode = options.mode;
        Class webViewActivity = BridgeServices.getWebViewActivityClass(options.engine);
        // When no activity class is registered for the engine, the call returns without starting
        // anything.
        if (webViewActivity == null) {
            MethodBeat.o(5284);
            return;
        }
        Intent intent = new Intent(context, webViewActivity);
        intent.putExtra(BridgeConstants.EXTRA_URL, url);
        intent.putExtra(BridgeConstants.EXTRA_MODE, mode);

        // Full screen is always requested; the status bar and content colors go in as resource
        // ids, not color values.
        intent.putExtra(BridgeConstants.EXTRA_FULL_SCREEN, true);
        intent.putExtra(BridgeConstants.EXTRA_TRANSLUCENT_STATUS_BAR, options.translucentStatusBarEnable);
        intent.putExtra(BridgeConstants.EXTRA_STATUS_BAR_COLOR, R.color.q_bridge_bg_system_bar);
        intent.putExtra(BridgeConstants.EXTRA_CONTENT_COLOR, R.color.q_bridge_white_ff);

        // Only mode 2 changes task behaviour; any other mode starts the activity with just the
        // extras above.
        if (mode == 2) {
            // Open in a separate document task
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // FLAG_ACTIVITY_NEW_DOCUMENT exists from API 21; older versions get
                // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET instead.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }
            if (!WhiteListUtils.isInWhitelist(url)) {
                // The first open of this url gets its own task
                WhiteListUtils.addToWhitelist(url);
                // Together with the document flag, MULTIPLE_TASK makes the platform create a new
                // task instead of reusing one that shows the same document.
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
        }
        context.startActivity(intent);
        MethodBeat.o(5284);
    }
    
    public static boolean openScheme(Context context, String url) {
        MethodBeat.i(5285);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 1075, null,
                    new Object[]{context, url},
                    Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                boolean result = ((Boolean) trampolineResult.result).booleanValue();
                MethodBeat.o(5285);
                return result;
            }
        }

        // A null context or a null or empty url answers false without starting anything.
        if (context == null || TextUtils.isEmpty(url)) {
            MethodBeat.o(5285);
            return false;
        }

        // Only URLs starting with BridgeConstants.SCHEME_PREFIX are opened; the test is a plain
        // case-sensitive prefix check.
        if (!url.startsWith(BridgeConstants.SCHEME_PREFIX)) {
            MethodBeat.o(5285);
            return false;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets this start from a context that is not an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean opened = true;
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            opened = false;
        }
        MethodBeat.o(5285);
        return opened;
    }

    /**
     * Static cache shared by every caller of getLastLocation, together with the time in
     * milliseconds when it was last filled.
     */
    private static LocationInfo cachedLocation;
    private static long lastLocationTime;

    private static LocationInfo getLastLocation() {
        MethodBeat.i(5286);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(10, 1076, null,
                    new Object[0],
                    LocationInfo.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                LocationInfo result = (LocationInfo) trampolineResult.result;
                MethodBeat.o(5286);
                return result;
            }
        }

        // A null cache, including a null result from the previous fetch, triggers a fresh fetch on
        // every call until LocationUtils returns a location.
        if (cachedLocation == null) {
            cachedLocation = LocationUtils.getLocation();
            lastLocationTime = System.currentTimeMillis();
        } else {
            // Refresh the cached location after 5 minutes
            if (System.currentTimeMillis() - lastLocationTime > 5 * 60 * 1000) {
                // Example: fetched at 1,000,000 ms, a call at 1,299,999 reuses the cache and one
                // at 1,300,001 fetches again; exactly 300,000 ms later still reuses it because the
                // test is strict.
                cachedLocation = LocationUtils.getLocation();
                lastLocationTime = System.currentTimeMillis();
            }
        }

        LocationInfo location = cachedLocation;
        MethodBeat.o(5286);
        return location;
    }
}
