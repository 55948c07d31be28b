// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// The parameters of one multi-ad request, made with Builder and passed to IMultiAdRequest.invokeADV.
package com.elvenor.advlib.core;

import android.os.Bundle;

public class AdRequestParam {

    /** Answers a request: one call of onADLoaded or of onAdFailed. */
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String error);
    }

    /** Events of a shown reward video. */
    public interface ADRewardVideoListener {
        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);
    }

    private final String adslotID;
    private final String gdtAppID;
    private final int adType;
    private final int adCount;
    private final int bannerWidth;
    private final int bannerHeight;
    private final int picWidth;
    private final int picHeight;
    private final ADLoadListener adLoadListener;
    private final ADRewardVideoListener adRewardVideoListener;
    private Bundle extraBundle;
    private final android.view.ViewGroup adViewContainer;

    private AdRequestParam(Builder builder) {
        adslotID = builder.adslotID;
        gdtAppID = builder.gdtAppID;
        adType = builder.adType;
        adCount = builder.adCount;
        bannerWidth = builder.bannerWidth;
        bannerHeight = builder.bannerHeight;
        picWidth = builder.picWidth;
        picHeight = builder.picHeight;
        adLoadListener = builder.adLoadListener;
        adRewardVideoListener = builder.adRewardVideoListener;
        extraBundle = builder.extraBundle;
        adViewContainer = builder.adViewContainer;
    }

    /** The view group a bidding ad is shown in, when the caller gave one. */
    public android.view.ViewGroup getAdViewContainer() {
        return adViewContainer;
    }

    public String getAdslotID() {
        return adslotID;
    }

    public int getAdType() {
        return adType;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public ADRewardVideoListener getAdRewardVideoListener() {
        return adRewardVideoListener;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public void setExtraBundle(Bundle extraBundle) {
        this.extraBundle = extraBundle;
    }

    public static class Builder {
        private String adslotID;
        private String gdtAppID;
        private int adType;
        private int adCount = 1;
        private int bannerWidth;
        private int bannerHeight;
        private int picWidth;
        private int picHeight;
        private ADLoadListener adLoadListener;
        private ADRewardVideoListener adRewardVideoListener;
        private Bundle extraBundle;
        private android.view.ViewGroup adViewContainer;

        public Builder adViewContainer(android.view.ViewGroup container) {
            this.adViewContainer = container;
            return this;
        }

        public Builder adslotID(String adslotID) {
            this.adslotID = adslotID;
            return this;
        }

        public Builder gdtAppID(String gdtAppID) {
            this.gdtAppID = gdtAppID;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder bannerSize(int width, int height) {
            this.bannerWidth = width;
            this.bannerHeight = height;
            return this;
        }

        public Builder expectedPicSize(int width, int height) {
            this.picWidth = width;
            this.picHeight = height;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            this.adLoadListener = listener;
            return this;
        }

        public Builder adRewardVideoListener(ADRewardVideoListener listener) {
            this.adRewardVideoListener = listener;
            return this;
        }

        public Builder extraBundle(Bundle extraBundle) {
            this.extraBundle = extraBundle;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
