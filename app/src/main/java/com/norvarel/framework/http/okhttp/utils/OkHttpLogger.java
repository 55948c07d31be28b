/*
 * Writes OkHttp error messages to the Android log under the tag "OkHttp", but only while the
 * private debugEnabled flag is set. An installed sMethodTrampoline is consulted first and can take
 * over the call.
 */
package com.norvarel.framework.http.okhttp.utils;

import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class OkHttpLogger {

    private static boolean debugEnabled = false;
    public static MethodTrampoline sMethodTrampoline;

    public static void logError(String msg) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 4965, null, new Object[]{msg}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        if (debugEnabled) {
            Log.e("OkHttp", msg);
        }
    }

}
