package com.norvarel.qukan.videoplayer.core;

import android.net.Uri;

import org.json.JSONObject;

/** Told by QkVideoView of each step of the player's life. */
public interface IMediaPlayerListener {
    void onBeforeInitPlayer();

    void startPrepare(Uri uri);

    void onPrepared();

    void onFirstFrameStart(long useTime);

    void onBufferingUpdate(int percent);

    void onLoadStart(int type);

    void onLoadEnd(int type);

    void onInfo(int type, int value);

    void onSeekStart();

    void onSeekLoadComplete(boolean isBuffering);

    void onMediaPause();

    void onMediaOnPause();

    void onMediaOnResume();

    void onResumeStart();

    void onInterceptPlay();

    void onCompletion();

    void onReplay(boolean isAutoMatic);

    void onError(int errorType, String traceId);

    void onFullScreenChange(boolean isFullScreen);

    void onPerformDestroy(boolean isOrientationChange);

    void onReportJsonData(JSONObject jsonObject);

    void updatePlayDuration(long playedDuration, long allDuration);
}
