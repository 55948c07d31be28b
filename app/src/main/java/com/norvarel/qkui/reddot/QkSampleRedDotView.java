/*
 * Plain red dot that shows no text: a solid oval of fixed size. It reuses RedDot's background
 * building but leaves applyTextStyle empty. It measures itself to a fixed square whose side
 * depends only on whether a stroke is enabled.
 */
package com.norvarel.qkui.reddot;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 简单的红点，不允许有文字
 */
public class QkSampleRedDotView extends RedDot {
    public static MethodTrampoline sMethodTrampoline;
    public QkSampleRedDotView(Context context) {
        super(context);
    }

    public QkSampleRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkSampleRedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configureShape(GradientDrawable drawableLite) {
        MethodBeat.i(8721);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13075, this, new Object[]{drawableLite}, void.class);
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8721);
                return;
            }
        }
        // An oval in a square view draws a circle; any stroke is added afterwards by
        // RedDot.applyStroke.
        drawableLite.setShape(GradientDrawable.OVAL);
        drawableLite.setColor(
                getContext().getResources().getColor(R.color.red_point_gradient_single_color)
        );
        MethodBeat.o(8721);
    }

    /**
     * Left empty, so no gravity, text color or text size is set when RedDot.rebuildBackground
     * calls it.
     */
    @Override
    protected void applyTextStyle() {
        MethodBeat.i(8722);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13076, this, new Object[]{}, void.class);
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8722);
                return;
            }
        }
        // do nothing
        MethodBeat.o(8722);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodBeat.i(8723);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13077, this, new Object[]{widthMeasureSpec, heightMeasureSpec}, void.class);
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8723);
                return;
            }
        }
        // Both measure specs are ignored; the side comes from a dimension resource, with a
        // separate resource used when a stroke is on.
        int measureSize;
        if (hasStroke()) {
            measureSize = getContext().getResources().getDimensionPixelSize(
                    R.dimen.qkui_red_point_simple_with_stroke_size);
        } else {
            measureSize = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.qkui_red_point_simple_size);
        }
        // Skipping super.onMeasure means the button's text plays no part in measuring, and width
        // always equals height.
        setMeasuredDimension(measureSize, measureSize);
        MethodBeat.o(8723);
    }
}
