package com.norvarel.qukan.ui.span;

import android.graphics.Typeface;

/** The typeface style a SpanBuilder part is drawn in. */
public enum TextStyle {
    NORMAL(Typeface.NORMAL), BOLD(Typeface.BOLD), ITALIC(Typeface.ITALIC), BOLD_ITALIC(Typeface.BOLD_ITALIC);

    private final int typeface;

    TextStyle(int typeface) {
        this.typeface = typeface;
    }

    /** The android.graphics.Typeface style constant. */
    public int getTypeface() {
        return typeface;
    }
}
