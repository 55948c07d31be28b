/*
 * A horizontal strip that lets a RecyclerView be dragged past either end with a rubber-band feel
 * and then springs back. The first child, when it is a RecyclerView, is framed by a blank spacer
 * on its left and a NoMoreAnimatorView on its right, each sHeaderWidth wide. The rest position is
 * a horizontal scroll of exactly sHeaderWidth, which hides both. Nested pre-scroll events from the
 * RecyclerView move the strip once the list cannot scroll further that way. Stopping the scroll
 * starts SpringbackAnimation back to rest and, past a threshold on the right, notifies the
 * OnReleaseListener. Every method first offers its call to the static trampoline.
 */
package com.norvarel.qukan.content.feed.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Acts as the nested-scrolling parent of its RecyclerView child, so the child reports each drag
 * here before consuming it.
 */
public class SpringbackLayout extends LinearLayout implements NestedScrollingParent {
    /**
     * Static, so every instance reads the value last written by any constructor. It is both the
     * spacer width and the resting scrollX. At density 2.0 it is 240 px, which puts the release
     * threshold at 360 and the scroll ceiling at 480.
     */
    public static int sHeaderWidth;
    /**
     * When null, every method runs its own body directly.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Height given to both side views. It starts at 0 and becomes 210 dp in the constructor, for
     * example 420 px at density 2.0.
     */
    public int noMoreHeight = 0;
    private OnReleaseListener releaseListener;
    /**
     * Stays null unless the first inflated child is a RecyclerView; onMeasure checks for that.
     */
    private RecyclerView recyclerView;
    private NestedScrollingParentHelper parentHelper;
    private View leftView;
    private NoMoreAnimatorView noMoreView;

