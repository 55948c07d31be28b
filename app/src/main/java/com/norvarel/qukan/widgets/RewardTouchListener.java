/*
 * Routes touch events to the view's onViewTouched and returns whether the event was consumed. An
 * installed trampoline may handle the call first and return its own flag instead.
 */
package com.norvarel.qukan.widgets;

import android.view.MotionEvent;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RewardTouchListener implements View.OnTouchListener {
    public static MethodTrampoline sMethodTrampoline;
    private final GlobalRewardAnimationView view;

    RewardTouchListener(GlobalRewardAnimationView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (sMethodTrampoline != null) {
            // The source view and the event are passed in the listener's parameter order.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26894, this, new Object[]{v, event}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }

        return view.onViewTouched(v, event);
    }
}
