/*
 * Centers a TextView's text and one compound drawable as a single group by moving the canvas
 * before the view draws. drawCenteredCompoundDrawable picks the first non-null drawable in left,
 * top, right, bottom order and sets gravity toward that side. offsetCanvasForGravity then
 * translates the canvas by half the space the group leaves free. When sMethodTrampoline is set,
 * each method first passes it its arguments and returns at once if the result is intercepted
 * without callOriginal.
 */
package com.norvarel.qukan.widgets.centerDrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class CenterDrawableHelper {
    public static MethodTrampoline sMethodTrampoline;

    public static void drawCenteredCompoundDrawable(final TextView tv,
                                                    final Canvas canvas) {
        MethodTrampoline trampoline = CenterDrawableHelper.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 26952, null, new Object[]{tv, canvas}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // The array is ordered left, top, right, bottom, so with drawables on both left and right
        // only the left one decides the centering.
        Drawable[] cds = tv.getCompoundDrawables();
        if (null != cds) {
            if (null != cds[0]) {
                // Gravity pins the group to the drawable's edge, which is the point the later
                // offset is measured from.
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                offsetCanvasForGravity(tv, canvas, cds[0], Gravity.LEFT);
            } else if (null != cds[1]) {
                tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                offsetCanvasForGravity(tv, canvas, cds[1], Gravity.TOP);
            } else if (null != cds[2]) {
                tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                offsetCanvasForGravity(tv, canvas, cds[2], Gravity.RIGHT);
            } else if (null != cds[3]) {
                tv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                offsetCanvasForGravity(tv, canvas, cds[3], Gravity.BOTTOM);
            }
        }
    }

    private static void offsetCanvasForGravity(TextView tv, Canvas canvas,
                                               Drawable d, int gravity) {
        MethodTrampoline trampoline = CenterDrawableHelper.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 26953, null,
                    new Object[]{tv, canvas, d, Integer.valueOf(gravity)}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        int dp = tv.getCompoundDrawablePadding();

        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT: {
                // measureText takes the whole text as one line. Example: view width 300, text 100,
                // drawable 24, padding 8 and side paddings of 10 each give 152, so dx is 74; RIGHT
                // negates it to move the group left from the right edge.
                float textW = tv.getPaint().measureText(tv.getText().toString());
                int dw = d.getIntrinsicWidth();
                float totalW = textW + dw + dp
                        + tv.getPaddingLeft() + tv.getPaddingRight();
                float dx = ((tv.getWidth() - totalW) / 2f)
                        * (gravity == Gravity.LEFT ? 1 : -1);
                canvas.translate(dx, 0);
            }
            break;

            case Gravity.TOP:
            case Gravity.BOTTOM: {
                Paint.FontMetrics fm = tv.getPaint()
                        .getFontMetrics();
                float textH = fm.descent - fm.ascent;
                int dh = d.getIntrinsicHeight();
                float totalH = textH + dh + dp
                        + tv.getPaddingTop() + tv.getPaddingBottom();
                float dy = ((tv.getHeight() - totalH) / 2f)
                        * (gravity == Gravity.TOP ? 1 : -1);
                canvas.translate(0, dy);
            }
            break;
        }
    }
}
