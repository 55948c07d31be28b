package com.quaveza.gcenter.ad.callback;

import com.quaveza.gcenter.support.ad.AdObjectWrapper;

/**
 * 广告统一接口
 */
public interface AdCallback {
    /**
     * 广告加载成功回调
     *
     * @param ad, 广告对象
     */
    void onAdLoaded(AdObjectWrapper ad);

    /**
     * 广告加载失败
     *
     * @param msg 失败信息
     */
    void onAdError(String msg);

    /**
     * 广告展示
     */
    void onAdShown();

    /**
     * 广告视频加载失败
     *
     * @param msg 失败信息
     */
    void onVideoError(String msg);

    /**
     * 广告被跳过
     */
    void onAdSkipped();

    /**
     * 广告被点击
     */
    void onAdClicked();

    /**
     * 广告被关闭
     */
    void onAdClosed();

    /**
     * 广告视频播放完成
     */
    void onVideoComplete();

    /**
     * 广告被领取奖励
     */
    void onReward();

    /**
     * 发起加载流程
     */
    void onAdRequested();
}
