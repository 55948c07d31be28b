/*
 * Callback interface with a single no-argument onComplete notification method.
 */
package com.norvarel.qukan.ad.adservice;

public interface AdCallback {
    void onComplete();
}
