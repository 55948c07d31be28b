/*
 * Red dot with text that becomes a circle when the text is one character and a rounded rectangle
 * otherwise, filled with one solid color. Because isSquareEligible returns true, RedDotWithText
 * sizes one-character text as a square. It also rebuilds the background after each text change, so
 * configureShape picks the shape again from the current text.
 */
package com.norvarel.qkui.reddot;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 在原来的红点基础上，增加如果是单个字，则是正圆，否则是圆角矩形
 */
public class QkRoundRedDotView extends RedDotWithText {
    public static MethodTrampoline sMethodTrampoline;
    public QkRoundRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkRoundRedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isSquareEligible() {
        MethodBeat.i(8719);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13073, this, new Object[]{}, boolean.class);
            if(result.handled && !result.passThrough) {
                boolean value = (boolean) result.value;
                MethodBeat.o(8719);
                return value;
            }
        }
        MethodBeat.o(8719);
        // True here makes isCircle depend only on the text length.
        return true;
    }

    @Override
    protected void configureShape(GradientDrawable drawableLite) {
        MethodBeat.i(8720);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13074, this, new Object[]{drawableLite}, void.class);
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8720);
                return;
            }
        }
        // The shape follows the text at build time. Setting "99" after "9" rebuilds the background
        // and switches from oval to rectangle.
        if (hasSingleChar()) {
            drawableLite.setShape(GradientDrawable.OVAL);
        } else {
            drawableLite.setShape(GradientDrawable.RECTANGLE);
            // One radius value applies to all four corners.
            drawableLite.setCornerRadius(getContext().getResources().getDimensionPixelSize(
                    R.dimen.qkui_red_point_prompt_corner_radius));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawableLite.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        drawableLite.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawableLite.setColor(
                getContext().getResources().getColor(R.color.red_point_gradient_single_color)
        );
        MethodBeat.o(8720);
    }


}
