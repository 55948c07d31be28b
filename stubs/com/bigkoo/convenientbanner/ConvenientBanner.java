// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), which Maven Central does not serve.
// A banner of pages that snap one at a time, built on the support library's RecyclerView and
// PagerSnapHelper: pages come from a CBViewHolderCreator and a data list, can loop endlessly, and can
// turn by themselves at an interval.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private static final long DEFAULT_TURNING_TIME = 3000L;
    /** Pages on each side of the start in loop mode. */
    private static final int LOOP_MULTIPLIER = 300;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private CBViewHolderCreator creator;
    private List<T> data;
    private final PageAdapter adapter = new PageAdapter();
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime = DEFAULT_TURNING_TIME;
    private OnPageChangeListener onPageChangeListener;
    private int lastSelected = -1;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || getRealCount() <= 1) {
                return;
            }
            int next = getCurrentItem() + 1;
            if (next >= adapter.getItemCount()) {
                next = 0;
            }
            recyclerView.smoothScrollToPosition(next);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrollStateChanged(rv, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dispatchSelected();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(rv, dx, dy);
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        creator = holderCreator;
        data = datas;
        notifyDataSetChanged();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            int index = getCurrentIndex();
            this.canLoop = canLoop;
            adapter.notifyDataSetChanged();
            scrollToIndex(index);
        }
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    /** Shows the data list again (after it changed), from its first page. */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        lastSelected = -1;
        scrollToIndex(0);
    }

    public ConvenientBanner startTurning() {
        return startTurning(turningTime);
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        turningTime = autoTurningTime;
        turning = true;
        postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        } else if (turning && action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnTask);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    private int getRealCount() {
        return data == null ? 0 : data.size();
    }

    private boolean looping() {
        return canLoop && getRealCount() > 1;
    }

    private int getCurrentItem() {
        View snap = snapHelper.findSnapView(layoutManager);
        return snap == null ? layoutManager.findFirstVisibleItemPosition() : layoutManager.getPosition(snap);
    }

    private int getCurrentIndex() {
        int count = getRealCount();
        int item = getCurrentItem();
        return count == 0 || item < 0 ? 0 : item % count;
    }

    private void scrollToIndex(int index) {
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        int position = looping() ? count * LOOP_MULTIPLIER + index : index;
        layoutManager.scrollToPositionWithOffset(position, 0);
        post(new Runnable() {
            @Override
            public void run() {
                dispatchSelected();
            }
        });
    }

    private void dispatchSelected() {
        if (getRealCount() == 0) {
            return;
        }
        int index = getCurrentIndex();
        if (index != lastSelected) {
            lastSelected = index;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(index);
            }
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            return creator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.updateUI(data.get(position % getRealCount()));
        }

        @Override
        public int getItemCount() {
            int count = getRealCount();
            if (creator == null || count == 0) {
                return 0;
            }
            return looping() ? count * LOOP_MULTIPLIER * 2 : count;
        }
    }
}
