package com.norvarel.feed.video.detail.list.contract;

import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.framework.common.mvp.MvpView;

import java.util.List;

/**
 * The short video list screen as VideoListPresenter sees it.
 */
public interface ShortVideoViewContract extends MvpView {

    void onLoadError(String errorMsg);

    /**
     * @param data null or empty when nothing was loaded
     */
    void onDataLoaded(List<ShortVideoItemModel> data, boolean isRefresh, int action, boolean reachedEnd);
}
