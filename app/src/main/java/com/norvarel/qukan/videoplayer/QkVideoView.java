/*
 * Embeds a video player in a FrameLayout. An inner black container holds the render view, an
 * optional cover image and the controller, and it is moved to the activity's decor view for full
 * screen. playInternal rebuilds the BaseVideoPlayer through initPlayer, attaches a render view
 * through addDisplay, then acts on the host of a "common" URI to start, prepare or report the
 * source. The player calls back through PlayerEventListener and RenderView.RenderCallback, and
 * those callbacks fan out to an IMediaPlayerListener list that also holds the controller and a
 * watch-time tracker. Flags such as prepared, pausedBeforePrepared, pendingPause and wasPlaying
 * carry state between the host's pause/resume hooks and the prepare callback, and most methods
 * first offer their call to a static MethodTrampoline.
 */
package com.norvarel.qukan.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;
import com.norvarel.qukan.videoplayer.core.MediaIntercept;
import com.norvarel.qukan.videoplayer.ijk.AssetMediaDataSource;
import com.norvarel.qukan.videoplayer.ijk.RenderView;
import com.norvarel.qukan.videoplayer.player.BaseVideoPlayer;
import com.norvarel.qukan.videoplayer.player.PlayerConfig2;
import com.norvarel.qukan.videoplayer.player.PlayerEventListener;
import com.norvarel.qukan.videoplayer.playback.PlaybackTimer;
import com.norvarel.qukan.videoplayer.playback.QkMediaPlayer;
import com.norvarel.qukan.videoplayer.playback.QkRenderView;
import com.norvarel.qukan.videoplayer.utils.HashTimeCache;
import com.norvarel.qukan.videoplayer.utils.ScheduledPool;
import com.norvarel.qukan.videoplayer.utils.VideoUris;
import com.qukan.media.player.utils.IQkmPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class QkVideoView extends FrameLayout implements MediaControl,
        RenderView.RenderCallback, PlayerEventListener {
    /**
     * When set, most methods here first pass their call to it with a numeric id, this instance and
     * their arguments boxed in an array. If the result is handled and does not ask for the
     * original body, the method returns the result's value, or simply returns, and skips its own
     * code. The inner classes each have a field of their own that works the same way.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final String logTag;
    /**
     * Current source. It is changed by setVideoUri, setAssertPath and setDefinition, and it is
     * briefly swapped back to the previous URI in playInternal while the old player is released.
     */
    private Uri videoUri;
    /**
     * When true, releasePlayer resets the player but keeps it, and resetState leaves the render
     * view in the container. markReusePlayer sets it. onDetach and releaseCachedPlayer clear it.
     */
    private boolean reusePlayer;
    /**
     * Position to start from or resume to. handlePause and updatePlayDuration take it from the
     * player, playInternal takes it from its argument or from HashTimeCache, and onCompletion and
     * resetState set it to zero.
     */
    private long lastPosition;
    /**
     * Set when handlePause runs before the player has prepared. onPrepared then pauses at once,
     * and handleResume either reloads or starts.
     */
    private boolean pausedBeforePrepared;
    private boolean completed;
    /**
     * Set only by onPrepared, cleared by playInternal, preLoad and releasePlayer. Through
     * isPrepared and isPlaying it gates seeking, starting, position reads and duration reads.
     */
    private boolean prepared;
    /**
     * Returned as is by getContentPosition. Nothing in this class changes it from -1.
     */
    public int contentPosition = -1;

    @NonNull
    private JSONObject videoData;

    /**
     * Created once by initContainer. It normally sits inside this view, but setScreenFull moves it
     * to the decor view and attachContainerTo moves it to any group. isFullScreen judges full
     * screen by its current parent.
     */
    private FrameLayout videoContainer;
    private BaseVideoPlayer mediaPlayer;
    /**
     * Written only by setMute, and only while a player exists. AudioFocusHelper reads it so that a
     * focus change never raises the volume of a muted video.
     */
    private boolean muted;
    /**
     * While true, the orientation listener ignores every angle. Set through setLock.
     */
    private boolean locked;
    private RenderView renderView;
    @Nullable
    private BaseVideoController controller;
    /**
     * Receives every player event in list order. The watch-time tracker is inserted at index 0 so
     * it is called first. clearListeners swaps in a fresh list.
     */
    private ArrayList<IMediaPlayerListener> listeners;
    @Nullable
    private PlaybackTimer watchTimeTracker;
    /**
     * The default config from the constructors sets a retry count of 15. setPlayerConfig replaces
     * it, and a null argument is ignored.
     */
    private PlayerConfig2 playerConfig;
    /**
     * Set by pause() while nothing is playing, and cleared by start, stopPlayback,
     * restartFromLastPosition, resetState and onPrepared. It lets a pause asked for during
     * preparation take effect once the player is prepared.
     */
    private boolean pendingPause = false;
    private AudioManager audioManager;
    private AudioFocusHelper audioFocusListener;
    @Nullable
    private RenderView.TextureHolder surfaceHolder;
    @Nullable
    private MediaIntercept mediaIntercept;

    private boolean surfaceDestroyed;
    private boolean wasPlaying;
    private boolean firstFrameShown;
    /**
     * Set by markRenderReady. Later players get it as mediaCodecEnabled, and addDisplay uses it to
     * send the cover URL to the player as a poster.
     */
    private boolean renderAttached = false;
    private boolean live = false;

    @Nullable
    private LinkedHashMap<String, String> definitionMap;
    @Nullable
    private ScheduledFuture positionTask;

    /**
     * Stored by setForbidFullScreen. Nothing in this class reads it.
     */
    private boolean forbidFullScreen = false;
    private NetworkImageView coverImage;
    private String externInfo;
    private HashMap<IQkmPlayer.QkmExtendInfoType, Object> extendInfo;
    /**
     * While true, the orientation listener ignores angles. suppressOrientation sets it, and
     * orientationResumeTask clears it one second later.
     */
    private boolean orientationSuppressed;
    // posted to the UI thread to push the play position to the listeners
    private Runnable durationUpdateTask;

    /**
     * Posted by scheduleOrientationReset. When it runs it ends the one-second quiet period that
     * follows each orientation change.
     */
    private Runnable orientationResumeTask = new Runnable() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void run() {
            if (sMethodTrampoline != null) {
                TrampolineResult res = sMethodTrampoline.invoke(1, 26108, this, new Object[0], void.class);
                if (res.handled && !res.callOriginal) {
                    return;
                }
            }
            orientationSuppressed = false;
        }
    };

    /**
     * Enabled only when playerConfig.muted is true, on the first frame and in handleResume.
     * Disabled in handlePause and stop. It maps device angles to the orientation codes 1, 2 and 3
     * used by changeOrientation.
     */
    protected OrientationEventListener orientationListener = new OrientationEventListener(getContext()) {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onOrientationChanged(int p1) {
            if (sMethodTrampoline != null) {
                TrampolineResult res = sMethodTrampoline.invoke(1, 26109, this, new Object[]{p1}, void.class);
                if (res.handled && !res.callOriginal) {
                    return;
                }
            }
            if (getContext() == null) {
                return;
            }
            if (locked) {
                return;
            }
            // Without this check, small shakes right after a rotation would trigger it again and
            // again.
            if (orientationSuppressed) {
                return;
            }

            // An intercept that returns true for the angle consumes the event, and no rotation
            // happens.
            if (mediaIntercept != null) {
                if (mediaIntercept.interceptEvent(p1)) {
                    return;
                }
            }

            // Only three bands act. 340 to 359 gives code 1 (portrait), 260 to 280 gives code 2
            // (landscape), and 70 to 90 gives code 3 (reverse landscape). For example, 350 gives
            // 1, 270 gives 2 and 80 gives 3. An angle of 200, or -1, fails both inner range tests
            // and returns without any change.
            if (p1 < 340) {
                if (p1 < 260 || p1 > 280) {
                    if (p1 < 70 || p1 > 90) {
                        return;
                    } else {
                        Logger.debug("QkVideoView", "屏幕右边朝上");
                        // Suppression starts before the change, so any further angles in the next
                        // second are dropped.
                        suppressOrientation();
                        changeOrientation(3);
                    }
                } else {
                    Logger.debug("QkVideoView", "屏幕左边朝上");
                    suppressOrientation();
                    changeOrientation(2);
                }
            } else {
                Logger.debug("QkVideoView", "屏幕顶部朝上");
                suppressOrientation();
                changeOrientation(1);
            }
        }
    };

    /**
     * All three constructors run the same field setup and then initContainer, so the black
     * container is always the first child of this view.
     */
    public QkVideoView(@NonNull Context context) {
        super(context);
        logTag = "QkVideoView";
        listeners = new ArrayList<>();
        playerConfig = new PlayerConfig2.Builder().setRetryCount(15).build();
        reusePlayer = false;
        renderAttached = false;
        live = false;
        forbidFullScreen = false;
        // One Runnable is made per instance, so removeCallbacks in cancelPositionTimer matches the
        // exact object that tryPostDurationUpdate posted.
        durationUpdateTask = this::updatePlayDuration;
        initContainer();
    }

    public QkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        logTag = "QkVideoView";
        listeners = new ArrayList<>();
        playerConfig = new PlayerConfig2.Builder().setRetryCount(15).build();
        reusePlayer = false;
        renderAttached = false;
        live = false;
        forbidFullScreen = false;
        durationUpdateTask = this::updatePlayDuration;
        initContainer();
    }

    public QkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logTag = "QkVideoView";
        listeners = new ArrayList<>();
        playerConfig = new PlayerConfig2.Builder().setRetryCount(15).build();
        reusePlayer = false;
        renderAttached = false;
        live = false;
        forbidFullScreen = false;
        durationUpdateTask = this::updatePlayDuration;
        initContainer();
    }

    /**
     * Builds the inner container that every other view of the player goes into. It fills this view
     * and has a black background behind the video.
     */
    private void initContainer() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26003, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        videoContainer = new FrameLayout(getContext());
        videoContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(videoContainer, params);
    }

    /**
     * Only one poll runs at a time, because any earlier task is cancelled first. The task runs at
     * once and then every 500 ms on the shared ScheduledPool executor, off the UI thread. It only
     * posts work to the UI thread through tryPostDurationUpdate.
     */
    private void startPositionTimer() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26013, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        cancelPositionTimer("sendPlayPosition");
        positionTask = ScheduledPool.getInstance().getExecutor().scheduleAtFixedRate(this::tryPostDurationUpdate, 0L, 500L, TimeUnit.MILLISECONDS);
    }

    /**
     * Removing the pending task first means that repeated calls push the one-second deadline
     * forward instead of stacking several resets.
     */
    private void scheduleOrientationReset() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26026, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        removeCallbacks(orientationResumeTask);
        postDelayed(orientationResumeTask, 1000L);
    }

    /**
     * Does nothing when there is no player, so wasPlaying keeps its earlier value.
     */
    private void savePlayingState() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26034, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        if (mediaPlayer != null) {
            wasPlaying = mediaPlayer.isPlaying();
        }
    }

    /**
     * Both parts are needed. prepared can still be true for a moment in paths where the player was
     * just replaced.
     */
    private boolean isPrepared() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26042, this, new Object[0], boolean.class);
            if (res.handled && !res.callOriginal) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        return mediaPlayer != null && prepared;
    }

    /**
     * Tells each listener a player is about to be opened. initPlayer calls it after creating or
     * resetting the player and before openVideo.
     */
    private void notifyBeforeInit() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26058, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        if (listeners != null) {
            for (IMediaPlayerListener listener : listeners) {
                listener.onBeforeInitPlayer();
            }
        }
    }

    /**
     * Needs mediaPlayer to be set, because it asks the player for its render engine. playInternal
     * calls it right after initPlayer has run when needed.
     */
    private void addDisplay() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26061, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        boolean showImageUnderVideo = false;
        String coverImageUrl = null;
        if (this.videoData != null) {
            try {
                // getString throws if cover_image_url is missing, and then getBoolean never runs.
                // In that case showImageUnderVideo stays false and no cover is added, even if the
                // flag is present.
                coverImageUrl = this.videoData.getString("cover_image_url");
                showImageUnderVideo = this.videoData.getBoolean("enable_show_image_under_video");
            } catch (JSONException e) {
                Logger.error("QkVideoView", "addDisplay() Error: " + e.getMessage());
            }
        }

        Logger.debug("QkVideoView", "addDisplay() enableShowImageUnderVideo== " + showImageUnderVideo + " coverImageUrl== " + coverImageUrl);
        if (showImageUnderVideo) {
            this.coverImage = new NetworkImageView(this.getContext());
            this.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Index 0 puts the cover under every other child, so the video drawn later covers it.
            this.videoContainer.addView(this.coverImage, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(coverImageUrl)) {
                // Once the render is attached and the player is a QkMediaPlayer, the cover URL
                // goes to the player as a poster. Otherwise the image view loads it itself,
                // without a default placeholder.
                if (this.renderAttached && this.mediaPlayer instanceof QkMediaPlayer) {
                    ((QkMediaPlayer) this.mediaPlayer).setPosterPath(coverImageUrl);
                } else {
                    this.coverImage.setVisibility(View.VISIBLE);
                    this.coverImage.noDefaultLoadImage().setImage(coverImageUrl);
                }
            } else {
                this.coverImage.setVisibility(View.GONE);
            }
        }

        RenderView oldRenderView = this.renderView;
        // The engine may hand back the same view as before. The comparison below relies on that to
        // avoid adding it twice.
        this.renderView = this.mediaPlayer.createPlayerEngine(this.getContext());
        if (showImageUnderVideo && this.renderView instanceof QkRenderView) {
            ((QkRenderView) this.renderView).QkmEnableFloatVideo();
        }

        if (this.renderView != null) {
            this.renderView.setAspectRatio(this.playerConfig.decodeType);
            this.renderView.addRenderCallback(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // By default the render view wraps its content and is centred. With repeatEnabled it
            // fills the container instead.
            if (this.playerConfig.repeatEnabled) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }

            int index = 0;
            params.gravity = Gravity.CENTER;
            // The view is first removed from any parent it has, because Android throws when a view
            // that already has a parent is added again. It then goes at index 1 when a cover sits
            // at index 0.
            if (oldRenderView != this.renderView) {
                ViewGroup parent = (ViewGroup) this.renderView.getView().getParent();
                if (parent != null) {
                    parent.removeView(this.renderView.getView());
                }
                // the cover image sits below the video at index 0
                if (showImageUnderVideo) {
                    index = 1;
                }
                this.videoContainer.addView(this.renderView.getView(), index, params);
            }
        }
    }

    /**
     * A player given in the config is used as is, and the same instance is returned on every call.
     * Without one, a new QkMediaPlayer is made each time.
     */
    private BaseVideoPlayer createPlayer() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26062, this, new Object[0], BaseVideoPlayer.class);
            if (res.handled && !res.callOriginal) {
                return (BaseVideoPlayer) res.result;
            }
        }
        return this.playerConfig.player != null ? this.playerConfig.player : new QkMediaPlayer();
    }

    /**
     * Runs on the UI thread. It checks again that a prepared, playing player with a positive
     * duration exists, because playback may have stopped between the post and the run. It then
     * stores the position in lastPosition and passes it and the duration to every listener.
     */
    final void updatePlayDuration() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(4098, 26094, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        long duration = this.getDuration();
        if (this.mediaPlayer != null && this.prepared && this.isPlaying() && duration > 0L) {
            try {
                this.lastPosition = this.mediaPlayer.getCurrentPosition();
                if (this.listeners != null) {
                    for (IMediaPlayerListener listener : this.listeners) {
                        listener.updatePlayDuration(this.lastPosition, duration);
                    }
                }
            } catch (Exception e) {
                Logger.warn("QkVideoView", e.getMessage());
            }
        }
    }

    /**
     * Runs on the executor thread every 500 ms. It only posts the UI update while the player is
     * prepared and playing, with a positive duration and a position above 0. For example, at
     * position 0 right after start nothing is posted. Exceptions from the player are caught and
     * printed, so the timer keeps running.
     */
    final void tryPostDurationUpdate() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(4098, 26095, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        try {
            if (this.mediaPlayer != null && this.prepared && this.isPlaying() && this.mediaPlayer.getDuration() > 0L && this.mediaPlayer.getCurrentPosition() > 0L) {
                this.post(this.durationUpdateTask);
                return;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Cancels the poll with interrupt, and also removes any update already posted to the UI
     * thread. Without that, one stale position could reach listeners after a pause or reset.
     */
    private void cancelPositionTimer(String reason) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26044, this, new Object[]{reason}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        if (this.positionTask != null) {
            this.positionTask.cancel(true);
            this.positionTask = null;
        }
        this.removeCallbacks(this.durationUpdateTask);
    }

    /**
     * Code 1 returns to portrait only while the activity requests landscape or reverse landscape.
     * Codes 2 and 3 switch to their landscape kind unless it is already requested. Any other code
     * switches to landscape from portrait and to portrait otherwise. Each switch also moves the
     * container with setScreenFull.
     */
    private void changeOrientation(int orientation) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26027, this, new Object[]{orientation}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        if (this.getContext() == null) {
            return;
        }
        // getContext() is cast to Activity, so this view must be created with an Activity
        // context.
        if (orientation != 1) {
            if (orientation == 2) {
                if (((Activity) this.getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    return;
                }
                Logger.debug("QkVideoView", "旋转屏幕2");
                ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                this.setScreenFull(true);
                return;
            }
            if (orientation == 3) {
                if (((Activity) this.getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    return;
                }
                Logger.debug("QkVideoView", "旋转屏幕3");
                ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                this.setScreenFull(true);
                return;
            }
            if (((Activity) this.getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                this.setScreenFull(true);
                return;
            }
        } else {
            // isMuted reports whether landscape is requested. So code 1 with portrait already
            // requested returns here and changes nothing.
            if (!this.isMuted()) {
                return;
            }
            Logger.debug("QkVideoView", "旋转屏幕1");
        }
        ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setScreenFull(false);
    }

    private int getFullscreenUiFlags() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26093, this, new Object[0], int.class);
            if (res.handled && !res.callOriginal) {
                return ((Integer) res.result).intValue();
            }
        }
        // From Jelly Bean on, the full set of immersive and layout flags hides the status and
        // navigation bars. Older versions only get low profile and hidden navigation.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                SYSTEM_UI_FLAG_LOW_PROFILE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    /**
     * Full screen moves the container into the decor view, and leaving it moves the container back
     * into this view. Both cases then update the window flags and tell listeners. Needs an
     * Activity context.
     */
    private void setScreenFull(boolean full) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(2, 26028, this, new Object[]{full}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        if (full) {
            ViewGroup parent = (ViewGroup) this.videoContainer.getParent();
            if (parent != null) {
                parent.removeView(this.videoContainer);
            }

            ViewGroup decorView = (ViewGroup) ((Activity) this.getContext()).getWindow().getDecorView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Index -1 appends the container, so it is drawn above everything else in the decor
            // view.
            decorView.addView(this.videoContainer, -1, params);
        } else {
            ViewGroup parent = (ViewGroup) this.videoContainer.getParent();
            if (parent != null) {
                parent.removeView(this.videoContainer);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.addView(this.videoContainer, params);
        }

        this.applyWindowFullscreen((Activity) this.getContext(), Boolean.valueOf(full));
        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onFullScreenChange(full);
            }
        }
    }

    /**
     * Only affects players created or shown after this call. It sets the flag read by initPlayer
     * and addDisplay.
     */
    public void markRenderReady() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26091, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        this.renderAttached = true;
    }

    /**
     * Forwards the end of playback to listeners. completed and keep-screen-on are updated only
     * when useHardwareDecoder is false, and a position cached for full screen is dropped so the
     * next play starts over.
     */
    @Override
    public void onCompletion() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26010, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        Logger.debug("QkVideoView", "onCompletion--> " + (this.videoUri == null ? "" : this.videoUri.toString()));
        if (!this.playerConfig.useHardwareDecoder) {
            this.completed = true;
            this.setKeepScreenOn(false);
        }
        if (this.playerConfig.fullscreen && this.videoUri != null) {
            HashTimeCache.remove(this.videoUri.toString());
        }

        // Listeners hear about completion only while a player exists.
        if (this.listeners != null && this.mediaPlayer != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onCompletion();
            }
        }

        // Cleared after the listeners run, so a listener reading lastPosition during onCompletion
        // still sees the last polled value.
        this.lastPosition = 0L;
    }

    /**
     * Forwards the player's value to listeners as onLoadStart.
     */
    @Override
    public void onBufferingUpdate(int value) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26015, this, new Object[]{value}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        Logger.debug("QkVideoView", "onLoadStart->" + (this.videoUri == null ? "" : this.videoUri.toString()));
        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onLoadStart(value);
            }
        }
    }

    @Override
    public void onInfo(int p1, int p2) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26011, this, new Object[]{p1, p2}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onInfo(p1, p2);
            }
        }
    }

    /**
     * This callback is treated as the first frame. It notifies listeners, takes audio focus,
     * enables orientation handling when the config is muted, keeps the screen on, starts the 500
     * ms poll and hides the cover image.
     */
    @Override
    public void onProgressChanged(long progress) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26014, this, new Object[]{progress}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        Log.i("playback_trace", "QkVideoView onFirstFrameStart mVideoUri:" + (videoUri == null ? "" : videoUri.toString()));
        firstFrameShown = true;
        if (listeners != null) {
            for (IMediaPlayerListener listener : listeners) {
                listener.onFirstFrameStart(progress);
            }
        }
        if (audioFocusListener != null) {
            audioFocusListener.requestAudioFocus();
        }

        // Orientation handling only starts once a frame is shown, and any leftover suppression is
        // cleared first.
        if (playerConfig.muted) {
            orientationSuppressed = false;
            orientationListener.enable();
        }

        setKeepScreenOn(true);
        startPositionTimer();
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-null Boolean, because it is unboxed. Callers in this class pass Boolean.valueOf.
     */
    public void applyWindowFullscreen(Activity activity, Boolean fullscreen) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26092, this, new Object[]{activity, fullscreen}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sets or clears only the 1024 bit of the window flags. For example, flags 0 become 1024
        // in full screen, and 1024 & -1025 returns them to 0 afterwards. Every other bit is kept.
        attributes.flags = fullscreen.booleanValue() ? attributes.flags | 1024 : attributes.flags & -1025;
        window.setAttributes(attributes);
        // From Lollipop on, the decor view also gets the immersive UI flags, or the fixed value
        // 1280 when full screen ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(fullscreen.booleanValue() ? this.getFullscreenUiFlags() : 1280);
            }
        }
    }

    /** From the start; the same as {@link #playVideo(Uri, JSONObject)}. */
    public void playFrom(Uri uri, JSONObject jsonObject) {
        // Same as playVideo, which starts from position 0 and forces a new player.
        playVideo(uri, jsonObject);
    }

    /**
     * Always forces a new player through playInternal, even if the same source is loaded.
     * setDefinition and restartFromLastPosition depend on this to reopen at a position.
     */
    public void playFrom(Uri uri, Long aLong, JSONObject jsonObject) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26053, this, new Object[]{uri, aLong, jsonObject}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.playInternal(uri, aLong, true, jsonObject);
    }

    /**
     * 播放
     */
    public void playInternal(Uri uri, Long startPosition, boolean forceInit, JSONObject data) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26052, this, new Object[]{uri, startPosition, Boolean.valueOf(forceInit), data}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        // Does nothing for a null URI or a missing context. Otherwise it sets up the player,
        // display, listeners and start position, then acts on the URI host.
        if (uri == null) {
            return;
        }
        Logger.debug("QkVideoView", "play-->" + uri.toString());
        if (this.getContext() == null) {
            return;
        }
        Uri previousUri = this.videoUri;
        this.setVideoUri(uri);
        // An intercept can claim the URI before any player work. Listeners then get
        // onInterceptPlay, and nothing is prepared.
        if (this.mediaIntercept != null && this.videoUri != null && this.mediaIntercept.interceptPrepare(this.videoUri)) {
            if (this.listeners != null) {
                for (IMediaPlayerListener listener : this.listeners) {
                    listener.onInterceptPlay();
                }
            }
            return;
        }

        // The player is rebuilt when none exists, when forced, or when the URI's path differs from
        // the player's data source. For example, preLoad of a path followed by playVideo of the
        // same path still rebuilds, because playVideo passes forceInit true.
        if (this.mediaPlayer == null || forceInit || !TextUtils.equals(VideoUris.getPathFromUri(uri), this.mediaPlayer.getDataSourceUrl())) {
            // The old player is released under its own URI, so its cached position stays with it.
            this.setVideoUri(previousUri);
            this.initPlayer();
            this.setVideoUri(uri);
            // The new player has not been prepared. Without this reset, isPrepared would be true
            // for the fresh player.
            this.prepared = false;
        }

        this.setVideoData(data);
        // The QkMediaPlayer gets the new data after setVideoData, so it sees an empty object
        // rather than null.
        if (this.mediaPlayer instanceof QkMediaPlayer) {
            ((QkMediaPlayer) this.mediaPlayer).applyExtraConfig(this.videoData);
        }

        this.addDisplay();
        this.pausedBeforePrepared = false;
        this.completed = false;
        // startPosition must not be null, because it is unboxed here.
        this.lastPosition = startPosition;
        // Only a start at 0 in full-screen config takes a cached position. For example, a URI
        // cached at 45000 by stop resumes at 45000, while an explicit start of 10000 ignores the
        // cache.
        if (this.lastPosition == 0L && this.playerConfig.fullscreen) {
            long cachedPosition = HashTimeCache.getTime(uri.toString());
            if (cachedPosition > 0L) {
                this.lastPosition = cachedPosition;
            }
        }

        // A controller attached earlier may have been dropped by clearListeners. This puts it back
        // so it keeps getting events.
        if (this.controller != null && this.listeners != null && !this.listeners.contains(this.controller)) {
            this.listeners.add(this.controller);
        }

        // With no controller set, the first BaseVideoController already in the list is attached as
        // the controller.
        if (this.controller == null && this.listeners != null && this.listeners.size() > 0) {
            for (IMediaPlayerListener listener : this.listeners) {
                if (listener instanceof BaseVideoController) {
                    this.attachMediaControl((BaseVideoController) listener);
                    break;
                }
            }
        }

        // Each play gets a fresh PlaybackTimer in place of the old one. It sits at index 0 so it
        // sees every event before the others.
        if (this.playerConfig.cacheEnabled) {
            if (this.watchTimeTracker != null && this.listeners != null) {
                this.listeners.remove(this.watchTimeTracker);
            }
            this.watchTimeTracker = new PlaybackTimer(this);
            if (this.listeners == null) {
                this.listeners = new ArrayList<>();
            }

            if (!this.listeners.contains(this.watchTimeTracker)) {
                this.listeners.add(0, this.watchTimeTracker);
            }
        }

        try {
            if (TextUtils.equals(uri.getScheme(), "common")) {
                String host = uri.getHost();
                String path;
                if (TextUtils.equals("remote", host)) {
                    path = uri.getQueryParameter("path");
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }

                    if (this.listeners != null) {
                        for (IMediaPlayerListener listener : this.listeners) {
                            listener.startPrepare(uri);
                        }
                    }

                    // A remote source already prepared just resumes. This happens only when the
                    // player was kept, with the same path and no forceInit, because a rebuild
                    // cleared prepared above.
                    if (this.isPrepared()) {
                        Logger.debug("QkVideoView", "isPrepared = true  play videoPath->" + path + " start position->" + this.lastPosition);
                        this.mediaPlayer.start();
                        return;
                    }

                    Logger.debug("QkVideoView", "isPrepared = false  play videoPath->" + path + " start position->" + this.lastPosition);
                    // The unprepared remote case passes the path, start position and data to the
                    // player's reportTimedEvent and calls nothing else here.
                    this.mediaPlayer.reportTimedEvent(path, this.lastPosition, data);
                    return;
                }

                if (TextUtils.equals("assert", host)) {
                    path = uri.getQueryParameter("path");
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }

                    // openFd throws IOException for an asset it cannot open. The catch below turns
                    // that into onError(-99, message) for the listeners.
                    AssetFileDescriptor descriptor = this.getContext().getAssets().openFd(path);
                    AssetMediaDataSource dataSource = new AssetMediaDataSource(descriptor);
                    this.mediaPlayer.setDataSource(dataSource);
                    if (this.listeners != null) {
                        for (IMediaPlayerListener listener : this.listeners) {
                            listener.startPrepare(uri);
                        }
                    }

                    this.mediaPlayer.prepareAsync();
                    return;
                }

                if (!TextUtils.equals(host, "local")) {
                    return;
                }

                path = uri.getQueryParameter("path");
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                this.mediaPlayer.reportEvent(path, null, data);
                if (this.listeners != null) {
                    for (IMediaPlayerListener listener : this.listeners) {
                        listener.startPrepare(uri);
                    }
                }

                this.mediaPlayer.prepareAsync();
                return;
            }

            // A scheme other than "common" reaches here. Listeners get error -99 only when a
            // player exists.
            if (this.listeners != null && this.mediaPlayer != null) {
                for (IMediaPlayerListener listener : this.listeners) {
                    listener.onError(-99, "不支持的播放URI");
                }
            }
        } catch (Exception e) {
            Logger.warn("QkVideoView", e.getMessage());
            if (this.listeners != null && this.mediaPlayer != null) {
                for (IMediaPlayerListener listener : this.listeners) {
                    listener.onError(-99, e.getMessage());
                }
            }
        }
    }

    /**
     * Starts from position 0. A full-screen config may still restore a cached position in
     * playInternal.
     */
    public void playVideo(Uri uri, JSONObject data) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26055, this, new Object[]{uri, data}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.playFrom(uri, Long.valueOf(0L), data);
    }

    /**
     * Moves the container out of its current parent and fills the given group with it. After this,
     * isFullScreen reports true because the parent is not this view.
     */
    public void attachContainerTo(ViewGroup group) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26030, this, new Object[]{group}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        if (this.videoContainer != null) {
            ViewGroup parent = (ViewGroup) this.videoContainer.getParent();
            if (parent != null) {
                parent.removeView(this.videoContainer);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            group.addView(this.videoContainer, -1, params);
        }
    }

    /**
     * Any previous controller is detached first, so only one is in the view tree. The new one
     * becomes a listener and gets this view as its MediaControl. It goes into the intercept's
     * container view when one is supplied, otherwise into the video container above the video.
     */
    public void attachMediaControl(BaseVideoController control) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26068, this, new Object[]{control}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Logger.debug("QkVideoView", "attachMediaControl()");
        this.detachMediaControl();
        this.controller = control;
        this.addMediaListener(control);
        control.setMediaControl(this);
        if (this.mediaIntercept != null && this.mediaIntercept.getContainerView() != null) {
            this.mediaIntercept.getContainerView().addView(this.controller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            this.videoContainer.addView(this.controller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Adding the same listener twice has no effect. A null list is recreated, so this also works
     * after clearListeners.
     */
    public void addMediaListener(IMediaPlayerListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26071, this, new Object[]{listener}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }

        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void onSurfaceDestroyed(@NonNull RenderView.TextureHolder holder) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26085, this, new Object[]{holder}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // Only records the state. surfaceDestroyed is not read anywhere in this class.
        Logger.debug("QkVideoView", "onSurfaceDestroyed");
        this.surfaceDestroyed = true;
    }

    @Override
    public void onSurfaceAvailable(@NonNull RenderView.TextureHolder holder, int width, int height) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26081, this, new Object[]{holder, width, height}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Logger.debug("QkVideoView", "surfaceCreated  ");
        this.surfaceDestroyed = false;
        // The holder kept here is the one whose SurfaceTexture releasePlayer releases later.
        this.surfaceHolder = holder;
    }

    @Override
    public void onSurfaceChanged(@NonNull RenderView.TextureHolder holder, int format, int width, int height) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26082, this, new Object[]{holder, format, width, height}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Logger.debug("QkVideoView", "onSurfaceTextureSizeChanged");
    }

    @Override
    public void setDefinition(String definition) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26076, this, new Object[]{definition}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // Searches the labels in order for an exact match and returns if none matches. A URL equal
        // to the current path, or an empty URL, also leaves playback alone. Otherwise it releases
        // the player, tags user_format and replays the new URL from the saved position.
        if (this.definitionMap != null) {
            Iterator<String> iterator = this.definitionMap.keySet().iterator();
            String key;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                key = iterator.next();
            } while (!TextUtils.equals(definition, key));

            String url = this.definitionMap.get(key);
            if (!TextUtils.equals(url, VideoUris.getPathFromUri(this.videoUri))) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                this.videoUri = VideoUris.buildRemoteUri(url);
                // The position is read before release, because releasePlayer resets lastPosition
                // and the player. For example, a switch at 62000 replays the new URL from 62000.
                long position = 0L;
                if (this.mediaPlayer != null) {
                    position = this.getCurrentPosition();
                    this.pause();
                    this.releasePlayer();
                }

                // The label "高清" stores user_format "hd", and any other label stores "ld". The
                // value is written only if it differs, and before playFrom hands videoData to the
                // new player.
                if ("高清".equals(definition)) {
                    if (this.videoData != null && !"hd".equals(this.videoData.optString("user_format"))) {
                        try {
                            this.videoData.put("user_format", "hd");
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                } else if (this.videoData != null && !"ld".equals(this.videoData.optString("user_format"))) {
                    try {
                        this.videoData.put("user_format", "ld");
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                Logger.warn("definition_trace", "switchDefinition执行了qkVideo分仓的代码,definition-->" + definition + ",user_format=" + (this.videoData != null ? this.videoData.optString("user_format") : "空"));
                this.playFrom(this.videoUri, Long.valueOf(position), this.videoData);
            }
        }
    }

    /**
     * These values reach the player only through openVideo in initPlayer. Setting them affects the
     * next player created, not the current one.
     */
    public void setExtendInfo(String info, HashMap<IQkmPlayer.QkmExtendInfoType, Object> extendInfo) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26088, this, new Object[]{info, extendInfo}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.externInfo = info;
        this.extendInfo = extendInfo;
    }

    /**
     * Forwards the player's playing flag to listeners as onReplay.
     */
    @Override
    public void onPlayingChanged(boolean value) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26021, this, new Object[]{value}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onReplay(value);
            }
        }
    }

    @Override
    public boolean onError(int p1, String p2) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26009, this, new Object[]{p1, p2}, boolean.class);
            if (res.handled && !res.callOriginal) {
                return ((Boolean) res.result).booleanValue();
            }
        }

        Logger.warn("QkVideoView", "p1-->" + p1 + "  p2->" + p2);
        for (IMediaPlayerListener listener : this.listeners) {
            listener.onError(p1, p2);
        }

        return true;
    }

    @Override
    public void onPrepared() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26012, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Logger.debug("QkVideoView", "onPrepared->" + (this.videoUri == null ? "" : this.videoUri.toString()));
        this.prepared = true;
        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onPrepared();
            }
        }

        if (!this.pausedBeforePrepared) {
            if (this.pendingPause) {
                this.pause();
                this.pendingPause = false;
            }
        } else {
            this.pause();
        }
    }

    @Override
    public void onSeekComplete(int value) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26017, this, new Object[]{value}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Logger.debug("QkVideoView", "onLoadEnd->" + (this.videoUri == null ? "" : this.videoUri.toString()));
        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onLoadEnd(value);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26018, this, new Object[]{width, height}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // Passes the size to the render view. With startOnPrepare, a view whose ratio is within
        // 0.15 of the video's uses aspect ratio 1. For example, a 720×1280 video (0.5625) in a
        // 1080×1920 view (0.5625) uses 1, while a 1280×720 video in that view uses decodeType.
        Logger.debug("QkVideoView", "onVideoSizeChanged->" + (this.videoUri == null ? "" : this.videoUri.toString() + "width->" + width + " height->" + height));
        if (this.renderView != null) {
            this.renderView.setVideoSize(width, height);

            if (this.playerConfig.startOnPrepare) {
                float videoRate = (float) width / height;
                Logger.debug("QkVideoView", "videoRate->" + videoRate);
                float viewRate = (float) this.getWidth() / this.getHeight();
                if (Math.abs(viewRate - videoRate) < 0.15) {
                    this.renderView.setAspectRatio(1);
                } else {
                    this.renderView.setAspectRatio(this.playerConfig.decodeType);
                }

                Logger.debug("QkVideoView", "viewRate->" + viewRate);
            } else {
                this.renderView.setAspectRatio(this.playerConfig.decodeType);
            }

            this.requestLayout();
        }
    }

    @Override
    public void seekTo(long position) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26050, this, new Object[]{position}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Logger.debug("QkVideoView", "seekTo-->" + position);
        if (this.isPrepared()) {
            this.mediaPlayer.seekTo(position);
        }
    }

    public void preLoad(Uri uri, JSONObject data) {
        // Loads a source without starting it. It rebuilds the player only when none exists or its
        // path differs, then sets the URI and data, restores a cached full-screen position and
        // hands the path and position to the player's reportTiming.
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26056, this, new Object[]{uri, data}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Log.i("playback_trace", "QkVideoView preLoad videoUri:" + VideoUris.getPathFromUri(uri));
        if (uri == null) {
            return;
        }

        // Uses interceptPlay here, unlike interceptPrepare in playInternal and start.
        if (mediaIntercept != null && mediaIntercept.interceptPlay(uri)) {
            return;
        }
        // As in playInternal, the player is rebuilt before the new URI is set, so the release runs
        // under the old URI.
        if (mediaPlayer == null || !TextUtils.equals(VideoUris.getPathFromUri(uri), mediaPlayer.getDataSourceUrl())) {
            prepared = false;
            initPlayer();
        }

        setVideoUri(uri);
        setVideoData(data);
        if (mediaPlayer instanceof QkMediaPlayer) {
            ((QkMediaPlayer) mediaPlayer).applyExtraConfig(videoData);
        }
        if (mediaPlayer != null) {
            if (playerConfig.fullscreen) {
                long lastCacheTime = HashTimeCache.getTime(uri.toString());
                if (lastCacheTime > 0L) {
                    lastPosition = lastCacheTime;
                }
            }
            mediaPlayer.reportTiming(VideoUris.getPathFromUri(uri), lastPosition, data);
        }
    }

    @Override
    public void onSurfaceCreated(@NonNull RenderView.TextureHolder holder) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26086, this, new Object[]{holder}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // A surface is attached only when both a player and a SurfaceTexture exist. Otherwise the
        // callback does nothing.
        boolean canAttach;
        if (this.mediaPlayer != null) {
            canAttach = true;
        } else {
            canAttach = false;
        }

        if (holder.getSurfaceTexture() != null) {
            canAttach &= true;
        } else {
            canAttach &= false;
        }

        if (canAttach) {
            this.mediaPlayer.setSurface(new Surface(holder.getSurfaceTexture()));
        }
    }

    @Override
    public void onBufferingEnd() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26019, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // Forwards the player's buffering end to listeners as onSeekStart.
        Logger.debug("QkVideoView", "onSeekStart->" + (this.videoUri == null ? "" : this.videoUri.toString()));
        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onSeekStart();
            }
        }
    }

    @Override
    public void start() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26023, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Log.i("playback_trace", "QkVideoView start mVideoUri:" + this.videoUri);
        if (this.mediaIntercept != null && this.videoUri != null && this.mediaIntercept.interceptPrepare(this.videoUri)) {
            if (this.listeners != null) {
                for (IMediaPlayerListener listener : this.listeners) {
                    listener.onInterceptPlay();
                }
            }
        } else {
            this.pendingPause = false;
            if (this.isPrepared()) {
                Logger.debug("QkVideoView", "start-->" + (this.videoUri == null ? "" : this.videoUri.toString()));
                this.mediaPlayer.start();
                for (IMediaPlayerListener listener : this.listeners) {
                    listener.onResumeStart();
                }
                if (audioFocusListener != null) {
                    audioFocusListener.requestAudioFocus();
                }
                setKeepScreenOn(true);
            }
        }
    }

    @Override
    public void pause() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26025, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        if (this.isPlaying()) {
            Logger.debug("QkVideoView", "pause-->" + (this.videoUri == null ? "" : this.videoUri.toString()));
            this.mediaPlayer.pause();
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onMediaPause();
            }
            if (audioFocusListener != null) {
                audioFocusListener.abandonAudioFocus();
            }
            setKeepScreenOn(false);
        } else {
            // not playing yet: pause once prepared
            this.pendingPause = true;
        }
    }

    /**
     * Only moves the container back into this view when it sits elsewhere. Unlike
     * setScreenFull(false), it leaves the requested orientation, window flags and listeners
     * unchanged.
     */
    public void exitFullScreen() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26029, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        if (videoContainer == null) return;

        ViewGroup parent = (ViewGroup) videoContainer.getParent();
        if (parent == this || parent == null) return;

        parent.removeView(videoContainer);
        addView(this.videoContainer, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * For the host's pause. A prepared player records whether to play again on resume and where it
     * stopped, then pauses. An unprepared one only marks pausedBeforePrepared, so onPrepared and
     * handleResume act on it. The position poll stops in both cases.
     */
    public void handlePause() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26031, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onMediaOnPause();
            }
        }

        if (this.prepared) {
            // Without enableSeek, resume always plays again, even if the video was paused before.
            if (this.playerConfig.enableSeek) {
                this.savePlayingState();
            } else {
                this.wasPlaying = true;
            }
            // Read before pause() so resume and restartFromLastPosition continue from this point.
            this.lastPosition = this.mediaPlayer.getCurrentPosition();
            this.pause();
            if (this.playerConfig.muted) {
                this.orientationListener.disable();
            }
        } else {
            Logger.debug("QkVideoView", "播放器没有prepare完成");
            this.pausedBeforePrepared = true;
        }

        this.cancelPositionTimer("onPause");
    }

    @Override
    public int getBufferPercentage() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26063, this, new Object[0], int.class);
            if (res.handled && !res.callOriginal) {
                return ((Integer) res.result).intValue();
            }
        }

        // Returns 0 while there is no player.
        return this.mediaPlayer != null ? this.mediaPlayer.getBufferedPercent() : 0;
    }

    @Override
    public int getContentPosition() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26048, this, new Object[0], int.class);
            if (res.handled && !res.callOriginal) {
                return ((Integer) res.result).intValue();
            }
        }

        // Always -1 unless the public field is changed from outside.
        return this.contentPosition;
    }

    @Nullable
    public BaseVideoController getControlView() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26069, this, new Object[0], BaseVideoController.class);
            if (res.handled && !res.callOriginal) {
                return (BaseVideoController) res.result;
            }
        }

        return controller;
    }

    @Override
    public long getCurrentPosition() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26047, this, new Object[0], long.class);
            if (res.handled && !res.callOriginal) {
                return ((Long) res.result).longValue();
            }
        }

        // Returns 0 until prepared, so callers cannot tell "not loaded" from "at the start".
        return isPrepared() ? this.mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public LinkedHashMap<String, String> getDefinitionData() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26074, this, new Object[0], LinkedHashMap.class);
            if (res.handled && !res.callOriginal) {
                return (LinkedHashMap) res.result;
            }
        }

        return definitionMap;
    }

    @Override
    public long getDuration() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26046, this, new Object[0], long.class);
            if (res.handled && !res.callOriginal) {
                return ((Long) res.result).longValue();
            }
        }

        // Returns 0 until prepared. getProgress and updatePlayDuration rely on that to skip
        // unloaded players.
        return isPrepared() ? this.mediaPlayer.getDuration() : 0L;
    }

    public boolean getLockState() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26067, this, new Object[0], boolean.class);
            if (res.handled && !res.callOriginal) {
                return ((Boolean) res.result).booleanValue();
            }
        }

        return locked;
    }

    public BaseVideoPlayer getMediaPlayer() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26024, this, new Object[0], BaseVideoPlayer.class);
            if (res.handled && !res.callOriginal) {
                return (BaseVideoPlayer) res.result;
            }
        }

        return mediaPlayer;
    }

    @Override
    public ArrayList<IMediaPlayerListener> getMediaPlayerListeners() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26079, this, new Object[0], ArrayList.class);
            if (res.handled && !res.callOriginal) {
                return (ArrayList) res.result;
            }
        }
        // Returns the live list, so changes by callers change dispatch. When the field is null, a
        // new empty list is returned, and changes to it are lost.
        return listeners == null ? new ArrayList<IMediaPlayerListener>() : listeners;
    }

    @Override
    public Uri getPlayUri() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26083, this, new Object[0], Uri.class);
            if (res.handled && !res.callOriginal) {
                return (Uri) res.result;
            }
        }

        return videoUri;
    }

    @NonNull
    public PlayerConfig2 getPlayerConfig() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26037, this, new Object[0], PlayerConfig2.class);
            if (res.handled && !res.callOriginal) {
                return (PlayerConfig2) res.result;
            }
        }

        return playerConfig;
    }

    public int getProgress() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26049, this, new Object[0], int.class);
            if (res.handled && !res.callOriginal) {
                return ((Integer) res.result).intValue();
            }
        }

        // Whole percent from position and duration in long arithmetic. For example, 30000 of
        // 120000 gives 25. With no duration it gives 0, which avoids dividing by zero.
        return isPrepared() && getDuration() > 0L ? (int) (getCurrentPosition() * 100L / getDuration()) : 0;
    }

    public RenderView getRenderView() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26004, this, new Object[0], RenderView.class);
            if (res.handled && !res.callOriginal) {
                return (RenderView) res.result;
            }
        }

        return renderView;
    }

    public Uri getVideoUri() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26008, this, new Object[0], Uri.class);
            if (res.handled && !res.callOriginal) {
                return (Uri) res.result;
            }
        }

        return videoUri;
    }

    @Override
    public long getWatchTime() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26016, this, new Object[0], long.class);
            if (res.handled && !res.callOriginal) {
                return ((Long) res.result).longValue();
            }
        }

        // Played time comes from the tracker made while cacheEnabled is set, and is 0 without one.
        return watchTimeTracker == null ? 0L : watchTimeTracker.getPlayedTime();
    }

    /**
     * For the host's resume, after telling listeners. A pause that came before preparation reloads
     * an unprepared video or starts a prepared one. Otherwise a prepared player returns to its
     * saved state. In both started cases the poll restarts, and orientation handling is enabled
     * when the config is muted.
     */
    public void handleResume() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26032, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Logger.debug("QkVideoView", "onResume  " + (this.videoUri == null ? "" : this.videoUri.toString()));
        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onMediaOnResume();
            }
        }
        if (this.pausedBeforePrepared) {
            this.pausedBeforePrepared = false;
            if (!this.prepared) {
                // The source is reloaded from 0 through playVideo, because preparation did not
                // finish.
                this.reloadVideo();
                return;
            }
            this.start();
            this.startPositionTimer();
            if (!this.playerConfig.muted) {
                return;
            }
        } else {
            if (!this.prepared) {
                return;
            }

            if (this.wasPlaying) {
                this.start();
            } else {
                // wasPlaying false leads to pause(), which may only set pendingPause if nothing
                // plays.
                this.pause();
            }
            this.startPositionTimer();
            if (!this.playerConfig.muted) {
                return;
            }
        }
        this.orientationListener.enable();
    }

    public void onDetach() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26033, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // Cleared first so that the release below really frees the player instead of keeping it.
        this.reusePlayer = false;
        this.reportAndDestroy();
    }

    /**
     * Caches the position for a full-screen config unless the video ended, then stops the prepared
     * player and gives up audio focus. Orientation handling is turned off even if the player was
     * not prepared.
     */
    public void stop() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26035, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        if (this.isPrepared()) {
            if (this.playerConfig.fullscreen && !this.completed && this.videoUri != null) {
                // This cached position is what playInternal and preLoad restore on a later start
                // at 0 for the same URI.
                HashTimeCache.put(this.videoUri.toString(), this.getCurrentPosition());
            }
            Logger.debug("QkVideoView", "stop-->" + (this.videoUri == null ? "" : this.videoUri.toString()));
            this.mediaPlayer.stop();
            setKeepScreenOn(false);
            if (this.audioFocusListener != null) {
                this.audioFocusListener.abandonAudioFocus();
            }
        }

        if (this.playerConfig.muted) {
            this.orientationListener.disable();
            this.orientationSuppressed = false;
            this.removeCallbacks(this.orientationResumeTask);
        }
    }

    public void suppressOrientation() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26038, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.orientationSuppressed = true;
        this.scheduleOrientationReset();
    }

    /**
     * Order matters. The poll is cancelled before stop, and stop caches the position before the
     * player is reset. lastPosition is zeroed after stop reads it.
     */
    public void resetState() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26039, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.cancelPositionTimer("reset");
        this.stop();
        this.pendingPause = false;
        this.lastPosition = 0L;

        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
        }

        // A player kept for reuse also keeps its render view in the container.
        if (this.renderView != null && this.renderView.getView() != null &&
                !this.reusePlayer)
        {
            this.videoContainer.removeView(this.renderView.getView());
        }

        if (this.coverImage != null) {
            this.videoContainer.removeView(this.coverImage);
            this.coverImage = null;
        }
    }

    /**
     * The playback info is read before releasePlayer, which may set mediaPlayer to null. Listeners
     * get the info and the first-frame flag, and only then are they cleared and the controller
     * detached, so every listener hears the teardown once.
     */
    public void reportAndDestroy() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26040, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        JSONObject playbackInfo = null;
        if (this.mediaPlayer != null) {
            playbackInfo = this.mediaPlayer.getPlaybackInfo();
        }

        this.releasePlayer();
        if (this.listeners != null) {
            for (IMediaPlayerListener listener : this.listeners) {
                listener.onReportJsonData(playbackInfo);
                listener.onPerformDestroy(this.firstFrameShown);
            }
        }

        this.firstFrameShown = false;
        this.clearListeners();
        this.detachMediaControl();
        this.completed = false;
    }

    /**
     * resetState runs first, so the position is cached and the player stopped and reset. A player
     * kept for reuse is not released. Otherwise it is released together with the last surface
     * texture and dropped. Both paths leave prepared and pausedBeforePrepared false.
     */
    public void releasePlayer() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26041, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Logger.debug("QkVideoView", "release api called");
        this.resetState();
        if (!this.reusePlayer) {
            if (this.mediaPlayer != null) {
                Logger.debug("QkVideoView", "start release->" + VideoUris.getPathFromUri(this.videoUri));
                this.mediaPlayer.release();
            }
            Logger.debug("QkVideoView", "release over->" + VideoUris.getPathFromUri(this.videoUri));
            if (this.surfaceHolder != null && this.surfaceHolder.getSurfaceTexture() != null) {
                this.surfaceHolder.getSurfaceTexture().release();
            }
            this.mediaPlayer = null;
        }
        this.prepared = false;
        this.pausedBeforePrepared = false;
    }

    @Override
    public boolean isPlaying() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26043, this, new Object[0], boolean.class);
            if (res.handled && !res.callOriginal) {
                return ((Boolean) res.result).booleanValue();
            }
        }

        // False until onPrepared, even if the player reports playing.
        return this.mediaPlayer != null && this.prepared && this.mediaPlayer.isPlaying();
    }

    @Override
    public boolean isFullScreen() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26045, this, new Object[0], boolean.class);
            if (res.handled && !res.callOriginal) {
                return ((Boolean) res.result).booleanValue();
            }
        }

        // Full screen while the container sits elsewhere than in this view (see exitFullScreen).
        return videoContainer != null && videoContainer.getParent() != null && videoContainer.getParent() != this;
    }

    /**
     * Does nothing without a URI. Otherwise it replays the current URI and data from 0 with a
     * forced new player.
     */
    public void reloadVideo() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26054, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        if (this.videoUri != null) {
            this.playVideo(this.videoUri, this.videoData);
        }
    }

    /**
     * A kept reusable player is reset and only reconfigured. Any other existing player is released
     * and replaced, and a fresh one is opened with the config and extend info. Then the live or
     * MP4 mode is set, this view becomes its listener, and audio focus or mute are set up.
     */
    public void initPlayer() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26060, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        Logger.debug("QkVideoView", "initPlayer--> " + (this.videoUri == null ? "" : this.videoUri.toString()));
        boolean create = false;
        if (this.mediaPlayer != null) {
            //存在复用且复用播放器realese后复用
            if (this.reusePlayer) {
                // releasePlayer keeps the instance here because reusePlayer is true, so create
                // stays false.
                this.releasePlayer();
            } else {
                this.releasePlayer();
                this.mediaPlayer = this.createPlayer();
                create = true;
            }
        } else {
            //每一次都新生成
            this.mediaPlayer = this.createPlayer();
            create = true;
        }

        this.notifyBeforeInit();
        if (create) {
            // Copied into the shared config before openVideo, so it applies to every player
            // created after markRenderReady.
            this.playerConfig.mediaCodecEnabled = this.renderAttached;
            this.mediaPlayer.openVideo(this.getContext(), this.playerConfig, this.externInfo, this.extendInfo);
        } else if (this.mediaPlayer instanceof QkMediaPlayer) {
            ((QkMediaPlayer) this.mediaPlayer).applyPlayConfig(this.playerConfig);
        }

        if (this.mediaPlayer instanceof QkMediaPlayer) {
            // Live sources get the live FLV mode and a read timeout of 2000000. Others get the MP4
            // mode, and live auto-aspect follows the same flag.
            if (this.live) {
                ((QkMediaPlayer) this.mediaPlayer).renderView.QkmSetLiveReadTimeout(2000000);
                ((QkMediaPlayer) this.mediaPlayer).renderView.QkmSetPlayerMode(IQkmPlayer.PlayerMode.PLAYER_MODE_LIVE_FLV);
            } else {
                ((QkMediaPlayer) this.mediaPlayer).renderView.QkmSetPlayerMode(IQkmPlayer.PlayerMode.PLAYER_MODE_MP4);
            }

            ((QkMediaPlayer) this.mediaPlayer).renderView.QkmSetLiveAutoAspect(this.live);
        }

        this.mediaPlayer.setListener(this);
        // Audio focus is managed only when showControls is off. Otherwise audioFocusListener stays
        // null and the focus calls in start, pause and stop are skipped.
        if (!this.playerConfig.showControls) {
            this.audioManager = (AudioManager) this.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            this.audioFocusListener = new AudioFocusHelper();
        }

        // setMute works here because the player has just been set.
        if (this.playerConfig.enableDanmaku) {
            this.setMute(true);
        }
    }

    @Override
    public boolean isMuted() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26064, this, new Object[0], boolean.class);
            if (res.handled && !res.callOriginal) {
                return ((Boolean) res.result).booleanValue();
            }
        }

        // True while the activity requests landscape or reverse landscape. The muted field
        // is not read, so changeOrientation and enterFullScreen use this as a "currently
        // landscape" test.
        return this.getContext() != null && (((Activity) this.getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || ((Activity) this.getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /**
     * Only sets the URI. reloadVideo or playFrom will then open the path through the asset branch
     * of playInternal.
     */
    public void setAssertPath(String path) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26007, this, new Object[]{path}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.videoUri = Uri.parse("common://assert?path=" + path);
    }

    public void setDefinitionData(LinkedHashMap<String, String> map) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26075, this, new Object[]{map}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // The map is stored by reference, so later changes by the caller affect setDefinition.
        this.definitionMap = map;
    }

    public void setExternInfo(String info) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26087, this, new Object[]{info}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // Clears any extend values set earlier, because it passes null.
        this.setExtendInfo(info, null);
    }

    /** The report scene with its extra values (keyed by name, as the player's extra info takes them). */
    @SuppressWarnings("unchecked")
    public void setExternInfo(String info, HashMap<String, Object> params) {
        // The raw cast lets string-keyed params be stored where QkmExtendInfoType keys are
        // declared, with no conversion.
        this.setExtendInfo(info, (HashMap) params);
    }

    public void setForbidFullScreen(boolean forbid) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26001, this, new Object[]{Boolean.valueOf(forbid)}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.forbidFullScreen = forbid;
    }

    public void setIsLive(boolean isLive) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26059, this, new Object[]{Boolean.valueOf(isLive)}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.live = isLive;
    }

    public void setLock(boolean lock) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26066, this, new Object[]{Boolean.valueOf(lock)}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.locked = lock;
    }

    @Override
    public void setMediaIntercept(MediaIntercept intercept) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26072, this, new Object[]{intercept}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.mediaIntercept = intercept;
    }

    @Override
    public void setMute(boolean mute) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26051, this, new Object[]{Boolean.valueOf(mute)}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // Without a player, the call is ignored and muted keeps its old value.
        if (this.mediaPlayer != null) {
            this.muted = mute;
            float volume = mute ? 0.0F : 1.0F;
            this.mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setPlayerConfig(PlayerConfig2 config) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26036, this, new Object[]{config}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        if (config != null) {
            this.playerConfig = config;
        }
    }

    public void setVideoData(JSONObject data) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26006, this, new Object[]{data}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        // Guarantees a non-null object for the JSON reads and writes elsewhere.
        this.videoData = data == null ? new JSONObject() : data;
    }

    public void setVideoUri(Uri videoUri) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26005, this, new Object[]{videoUri}, void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        this.videoUri = videoUri;
    }

    @Override
    public void enterFullScreen() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26065, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // A muted config suppresses the sensor for a second, so the manual switch is not undone by
        // the current angle.
        if (this.playerConfig.muted) {
            this.suppressOrientation();
        }
        // Toggles: landscape goes to portrait (code 1), anything else to landscape (code 2).
        changeOrientation(this.isMuted() ? 1 : 2);
    }

    @Override
    public void detachMediaControl() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26070, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }
        // Resets the controller's views and removes it from its parent. It stays in the listener
        // list until clearListeners runs.
        if (controller != null) {
            controller.initViews();
            ViewGroup parent = (ViewGroup) controller.getParent();
            if (parent != null) {
                parent.removeView(controller);
            }
            controller = null;
        }
    }

    @Override
    public void stopPlayback() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26073, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // Releases the player and replays the current URI from 0 with a new player.
        this.pendingPause = false;
        this.releasePlayer();
        this.lastPosition = 0L;
        this.reloadVideo();
    }

    @Override
    public void restartFromLastPosition() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26077, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.pendingPause = false;
        // Read before releasePlayer, because resetState inside it sets lastPosition to 0.
        long position = this.lastPosition;
        this.releasePlayer();
        this.playFrom(this.videoUri, Long.valueOf(position), this.videoData);
    }

    public void clearListeners() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26080, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        // A new list takes the old one's place, so a list obtained earlier from
        // getMediaPlayerListeners no longer gets events. A null field stays null.
        if (this.listeners != null) {
            this.listeners = new ArrayList<>();
        }
    }

    public boolean isCodecSupported() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26089, this, new Object[0], boolean.class);
            if (res.handled && !res.callOriginal) {
                return ((Boolean) res.result).booleanValue();
            }
        }

        return QkMediaPlayer.isGLRenderSupported();
    }

    @Override
    public void resume() {
        handleResume();
    }

    @Override
    public void reload() {
        reloadVideo();
    }

    /** From the start: seeks back when the video is loaded, else loads it again. */
    @Override
    public void replay() {
        // A prepared player seeks to 0 and starts again without reloading. Otherwise the source is
        // loaded again from the start.
        if (this.prepared && this.mediaPlayer != null) {
            this.completed = false;
            seekTo(0L);
            start();
        } else {
            reloadVideo();
        }
    }

    @Override
    public void destroy() {
        reportAndDestroy();
    }

    public void release() {
        releasePlayer();
    }

    @Override
    public boolean isPlayComplete() {
        return this.completed;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    /** Loaded and not yet played to the end. */
    public boolean isInPlayback() {
        // True between onPrepared and a completion that sets completed.
        return this.mediaPlayer != null && this.prepared && !this.completed;
    }

    @Override
    public void switchDefinition(String definition) {
        setDefinition(definition);
    }

    @Override
    public void toggleFullScreen() {
        enterFullScreen();
    }

    public void resetPlayer() {
        resetState();
    }

    public void addController(BaseVideoController controller) {
        attachMediaControl(controller);
    }

    /** Whether a player kept for reuse is held. */
    public boolean hasCachedPlayer() {
        // Needs both the flag and a live instance. After releaseCachedPlayer it is false.
        return this.reusePlayer && this.mediaPlayer != null;
    }

    /** Stops keeping the player for reuse and releases it. */
    public void releaseCachedPlayer() {
        this.reusePlayer = false;
        releasePlayer();
    }

    public void markReusePlayer() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(1, 26090, this, new Object[0], void.class);
            if (res.handled && !res.callOriginal) {
                return;
            }
        }

        this.reusePlayer = true;
    }

    /**
     * Requests and gives up audio focus for this view, and changes volume or pauses when focus
     * changes. initPlayer creates it only when showControls is false.
     */
    public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * 1 after a granted request and 0 after an abandon. Otherwise it holds the last
         * focus-change value received.
         */
        private int focusState;

        public final boolean requestAudioFocus() {
            if (sMethodTrampoline != null) {
                TrampolineResult res = sMethodTrampoline.invoke(17, 26110, this, new Object[0], boolean.class);
                if (res.handled && !res.callOriginal) {
                    return ((Boolean) res.result).booleanValue();
                }
            }
            // A held grant returns true at once, so repeated starts do not request focus again.
            if (this.focusState == 1) {
                return true;
            } else if (audioManager == null) {
                return false;
            } else {
                Logger.debug("QkVideoView", "requestFocus-->");
                // The call passes 3 and 1 as the other two arguments. Only a result of 1 counts as
                // granted and is stored.
                if (1 == audioManager.requestAudioFocus(this, 3, 1)) {
                    this.focusState = 1;
                    return true;
                } else {
                    return false;
                }
            }
        }

        public final boolean abandonAudioFocus() {
            if (sMethodTrampoline != null) {
                TrampolineResult res = sMethodTrampoline.invoke(17, 26111, this, new Object[0], boolean.class);
                if (res.handled && !res.callOriginal) {
                    return ((Boolean) res.result).booleanValue();
                }
            }
            if (audioManager == null) {
                return false;
            }
            Logger.debug("QkVideoView", "abandonFocus-->");
            // Reset before the call, so the next request asks again even if the abandon fails.
            this.focusState = 0;
            return 1 == audioManager.abandonAudioFocus(this);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (sMethodTrampoline != null) {
                TrampolineResult res = sMethodTrampoline.invoke(1, 26112, this, new Object[]{focusChange}, void.class);
                if (res.handled && !res.callOriginal) {
                    return;
                }
            }

            // A repeated value is ignored, so only real changes act.
            if (this.focusState != focusChange) {
                this.focusState = focusChange;
                switch (focusChange) {
                    // For -3 the volume drops to 0.1 while an unmuted video plays. For -2 and -1
                    // playback pauses. For 1 and 2 full volume returns to an unmuted, playing
                    // video.
                    case -3:
                        if (QkVideoView.this.isPlaying() && !QkVideoView.this.muted) {
                            QkVideoView.this.mediaPlayer.setVolume(0.1F, 0.1F);
                        }
                        break;
                    case -2:
                    case -1:
                        Logger.debug("QkVideoView", "焦点丢失-->");
                        if (QkVideoView.this.isPlaying()) {
                            // pause() also gives up focus, which sets focusState to 0.
                            QkVideoView.this.pause();
                        }
                        break;
                    case 1:
                    case 2:
                        if (QkVideoView.this.mediaPlayer != null && QkVideoView.this.isPlaying() && !QkVideoView.this.muted) {
                            QkVideoView.this.mediaPlayer.setVolume(1.0F, 1.0F);
                        }
                }
            }
        }
    }
}
