package com.norvarel.framework.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;

import java.lang.reflect.Method;

/** The channel a Huawei device pre-install sets, from the system property ro.channel.<package>. */
final class HuaweiChannelReader {
    private HuaweiChannelReader() {
    }

    static String getChannel() {
        Context context = App.get();
        if (context == null) return "";
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, "ro.channel." + context.getPackageName(), "");
            return TextUtils.isEmpty(value) ? "" : value.trim();
        } catch (Throwable e) {
            return "";
        }
    }
}
