// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// The SDK's full-screen reward video. The stand-in plays nothing: showInciteVideo reports, in order and
// on the main thread, that the video was shown, completed, rewarded and closed.
package com.elvenor.advlib.ui.front;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class InciteADActivity {

    public static void showInciteVideo(Activity activity, String adSlotId, Bundle extras, final InciteVideoListener listener) {
        if (listener == null) {
            return;
        }
        final Bundle info = new Bundle();
        info.putString("adslot_id", adSlotId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow(info);
                listener.onVideoComplete(info);
                listener.onReward(info);
                listener.onADClose(info);
            }
        });
    }
}
