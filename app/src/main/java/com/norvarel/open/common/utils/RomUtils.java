/*
 * Detects the device ROM from Android system properties, read reflectively through
 * android.os.SystemProperties, and caches a recognised ROM name in the static romName. isMiui and
 * isFlyme share that cache: once either matches, the other answers from romName without reading
 * properties. Each method first lets the static sMethodTrampoline answer, and runs its body only
 * when it is null, unhandled or failed.
 */
package com.norvarel.open.common.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.Method;

public class RomUtils {

    /**
     * Null until a ROM check matches, then "MIUI" or "FLYME". A failed check is not cached, so the
     * property is read again on the next call.
     */
    private static String romName;
    public static MethodTrampoline sMethodTrampoline;

    public static boolean isMiui() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9691, null, new Object[0], boolean.class);
            if (result.handled && !result.failed) {
                return (Boolean) result.value;
            }
        }
        // Once romName is set, the answer comes only from the cache, so a device cached as "FLYME"
        // reports false here.
        if (!TextUtils.isEmpty(romName)) {
            return TextUtils.equals(romName, "MIUI");
        }

        // Any non-empty value of this property marks the ROM; the empty default means the property
        // is absent or unreadable.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))) {
            romName = "MIUI";
            return true;
        }

        return false;
    }

    public static String getMiuiVersionName() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9693, null, new Object[0], String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        // Returns the same property isMiui tested, or empty when isMiui is false.
        if (isMiui()) {
            return getSystemProperty("ro.miui.ui.version.name", "");
        }
        return "";
    }

    public static boolean isFlyme() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9699, null, new Object[0], boolean.class);
            if (result.handled && !result.failed) {
                return (Boolean) result.value;
            }
        }
        if (!TextUtils.isEmpty(romName)) {
            return TextUtils.equals(romName, "FLYME");
        }

        // Lower-casing makes this substring test case-insensitive; an empty display id never
        // matches.
        if (getDisplayId().toLowerCase().contains("flyme")) {
            romName = "FLYME";
            return true;
        }
        return false;
    }

    private static String getDisplayId() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9703, null, new Object[0], String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        return getSystemProperty("ro.build.display.id", "");
    }

    private static String getSystemProperty(String name, String defaultValue) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9704, null, new Object[]{name, defaultValue}, String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        try {
            // SystemProperties is a hidden framework class, so it is reached by reflection; get is
            // static, so the receiver passed to invoke is ignored.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(c, name, defaultValue);
        } catch (Exception e) {
            // Any reflection failure is printed, and defaultValue is returned below.
            ThrowableExtension.printStackTrace(e);
        }
        return defaultValue;
    }
}
