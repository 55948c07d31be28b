package com.norvarel.feed.video.detail.list;

import com.norvarel.feed.video.detail.model.ShortVideoItemModel;

import java.util.List;

/**
 * Gets the pages loaded by VideoListLoader.
 */
public interface ListCallback {

    /**
     * @param list            null when the request failed
     * @param hasMore         true for every page after the first
     * @param currentPosition the position given to the request, returned unchanged
     */
    void onListLoaded(List<ShortVideoItemModel> list, boolean hasMore, int currentPosition, boolean forceScrollToFirst);
}
