/*
 * Callback interface for objects told when the feed has been refreshed.
 */
package com.norvarel.qukan.content.feed.template.item.play;

public interface PlaybackReleasable {
    void onFeedRefreshed();
}
