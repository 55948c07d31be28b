package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norvarel.open.qbase.videoplayer.core.BasePlayerListener;
import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.MediaControl;
import com.norvarel.open.qbase.videoplayer.core.MediaIntercept;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;
import com.norvarel.open.qbase.videoplayer.utils.PlayerCacheUtils;
import com.norvarel.open.qbase.videoplayer.utils.UriUtils;
import com.qukan.media.player.QkmPlayData;
import com.qukan.media.player.utils.IQkmPlayer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the videos of a list, one at a time, in a QkVideoView (the media engine) put into the
 * view of the current item, with one BaseVideoController over it. It hands the engine's states on
 * to the controller and to its listeners: prepare, prepared, first frame, pause / resume,
 * buffering, progress (polled from the engine while playing), completion, error, and destroy when
 * the current video is let go (a new one is played, or the player is reset or released). The
 * listeners and the controller belong to the current video: playing another drops them. Used on
 * the main thread.
 */
public class VideoPlayer implements MediaControl, IQkmPlayer.OnInfoListener, IQkmPlayer.OnErrorListener {
    private static final long PROGRESS_INTERVAL_MS = 500L;
    private static final int CACHE_SIZE_MB = 200;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BasePlayerListener> listeners = new ArrayList<>();
    /** List position -> uri kept ready, at most preloadCount of them. */
    private final Map<Integer, Uri> preloaded = new LinkedHashMap<>();
    private PlayerConfig config = new PlayerConfig.Builder().build();
    private BaseVideoController controller;
    private MediaIntercept intercept;
    private QkVideoView videoView;
    private ViewGroup parent;
    private Uri uri;
    private long startPosition;
    private boolean loaded;
    private boolean firstFrame;
    private boolean playing;
    private long watchTime;
    private long playingSince;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || !firstFrame || videoView == null) {
                return;
            }
            long position = videoView.QkmGetCurrentPos();
            long duration = getDuration();
            if (controller != null) {
                controller.onProgress(position, duration);
            }
            for (BasePlayerListener listener : snapshot()) {
                listener.onProgress(position, duration);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public VideoPlayer(Context context) {
        this.context = context;
    }

    public void setPlayerConfig(PlayerConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /** Puts controller over the video in place of the one before, which is let go. */
    public void setMediaController(BaseVideoController controller) {
        if (this.controller == controller) {
            return;
        }
        releaseController();
        this.controller = controller;
        if (controller != null) {
            controller.setMediaControl(this);
            if (parent != null) {
                attachController();
            }
        }
    }

    public void addListener(BasePlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void setMediaIntercept(MediaIntercept intercept) {
        this.intercept = intercept;
    }

    /** Keeps uri ready as the video at listPosition of the list. */
    public void prepare(Uri uri, int listPosition) {
        if (uri == null || !config.preload) {
            return;
        }
        preloaded.remove(listPosition);
        preloaded.put(listPosition, uri);
        int max = Math.max(config.preloadCount, 1);
        while (preloaded.size() > max) {
            preloaded.remove(preloaded.keySet().iterator().next());
        }
    }

    /**
     * Makes uri (the video at listPosition of the list) the current video: the one before is let
     * go, with its controller and listeners. attachTo(...).startPlay() then plays it.
     */
    public void playFromPosition(Uri uri, int listPosition) {
        releaseCurrent();
        releaseController();
        listeners.clear();
        parent = null;
        this.uri = uri;
        this.startPosition = 0L;
        preloaded.remove(listPosition);
    }

    /** Puts the video view (and the controller over it) into parent. */
    public VideoPlayer attachTo(ViewGroup parent) {
        this.parent = parent;
        if (parent != null) {
            moveInto(ensureView(), parent);
            attachController();
        }
        return this;
    }

    /** Loads the current video and plays it, unless the intercept holds it back. */
    public void startPlay() {
        if (uri == null || parent == null) {
            return;
        }
        if (intercept != null && (intercept.interceptStart(uri) || intercept.interceptNetwork(uri))) {
            for (BasePlayerListener listener : snapshot()) {
                listener.onInterceptPlay();
            }
            return;
        }
        for (BasePlayerListener listener : snapshot()) {
            listener.onBeforeInitPlayer();
        }
        QkVideoView view = ensureView();
        view.QkmInitPlayer();
        applyConfig(view);
        loaded = true;
        firstFrame = false;
        playing = false;
        if (controller != null) {
            controller.onPrepare(uri);
        }
        for (BasePlayerListener listener : snapshot()) {
            listener.onPrepare(uri);
        }
        int result = -1;
        if (config.videoData != null) {
            result = view.QkmPreload(config.videoData, 0L, startPosition);
        }
        if (result < 0) {
            view.QkmPreload(UriUtils.getUrl(uri), 0L, startPosition);
        }
        play();
    }

    private void applyConfig(QkVideoView view) {
        if (config.cache) {
            QkVideoView.QkmSetCache(PlayerCacheUtils.getCacheDir(context).getPath(), CACHE_SIZE_MB);
        }
        view.QkmSetLoop(config.looping);
        view.QkmSetLogLevel(config.debug ? 1 : 0);
        if (!TextUtils.isEmpty(config.sourceTag)) {
            view.QkmSetExtraInfo(config.sourceTag, new HashMap<IQkmPlayer.QkmExtendInfoType, Object>());
        }
    }

    @Override
    public void start() {
        if (uri == null) {
            return;
        }
        if (!loaded) {
            startPlay();
            return;
        }
        if (playing) {
            return;
        }
        boolean resumed = firstFrame;
        play();
        if (resumed) {
            for (BasePlayerListener listener : snapshot()) {
                listener.onResume();
            }
        }
    }

    private void play() {
        if (playing || videoView == null) {
            return;
        }
        playing = true;
        videoView.QkmStart();
        if (firstFrame) {
            startWatching();
            if (controller != null) {
                controller.onPlayStateChanged();
            }
        }
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        stopWatching();
        playing = false;
        if (videoView != null) {
            videoView.QkmPause();
        }
        if (controller != null) {
            controller.onPlayStateChanged();
        }
        for (BasePlayerListener listener : snapshot()) {
            listener.onPause();
        }
    }

    /** The host is back: the controller is told, and the current video plays on. */
    @Override
    public void resume() {
        if (controller != null) {
            controller.onActive();
        }
        start();
    }

    /** Stops the current video; start() loads it again. */
    public void stop() {
        if (!loaded) {
            return;
        }
        stopWatching();
        playing = false;
        loaded = false;
        if (videoView != null) {
            videoView.QkmReset();
        }
        if (controller != null) {
            controller.stopPlayback();
        }
    }

    @Override
    public void reload() {
        if (uri == null) {
            return;
        }
        stop();
        startPosition = 0L;
        firstFrame = false;
        startPlay();
    }

    @Override
    public void seekTo(long position) {
        if (loaded && videoView != null) {
            videoView.QkmSeekTo(position);
        } else {
            startPosition = Math.max(0L, position);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDuration() {
        return videoView == null || !loaded ? 0L : videoView.QkmGetDuration();
    }

    @Override
    public long getCurrentPosition() {
        return videoView == null || !loaded ? 0L : videoView.QkmGetCurrentPos();
    }

    @Override
    public long getWatchTime() {
        long time = watchTime;
        if (playingSince > 0L) {
            time += SystemClock.elapsedRealtime() - playingSince;
        }
        return time;
    }

    @Override
    public Uri getPlayUri() {
        return uri;
    }

    /** Lets the current video go and takes the views out of the list. */
    public void reset() {
        releaseCurrent();
        preloaded.clear();
        uri = null;
        if (videoView != null) {
            removeFromParent(videoView);
        }
        if (controller != null) {
            removeFromParent(controller);
        }
        parent = null;
    }

    /** Lets everything go; the player may be used again from playFromPosition. */
    public void release() {
        if (controller != null) {
            controller.onInactive();
        }
        reset();
        releaseController();
        listeners.clear();
        if (videoView != null) {
            videoView.setOnInfoListener(null);
            videoView.setOnErrorListener(null);
            videoView.QkmRelease();
            videoView = null;
        }
    }

    /** The host is gone. */
    public void finish() {
        release();
    }

    // ---- the engine's states ----

    @Override
    public void onPrepared() {
        if (!loaded) {
            return;
        }
        if (controller != null) {
            controller.onPrepared();
        }
        for (BasePlayerListener listener : snapshot()) {
            listener.onPrepared();
        }
    }

    @Override
    public void onRenderStart() {
        if (!loaded || firstFrame) {
            return;
        }
        firstFrame = true;
        for (BasePlayerListener listener : snapshot()) {
            listener.onFirstFrame();
        }
        if (playing) {
            startWatching();
            if (controller != null) {
                controller.onPlayStateChanged();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        // The view fills its parent; the engine fits the picture itself.
    }

    @Override
    public void onBufferingStart(int position) {
        if (controller != null) {
            controller.onBufferingStart(position);
        }
        for (BasePlayerListener listener : snapshot()) {
            listener.onBufferingStart(position);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Only the start and end of buffering are told on.
    }

    @Override
    public void onBufferingEnd(int position) {
        if (controller != null) {
            controller.onBufferingEnd(position);
        }
        for (BasePlayerListener listener : snapshot()) {
            listener.onBufferingEnd(position);
        }
    }

    /** A seek waits for data like buffering does: the controller shows it the same way. */
    @Override
    public void onSeekStart(int position) {
        if (controller != null) {
            controller.onBufferingStart(position);
        }
    }

    @Override
    public void onSeekLoadComplete(int position) {
        if (controller != null) {
            controller.onBufferingEnd(position);
        }
    }

    @Override
    public void onCompletion(boolean error, int position) {
        if (!loaded) {
            return;
        }
        if (error) {
            onError(position);
            return;
        }
        if (config.looping) {
            return;
        }
        stopWatching();
        playing = false;
        if (controller != null) {
            controller.onCompletion();
            controller.stopPlayback();
        }
        for (BasePlayerListener listener : snapshot()) {
            listener.onCompletion();
        }
    }

    @Override
    public void onReplay(boolean replay) {
        // A looping video goes on playing; nothing changes for the controls.
    }

    @Override
    public void onInfo(int what) {
        if (intercept != null) {
            intercept.onInfo(what);
        }
    }

    @Override
    public void onReportPlayData(QkmPlayData playData) {
        // The engine's report is read once, when the video is let go (onExtraInfo).
    }

    @Override
    public void onError(int errorCode) {
        stopWatching();
        playing = false;
        String message = "player error " + errorCode;
        if (controller != null) {
            controller.onError(errorCode, message);
        }
        for (BasePlayerListener listener : snapshot()) {
            listener.onError(errorCode, message);
        }
    }

    // ---- helpers ----

    private QkVideoView ensureView() {
        if (videoView == null) {
            videoView = new QkVideoView(context);
            videoView.setOnInfoListener(this);
            videoView.setOnErrorListener(this);
        }
        return videoView;
    }

    private void attachController() {
        if (controller == null) {
            return;
        }
        ViewGroup target = intercept == null ? null : intercept.getControlAttachView();
        if (target == null) {
            target = parent;
        }
        if (target != null) {
            moveInto(controller, target);
        }
    }

    /** Tells the listeners the current video is let go, and stops it in the engine. */
    private void releaseCurrent() {
        if (loaded || firstFrame) {
            stopWatching();
            JSONObject report = videoView == null ? null : videoView.QkmGetSdkReport();
            for (BasePlayerListener listener : snapshot()) {
                listener.onExtraInfo(report);
            }
            for (BasePlayerListener listener : snapshot()) {
                listener.onDestroy(firstFrame);
            }
        }
        if (videoView != null) {
            videoView.QkmReset();
        }
        loaded = false;
        firstFrame = false;
        playing = false;
        watchTime = 0L;
        playingSince = 0L;
        startPosition = 0L;
    }

    private void releaseController() {
        if (controller == null) {
            return;
        }
        BaseVideoController old = controller;
        controller = null;
        intercept = null;
        removeFromParent(old);
        old.onRelease();
    }

    private void startWatching() {
        if (playingSince == 0L) {
            playingSince = SystemClock.elapsedRealtime();
        }
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void stopWatching() {
        if (playingSince > 0L) {
            watchTime += SystemClock.elapsedRealtime() - playingSince;
            playingSince = 0L;
        }
        handler.removeCallbacks(progressTask);
    }

    private List<BasePlayerListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    private static void moveInto(View view, ViewGroup parent) {
        ViewParent old = view.getParent();
        if (old == parent) {
            return;
        }
        removeFromParent(view);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void removeFromParent(View view) {
        ViewParent old = view.getParent();
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(view);
        }
    }
}
