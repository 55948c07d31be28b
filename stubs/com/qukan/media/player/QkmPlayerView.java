// Stand-in for the Qukan media player SDK (com.qukan.media.player), which is not on the class path.
// A view that "plays" silently: it decodes nothing and shows nothing, but runs a play clock and reports
// the player's states to its listeners in order, on the main thread: QkmPreload -> onPrepared (and
// onVideoSizeChanged), QkmStart -> onRenderStart once per loaded video, QkmSeekTo -> onSeekStart then
// onSeekLoadComplete. The length is the one the stream description gives (video_info.duration, seconds),
// else DEFAULT_DURATION_MS for a bare url; the clock is checked on the main looper while playing and
// onCompletion comes at the end (a looping player starts again from 0).
package com.qukan.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qukan.media.player.utils.IQkmPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class QkmPlayerView extends FrameLayout {
    /** The length of a video loaded by url alone, which tells none. */
    public static final long DEFAULT_DURATION_MS = 15_000L;
    private static String cacheDir;
    private static int cacheSizeMb;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IQkmPlayer.OnInfoListener infoListener;
    private IQkmPlayer.OnErrorListener errorListener;
    private QkmPlayData playData;
    private boolean prepared;
    private boolean playing;
    private boolean rendering;
    private long basePosition;
    private long playStartedAt;
    private long duration;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || !rendering) {
                return;
            }
            if (loop && QkmGetCurrentPos() >= duration) {
                basePosition = 0;
                playStartedAt = SystemClock.elapsedRealtime();
            }
            if (QkmGetCurrentPos() < duration) {
                handler.postDelayed(this, 500L);
            } else {
                basePosition = duration;
                playing = false;
                if (infoListener != null) {
                    infoListener.onCompletion(false, (int) duration);
                }
            }
        }
    };
    private float volume = 1f;
    private boolean loop;
    private IQkmPlayer.AspectRatio aspectRatio = IQkmPlayer.AspectRatio.AR_ASPECT_FIT_PARENT;
    private IQkmPlayer.PlayerMode playerMode = IQkmPlayer.PlayerMode.PLAYER_MODE_MP4;
    private String posterPath;

    public QkmPlayerView(Context context) {
        super(context);
    }

    public QkmPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- process-wide settings ----

    /** Where (and how many MB) the player may cache video data. */
    public static void QkmSetCache(String dir, int sizeMb) {
        cacheDir = dir;
        cacheSizeMb = sizeMb;
    }

    /** The stand-in draws nothing, so it never uses a GL render view. */
    public static boolean QkmIsGLRenderViewSupport() {
        return false;
    }

    // ---- listeners ----

    public void setOnInfoListener(IQkmPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(IQkmPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    private void postEvent(Runnable runnable) {
        handler.post(runnable);
    }

    // ---- settings (kept; nothing is decoded, so most only matter to a real engine) ----

    public void QkmInitPlayer() {
        playData = null;
        prepared = false;
        rendering = false;
        playing = false;
    }

    public void QkmSetExtraInfo(String scene, HashMap<IQkmPlayer.QkmExtendInfoType, Object> info) {
    }

    public void QkmSetForceUsingAndroidMediaPlayer(boolean force) {
    }

    public void QkmSetVerion(int version) {
    }

    public void QkmSetLogLevel(int level) {
    }

    public void QkmSetVideoTabType(int type) {
    }

    public void QkmSetXunleiP2PLibPath(String path) {
    }

    public void QkmInitP2P(int enable) {
    }

    public void QkmEnableGLRenderView() {
    }

    public void QkmEnableFloatVideo() {
    }

    public void QkmSetMaxBufferDuration(int durationMs) {
    }

    public void QkmSetLiveReadTimeout(int timeoutUs) {
    }

    public void QkmSetLiveAutoAspect(boolean auto) {
    }

    public void QkmSetLoop(boolean loop) {
        this.loop = loop;
    }

    public void QkmSetPosterPath(String path) {
        posterPath = path;
    }

    public void QkmSetVolume(float volume) {
        this.volume = volume;
    }

    public void QkmSetAspectRatio(IQkmPlayer.AspectRatio ratio) {
        aspectRatio = ratio;
    }

    public void QkmSetPlayerMode(IQkmPlayer.PlayerMode mode) {
        playerMode = mode;
    }

    // ---- playback ----

    /** Loads url, to start at startPosition (ms); 0 when loading starts. */
    public int QkmPreload(String url, long preloadLength, long startPosition) {
        if (url == null || url.isEmpty()) {
            final IQkmPlayer.OnErrorListener listener = errorListener;
            if (listener != null) {
                postEvent(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(-1);
                    }
                });
            }
            return -1;
        }
        playData = new QkmPlayData();
        playData.mUrl = url;
        playData.mStartPosition = Math.max(0, startPosition);
        duration = DEFAULT_DURATION_MS;
        basePosition = playData.mStartPosition;
        playStartedAt = SystemClock.elapsedRealtime();
        prepared = false;
        rendering = false;
        final QkmPlayData loaded = playData;
        postEvent(new Runnable() {
            @Override
            public void run() {
                if (playData != loaded) {
                    return;
                }
                prepared = true;
                if (infoListener != null) {
                    infoListener.onPrepared();
                    infoListener.onVideoSizeChanged(0, 0, 1, 1);
                }
                if (playing) {
                    startRendering();
                }
            }
        });
        return 0;
    }

    public int QkmPreload(String url, long preloadLength) {
        return QkmPreload(url, preloadLength, 0L);
    }

    /** Loads the default_format file of the JSON's video_info, with its duration; -1 if it names none. */
    public int QkmPreload(JSONObject videoJson, long preloadLength, long startPosition) {
        JSONObject info = videoJson == null ? null : videoJson.optJSONObject("video_info");
        JSONObject file = info == null ? null : info.optJSONObject(info.optString("default_format", "hd"));
        String url = file == null ? "" : file.optString("url");
        if (url.isEmpty() || QkmPreload(url, preloadLength, startPosition) < 0) {
            return -1;
        }
        long seconds = info.optLong("duration");
        duration = seconds > 0 ? seconds * 1000L : DEFAULT_DURATION_MS;
        return 0;
    }

    public int QkmPreload(JSONObject videoJson, long preloadLength) {
        return QkmPreload(videoJson, preloadLength, 0L);
    }

    public void QkmStart() {
        if (playing) {
            return;
        }
        playing = true;
        playStartedAt = SystemClock.elapsedRealtime();
        if (playData != null && basePosition >= duration) {
            basePosition = 0;
        }
        if (rendering) {
            ticking();
        }
        if (prepared && !rendering) {
            postEvent(new Runnable() {
                @Override
                public void run() {
                    if (playing && prepared && !rendering) {
                        startRendering();
                    }
                }
            });
        }
    }

    private void ticking() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 500L);
    }

    private void startRendering() {
        rendering = true;
        ticking();
        if (infoListener != null) {
            infoListener.onRenderStart();
        }
    }

    public void QkmPause() {
        if (!playing) {
            return;
        }
        basePosition = QkmGetCurrentPos();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void QkmSeekTo(final long position) {
        basePosition = Math.max(0, position);
        playStartedAt = SystemClock.elapsedRealtime();
        postEvent(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) {
                    infoListener.onSeekStart((int) position);
                    infoListener.onSeekLoadComplete((int) position);
                }
            }
        });
    }

    public void QkmReset() {
        playData = null;
        prepared = false;
        playing = false;
        rendering = false;
        basePosition = 0;
    }

    public void QkmRelease() {
        QkmReset();
        handler.removeCallbacksAndMessages(null);
    }

    /** Loads the current url again from the current position. */
    public void QkmReconnect() {
        if (playData != null) {
            boolean wasPlaying = playing;
            QkmPreload(playData.mUrl, 0L, QkmGetCurrentPos());
            playing = wasPlaying;
        }
    }

    public void QkmReconnectWithoutViewRestart() {
        QkmReconnect();
    }

    public boolean QkmIsPlaying() {
        return playing;
    }

    /** True once the first frame would be shown. */
    public boolean QkmIsRending() {
        return rendering;
    }

    public long QkmGetCurrentPos() {
        long position = playing && rendering ? basePosition + SystemClock.elapsedRealtime() - playStartedAt : basePosition;
        return playData == null ? position : Math.min(duration, position);
    }

    /** The loaded video's length (ms), 0 before one is loaded. */
    public long QkmGetDuration() {
        return playData == null ? 0L : duration;
    }

    /** Player information of kind what; the stand-in knows none, so it gives defaultValue. */
    public long QkmGetPlayerInfo(int what, long defaultValue) {
        return defaultValue;
    }

    /** The SDK's report of the current playback, or null before one is loaded. */
    public JSONObject QkmGetSdkReport() {
        if (playData == null) {
            return null;
        }
        JSONObject report = new JSONObject();
        try {
            report.put("url", playData.mUrl);
            report.put("playertype", playData.mMediaPlayerType);
            report.put("position", QkmGetCurrentPos());
        } catch (JSONException e) {
            return null;
        }
        return report;
    }

    public QkmPlayData getPlayDat() {
        return playData;
    }
}
