package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

/**
 * A BasePlayerListener under the other names of the steps: onPrepareStart, onFirstFrameStart,
 * onMediaPause, onResumeStart, onLoadStart / onLoadEnd, onPlayDurationUpdate, onPerformDestroy.
 */
public class DefaultPlayerListener extends BasePlayerListener {
    @Override
    public final void onPrepare(Uri uri) {
        onPrepareStart(uri);
    }

    @Override
    public final void onFirstFrame() {
        onFirstFrameStart();
    }

    @Override
    public final void onPause() {
        onMediaPause();
    }

    @Override
    public final void onResume() {
        onResumeStart();
    }

    @Override
    public final void onBufferingStart(int position) {
        onLoadStart(position);
    }

    @Override
    public final void onBufferingEnd(int position) {
        onLoadEnd(position);
    }

    @Override
    public final void onProgress(long currentTime, long duration) {
        onPlayDurationUpdate(currentTime, duration);
    }

    @Override
    public final void onDestroy(boolean played) {
        onPerformDestroy(played);
    }

    public void onPrepareStart(Uri videoUri) {
    }

    public void onFirstFrameStart() {
    }

    public void onMediaPause() {
    }

    public void onResumeStart() {
    }

    public void onLoadStart(int position) {
    }

    public void onLoadEnd(int position) {
    }

    public void onPlayDurationUpdate(long current, long duration) {
    }

    public void onPerformDestroy(boolean played) {
    }
}
