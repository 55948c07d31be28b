/*
 * ViewHolder whose itemView is the result of DataEntranceHelper.wrapWithEntrance, while the
 * unwrapped view stays in itemContainer; binding passes url and title to the shared helper.
 */
package com.norvarel.qukan.content.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class DataEntranceViewHolder extends RecyclerView.ViewHolder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set after super() because isEntranceBound reads the tag on this.itemView, which the
     * superclass constructor assigns.
     */
    public final boolean hasEntrance;
    public final View itemContainer;

    public DataEntranceViewHolder(View itemContainer) {
        super(DataEntranceHelper.instance.wrapWithEntrance(itemContainer));
        this.itemContainer = itemContainer;
        this.hasEntrance = DataEntranceHelper.instance.isEntranceBound(this);
    }

    public void bindEntrance(String entranceUrl, String entranceTitle) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17367, this, new Object[]{entranceUrl, entranceTitle}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // If itemView carries no controller tag, the helper stores nothing.
        DataEntranceHelper.instance.bindEntranceData(this, entranceUrl, entranceTitle);
    }
}
