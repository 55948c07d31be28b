package com.norvarel.qukan.content.base.service.template;

import android.content.res.ColorStateList;
import android.support.annotation.Nullable;

import com.norvarel.framework.common.mvp.BasePresenter;

import org.json.JSONObject;

/**
 * The page (list) that hosts feed items: items ask it about positions, neighbours, styles and
 * reporting, and have it delete, update, insert or scroll to rows.
 */
public interface IPageProvider<D> {

    /** Told the adapter position a scroll to a pinned row settled on. */
    interface ScrollSettleCallback {
        void onScrollSettled(int position);
    }

    int getReportCmd();

    void commitInterests(D data);

    void notifyDataSetChanged();

    @Nullable
    Float getTitleSize();

    @Nullable
    ColorStateList getTitleColor();

    long getMinNotifyTime();

    void onDelete(RvBaseFeedItem<D> item, int position);

    int getFirstItemPos();

    int getLastItemPos();

    void update(RvBaseFeedItem<D> item, Object payload);

    void update(RvBaseFeedItem<D> item, int position, D data, Object payload);

    RvBaseFeedItem<D> findItem(int position);

    D select(RvBaseFeedItem<D> item, int offset);

    int getCurPage();

    int getTopSize();

    void insert(RvBaseFeedItem<D> item, int offset, D... data);

    void scrollToPin(RvBaseFeedItem<D> item, int offset, ScrollSettleCallback callback);

    void scrollToPinWithOffset(RvBaseFeedItem<D> item, int offset, int extraOffset, ScrollSettleCallback callback);

    void scrollToPos(int position, int offset);

    boolean isNewStyle();

    boolean onItemClick(RvBaseFeedItem<D> item, D data);

    boolean reportDataShow(RvBaseFeedItem<D> item, D data, int index, int source);

    boolean reportItemClick(RvBaseFeedItem<D> item, D data, int source);

    BasePresenter getPresenter();

    @Nullable
    JSONObject getTimerExtraData();

    void refresh(String reason);
}
