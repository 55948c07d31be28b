package com.norvarel.open.common.utils;

import android.text.SpannableStringBuilder;

/**
 * Text as a SpannableStringBuilder, ready for spans.
 */
public class SpannableUtils {
    public static SpannableStringBuilder toSpannable(CharSequence text) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }
}
