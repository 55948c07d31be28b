package com.norvarel.feed.video.collection.mvp.contract;

import com.norvarel.feed.video.detail.model.FeedListResponse;

/**
 * Gets a loaded page of a collection from FeedCollectionRepository.
 */
public interface CollectionListCallback {

    /**
     * @param responseBean null when the request failed
     * @param isRefresh    true for the first page
     * @param notReadCount the page in the response, or -1 on failure
     */
    void onCollectionLoaded(FeedListResponse responseBean, boolean isRefresh, int notReadCount);
}
