/*
 * Forwards an HTTP result to the DetailRecommendFragment it was built with. It passes all four
 * arguments unchanged to onRecommendResult unless an installed trampoline handles the call first.
 */
package com.norvarel.qukan.content.newsdetail.recommend;

import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RecFragmentCallback implements HttpCallback {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set once in the constructor and used in onResponse with no null check, so the caller must
     * pass a non-null fragment.
     */
    private final DetailRecommendFragment fragment;

    RecFragmentCallback(DetailRecommendFragment fragment) {
        this.fragment = fragment;
    }

    // HttpCallback interface implementation
    @Override
    public void onResponse(boolean flag, int status, String msg, Object data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20478, this, new Object[]{Boolean.valueOf(flag), Integer.valueOf(status), msg, data}, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        fragment.onRecommendResult(flag, status, msg, data);
    }
}
