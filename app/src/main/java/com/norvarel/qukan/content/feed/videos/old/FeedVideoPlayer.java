/*
 * Drives one shared feed video view: it loads the current item's playback info, preloads the
 * stream into the player, and then starts, pauses, seeks and reports progress while keeping phase
 * and screen bits from PlayerStateFlags. Control runs from setupPreloadTask through the loader
 * listener into setVideoPath, which preloads once and fills stats, and then on to
 * startPlaybackByNetwork, which decides from the network type whether to start. Player events
 * arrive on the main thread through EventBus and call back into the shared MultiPlayerPreloader
 * and the panel callback. The session item, videoInfo and stats are state that these steps read
 * and write in that order.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.platform.log.LogUtils;
import com.norvarel.qukan.basic.PlayerEvent;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.utils.VideoJsonUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.qukan.media.player.QkmPlayerView;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放：单例播放器
 */
public class FeedVideoPlayer extends PlayerStateFlags {

    /**
     * When this hook is set, each method below except the constructor first hands its id and
     * arguments to it. If the result is handled and not failed, the method returns that value, or
     * simply returns, and its own body is skipped.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The holder class is initialized, and the player built, only when getInstance first reads
     * instance, so JVM class initialization makes creation one-time and thread-safe.
     */
    private static class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static final FeedVideoPlayer instance = new FeedVideoPlayer();
    }

    /**
     * MultiPlayerPreloader also reaches the current session through this accessor.
     */
    public static FeedVideoPlayer getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(9, 19072, null, new Object[0], FeedVideoPlayer.class);
            if (aInvoke.handled && !aInvoke.failed) {
                return (FeedVideoPlayer) aInvoke.value;
            }
        }
        return SingletonHolder.instance;
    }

    private FeedVideoPlayer() {
    }

    /**
     * ONE_SIZE is the x100 scale that getDisplaySize uses to round to two decimals, and
     * DEFAULT_SIZE is what it returns when no size is known.
     */
    private static final long ONE_SIZE = 100L;
    private static final String DEFAULT_SIZE = "2M";

    /**
     * Held softly, so the context can still be reclaimed while the singleton lives; it is passed
     * on to the loader in setupPreloadTask.
     */
    private SoftReference<Context> contextRef;
    private QkmPlayerView playerView;
    private VideoInfoModel videoInfo;
    private PlaybackStats stats;
    private VideoPanelCallback callback;

    private final MultiPlayerPreloader multi = new MultiPlayerPreloader();
    /**
     * cancelPreload(false) forces this to true and cancelPreload(true) leaves it unchanged.
     * resetPreloads uses it to choose between a fresh preload of the main view and a reconnect.
     */
    private boolean preloadAllowed;
    /**
     * Copied from callback.isFullScreen() in cancelPreload. When true, event 3 reconnects the main
     * view instead of preloading it again.
     */
    private boolean networkAvailable;
    /**
     * Read once, with a default of false, when the singleton is built, so later preference changes
     * are not seen. When true, startPlayer and pausePlayer toggle keep-screen-on.
     */
    private final boolean autoCloseScreen = (Boolean) PreferenceUtil.getValue(App.get(), "key_auto_close_screen", Boolean.valueOf(false));
    private int preloadLength = 200;

    /**
     * 当前播放的视频信息
     */
    private VideoItem session;

    /**
     * Does nothing without a callback. With reset false it only records the full-screen state and
     * allows preloading. With reset true it keeps the stored preloadAllowed value and passes it to
     * the shared preloader.
     */
    public void cancelPreload(boolean reset) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19073, this, new Object[]{new Boolean(reset)}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        if (callback == null) return;
        networkAvailable = callback.isFullScreen();
        preloadAllowed = reset ? preloadAllowed : true;
        if (reset)
            multi.resetPreloads(preloadAllowed);
    }

    /**
     * Creates the loader only once, replaces its listener on every call, and then attaches the
     * current session. session must be non-null, because onVideoLoaded and setVideoPath read it.
     */
    private void setupPreloadTask() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(2, 19081, this, new Object[0], Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        if (preloadTask == null) preloadTask = new VideoInfoLoader();
        preloadTask.setPlayerListener(new VideoInfoLoader.VideoInfoCallback() {
            // The listener declares its own hook field, which shadows the outer one, so its three
            // methods are hooked separately.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onLoadFailed() {
                if (sMethodTrampoline != null) {
                    TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19114, this, new Object[0], Void.TYPE);
                    if (aInvoke.handled && !aInvoke.failed) {
                        return;
                    }
                }
                notifyPreloadFailed();
            }

            @Override
            public void onVideoLoaded(@NonNull VideoInfoModel info, @NonNull VideoModel videoModel) {
                if (sMethodTrampoline != null) {
                    TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19115, this, new Object[]{info, videoModel}, Void.TYPE);
                    if (aInvoke.handled && !aInvoke.failed) {
                        return;
                    }
                }
                // The panel is dismissed before the path is set. videoInfo is stored so that later
                // events 1 and 3 no longer call setupPreloadTask.
                if (callback == null) return;
                callback.onDismiss();
                //预加载
                videoInfo = info;
                setVideoPath(videoInfo, videoModel);
                // Playback starts at once only when the session is marked finished; otherwise the
                // stream stays preloaded.
                if (session.finished) startPlaybackByNetwork();
            }

            @Override
            public void onAddressesLoaded(String cs, String rs, String url) {
                if (sMethodTrampoline != null) {
                    TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19116, this, new Object[]{cs, rs, url}, Void.TYPE);
                    if (aInvoke.handled && !aInvoke.failed) {
                        return;
                    }
                }
                // stats must be non-null when the addresses arrive.
                stats.channel = cs;
                stats.page = rs;
                stats.sessionId = url;
            }
        });

        preloadTask.attachView(contextRef, session);
    }

    private VideoFeedCallback preloadTask;

    /**
     * Reports failure and stops if the info, its URL or the model is missing. Otherwise it
     * preloads, stores the info on the session and copies the id, URL and position into stats, so
     * both session and stats must be non-null.
     */
    private void setVideoPath(VideoInfoModel info, VideoModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(2, 19082, this, new Object[]{info, model}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        if (info == null || TextUtils.isEmpty(info.url) || model == null) {
            notifyPreloadFailed();
            return;
        }

        LogUtils.d("videoPlayer", "传递到setVideoPath，是否用过预加载：" + multi.preloadDone);

        // The flag is set before the preload call, so a preload that fails or returns -1 is not
        // retried here; the preload runs only while the flag on the shared preloader is false.
        if (!multi.preloadDone) {
            multi.preloadDone = true;
            LogUtils.d("videoPlayer", "传递到setVideoPath，执行预加载:" + session.duration);
            // With H.265 enabled, the JSON built from the model is tried first, and a -1 result
            // falls back to the plain URL. The last argument is the session duration, clamped to 0
            // when it is negative.
            if (model.h265_switch) {
                if (playerView.QkmPreload(VideoJsonUtils.buildVideoJson(model), preloadLength, session.duration < 0 ? 0 : session.duration) == -1) {
                    playerView.QkmPreload(info.url, preloadLength, session.duration < 0 ? 0 : session.duration);
                }
            } else {
                playerView.QkmPreload(info.url, preloadLength, session.duration < 0 ? 0 : session.duration);
            }
        }
        session.videoInfo = info;

        LogUtils.d("videoPlayer", "URL：" + info.url);
        LogUtils.d("videoPlayer", "size：" + info.size);
        LogUtils.d("videoPlayer", "bitrate：" + info.bitrate);


        stats.videoId = session.videoId;
        stats.title = session.videoInfo.url;
        stats.sourceType = session.position;
    }

    /**
     * Preloads from progressPosition and starts playback immediately, ignoring preloadDone. With
     * an empty URL, no view or no model, it does nothing at all, including the start.
     */
    public void preloadVideo(VideoModel videoInfoModel, String playUrl, long progressPosition) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19083, this, new Object[]{videoInfoModel, playUrl, progressPosition}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        if (!TextUtils.isEmpty(playUrl) && playerView != null && videoInfoModel != null) {
            if (videoInfoModel.h265_switch) {
                if (playerView.QkmPreload(VideoJsonUtils.buildVideoJson(videoInfoModel), preloadLength, progressPosition) == -1) {
                    playerView.QkmPreload(playUrl, preloadLength, progressPosition);
                }
            } else {
                playerView.QkmPreload(playUrl, preloadLength, progressPosition);
            }
            startPlayer();
        }
    }

    private void startPlaybackByNetwork() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(2, 19084, this, new Object[0], Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        if (callback == null) return;
        // On Wi-Fi playback starts at once. On any other connection it sets the portrait screen
        // bits and sends the remaining-size text to the panel, starting only in full screen. With
        // no connection nothing happens.
        if (NetworkUtil.isWifi(App.get())) {
            startPlayer();
        } else if (NetworkUtil.isNetworkConnected(App.get())) {
            setBufferFlag(FLAG_SCREEN_PORTRAIT);
            callback.onUrlChanged(getDisplaySize());
            if (callback.isFullScreen()) {
                startPlayer();
            }
        }

    }

    /**
     * 设置视图大小
     */
    public void setVideoSize(int w, int h) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19085, this, new Object[]{new Integer(w), new Integer(h)}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        // The cast requires the view to sit in a FrameLayout, because other parents' params throw
        // ClassCastException.
        if (playerView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            params.width = w;
            params.height = h;
            params.gravity = Gravity.CENTER;
            playerView.setLayoutParams(params);
        }
    }


    /**
     * 屏幕常亮
     */
    private void setScreenKeepOn(boolean on) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(2, 19088, this, new Object[]{new Boolean(on)}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        if (playerView != null) playerView.setKeepScreenOn(on);
    }

    private void notifyPreloadFailed() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(2, 19090, this, new Object[0], Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        // Load or path failure is signalled only through callback.onPlay().
        if (callback == null) return;
        callback.onPlay();
    }


    /**
     * 视频监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerEvent event) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19091, this, new Object[]{event}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        // Events are ignored while the phase bits equal EVENT_PREPARE.
        if (isPrepared()) return;
        // Value 1 clears the screen bits, preloads again or reconnects according to
        // preloadAllowed, and reports completion. Value 3 sets portrait and refreshes the size
        // text. Value 2 sets landscape and stops stats, which must be non-null. Values 1 and 3
        // restart loading when no info has arrived yet, and any other value is ignored.
        switch (event.getValue()) {
            case 1:
                setBufferFlag(FLAG_SCREEN_NORMAL);
                multi.resetPreloads(preloadAllowed);
                if (callback != null) callback.onComplete();
                if (videoInfo == null) setupPreloadTask();
                break;
            case 3:
                setBufferFlag(FLAG_SCREEN_PORTRAIT);
                if (networkAvailable) multi.resetPreloads(false);
                if (callback != null) callback.onUrlChanged(getDisplaySize());
                if (videoInfo == null) setupPreloadTask();
                break;
            case 2:
                setBufferFlag(FLAG_SCREEN_LANDSCAPE);
                stats.stop();
                if (callback != null) callback.onPause();
                break;
            default:
                break;
        }
    }


    /**
     * 视频剩余大小文字提示
     */
    public String getDisplaySize() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19092, this, new Object[0], String.class);
            if (aInvoke.handled && !aInvoke.failed) {
                return (String) aInvoke.value;
            }
        }
        // The last character of size is taken as the unit and the rest as a number, which is
        // scaled by the unplayed share and rounded to two decimals. Example: 10M at 35% played
        // gives 10 × 0.65 = 6.5, shown as 6.5M. An unparsable number, including a one-character
        // size, returns the raw size.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.size)) return DEFAULT_SIZE;
        String size = videoInfo.size;
        size = size.substring(0, size.length() - 1);
        try {
            float touchUnityVersion = Float.parseFloat(size);
            touchUnityVersion = (100 - getPlayProgressPercent()) * 0.01F * touchUnityVersion;
            touchUnityVersion = Math.round(touchUnityVersion * ONE_SIZE) / (float) ONE_SIZE;
            return touchUnityVersion + videoInfo.size.substring(videoInfo.size.length() - 1, videoInfo.size.length());
        } catch (NumberFormatException e) {
            return videoInfo.size;
        }
    }

    @Deprecated
    private int getPlayProgressPercent() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(2, 19093, this, new Object[0], Integer.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return (int) aInvoke.value;
            }
        }
        if (playerView == null) return 0;
        // Returns 0 when the duration is not positive, so it never divides by zero. Otherwise the
        // percentage is truncated: 35000 of 100000 gives 35.
        if (playerView.QkmGetDuration() <= 0) return 0;
        return (int) (playerView.QkmGetCurrentPos() * 1.0f / playerView.QkmGetDuration() * 100);
    }

    public long getCurrentPosition() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19095, this, new Object[0], Long.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return (long) aInvoke.value;
            }
        }
        if (playerView == null) return 0;
        return playerView.QkmGetCurrentPos();
    }


    public boolean isRendering() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19097, this, new Object[0], Boolean.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return (boolean) aInvoke.value;
            }
        }
        return playerView != null && playerView.QkmIsRending();
    }

    public boolean isPrepared() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19099, this, new Object[0], Boolean.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return (boolean) aInvoke.value;
            }
        }
        // True only when EVENT_PREPARE is the sole phase bit set; if PLAY or PAUSE is also set,
        // the result is false.
        return (stateFlags & MASK_PHASE) == EVENT_PREPARE;
    }

    /**
     * 进度条seek处理
     */
    public void seekTo(long seek) {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19100, this, new Object[]{new Long(seek)}, Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        if (playerView == null) return;
        playerView.QkmSeekTo(seek);
    }

    protected VideoInfoModel getVideoInfo() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(4, 19103, this, new Object[0], VideoInfoModel.class);
            if (aInvoke.handled && !aInvoke.failed) {
                return (VideoInfoModel) aInvoke.value;
            }
        }
        // Null without a session. MultiPlayerPreloader uses this and getVideoModel to fill its
        // main entry lazily.
        if (session == null) return null;
        return session.videoInfo;
    }

    protected VideoModel getVideoModel() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(4, 19104, this, new Object[0], VideoModel.class);
            if (aInvoke.handled && !aInvoke.failed) {
                return (VideoModel) aInvoke.value;
            }
        }
        if (session == null) return null;
        return session.videoModel;
    }

    /**
     * 视频播放操作两个入口：预加载&播放
     */
    public void startPlayer() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19105, this, new Object[0], Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        // Needs both a view and stats. totalTime takes the elapsed-realtime timestamp only while
        // it is 0, so later starts keep the first timestamp.
        if (playerView == null || stats == null) return;
        playerView.QkmStart();
        if (stats.totalTime == 0) {
            stats.totalTime = SystemClock.elapsedRealtime();
        }
        setPhaseFlag(EVENT_PLAY);
        stats.start();
        if (autoCloseScreen) {
            setScreenKeepOn(true);
        }
    }

    public void pausePlayer() {
        if (sMethodTrampoline != null) {
            TrampolineResult aInvoke = sMethodTrampoline.invoke(1, 19106, this, new Object[0], Void.TYPE);
            if (aInvoke.handled && !aInvoke.failed) {
                return;
            }
        }
        // Unlike startPlayer this needs only the view; stats are counted and stopped when present.
        // The count rises on every call, even if playback is already paused.
        if (playerView == null) return;
        playerView.QkmPause();
        setPhaseFlag(EVENT_PAUSE);
        if (stats != null) {
            stats.count++;
            stats.stop();
        }
        if (autoCloseScreen) {
            setScreenKeepOn(false);
        }
    }

}
