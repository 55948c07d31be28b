/*
 * TextView that trims the empty space under its last line of text from its measured height.
 * onMeasure lets TextView measure as usual, then subtracts getLastLineSpace. That method compares
 * the last line's bounds with the paint's font metrics. It trims only while the measured height
 * equals the text layout's height.
 */
package com.norvarel.qkui.dialog.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class LastLineNoSpaceTextView extends TextView {

    public LastLineNoSpaceTextView(Context context) {
      this(context, null);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(8711);
        MethodBeat.o(8711);
    }

    /**
     * Reused by every getLastLineSpace call to receive the last line's bounds, so no Rect is
     * allocated per measure pass.
     */
    private Rect lineRect = new Rect();

    public static MethodTrampoline sMethodTrampoline;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodBeat.i(8712);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13067, this, new Object[]{widthMeasureSpec, heightMeasureSpec}, void.class);
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8712);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure must run first, because both the measured height and the layout read by
        // getLastLineSpace come from that pass.
        int height = getMeasuredHeight() - getLastLineSpace();
        setMeasuredDimension(getMeasuredWidth(), height);
        MethodBeat.o(8712);
    }

    public int getLastLineSpace() {
        MethodBeat.i(8713);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13068, this, new Object[]{}, int.class);
            if(result.handled && !result.passThrough) {
                int value = (int) result.value;
                MethodBeat.o(8713);
                return value;
            }
        }
        // Index of the last line. With no lines it is -1 and the method returns 0, so nothing is
        // trimmed.
        int lineCnt = getLineCount() - 1;
        if (lineCnt < 0) {
            MethodBeat.o(8713);
            return 0;
        }
        Layout layout = getLayout();
        // getLineBounds returns the line's baseline, which is stored in top, and fills lineRect
        // with the line's extents.
        int top = getLineBounds(lineCnt, lineRect);
        // Any difference between the measured height and the layout height makes the method return
        // 0 and leaves the height untouched.
        if (getMeasuredHeight() != layout.getHeight()) {
            MethodBeat.o(8713);
            return 0;
        }
        Paint.FontMetricsInt metrics = layout.getPaint().getFontMetricsInt();
        int baseLine = top + metrics.descent;
        // Example: a baseline of 40, descent of 8 and line bottom of 52 give 52 - 48 = 4 pixels
        // cut from the height.
        int space = lineRect.bottom - baseLine;
        MethodBeat.o(8713);
        return space;
    }

}
