/*
 * ImageView that draws its image clipped to a rounded rectangle. The corner radius comes from the
 * ri_radius attribute, falls back to 10dp in pixels, and can be replaced through setRadius. onDraw
 * clips the canvas to a rounded path over the full view bounds before ImageView draws.
 */
package com.norvarel.qkui.dialog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QKUIRoundImageView extends ImageView {

    public QKUIRoundImageView(Context context) {
        this(context, null);
    }

    public QKUIRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 圆角弧度
     */
    private int radius = 20;

    public static MethodTrampoline sMethodTrampoline;

    public QKUIRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodBeat.i(8714);

        /**
         * 获取自定义属性和默认值
         */
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ri);
        // getDimension returns pixels, and the fallback converts 10dp with the screen density, so
        // at density 3.0 the default is 30 px. Every constructor reaches this line, so the field's
        // initial 20 is always replaced, and the cast drops any fraction.
        radius = (int) mTypedArray.getDimension(R.styleable.ri_radius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        context.getResources().getDisplayMetrics()));

        // Recycling releases the TypedArray once the value is read; it must not be used after this
        // call.
        mTypedArray.recycle();
        MethodBeat.o(8714);
    }

    public void setRadius(int evokedRadius) {
        MethodBeat.i(8715);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13069, this, new Object[]{evokedRadius}, void.class);
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8715);
                return;
            }
        }
        // Only the field is stored; the new corners appear the next time the view is drawn.
        this.radius = evokedRadius;
        MethodBeat.o(8715);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(8716);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13070, this, new Object[]{canvas}, void.class);
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8716);
                return;
            }
        }
        /**
         * 绘制圆角矩形
         */
        Path path = new Path();//建立path
        // The rectangle covers the whole view rather than the padded image area, so the corners
        // sit at the view's edges.
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());//建立矩形
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);//以顺时针的方式建立圆角矩形的路径
        // Clipping must come before super.onDraw so image pixels outside the rounded path are
        // discarded. The same radius is used on both axes of every corner.
        canvas.clipPath(path);//采用裁剪的方式把圆角填充完整

        super.onDraw(canvas);
        MethodBeat.o(8716);
    }
}
