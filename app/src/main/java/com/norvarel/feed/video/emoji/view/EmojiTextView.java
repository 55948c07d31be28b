/*
 * A TextView that passes any non-empty text set on it through EmojiUtils.toEmojiSpannable at the
 * size held in emojiSize. Every constructor ends with readAttributes. That method records the
 * default text size, reads the feed_Emojicon attributes when an AttributeSet is given, and sets
 * the current text again so it is converted at that size. Both readAttributes and setText first
 * offer their call to the static sMethodTrampoline, which can end the call early.
 */
package com.norvarel.feed.video.emoji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.view.LastLineNoSpaceTextView;
import com.norvarel.feed.video.emoji.EmojiUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Emoji表情TextView
 */
public class EmojiTextView extends LastLineNoSpaceTextView {
    public static MethodTrampoline sMethodTrampoline;

    public EmojiTextView(Context context) {
        super(context);
        MethodBeat.i(6849);
        readAttributes(null);
        MethodBeat.o(6849);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6850);
        readAttributes(attrs);
        MethodBeat.o(6850);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodBeat.i(6851);
        readAttributes(attrs);
        MethodBeat.o(6851);
    }

    private int emojiTextStart = 0;
    private int emojiTextLength = -1;
    private int emojiSize;
    private int emojiAlignment;
    private int defaultTextSize;
    private boolean emojiUseSystemDefault = false;

    private void readAttributes(AttributeSet attrs) {
        MethodBeat.i(6852);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 2622, this, new Object[]{attrs}, Void.TYPE);
            if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                MethodBeat.o(6852);
                return;
            }
        }
        // 保存默认textSize
        defaultTextSize = (int) getTextSize();
        // With no attributes, emoji take the current text size in pixels, truncated to int.
        if (attrs == null) {
            emojiSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.feed_Emojicon);
            // getDimension returns pixels and falls back to the text size, so a missing
            // comment_emojiconSize makes emoji match the text.
            emojiSize = (int) a.getDimension(R.styleable.feed_Emojicon_comment_emojiconSize, getTextSize());
            // Alignment defaults to 1 when attributes are read, but stays 0 when readAttributes
            // gets null.
            emojiAlignment = a.getInt(R.styleable.feed_Emojicon_comment_emojiconAlignment, 1);
            emojiTextStart = a.getInteger(R.styleable.feed_Emojicon_comment_emojiconTextStart, 0);
            emojiTextLength = a.getInteger(R.styleable.feed_Emojicon_comment_emojiconTextLength, -1);
            emojiUseSystemDefault = a.getBoolean(R.styleable.feed_Emojicon_comment_emojiconUseSystemDefault, false);
            a.recycle();
        }
        // Fields get their values only after the superclass constructor returns, so any text set
        // while that constructor ran was converted with emojiSize 0. Setting the text again here
        // applies the size just read.
        setText(getText());// 以读取到的表情尺寸重新设置文本
        MethodBeat.o(6852);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        MethodBeat.i(6853);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2623, this, new Object[]{text, type}, Void.TYPE);
            if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                MethodBeat.o(6853);
                return;
            }
        }
        // Null or empty text is passed on as is. Other text goes through text.toString(), which
        // keeps only the characters, so spans already on the input are not carried into what
        // toEmojiSpannable returns. The buffer type is passed through unchanged.
        super.setText(!TextUtils.isEmpty(text) ? EmojiUtils.toEmojiSpannable(text.toString(), emojiSize) : text, type);
        MethodBeat.o(6853);
    }

}
