/*
 * Declares paired no-argument callbacks for a view being attached and detached.
 */
package com.norvarel.feed.ad.a;

public interface AdViewCallback {
     void onViewAttached();
     void onViewDetached();
}
