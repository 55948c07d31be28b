package com.norvarel.open.qbase.videoplayer.core;

import android.net.Uri;

import org.json.JSONObject;

/**
 * Told by the player of each step of the current video, in order: onBeforeInitPlayer, onPrepare,
 * onPrepared, onFirstFrame, then onPause / onResume, onBufferingStart / onBufferingEnd and
 * onProgress while it plays, onCompletion or onError, and at last onExtraInfo and onDestroy when
 * the video is let go. Every step does nothing here: a listener overrides the ones it wants.
 */
public abstract class BasePlayerListener {
    public void onBeforeInitPlayer() {
    }

    /** The player starts loading uri. */
    public void onPrepare(Uri uri) {
    }

    public void onPrepared() {
    }

    /** The first picture is shown: the video plays. */
    public void onFirstFrame() {
    }

    public void onPause() {
    }

    /** Playing again after a pause. */
    public void onResume() {
    }

    /** Playback waits for data; position in ms. */
    public void onBufferingStart(int position) {
    }

    /** Playback goes on; position in ms. */
    public void onBufferingEnd(int position) {
    }

    /** Position and length (ms; length 0 while unknown), while it plays. */
    public void onProgress(long currentTime, long duration) {
    }

    public void onCompletion() {
    }

    public void onError(int what, String desc) {
    }

    /** A start was held back by the intercept (offline, not allowed). */
    public void onInterceptPlay() {
    }

    /** The player's own report of the video, just before onDestroy. */
    public void onExtraInfo(JSONObject jsonObject) {
    }

    /** The video is let go; played: whether it got to play (first frame shown). */
    public void onDestroy(boolean played) {
    }
}
