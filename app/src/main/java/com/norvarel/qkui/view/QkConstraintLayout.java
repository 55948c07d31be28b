/*
 * Extends ConstraintLayout with a RoundCornerDelegate that initHelper builds from the layout
 * attributes and that the overrides then consult. onDraw lets the delegate paint only while the
 * view is VISIBLE. setPadding widens every side by the delegate's shadow size, onTouchEvent passes
 * each incoming event to the delegate before normal handling, and setSelected copies the selected
 * flag into the delegate's pressed state. Each method other than the constructors first offers the
 * call to the static sMethodTrampoline, which can answer in its place and skip the method's own
 * body.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QkConstraintLayout extends ConstraintLayout {
    /**
     * Static, so one trampoline serves every instance; while it is null, each method runs its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Null until initHelper finishes, and left null if the trampoline intercepts initHelper, so
     * every use below checks it first.
     */
    RoundCornerDelegate helper;

    public RoundCornerDelegate getHelper() {
        MethodBeat.i(8770);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13251, this, new Object[]{}, RoundCornerDelegate.class);
            // Only an intercepted result that does not fall through returns early, with
            // returnValue cast to the declared type; otherwise the normal body runs.
            if (result.intercepted && !result.fallThrough) {
                RoundCornerDelegate roundCornerDelegate = (RoundCornerDelegate) result.returnValue;
                // Each exit, early or normal, calls MethodBeat.o with the value MethodBeat.i
                // received on entry.
                MethodBeat.o(8770);
                return roundCornerDelegate;
            }
        }
        RoundCornerDelegate roundCornerDelegate2 = this.helper;
        MethodBeat.o(8770);
        return roundCornerDelegate2;
    }

    public QkConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        MethodBeat.i(8771);
        initHelper(context, attributeSet);
        MethodBeat.o(8771);
    }

    public QkConstraintLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        MethodBeat.i(8772);
        initHelper(context, attributeSet);
        MethodBeat.o(8772);
    }

    private void initHelper(Context context, AttributeSet attributeSet) {
        MethodBeat.i(8773);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 13252, this, new Object[]{context, attributeSet}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8773);
                return;
            }
        }
        // Runs only after the ConstraintLayout constructor returns, so a setPadding call made
        // during that constructor finds helper null and keeps its raw values.
        this.helper = new RoundCornerDelegate(this);
        this.helper.init(context, attributeSet);
        // ViewGroups skip onDraw by default; clearing the flag makes onDraw run so the delegate
        // can paint.
        setWillNotDraw(false);
        MethodBeat.o(8773);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        MethodBeat.i(8774);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13253, this, new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8774);
                return;
            }
        }
        // Every side grows by the shadow size: with a shadow of 4, setPadding(10, 0, 10, 0) stores
        // 14, 4, 14, 4.
        if (this.helper != null) {
            super.setPadding(left + this.helper.getShadowSize(), top + this.helper.getShadowSize(), right + this.helper.getShadowSize(), bottom + this.helper.getShadowSize());
        } else {
            super.setPadding(left, top, right, bottom);
        }
        MethodBeat.o(8774);
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(8775);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13254, this, new Object[]{canvas}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8775);
                return;
            }
        }
        // The inner check narrows painting to VISIBLE only.
        if (!(getVisibility() == View.GONE || getVisibility() == View.INVISIBLE)) {
            // A failure inside the delegate is printed and swallowed, so super.onDraw still runs.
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
        super.onDraw(canvas);
        MethodBeat.o(8775);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        MethodBeat.i(8776);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13255, this, new Object[]{motionEvent}, Boolean.TYPE);
            if (result.intercepted && !result.fallThrough) {
                boolean booleanValue = ((Boolean) result.returnValue).booleanValue();
                MethodBeat.o(8776);
                return booleanValue;
            }
        }
        if (this.helper != null) {
            // The delegate sees every event and its return value is ignored; whether the event is
            // consumed is decided by super alone.
            this.helper.onTouchEvent(motionEvent);
        }
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        MethodBeat.o(8776);
        return onTouchEvent;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(8777);
        // Patch method
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13256, this, new Object[]{Boolean.valueOf(selected)}, Void.TYPE);
            if (result.intercepted && !result.fallThrough) {
                MethodBeat.o(8777);
                return;
            }
        }
        // The superclass state is updated before the delegate's pressed state is set to match.
        super.setSelected(selected);
        if (this.helper != null) {
            this.helper.setPressed(selected);
        }
        MethodBeat.o(8777);
    }
}
