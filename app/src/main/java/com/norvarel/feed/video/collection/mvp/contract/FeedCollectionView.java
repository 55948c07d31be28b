package com.norvarel.feed.video.collection.mvp.contract;

import com.norvarel.feed.video.detail.model.FeedListResponse;
import com.norvarel.framework.common.mvp.MvpView;

/**
 * The collection list screen as its presenter sees it.
 */
public interface FeedCollectionView extends MvpView {

    /**
     * @param response null when the request failed
     * @param success  true for the first page
     * @param loadPage the page in the response, or -1 on failure
     */
    void showCollectionData(FeedListResponse response, boolean success, int loadPage);

    void showError(String error);
}
