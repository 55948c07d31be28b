/*
 * Receives the CpcFeedAd an ad request emits and hands it to the owning PhotoViewAdFragment's
 * bindAdData; instances come only from create. Both create and accept first consult the static
 * sMethodTrampoline when it is set, and if it intercepts without asking for the original call, its
 * return value replaces the normal result and the normal body is skipped.
 */
package com.norvarel.qukan.ad.adservice;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

/**
 * @Description: 广告请求结果接收
 */

public final class AdInfoConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;
    private final PhotoViewAdFragment fragment;

    private AdInfoConsumer(PhotoViewAdFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(PhotoViewAdFragment fragment) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15656, null, new Object[]{fragment}, Consumer.class);
            if (result.intercepted && !result.callOriginal) {
                return (Consumer) result.returnValue;
            }
        }
        return new AdInfoConsumer(fragment);
    }

    @Override
    public void accept(Object o) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15655, this, new Object[]{o}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // The unchecked cast throws ClassCastException if anything other than a CpcFeedAd is
        // emitted.
        fragment.bindAdData((CpcFeedAd) o);
    }
}
