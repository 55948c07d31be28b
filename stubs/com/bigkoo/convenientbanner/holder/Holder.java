// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), which Maven Central does not serve.
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The view of one banner page: found in initView, filled in updateUI. */
public abstract class Holder<T> extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
