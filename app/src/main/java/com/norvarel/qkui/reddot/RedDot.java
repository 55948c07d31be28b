/*
 * Base for the red dot views: a button whose background is a GradientDrawable built in code. The
 * constructor reads the rp_stroke attribute and calls rebuildBackground. That method asks the
 * subclass for the shape, adds a stroke when enabled, installs the drawable, applies the
 * subclass's text style and then marks the background built. setSupportStroke changes the stroke
 * flag and repeats the layout and background steps.
 */
package com.norvarel.qkui.reddot;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * QK 风格的红点
 * <p>
 * <ul> <li> 请不要使用 {@code setPadding()} 或者 {@code setBackgroundColor() 等等方法} </ul>
 */
public abstract class RedDot extends AppCompatButton {
    /**
     * Subclasses declare their own field with this name, which hides this one; the methods in this
     * class read only this class's field.
     */
    public static MethodTrampoline sMethodTrampoline;
    public RedDot(Context context) {
        this(context, null);
    }

    public RedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rp);
        supportStroke = typedArray.getBoolean(R.styleable.rp_rp_stroke, false);
        typedArray.recycle();
        // Runs from the constructor, so subclass overrides of configureShape and applyTextStyle
        // execute while the object is still being constructed and must not rely on subclass
        // instance state.
        rebuildBackground();
    }

    /**
     * Field initializers run right after super(), before the rest of the constructor body, so this
     * false is set first and then replaced by the attribute value.
     */
    protected boolean supportStroke = false;

    protected final boolean hasStroke() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(20, 13078, this, new Object[]{}, boolean.class);
            if(result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        // applyStroke reads the field directly instead of this accessor, so a trampoline answer
        // here does not change the drawn stroke.
        return supportStroke;
    }

    protected void applyStroke(GradientDrawable drawableLite) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13079, this, new Object[]{drawableLite}, void.class);
            if(result.handled && !result.passThrough) {
                return;
            }
        }
        // Width and color come from resources; with the flag off, the drawable gets no stroke.
        if (supportStroke) {
            drawableLite.setStroke(
                    getContext().getResources().getDimensionPixelSize(
                            R.dimen.qkui_red_point_stroke_width
                    )
                    ,
                    getContext().getResources().getColor(R.color.red_point_stroke_color)
            );
        }
    }

    protected abstract void configureShape(GradientDrawable drawableLite);

    protected void rebuildBackground() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13080, this, new Object[]{}, void.class);
            if(result.handled && !result.passThrough) {
                return;
            }
        }
        GradientDrawable drawableLite = new GradientDrawable();

        // Order matters: shape, then stroke, then the drawable is installed, and text style last.
        // backgroundBuilt turns true only after this full sequence, which RedDotWithText.setText
        // checks.
        configureShape(drawableLite);

        applyStroke(drawableLite);

        // Each rebuild creates a fresh drawable that replaces the previous background.
        setBackgroundDrawable(drawableLite);

        applyTextStyle();

        backgroundBuilt = true;
    }

    protected abstract void applyTextStyle();

    public final void setSupportStroke(boolean stroke) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(17, 13081, this, new Object[]{stroke}, void.class);
            if(result.handled && !result.passThrough) {
                return;
            }
        }
        // An unchanged value returns early, skipping a relayout and a new drawable.
        if (supportStroke == stroke) {
            return;
        }
        supportStroke = stroke;
        // requestLayout lets onMeasure pick the stroke-specific sizes, and the rebuild adds or
        // removes the border.
        requestLayout();
        rebuildBackground();
    }

    protected boolean backgroundBuilt = false;

    public final boolean isBackgroundBuilt() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(17, 13083, this, new Object[]{}, boolean.class);
            if(result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        return backgroundBuilt;
    }
}
