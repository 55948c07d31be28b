/*
 * Draws a horizontal progress track: a full-width background line, a foreground segment scaled by
 * the progress fraction, a bitmap marker above that segment's end, and a percentage label centered
 * on the marker. Setters store state and post a redraw. onDraw recomputes all geometry on each
 * pass. It reuses lineRect, so the foreground length and the icon position both build on the
 * background rect computed just before them.
 */
package com.norvarel.open.common.upgrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.norvarel.open.common.R;

/**
 * progress bar for update download,will play progress color & bg color & text & percent icon
 *
 */
public class UpgradeProgressBar extends View {
    private static final int BACKGROUND_COLOR = Color.parseColor("#FFF5F5F5");
    private static final int PROGRESS_COLOR = Color.parseColor("#FF3DBA66");
    private Paint linePaint;
    private RectF lineRect = new RectF();
    private RectF iconRect = new RectF();
    private TextPaint textPaint;
    private float iconGap = dpToPx(5);
    private Paint iconPaint;
    /**
     * Decoded during field initialization, so it is ready before the constructor body sizes
     * iconSrcRect from it.
     */
    private Bitmap percentIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_upgrade_percent);
    private Rect iconSrcRect;
    private double progress;
    private float lineWidth;
    /**
     * Kept apart from linePaint because onDraw overwrites the paint color with BACKGROUND_COLOR on
     * every pass and must restore this value afterwards.
     */
    private int lineForegroundColor = PROGRESS_COLOR;

    public UpgradeProgressBar(Context context) {
        this(context, null);
    }

    public UpgradeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        iconSrcRect = new Rect(0, 0, percentIcon.getScaledWidth(dm), percentIcon.getScaledHeight(dm));
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTextSize(dpToPx(12));
        textPaint.setColor(Color.WHITE);


        linePaint = new Paint();
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // Passing false skips postInvalidate while the view is still being constructed; the
        // default stroke is 10dp.
        applyLineWidth(10, false);
        applyLineColor(BACKGROUND_COLOR, false);

    }

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * set the line width and redraw
     *
     * @param dp line width in dp
     */
    public void setLineWidth(int dp) {
        applyLineWidth(dp, true);
    }


    /**
     * set the line width, optionally redrawing
     *
     * @param dp line width in dp
     */
    private void applyLineWidth(int dp, boolean invalidate) {
        lineWidth = dpToPx(dp);
        linePaint.setStrokeWidth(lineWidth);
        if (invalidate) {
            postInvalidate();
        }
    }

    public void setLineForegroundColor(int color) {
        lineForegroundColor = color;
        applyLineColor(color, true);
    }

    private void applyLineColor(int color, boolean invalidate) {
        linePaint.setColor(color);
        if (invalidate) {
            postInvalidate();
        }
    }


    public void setProgress(double progress) {
        applyProgress(progress, true);
    }

    private void applyProgress(double progress, boolean invalidate) {
        this.progress = progress;
        if (invalidate) {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //compute line estimate the icon
        //draw bg line
        computeLineRect(canvas, lineRect);
        linePaint.setColor(BACKGROUND_COLOR);
        canvas.drawLine(lineRect.left, lineRect.top, lineRect.right, lineRect.bottom, linePaint);

        //draw progress ,resize the progress by percent
        linePaint.setColor(lineForegroundColor);
        // Shrinks the reused rect to the filled part. For example, left 5, right 95 and progress
        // 0.4 give right = 5 + 90 * 0.4 = 41. At progress 0 the width is 0, so the draw below is
        // skipped.
        lineRect.right = (float) (lineRect.left + (lineRect.right - lineRect.left) * progress);
        if (lineRect.width() > 0) {
            canvas.drawLine(lineRect.left, lineRect.top, lineRect.right, lineRect.bottom, linePaint);
        }

        //draw icon
        computeIconRect(canvas, percentIcon, lineRect.right, iconRect);
        canvas.drawBitmap(percentIcon, iconSrcRect, iconRect, iconPaint);


        //draw text
        String text = String.valueOf((int) (progress * 100)) + "%";
        PointF textLocation = computeTextPosition(text, iconRect);
        canvas.drawText(text, textLocation.x, textLocation.y, textPaint);


    }

    /**
     * compute the line position, leaving room for the icon above it
     */
    private void computeLineRect(Canvas canvas, RectF rect) {
        int drawableHeight = percentIcon.getScaledHeight(canvas);
        rect.setEmpty();
        int requestHeight = (int) (drawableHeight + lineWidth);
        // Vertically centers the block formed by the icon plus the stroke. With height 60, icon
        // height 30 and lineWidth 10: requestHeight is 40, switchY is 10 and lineY is 40, leaving
        // the icon space above the line.
        int switchY = (int) (((getHeight() - requestHeight) / 2) + 0.5f);
        // Insets both ends by half the stroke so the round caps are not clipped at the view's left
        // and right edges.
        int hOffset = (int) (lineWidth / 2 + 0.5f);
        float lineY = switchY + drawableHeight;
        rect.set(hOffset, lineY, getWidth() - hOffset, lineY);
    }

    /**
     * compute the icon rect above the progress end, kept inside the view bounds
     *
     * @param progressX x position of the progress end
     */
    private void computeIconRect(Canvas canvas, Bitmap drawable, float progressX, RectF rect) {
        rect.setEmpty();

        float left = (int) (drawable.getScaledWidth(canvas) / 2f + 0.5f);
        float top = lineRect.top - drawable.getScaledHeight(canvas);
        float bottom = lineRect.top;
        //estimate the position
        rect.set(progressX - left, top, progressX + left, bottom);
        // Shifts the marker right by half a stroke and lifts it by half a stroke plus iconGap, so
        // it sits clear of the line's thickness.
        rect.offset(lineWidth / 2f, -lineWidth / 2f - iconGap);
        // Clamps the marker horizontally inside the view. The left edge is checked first, then the
        // right. If the icon is wider than the view, the right clamp decides its final position.
        if (rect.left < 0) {
            float offsetX = -(rect.left - 0f);
            rect.offset(offsetX, 0);
        }
        if (rect.right > getWidth()) {
            float offsetX = -(rect.right - getWidth());
            rect.offset(offsetX, 0);
        }
    }

    private PointF computeTextPosition(String text, RectF iconRect) {
        float textWidth = textPaint.measureText(text);
        // The label height is the full font box from top to bottom and is used to center the text
        // vertically inside the icon rect.
        float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        float x = iconRect.left + (iconRect.width() - textWidth) / 2f;
        float y = iconRect.top + (iconRect.height() - textHeight) / 2f;
        // Subtracting the ascent, which is negative, turns the centered box top into the baseline
        // that drawText expects.
        PointF location = new PointF(x, y - textPaint.getFontMetrics().ascent);
        return location;
    }


}
