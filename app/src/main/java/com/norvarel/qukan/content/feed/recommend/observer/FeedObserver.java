/*
 * Callbacks an observer receives when the feed refreshes or asks to load more.
 */
package com.norvarel.qukan.content.feed.recommend.observer;

public interface FeedObserver {
    void onFeedRefreshed();

    void onLoadMoreRequested();
}
