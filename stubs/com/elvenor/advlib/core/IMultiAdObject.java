// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// A loaded ad, as handed to AdRequestParam.ADLoadListener.onADLoaded. The stand-in SDK loads none.
package com.elvenor.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public interface IMultiAdObject {

    /** Events of an ad bound to a view with bindView. */
    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    /** State events (download, install ...) of a bound ad. */
    interface ADStateListener {
        void onAdEvent(int eventType, Bundle bundle);
    }

    /** Events of a splash ad shown with showSplashView. */
    interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObTimeOver();

        void onObSkip();
    }

    void bindView(ViewGroup container, ADEventListener listener);

    void showRewardVideo(Activity activity);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    /** The ad's data in the older bundle form; may be null. */
    ICliBundle convert2ICliBundle();
}
