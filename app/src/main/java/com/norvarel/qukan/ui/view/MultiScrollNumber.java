package com.norvarel.qukan.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows a number whose changed characters roll in from below, one after another. */
public class MultiScrollNumber extends LinearLayout {
    private static final long ROLL_DURATION = 300;
    private static final long ROLL_STAGGER = 60;

    private String number = "";
    private float textSizeSp = 16;
    private int textColor = 0xFF303741;

    public MultiScrollNumber(Context context) {
        this(context, null);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTextSize(float sp) {
        textSizeSp = sp;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(sp);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setNumber(String value) {
        String text = value == null ? "" : value;
        while (getChildCount() > text.length()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < text.length()) {
            TextView digit = new TextView(getContext());
            digit.setTextSize(textSizeSp);
            digit.setTextColor(textColor);
            digit.setIncludeFontPadding(false);
            addView(digit);
        }
        for (int i = 0; i < text.length(); i++) {
            TextView digit = (TextView) getChildAt(i);
            String c = String.valueOf(text.charAt(i));
            boolean changed = i >= number.length() || number.charAt(i) != text.charAt(i);
            digit.setText(c);
            if (changed) {
                TranslateAnimation roll = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
                roll.setDuration(ROLL_DURATION);
                roll.setStartOffset(ROLL_STAGGER * i);
                digit.startAnimation(roll);
            }
        }
        number = text;
    }

    public String getNumber() {
        return number;
    }
}
