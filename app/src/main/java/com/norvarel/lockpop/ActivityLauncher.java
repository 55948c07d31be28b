/*
 * Starts an Activity from any Context and reports whether the start call went through without
 * throwing. launchActivity is the entry point and always asks for the PendingIntent route,
 * delegating to launchActivityOrPending. For an Activity context that method calls startActivity
 * directly. Otherwise it adds FLAG_ACTIVITY_NEW_TASK, optionally tries a one-shot PendingIntent,
 * and falls back to startActivity if that throws. Each method first offers the call to
 * sMethodTrampoline and returns the patch's result when the patch both supports and handles it.
 */
package com.norvarel.lockpop;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ActivityLauncher {
    /**
     * Pre-incremented before each PendingIntent is built, so successive calls use request codes 1,
     * 2, 3 and so on; because PendingIntent matching compares request codes, a new code keeps each
     * send from reusing an earlier PendingIntent.
     */
    public static int requestCode;
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 非 Activity 上下文时优先以 PendingIntent 启动
     */
    public static boolean launchActivity(Context context, Intent intent) {
        // Every return path below calls MethodBeat.o with this same id, so an added early return
        // must do the same.
        MethodBeat.i(7869);
        // 存在热修复补丁时交由补丁处理
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 7246, null, new Object[]{context, intent}, boolean.class);
            if (patchResult.supported && !patchResult.passThrough) {
                boolean value = (Boolean) patchResult.result;
                MethodBeat.o(7869);
                return value;
            }
        }
        // Passing true means a non-Activity context tries the PendingIntent first and uses plain
        // startActivity only if that throws.
        boolean launched = launchActivityOrPending(context, intent, true);
        MethodBeat.o(7869);
        return launched;
    }

    /**
     * @param preferPendingIntent true 时非 Activity 上下文优先 PendingIntent，
     *                            失败再降级 startActivity
     */
    public static boolean launchActivityOrPending(Context context, Intent intent, boolean preferPendingIntent) {
        MethodBeat.i(7870);
        // 存在热修复补丁时交由补丁处理
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 7247, null,
                    new Object[]{context, intent, new Boolean(preferPendingIntent)}, boolean.class);
            if (patchResult.supported && !patchResult.passThrough) {
                boolean value = (Boolean) patchResult.result;
                MethodBeat.o(7870);
                return value;
            }
        }
        // An Activity context never uses the PendingIntent path, and a failure here returns false
        // with no fallback.
        if (context instanceof Activity) {
            try {
                context.startActivity(intent);
                MethodBeat.o(7870);
                return true;
            } catch (Exception e1) {
                Log.e("screenlock", "context is  activity error" + e1.getMessage());
                MethodBeat.o(7870);
                return false;
            }
        }
        // A start from outside an Activity needs a new task; the flag is added to the caller's
        // Intent object itself and applies to both routes below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (preferPendingIntent) {
            try {
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, ++requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
                pendingIntent.send();
                MethodBeat.o(7870);
                return true;
            } catch (Exception e) {
                // The exception is only logged, and control falls through to the direct
                // startActivity attempt.
                Log.e("screenlock", "PendingIntent.getActivity is error" + e.getMessage());
            }
        }

        try {
            context.startActivity(intent);
            MethodBeat.o(7870);
            return true;
        } catch (Exception e) {
            Log.e("screenlock", "context is not activity error" + e.getMessage());
            MethodBeat.o(7870);
            return false;
        }
    }
}
