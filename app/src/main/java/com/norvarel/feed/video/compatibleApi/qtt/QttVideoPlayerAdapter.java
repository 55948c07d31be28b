/*
 * Drives one qbase VideoPlayer for the short-video feed. init creates the player and a preload and
 * cache config. applyPlayerConfig adds the item's video data and hands that config to the player.
 * createMediaControl installs a controller, and addPlayerListeners wires per-item status reporting
 * onto the player. The player and playerConfig fields are the state every later call reads. Most
 * methods first offer the call to the static sMethodTrampoline and skip their own body when it
 * reports a supported, non-pass-through result. They also wrap their work in MethodBeat.i and
 * MethodBeat.o with one matching id.
 */
package com.norvarel.feed.video.compatibleApi.qtt;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.compatibleApi.control.CompatibleVideoPlayer;
import com.norvarel.feed.video.compatibleApi.control.PlayerConfig2;
import com.norvarel.feed.video.compatibleApi.control.PlayerStatusReporter;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.feed.video.detail.adapter.ShortVideoAdapter;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.player.PlayerService;
import com.norvarel.open.qbase.videoplayer.QkVideoView;
import com.norvarel.open.qbase.videoplayer.VideoPlayer;
import com.norvarel.open.qbase.videoplayer.core.DefaultPlayerListener;
import com.norvarel.open.qbase.videoplayer.player.PlayerConfig;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Adapts the feed's CompatibleVideoPlayer calls onto one qbase VideoPlayer. init must run
 * first, because only release, reset, start and finish check player for null; every other method
 * dereferences it directly.
 */
public class QttVideoPlayerAdapter implements CompatibleVideoPlayer {

    /**
     * The single player every method acts on, set only by init. addPlayerListeners keeps adding
     * listeners to it, and this class never removes any itself.
     */
    private VideoPlayer player;
    /**
     * Built once in init and then reused. applyPlayerConfig changes only its videoData, so the
     * preload, cache, codec and looping settings stay as built for every item.
     */
    private PlayerConfig playerConfig;

