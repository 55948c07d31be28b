/*
 * Forwards every broadcast it receives to onWaked typed as FROM_OTHERS. onWaked and onReceivedCid
 * have empty bodies here, so nothing happens unless a subclass overrides them.
 */
package com.sdk.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MethodBeat.i(2716);
        onWaked(WakedType.FROM_OTHERS, context, intent);
        MethodBeat.o(2716);
    }

    public void onReceivedCid(String cid) {

    }

    public void onWaked(WakedType type, Context context, Intent intent) {

    }
}
