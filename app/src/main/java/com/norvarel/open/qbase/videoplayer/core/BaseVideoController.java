package com.norvarel.open.qbase.videoplayer.core;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The controls over a video. The player puts it over the video, gives it itself by
 * setMediaControl (kept both as mediaControl and as playable) and tells it the states of the
 * current video. Each state stands under two names: the player calls the first (onPrepare,
 * onPrepared, onPlayStateChanged, onBufferingStart, onBufferingEnd, onProgress, onCompletion,
 * onInactive, onActive, onError, onRelease), which by default hands on to the second (setVideoUri,
 * startIfVisible, playVideo, seekVideoTo, seekVideoToPercent, updateProgress, onVideoEnded,
 * suspendPlayback, resumePlayback, onErrorInfo, releaseVideo), so a controller overrides either.
 */
public abstract class BaseVideoController extends FrameLayout {
    /** The player; null until setMediaControl. */
    protected MediaControl mediaControl;
    /** The same player as mediaControl. */
    protected MediaControl playable;

    public BaseVideoController(@NonNull Context context) {
        super(context);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaControl(MediaControl mediaControl) {
        this.mediaControl = mediaControl;
        this.playable = mediaControl;
    }

    /** The player starts loading uri. */
    public void onPrepare(Uri uri) {
        setVideoUri(uri);
    }

    /** The player is ready to play. */
    public void onPrepared() {
        startIfVisible();
    }

    /** The player started or stopped playing. */
    public void onPlayStateChanged() {
        boolean playing = mediaControl != null && mediaControl.isPlaying();
        setKeepScreenOn(playing);
        if (playing) {
            playVideo();
        }
    }

    public void onBufferingStart(int position) {
        seekVideoTo(position);
    }

    public void onBufferingEnd(int position) {
        seekVideoToPercent(position);
    }

    /** Position and length (ms; length 0 while unknown), while it plays. */
    public void onProgress(long position, long duration) {
        updateProgress(position, duration);
    }

    /** The video played to its end. */
    public void onCompletion() {
        onVideoEnded();
    }

    /** The host went away: the controller should start nothing by itself. */
    public void onInactive() {
        suspendPlayback();
    }

    /** The host is back. */
    public void onActive() {
        resumePlayback();
    }

    public void onError(int what, String message) {
        onErrorInfo(what, message);
    }

    /** The player lets this controller go. */
    public void onRelease() {
        releaseVideo();
    }

    public void setVideoUri(Uri uri) {
    }

    public void startIfVisible() {
    }

    public void playVideo() {
    }

    public void seekVideoTo(int position) {
    }

    public void seekVideoToPercent(int position) {
    }

    public void updateProgress(long position, long duration) {
    }

    public void onVideoEnded() {
    }

    /** The player stopped (the video ended, or was stopped): keeps the screen on no longer. */
    public void stopPlayback() {
        setKeepScreenOn(false);
    }

    public void suspendPlayback() {
    }

    public void resumePlayback() {
    }

    public void onErrorInfo(int what, String message) {
    }

    /** Lets the player go: the controller drives it no more. */
    public void releaseVideo() {
        mediaControl = null;
        playable = null;
    }
}
