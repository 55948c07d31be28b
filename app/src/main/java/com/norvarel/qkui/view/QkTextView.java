/*
 * Extends AppCompatTextView so that a RoundCornerDelegate takes part in setup, padding, drawing,
 * touch and selection. Each constructor runs the superclass constructor and then initHelper, which
 * creates the delegate and hands it the context and attributes. Before that point, and for good if
 * the static hook skips initHelper's body, helper is null, so every call into it is null-checked.
 * Overridden methods call the delegate and then the TextView's own behavior; setPadding instead
 * enlarges the values it passes up.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkTextView extends AppCompatTextView {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Assigned only in initHelper and read by every override below.
     */
    RoundCornerDelegate helper;

    public RoundCornerDelegate getHelper() {
        MethodBeat.i(8805);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13275, this, new Object[0], RoundCornerDelegate.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                RoundCornerDelegate helper = (RoundCornerDelegate) trampolineResult.result;
                MethodBeat.o(8805);
                return helper;
            }
        }

        RoundCornerDelegate roundCornerDelegate = this.helper;
        MethodBeat.o(8805);
        return roundCornerDelegate;
    }

    public QkTextView(Context context) {
        super(context);
        MethodBeat.i(8806);
        initHelper(context, null);
        MethodBeat.o(8806);
    }

    public QkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(8807);
        initHelper(context, attrs);
        MethodBeat.o(8807);
    }

    public QkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(8808);
        initHelper(context, attrs);
        MethodBeat.o(8808);
    }

    private void initHelper(Context context, AttributeSet attrs) {
        MethodBeat.i(8809);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 13276, this, new Object[]{context, attrs}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8809);
                return;
            }
        }

        helper = new RoundCornerDelegate(this);
        // init receives the same attrs the superclass already parsed, which is null for the
        // one-argument constructor.
        helper.init(context, attrs);
        MethodBeat.o(8809);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        MethodBeat.i(8810);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13277, this, new Object[]{left, top, right, bottom}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8810);
                return;
            }
        }

        if (helper != null) {
            // Each side grows by the delegate's shadow size, so padding 10 with a shadow size of 6
            // becomes 16. Values read back with getPadding* already include it, so passing them in
            // again adds the shadow a second time.
            super.setPadding(left + helper.getShadowSize(), top + helper.getShadowSize(), right + helper.getShadowSize(), bottom + helper.getShadowSize());
        } else {
            // Reached by any call made before initHelper has assigned helper, and whenever it
            // stays null.
            super.setPadding(left, top, right, bottom);
        }

        MethodBeat.o(8810);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(8811);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 13278, this, new Object[]{canvas}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8811);
                return;
            }
        }

        // Hidden views skip the delegate and run only the TextView's own drawing.
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            super.onDraw(canvas);
            MethodBeat.o(8811);
            return;
        }
        try {
            if (helper != null && getVisibility() == View.VISIBLE) {
                // Drawn before super.onDraw so that the delegate's output lies beneath the text.
                helper.draw(canvas);
                canvas.save();
                canvas.restore();
            }
        } catch (Exception e) {
            // A failure in the delegate is printed and swallowed, so the text is still drawn.
            e.printStackTrace();
        }
        super.onDraw(canvas);
        MethodBeat.o(8811);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(8812);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13279, this, new Object[]{event}, boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                boolean booleanValue = (boolean) trampolineResult.result;
                MethodBeat.o(8812);
                return booleanValue;
            }
        }

        if (helper != null) {
            // The delegate sees every event first, but the return value comes only from
            // super.onTouchEvent, so the delegate cannot consume the event.
            helper.onTouchEvent(event);
        }

        boolean b = super.onTouchEvent(event);
        MethodBeat.o(8812);
        return b;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(8813);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13280, this, new Object[]{selected}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8813);
                return;
            }
        }

        super.setSelected(selected);
        if (helper != null) {
            // Selection is passed to the delegate through setPressed, after the TextView's own
            // selected state is updated.
            helper.setPressed(selected);
        }

        MethodBeat.o(8813);
    }
}
