package com.norvarel.qukan.content.feed.videos.old;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * The context arrives through a SoftReference, so implementations must handle get() returning
 * null.
 */
public interface VideoFeedCallback {

    //attach player view
    void attachView(SoftReference<Context> ref, VideoItem videoItem);

    //set play video listener
    void setPlayerListener(VideoInfoLoader.VideoInfoCallback videoInfoCallback);
}
