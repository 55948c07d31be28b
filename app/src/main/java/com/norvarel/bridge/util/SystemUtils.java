/*
 * Wraps Android system services for telephony, packages, clipboard, permissions, battery and
 * vibration in static helpers that return plain values. Each method first offers its arguments to
 * sMethodTrampoline when it is set and returns that result when it is intercepted and not passed
 * through; otherwise it runs its own code, with MethodBeat.o called on each normal exit.
 * canHandleUri goes through queryActivitiesForUri, which builds a view intent and hands it to
 * queryIntentActivities, and getChargingType relies on isCharging. The subscriber ID is kept in
 * cachedSubscriberId across calls. Several methods return 0, an empty string, false or an empty
 * list for a null context instead of querying.
 */
package com.norvarel.bridge.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.open.averse.RiskAverseManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemUtils
{

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Starts empty and is filled only by getSubscriberId; all callers share it, and it is returned
     * unchanged whenever no context is given.
     */
    public static String cachedSubscriberId = "";

    public static String getPhoneNumber(Context context)
    {
        MethodBeat.i(5314);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1111, null, new Object[]{context}, String.class);
            if (invoke.intercepted && !invoke.passThrough) {
                String phoneNumber = (String) invoke.result;
                MethodBeat.o(5314);
                return phoneNumber;
            }
        }
        // The TelephonyManager is looked up before the permission check, so callers must pass a
        // non-null context even when the permission is missing.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any result other than PERMISSION_GRANTED takes the empty-string exit.
        if (ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_NUMBERS") != PackageManager.PERMISSION_GRANTED) {
            MethodBeat.o(5314);
            return "";
        }
        String line1Number = telephonyManager.getLine1Number();
        MethodBeat.o(5314);
        return line1Number;
    }


    public static boolean isDeviceRooted()
    {
        MethodBeat.i(5315);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1112, null, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(5315);
                return booleanValue;
            }
        }

        // Looks for an executable regular file named su in each PATH directory; for example, PATH
        // "/sbin:/system/bin" checks /sbin/su, then /system/bin/su, and stops at the first match.
        String env_path = System.getenv("PATH");
        if (!TextUtils.isEmpty(env_path)) {
            String[] path = env_path.split(":");
            // String.split drops trailing empty strings, so a PATH made only of colons such as
            // "::" yields an empty array and no file is checked.
            if (path.length > 0) {
                for (String p : path) {
                    File suFile = new File(p + "/su");
                    if (suFile.isFile()) {
                        // A file that exists but that this process cannot execute does not count,
                        // and the search moves on to the next directory.
                        if (suFile.canExecute()) {
                            MethodBeat.o(5315);
                            return true;
                        }
                    }
                }
            }
        }

        MethodBeat.o(5315);
        return false;
    }

    public static String getSubscriberId(Context context)
    {
        MethodBeat.i(5316);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1113, null, new Object[]{context}, String.class);
            if (invoke.intercepted && !invoke.passThrough) {
                String subscriberId = (String) invoke.result;
                MethodBeat.o(5316);
                return subscriberId;
            }
        }
        // With no context nothing can be queried, so the cached value is returned; it stays ""
        // until a lookup has stored something.
        if (context == null) {
            String subscriberId = cachedSubscriberId;
            MethodBeat.o(5316);
            return subscriberId;
        }
        // The lookup runs only while the cache is empty and READ_PHONE_STATE is granted. If
        // getSubscriberId returns null, TextUtils.isEmpty treats the cache as empty again, so the
        // next call with a context retries.
        if (TextUtils.isEmpty(cachedSubscriberId) && PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PermissionChecker.PERMISSION_GRANTED) {
            cachedSubscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        }
        String subscriberId = cachedSubscriberId;
        MethodBeat.o(5316);
        return subscriberId;
    }


    public static ArrayList<String> getInstalledPackageNames(Context context)
    {
        MethodBeat.i(5317);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1114, null, new Object[]{context}, ArrayList.class);
            if (invoke.intercepted && !invoke.passThrough) {
                ArrayList<String> arrayList = (ArrayList) invoke.result;
                MethodBeat.o(5317);
                return arrayList;
            }
        }
        // A null context gives a fresh empty list rather than null, so callers can iterate the
        // result directly.
        if (context == null) {
            ArrayList<String> arrayList2 = new ArrayList<>();
            MethodBeat.o(5317);
            return arrayList2;
        }
        ArrayList<String> arrayList3 = new ArrayList<>();
        try {
            // GET_META_DATA is passed to the query, but only each application's packageName is
            // kept.
            for (ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
                arrayList3.add(applicationInfo.packageName);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(5317);
        return arrayList3;
    }

    public static boolean canHandleUri(Context context, String url)
    {
        MethodBeat.i(5318);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1115, null, new Object[]{context, url}, Boolean.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(5318);
                return booleanValue;
            }
        }
        // the query yields null when it fails
        List<ResolveInfo> activities = queryActivitiesForUri(context, url);
        // True only when at least one activity resolves; a null list from a failed query and an
        // empty list both give false.
        if (activities != null && activities.size() > 0) {
            MethodBeat.o(5318);
            return true;
        }
        MethodBeat.o(5318);
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<ResolveInfo> queryActivitiesForUri(Context context, String url)
    {
        MethodBeat.i(5319);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 1116, null, new Object[]{context, url}, List.class);
            if (invoke.intercepted && !invoke.passThrough) {
                List list = (List) invoke.result;
                MethodBeat.o(5319);
                return list;
            }
        }
        // Wraps the url in an ACTION_VIEW intent, so the query asks which activities can display
        // that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        List<ResolveInfo> queryIntentActivities = queryIntentActivities(context, intent);
        MethodBeat.o(5319);
        return queryIntentActivities;
    }


    private static List<ResolveInfo> queryIntentActivities(Context context, Intent intent)
    {
        MethodBeat.i(5320);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 1117, null, new Object[]{context, intent}, List.class);
            if (invoke.intercepted && !invoke.passThrough) {
                List list = (List) invoke.result;
                MethodBeat.o(5320);
                return list;
            }
        }
        List<ResolveInfo> list2 = null;

        try {
            // A null context or intent throws a NullPointerException that the catch below prints,
            // so the method returns null. canHandleUri treats that null as no handler.
            if (context != null && intent != null) {
                PackageManager pm = context.getPackageManager();
                // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT,
                // which are the ones an implicit startActivity can launch.
                list2 = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            } else {
                NullPointerException exception = new NullPointerException("Arguments cannot be null!");
                throw exception;
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(5320);
        return list2;
    }

    public static void copyToClipboard(Context context, String text)
    {
        MethodBeat.i(5321);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1118, null, new Object[]{context, text}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(5321);
                return;
            }
        }
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
        // The clip above is stored without a label. Because a Toast is shown afterwards, this must
        // run on a thread with a Looper, such as the main thread.
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        MethodBeat.o(5321);
    }


    /**
     * Returns the first item of the primary clip as text, or "" when there is no primary clip or
     * the item has no text.
     */
    public static String getClipboardText(Context context)
    {
        MethodBeat.i(5322);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1119, null, new Object[]{context}, String.class);
            if (invoke.intercepted && !invoke.passThrough) {
                String text = (String) invoke.result;
                MethodBeat.o(5322);
                return text;
            }
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            //noinspection ConstantConditions
            CharSequence clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            String charSequence = clipText == null ? "" : clipText.toString();
            MethodBeat.o(5322);
            return charSequence;
        }
        MethodBeat.o(5322);
        return "";
    }


    public static boolean isPermissionGranted(Context context, String permission)
    {
        MethodBeat.i(5323);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1120, null, new Object[]{context, permission}, Boolean.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(5323);
                return booleanValue;
            }
        }
        // A null context cannot be checked, so it reports the permission as not granted.
        if (context == null) {
            MethodBeat.o(5323);
            return false;
        } else if (-1 == context.getPackageManager().checkPermission(permission, context.getPackageName())) {
            // Reached when PackageManager.checkPermission returns -1, the PERMISSION_DENIED value;
            // any other result counts as granted. The warning names the permission before false is
            // returned.
            Log.w("bridge-permission", "required permission not granted . permission = " + permission);
            MethodBeat.o(5323);
            return false;
        } else {
            MethodBeat.o(5323);
            return true;
        }
    }

    public static void requestPermissions(Activity activity, int i, String[] strArr)
    {
        MethodBeat.i(5324);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1121, null, new Object[]{activity, new Integer(i), strArr}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(5324);
                return;
            }
        }
        if (activity == null) {
            MethodBeat.o(5324);
            return;
        }
        // Runtime permission requests exist only from Android M on, so on older versions nothing
        // is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission array is passed before i here, the reverse of this method's own
            // parameter order.
            RiskAverseManager.requestPermissions(activity, strArr, i);
        }
        MethodBeat.o(5324);
    }

    public static int getSimOperatorType(Context context)
    {
        MethodBeat.i(5325);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1122, null, new Object[]{context}, Integer.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(5325);
                return intValue;
            }
        }
        try {
            // getSimOperator returns the SIM's MCC+MNC code. Any exception, such as one from a
            // null context, is caught below and gives 5.
            String simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            // Worked mapping: a null or empty code gives 5; "46000", "46002", "46004" and "46007"
            // give 1; "46001", "46006" and "46009" give 2; "46003", "46005" and "46011" give 3;
            // any other code gives 4.
            if (TextUtils.isEmpty(simOperator)) {
                MethodBeat.o(5325);
                return 5;
            } else if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46004") || simOperator.equals("46007")) {
                MethodBeat.o(5325);
                return 1;
            } else if (simOperator.equals("46001") || simOperator.equals("46006") || simOperator.equals("46009")) {
                MethodBeat.o(5325);
                return 2;
            } else if (simOperator.equals("46003") || simOperator.equals("46005")) {
                MethodBeat.o(5325);
                return 3;
            } else if (simOperator.equals("46011")) {
                MethodBeat.o(5325);
                return 3;
            } else {
                MethodBeat.o(5325);
                return 4;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            MethodBeat.o(5325);
            return 5;
        }
    }


    public static float getBatteryLevel(Context context)
    {
        MethodBeat.i(5326);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1123, null, new Object[]{context}, Float.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                float floatValue = ((Float) invoke.result).floatValue();
                MethodBeat.o(5326);
                return floatValue;
            }
        }
        // Registering a null receiver records nothing and returns the current sticky
        // ACTION_BATTERY_CHANGED intent, or null when there is none, which gives 0.0.
        Intent registerReceiver = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (registerReceiver == null) {
            MethodBeat.o(5326);
            return 0.0f;
        }
        // The level is divided by the scale as floats, so a level of 45 on a scale of 100 gives
        // 0.45. If both extras were missing, the two -1 defaults would give 1.0.
        float intExtra = ((float) registerReceiver.getIntExtra("level", -1)) / ((float) registerReceiver.getIntExtra("scale", -1));
        MethodBeat.o(5326);
        return intExtra;
    }

    public static int getChargingType(Context context)
    {
        MethodBeat.i(5327);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1124, null, new Object[]{context}, Integer.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(5327);
                return intValue;
            }
        }
        Intent registerReceiver = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (registerReceiver == null) {
            MethodBeat.o(5327);
            return 0;
        } else if (!isCharging(registerReceiver.getIntExtra("status", 0))) {
            MethodBeat.o(5327);
            return 1;
        } else {
            // A plugged value of 1 is BatteryManager.BATTERY_PLUGGED_AC and gives 2, and 2 is
            // BATTERY_PLUGGED_USB and gives 3. Wireless or a missing extra falls through to 0, the
            // same value as no battery intent.
            switch (registerReceiver.getIntExtra("plugged", -1)) {
                case 1:
                    MethodBeat.o(5327);
                    return 2;
                case 2:
                    MethodBeat.o(5327);
                    return 3;
                default:
                    MethodBeat.o(5327);
                    return 0;
            }
        }
    }


    private static boolean isCharging(int status)
    {
        MethodBeat.i(5328);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 1125, null, new Object[]{new Integer(status)}, Boolean.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(5328);
                return booleanValue;
            }
        }
        // 2 is BatteryManager.BATTERY_STATUS_CHARGING; full, discharging, not-charging and unknown
        // all give false.
        boolean charging = status == 2;
        MethodBeat.o(5328);
        return charging;
    }

    /**
     * durationMs is the duration in milliseconds. A device without a vibrator service returns
     * quietly.
     */
    public static void vibrate(Context context, long durationMs)
    {
        MethodBeat.i(5329);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1126, null, new Object[]{context, new Long(durationMs)}, Void.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(5329);
                return;
            }
        }
        // Callers must pass a non-null context, because the vibrator service is looked up from it
        // directly.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            MethodBeat.o(5329);
            return;
        }
        // The one-argument vibrate call runs a single pulse of durationMs milliseconds.
        vibrator.vibrate(durationMs);
        MethodBeat.o(5329);
    }


}
