/*
 * Stores strings in one SharedPreferences file that is opened lazily. getValue and saveValue both
 * go through getPreferences, which caches the instance in a static field after the first call.
 */
package com.norvarel.framework.coldstart.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ColdStartPreferences {
    public static SharedPreferences getPreferences(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 3119, null, new Object[]{context}, SharedPreferences.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (SharedPreferences) trampolineResult.result;
            }
        }
        // After the first call, later calls reuse the cached instance and ignore the context
        // passed in.
        if (preferences == null) {
            preferences = context.getSharedPreferences("cold_start_sp", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static String getValue(Context context, String key) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 3122, null, new Object[]{context, key}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        // A missing key yields an empty string, so callers cannot tell an absent key from a stored
        // empty value.
        return getPreferences(context).getString(key, "");
    }

    public static void saveValue(Context context, String key, String value) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 3123, null, new Object[]{context, key, value}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // apply updates memory at once and writes to disk asynchronously, so a getValue right
        // afterwards already sees the new value.
        getPreferences(context).edit()
                .putString(key, value)
                .apply();
    }

    /**
     * Holds the cached instance for the life of the process.
     */
    private static SharedPreferences preferences;
    public static MethodTrampoline sMethodTrampoline;
}
