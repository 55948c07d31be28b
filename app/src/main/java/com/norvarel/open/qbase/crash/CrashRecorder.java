/*
 * Records crash details passed to the Bugly crash callback into a multi-process MMKV store so they
 * can be read later, then returns the base callback's result. onCrashHandleStart builds one JSON
 * record per crash, using getAppVersion and resolvePackageName, which cache their answers in
 * static fields shared by all instances. Every method first asks the static sMethodTrampoline, and
 * when it reports handled without pass-through, its value replaces the method's own body.
 */
package com.norvarel.open.qbase.crash;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.open.qbase.utils.NativeIdUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.util.Map;

import org.json.JSONObject;

public class CrashRecorder extends CrashReport.CrashHandleCallback {
    /**
     * Lazy caches filled by resolvePackageName and getAppVersion; an empty string means not looked
     * up yet.
     */
    private static String cachedPackageName = "";
    private static String cachedVersionName = "";
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Arguments are boxed into an Object array in declared order, and the returned value
            // is cast straight to Map.
            TrampolineResult patchResult = methodTrampoline.invoke(1, 10245, this, new Object[]{new Integer(crashType), errorType, errorMessage, errorStack}, Map.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Map) patchResult.value;
            }
        }
        // Any failure while building or storing the record is printed and swallowed, so the base
        // callback below is still reached.
        try {
            JSONObject object = new JSONObject();
            object.put("crash_type", crashType);
            object.put("error_type", errorType);
            object.put("error_message", errorMessage);
            object.put("error_stack", errorStack);
            object.put("error_time", System.currentTimeMillis());
            // With no Application the version field is simply omitted; the remaining fields do not
            // depend on it.
            Application application = App.get();
            if (application != null) {
                object.put("version", getAppVersion(application));
            }
            object.put("ov", Build.VERSION.SDK_INT);
            object.put("native_id", NativeIdUtils.getNativeId());
            MMKV mmkv = MMKV.mmkvWithID("_allspark_crash", MMKV.MULTI_PROCESS_MODE);
            // The key is the milliseconds since boot as a decimal string, e.g. 523417 becomes
            // "523417", and the value is the whole record as JSON text, which CrashUploader reads
            // back under the same store ID.
            mmkv.putString(SystemClock.elapsedRealtime() + "", object.toString());
            mmkv.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whatever was stored, the map handed back to the crash reporter is the base class's.
        return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
    }

    private static String getAppVersion(Context context) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(10, 10246, null, new Object[]{context}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.value;
            }
        }
        // A non-empty cache skips the package manager lookup; if versionName comes back null the
        // cache reads as empty and the lookup repeats next call.
        if (!TextUtils.isEmpty(cachedVersionName)) return cachedVersionName;
        try {
            String packageName = resolvePackageName(context);
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            cachedVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a failed lookup this is whatever the cache already held, the empty string if
        // nothing has succeeded.
        return cachedVersionName;
    }

    private static String resolvePackageName(Context context) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(10, 10247, null, new Object[]{context}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.value;
            }
        }
        // The first non-empty package name is kept for the life of the process.
        if (!TextUtils.isEmpty(cachedPackageName)) return cachedPackageName;
        cachedPackageName = context.getPackageName();
        return cachedPackageName;
    }

    @Override
    public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(1, 10248, this, new Object[]{new Integer(crashType), errorType, errorMessage, errorStack}, byte[].class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (byte[]) patchResult.value;
            }
        }
        return super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack);
    }
}
