/*
 * Handles the error side of an ad request by telling the owning PhotoViewAdFragment to show its
 * fallback image; the Throwable itself is neither inspected nor logged. Instances come only from
 * create. A set sMethodTrampoline that intercepts without calling the original replaces create's
 * return value or ends accept early.
 */
package com.norvarel.qukan.ad.adservice;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

/**
 * @Description: 广告请求异常
 */

public final class ErrorConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;
    private final PhotoViewAdFragment fragment;

    private ErrorConsumer(PhotoViewAdFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(PhotoViewAdFragment fragment) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15658, null, new Object[]{fragment}, Consumer.class);
            if (result.intercepted && !result.callOriginal) {
                return (Consumer) result.returnValue;
            }
        }
        return new ErrorConsumer(fragment);
    }

    @Override
    public void accept(Object throwable) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15657, this, new Object[]{throwable}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        fragment.showFallbackImage();
    }
}
