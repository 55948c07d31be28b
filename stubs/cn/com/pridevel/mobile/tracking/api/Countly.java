// Stand-in for the MMA third-party ad-monitoring SDK (cn.com.pridevel.mobile.tracking), which is not on the
// class path. The real SDK pings the monitoring urls of clicks and exposures; this app makes no network
// calls, so the stand-in only logs the events when logging is on.
package cn.com.pridevel.mobile.tracking.api;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class Countly {
    private static final String TAG = "MMA";
    private static final Countly INSTANCE = new Countly();

    private boolean logging;

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    /** Starts the SDK with the url of its monitoring configuration. */
    public void init(Context context, String configUrl) {
        log("init " + configUrl);
    }

    public void setLogState(boolean logging) {
        this.logging = logging;
    }

    public void onClick(String url) {
        log("click " + url);
    }

    public void onExpose(String url, View adView) {
        log("expose " + url);
    }

    /** impressionType: how the exposure was measured (1: shown). */
    public void onExpose(String url, View adView, int impressionType) {
        log("expose " + url + " type " + impressionType);
    }

    /** playType: how the video was played (seconds watched, as the host reports it). */
    public void onVideoExpose(String url, View videoView, int playType) {
        log("video expose " + url + " play " + playType);
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
