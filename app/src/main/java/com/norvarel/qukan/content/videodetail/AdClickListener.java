/*
 * Handles a plain view click by passing the captured CpcFeedAd and the clicked view to
 * VideoDetailsActivity.bindAdToView. A set MethodTrampoline may take the call over first.
 */
package com.norvarel.qukan.content.videodetail;

import android.view.View;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class AdClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Fixed at construction, so every click on this listener binds the same ad.
     */
    private final CpcFeedAd adFeedsHolder;

    AdClickListener(final CpcFeedAd adFeedsHolder) {
        this.adFeedsHolder = adFeedsHolder;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21204, this, new Object[]{view}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        VideoDetailsActivity.bindAdToView(adFeedsHolder, view);
    }

}
