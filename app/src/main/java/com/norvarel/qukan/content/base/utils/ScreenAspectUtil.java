/*
 * Computes the screen's height-to-width ratio and, through isLongScreen, calls a screen long when
 * that ratio passes a fixed threshold. Each method first offers the call to an installed
 * trampoline and returns its result only when it reports the call handled without pass-through.
 */
package com.norvarel.qukan.content.base.utils;

import android.content.Context;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ScreenAspectUtil {
    public static MethodTrampoline sMethodTrampoline;

    public static float getScreenAspectRatio(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 17117, null, new Object[]{context}, Float.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (float) trampolineResult.result;
            }
        }
        // Height over width: a screen 2340 high and 1080 wide gives about 2.17.
        return (ScreenUtil.getScreenHeight(context) * 1.0f / ScreenUtil.getScreenWidth(context));
    }

    public static boolean isLongScreen(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 17118, null, new Object[]{context}, Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (boolean) trampolineResult.result;
            }
        }
        // The comparison is strict: 2340 by 1080 (about 2.17) is long, while 1800 by 1080 (about
        // 1.67) is not.
        return getScreenAspectRatio(context) > 1.7777778f;
    }
}
