/*
 * Forwards clicks to the owning view's onViewClicked. An installed static trampoline sees the
 * click first and drops it when it handles the call without asking for the original.
 */
package com.norvarel.qukan.widgets;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RewardClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final GlobalRewardAnimationView view;

    RewardClickListener(GlobalRewardAnimationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26892, this, new Object[]{v}, void.class);
            // Both flags matter: if the call is handled but callOriginal is still set, it falls
            // through to the view.
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        view.onViewClicked(v);
    }
}
