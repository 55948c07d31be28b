/*
 * Passes the "data" string extra of each received broadcast to the linked WebDialog's
 * loadSdkParams, unless the static MethodTrampoline takes over the call.
 */
package com.norvarel.qukan.content.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class SdkParamsReceiver extends BroadcastReceiver {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Must be set before a broadcast arrives, since onReceive uses it with no null check.
     */
    WebDialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17297, this, new Object[]{context, intent}, Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        // The intent must carry extras, because getExtras() is null otherwise.
        Bundle arg = intent.getExtras();
        this.dialog.loadSdkParams(arg.getString("data"));
    }
}
