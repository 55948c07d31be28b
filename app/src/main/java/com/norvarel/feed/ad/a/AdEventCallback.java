/*
 * Declares one no-argument callback method for reporting an ad event.
 */
package com.norvarel.feed.ad.a;

/**
 * 广告 事件回调接口。
 */
public interface AdEventCallback {

     void onAdEvent();

}
