/*
 * Click listener for the coin reward view of a RecommendVideoBottom: unless the static hot-patch
 * hook takes over the call, it forwards the click to the bar's own onClick.
 */
package com.norvarel.qukan.content.feed.recommend.view;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class CoinClickListener implements View.OnClickListener {
    // hot-patch hook, checked at the start of each method
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The bar that receives forwarded clicks. The package-private constructor sets it once and it
     * never changes.
     */
    private final RecommendVideoBottom bottomBar;

    CoinClickListener(RecommendVideoBottom bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17704, this, new Object[]{v}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.bottomBar.onClick(v);
    }
}
