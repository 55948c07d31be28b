/*
 * Feed item base that hands the superclass a view wrapped by DataEntranceHelper while keeping the
 * unwrapped item view for getBaseView. It also forwards entrance data (url and cid) to the same
 * helper.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.view.View;

import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.feed.adapter.DataEntranceHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class ViewFeedItem<D> extends RvBaseFeedItem<D> {

    private final View baseView;

    ViewFeedItem(View itemView) {
        // The super call sees the wrapped view, while baseView keeps the caller's original view.
        super(DataEntranceHelper.instance.wrapWithEntrance(itemView));
        this.baseView = itemView;
    }

    @Override
    public View getBaseView() {
        if (ViewFeedItem.sMethodTrampoline != null) {
            TrampolineResult result = ViewFeedItem.sMethodTrampoline.invoke(1, 17795, this, new Object[0], View.class);
            if (result.handled && !result.callOriginal) {
                return (View) result.value;
            }
        }
        return baseView;
    }

    @Override
    public void attachEntranceData(String url, String cid) {
        if (ViewFeedItem.sMethodTrampoline != null) {
            TrampolineResult result = ViewFeedItem.sMethodTrampoline.invoke(1, 17796, this, new Object[]{url, cid}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Delegates to the shared helper, with this item as the target.
        DataEntranceHelper.instance.bindEntranceData(this, url, cid);
    }

    public static MethodTrampoline sMethodTrampoline;

}
