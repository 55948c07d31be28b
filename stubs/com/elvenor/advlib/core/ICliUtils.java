// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.core;

import android.os.Bundle;

public class ICliUtils {

    /** Receives the answer of an AdRequest. */
    public interface AdContentListener {
        void onContentDelivered(ICliBundle bundle);
    }

    /** Events of an ADBanner. */
    public interface BannerStateListener {
        void onADShown();

        void onADEventTriggered(int event, Bundle bundle);

        default void onADDeliveredResult(boolean success, String message) {
        }
    }
}
