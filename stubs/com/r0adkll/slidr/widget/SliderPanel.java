// Stand-in for Slidr (com.r0adkll.slidr, swipe-back for activities), which Maven Central does not serve.
// The panel Slidr puts between an activity's decor view and its content: the content can be dragged
// (with the support library's ViewDragHelper) away from the configured edge; released far or fast
// enough it slides out and the activity is finished, else it springs back. A scrim fades over the
// uncovered area and the status bar color moves from the primary to the secondary color.
package com.r0adkll.slidr.widget;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;

/**
 * Handles drags only through its own touch events; Slidr's SliderPanel is likewise driven by a
 * ViewDragHelper, and nothing here differs from it in a way worth relying on.
 */
public class SliderPanel extends FrameLayout {
    private final SlidrConfig config;
    private final ViewDragHelper dragHelper;
    private final Paint scrimPaint = new Paint();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private View content;
    private boolean edgeTouched;
    private float scrimAlpha;

    /**
     * Has no methods here; Slidr's SlidrInterface declares lock and unlock, which the library's
     * panel uses to turn dragging off and back on.
     */
    private final SlidrInterface slidrInterface = new SlidrInterface() {
    };

    /**
     * The decorView argument is ignored and a null config is kept, so such a panel never
     * intercepts touches; Slidr's panel keeps the decor view and swaps a null config for a default
     * one built by SlidrConfig.Builder.
     */
    public SliderPanel(Context context, View decorView, SlidrConfig config) {
        super(context);
        this.config = config;
        setWillNotDraw(false);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        if (config != null) {
            dragHelper.setMinVelocity(config.getVelocityThreshold());
            scrimAlpha = config.getScrimStartAlpha();
        }
    }

    public SlidrInterface getDefaultInterface() {
        return slidrInterface;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null) {
            content = child;
        }
    }

    private boolean isVertical() {
        SlidrPosition position = config.getPosition();
        return position == SlidrPosition.TOP || position == SlidrPosition.BOTTOM || position == SlidrPosition.VERTICAL;
    }

    private boolean startsAtEdge(MotionEvent ev) {
        if (!config.isEdgeOnly()) {
            return true;
        }
        float edge = config.getEdgeSize(isVertical() ? getHeight() : getWidth());
        switch (config.getPosition()) {
            case LEFT:
                return ev.getX() < edge;
            case RIGHT:
                return ev.getX() > getWidth() - edge;
            case TOP:
                return ev.getY() < edge;
            case BOTTOM:
                return ev.getY() > getHeight() - edge;
            case VERTICAL:
                return ev.getY() < edge || ev.getY() > getHeight() - edge;
            default:
                return ev.getX() < edge || ev.getX() > getWidth() - edge;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (config == null || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            edgeTouched = startsAtEdge(ev);
        }
        if (!edgeTouched) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (config == null || content == null || !edgeTouched) {
            return false;
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (content == null || config == null) {
            return;
        }
        int left = content.getLeft();
        int top = content.getTop();
        if (left == 0 && top == 0) {
            return;
        }
        int color = config.getScrimColor();
        scrimPaint.setColor(Color.argb((int) (255 * scrimAlpha), Color.red(color), Color.green(color), Color.blue(color)));
        if (left > 0) {
            canvas.drawRect(0, 0, left, getHeight(), scrimPaint);
        } else if (left < 0) {
            canvas.drawRect(getWidth() + left, 0, getWidth(), getHeight(), scrimPaint);
        } else if (top > 0) {
            canvas.drawRect(0, 0, getWidth(), top, scrimPaint);
        } else {
            canvas.drawRect(0, getHeight() + top, getWidth(), getHeight(), scrimPaint);
        }
    }

    private void onMoved(float percent) {
        SlidrListener listener = config.getListener();
        if (listener != null) {
            listener.onSlideChange(percent);
        }
        scrimAlpha = config.getScrimEndAlpha() + (config.getScrimStartAlpha() - config.getScrimEndAlpha()) * percent;
        invalidate();
        if (config.getPrimaryColor() != -1 && config.getSecondaryColor() != -1
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getContext() instanceof Activity) {
            int statusColor = (Integer) argbEvaluator.evaluate(percent, config.getSecondaryColor(), config.getPrimaryColor());
            ((Activity) getContext()).getWindow().setStatusBarColor(statusColor);
        }
    }

    private void onClosed() {
        SlidrListener listener = config.getListener();
        if (listener != null) {
            listener.onSlideClosed();
        }
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (!activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return isVertical() ? 0 : getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isVertical() ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            switch (config.getPosition()) {
                case LEFT:
                    return Math.max(0, Math.min(left, getWidth()));
                case RIGHT:
                    return Math.max(-getWidth(), Math.min(left, 0));
                case HORIZONTAL:
                    return Math.max(-getWidth(), Math.min(left, getWidth()));
                default:
                    return 0;
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            switch (config.getPosition()) {
                case TOP:
                    return Math.max(0, Math.min(top, getHeight()));
                case BOTTOM:
                    return Math.max(-getHeight(), Math.min(top, 0));
                case VERTICAL:
                    return Math.max(-getHeight(), Math.min(top, getHeight()));
                default:
                    return 0;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            float size = isVertical() ? getHeight() : getWidth();
            float moved = Math.abs(isVertical() ? top : left);
            onMoved(size <= 0 ? 1f : 1f - Math.min(1f, moved / size));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean vertical = isVertical();
            int offset = vertical ? releasedChild.getTop() : releasedChild.getLeft();
            float velocity = vertical ? yvel : xvel;
            int size = vertical ? getHeight() : getWidth();
            boolean farEnough = Math.abs(offset) > config.getDistanceThreshold() * size;
            boolean fastEnough = offset != 0 && Math.signum(velocity) == Math.signum(offset)
                    && Math.abs(velocity) > config.getVelocityThreshold();
            int target = 0;
            if (farEnough || fastEnough) {
                target = offset > 0 ? size : -size;
            }
            if (vertical) {
                dragHelper.settleCapturedViewAt(0, target);
            } else {
                dragHelper.settleCapturedViewAt(target, 0);
            }
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            SlidrListener listener = config.getListener();
            if (listener != null) {
                listener.onSlideStateChanged(state);
            }
            if (state != ViewDragHelper.STATE_IDLE || content == null) {
                return;
            }
            if (content.getLeft() == 0 && content.getTop() == 0) {
                if (listener != null) {
                    listener.onSlideOpened();
                }
            } else {
                onClosed();
            }
        }
    }
}
