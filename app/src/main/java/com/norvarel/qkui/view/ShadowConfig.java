/*
 * Builds the Paint used for a blurred shadow from the color and size attributes and reports that
 * size, which RoundCornerDelegate uses to inset its drawn bounds. A shadow exists only when the
 * size is above zero. In that case the paint gets a BlurMaskFilter of that radius in OUTER style,
 * which paints only the blur outside the shape. The getters first offer the call to the static
 * sMethodTrampoline and return its result when it is supported and not default.
 */
package com.norvarel.qkui.view;

import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ShadowConfig {
    public static MethodTrampoline sMethodTrampoline;
    private Paint paint;
    /**
     * A pixel size truncated from the dimension attribute, where 0 means no shadow. It serves both
     * as the blur radius and as the inset of the drawn bounds.
     */
    private int blurRadius = 0;
    private int shadowColor = 0;
    /**
     * OUTER draws only the blur outside the path, so the shape's interior is left for the fill.
     */
    private BlurMaskFilter.Blur blurStyle = BlurMaskFilter.Blur.OUTER;

    ShadowConfig(TypedArray a) {
        MethodBeat.i(8766);
        shadowColor = a.getColor(
                R.styleable.QkLinearLayout_view_shadow_color, shadowColor);
        // Both attributes default to 0, and the cast drops fractions: 6.6px becomes 6.
        blurRadius = (int) a.getDimension(
                R.styleable.QkLinearLayout_view_shadow_size, blurRadius);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(shadowColor);
        // Without a positive radius the paint has no mask filter, and draw then skips the shadow
        // because hasShadow is false.
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, blurStyle));
        }
        paint.setColor(shadowColor);
        MethodBeat.o(8766);
    }

    public int getBlurRadius() {
        int i = 0;
        MethodBeat.i(8767);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13246, this, new Object[0], Integer.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                i = ((Integer) invoke.value).intValue();
                MethodBeat.o(8767);
                return i;
            }
        }
        i = blurRadius;
        MethodBeat.o(8767);
        return i;
    }

    public boolean hasShadow() {
        boolean hasShadow = false;
        MethodBeat.i(8768);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13247, this, new Object[0], Boolean.TYPE);
            if (invoke.isSupported && !invoke.isDefault) {
                hasShadow = ((Boolean) invoke.value).booleanValue();
                MethodBeat.o(8768);
                return hasShadow;
            }
        }
        if (blurRadius > 0) {
            hasShadow = true;
        }
        MethodBeat.o(8768);
        return hasShadow;
    }

    /**
     * Returns the field itself, so setShadowColor's setColor changes the very paint that draw
     * uses.
     */
    public Paint getPaint() {
        MethodBeat.i(8769);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult invoke = methodTrampoline.invoke(1, 13248, this, new Object[0], Paint.class);
            if (invoke.isSupported && !invoke.isDefault) {
                Paint paint2 = (Paint) invoke.value;
                MethodBeat.o(8769);
                return paint2;
            }
        }
        Paint paint3 = paint;
        MethodBeat.o(8769);
        return paint3;
    }
}
