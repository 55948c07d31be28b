/*
 * Callbacks for an ad's lifecycle: load, visibility change, error with code and message, click,
 * close, reward and skip.
 */
package com.norvarel.open.common.spi.ad;

public interface AdActionCallback {

    void onAdLoaded();

    void onAdVisibilityChanged(boolean isVisibleToUser);

    void onAdError(int code, String msg);

    void onAdClicked();

    void onAdClosed();

    void onAdRewarded();

    void onAdSkipped();
}
