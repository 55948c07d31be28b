package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 按内部类型切换布局显示的抽象类
 */

public abstract class LoadMoreView
{
    /**
     * Starts at 1, so convert(BaseViewHolder) passes false for all three ids until another mode is set.
     */
    private int mLoadMoreStatus = 1;// 内部类型
    private boolean mLoadMoreEndGone = false;

    /** 设置内部类型 */
    public void setLoadMoreStatus(int mode)
    {
        this.mLoadMoreStatus = mode;
    }

    public int getLoadMoreStatus()
    {
        return mLoadMoreStatus;
    }

    /**
     * 根据内部类型判断 显示那种布局
     *
     * @param holder Helper
     */
    public void convert(BaseViewHolder holder)
    {
        // Modes 2 to 4 each pass true for exactly one of getLoadingViewId(), getLoadFailViewId(),
        // getLoadEndViewId(), in that order. Any other value changes nothing.
        switch (mLoadMoreStatus) {
            case 1:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 2:
                visibleLoading(holder, true);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 3:
                visibleLoading(holder, false);
                visibleLoadFail(holder, true);
                visibleLoadEnd(holder, false);
                break;
            case 4:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, true);
                break;
            default:
                break;
        }
    }

    private void visibleLoading(BaseViewHolder holder, boolean visible)
    {
        holder.setGone(getLoadingViewId(), visible);
    }

    private void visibleLoadFail(BaseViewHolder holder, boolean visible)
    {
        holder.setGone(getLoadFailViewId(), visible);
    }

    private void visibleLoadEnd(BaseViewHolder holder, boolean visible)
    {
        int id = getLoadEndViewId();
        // An id of 0 means there is no third view, so it is skipped; getLoadingViewId() and
        // getLoadFailViewId() are always passed.
        if (id != 0)
        {
            holder.setGone(id, visible);
        }
    }

    /** 第三个视图 id 为 0 时始终返回 true */
    public final boolean isLoadEndMoreGone()
    {
        return getLoadEndViewId() == 0 || mLoadMoreEndGone;
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

}
