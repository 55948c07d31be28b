// Stand-in for the Talrafen SDK's RemoteDexManager (com.talrafen.internal), which is not on the class path.
// The real manager downloads and loads remote code; this build loads no remote code, so the class loader
// stays null and every load is reported as failed, on the main thread.
package com.talrafen.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class RemoteDexManager {
    /** The loader of the remote code; never set here. */
    static volatile ClassLoader dexClassLoader;

    RemoteDexManager(Context context, final LoadCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }
}
