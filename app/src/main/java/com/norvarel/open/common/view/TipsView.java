package com.norvarel.open.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A speech bubble over a floating timer: a rounded text box and an arrow under it pointing at
 * the timer. Orientation 0 puts the box on the left (timer on the left), 1 on the right.
 */
public class TipsView extends LinearLayout {
    private static final int BUBBLE_COLOR = 0xE6333333;
    private final TextView textView;
    private final ArrowView arrowView;
    private int arrowOffset;
    private int orientation;

    public TipsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = dp(8);
        textView.setPadding(dp(12), padding, dp(12), padding);
        textView.setCompoundDrawablePadding(dp(4));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BUBBLE_COLOR);
        background.setCornerRadius(dp(6));
        textView.setBackground(background);
        arrowView = new ArrowView(context);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(arrowView, new LayoutParams(dp(12), dp(6)));
        applyOrientation();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        textView.setText(title);
    }

    public void setTips(CharSequence message, Drawable icon) {
        textView.setText(message);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(icon, null, null, null);
    }

    /** Puts the arrow over the middle of a timer this wide at the bubble's edge. */
    public void setArrowsPosition(int targetWidth) {
        arrowOffset = Math.max(0, targetWidth / 2 - dp(6));
        applyOrientation();
    }

    public void setTextOrientation(int orientation) {
        this.orientation = orientation;
        applyOrientation();
    }

    private void applyOrientation() {
        int gravity = orientation == 0 ? Gravity.START : Gravity.END;
        LayoutParams textParams = (LayoutParams) textView.getLayoutParams();
        textParams.gravity = gravity;
        textView.setLayoutParams(textParams);
        LayoutParams arrowParams = (LayoutParams) arrowView.getLayoutParams();
        arrowParams.gravity = gravity;
        arrowParams.leftMargin = orientation == 0 ? arrowOffset : 0;
        arrowParams.rightMargin = orientation == 0 ? 0 : arrowOffset;
        arrowView.setLayoutParams(arrowParams);
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.TOP | gravity;
        }
    }

    /** Takes the bubble off the screen. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            paint.setColor(BUBBLE_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.lineTo(getWidth() / 2f, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
