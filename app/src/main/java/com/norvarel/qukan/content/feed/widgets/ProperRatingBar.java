package com.norvarel.qukan.content.feed.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of star ticks; tapping the n-th tick sets the rating to n and tells the listener.
 */
public class ProperRatingBar extends LinearLayout {

    /** Told each time the user changes the rating. */
    public interface OnRatingChangeListener {
        void onRatingChanged(ProperRatingBar ratingBar);
    }

    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#D8D8D8");

    private int totalTicks;
    private int rating;
    private OnRatingChangeListener listener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setTotalTicks(int totalTicks) {
        this.totalTicks = Math.max(0, totalTicks);
        if (rating > this.totalTicks) {
            rating = this.totalTicks;
        }
        removeAllViews();
        for (int i = 0; i < this.totalTicks; i++) {
            final int value = i + 1;
            TextView tick = new TextView(getContext());
            tick.setText("\u2605");
            tick.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            tick.setGravity(Gravity.CENTER);
            tick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(value);
                    if (listener != null) {
                        listener.onRatingChanged(ProperRatingBar.this);
                    }
                }
            });
            addView(tick, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateTicks();
    }

    public int getTotalTicks() {
        return totalTicks;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(rating, totalTicks));
        updateTicks();
    }

    public void setListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void updateTicks() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? COLOR_ON : COLOR_OFF);
        }
    }
}
