/*
 * A View.OnTouchListener that hands each touch to the MoneyView's handleTouch and returns its
 * answer as the consumed flag.
 */
package com.norvarel.task.redRain.money;

import android.view.MotionEvent;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MoneyTouchListener implements View.OnTouchListener {
    public static MethodTrampoline sMethodTrampoline;
    private final MoneyView view;

    MoneyTouchListener(MoneyView view) {
        this.view = view;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MethodBeat.i(9166);
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult result;
        boolean handled;
        // Because of short-circuiting, invoke runs only when a trampoline is set; an intercepted
        // result without proceed supplies the boolean instead, and a null return value would throw
        // on unboxing.
        if (trampoline != null
                && (result = trampoline.invoke(1, 27364, this, new Object[]{v, event}, boolean.class)).intercepted
                && !result.proceed) {
            handled = (Boolean) result.returnValue;
        } else {
            handled = view.handleTouch(v, event);
        }
        MethodBeat.o(9166);
        return handled;
    }
}
