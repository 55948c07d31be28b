package com.norvarel.qukan.ui.span;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Styled text built part by part: {@code SpanBuilder.create().append("a").textSize(16).textColor(c).append("b").build()}.
 * Each style call applies to the part appended last.
 */
public class SpanBuilder extends SpannableStringBuilder {

    public static Builder create() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SpanBuilder text = new SpanBuilder();
        private int partStart;

        public Builder append(CharSequence part) {
            partStart = text.length();
            if (part != null) {
                text.append(part);
            }
            return this;
        }

        public Builder text(CharSequence part) {
            return append(part);
        }

        public Builder setText(CharSequence part) {
            return append(part);
        }

        private Builder span(Object span) {
            if (text.length() > partStart) {
                text.setSpan(span, partStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        /** Size in sp. */
        public Builder textSize(int sp) {
            return span(new AbsoluteSizeSpan(sp, true));
        }

        public Builder size(int sp) {
            return textSize(sp);
        }

        public Builder setTextSize(int sp) {
            return textSize(sp);
        }

        public Builder textColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder color(int color) {
            return textColor(color);
        }

        public Builder setTextColor(int color) {
            return textColor(color);
        }

        public Builder foregroundColor(int color) {
            return textColor(color);
        }

        public Builder textStyle(TextStyle style) {
            return style == null ? this : span(new StyleSpan(style.getTypeface()));
        }

        /** Makes the last part clickable in the given view. */
        public Builder clickable(TextView view, ClickableSpan clickableSpan) {
            if (view != null) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
                view.setHighlightColor(Color.TRANSPARENT);
            }
            return clickableSpan == null ? this : span(clickableSpan);
        }

        public Builder setClickSpan(TextView view, ClickableSpan clickableSpan) {
            return clickable(view, clickableSpan);
        }

        public SpanBuilder build() {
            return text;
        }
    }
}
