/*
 * Colors every literal occurrence of a keyword in a trimmed string, one foreground span each.
 */
package com.norvarel.open.common.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanHighlighter {

    public static SpannableString highlightText(String source, String keywords, int color) {

        // Offsets refer to the trimmed text; a null source throws here, outside the try.
        SpannableString spannableString = new SpannableString(source.trim());
        try {
            // quote makes regex characters literal, and + "" turns a null keyword into the text
            // null; for "a+b x a+b" the spans cover 0–3 and 6–9.
            Pattern pattern = Pattern.compile(Pattern.quote(keywords + ""));
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;

    }
}
