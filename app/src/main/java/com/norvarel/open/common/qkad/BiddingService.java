/*
 * Declares the bidding-ad operations: starting an ad, preloading one with or without a timeout,
 * starting with a data callback, and opening the incentive page for an already loaded CpcFeedAd.
 * Every operation reports back through a BiddingListener.
 */
package com.norvarel.open.common.qkad;

import android.support.annotation.Keep;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;

/**
 * 竞价服务
 */
@Keep
public interface BiddingService {

    // 竞价广告播放
    void startBiddingAd(BiddingModel model, boolean autoAward, BiddingListener listener);

    // 预加载竞价广告
    void preLoadBiddingAd(BiddingModel model, int timeout, boolean startAd, BiddingListener listener);

    // 预加载竞价广告
    void preLoadBiddingAd(BiddingModel model, boolean startAd, BiddingListener listener);

    /**
     * Takes the same model, start flag and listener as the preload overload that has no timeout
     * argument.
     */
    void startBiddingAdWithDataCallback(BiddingModel model, boolean startAd, BiddingListener listener);

    // 跳转cpc广告激励页
    void jumpCpcInciteActivity(BiddingModel model, CpcFeedAd cpcFeedsAdBean, BiddingListener listener);

}