    /**
     * Static, so one hook serves all adapter instances. While it is null, every method runs its
     * own body. When it is set, a method hands invoke a constant 1, its own id, this, its
     * arguments boxed into an Object[], and its return type.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Builds the player from the given context and a config with preload count 15, player type 1,
     * MediaCodec, cache on, looping off, the feed source tag and FeedConfig's debug flag. Nothing
     * reaches the player here; the config is stored for applyPlayerConfig.
     */
    @Override
    public void init(Context context) {
        // Opens the trace for this call. Every exit path, including the early return below, calls
        // MethodBeat.o with the same id, so any new return added here must do the same.
        MethodBeat.i(6315);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2077, this, new Object[]{context}, Void.TYPE);
            // The body is skipped only when the hook is both supported and not pass-through. A
            // pass-through or unsupported result falls through to the normal code.
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6315);
                return;
            }
        }
        // 初始化播放器
        player = new VideoPlayer(context);
        // 初始化配置
        playerConfig = new PlayerConfig.Builder()
                .enablePreload().setPreloadCount(15)
                .setPlayerType(1)
                .enableMediaCodec()
                .enableCache().setLooping(false)
                .setSourceTag("ShortVideoFeed")
                .setDebug(FeedConfig.isDebugMode())
                .build();
        // playerConfig has no videoData yet. applyPlayerConfig fills it in before the config reaches
        // the player.
        MethodBeat.o(6315);
    }

    /**
     * Takes only videoData from config2; no other PlayerConfig2 field is read here. This needs
     * init to have run, since both fields are dereferenced without a check.
     */
    @Override
    public void applyPlayerConfig(PlayerConfig2 config2) {
        MethodBeat.i(6316);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2078, this, new Object[]{config2}, Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6316);
                return;
            }
        }
        // Overwrites the shared config's videoData in place, so the previous item's data is
        // replaced rather than kept alongside.
        playerConfig.videoData = config2.videoData;

        // Pushes the same config object to the player on every call, now carrying the new video
        // data.
        player.setPlayerConfig(playerConfig);
        MethodBeat.o(6316);
    }

    /**
     * Builds a controller bound to the fragment, which also receives click and double-click
     * events. The controller is installed on the player and returned as a plain Object;
     * addPlayerListeners casts it back.
     */
    @Override
    public Object createMediaControl(ShortVideoFragment fragmentPagerListener, ShortVideoAdapter adapter) {
        MethodBeat.i(6317);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2079, this, new Object[]{fragmentPagerListener, adapter}, Object.class);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                // A hooked result is returned unchanged, so a hook may supply any object, and the
                // later cast in addPlayerListeners then decides whether it fits.
                Object patched = (Object) trampolineResult.result;
                MethodBeat.o(6317);
                return patched;
            }
        }
        // 生成 Controller
        QttShortVideoController controller = new QttShortVideoController(fragmentPagerListener);
        controller.setOnClickListener(fragmentPagerListener);
        controller.setOnDoubleClickListener(fragmentPagerListener);
        // The controller's attach view is the adapter's footer view, so the adapter must already
        // have one when this runs.
        controller.setControlAttachView(adapter.getFooterView());
        player.setMediaController(controller);
        MethodBeat.o(6317);
        return controller;
    }

    /**
     * Each call adds two listeners to the shared player: the anonymous event listener below, tied
     * to a fresh reporter, and a PlayerStatsReporter for dataBean. Calling it once per item
     * therefore leaves earlier items' listeners in place, since this class removes none.
     */
    @Override
    public void addPlayerListeners(ShortVideoAdapter adapter, ShortVideoItemModel dataBean, Object controller, int position, int itemState, long resumePlayTimeMs) {
        MethodBeat.i(6318);
        if (sMethodTrampoline != null) {
            // Primitive arguments are boxed so they fit the Object[] that invoke takes.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2080, this, new Object[]{adapter, dataBean, controller, new Integer(position), new Integer(itemState), new Long(resumePlayTimeMs)}, Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6318);
                return;
            }
        }
        // controller must be the object returned by createMediaControl; anything else throws
        // ClassCastException here.
        QttShortVideoController controller1 = (QttShortVideoController) controller;
        // The reporter captures this item's adapter, model, position, state and resume time. Each
        // addPlayerListeners call creates a fresh one for the listener below.
        PlayerStatusReporter reporter = new PlayerStatusReporter(adapter, dataBean, position, itemState, resumePlayTimeMs);
        // 播放器事件
        player.addListener(new DefaultPlayerListener() {
            // The anonymous listener has its own static hook, separate from the outer class's,
            // with its own ids; setting one does not affect the other.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onFirstFrameStart() {
                MethodBeat.i(6332);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2095, this, new Object[0], Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6332);
                        return;
                    }
                }
                // The reporter decides from its captured item state whether playback should halt.
                // When it returns true, the controller pauses as soon as the first frame starts.
                if (reporter.onFirstFrameStart()) {
                    controller1.pauseVideo();
                }
                MethodBeat.o(6332);
            }

            // This and the other playback callbacks pass their arguments unchanged to the per-item
            // reporter, so all status logic for the item lives there.
            @Override
            public void onPrepareStart(Uri videoUri) {
                MethodBeat.i(6333);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2096, this, new Object[]{videoUri}, Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6333);
                        return;
                    }
                }
                reporter.onPrepareStart(videoUri);
                MethodBeat.o(6333);
            }

            @Override
            public void onPlayDurationUpdate(long current, long duration) {
                MethodBeat.i(6334);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2097, this, new Object[]{new Long(current), new Long(duration)}, Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6334);
                        return;
                    }
                }
                reporter.onPlayDurationUpdate(current, duration);
                MethodBeat.o(6334);
            }

            @Override
            public void onResumeStart() {
                MethodBeat.i(6335);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2098, this, new Object[0], Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6335);
                        return;
                    }
                }
                reporter.onResumeStart();
                MethodBeat.o(6335);
            }

            @Override
            public void onCompletion() {
                MethodBeat.i(6336);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2099, this, new Object[0], Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6336);
                        return;
                    }
                }
                reporter.onCompletion();
                MethodBeat.o(6336);
            }

            @Override
            public void onMediaPause() {
                MethodBeat.i(6337);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2100, this, new Object[0], Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6337);
                        return;
                    }
                }
                reporter.onMediaPause();
                MethodBeat.o(6337);
            }

            @Override
            public void onLoadStart(int state) {
                MethodBeat.i(6338);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2101, this, new Object[]{new Integer(state)}, Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6338);
                        return;
                    }
                }
                reporter.onLoadStart(state);
                MethodBeat.o(6338);
            }

            @Override
            public void onLoadEnd(int state) {
                MethodBeat.i(6339);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2102, this, new Object[]{new Integer(state)}, Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6339);
                        return;
                    }
                }
                reporter.onLoadEnd(state);
                MethodBeat.o(6339);
            }

            @Override
            public void onInterceptPlay() {
                MethodBeat.i(6340);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2103, this, new Object[0], Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6340);
                        return;
                    }
                }
                // No reporter call here. The event is only logged, and the default listener
                // behaviour still runs through super.
                Logger.log("QttPlayerManager", "onInterceptPlay");
                super.onInterceptPlay();
                MethodBeat.o(6340);
            }

            @Override
            public void onPerformDestroy(boolean isPlaying) {
                MethodBeat.i(6341);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2104, this, new Object[]{new Boolean(isPlaying)}, Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6341);
                        return;
                    }
                }
                reporter.onPerformDestroy(isPlaying);
                MethodBeat.o(6341);
            }

            @Override
            public void onBeforeInitPlayer() {
                MethodBeat.i(6342);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2105, this, new Object[0], Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6342);
                        return;
                    }
                }
                // Initialises the player service before the player itself initialises.
                // getService's result is dereferenced directly, so the service must be registered
                // by then.
                Logger.log("QttPlayerManager", "onBeforeInitPlayer");
                ServiceManager.getService(PlayerService.class).init();
                // Reports the pre-init status with the replay and error flags of the model
                // captured when addPlayerListeners was called, not of whatever item is current later.
                FeedConfig.sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS.PLAYER_BEFORE_INIT_PLAYER, null, dataBean.replay, dataBean.hasError);
                MethodBeat.o(6342);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                MethodBeat.i(6343);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2106, this, new Object[]{new Integer(errorCode), errorMsg}, Void.TYPE);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                        MethodBeat.o(6343);
                        return;
                    }
                }
                // Default error handling runs first, then the reporter records the same code and
                // message for this item.
                super.onError(errorCode, errorMsg);
                reporter.onError(errorCode, errorMsg);
                MethodBeat.o(6343);
            }
        });
        // The stats reporter holds the player and the item model, so it can read player state
        // while receiving the same events as the listener above.
        player.addListener(new PlayerStatsReporter(player, dataBean));
        MethodBeat.o(6318);
    }

    /**
     * Not part of the interface. Within this class it is reached through switchUri. The url is
     * turned into a remote Uri by FeedDisplayUtils before it reaches the player.
     */
    public void playFromPosition(String url, int position, boolean isContinuePlayer) {
        MethodBeat.i(6319);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2081, this, new Object[]{url, new Integer(position), new Boolean(isContinuePlayer)}, Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6319);
                return;
            }
        }
        // position is forwarded to the player as the start position unchanged.
        player.playFromPosition(FeedDisplayUtils.buildRemoteUri(url), position);
        MethodBeat.o(6319);
    }

    /**
     * Prepares previousVideoUrl ahead of time, passing currentIndex as the prepare call's second
     * argument.
     */
    @Override
    public void preload(String previousVideoUrl, int currentIndex, boolean isNext) {
        MethodBeat.i(6320);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2082, this, new Object[]{previousVideoUrl, new Integer(currentIndex)}, Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6320);
                return;
            }
        }
        player.prepare(FeedDisplayUtils.buildRemoteUri(previousVideoUrl), currentIndex);
        MethodBeat.o(6320);
    }

    @Override
    public void attachView(ViewGroup parentView) {
        MethodBeat.i(6321);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2083, this, new Object[]{parentView}, Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6321);
                return;
            }
        }
        // attachTo returns an object whose startPlay runs straight after the view is attached, so
        // attaching and starting happen in one step here.
        player.attachTo(parentView).startPlay();
        MethodBeat.o(6321);
    }

    /**
     * Releases the player for good. releaseAll resets it instead, and onActivityDestroy calls
     * finish, so these three lifecycle calls are not interchangeable.
     */
    @Override
    public void destroy() {
        MethodBeat.i(6322);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2085, this, new Object[0], Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6322);
                return;
            }
        }
        // Null-checked so destroy is harmless if init never ran.
        if (player != null) {
            player.release();
        }
        MethodBeat.o(6322);
    }

    @Override
    public boolean isPlaying() {
        MethodBeat.i(6323);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2086, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                // The hook's result is unboxed to boolean, so a hook reporting supported with a
                // null result throws NullPointerException here.
                boolean booleanValue = (Boolean) trampolineResult.result;
                MethodBeat.o(6323);
                return booleanValue;
            }
        }
        // Reads the live player state; before init this throws, since player is not null-checked.
        boolean res = player.isPlaying();
        MethodBeat.o(6323);
        return res;
    }

    @Override
    public void pause() {
        MethodBeat.i(6324);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2087, this, new Object[0], Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6324);
                return;
            }
        }
        // Unlike onActivityPause, this pause goes through the hook and trace and dereferences
        // player without a check.
        player.pause();
        MethodBeat.o(6324);
    }

    @Override
    public void onActivityResume() {
        MethodBeat.i(6325);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2088, this, new Object[0], Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6325);
                return;
            }
        }
        // Resumes the shared player directly; there is no null check, so init must have run.
        player.resume();
        MethodBeat.o(6325);
    }

    /**
     * Not part of the interface; it stops the player without releasing or resetting it.
     */
    public void stop() {
        MethodBeat.i(6326);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2089, this, new Object[0], Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6326);
                return;
            }
        }
        player.stop();
        MethodBeat.o(6326);
    }

    /**
     * The int position goes to the player unchanged, in whatever unit the player's seekTo expects.
     */
    public void seekTo(int position) {
        MethodBeat.i(6327);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2090, this, new Object[]{new Integer(position)}, Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6327);
                return;
            }
        }
        player.seekTo(position);
        MethodBeat.o(6327);
    }

    @Override
    public void releaseAll() {
        MethodBeat.i(6328);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2091, this, new Object[0], Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6328);
                return;
            }
        }
        // Null-checked like destroy, so it may be called before init.
        if (player != null) {
            // reset is used here rather than release, so the player object stays in the field
            // after this call.
            player.reset();
        }
        MethodBeat.o(6328);
    }

    /**
     * Reports whether a view is the player's own video view. The test is a plain type check
     * against QkVideoView.
     */
    @Override
    public boolean isVideoView(View view) {
        MethodBeat.i(6329);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2092, this, new Object[]{view}, Boolean.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                boolean booleanValue = (Boolean) trampolineResult.result;
                MethodBeat.o(6329);
                return booleanValue;
            }
        }
        // instanceof is false for null, so a null view gives false rather than an exception.
        boolean res = view instanceof QkVideoView;
        MethodBeat.o(6329);
        return res;
    }

    @Override
    public void start() {
        MethodBeat.i(6330);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2093, this, new Object[0], Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6330);
                return;
            }
        }
        // Null-checked, so start before init does nothing.
        if (player != null) {
            player.start();
        }
        MethodBeat.o(6330);
    }

    @Override
    public void onActivityDestroy() {
        MethodBeat.i(6331);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2094, this, new Object[0], Void.TYPE);
            if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(6331);
                return;
            }
        }
        // Null-checked, so this before init does nothing.
        if (player != null) {
            // finish is the player's activity-destroy step, distinct from release in destroy.
            player.finish();
        }
        MethodBeat.o(6331);
    }

    /**
     * Has no hook or trace of its own; those run inside playFromPosition. For example,
     * switchUri("u", 3) becomes playFromPosition("u", 3, false), which calls
     * player.playFromPosition(buildRemoteUri("u"), 3).
     */
    @Override
    public void switchUri(String url, int videoDuration) {
        // The second argument is the list position the fragment switches to.
        playFromPosition(url, videoDuration, false);
    }

    @Override
    public void onPositionChanged(int postion) {
    }

    /**
     * Pauses without the hook or MethodBeat trace that pause uses, and null-checks player, so it
     * does nothing before init.
     */
    @Override
    public void onActivityPause() {
        if (player != null) {
            player.pause();
        }
    }
}
