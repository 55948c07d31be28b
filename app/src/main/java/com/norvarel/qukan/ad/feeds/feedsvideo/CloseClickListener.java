/*
 * Turns a tap on the video ad's close button into a close of its FeedVideoAdView, reported as
 * user-controlled and without exposure. create builds the listener, FeedVideoAdView.initView
 * attaches it, and onClick calls close(true, false); both methods defer first to the shared
 * sMethodTrampoline.
 */
package com.norvarel.qukan.ad.feeds.feedsvideo;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class CloseClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final FeedVideoAdView feedView;

    private CloseClickListener(FeedVideoAdView feedView) {
        this.feedView = feedView;
    }

    public static View.OnClickListener create(FeedVideoAdView feedView) {
        // An installed hot patch may take over the call.
        MethodTrampoline sMethodTrampoline = CloseClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15877, null, new Object[]{feedView},
                    View.OnClickListener.class);
            if (result.intercepted && !result.proceed) {
                return (View.OnClickListener)result.value;
            }
        }

        return new CloseClickListener(feedView);
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline sMethodTrampoline = CloseClickListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15876, this, new Object[]{v}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        // With isControl true and exposure false, close removes the view, fires onClose but not
        // onExposure, and cancels any timer, provided the view still has a parent.
        this.feedView.close(true, false);
    }
}
