/*
 * Records where a touch on an ad view starts and ends, in raw screen coordinates, and hands both
 * points to an AdClickListener for use when the click fires. On its own path it returns false, so
 * the view still processes the event and can go on to produce the click itself.
 */
package com.norvarel.qukan.ad.listener;

import android.view.MotionEvent;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AdTouchListener implements View.OnTouchListener {

    // Hook for hot patches; when set, calls go through it first.
    public static MethodTrampoline sMethodTrampoline;
    AdClickListener listener;

    public AdTouchListener(AdClickListener listener){
        this.listener = listener;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 15935, this, new Object[]{v, event}, boolean.class);
            if (result.handled && !result.proceed) {
                // Unboxing a null value here throws NullPointerException, so an intercepting hook
                // must supply a Boolean.
                return (Boolean) result.value;
            }
        }
        if(listener == null)
            return false;
        // Move and cancel events are ignored, so after a cancelled gesture the last down point
        // stays recorded.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                listener.recordDown(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                listener.recordUp(event.getRawX(), event.getRawY());
                break;
        }
        return false;
    }
}
