/*
 * TextView whose text and compound drawable are drawn centered together: onDraw lets
 * CenterDrawableHelper set gravity and translate the canvas, then draws as usual onto the shifted
 * canvas.
 */
package com.norvarel.qukan.widgets.centerDrawable;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class CenterDrawableTextView extends TextView {
    public static MethodTrampoline sMethodTrampoline;

    public CenterDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the four-argument TextView constructor, which exists only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CenterDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CenterDrawableTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodTrampoline trampoline = CenterDrawableTextView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 26954, this, new Object[]{canvas}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // calculate 'offset' per compound drawable
        CenterDrawableHelper.drawCenteredCompoundDrawable(this, canvas);
        // Must follow the helper call, because the translation only moves what is drawn after it;
        // drawing first would leave the drawable at the edge.
        super.onDraw(canvas);
    }
}
