package com.norvarel.qukan.ad.feeds.feedsvideo;

/**
 * Told by FeedVideoAdView when its ad is seen and when it is closed.
 */
public interface FeedVideoAdCallback {

    void onExposure();

    void onClose();
}
