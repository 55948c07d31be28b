/*
 * TextView that removes the unused space below its last line from its measured height. onMeasure
 * first lets the normal measurement run, then subtracts getLastLineSpace. That method compares the
 * last line's bounds with its baseline plus the font descent. Each method first consults an
 * optional static MethodTrampoline, and paired MethodBeat markers with matching numbers wrap every
 * exit.
 */
package com.norvarel.feed.video.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class LastLineNoSpaceTextView extends AppCompatTextView {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Scratch rect filled by getLineBounds and reused on every measure. Each constructor creates
     * it, so it must exist before the first call to getLastLineSpace.
     */
    private Rect textBounds;

    public LastLineNoSpaceTextView(Context context) {
        super(context);
        MethodBeat.i(6215);
        initTextBounds();
        MethodBeat.o(6215);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6216);
        initTextBounds();
        MethodBeat.o(6216);
    }

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6217);
        initTextBounds();
        MethodBeat.o(6217);
    }

    private void initTextBounds() {
        MethodBeat.i(6218);
        MethodTrampoline sMethodTrampoline = LastLineNoSpaceTextView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 1963, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6218);
                return;
            }
        }
        this.textBounds = new Rect();
        MethodBeat.o(6218);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodBeat.i(6219);
        MethodTrampoline sMethodTrampoline = LastLineNoSpaceTextView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1964, this,
                    new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6219);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This has to run after super.onMeasure, because getLastLineSpace reads the measured
        // height and the layout that super has just built.
        int newHeight = getMeasuredHeight() - getLastLineSpace();
        setMeasuredDimension(getMeasuredWidth(), newHeight);
        MethodBeat.o(6219);
    }

    /**
     * Returns the pixels between the bottom of the last line's box and the descent of its glyphs,
     * or 0 when there is no text or the view is not sized to the text.
     */
    public int getLastLineSpace() {
        MethodBeat.i(6220);
        MethodTrampoline sMethodTrampoline = LastLineNoSpaceTextView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1965, this, new Object[0], int.class);
            if (result.intercepted && !result.proceed) {
                int intValue = (Integer) result.value;
                MethodBeat.o(6220);
                return intValue;
            }
        }
        int lastLineOffset = getLineCount() - 1;
        // getLineCount is 0 while the TextView has no layout, so this return also keeps getLayout
        // non-null for the code below.
        if (lastLineOffset < 0) {
            MethodBeat.o(6220);
            return 0;
        }
        Layout layout = getLayout();
        // getLineBounds returns the baseline of the line and fills textBounds with that line's box
        // in view coordinates.
        int bottomOfLastLine = getLineBounds(lastLineOffset, this.textBounds);
        // Trimming happens only when the content height matches the text layout exactly, as with
        // wrap_content. With a fixed or larger height the difference would not be line spacing, so
        // 0 is returned.
        if (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() != layout.getHeight()) {
            MethodBeat.o(6220);
            return 0;
        }
        // Example: baseline 100, descent 8 and box bottom 112 give 112 - 108 = 4, so onMeasure
        // shrinks the height by 4 px.
        int space = this.textBounds.bottom - (bottomOfLastLine + layout.getPaint().getFontMetricsInt().descent);
        MethodBeat.o(6220);
        return space;
    }
}
