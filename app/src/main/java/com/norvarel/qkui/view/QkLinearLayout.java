/*
 * Extends LinearLayout with a RoundCornerDelegate that initHelper creates from each constructor
 * and that the overrides then use. The delegate paints in onDraw only while the view is VISIBLE
 * and inflates each padding side by its shadow size. It also sees each event reaching onTouchEvent
 * before LinearLayout handles it, and follows the selected flag as its pressed state. Every method
 * except the constructors first hands its arguments to the static sMethodTrampoline when one is
 * set. It returns that result instead of running its body when the call is intercepted without
 * fall-through.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@SuppressLint({"CustomViewStyleable"})
public class QkLinearLayout extends LinearLayout {
    public static MethodTrampoline sMethodTrampoline;
    // Package-private and shared by the overrides; it stays null if initHelper was intercepted,
    // and every override tests for that.
    RoundCornerDelegate helper;

    public RoundCornerDelegate getHelper() {
        MethodBeat.i(8787);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13263, this, new Object[]{}, RoundCornerDelegate.class);
            if (result.intercepted && !result.fallThrough) {
                // The trampoline's returnValue is cast straight to RoundCornerDelegate, so a null
                // replacement is returned as null.
                RoundCornerDelegate roundCornerDelegate = (RoundCornerDelegate) result.returnValue;
                MethodBeat.o(8787);
                return roundCornerDelegate;
            }
        }
        RoundCornerDelegate roundCornerDelegate2 = this.helper;
        MethodBeat.o(8787);
        return roundCornerDelegate2;
    }

    public QkLinearLayout(Context context) {
        // Delegates to LinearLayout's two-argument constructor with no attributes, and initHelper
        // likewise gets null.
        super(context, null);
        MethodBeat.i(8788);
        initHelper(context, null);
        MethodBeat.o(8788);
    }

    public QkLinearLayout(Context context, AttributeSet attributeSet) {
        // Passes 0 as the default style attribute, so no theme attribute supplies default values.
        super(context, attributeSet, 0);
        MethodBeat.i(8789);
        initHelper(context, attributeSet);
        MethodBeat.o(8789);
    }

    public QkLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        MethodBeat.i(8790);
        initHelper(context, attributeSet);
        MethodBeat.o(8790);
    }

    private void initHelper(Context context, AttributeSet attributeSet) {
        MethodBeat.i(8791);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 13264, this, new Object[]{context, attributeSet}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8791);
                return;
            }
        }
        // Created only once the LinearLayout constructor has returned; setPadding calls before
        // this see a null helper.
        this.helper = new RoundCornerDelegate(this);
        this.helper.init(context, attributeSet);
        // Without this, the ViewGroup default would skip onDraw and the delegate would never
        // paint.
        setWillNotDraw(false);
        MethodBeat.o(8791);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        MethodBeat.i(8792);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13265, this, new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8792);
                return;
            }
        }
        if (this.helper != null) {
            // Stored padding already includes the shadow, so passing getPaddingLeft() back in adds
            // it again: with a shadow of 4, a left padding of 14 becomes 18.
            super.setPadding(left + this.helper.getShadowSize(), top + this.helper.getShadowSize(), right + this.helper.getShadowSize(), bottom + this.helper.getShadowSize());
        } else {
            super.setPadding(left, top, right, bottom);
        }
        MethodBeat.o(8792);
    }

    @SuppressLint({"DrawAllocation"})
    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(8793);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13266, this, new Object[]{canvas}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8793);
                return;
            }
        }
        // The inner test then requires VISIBLE before the helper paints.
        if (!(getVisibility() == View.GONE || getVisibility() == View.INVISIBLE)) {
            try {
                if (!(this.helper == null || getVisibility() != View.VISIBLE)) {
                    this.helper.draw(canvas);
                    canvas.save();
                    canvas.restore();
                }
            } catch (Exception e) {
                // Drawing errors from the delegate are only printed, letting super.onDraw below
                // run anyway.
                ThrowableExtension.printStackTrace(e);
            }
        }
        super.onDraw(canvas);
        MethodBeat.o(8793);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        MethodBeat.i(8794);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13267, this, new Object[]{motionEvent}, Boolean.TYPE);
            if (result.intercepted && !result.fallThrough) {
                // The interceptor must provide a Boolean; a null or other type here throws during
                // unboxing or the cast.
                boolean booleanValue = ((Boolean) result.returnValue).booleanValue();
                MethodBeat.o(8794);
                return booleanValue;
            }
        }
        if (this.helper != null) {
            // Fed every event before super; its return value is ignored and only super decides
            // consumption.
            this.helper.onTouchEvent(motionEvent);
        }
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        MethodBeat.o(8794);
        return onTouchEvent;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(8795);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13268, this, new Object[]{Boolean.valueOf(selected)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8795);
                return;
            }
        }
        super.setSelected(selected);
        // Set after super.setSelected, keeping the delegate's pressed state equal to the selected
        // flag.
        if (this.helper != null) {
            this.helper.setPressed(selected);
        }
        MethodBeat.o(8795);
    }
}
