/*
 * Declares paired no-argument callbacks for an ad showing and hiding.
 */
package com.norvarel.feed.ad.a;

public interface AdLifecycleCallback {

     void onAdShow();

     void onAdHide();
}
