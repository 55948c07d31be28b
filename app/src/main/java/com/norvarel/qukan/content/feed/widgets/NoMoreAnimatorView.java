/*
 * Draws a stretching end-of-list shape that follows a drag. setRefresh adds each drag delta to a
 * width clamped to SpringbackLayout.sHeaderWidth and resizes the inflated child to match. onLayout
 * caches the sizes that drawing needs, and onDraw fills a curve whose edge moves with that width.
 * resetMove clears the total so the next drag starts from zero.
 */
package com.norvarel.qukan.content.feed.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvarel.feed.news.R;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class NoMoreAnimatorView extends RelativeLayout {

  public static MethodTrampoline sMethodTrampoline;

  private View animatorView;
  private LinearLayout animatorLayout;
  private Paint paint;
  private Path path;
  /**
   * Total drag in pixels, always kept between 0 and SpringbackLayout.sHeaderWidth by setRefresh.
   */
  private int moveDistance;
  private int viewHeight;
  /**
   * Cached in onLayout so onDraw uses the sizes from the most recent layout pass.
   */
  private int layoutHeight;
  private int layoutWidth;

  public NoMoreAnimatorView(Context context) {
    this(context, null);
  }

  public NoMoreAnimatorView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NoMoreAnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Every constructor ends here, so each one inflates the content and creates the paint and path.
    animatorView = inflate(context, R.layout.animator_no_more, null);
    animatorLayout = (LinearLayout) animatorView.findViewById(R.id.animator_ll);

    path = new Path();
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    // An opaque ARGB fill color, used for the curved shape.
    paint.setColor(0xffe3ece9);
    // Added without params, so the parent supplies default ones, which setRefresh later edits in
    // place.
    addView(animatorView);
  }

  public void setRefresh(int move) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 19214, this, new Object[]{move}, Void.TYPE);
      if (result.intercepted && !result.proceed) {
        return;
      }
    }

    // Deltas add up and are clamped: a total of 30 with move -50 would be -20 and becomes 0, and
    // anything above sHeaderWidth stops at sHeaderWidth.
    moveDistance += move; //当前移动距离
    if (moveDistance < 0) {
      moveDistance = 0;
    } else if (moveDistance > SpringbackLayout.sHeaderWidth) {
      moveDistance = SpringbackLayout.sHeaderWidth;
    }

    animatorView.getLayoutParams().width = moveDistance;
    animatorView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    Logger.log("nomore", "mMove=>" + moveDistance);
    // A new layout pass applies the width and also refreshes the sizes cached in onLayout.
    requestLayout();
  }

  public void resetMove() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 19215, this, new Object[0], Void.TYPE);
      if (result.intercepted && !result.proceed) {
        return;
      }
    }

    // Only the total is cleared; the child keeps its width until the next setRefresh.
    moveDistance = 0;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(4, 19216, this, new Object[]{changed, left, top, right, bottom}, Void.TYPE);
      if (result.intercepted && !result.proceed) {
        return;
      }
    }

    super.onLayout(changed, left, top, right, bottom);
    viewHeight = getHeight();
    layoutHeight = animatorLayout.getHeight();
    layoutWidth = animatorLayout.getWidth();

    Logger.log("nomore", "mHeight->" + viewHeight + " mLayoutHeight->" + layoutHeight
      + " mLayoutWidth->" + layoutWidth);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(4, 19217, this, new Object[]{canvas}, Void.TYPE);
      if (result.intercepted && !result.proceed) {
        return;
      }
    }

    super.onDraw(canvas);
    Logger.log("nomore", "onDraw");
    path.reset();

    // Both ends of the curve sit at x = moveDistance - layoutWidth and the control point at (0,
    // viewHeight / 2) with integer division; with moveDistance 40, layoutWidth 100 and viewHeight
    // 101 the ends are at x = -60 and the control point at (0, 50).
    path.moveTo(moveDistance - layoutWidth, 0);
    path.quadTo(0, viewHeight / 2, moveDistance - layoutWidth, layoutHeight + 0);
    canvas.drawPath(path, paint);
  }
}
