/*
 * Routes debug, warn and error messages through one private log method to android.util.Log, gated
 * by the static enabled flag. Each method first offers the call to the shared static
 * MethodTrampoline; when it reports handled and not passThrough, the method returns at once and
 * skips its own body.
 */
package com.norvarel.qukan.content.core.utils;

import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ContentLogger {
    /**
     * Gates every write in log; within this class only disable() assigns it, clearing it to false.
     */
    private static boolean enabled;
    public static MethodTrampoline sMethodTrampoline;

    static {
        // Assigning sMethodTrampoline from outside first initializes this class, so the trampoline
        // is still null here and this call simply clears enabled.
        disable();
    }

    public static void debug(String tag, String msg) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(9, 17264, null, new Object[]{tag, msg}, Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        log("d", tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(9, 17269, null, new Object[]{tag, msg, tr}, Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        log("w", tag, msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(9, 17271, null, new Object[]{tag, msg, tr}, Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        log("e", tag, msg, tr);
    }

    public static void disable() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(9, 17272, null, new Object[0], Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        enabled = false;
    }

    private static void log(String level, String tag, String msg, Throwable tr) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(10, 17273, null, new Object[]{level, tag, msg, tr}, Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        // While enabled is false nothing reaches android.util.Log, whatever the level.
        if (!enabled) {
            return;
        }
        // 65535 matches no case below, so a level other than v, d, i or w keeps it and falls to
        // Log.e.
        char c = 65535;
        // Matches hash codes first and confirms with equals: "d" hashes to 100, "i" to 105, "v" to
        // 118 and "w" to 119. A null level throws here.
        switch (level.hashCode()) {
            case 100:
                if (level.equals("d")) {
                    c = 1;
                    break;
                }
                break;
            case 105:
                if (level.equals("i")) {
                    c = 2;
                    break;
                }
                break;
            case 118:
                if (level.equals("v")) {
                    c = 0;
                    break;
                }
                break;
            case 119:
                if (level.equals("w")) {
                    c = 3;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                Log.v(tag, msg, tr);
                return;
            case 1:
                Log.d(tag, msg, tr);
                return;
            case 2:
                Log.i(tag, msg, tr);
                return;
            case 3:
                Log.w(tag, msg, tr);
                return;
            // Reached for "e", whose hash 101 has no case, so error() logs at error priority, as
            // does any unknown level.
            default:
                Log.e(tag, msg, tr);
                return;
        }
    }
}
