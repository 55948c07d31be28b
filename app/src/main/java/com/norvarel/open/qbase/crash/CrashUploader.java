/*
 * Drains the crash records stored by CrashRecorder in the shared multi-process MMKV store, sending
 * each as a tracking event and deleting it afterwards. uploadStoredCrashes runs only in the main
 * process and walks every key; reportCrash flattens one JSON record into a string map;
 * annotateReport tags that map with an owning SDK, chosen by which known package prefix appears in
 * the stack text. Each method first lets the static sMethodTrampoline take over the call.
 */
package com.norvarel.open.qbase.crash;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.ProcessNameUtils;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CrashUploader {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Maps package prefixes to the tag written as "belongs"; every prefix maps to the same tag, so
     * the order in which prefixes are tried never changes the result.
     */
    private static Map<String, String> packagePrefixes = new HashMap();

    static {
        packagePrefixes.put("com.norvarel.qukan", "allspark");
        packagePrefixes.put("com.norvarel.qu.open", "allspark");
        packagePrefixes.put("com.norvarel.platform", "allspark");
        packagePrefixes.put("com.norvarel.open", "allspark");
        packagePrefixes.put("com.norvarel.framework", "allspark");
        packagePrefixes.put("com.norvarel.compontent", "allspark");
        packagePrefixes.put("com.norvarel.bridge", "allspark");
        packagePrefixes.put("com.innotech", "allspark");
    }

    public static void uploadStoredCrashes(Context context) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(9, 10249, null, new Object[]{context}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Other processes return without touching the store.
        if (!ProcessNameUtils.isMainProcess(context)) return;
        MMKV mmkv = null;
        try {
            mmkv = MMKV.mmkvWithID("_allspark_crash", MMKV.MULTI_PROCESS_MODE);
            String[] keys = mmkv.allKeys();
            // An empty store returns here; the finally block still closes it.
            if (keys == null || keys.length < 1) return;
            for (String key : keys) {
                String json = mmkv.getString(key, "");
                // Entries holding an empty string are neither reported nor removed.
                if (!TextUtils.isEmpty(json)) {
                    // reportCrash catches its own exceptions, so the key below is removed even
                    // when the record is malformed JSON.
                    reportCrash(json, context);
                    mmkv.remove(key);//删除
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mmkv != null) mmkv.close();
        }
    }

    private static void reportCrash(String json, Context context) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(10, 10250, null, new Object[]{json, context}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        try {
            // Every value is flattened to its string form, so numbers such as crash_type 2 or ov
            // 33 are sent as "2" and "33".
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            HashMap<String, String> map = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                map.put(key, value == null ? "" : value.toString());
            }
            // Tagging runs on the flattened map because it reads error_stack as a string and may
            // remove it.
            annotateReport(map);
            // Topic, event, page and platform are fixed; only the extendInfo map differs between
            // crashes.
            DataTracker.newInnoEvent()
                    .topic("mid_allspark")
                    .event("allspark_error")
                    .page("allspark_app")
                    .platform("android")
                    .extendInfo(map)
                    .track();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void annotateReport(HashMap<String, String> ext) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult patchResult = methodTrampoline.invoke(10, 10251, null, new Object[]{ext}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (ext == null) return;
        //打标
        String belongs = "unknown";
        String errorStackTrace = ext.get("error_stack");
        Set<String> packages = packagePrefixes.keySet();
        // HashMap order is unspecified and the first prefix found wins; a stack containing "at
        // com.innotech.Foo.run" sets belongs to that prefix's tag, while one with only java.lang
        // frames stays "unknown".
        for (String pack : packages) {
            // A missing or empty stack stops the search at once, leaving belongs as "unknown".
            if (TextUtils.isEmpty(errorStackTrace)) break;
            // contains rather than startsWith, so a prefix matches anywhere in the stack text,
            // e.g. inside "at com.norvarel.open.X.run".
            if (errorStackTrace.contains(pack)) {
                //所属SDK
                belongs = packagePrefixes.get(pack);
                break;
            }
        }
        // The tag and a fixed SDK version string are added to every non-null map, matched or not.
        ext.put("belongs", belongs);
        //allspark SDK 版本号
        ext.put("allspark_version", "1.0.0");

        if ("unknown".equals(belongs)) {
            //非allspark的错误 上报到allspark也不需要错误堆栈
            ext.remove("error_stack");
        }
    }
}
