/*
 * Strokes a rounded-rectangle border onto a canvas with one reusable anti-aliased stroke Paint and
 * Path. The constructor reads the starting color and width from styled attributes, and the setters
 * change the paint afterwards. draw rebuilds the path on every call from the rectangle and corner
 * radii it is given. A hooked method returns early without running its body when the static
 * sMethodTrampoline answers isSupported without callOriginal.
 */
package com.norvarel.qkui.view;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 边框画笔, 提供绘制边框的能力
 */
public class BorderDrawer {

    public static MethodTrampoline sMethodTrampoline;
    private Paint paint;
    private Path path;
    private float borderWidth;
    private int color;
    /**
     * Reused copy of the corner radii, reduced for the stroke; a new array is made only when the
     * incoming length changes.
     */
    private float[] radii;

    @SuppressLint("ResourceAsColor")
    BorderDrawer(TypedArray typedAttr) {
        MethodBeat.i(8750);

        paint = new Paint();
        path = new Path();
        // Both attributes default to 0, so with no border size set, draw returns before stroking
        // anything.
        color = typedAttr.getColor(R.styleable.QkLinearLayout_view_border_color, 0);
        borderWidth = typedAttr.getDimension(R.styleable.QkLinearLayout_view_border_size, 0);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(borderWidth);
        MethodBeat.o(8750);
    }

    public void draw(Canvas canvas, RectF bgRect, boolean hasSelected, float[] radii) {
        MethodBeat.i(8751);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13214, this, new Object[]{canvas, bgRect, hasSelected, radii}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8751);
                return;
            }
        }

        if (borderWidth <= 0) {
            MethodBeat.o(8751);
            return;
        }

        if (this.radii == null || this.radii.length != radii.length) {
            this.radii = new float[radii.length];
        }
        for (int i = 0; i < radii.length; i++) {
            // A stroke is centered on its path, so each positive radius shrinks by half the width
            // to keep the stroke's outer edge on the requested curve: width 4 turns radius 12 into
            // 10, and 0 stays 0.
            this.radii[i] = radii[i] > 0 ? radii[i] - borderWidth / 2 : 0;
        }

        path.reset();
        if (hasSelected) {
            path.addRoundRect(bgRect, this.radii, Path.Direction.CW);
        } else {
            // Left and top are the half width itself, so the inset is measured from the origin:
            // width 4 and a bgRect ending at 100, 50 give a path from 2, 2 to 98, 48.
            path.addRoundRect(new RectF(borderWidth / 2, borderWidth / 2, bgRect.right - borderWidth / 2,
                    bgRect.bottom - borderWidth / 2), this.radii, Path.Direction.CW);
        }

        canvas.drawPath(path, paint);
        MethodBeat.o(8751);
    }

    /** Sets the stroke width in pixels; 0 or less turns the border off. */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // draw reads the field for the inset and the paint for the stroke thickness, so both must
        // change together.
        paint.setStrokeWidth(borderWidth);
    }

    /**
     * Updates the paint at once. The width stays as set by the constructor or setBorderWidth.
     */
    public void setColor(int color) {
        MethodBeat.i(8752);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13215, this, new Object[]{color}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8752);
                return;
            }
        }

        this.color = color;
        paint.setColor(color);
        MethodBeat.o(8752);
    }
}
