/*
 * Forwards long clicks to the view's onViewLongClicked and returns its consumed flag. An installed
 * trampoline that handles the call without the original supplies that flag instead.
 */
package com.norvarel.qukan.widgets;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RewardLongClickListener implements View.OnLongClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final GlobalRewardAnimationView view;

    RewardLongClickListener(GlobalRewardAnimationView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26893, this, new Object[]{v}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                // The result is unboxed to a primitive boolean, so a null trampoline result throws
                // NullPointerException here.
                return (boolean) trampolineResult.result;
            }
        }

        return view.onViewLongClicked(v);
    }
}
