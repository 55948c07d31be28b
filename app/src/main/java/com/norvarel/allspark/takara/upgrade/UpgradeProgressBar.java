/*
 * Draws a horizontal progress bar with a percentage badge riding above the end of its fill. The
 * setters store a stroke width, a fill colour or a progress fraction and then post a redraw.
 * onDraw recomputes all geometry from the current view size: updateBarRect places the line, the
 * fill is cut to the progress fraction, updateIconRect places the badge over the fill's end and
 * computeTextPosition centres the percent text in the badge. barRect is reused across these steps,
 * so their order matters.
 */
package com.norvarel.allspark.takara.upgrade;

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

import com.norvarel.home.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class UpgradeProgressBar extends View {
    private RectF barRect;
    private RectF iconRect;
    private Bitmap percentIcon;
    private Rect iconSrcRect;
    private float iconOffset;

    private Paint linePaint;
    private Paint iconPaint;
    private TextPaint textPaint;

    private float lineWidth;

    /**
     * Fraction of the bar to fill; onDraw multiplies it by the bar length and by 100 for the
     * label, and nothing here clamps it to 0..1.
     */
    private double progress;

    /**
     * The track and the default progress colour; setLineForegroundColor replaces the latter.
     */
    private static final int trackColor;
    private static final int progressColor;

    static {
        MethodBeat.i(4310);
        trackColor = Color.parseColor("#FFF5F5F5");
        progressColor = Color.parseColor("#FF3DBA66");
        MethodBeat.o(4310);
    }

    /**
     * Kept apart from linePaint because onDraw switches that paint to trackColor for the track on
     * every frame.
     */
    private int lineForegroundColor = progressColor;

    /**
     * Used when the view is inflated from XML; it passes a default style attribute of 0.
     */
    public UpgradeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        MethodBeat.i(4298);
        barRect = new RectF();
        iconRect = new RectF();
        iconOffset = dpToPx(5);

        percentIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_upgrade_percent);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Source rectangle that covers the whole badge bitmap at its size scaled for the display
        // density.
        iconSrcRect = new Rect(0, 0, percentIcon.getScaledWidth(metrics), percentIcon.getScaledHeight(metrics));

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTextSize(dpToPx(12));
        textPaint.setColor(Color.WHITE);

        linePaint = new Paint();
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // Sets the default 10 dp stroke and the track colour without requesting a redraw during
        // construction.
        applyLineWidth(10, false);
        applyLineColor(trackColor, false);
        MethodBeat.o(4298);
    }

    private float dpToPx(int dpValue) {
        MethodBeat.i(4299);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
        MethodBeat.o(4299);
        return px;
    }

    public void setLineWidth(int lineWidth) {
        MethodBeat.i(4300);
        applyLineWidth(lineWidth, true);
        MethodBeat.o(4300);
    }

    /**
     * lineWidth arrives in dp and is stored in pixels, so 10 dp at density 3 becomes 30 px;
     * updateBarRect and updateIconRect both read the stored pixel value.
     */
    private void applyLineWidth(int lineWidth, boolean updateUI) {
        MethodBeat.i(4301);
        this.lineWidth = dpToPx(lineWidth);
        linePaint.setStrokeWidth(this.lineWidth);
        if (updateUI) {
            postInvalidate();
        }
        MethodBeat.o(4301);
    }

    public void setLineForegroundColor(int lineForegroundColor) {
        MethodBeat.i(4302);
        this.lineForegroundColor = lineForegroundColor;
        applyLineColor(lineForegroundColor, true);
        MethodBeat.o(4302);
    }

    private void applyLineColor(int lineColor, boolean updateUI) {
        MethodBeat.i(4303);
        linePaint.setColor(lineColor);
        if (updateUI) {
            postInvalidate();
        }
        MethodBeat.o(4303);
    }

    public void setProgress(double progress) {
        MethodBeat.i(4304);
        applyProgress(progress, true);
        MethodBeat.o(4304);
    }

    /**
     * postInvalidate can be called from any thread, so setProgress also works off the UI thread.
     */
    private void applyProgress(double progress, boolean updateUI) {
        MethodBeat.i(4305);
        this.progress = progress;
        if (updateUI) {
            postInvalidate();
        }
        MethodBeat.o(4305);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(4306);
        super.onDraw(canvas);

        // barRect has top equal to bottom, so drawLine between its corners draws a horizontal
        // line.
        updateBarRect(canvas, barRect);

        linePaint.setColor(trackColor);
        canvas.drawLine(barRect.left, barRect.top, barRect.right, barRect.bottom, linePaint);

        linePaint.setColor(lineForegroundColor);
        // Cuts the right edge to the progress fraction: with left 15, right 285 and progress 0.5,
        // right becomes 150.
        barRect.right = (float) (barRect.left + (barRect.right - barRect.left) * progress);
        // At progress 0 the width is 0 and no fill is drawn.
        if (barRect.width() > 0) {
            canvas.drawLine(barRect.left, barRect.top, barRect.right, barRect.bottom, linePaint);
        }

        // Uses the shortened right edge, so the badge follows the end of the fill.
        updateIconRect(canvas, percentIcon, barRect.right, iconRect);
        canvas.drawBitmap(percentIcon, iconSrcRect, iconRect, iconPaint);

        // The int cast truncates, so a progress of 0.999 shows 99%.
        String text = String.valueOf((int) (progress * 100)) + "%";
        PointF textPos = computeTextPosition(text, iconRect);
        canvas.drawText(text, textPos.x, textPos.y, textPaint);

        MethodBeat.o(4306);
    }

    private void updateBarRect(Canvas canvas, RectF outRect) {
        MethodBeat.i(4307);
        outRect.setEmpty();
        // The icon height plus the stroke width form one block that is centred vertically, with
        // the line below the icon. For a 100 px view, a 30 px icon and a 30 px stroke, top is 60,
        // innerTop is 40/2 + 0.5 truncated to 20, and the line lies at y 50.
        int txtH = (int) percentIcon.getScaledHeight(canvas);
        int top = (int) (txtH + lineWidth);
        int innerTop = (int) ((getHeight() - top) / 2 + 0.5f);
        // Both ends are inset by half the stroke, rounded, so the round caps stay inside the view;
        // a 30 px stroke gives an inset of 15.
        int offset = (int) (lineWidth / 2 + 0.5f);
        outRect.set(offset, innerTop + txtH, getWidth() - offset, innerTop + txtH);
        MethodBeat.o(4307);
    }

    private void updateIconRect(Canvas canvas, Bitmap txtIcon, float centerX, RectF outRect) {
        MethodBeat.i(4308);
        outRect.setEmpty();
        int halfIconWidth = (int) (txtIcon.getScaledWidth(canvas) / 2f + 0.5f);
        // Centres the badge on centerX with its bottom on the line, then shifts it right by half
        // the stroke and up by half the stroke plus iconOffset so it clears the line's thickness.
        outRect.set(centerX - halfIconWidth, barRect.top - txtIcon.getScaledHeight(canvas), centerX + halfIconWidth, barRect.top);
        outRect.offset(lineWidth / 2, -lineWidth / 2 - iconOffset);

        // Clamps to the left edge first and the right edge second; if the badge is wider than the
        // view, the right clamp wins and left stays negative.
        if (outRect.left < 0) {
            outRect.offset(-(outRect.left - 0), 0);
        }

        if (outRect.right > getWidth()) {
            outRect.offset(-(outRect.right - getWidth()), 0);
        }
        MethodBeat.o(4308);
    }

    private PointF computeTextPosition(String text, RectF inRect) {
        MethodBeat.i(4309);
        float textWidth = textPaint.measureText(text);
        // textHeight spans the font's top to bottom; subtracting the negative ascent moves y from
        // the top of the text box down to the baseline that drawText expects.
        float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        float x = inRect.left + (inRect.width() - textWidth) / 2;
        float y = inRect.top + (inRect.height() - textHeight) / 2 - textPaint.getFontMetrics().ascent;
        PointF textPos = new PointF(x, y);
        MethodBeat.o(4309);
        return textPos;
    }
}
