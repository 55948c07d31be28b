/*
 * Reads and writes int values in one named preference store through PreferenceUtil, and each
 * method first lets the static MethodTrampoline take over the call.
 */
package com.norvarel.qukan.content.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ContentPrefs {
    /**
     * Both methods use this store name, so a value put under a key is read back by getInt with
     * that key.
     */
    private static String prefName = "qk_content_sp";
    public static MethodTrampoline sMethodTrampoline;

    public static int getInt(Context ctx, String key, int def) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(9, 17251, null, new Object[]{ctx, key, Integer.valueOf(def)}, Integer.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return (Integer) resunt.result;
            }
        }
        if (ctx != null && !TextUtils.isEmpty(key)) {
            return PreferenceUtil.getInt(ctx, prefName, key, def);
        }
        // Reached for a null ctx or a null or empty key: getInt(ctx, "", 7) returns 7 without
        // touching storage.
        return def;
    }

    public static void putInt(Context ctx, String key, int value) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(9, 17256, null, new Object[]{ctx, key, Integer.valueOf(value)}, Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        // The same guard makes putInt do nothing for a null ctx or an empty key.
        if (ctx != null && !TextUtils.isEmpty(key)) {
            PreferenceUtil.putInt(ctx, prefName, key, value);
        }
    }
}
