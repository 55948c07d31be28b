/*
 * Wraps an activity's content frame in a FrameLayout so that MainActivity hears about each
 * completed draw. wrapContentView moves the android.R.id.content view inside a new wrapper and
 * adds the wrapper to the frame's old parent. From then on, the wrapper's dispatchDraw reports
 * "draw_finish" through appStartTime after every pass. Both methods first defer to the static
 * sMethodTrampoline and skip their body when it intercepts the call without asking for the
 * original.
 */
package com.norvarel.browserq.main;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ActivityDrawMonitor extends FrameLayout {
    public static MethodTrampoline sMethodTrampoline;

    private final MainActivity activity;

    public ActivityDrawMonitor(@NonNull Context context, MainActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        MethodBeat.i(5394);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(4, 1204, this, new Object[]{canvas}, void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5394);
                return;
            }
        }
        super.dispatchDraw(canvas);
        // The report comes after the children have drawn, and it fires on every pass rather than
        // only the first.
        if (activity != null) {
            activity.appStartTime("draw_finish");
        }
        MethodBeat.o(5394);
    }

    public static void wrapContentView(MainActivity activity) {
        MethodBeat.i(5395);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(9, 1205, null, new Object[]{activity}, void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5395);
                return;
            }
        }
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) ((ViewGroup) content).getParent();
        if (content != null && parent != null) {
            ActivityDrawMonitor wrapper = new ActivityDrawMonitor(content.getContext(), activity);
            // Copying the frame's layout params gives the wrapper the same size rules inside the
            // parent.
            if (content.getLayoutParams() != null) {
                wrapper.setLayoutParams(content.getLayoutParams());
            }
            // The frame must leave its parent before addView, because a view can have only one
            // parent.
            parent.removeView(content);
            wrapper.addView(content);
            parent.addView(wrapper);
        }
        MethodBeat.o(5395);
    }
}
