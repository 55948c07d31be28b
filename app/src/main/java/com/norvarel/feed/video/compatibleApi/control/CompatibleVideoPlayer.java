package com.norvarel.feed.video.compatibleApi.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.feed.video.detail.adapter.ShortVideoAdapter;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;

/**
 * The player behind the short video page; ShortVideoFragment picks one implementation at start
 * (QttVideoPlayerAdapter or the fallback VideoPlayerAdapter) and drives it through these calls.
 */
public interface CompatibleVideoPlayer {

    void init(Context context);

    void applyPlayerConfig(PlayerConfig2 config);

    /**
     * @return the media control, passed back to addPlayerListeners
     */
    Object createMediaControl(ShortVideoFragment fragment, ShortVideoAdapter adapter);

    void addPlayerListeners(ShortVideoAdapter adapter, ShortVideoItemModel videoItemModel, Object mediaControl,
                            int videoDuration, int position, long currentPlayingVideoId);

    void preload(String url, int position, boolean isNext);

    void switchUri(String url, int position);

    void attachView(ViewGroup parent);

    void start();

    boolean isPlaying();

    void pause();

    void destroy();

    void releaseAll();

    void onPositionChanged(int position);

    void onActivityDestroy();

    void onActivityResume();

    void onActivityPause();

    boolean isVideoView(View view);
}