    public SpringbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both side views are created here but attached only in onFinishInflate.
        leftView = new View(context);
        noMoreView = new NoMoreAnimatorView(context);
        noMoreView.setBackgroundColor(Color.WHITE);
        sHeaderWidth = dpToPx(context, 120);
        noMoreHeight = dpToPx(context, 210);
        parentHelper = new NestedScrollingParentHelper(this);
    }

    @Override
    protected void onFinishInflate() {
        // A hot patch may replace this method entirely
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 19264, this, new Object[0], void.class);
            // The original body runs when no trampoline is installed, when it reports the call
            // unhandled, or when it asks for the original to run as well. The same gate opens
            // every other method here.
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onFinishInflate();
        setOrientation(LinearLayout.HORIZONTAL);
        // Without a RecyclerView as first child, no side views are added and the layout never
        // leaves scrollX 0.
        if (getChildAt(0) instanceof RecyclerView) {
            recyclerView = (RecyclerView) getChildAt(0);
            // One params object is passed to both side views, so their width and height are set
            // together.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sHeaderWidth, noMoreHeight);
            addView(leftView, 0, layoutParams);
            // Index getChildCount() is taken after the spacer was inserted, so the "no more" view
            // lands after every inflated child.
            addView(noMoreView, getChildCount(), layoutParams);
            // Shifts the content left by one spacer width, reaching the rest position where the
            // spacer is just off screen. The move passes through the clamped scrollTo.
            scrollBy(sHeaderWidth, 0);
        }
    }

    public void setNoMoreHeight(int noMoreHeight) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19265, this, new Object[]{new Integer(noMoreHeight)}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Needs onFinishInflate to have attached both side views first. Before that their layout
        // params are absent and the casts below have nothing to work on.
        this.noMoreHeight = noMoreHeight;
        LayoutParams leftParams = (LayoutParams) leftView.getLayoutParams();
        LayoutParams rightParams = (LayoutParams) noMoreView.getLayoutParams();
        leftParams.height = noMoreHeight;
        rightParams.height = noMoreHeight;
        leftView.setLayoutParams(leftParams);
        noMoreView.setLayoutParams(rightParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 19266, this,
                    new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sets the list's layout width to this layout's measured width, so the list fills the
        // visible strip while the side views sit outside it.
        if (recyclerView != null) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.width = getMeasuredWidth();
        }
    }

    public void setOnReleaseListener(OnReleaseListener releaseListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19267, this, new Object[]{releaseListener}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.releaseListener = releaseListener;
    }

    /**
     * Position of the previous touch event, taken at down and then at each move.
     */
    private float downX, downY;
    /**
     * True from down or up until the first move has been handled.
     */
    private boolean canIntercept;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19268, this, new Object[]{ev}, boolean.class);
            if (result.handled && !result.callOriginal) {
                return (Boolean) result.value;
            }
        }
        // Coordinates are relative to this layout.
        float x = ev.getX();
        float y = ev.getY();

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                if (getParent() != null) {
                    // Each new gesture starts with the ancestors allowed to intercept again.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                canIntercept = true;
                break;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                canIntercept = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move of a gesture decides whether the parent may intercept
                boolean horizon = Math.abs(x - downX) >= Math.abs(y - downY);

                if (getParent() != null && horizon && canIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(horizon);
                }
                // Cleared after every move, so later moves in the same gesture never change the
                // disallow request.
                canIntercept = false;
                // The previous point advances with each move, so horizon compares one step and not
                // the whole drag.
                downX = x;
                downY = y;
                break;
        }

        // The touch always continues to normal dispatch; this method only adjusts ancestor
        // interception.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19269, this,
                    new Object[]{child, target, new Integer(axes)}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // The helper records the accepted axes for this nested scroll.
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19270, this,
                    new Object[]{child, target, new Integer(nestedScrollAxes)}, boolean.class);
            if (result.handled && !result.callOriginal) {
                return (Boolean) result.value;
            }
        }
        // Accepts any axes, but only from a RecyclerView target, so only a list drives the
        // springback.
        return target instanceof RecyclerView;
    }

    @Override
    public int getNestedScrollAxes() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19279, this, new Object[0], int.class);
            if (result.handled && !result.callOriginal) {
                return (Integer) result.value;
            }
        }
        // Returns 0 without reading the axes the helper recorded in onNestedScrollAccepted.
        return 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19271, this, new Object[]{target}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        parentHelper.onStopNestedScroll(target);
        // Any offset from rest, left or right, animates back. The animation reads getScrollX on
        // each frame, so it starts from wherever the drag stopped.
        if (sHeaderWidth != getScrollX()) {
            startAnimation(new SpringbackAnimation());
        }
        // scrollX is read just after the animation is only queued, so it is still the released
        // position. At sHeaderWidth 240 the listener fires when scrollX exceeds 360, meaning the
        // "no more" view is more than half revealed.
        if (getScrollX() > sHeaderWidth + sHeaderWidth / 2) {
            if (releaseListener != null) {
                releaseListener.onRelease();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 19272, this,
                    new Object[]{changedView, new Integer(visibility)}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onVisibilityChanged(changedView, visibility);
        // Hidden layouts snap straight to rest with no animation, and the "no more" view is reset
        // so it is not left half shown.
        if (visibility != VISIBLE && sHeaderWidth != getScrollX()) {
            scrollTo(sHeaderWidth, 0);
            noMoreView.resetMove();
        }
        Logger.log("SpringbackLayout", "onVisibilityChanged->" + (visibility == VISIBLE));
    }

    public void resetScroll() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19273, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Public way to force the rest position. It does the same snap as onVisibilityChanged,
        // without checking for visibility or offset.
        scrollTo(sHeaderWidth, 0);
        noMoreView.resetMove();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 19274, this,
                    new Object[]{new Integer(visibility)}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onWindowVisibilityChanged(visibility);
        Logger.log("SpringbackLayout", "onWindowVisibilityChanged->" + (visibility == VISIBLE));
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19275, this,
                    new Object[]{target, new Integer(dxConsumed), new Integer(dyConsumed),
                            new Integer(dxUnconsumed), new Integer(dyUnconsumed)}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19276, this,
                    new Object[]{target, new Integer(dx), new Integer(dy), consumed}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Called before the list scrolls, so once a nested scroll is under way the ancestors stop
        // intercepting this gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        // A positive dx drags toward the right end, a negative dx toward the left. Hiding requires
        // the strip to already be past rest on that side. Showing only requires the list to be at
        // its edge: for showLeft, a negative dx while the list cannot scroll toward its start.
        boolean hideLeft = dx > 0 && getScrollX() < sHeaderWidth && !ViewCompat.canScrollHorizontally(target, -1);
        boolean showLeft = dx < 0 && !ViewCompat.canScrollHorizontally(target, -1);
        boolean hideRight = dx < 0 && getScrollX() > sHeaderWidth && !ViewCompat.canScrollHorizontally(target, 1);
        boolean showRight = dx > 0 && !ViewCompat.canScrollHorizontally(target, 1);
        if (hideLeft || showLeft || hideRight || showRight) {
            // The drag is damped by 1.3 but all of dx is reported consumed, so the list does not
            // scroll too. A dx of 13 moves the strip 10 px and consumes 13.
            scrollBy((int) (dx / 1.3f), 0);
            consumed[0] = dx;
        }
        if (hideRight || showRight) {
            // The "no more" view gets the same damped step, but only while its right side is being
            // revealed or hidden.
            noMoreView.setRefresh((int) (dx / 1.3f));
        }

        // When a drag toward the right end crosses rest from the spacer side, it lands exactly at
        // rest and does not run on into the "no more" side. The next check does the same for the
        // other direction.
        if (dx > 0 && getScrollX() > sHeaderWidth && !ViewCompat.canScrollHorizontally(target, -1)) {
            scrollTo(sHeaderWidth, 0);
        }
        if (dx < 0 && getScrollX() < sHeaderWidth && !ViewCompat.canScrollHorizontally(target, 1)) {
            scrollTo(sHeaderWidth, 0);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19277, this,
                    new Object[]{target, new Float(velocityX), new Float(velocityY), new Boolean(consumed)},
                    boolean.class);
            if (result.handled && !result.callOriginal) {
                return (Boolean) result.value;
            }
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19278, this,
                    new Object[]{target, new Float(velocityX), new Float(velocityY)}, boolean.class);
            if (result.handled && !result.callOriginal) {
                return (Boolean) result.value;
            }
        }
        // While the strip is displaced, a fling is claimed so the list does not fling, leaving the
        // springback to settle the position.
        return getScrollX() != SpringbackLayout.sHeaderWidth;
    }

    @Override
    public void scrollTo(int x, int y) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 19280, this,
                    new Object[]{new Integer(x), new Integer(y)}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Keep the scroll between the left spacer and the "no more" view
        if (x < 0) {
            x = 0;
        } else if (x > sHeaderWidth * 2) {
            x = sHeaderWidth * 2;
        }
        super.scrollTo(x, y);
    }

    private class SpringbackAnimation extends Animation {
        /**
         * Its own static field, separate from the outer class's, so the animation's methods are
         * gated independently.
         */
        public static MethodTrampoline sMethodTrampoline;

        private SpringbackAnimation() {
            // Sets the outer layout's animating flag as soon as an animation is built, before it
            // starts.
            animating = true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(4, 19282, this,
                        new Object[]{new Float(interpolatedTime), t}, void.class);
                if (result.handled && !result.callOriginal) {
                    return;
                }
            }
            // Each frame moves the strip by a fraction of the distance still left to rest, which
            // is why the motion eases further. From 360 with rest at 240, a frame at 0.25 moves it
            // by -30. At 1.0 it covers the whole remainder and lands exactly on rest.
            scrollBy((int) ((sHeaderWidth - getScrollX()) * interpolatedTime), 0);
            // Only the final frame clears animating and resets the "no more" view.
            if (interpolatedTime == 1.0F) {
                animating = false;
                noMoreView.resetMove();
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 19283, this,
                        new Object[]{new Integer(width), new Integer(height), new Integer(parentWidth),
                                new Integer(parentHeight)}, void.class);
                if (result.handled && !result.callOriginal) {
                    return;
                }
            }
            super.initialize(width, height, parentWidth, parentHeight);
            // Duration and interpolator are set at initialize, which the framework calls before
            // the first frame, so every springback lasts 300 ms.
            setDuration(300);
            setInterpolator(new AccelerateInterpolator());
        }
    }

    /**
     * Written by SpringbackAnimation but not read anywhere in this class.
     */
    private boolean animating;

    /**
     * Called from onStopNestedScroll when the strip is released beyond one and a half spacer
     * widths.
     */
    public interface OnReleaseListener {

        void onRelease();
    }

    private int dpToPx(Context context, float dp) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 19281, this,
                    new Object[]{context, new Float(dp)}, int.class);
            if (result.handled && !result.callOriginal) {
                return (Integer) result.value;
            }
        }
        // Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.625, 120 dp
        // gives 315.5, which becomes 315.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
