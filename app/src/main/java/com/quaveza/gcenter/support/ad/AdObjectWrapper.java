/*
 * Holds a loaded ad object from the SDK and lets callers show it as a rewarded video on a given
 * activity.
 */
package com.quaveza.gcenter.support.ad;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.elvenor.advlib.core.IMultiAdObject;

public class AdObjectWrapper {

    private IMultiAdObject adObject;

    public AdObjectWrapper(@NonNull IMultiAdObject adObject) {
        this.adObject = adObject;
    }

    /**
     * A null activity is ignored; otherwise the show call is posted to the activity's UI thread.
     */
    public void showVideo(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adObject.showRewardVideo(activity);
                }
            });
        }
    }
}
