/*
 * Base row holder. The constructor calls initViews so subclasses can look up their child views. It
 * also wires a click on the whole row to onItemClick, passing the last item stored by setItem.
 */
package com.norvarel.open.averse.widget;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private View itemView;
    private T item;

    public BaseViewHolder(final View itemView) {
        super(itemView);
        this.itemView = itemView;

        // initViews runs inside the super constructor, before the subclass's field initializers. A
        // subclass field assigned there must have no initializer, or the initializer would
        // overwrite it.
        initViews();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read when the click happens, so it reflects the latest setItem.
                // Before the first bind it is null.
                onItemClick(itemView, item);
            }
        });
    }

    protected abstract void initViews();

    /**
     * 子类可以从 View 中获取组件
     */
    public final <V extends View> V findView(@IdRes int id) {
        return itemView.findViewById(id);
    }

    /**
     * 子类需要绑定值
     */
    public void bind(T item, int position) {
        bindData(item);
    }

    public abstract void bindData(T item);

    /**
     * item 点击事件
     */
    protected void onItemClick(View itemView, T item) {

    }

    protected final void setItem(T item) {
        this.item = item;
    }
}
