/*
 * A GridView that, when its layout height is wrap_content, measures with an AT_MOST height spec of
 * a very large size in place of the one it was given, so the grid can grow to fit its rows. Any
 * other height is measured unchanged.
 */
package com.norvarel.feed.video.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Emoji表情GridView
 */
public class EmojiGridView extends GridView {
    /**
     * If set, onMeasure first passes its two specs to invoke. A successful result that is not
     * pass-through ends the call without measuring.
     */
    public static MethodTrampoline sMethodTrampoline;

    public EmojiGridView(Context context) {
        super(context);
    }

    public EmojiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodBeat.i(6848);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 2621, this, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, Void.TYPE);
            if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                MethodBeat.o(6848);
                return;
            }
        }
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits a MeasureSpec keeps
            // below its two mode bits.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MethodBeat.o(6848);
    }
}
