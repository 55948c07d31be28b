// Stand-in for the Privenex "lot" shell ad SDK (cn.privenex), which is not on the class path: no ads are served.
package cn.privenex.bridge.api;

import android.os.Bundle;

/** An ad object of the shell SDK. */
public interface ILotAdObjectProxy {

    /** State events (download, install ...) of an ad. */
    interface ADStateListener {
        void onAdEvent(int eventType, Bundle bundle);
    }
}
