/*
 * Extends RelativeLayout with a RoundCornerDelegate that each constructor sets up through
 * initHelper and that the overrides consult for drawing, padding, touch and selection. onDraw lets
 * the delegate paint only for a VISIBLE view, and setPadding adds the delegate's shadow size to
 * all four sides. onTouchEvent shows each incoming event to the delegate before RelativeLayout
 * handles it, and setSelected mirrors the flag into its pressed state. Each method besides the
 * constructors tries the static sMethodTrampoline first and returns early when the call is
 * intercepted and not marked to fall through.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkRelativeLayout extends RelativeLayout {
    /**
     * One hook shared across all instances; null means no method is redirected.
     */
    public static MethodTrampoline sMethodTrampoline;
    RoundCornerDelegate helper;

    public RoundCornerDelegate getHelper() {
        MethodBeat.i(8796);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13269, this, new Object[]{}, RoundCornerDelegate.class);
            if (result.intercepted && !result.fallThrough) {
                // Reached only for an intercepted result without fall-through; returnValue then
                // stands in for the helper field.
                RoundCornerDelegate roundCornerDelegate = (RoundCornerDelegate) result.returnValue;
                MethodBeat.o(8796);
                return roundCornerDelegate;
            }
        }
        RoundCornerDelegate roundCornerDelegate2 = this.helper;
        MethodBeat.o(8796);
        return roundCornerDelegate2;
    }

    public QkRelativeLayout(Context context) {
        super(context);
        MethodBeat.i(8797);
        // No attribute set is available here, so initHelper and the delegate's init receive null.
        initHelper(context, null);
        MethodBeat.o(8797);
    }

    public QkRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        MethodBeat.i(8798);
        initHelper(context, attributeSet);
        MethodBeat.o(8798);
    }

    public QkRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        MethodBeat.i(8799);
        initHelper(context, attributeSet);
        MethodBeat.o(8799);
    }

    private void initHelper(Context context, AttributeSet attributeSet) {
        MethodBeat.i(8800);
        // Patch method
        if (sMethodTrampoline != null) {
            // Context and attribute set go to the trampoline as an array; an intercepted call
            // returns before helper is assigned, leaving it null.
            TrampolineResult result = sMethodTrampoline.invoke(2, 13270, this, new Object[]{context, attributeSet}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8800);
                return;
            }
        }
        this.helper = new RoundCornerDelegate(this);
        this.helper.init(context, attributeSet);
        // Lets onDraw run for this ViewGroup, which otherwise would not draw itself, so the
        // delegate gets its chance to paint.
        setWillNotDraw(false);
        MethodBeat.o(8800);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        MethodBeat.i(8801);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13271, this, new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8801);
                return;
            }
        }
        if (this.helper != null) {
            // Shadow size is added to the caller's values on each side: a shadow of 3 turns
            // setPadding(5, 5, 5, 5) into 8, 8, 8, 8.
            super.setPadding(left + this.helper.getShadowSize(), top + this.helper.getShadowSize(), right + this.helper.getShadowSize(), bottom + this.helper.getShadowSize());
        } else {
            super.setPadding(left, top, right, bottom);
        }
        MethodBeat.o(8801);
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(8802);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13272, this, new Object[]{canvas}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8802);
                return;
            }
        }
        // The nested test limits painting to VISIBLE.
        if (!(getVisibility() == View.GONE || getVisibility() == View.INVISIBLE)) {
            // Anything the delegate throws is printed and dropped, keeping super.onDraw on its
            // path.
            try {
                if (!(this.helper == null || getVisibility() != View.VISIBLE)) {
                    this.helper.draw(canvas);
                    canvas.save();
                    canvas.restore();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Called whatever the visibility, after the delegate has painted; children are drawn
        // later, over the delegate's output.
        super.onDraw(canvas);
        MethodBeat.o(8802);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        MethodBeat.i(8803);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13273, this, new Object[]{motionEvent}, Boolean.TYPE);
            if (result.intercepted && !result.fallThrough) {
                // The unboxing requires the trampoline to have returned a non-null Boolean.
                boolean booleanValue = ((Boolean) result.returnValue).booleanValue();
                MethodBeat.o(8803);
                return booleanValue;
            }
        }
        if (this.helper != null) {
            // Every event reaches the delegate first, whatever it returns; the method's result is
            // super's alone.
            this.helper.onTouchEvent(motionEvent);
        }
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        MethodBeat.o(8803);
        return onTouchEvent;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(8804);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13274, this, new Object[]{Boolean.valueOf(selected)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8804);
                return;
            }
        }
        super.setSelected(selected);
        // Runs after the superclass update, so the delegate's pressed state matches the selected
        // flag.
        if (this.helper != null) {
            this.helper.setPressed(selected);
        }
        MethodBeat.o(8804);
    }
}
