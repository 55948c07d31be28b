package com.norvarel.framework.core.model;

import android.content.Context;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;

/** App switches kept in the default preferences (written by the config the server sends). */
public final class AppConfig {
    private AppConfig() {
    }

    public static int getValue(String key, int defaultValue) {
        Context context = App.get();
        if (context == null) return defaultValue;
        return PreferenceUtil.getInt(context, key, defaultValue);
    }
}
