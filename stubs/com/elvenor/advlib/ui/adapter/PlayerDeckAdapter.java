// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// Plays the video of the ad in an ADBanner. The stand-in SDK's placeholder ads have no video:
// play, stop and resume change and report only the play state.
package com.elvenor.advlib.ui.adapter;

import com.elvenor.advlib.__remote__.framework.videoplayer.MediaStateChangeListener;
import com.elvenor.advlib.ui.banner.ADBanner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerDeckAdapter {
    public static final int STATE_PLAYING = 3;
    public static final int STATE_STOPPED = 4;
    /** The video played to its end (the host shows its cover again); never reached without a video. */
    public static final int STATE_COMPLETED = 5;

    private final ADBanner banner;
    private final boolean autoReplay;
    private final List<MediaStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playing;

    public PlayerDeckAdapter(ADBanner banner) {
        this(banner, false);
    }

    public PlayerDeckAdapter(ADBanner banner, boolean autoReplay) {
        this.banner = banner;
        this.autoReplay = autoReplay;
    }

    public void addMediaStateChangeListener(MediaStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMediaStateChangeListener(MediaStateChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        setPlaying(true);
    }

    public void resume() {
        setPlaying(true);
    }

    public void stop() {
        setPlaying(false);
    }

    private void setPlaying(boolean playing) {
        if (this.playing == playing) {
            return;
        }
        this.playing = playing;
        for (MediaStateChangeListener listener : listeners) {
            listener.onPlayintStateChanged(playing ? STATE_PLAYING : STATE_STOPPED, 0L);
        }
    }
}
