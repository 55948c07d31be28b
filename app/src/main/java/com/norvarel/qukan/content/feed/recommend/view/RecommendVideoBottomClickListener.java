/*
 * Forwards each click to the RecommendVideoBottom given at construction, unless a static
 * MethodTrampoline is set and takes the call over.
 */
package com.norvarel.qukan.content.feed.recommend.view;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RecommendVideoBottomClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final RecommendVideoBottom bottom;

    /**
     * Package-private, so only code in this package can create one; the bottom reference is kept
     * for every later click.
     */
    RecommendVideoBottomClickListener(RecommendVideoBottom bottom) {
        this.bottom = bottom;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17706, this, new Object[]{v}, void.class);
            // Only an intercepted result that also declines the original skips the forward; in
            // every other case bottom.onClick still runs.
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        bottom.onClick(v);
    }

}
