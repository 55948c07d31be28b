/*
 * Binds a FeedAd to an item and exposes whether it is an ad, plus its ad parameters.
 */
package com.norvarel.qukan.ad;

import android.os.Bundle;

import com.norvarel.qukan.ad.feeds.FeedAd;

public interface AdModelHolder {

    FeedAd getAdModel();

    void bindAdModel(FeedAd feedAd);

    boolean isADType();

    Bundle getADParams();

}
