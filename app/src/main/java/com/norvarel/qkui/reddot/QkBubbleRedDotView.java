/*
 * Red dot with text, drawn as a bubble: a left-to-right gradient rectangle whose corners share one
 * radius except the bottom-left. It plugs into RedDotWithText by answering isSquareEligible with
 * true, so one-character text is measured with equal width and height. It also fills in the
 * drawable that RedDot.rebuildBackground creates, before the stroke is added.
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
 * 气泡状态的红点
 */
public class QkBubbleRedDotView extends RedDotWithText {
    public static MethodTrampoline sMethodTrampoline;
    public QkBubbleRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkBubbleRedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isSquareEligible() {
        MethodBeat.i(8717);
        if (sMethodTrampoline != null) {
            // A handled, non-pass-through trampoline result replaces the true returned below.
            TrampolineResult result = sMethodTrampoline.invoke(4, 13071, this, new Object[]{}, boolean.class);
            if(result.handled && !result.passThrough) {
                boolean value = (boolean) result.value;
                MethodBeat.o(8717);
                return value;
            }
        }
        MethodBeat.o(8717);
        // Returning true lets RedDotWithText size single-character text as a square and rebuild
        // the background after each setText.
        return true;
    }

    @Override
    protected void configureShape(GradientDrawable drawableLite) {
        MethodBeat.i(8718);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13072, this, new Object[]{drawableLite}, void.class);
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8718);
                return;
            }
        }
        // Runs inside RedDot.rebuildBackground before applyStroke, so a border can still be added
        // to this shape afterwards.
        drawableLite.setShape(GradientDrawable.RECTANGLE);
        drawableLite.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Orientation and gradient colors are set only on API 16 and above; below that, this
        // method gives the drawable no colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawableLite.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawableLite.setColors(
                    new int[]{
                            getContext().getResources().getColor(R.color.red_point_gradient_start_color)
                            ,
                            getContext().getResources().getColor(R.color.red_point_gradient_end_color)
                    }
            );
        }

        final int radiusLeftTop = getContext().getResources()
                .getDimensionPixelSize(R.dimen.qkui_red_point_prompt_corner_lt_radius);
        final int radiusLeftBottom = getContext().getResources()
                .getDimensionPixelSize(R.dimen.qkui_red_point_prompt_corner_lb_radius);
        // setCornerRadii takes x,y pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. The first three pairs use the lt radius, and only the
        // bottom-left pair uses the lb radius.
        drawableLite.setCornerRadii(new float[]{
                radiusLeftTop, radiusLeftTop, radiusLeftTop, radiusLeftTop,
                radiusLeftTop, radiusLeftTop, radiusLeftBottom, radiusLeftBottom,});

        MethodBeat.o(8718);
    }
}
