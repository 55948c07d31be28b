/*
 * Opens the web URL stored under "field_target_url" in the bundle through UrlRouter.openWebUrl.
 * Without a trampoline taking over, it always returns false. A static trampoline that handles the
 * call without passThrough returns its own boxed boolean instead.
 */
package com.norvarel.browserq.main.a;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 普通链接处理
 */
public class TargetUrlIntentHandler implements ActivityIntentHandler {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public boolean handleIntent(Activity activity, Bundle data) {
        MethodBeat.i(5528);
        MethodTrampoline sMethodTrampoline = TargetUrlIntentHandler.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1312, this, new Object[]{activity, data}, boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                boolean booleanValue = (Boolean) patchResult.result;
                MethodBeat.o(5528);
                return booleanValue;
            }
        }
        // data must be non-null. getString yields null when the key is missing, and
        // TextUtils.isEmpty treats null and "" the same, so neither opens anything.
        String targetUrl = data.getString("field_target_url");
        if (!TextUtils.isEmpty(targetUrl)) {
            UrlRouter.openWebUrl(activity, targetUrl);
        }
        MethodBeat.o(5528);
        // Returned whether or not a URL was opened, so callers cannot tell from this value that
        // navigation happened.
        return false;
    }
}
