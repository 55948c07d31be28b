/*
 * Draws a rounded background for a host View, with an optional shadow and border, and tracks the
 * view's pressed state. init reads the QkLinearLayout attributes once into four helpers: the
 * GradientBackground fill, CornerRadii, ShadowConfig and BorderDrawer. draw and the setters then
 * share these helpers. draw and onTouchEvent dereference them and so need init to have run first.
 * Each draw rebuilds the bounds and path from the view's current size, inset by the blur radius,
 * then paints the shadow, the fill and the border in that order. Methods guarded by
 * sMethodTrampoline hand the call to it first and return its result when that result is supported
 * and not default.
 */
package com.norvarel.qkui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class RoundCornerDelegate {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * True when set by the view_Click attribute or by setPressedAlpha with an alpha strictly
     * between 0 and 1. Together with the fill's selected colors, it decides whether touches change
     * the pressed state.
     */
    private boolean clickable = false;
    private GradientBackground pressHelper;
    private BorderDrawer shadowHelper;
    private ShadowConfig shadowConfig;
    private CornerRadii cornerRadii;
    /**
     * bounds and clipPath are created lazily by updateClipPath and reused on every later draw.
     */
    private RectF bounds;
    private Path clipPath;
    private View view;

    RoundCornerDelegate(View view) {
        this.view = view;
    }


    public void init(Context context, AttributeSet attrs) {
        MethodBeat.i(8753);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13217, this, new Object[]{context, attrs}, Void.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                MethodBeat.o(8753);
                return;
            }
        }
        // Every helper constructor and both reads below must take their values from a before it is
        // recycled.
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.QkLinearLayout);
        pressHelper = new GradientBackground(a);
        cornerRadii = new CornerRadii(a);
        shadowConfig = new ShadowConfig(a);
        shadowHelper = new BorderDrawer(a);
        clickable = a.getBoolean(R.styleable.QkLinearLayout_view_Click,
                false);
        // This runs after pressHelper exists, because setPressedAlpha acts only on a non-null
        // fill. The default 0 leaves clickable as it was read.
        setPressedAlpha(a.getFloat(R.styleable.QkLinearLayout_view_Click_Alpha, 0F));
        a.recycle();
        applyPadding();
        MethodBeat.o(8753);
    }

    private void applyPadding() {
        MethodBeat.i(8754);
        boolean b = false;
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(2, 13218, this, new Object[0], Void.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                b = true;
            }
        }
        if (b) {
            MethodBeat.o(8754);
            return;
        }
        if (view == null) {
            MethodBeat.o(8754);
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        MethodBeat.o(8754);
    }

    public void draw(Canvas canvas) {
        MethodBeat.i(8755);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13219, this, new Object[]{canvas}, Void.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                MethodBeat.o(8755);
                return;
            }
        }
        if (view == null) {
            MethodBeat.o(8755);
            return;
        }
        // This must come first: it creates bounds and clipPath, which are null before the first
        // draw, and it tracks size changes.
        updateClipPath(view);
        // The shadow is painted before the fill and border so that they cover it.
        if (shadowConfig.hasShadow()) {
            canvas.drawPath(clipPath, shadowConfig.getPaint());
        }
        pressHelper.draw(canvas, bounds, clipPath);
        // The border receives the same radii array that shaped clipPath, so its corners match the
        // fill.
        shadowHelper.draw(canvas, bounds, shadowConfig.hasShadow(), cornerRadii.getRadii());
        MethodBeat.o(8755);
    }

    private void updateClipPath(View view) {
        MethodBeat.i(8756);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(2, 13220, this, new Object[]{view}, Void.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                MethodBeat.o(8756);
                return;
            }
        }
        if (clipPath == null) clipPath = new Path();
        clipPath.reset();
        if (bounds == null) {
            bounds = new RectF();
        }
        // The blur radius insets every side so the shadow has room inside the view. A 200x100 view
        // with blur 10 gives bounds (10,10,190,90).
        bounds.set(shadowConfig.getBlurRadius(), shadowConfig.getBlurRadius(), view.getWidth() - shadowConfig.getBlurRadius(), view.getHeight() - shadowConfig.getBlurRadius());
        clipPath.addRoundRect(bounds, cornerRadii.getRadii(), Path.Direction.CW);
        MethodBeat.o(8756);
    }

    public int getShadowSize() {
        MethodBeat.i(8757);
        int i = 0;
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13221, this, new Object[0], Integer.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                int intValue = ((Integer) invoke.value).intValue();
                MethodBeat.o(8757);
                return intValue;
            }
        }
        // Returns 0 before init has created shadowConfig.
        if (shadowConfig != null) {
            i = shadowConfig.getBlurRadius();
        }
        MethodBeat.o(8757);
        return i;
    }

    public void onTouchEvent(MotionEvent event) {
        MethodBeat.i(8758);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13222, this, new Object[]{event}, Void.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                MethodBeat.o(8758);
                return;
            }
        }
        // Touches change nothing unless the view is clickable or the fill defines selected colors.
        if (view == null) {
            MethodBeat.o(8758);
        } else if (clickable || pressHelper.hasSelectedColors()) {
            int action = event.getAction();
            // Action 3 is MotionEvent.ACTION_CANCEL. It clears the press like ACTION_UP, so an
            // interrupted gesture does not stay highlighted.
            if (action != 3) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        setPressed(true);
                        Log.d("onTouchEvent", "onTouchEvent: ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_UP:
                        setPressed(false);
                        Log.d("onTouchEvent", "onTouchEvent: ACTION_UP");
                        break;
                    // Moves and other actions are only logged, so the press stays on even when the
                    // finger leaves the view.
                    default:
                        Log.d("onTouchEvent", "onTouchEvent: default" + event.getAction());
                }
            } else {
                setPressed(false);
                Log.d("onTouchEvent", "onTouchEvent: ACTION_UP");
            }
            MethodBeat.o(8758);
        } else {
            MethodBeat.o(8758);
        }
    }

    public void setPressed(boolean pressed) {
        MethodBeat.i(8759);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13223, this, new Object[]{new Boolean(pressed)}, Void.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                MethodBeat.o(8759);
                return;
            }
        }
        if (pressHelper == null) {
            MethodBeat.o(8759);
        } else if (view.isSelected() || pressed) {
            pressHelper.setSelected(true);
            view.invalidate();
            MethodBeat.o(8759);
        } else {
            if (pressHelper.isSelected()) {
                pressHelper.setSelected(false);
                view.invalidate();
                MethodBeat.o(8759);
                return;
            }
            MethodBeat.o(8759);
        }
    }

    public RoundCornerDelegate setPressedColor(int pressedColor) {
        MethodBeat.i(8760);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13224, this, new Object[]{new Integer(pressedColor)}, RoundCornerDelegate.class);
            if (invoke.isSupported && !invoke.isDefault) {
                RoundCornerDelegate roundCornerHelper = (RoundCornerDelegate) invoke.value;
                MethodBeat.o(8760);
                return roundCornerHelper;
            }
        }
        if (pressHelper != null) {
            // This sets the same fill color that setSolidColor sets.
            pressHelper.setColor(pressedColor);
        }
        MethodBeat.o(8760);
        return this;
    }

    public RoundCornerDelegate setPressedAlpha(float pressedAlpha) {
        MethodBeat.i(8761);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13230, this, new Object[]{new Float(pressedAlpha)}, RoundCornerDelegate.class);
            if (invoke.isSupported && !invoke.isDefault) {
                RoundCornerDelegate roundCornerHelper = (RoundCornerDelegate) invoke.value;
                MethodBeat.o(8761);
                return roundCornerHelper;
            }
        }
        // Only the open range 0 to 1 applies: 0.5 makes the view clickable, while 0 or 1 changes
        // nothing.
        if (pressHelper != null && pressedAlpha > 0 && pressedAlpha < 1) {
            clickable = true;
            pressHelper.setAlpha(pressedAlpha);
        }
        MethodBeat.o(8761);
        return this;
    }


    public RoundCornerDelegate setShadowColor(int shadowColor) {
        MethodBeat.i(8762);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13237, this, new Object[]{new Integer(shadowColor)}, RoundCornerDelegate.class);
            if (invoke.isSupported && !invoke.isDefault) {
                RoundCornerDelegate roundCornerHelper = (RoundCornerDelegate) invoke.value;
                MethodBeat.o(8762);
                return roundCornerHelper;
            }
        }
        if (shadowConfig != null) {
            // Only the paint's color changes. A shadow still appears only when view_shadow_size
            // gave a positive blur radius.
            shadowConfig.getPaint().setColor(shadowColor);
        }
        MethodBeat.o(8762);
        return this;
    }

    /** One fill color. Like the other setters below it returns this and does nothing before init; apply() redraws. */
    public RoundCornerDelegate setSolidColor(int color) {
        if (pressHelper != null) {
            pressHelper.setColor(color);
        }
        return this;
    }

    /** A fill that runs through the colors in order. */
    public RoundCornerDelegate setGradientColors(int... colors) {
        if (pressHelper != null) {
            pressHelper.setColors(colors);
        }
        return this;
    }

    /** Only GradientDrawable.LINEAR_GRADIENT is drawn, so every type gives the linear fill. */
    public RoundCornerDelegate setGradientType(int gradientType) {
        return this;
    }

    /** The same radius in pixels on all four corners. */
    public RoundCornerDelegate setCornerRadius(float radius) {
        if (cornerRadii != null) {
            cornerRadii.setRadii(radius, radius, radius, radius);
        }
        return this;
    }

    /**
     * Changes only the border's color through shadowHelper and leaves its width as it was.
     */
    public RoundCornerDelegate setStrokeColor(int color) {
        if (shadowHelper != null) {
            shadowHelper.setColor(color);
        }
        return this;
    }

    /** A border of the width in pixels and the color. */
    public RoundCornerDelegate setStroke(float width, int color) {
        if (shadowHelper != null) {
            shadowHelper.setBorderWidth(width);
            shadowHelper.setColor(color);
        }
        return this;
    }

    /** Redraws the view with the values set. */
    public void apply() {
        // The setters never invalidate by themselves, so this call makes a batch of changes show.
        if (view != null) {
            view.invalidate();
        }
    }
}
