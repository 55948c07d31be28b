// Stand-in for the TTShell ad SDK (com.ttshell.sdk), which is not on the class path: no ads are served.
package com.ttshell.sdk.api.config;

import android.content.Context;
import android.util.Log;

public final class TTObSdk {
    private static volatile TTObConfig config;

    private TTObSdk() {
    }

    /** Starts the SDK with config (the first call counts). */
    public static synchronized void init(Context context, TTObConfig obConfig) {
        if (config != null || obConfig == null) {
            return;
        }
        config = obConfig;
        if (obConfig.isDebug()) {
            Log.d("TTObSdk", "init " + obConfig.getAppId() + " " + obConfig.getAppName());
        }
    }

}
