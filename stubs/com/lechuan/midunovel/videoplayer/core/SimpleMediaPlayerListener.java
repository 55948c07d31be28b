// Stand-in for the Midu novel video player SDK (com.lechuan.midunovel), which is not on the class path.
package com.lechuan.midunovel.videoplayer.core;

/** A listener that ignores every state; subclasses override the ones they want. */
public class SimpleMediaPlayerListener implements IMediaPlayerListener {
    @Override
    public void onPrepared() {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(int what, String message) {
    }

    @Override
    public void onRelease() {
    }
}
