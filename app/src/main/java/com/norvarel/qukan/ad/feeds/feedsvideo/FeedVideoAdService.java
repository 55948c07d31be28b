package com.norvarel.qukan.ad.feeds.feedsvideo;

/**
 * Service api of the feed video ad, registered by FeedVideoAd.
 */
public interface FeedVideoAdService {
}
