/*
 * Converts dp to pixels and reads screen sizes from the default display through the Context's
 * WindowManager. Every method except getScreenHeight first offers its arguments to
 * sMethodTrampoline when one is set. If that result is intercepted and not passed through, it is
 * returned; otherwise the method runs its own code. Those same methods bracket their work with
 * MethodBeat.i and MethodBeat.o, using one number per method and calling o before each return.
 */
package com.norvarel.bridge.util;

import android.content.Context;
import android.view.WindowManager;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ScreenUtils
{

    /**
     * Checked at the start of each traced method; while it is null every call takes the local
     * computation.
     */
    public static MethodTrampoline sMethodTrampoline;

    public static int dp2px(float f)
    {
        MethodBeat.i(5330);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1127, null, new Object[]{new Float(f)}, Integer.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(5330);
                return intValue;
            }
        }
        // Without a context from BridgeServices the value comes back unscaled and truncated toward
        // zero, so 3.7 gives 3.
        Context context2 = BridgeServices.getContext();
        if (context2 == null) {
            MethodBeat.o(5330);
            return (int) f;
        }
        // Adding 0.5 before the int cast rounds the result: 10 dp at density 2.75 is 27.5, plus
        // 0.5 is 28.0, giving 28.
        int f2 = (int) ((f * context2.getResources().getDisplayMetrics().density) + 0.5f);
        MethodBeat.o(5330);
        return f2;
    }


    public static int getScreenWidth(Context context)
    {
        MethodBeat.i(5331);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1128, null, new Object[]{context}, Integer.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(5331);
                return intValue;
            }
        }
        // A null context or a missing WindowManager yields 0 rather than a width.
        if (context == null) {
            MethodBeat.o(5331);
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int i = 0;
        if (windowManager != null) {
            i = windowManager.getDefaultDisplay().getWidth();
        }
        MethodBeat.o(5331);
        return i;
    }


    /**
     * This method has no trampoline check and no MethodBeat tracing; a null context or
     * WindowManager gives 0.
     */
    public static int getScreenHeight(Context context)
    {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? 0 : windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * Computes the same default-display width as getScreenWidth, but is traced and hooked under
     * its own numbers.
     */
    public static int getDisplayWidth(Context context)
    {
        MethodBeat.i(5332);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1129, null, new Object[]{context}, Integer.TYPE);
            if (invoke.intercepted && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(5332);
                return intValue;
            }
        }
        if (context == null) {
            MethodBeat.o(5332);
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int i = 0;
        if (windowManager != null) {
            i = windowManager.getDefaultDisplay().getWidth();
        }
        MethodBeat.o(5332);
        return i;
    }

}
