/*
 * Generic RecyclerView adapter that keeps its own item list and splits the holder work. Subclasses
 * supply view inflation and holder creation. The base class fetches the item at a position, stores
 * it on the holder, and asks the holder to bind it.
 */
package com.norvarel.open.averse.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T extends BaseViewHolder, V> extends RecyclerView.Adapter {
    private static final String TAG = "a";

    protected Context context;
    protected List<V> items;

    private LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        // A null context returns early and leaves context, items and inflater unset.
        if (context == null) {
            return;
        }

        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public final T createHolder(ViewGroup parent, int viewType) {
        View view = inflateView(inflater, parent, viewType);
        return newViewHolder(view, viewType);
    }

    public final void bindViewHolder(T holder, int position) {
        V item = items.get(position);
        // setItem runs before bind so that the holder's row-click listener reports the item now
        // shown at this position, even after the holder is recycled.
        holder.setItem(item);
        holder.bind(item, position);
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract T newViewHolder(View view, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This unchecked cast holds because every holder comes from createHolder, which returns
        // the subclass's T.
        bindViewHolder((T) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 设置列表数据
     */
    public void setData(Collection<V> list) {
        // A null or empty list is ignored and does not clear the current items, so passing an
        // empty list cannot empty the adapter.
        if (list == null || list.size() == 0) {
            return;
        }

        // The old contents are replaced, not appended to.
        if (items.size() > 0) {
            items.clear();
        }

        items.addAll(list);
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged();
    }
}
