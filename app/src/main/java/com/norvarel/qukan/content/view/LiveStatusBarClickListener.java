/*
 * Forwards taps on the live status row to ContentChildLiveStatusBar.onClick, keeping the bar as a
 * final reference fixed at construction. The constructor is package-private, so only classes in
 * this package create it; the static sMethodTrampoline may intercept a tap before it is forwarded.
 */
package com.norvarel.qukan.content.view;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class LiveStatusBarClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final ContentChildLiveStatusBar liveStatusBar;

    LiveStatusBarClickListener(ContentChildLiveStatusBar liveStatusBar) {
        this.liveStatusBar = liveStatusBar;
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21455, this, new Object[]{v}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        liveStatusBar.onClick(v);
    }
}
