package com.norvarel.qukan.ad.feeds;

import com.norvarel.qukan.ad.AdTypeEnum;

/**
 * An ad loaded for a feed slot (CPC or native SDK ad); items hold it through AdModelHolder.
 */
public interface FeedAd {

    AdTypeEnum getAdType();
}
