/*
 * Reads device facts: telephony identifiers, Android ID, screen size, OS version, model,
 * manufacturer and brand, manufacturer checks, SIM operator, phone number and a stored random
 * UUID. Every method except getDeviceCode and getAndroidId first asks the shared static
 * sMethodTrampoline and returns its value when the result is handled and not skipped. The device
 * ID and the system Android ID are cached in static fields, and the UUID is kept through
 * PreferenceUtil. Every other value is read fresh on each call. getDeviceCode and getAndroidId
 * simply delegate.
 */
package com.norvarel.framework.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.UUID;

public class DeviceUtils {
    
    /**
     * Stays null until the first getDeviceId call and is never null afterwards; an empty value is
     * looked up again on the next call.
     */
    private static String cachedDeviceId;
    /**
     * Starts empty so the first getSystemAndroidId call looks it up; empty results are retried on
     * later calls.
     */
    private static String cachedAndroidId = "";

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3657, null, new Object[]{context}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        // A null context skips the lookup, and the method ends up returning an empty string.
        if (context != null) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The identifier is only read when READ_PHONE_STATE is granted. Without it, or on
                // any exception, the method returns an empty string rather than null.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    cachedDeviceId = manager.getDeviceId();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (cachedDeviceId == null) {
            cachedDeviceId = "";
        }
        return cachedDeviceId;
    }

    public static String getSecureAndroidId(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3658, null, new Object[]{context}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        try {
            // No caching here: each call queries the secure settings, and any exception, such as
            // one from a null context, yields an empty string.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id + "";
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

    public static String getSystemAndroidId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3659, null, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        if (TextUtils.isEmpty(cachedAndroidId)) {
            // Uses the App singleton instead of a context; a non-empty answer is kept for later
            // calls.
            cachedAndroidId = Settings.System.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return cachedAndroidId;
    }

    public static String getScreenWidth(Activity activity) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3662, null, new Object[]{activity}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // If there is no default display, the metrics keep their default zeros, so the result is
        // "0" rather than an exception.
        if (display != null) {
            display.getMetrics(dm);
        }
        // Returned as text: a 1080-pixel-wide display gives "1080".
        return "" + dm.widthPixels;
    }

    public static String getScreenHeight(Activity activity) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3663, null, new Object[]{activity}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(dm);
        }
        return "" + dm.heightPixels;
    }

    public static String getOsVersion() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3668, null, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3669, null, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        String model = android.os.Build.MODEL;
        // A null or empty model becomes "", so callers never get null.
        if (TextUtils.isEmpty(model)) {
            return "";
        }
        return model;
    }

    public static String getDeviceManufacturer() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3670, null, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        String manufacturer = android.os.Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return "";
        }
        return manufacturer;
    }

    public static String getDeviceBrand() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3671, null, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        String brand = android.os.Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return "";
        }
        return android.os.Build.BRAND;
    }

    public static boolean isHuawei() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3674, null, new Object[0], boolean.class);
            if (result.handled && !result.skipped) {
                return (Boolean) result.value;
            }
        }
        // Case-insensitive, so "huawei" or "Honor" in MANUFACTURER also match. isXiaomi differs
        // and needs the exact string "Xiaomi".
        return "HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public static boolean isXiaomi() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3675, null, new Object[0], boolean.class);
            if (result.handled && !result.skipped) {
                return (Boolean) result.value;
            }
        }
        return "Xiaomi".equals(android.os.Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3676, null, new Object[0], boolean.class);
            if (result.handled && !result.skipped) {
                return (Boolean) result.value;
            }
        }
        // Case-sensitive: DISPLAY must contain "FLYME" in capitals, and a null or empty DISPLAY
        // gives false.
        return !TextUtils.isEmpty(android.os.Build.DISPLAY) && android.os.Build.DISPLAY.contains("FLYME");
    }

    public static String getUuid(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3679, null, new Object[]{context}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        // A fresh 32-character hex UUID with dashes removed is made on every call. It is stored
        // and returned only when no non-empty value is saved under "key_uuid"; otherwise the saved
        // value is returned and the new one discarded.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String cachedUuid = (String) PreferenceUtil.getParam(context, "key_uuid", (Object) "");
        if (TextUtils.isEmpty(cachedUuid)) {
            PreferenceUtil.setParam(context, "key_uuid", (Object) uuid);
            return uuid;
        } else {
            return cachedUuid;
        }
    }

    public static String getSimOperatorType(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3681, null, new Object[]{context}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        // Without READ_PHONE_STATE the method logs an error and returns "0", the same code used
        // for unknown or missing operators.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operatorId = telephonyManager.getSimOperator();
            if (operatorId != null) {
                // getSimOperator gives the MCC plus MNC as one string. Several codes can map to
                // one result: "46000", "46002" and "46007" all give "1".
                if (operatorId.equals("46000") || operatorId.equals("46002")
                        || operatorId.equals("46007")) {
                    // 中国移动
                    return "1";
                } else if (operatorId.equals("46001")) {
                    // 中国联通
                    return "2";
                } else if (operatorId.equals("46003")) {
                    // 中国电信
                    return "3";
                }
            }
            // Reached for a null operator or any code not matched above.
            return "0";
        } else {
            Log.e("adeaz-ads", "request permission READ_PHONE_STATE failed");
            return "0";
        }
    }

    public static String getPhoneNumber(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3684, null, new Object[]{context}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        String phoneNumber = null ;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneNumber = manager.getLine1Number();
            // Keeps the last 11 characters of the trimmed number: "+8613800000000" (14 characters)
            // becomes "13800000000". A shorter or null number, or any exception, leaves the result
            // null.
            if (phoneNumber != null && phoneNumber.trim().length() >= 11) {
                phoneNumber = phoneNumber.trim();
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 11);
            } else {
                phoneNumber = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return phoneNumber;
    }

    public static String getPlatformType() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3667, null, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        // A fixed value; no device state is read.
        return "2";
    }

    /**
     * Shared hook consulted at the start of each method except the two delegating ones below.
     */
    public static MethodTrampoline sMethodTrampoline;

    /** The device code (the same as getDeviceId). */
    public static String getDeviceCode(Context context) {
        // Adds no trampoline check of its own; getDeviceId's check and cache apply.
        return getDeviceId(context);
    }

    /** The same as getSecureAndroidId. */
    public static String getAndroidId(Context context) {
        // Likewise relies on getSecureAndroidId's check; no caching applies.
        return getSecureAndroidId(context);
    }
}
