/*
 * Serves as a SmartRefreshLayout footer whose look comes entirely from an inflated layout: the
 * refresh layout gets this view from getView and moves it with the content per the Translate
 * spinner style. The void callbacks have empty bodies after their hook check, so drag, release,
 * state and colour events change nothing unless the static sMethodTrampoline hook handles them.
 * The only visible change comes from showNoMoreView, a public method outside the footer interface,
 * which swaps the loading child for the no-more child.
 */
package com.norvarel.feed.video.detail.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ShortVideoRefreshFooter extends LinearLayout implements RefreshFooter {

    /**
     * Static hook shared by all footers; when it reports handled without callOriginal, its result
     * stands in for the method's, and primitive arguments reach it boxed.
     */
    public static MethodTrampoline sMethodTrampoline;

    public ShortVideoRefreshFooter(Context context) {
        this(context, null);
    }

    public ShortVideoRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; attaching to this as root makes the loading and no-more
     * children that showNoMoreView looks up part of this footer.
     */
    public ShortVideoRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6757);
        LayoutInflater.from(context).inflate(R.layout.feed_short_video_refresh_progress_bar, this, true);
        MethodBeat.o(6757);
    }

    /**
     * Returning this tells the refresh layout to place and move this very view as the footer.
     */
    @NonNull
    @Override
    public View getView() {
        MethodBeat.i(6758);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2517, this, new Object[0], View.class);
            if (invoke.handled && !invoke.callOriginal) {
                View view = (View) invoke.result;
                MethodBeat.o(6758);
                return view;
            }
        }
        
        MethodBeat.o(6758);
        return this;
    }

    /**
     * Translate makes the refresh layout slide the footer along with the content as it is dragged,
     * rather than fixing it in place.
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        MethodBeat.i(6759);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2518, this, new Object[0], SpinnerStyle.class);
            if (invoke.handled && !invoke.callOriginal) {
                SpinnerStyle spinnerStyle = (SpinnerStyle) invoke.result;
                MethodBeat.o(6759);
                return spinnerStyle;
            }
        }
        
        SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
        MethodBeat.o(6759);
        return spinnerStyle;
    }

    /**
     * Ignores the colours it is given, so the footer keeps the layout's own colours.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        MethodBeat.i(6760);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(129, 2519, this, new Object[]{colors}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6760);
                return;
            }
        }
        
        MethodBeat.o(6760);
    }

    /**
     * Nothing is stored from the kernel or the heights, so later callbacks have no state to work
     * from.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        MethodBeat.i(6761);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2520, this, new Object[]{kernel, new Integer(height), new Integer(extendHeight)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6761);
                return;
            }
        }
        
        MethodBeat.o(6761);
    }

    /**
     * Left empty: the footer shows no progress tied to how far it is dragged.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        MethodBeat.i(6762);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2521, this, new Object[]{new Boolean(isDragging), new Float(percent), new Integer(offset), new Integer(height), new Integer(extendHeight)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6762);
                return;
            }
        }
        
        MethodBeat.o(6762);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
        MethodBeat.i(6763);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2522, this, new Object[]{refreshLayout, new Integer(height), new Integer(extendHeight)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6763);
                return;
            }
        }
        
        MethodBeat.o(6763);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        MethodBeat.i(6764);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2523, this, new Object[]{refreshLayout, new Integer(height), new Integer(extendHeight)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6764);
                return;
            }
        }
        
        MethodBeat.o(6764);
    }

    /**
     * The refresh layout reads the returned number as the milliseconds to wait before closing the
     * footer; 1 lets it close almost at once, and a handled hook must return a non-null Integer.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        MethodBeat.i(6765);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2524, this, new Object[]{refreshLayout, new Boolean(success)}, Integer.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(6765);
                return intValue;
            }
        }
        
        MethodBeat.o(6765);
        return 1;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        MethodBeat.i(6766);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2525, this, new Object[]{new Float(percentX), new Integer(offsetX), new Integer(offsetMax)}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6766);
                return;
            }
        }
        
        MethodBeat.o(6766);
    }

    /**
     * Returning false declares that this footer does not react to horizontal drags, matching the
     * empty onHorizontalDrag.
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        MethodBeat.i(6767);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2526, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6767);
                return booleanValue;
            }
        }
        
        MethodBeat.o(6767);
        return false;
    }

    /**
     * State changes, including the switch into loading, do not touch the children, so the loading
     * child stays as inflated.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        MethodBeat.i(6768);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2527, this, new Object[]{refreshLayout, oldState, newState}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6768);
                return;
            }
        }
        
        MethodBeat.o(6768);
    }

    /**
     * Returns false and changes no view; the no-more child is shown only through showNoMoreView.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        MethodBeat.i(6769);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2528, this, new Object[]{new Boolean(noMoreData)}, Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                boolean booleanValue = ((Boolean) invoke.result).booleanValue();
                MethodBeat.o(6769);
                return booleanValue;
            }
        }
        
        MethodBeat.o(6769);
        return false;
    }

    /**
     * Shows the no-more child and hides the loading child; nothing in this class reverses the
     * swap, so the footer keeps showing no-more once this has run.
     */
    public void showNoMoreView() {
        MethodBeat.i(6770);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2529, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(6770);
                return;
            }
        }
        
        // Both lookups expect these ids in the inflated layout; a missing id would make
        // findViewById return null and throw here.
        findViewById(R.id.feed_common_refresh_no_more).setVisibility(View.VISIBLE);
        findViewById(R.id.feed_common_refresh_loading).setVisibility(View.GONE);
        MethodBeat.o(6770);
    }
}
