/*
 * Builds the name-value pairs sent with API requests: session token and user name, device
 * identifiers, OS and app version, channel, network, screen size and a timestamp. Values are read
 * afresh on every call, so a new token or network state shows up in the next list. The identifiers
 * fetched first fall back to an empty string, so pairs built from them never carry null. A
 * trampoline may supply a whole replacement list instead.
 */
package com.norvarel.open.common.api;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.NameValueUtils.NameValuePair;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共参数
 */
public class CommonParams {
    // Set by the hot-patch runtime; when present it may replace the method bodies below
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Returns a new list on each call, in a fixed order, so a caller can change it without
     * affecting later calls.
     */
    public static List<NameValuePair> getCommonParams() {
        MethodTrampoline trampoline = CommonParams.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 8727, null, new Object[0], List.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (List) patchResult.result;
            }
        }
        List<NameValuePair> params = new ArrayList<>();

        Application context = App.get();
        String token = UserSession.getUserToken();
        // TextUtils.isEmpty is true for null as well, so both null and "" end up as "".
        if (TextUtils.isEmpty(token)) {
            token = "";
        }

        String imei = DeviceUtils.getDeviceId(App.get());
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }

        String oaid = InnoMain.getOaid(context);
        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }

        String device_code = InnoMain.loadInfo(context);
        if (TextUtils.isEmpty(device_code)) {
            device_code = "";
        }

        // Only null is replaced here. An empty user name passes through as it is, and so do the OS
        // version, channel, model and brand below.
        String userId = UserSession.getUserName();
        if (userId == null) {
            userId = "";
        }

        String android_id = DeviceUtils.getSecureAndroidId(App.get());
        if (TextUtils.isEmpty(android_id)) {
            android_id = "";
        }

        String deviceVersion = DeviceUtils.getOsVersion();
        if (deviceVersion == null) {
            deviceVersion = "";
        }

        String channel = AppUtils.getChannel(context);
        if (channel == null) {
            channel = "";
        }

        String brand = DeviceUtils.getDeviceModel();
        if (brand == null) {
            brand = "";
        }

        // This brand value feeds both Device-Manu and Device-Brand, while Device-Mode takes the
        // model value held in brand.
        String deviceFullName = DeviceUtils.getDeviceBrand();
        if (deviceFullName == null) {
            deviceFullName = "";
        }

        params.add(new NameValuePair("token", token));
        params.add(new NameValuePair("tk", device_code));

        params.add(new NameValuePair("member_id", userId));
        params.add(new NameValuePair("device-Code", imei));

        params.add(new NameValuePair("Android-Id", android_id));

        params.add(new NameValuePair("Os-Version", deviceVersion));
        params.add(new NameValuePair("Dtu", channel));
        params.add(new NameValuePair("oaid", oaid));

        params.add(new NameValuePair("Os", "android"));
        params.add(new NameValuePair("Device-Mode", brand));
        params.add(new NameValuePair("Device-Manu", deviceFullName));
        params.add(new NameValuePair("Device-Brand", deviceFullName));

        // Numbers become strings by concatenation with "", so an SDK_INT of 29 is sent as "29".
        params.add(new NameValuePair("Os-Code", Build.VERSION.SDK_INT + ""));
        params.add(new NameValuePair("Network", NetworkUtil.getNetworkName(context)));
        params.add(new NameValuePair("Screen-Width", ScreenUtils.getScreenShortSide(App.get()) + ""));
        params.add(new NameValuePair("Screen-Height", ScreenUtils.getScreenLongSide(App.get()) + ""));
        params.add(new NameValuePair("time", System.currentTimeMillis() + ""));

        // Reads the Android ID again, with no empty-string fallback, and sends it a second time
        // under the name android_id alongside Android-Id.
        android_id = DeviceUtils.getSecureAndroidId(context);
        params.add(new NameValuePair("android_id", android_id));


        params.add(new NameValuePair("version-Code", AppUtils.getVersionCode() + ""));
        params.add(new NameValuePair("version-Name", AppUtils.getVersionName()));

        // The tuid is added as returned, with no null check.
        String tuid = InnoMain.loadTuid(App.get());
        params.add(new NameValuePair("tuid", tuid));

        return params;
    }
}
