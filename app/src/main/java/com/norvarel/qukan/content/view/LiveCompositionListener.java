/*
 * Receives the result of the Lottie load that ContentChildLiveStatusBar.bindData starts by URL and
 * hands it back to that bar's setComposition. The result arrives as Object and is cast to
 * LottieComposition, so it must be one; the static sMethodTrampoline may intercept first.
 */
package com.norvarel.qukan.content.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class LiveCompositionListener implements LottieListener {
    public static MethodTrampoline sMethodTrampoline;

    private final ContentChildLiveStatusBar liveStatusBar;

    LiveCompositionListener(ContentChildLiveStatusBar liveStatusBar) {
        this.liveStatusBar = liveStatusBar;
    }

    @Override
    public void onResult(Object composition) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21456, this, new Object[]{composition}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        liveStatusBar.setComposition((LottieComposition) composition);
    }
}
