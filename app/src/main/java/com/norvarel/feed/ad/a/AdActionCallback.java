/*
 * Declares one no-argument callback method for signalling an ad action.
 */
package com.norvarel.feed.ad.a;

/**
 * 广告 事件回调接口。
 */
public interface AdActionCallback{

     void onAdAction();
}
