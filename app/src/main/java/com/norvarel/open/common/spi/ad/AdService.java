package com.norvarel.open.common.spi.ad;

import android.content.Context;

/**
 * Shows an ad of a slot (reward videos included) and reports its course to the callback
 * (AdServiceImpl).
 */
public interface AdService {
    /**
     * @param slotId the ad slot
     * @param from   where it is shown, for reports
     */
    void showAd(Context context, String slotId, String from, AdActionCallback callback);

    /** A reward ad: shown like any other ad of its slot. */
    default void showRewardAd(Context context, String slotId, String from, AdActionCallback callback) {
        showAd(context, slotId, from, callback);
    }
}
