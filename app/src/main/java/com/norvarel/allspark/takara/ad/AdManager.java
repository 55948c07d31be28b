package com.norvarel.allspark.takara.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.spi.ad.AdService;

/**
 * Entry of the ad test screens: hands each request to the app's AdService.
 */
public class AdManager {

    /**
     * Shows the feed ad of the slot; the container's screen is the ad's context.
     */
    public static void showFeedAd(String adId, ViewGroup container) {
        if (container == null) {
            return;
        }
        ServiceManager.getService(AdService.class).showAd(container.getContext(), adId, "takara_test_feed", null);
    }

    public static void showRewardVideoAd(String adId, Context context) {
        ServiceManager.getService(AdService.class).showRewardAd(context, adId, "takara_test_reward", null);
    }
}
