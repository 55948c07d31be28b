/*
 * Text view that paints its own rounded rectangle behind the text, in a color chosen by its
 * enabled and pressed state. The radius and colors come from styled attributes or are set in code.
 * When a click listener is set, the view handles every touch itself, tracks the pressed flag and
 * fires the listener on release; without one it falls back to normal TextView touch handling.
 * Every method other than setBackgroundColors first defers to the static trampoline and returns
 * early when that reports handled and not pass-through.
 */
package com.norvarel.qukan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvarel.qukan.base.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * This is a simple and no adaptive btView.
 *
 */
public class FilletBtView extends TextView {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Corner radius of the rounded background.
     */
    private float radius = 5;
    private int normalColor;
    private int pressedColor;
    private int disabledColor;
    /**
     * Set on touch down and cleared on up, cancel or outside, but only while a click listener is
     * set; onDraw reads it to pick the pressed color.
     */
    private boolean pressed;
    private Paint paint = new Paint();
    private RectF rect = new RectF();
    /**
     * Kept here instead of being passed to the base view, so the base click handling never sees it
     * and onTouchEvent calls it directly.
     */
    private View.OnClickListener clickListener;

    public FilletBtView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public FilletBtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public FilletBtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        MethodTrampoline sMethodTrampoline = FilletBtView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 26858, this,
                    new Object[]{attrs, new Integer(defStyle)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.FilletBtView, defStyle, 0);
        // The fallback is the field's initial 5, taken as pixels; getDimension converts a declared
        // dimension such as 8dp into pixels for the screen density.
        radius = arr.getDimension(R.styleable.FilletBtView_fillet, radius);
        normalColor = arr.getColor(R.styleable.FilletBtView_defaultColor, getResources().getColor(R.color.green_follow_btn));
        pressedColor = arr.getColor(R.styleable.FilletBtView_pressedColor, getResources().getColor(R.color.green_main_35AF5D_30));
        // White doubles as the "no disabled color" marker, so with this default a disabled button
        // is drawn in its normal or pressed color.
        disabledColor = arr.getColor(R.styleable.FilletBtView_disabledColor, Color.WHITE);
        arr.recycle();
        // The view's own background is cleared so that only the rounded shape painted in onDraw
        // shows, leaving the corners see-through.
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Method replace attributes
     *
     * @param normalSolidColor
     * @param pressedSolidColor
     */
    public void setColors(int normalSolidColor, int pressedSolidColor) {
        MethodTrampoline sMethodTrampoline = FilletBtView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26859, this,
                    new Object[]{new Integer(normalSolidColor), new Integer(pressedSolidColor)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        normalColor = normalSolidColor;
        pressedColor = pressedSolidColor;
        // invalidate forces a redraw, so the new colors appear at once.
        invalidate();
    }

    /** Same as {@link #setColors(int, int)}. */
    public void setBackgroundColors(int normalSolidColor, int pressedSolidColor) {
        setColors(normalSolidColor, pressedSolidColor);
    }

    /**
     * Method replace attributes
     *
     * @param disabledColor
     */
    public void setDisabledColor(int disabledColor) {
        MethodTrampoline sMethodTrampoline = FilletBtView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26860, this,
                    new Object[]{new Integer(disabledColor)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // There is no invalidate here or in setFillet, so the change shows on the next redraw
        // triggered by something else.
        this.disabledColor = disabledColor;
    }

    public void setFillet(float radius) {
        MethodTrampoline sMethodTrampoline = FilletBtView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26861, this,
                    new Object[]{new Float(radius)}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        this.radius = radius;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        MethodTrampoline sMethodTrampoline = FilletBtView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26862, this, new Object[]{listener},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Passing null turns the custom touch handling off and returns touches to the base
        // TextView.
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodTrampoline sMethodTrampoline = FilletBtView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26863, this, new Object[]{event},
                    boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.result;
            }
        }
        if (clickListener != null) {
            // Only the action value is compared, so moves and other actions fall through and still
            // return true, which keeps the gesture with this view.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    pressed = true;
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    pressed = false;
                    invalidate();
                    // Cancel and outside only clear the press; a click needs an up event on an
                    // enabled view, so a disabled view still toggles pressed but never calls the
                    // listener.
                    if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
                        clickListener.onClick(FilletBtView.this);
                    }
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTrampoline sMethodTrampoline = FilletBtView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 26864, this, new Object[]{canvas},
                    void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (isEnabled()) {
            if (pressed) {
                paint.setColor(pressedColor);
            } else {
                paint.setColor(normalColor);
            }
        } else {
            // A disabled view with a non-white disabled color paints that color, so
            // setDisabledColor(Color.GRAY) gives gray while disabled; with white it falls back to
            // the pressed or normal choice.
            if (disabledColor != Color.WHITE) {
                paint.setColor(disabledColor);
            } else {
                if (pressed) {
                    paint.setColor(pressedColor);
                } else {
                    paint.setColor(normalColor);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The rectangle is reset to the current size on every draw, so it follows layout changes.
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The base draw comes last so the text sits on top of the filled shape.
        super.onDraw(canvas);
    }
}
