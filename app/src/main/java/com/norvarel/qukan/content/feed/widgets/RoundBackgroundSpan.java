/*
 * Draws a run of text as a filled rounded box with smaller text centred inside it. getSize
 * reserves the width during layout, and draw later paints the box and the text into that space.
 * horizontalPadding only widens getSize, while cornerRadius only shapes the box in draw. Every
 * method except the constructor first offers its call to the optional static sMethodTrampoline and
 * runs its own body only when the hook is absent, leaves the call unhandled or passes it through.
 */
package com.norvarel.qukan.content.feed.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class RoundBackgroundSpan extends ReplacementSpan {
    public static MethodTrampoline sMethodTrampoline;
    private final int backgroundColor;
    private final int textColor;
    private final RectF backgroundRect;
    /**
     * 文字大小
     */
    private float textScale = 0.85f;
    private int cornerRadius;
    private int horizontalPadding;

    public RoundBackgroundSpan(int textColor, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        backgroundRect = new RectF();
    }

    public void setHorizontalPadding(int horizontalPadding) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(1, 19248, this, new Object[]{Integer.valueOf(horizontalPadding)}, void.class) : null;
        if (!(invoke != null && invoke.handled) || invoke.passThrough) {
            this.horizontalPadding = horizontalPadding;
        }
    }

    public void setCornerRadius(int cornerRadius) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(1, 19250, this, new Object[]{Integer.valueOf(cornerRadius)}, void.class) : null;
        if (invoke == null || !invoke.handled || invoke.passThrough) {
            this.cornerRadius = cornerRadius;
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult invoke = trampoline != null ? trampoline.invoke(1, 19251, this, new Object[]{paint, text, Integer.valueOf(start), Integer.valueOf(end), fm}, int.class) : null;
        if (invoke != null && invoke.handled && !invoke.passThrough) {
            // A handled hook result must be a boxed Integer, and it replaces the measured width.
            return ((Integer) invoke.result).intValue();
        }
        // The measured width is cut to an int before the padding is added, so text 42.6 pixels
        // wide with padding 8 reserves 50.
        return (int) paint.measureText(text, start, end) + horizontalPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        MethodTrampoline trampoline = sMethodTrampoline;
        TrampolineResult trampolineResult = trampoline != null ? trampoline.invoke(1, 19252, this, new Object[]{canvas, text, Integer.valueOf(start), Integer.valueOf(end), Float.valueOf(x), Integer.valueOf(top), Integer.valueOf(y), Integer.valueOf(bottom), paint}, void.class) : null;
        if (trampolineResult == null || !trampolineResult.handled || trampolineResult.passThrough) {
            // The paint passed in is changed in place: colour and style here, then colour, fake
            // bold and text size further down.
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // This is measured at the full text size, so the box covers the full-size run and the
            // text is later drawn smaller inside it.
            final float rangeWidth = paint.measureText(text, start, end);
            final float height_relation = y - top;
            // ascent is negative, so this is the y of the font's top edge above the baseline.
            final float translateY = paint.ascent() + y;
            // The rect runs from ascent to descent around the baseline y, giving the full font
            // height.
            backgroundRect.set(x, translateY, x + rangeWidth, paint.descent() + translateY - paint.ascent());
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
            paint.setColor(textColor);
            paint.setFakeBoldText(false);
            // Shrinks the text to textScale (0.85) of its current size, so the ascent and descent
            // read after this reflect the smaller size.
            paint.setTextSize(paint.getTextSize() * textScale);

            final float paint_height = paint.descent() - paint.ascent();
            // Half the difference between the full and the scaled text widths centres the smaller
            // text across the box; widths of 100 and 85 give an offset of 7.5.
            final float deltaX = (rangeWidth - paint.measureText(text, start, end)) * 0.5f;
            // Half the spare height plus the scaled font height. With y minus top at 40 and a
            // scaled height of 34, deltaY is top plus 37.
            final float deltaY = top + (height_relation - paint_height) * 0.5f + paint_height;
            canvas.drawText(text, start, end, x + deltaX, deltaY, paint);
        }
    }
}
