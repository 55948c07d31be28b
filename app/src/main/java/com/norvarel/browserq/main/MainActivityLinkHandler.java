/*
 * Adapts MainActivity.handleTargetTab to the ActivityIntentHandler interface. It passes the
 * activity and bundle through unchanged and returns the boolean it gets back. When the static
 * trampoline handles the call without passThrough, its boxed result is returned instead.
 */
package com.norvarel.browserq.main;

import android.app.Activity;
import android.os.Bundle;

import com.norvarel.browserq.main.a.ActivityIntentHandler;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MainActivityLinkHandler implements ActivityIntentHandler {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    MainActivityLinkHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleIntent(Activity p0, Bundle p1) {
        MethodBeat.i(5508);
        MethodTrampoline sMethodTrampoline = MainActivityLinkHandler.sMethodTrampoline;
        TrampolineResult patchResult;
        boolean booleanValue;
        // Because of short-circuit evaluation, patchResult is assigned only when a trampoline
        // exists. The else branch covers a null trampoline, an unhandled call and passThrough
        // alike.
        if (sMethodTrampoline != null
                && (patchResult = sMethodTrampoline.invoke(1, 1295, this, new Object[]{p0, p1}, boolean.class)).handled
                && !patchResult.passThrough) {
            booleanValue = (Boolean) patchResult.result;
        } else {
            booleanValue = activity.handleTargetTab(p0, p1);
        }
        // There is a single exit after the if/else, so MethodBeat.o runs once whichever branch
        // produced the value.
        MethodBeat.o(5508);
        return booleanValue;
    }
}
