/*
 * Extends FrameLayout with a RoundCornerDelegate that all three constructors create through
 * initHelper and that the overrides share. Drawing, padding, touch and selection each route
 * through the delegate. It paints in onDraw while the view is VISIBLE, adds its shadow size to
 * each padding side, receives each event reaching onTouchEvent first, and tracks the selected flag
 * as its pressed state. Before any of this, each non-constructor method offers the call to the
 * static sMethodTrampoline, and an intercepted result without fall-through replaces the method's
 * own work.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkFrameLayout extends FrameLayout {
    /**
     * A single static hook for the whole class; leaving it null makes each method behave as
     * written below.
     */
    public static MethodTrampoline sMethodTrampoline;
    RoundCornerDelegate helper;

    public RoundCornerDelegate getHelper() {
        MethodBeat.i(8778);
        // Patch method
        if (sMethodTrampoline != null) {
            // Passes this view, an empty argument array and the expected return type, so a
            // replacement value must be a RoundCornerDelegate or null.
            TrampolineResult result = sMethodTrampoline.invoke(1, 13257, this, new Object[]{}, RoundCornerDelegate.class);
            if (result.intercepted && !result.fallThrough) {
                RoundCornerDelegate roundCornerDelegate = (RoundCornerDelegate) result.returnValue;
                MethodBeat.o(8778);
                return roundCornerDelegate;
            }
        }
        RoundCornerDelegate roundCornerDelegate2 = this.helper;
        MethodBeat.o(8778);
        return roundCornerDelegate2;
    }

    /**
     * Code-created instance: initHelper receives a null attribute set, so the delegate's init gets
     * no XML attributes to read.
     */
    public QkFrameLayout(Context context) {
        super(context);
        MethodBeat.i(8779);
        initHelper(context, null);
        MethodBeat.o(8779);
    }

    public QkFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        MethodBeat.i(8780);
        initHelper(context, attributeSet);
        MethodBeat.o(8780);
    }

    public QkFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        MethodBeat.i(8781);
        initHelper(context, attributeSet);
        MethodBeat.o(8781);
    }

    private void initHelper(Context context, AttributeSet attributeSet) {
        MethodBeat.i(8782);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 13258, this, new Object[]{context, attributeSet}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8782);
                return;
            }
        }
        // Built after super(...) returns; any setPadding made before this point sees helper null
        // and passes values through unchanged.
        this.helper = new RoundCornerDelegate(this);
        this.helper.init(context, attributeSet);
        setWillNotDraw(false);
        MethodBeat.o(8782);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        MethodBeat.i(8783);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13259, this, new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8783);
                return;
            }
        }
        if (this.helper != null) {
            // getShadowSize is read once per side: a shadow of 6 turns setPadding(0, 8, 0, 8) into
            // 6, 14, 6, 14.
            super.setPadding(left + this.helper.getShadowSize(), top + this.helper.getShadowSize(), right + this.helper.getShadowSize(), bottom + this.helper.getShadowSize());
        } else {
            super.setPadding(left, top, right, bottom);
        }
        MethodBeat.o(8783);
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(8784);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13260, this, new Object[]{canvas}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8784);
                return;
            }
        }
        // Painting additionally requires VISIBLE.
        if (!(getVisibility() == View.GONE || getVisibility() == View.INVISIBLE)) {
            // Exceptions from the delegate are caught and printed, so a drawing error cannot skip
            // super.onDraw.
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
        // The delegate paints before this call; children, drawn later by dispatchDraw, appear over
        // what it painted.
        super.onDraw(canvas);
        MethodBeat.o(8784);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        MethodBeat.i(8785);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13261, this, new Object[]{motionEvent}, Boolean.TYPE);
            if (result.intercepted && !result.fallThrough) {
                // An intercepting trampoline must return a non-null Boolean here, or the cast and
                // unboxing throw.
                boolean booleanValue = ((Boolean) result.returnValue).booleanValue();
                MethodBeat.o(8785);
                return booleanValue;
            }
        }
        if (this.helper != null) {
            // Runs before super for every event; the delegate's result, if any, is dropped.
            this.helper.onTouchEvent(motionEvent);
        }
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        MethodBeat.o(8785);
        return onTouchEvent;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(8786);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13262, this, new Object[]{Boolean.valueOf(selected)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8786);
                return;
            }
        }
        super.setSelected(selected);
        if (this.helper != null) {
            // Mirrors selection into the delegate's pressed state after the superclass has
            // recorded it.
            this.helper.setPressed(selected);
        }
        MethodBeat.o(8786);
    }
}
