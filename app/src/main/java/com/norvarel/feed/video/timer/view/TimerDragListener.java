/*
 * Lets the timer view be tapped or dragged around the screen, then snaps it to a side edge.
 * onTouch records the press and starts a drag once a move exceeds 5 px. While dragging it moves
 * the view by rewriting its FrameLayout left and bottom margins. On release it either reports a
 * single click, throttled to one per second, or computes a snapped target and calls animateTo.
 * When the slide ends, DragAnimationListener applies the target margins and stores them in
 * preferences. Events go out through an optional TimerEventListener, and the screen size and
 * margins are fixed at construction.
 */
package com.norvarel.feed.video.timer.view;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;

public class TimerDragListener implements View.OnTouchListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Static, so the one-second click throttle is shared by every instance.
     */
    private static long lastClickTime;     //上一次响应单击事件的时间

    /**
     * Recomputed on ACTION_UP from how long the press lasted: under 200 ms counts as a click.
     */
    private boolean isClick = false;       //按下并抬起后是否是点击 (的范围和时间内)
    /**
     * Cleared on each ACTION_DOWN and again right after the snap animation is started on release.
     */
    private boolean isDragging = false;    //当前是否处于拖曳状态

    private TimerEventListener listener;
    private long downTime;
    /**
     * Captured from the view on the first touch while still zero and never refreshed.
     * updateLayoutPosition pins the layout size to these values.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Raw screen pixels truncated to int. They are updated on every move, so the drag threshold
     * compares consecutive events rather than the down point.
     */
    private int lastRawX;
    private int lastRawY;

    private int edgeMargin;         //拖曳后目标贴边间距
    /**
     * Same 4 dp as edgeMargin; it is used for the right edge and edgeMargin for the left.
     */
    private int edgeMarginSmall;    //拖曳后目标贴边间距
    private int topMargin;          //拖曳后可移动到的上边界间距
    private int bottomMargin;       //拖曳后可移动到的下边界间距
    private int bottomLimit;        //进入限制区域的下边界间距
    private boolean hasBottomLimit; //当前是否拥有下边界限制

    /**
     * Read by DragAnimationListener after the slide to apply and persist the final position.
     */
    private int targetX;            //松手后父布局的leftMargin
    private int targetY;            //松手后父布局的bottomMargin

    /**
     * Set to 0 in initScreenMetrics and not changed elsewhere in this class, so the release bounds
     * use lastRawY as is.
     */
    private int offsetY;            //拖曳时纵坐标的偏移量
    private int screenWidth;        //视窗宽高
    private int screenHeight;

    public TimerDragListener(Context context) {
        MethodBeat.i(7076);
        hasBottomLimit = false;
        initScreenMetrics(context);
        MethodBeat.o(7076);
    }

    private void initScreenMetrics(Context context) {
        MethodBeat.i(7077);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 2863, this, new Object[]{context}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7077);
                return;
            }
        }
        // Screen size is read once here and not refreshed later in this class.
        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);
        offsetY = 0;
        //将各间距由dp转换为px
        edgeMargin = ScreenUtil.dp2px(context, 4.0f);
        edgeMarginSmall = edgeMargin;
        topMargin = ScreenUtil.dp2px(context, 30.0f);
        bottomMargin = ScreenUtil.dp2px(context, 80.0f);
        bottomLimit = ScreenUtil.dp2px(context, 165.0f);
        MethodBeat.o(7077);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int y;
        MethodBeat.i(7078);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2864, this, new Object[]{v, ev}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                // When intercepted, the hook's returnValue, expected to be a Boolean, becomes the
                // touch result.
                boolean booleanValue = ((Boolean) trampolineResult.returnValue).booleanValue();
                MethodBeat.o(7078);
                return booleanValue;
            }
        }
        // Width and height are cached on the first touch. A view that changes size later keeps the
        // old values in updateLayoutPosition.
        if (viewWidth == 0) {
            viewWidth = v.getWidth();
        }

        if (viewHeight == 0) {
            viewHeight = v.getHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press resets the click and drag flags and sets the reference point for the
                // threshold.
                isClick = true;
                isDragging = false;
                downTime = System.currentTimeMillis();
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                if (listener != null) {
                    listener.onPressed();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // The view is placed from the previous event's point, clamped to [0,
                    // screenWidth] and [0, screenHeight]. The current point is stored only
                    // afterwards, so the view trails the finger by one move event.
                    if (lastRawX < 0) {
                        lastRawX = 0;
                    } else if (lastRawX > screenWidth) {
                        lastRawX = screenWidth;
                    }

                    if (lastRawY < 0) {
                        lastRawY = 0;
                    } else if (lastRawY > screenHeight) {
                        lastRawY = screenHeight;
                    }

                    // Centres the view on the point. For example, with screenHeight 1920, a 120 by
                    // 120 view and a point of (500, 800), the left margin is 440 and the bottom
                    // margin is 1920 - 800 - 60 = 1060.
                    updateLayoutPosition(v, lastRawX - v.getWidth() / 2, screenHeight - lastRawY - v.getHeight() / 2);
                } else {
                    //当按下位置与现在的位置差值移动超过某个值时，自动开始响应拖曳
                    if (Math.abs((int) ev.getRawX() - lastRawX) > 5 || Math.abs((int) ev.getRawY() - lastRawY) > 5) {
                        isDragging = true;
                    }
                }
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                // Fires on every move, including moves before the threshold is passed.
                if (listener != null) {
                    listener.onDragging();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onReleased();
                }
                if (System.currentTimeMillis() - downTime < 200) {
                    isClick = true;
                } else {
                    isClick = false;
                }

                // Runs on every release, whether it was a click or a drag.
                v.performClick();

                if (listener != null) {
                    // Only short presses that never became a drag count as clicks. A click within
                    // 1000 ms of the last accepted one is dropped without updating lastClickTime.
                    if (isClick && !isDragging) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastClickTime >= 1000) {
                            lastClickTime = currentTimeMillis;
                            listener.onSingleClick();
                        }
                    } else if (isDragging) {
                        listener.onDragging();
                    }
                }

                if (isDragging) {
                    //根据屏幕适配公式确定拖曳后的最终位置
                    targetX = lastRawX >= screenWidth / 2 ? screenWidth - v.getWidth() - edgeMarginSmall : edgeMargin;
                    // Take screenHeight 1920, view height 120, topMargin 90 and bottomMargin 240.
                    // A release at y 100 is under 150, so the bottom margin becomes 1710. A
                    // release at 1700 is over 1620, so it becomes 240. A release at 800 gives
                    // 1060.
                    if (lastRawY - offsetY < topMargin + v.getHeight() / 2) {
                        y = (screenHeight - topMargin) - v.getHeight();
                    } else if (lastRawY - offsetY > (screenHeight - bottomMargin) - v.getHeight() / 2) {
                        y = bottomMargin;
                    } else {
                        y = (screenHeight - lastRawY) - v.getHeight() / 2;
                    }

                    targetY = y;
                    // Only a right-side snap can be lifted. On the left, targetX equals
                    // edgeMargin, which is not greater than edge, so targetY is kept.
                    if (hasBottomLimit && targetY < bottomLimit) {  //判断是否因为开启底部限制导致无法修正位置到坐标原点
                        int edge = lastRawX >= screenWidth / 2 ? edgeMarginSmall : edgeMargin;
                        if (targetX > edge) {
                            targetY = bottomLimit;
                        }
                    }

                    //开启位移动画，计算位移量时需要考虑到布局初始化位移带来的坐标变化
                    animateTo(v, (targetX + v.getWidth() / 2) - lastRawX, ((screenHeight - lastRawY) - targetY) - v.getHeight() / 2);
                    isDragging = false;
                }
        }

        MethodBeat.o(7078);
        return true;
    }

    /*利用动画实现按钮自动归位*/
    public void animateTo(View v, int disX, int disY) {
        MethodBeat.i(7079);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2865, this, new Object[]{v, Integer.valueOf(disX), Integer.valueOf(disY)}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7079);
                return;
            }
        }

        // Only the drawing slides from (0, 0) to (disX, disY) over 200 ms. The layout margins stay
        // at the old place until onAnimationEnd applies the target.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, disX, 0f, disY);
        translateAnimation.setDuration(200);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new DragAnimationListener(this, v));
        v.startAnimation(translateAnimation);
        MethodBeat.o(7079);
    }

    /*更新位移布局的外边距，使控件拖曳后不复位*/
    private void updateLayoutPosition(View v, int x, int y) {
        MethodBeat.i(7080);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 2866, this, new Object[]{v, Integer.valueOf(x), Integer.valueOf(y)}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7080);
                return;
            }
        }
        // Only a view with FrameLayout params is moved; any other params leave it in place. Size
        // is pinned to the cached values, x and y become the left and bottom margins, and top and
        // right are zeroed.
        if (v.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            layoutParams.setMargins(x, 0, 0, y);
            v.setLayoutParams(layoutParams);
        }
        MethodBeat.o(7080);
    }

    public void setListener(final TimerEventListener eventListener) {
        MethodBeat.i(7081);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2867, this, new Object[]{eventListener}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7081);
                return;
            }
        }
        // May be null; every callback site checks before calling.
        this.listener = eventListener;
        MethodBeat.o(7081);
    }

    private static class DragAnimationListener implements Animation.AnimationListener {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Weak references, so a pending animation does not keep the view or the drag listener
         * alive. Each is re-read and null-checked before use.
         */
        private WeakReference<TimerDragListener> dragListenerRef;
        private WeakReference<View> viewRef;

        public DragAnimationListener(TimerDragListener dragListener, View view) {
            MethodBeat.i(7083);
            dragListenerRef = new WeakReference<>(dragListener);
            viewRef = new WeakReference<>(view);
            MethodBeat.o(7083);
        }

        @Override
        public void onAnimationStart(Animation animation) {
            MethodBeat.i(7084);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2868, this, new Object[]{animation}, Void.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                    MethodBeat.o(7084);
                    return;
                }
            }
            MethodBeat.o(7084);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            MethodBeat.i(7085);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2869, this, new Object[]{animation}, Void.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                    MethodBeat.o(7085);
                    return;
                }
            }

            // If the view has already been collected, nothing is applied or saved.
            if (viewRef == null || viewRef.get() == null) {
                MethodBeat.o(7085);
                return;
            }

            // Proceeds only for an Activity context that ActivityValidator accepts. Otherwise the
            // animation is not cleared and no position is saved.
            if (viewRef.get().getContext() instanceof Activity
                    && ActivityValidator.isValid((Activity) viewRef.get().getContext())) {
                viewRef.get().clearAnimation();

                if (dragListenerRef == null || dragListenerRef.get() == null) {
                    MethodBeat.o(7085);
                    return;
                }

                //清除动画后立刻更新视图位置
                dragListenerRef.get().updateLayoutPosition(viewRef.get(), dragListenerRef.get().targetX, dragListenerRef.get().targetY);

                //存储对应的处理数据到sp
                PreferenceUtil.putInt(FeedConfig.getApplication(), "feed_read_timer_position_x", dragListenerRef.get().targetX);
                // Saves the bottom margin, not a top coordinate, under the y key.
                PreferenceUtil.putInt(FeedConfig.getApplication(), "feed_read_timer_position_y", dragListenerRef.get().targetY);

                if (dragListenerRef.get().listener != null) {
                    // Notified only after the position has been applied and saved.
                    dragListenerRef.get().listener.onPositionSettled();
                }
            }

            MethodBeat.o(7085);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            MethodBeat.i(7086);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2870, this, new Object[]{animation}, Void.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                    MethodBeat.o(7086);
                    return;
                }
            }
            MethodBeat.o(7086);
        }
    }
}
