// Stand-in for the Midu novel video player SDK (com.lechuan.midunovel), which is not on the class path.
// Plays the videos of a list, one at a time, in a QkVideoView attached to the current item. The
// stand-in decodes nothing: it keeps the current and preloaded uris and tells its listeners the
// states in order (prepared, play, pause, completion, release), on the caller's thread. A video
// only completes when it is switched away from.
package com.lechuan.midunovel.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lechuan.midunovel.videoplayer.core.BaseVideoController;
import com.lechuan.midunovel.videoplayer.core.IMediaPlayerControl;
import com.lechuan.midunovel.videoplayer.core.IMediaPlayerListener;
import com.lechuan.midunovel.videoplayer.player.PlayerConfig;

import java.util.ArrayList;
import java.util.List;

public class PlayerAttachListManager implements IMediaPlayerControl {
    private final Context context;
    private final String tag;
    private final List<IMediaPlayerListener> listeners = new ArrayList<>();
    private PlayerConfig config;
    private BaseVideoController controller;
    private QkVideoView videoView;
    private ViewGroup parent;
    private Uri currentUri;
    private Uri preloadedUp;
    private Uri preloadedDown;
    private boolean prepared;
    private boolean playing;
    private boolean resumeOnResume;

    public PlayerAttachListManager(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public void playerConfig(PlayerConfig config) {
        this.config = config;
    }

    public void attachMediaControl(BaseVideoController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
    }

    public void addMediaPlayerListener(IMediaPlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Keeps uri ready as the previous video of the list. */
    public void preLoadUp(Uri uri) {
        preloadedUp = uri;
    }

    /** Keeps uri ready as the next video of the list. */
    public void preLoadDown(Uri uri) {
        preloadedDown = uri;
    }

    /** Makes uri the current video; the one playing before is completed and released. */
    public void changToNewUri(Uri uri) {
        if (currentUri != null && prepared) {
            for (IMediaPlayerListener listener : new ArrayList<>(listeners)) {
                listener.onCompletion();
            }
            releaseCurrent();
        }
        currentUri = uri;
        if (uri != null && uri.equals(preloadedUp)) {
            preloadedUp = null;
        }
        if (uri != null && uri.equals(preloadedDown)) {
            preloadedDown = null;
        }
    }

    /** Puts the video view (and the controller) into parent; go() then loads and plays. */
    public Attachment attachView(ViewGroup parent) {
        this.parent = parent;
        return new Attachment();
    }

    /** Ends an attachView call. */
    public class Attachment {
        public void go() {
            if (parent == null) {
                return;
            }
            if (videoView == null) {
                videoView = new QkVideoView(context);
            }
            moveInto(videoView, parent);
            if (controller != null) {
                moveInto(controller, parent);
            }
            videoView.setUri(currentUri);
            if (currentUri != null && !prepared) {
                prepared = true;
                for (IMediaPlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onPrepared();
                }
            }
            start();
        }
    }

    private static void moveInto(android.view.View view, ViewGroup parent) {
        ViewParent old = view.getParent();
        if (old == parent) {
            return;
        }
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(view);
        }
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        for (IMediaPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlay();
        }
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        for (IMediaPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPause();
        }
    }

    @Override
    public void retry() {
        if (currentUri == null) {
            return;
        }
        Uri uri = currentUri;
        releaseCurrent();
        currentUri = uri;
        new Attachment().go();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    private void releaseCurrent() {
        boolean wasPrepared = prepared;
        playing = false;
        prepared = false;
        currentUri = null;
        if (wasPrepared) {
            for (IMediaPlayerListener listener : new ArrayList<>(listeners)) {
                listener.onRelease();
            }
        }
    }

    public void releaseAllVideo() {
        releaseCurrent();
        preloadedUp = null;
        preloadedDown = null;
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            start();
        }
    }

    public void onPause() {
        resumeOnResume = playing;
        pause();
    }

    public void onDestroy() {
        destroy();
    }

    public void destroy() {
        releaseAllVideo();
        listeners.clear();
        controller = null;
        videoView = null;
        parent = null;
    }
}
