/*
 * Single shared touch listener that the bottom-sheet dialog installs on its sheet; onTouch returns
 * CommentBottomSheetDialog.consumeTouchEvent unless the static trampoline handles the call first.
 */
package com.norvarel.feed.video.comment.widgets;

import android.view.MotionEvent;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Built once in the static initializer; package-private so the dialog in the same package can
     * use it.
     */
    static final View.OnTouchListener INSTANCE;

    static {
        MethodBeat.i(6152);
        INSTANCE = new ConsumeTouchListener();
        MethodBeat.o(6152);
    }

    /**
     * Private, so nothing outside this class creates another instance.
     */
    private ConsumeTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MethodBeat.i(6151);
        MethodTrampoline sMethodTrampoline = ConsumeTouchListener.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1856, this, new Object[]{v, event}, boolean.class);
            if (result.handled && !result.fallThrough) {
                boolean flag = (boolean) result.value;
                MethodBeat.o(6151);
                return flag;
            }
        }

        boolean flag = CommentBottomSheetDialog.consumeTouchEvent(v, event);
        MethodBeat.o(6151);
        return flag;
    }
}
