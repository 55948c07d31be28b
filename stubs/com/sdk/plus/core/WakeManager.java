// Stand-in for the "sdk.plus" wake-up SDK (com.sdk.plus), which is not on the class path.
// Takes the wake-ups of EnhActivity and EnhService. The real SDK reports them to its server; this app
// makes no network calls, so the stand-in logs each one.
package com.sdk.plus.core;

import android.content.Context;
import android.content.Intent;

import com.sdk.plus.WakedType;
import com.sdk.plus.util.LogUtils;

public final class WakeManager {
    private static final WakeManager INSTANCE = new WakeManager();

    private WakeManager() {
    }

    public static WakeManager getInstance() {
        return INSTANCE;
    }

    public void dispatchWake(WakedType type, Context context, Intent intent) {
        LogUtils.log("WakeManager", "waked " + type + (intent == null ? "" : " by " + intent));
    }
}
