/*
 * Builds a paging RecyclerView: init reads an orientation attribute, creates a
 * FixBugLinearLayoutManager with it, and attaches a PagerViewHelper that reports page events back
 * to this view through PagerViewListener. Position changes made with scrollToPosition are passed
 * to the helper so its current page stays in step, while resetPageState and setPageListener also
 * go through the helper. Of the callbacks, only onPageScrolled keeps state (the offset) and
 * onFlingToOtherPosition logs; the others do nothing past the shared trampoline check. Every
 * method first asks the static sMethodTrampoline, whose supported, non-failed result replaces the
 * body, with MethodBeat.i/o bracketing each exit.
 */
package com.norvarel.feed.video.detail.widgets.pagerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 封装滑动翻页能力的，垂直，水平推断
 */
public class PagerView extends BetterRecyclerView implements ViewTreeObserver.OnGlobalLayoutListener, PagerViewListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Package-private; null only if init's body was skipped.
     */
    PagerViewHelper pageHelper;
    private FixBugLinearLayoutManager layoutManager;
    /**
     * Stays 0 unless the layout gives the orientation attribute.
     */
    private int orientation;
    /**
     * Last offset reported through onPageScrolled.
     */
    private int scrollOffset;

    /**
     * Each constructor calls a different super constructor and then init itself, so init runs once
     * per instance.
     */
    public PagerView(Context context) {
        super(context);
        MethodBeat.i(6787);
        init(context, null);
        MethodBeat.o(6787);
    }

    public PagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6788);
        init(context, attrs);
        MethodBeat.o(6788);
    }

    public PagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6789);
        init(context, attrs);
        MethodBeat.o(6789);
    }

    public void init(Context context, AttributeSet attrs) {
        MethodBeat.i(6790);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2545, this, new Object[]{context, attrs}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6790);
                return;
            }
        }
        // Attributes are read before the layout manager is built because the orientation is passed
        // to it.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MunityPagerView);
            if (ta.hasValue(R.styleable.MunityPagerView_munity_orientation)) {
                orientation = ta.getInt(R.styleable.MunityPagerView_munity_orientation, -1);
            }
            ta.recycle();
        }
        // The helper is attached with this view as its listener; calling init again builds and
        // attaches a new helper and a new layout manager.
        pageHelper = new PagerViewHelper();
        pageHelper.attachToRecyclerView((RecyclerView) this);
        pageHelper.setPageListener((PagerViewListener) this);
        layoutManager = new FixBugLinearLayoutManager(context, orientation, false);
        setLayoutManager(layoutManager);
        MethodBeat.o(6790);
    }

    public void setPageListener(PagerViewListener listener) {
        MethodBeat.i(6791);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2546, this, new Object[]{listener}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6791);
                return;
            }
        }
        // Hands a listener to the same helper that init registered this view with.
        if (pageHelper != null) {
            pageHelper.setPageListener(listener);
        }
        MethodBeat.o(6791);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        MethodBeat.i(6792);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2547, this, new Object[]{new Integer(position)}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6792);
                return;
            }
        }
        // Unlike scrollToPosition, this does not set the helper's current position.
        super.smoothScrollToPosition(position);
        MethodBeat.o(6792);
    }

    @Override
    public void scrollToPosition(int position) {
        MethodBeat.i(6793);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2548, this, new Object[]{new Integer(position)}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6793);
                return;
            }
        }
        super.scrollToPosition(position);
        // Tells the helper about the jump, since scrollToPosition moves without the helper's own
        // paging.
        if (pageHelper != null) {
            pageHelper.setCurrentPosition(position);
        }
        MethodBeat.o(6793);
    }

    public void resetPageState() {
        MethodBeat.i(6794);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2549, this, new Object[0], Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6794);
                return;
            }
        }
        // Does nothing when pageHelper is null.
        if (pageHelper != null) {
            pageHelper.reset();
        }
        MethodBeat.o(6794);
    }

    @Override
    public void onPageScrolled(int position, int offset) {
        MethodBeat.i(6795);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2550, this, new Object[]{new Integer(position), new Integer(offset)}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6795);
                return;
            }
        }
        // Only the offset is kept; position is ignored.
        this.scrollOffset = offset;
        MethodBeat.o(6795);
    }

    @Override
    public void onFlingToOtherPosition() {
        MethodBeat.i(6796);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2551, this, new Object[0], Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6796);
                return;
            }
        }
        Logger.log("@", "onFlingToOtherPosition");
        MethodBeat.o(6796);
    }

    @Override
    public void onGlobalLayout() {
        MethodBeat.i(6797);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2552, this, new Object[0], Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6797);
                return;
            }
        }
        // Nothing runs past the trampoline check.
        MethodBeat.o(6797);
    }

    @Override
    public void onPageSelected(int position) {
        MethodBeat.i(6798);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2553, this, new Object[]{new Integer(position)}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6798);
                return;
            }
        }
        // Empty, so the two-argument onPageSelected default, which forwards here, also ends
        // without effect.
        MethodBeat.o(6798);
    }

    @Override
    public void onPageAttached(int position, View view) {
        MethodBeat.i(6799);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2554, this, new Object[]{new Integer(position), view}, Void.TYPE);
            if (result.isSupported && !result.failed) {
                MethodBeat.o(6799);
                return;
            }
        }
        // Overriding this drops the interface default that forwards to onPageAttachedToWindow.
        MethodBeat.o(6799);
    }
}
