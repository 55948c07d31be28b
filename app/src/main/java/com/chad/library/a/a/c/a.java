package com.chad.library.a.a.c;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 按内部类型切换布局显示的抽象类
 */

public abstract class a
{
    /**
     * Starts at 1, so a(BaseViewHolder) passes false for all three ids until another mode is set.
     */
    private int a_4 = 1;// 内部类型
    private boolean b_3 = false;

    /** 设置内部类型 */
    public void a(int mode)
    {
        this.a_4 = mode;
    }

    public int a()
    {
        return a_4;
    }

    /**
     * 根据内部类型判断 显示那种布局
     *
     * @param holder Helper
     */
    public void a(BaseViewHolder holder)
    {
        // Modes 2 to 4 each pass true for exactly one of d(), e(), f(), in that order. Any other
        // value changes nothing.
        switch (a_4) {
            case 1:
                a(holder, false);
                b(holder, false);
                c(holder, false);
                break;
            case 2:
                a(holder, true);
                b(holder, false);
                c(holder, false);
                break;
            case 3:
                a(holder, false);
                b(holder, true);
                c(holder, false);
                break;
            case 4:
                a(holder, false);
                b(holder, false);
                c(holder, true);
                break;
            default:
                break;
        }
    }

    private void a(BaseViewHolder holder, boolean visible)
    {
        holder.setGone(d(), visible);
    }

    private void b(BaseViewHolder holder, boolean visible)
    {
        holder.setGone(e(), visible);
    }

    private void c(BaseViewHolder holder, boolean visible)
    {
        int id = f();
        // An id of 0 means there is no third view, so it is skipped; d() and e() are always
        // passed.
        if (id != 0)
        {
            holder.setGone(id, visible);
        }
    }

    /** 第三个视图 id 为 0 时始终返回 true */
    public final boolean b()
    {
        return f() == 0 || b_3;
    }

    @LayoutRes
    public abstract int c();

    @IdRes
    protected abstract int d();

    @IdRes
    protected abstract int e();

    @IdRes
    protected abstract int f();

}
