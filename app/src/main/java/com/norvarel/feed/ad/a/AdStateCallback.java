/*
 * Declares one no-argument callback method through which ad state is reported.
 */
package com.norvarel.feed.ad.a;

public interface AdStateCallback {
    void onAdState();
}
