/*
 * Runs the overlay for an inline feed video. It inflates the control panel, binds click, seek-bar
 * and touch handlers, and forwards play, pause, seek and preload calls to the FeedVideoPlayer
 * singleton. Playback state flows one way: setPlaying flips the button selection, starts or pauses
 * the player and notifies controlListener, while setDefaultOrMaskState and animateControls slide
 * the panel in or out and arm a two-second auto-hide timer. Switching to fullscreen moves this
 * view to a new parent and changes window flags, video size and requested orientation; in
 * full-control mode it also enables brightness, volume and seek gestures and a definition popup.
 * Network callbacks show an error or mobile-data prompt from a lazily inflated stub, and the data
 * permission lives in static state shared by every instance.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.service.LruBooleanCache;
import com.norvarel.qukan.content.base.utils.ScreenAspectUtil;
import com.norvarel.qukan.content.base.utils.ScreenOrientationListener;
import com.norvarel.qukan.content.base.utils.TimeFormatUtil;
import com.norvarel.qukan.content.base.widgets.VideoDefinitionPopup;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.template.item.play.PlayerMuteManager;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.utils.ScreenBrightnessUtils;
import com.norvarel.qukan.utils.statusbar.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoControllerImp extends VideoController {
    /**
     * Static hook checked at the top of most methods here. When it is set and its invoke result
     * has hit true and passthrough false, the method returns at once, using the result field when
     * it must return a value. Each anonymous and inner class declares its own field of the same
     * name, so setting this one affects only the outer class's methods.
     */
    public static MethodTrampoline sMethodTrampoline;

    FrameLayout controlPanelContainer;
    LinearLayout topContainer;
    LinearLayout bottomContainer;
    RelativeLayout controlsContainer;
    ImageView backButton;
    ImageView playPauseButton;
    ImageView simplePlayButton;
    ImageButton fullscreenButton;
    /**
     * Chooses between the gesture-rich layout (mute button, definition label, gesture overlays)
     * and the simpler one. It must be set before initViews runs, because initViews reads it to
     * decide which views to look up and bindListeners reads it to decide which listeners to
     * attach.
     */
    private boolean isFullControlMode = false;
    ImageView muteButton;
    TextView definitionText;
    TextView timeText;
    SeekBar progressSeekBar;
    TextView titleText;
    FrameLayout gestureContainer;
    LinearLayout adjustProgressContainer;
    LinearLayout volumeContainer;
    LinearLayout brightnessContainer;
    private LinearLayout progressTipsContainer;
    private TextView currentTimeTip;
    TextView gestureTimeText;
    ProgressBar gestureProgressBar;
    private ProgressBar progressTipsBar;
    private ProgressBar defaultBackgroundProgress;
    private TextView errorTipsText;
    private AudioManager audioManager;
    /**
     * Size restored when fullscreen is left. setScreenFull uses it as the layout size when the
     * view is put back into its normal parent, and updateVideoSize passes it to the player.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * Current fullscreen state. switchFullscreen compares the requested state against it and
     * updates it only after the reparenting and orientation work. The gesture touch listener also
     * reads it to decide whether to consume touches.
     */
    private boolean isFullscreen;
    /**
     * Source video dimensions. switchFullscreen does nothing while either one is zero, and
     * updateOrientation compares them to pick landscape or portrait.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch of the progress seek bar.
     */
    private boolean isSeeking;
    /**
     * Root of the shared traffic and error tips layout. It is assigned the first time the stub is
     * inflated, by either setIsUnConnectState or onMobileNetwork, and reused after that.
     */
    private ViewGroup tipsContainer;
    private ObjectAnimator bufferingAnimator;
    private NetworkImageView bufferingImage;
    private NetworkImageView defaultBackgroundImage;
    private NetworkImageView nextVideoCover;
    private View activityContentView;
    /**
     * A ViewStub can be inflated only once and loses its parent when it is. The getParent() check
     * before each inflate relies on this.
     */
    private ViewStub trafficTipsStub;
    private ImageView forwardBackwardIcon;
    /**
     * Interaction counters, each raised by its own handler: confirmed single taps, fullscreen
     * button clicks, mobile-data prompts shown, plays allowed over mobile data, continue clicks
     * and centre play/pause clicks.
     */
    private int singleTapCount;
    private int fullscreenClickCount;
    private int trafficTipCount;
    private int trafficPlayCount;
    private int continuePlayCount;
    private int middlePlayCount;
    /**
     * Counts finished seek-bar drags. A drag counts as backward when forwardBackwardIcon was left
     * selected, meaning the last progress change went behind the previous tips-bar value;
     * otherwise it counts as forward.
     */
    private int backwardDragCount;
    private int forwardDragCount;
    /**
     * Window brightness fraction last applied by a vertical drag on the left half of the screen.
     * It starts at 0.5 and is set back to 0.5 by resetBrightness when fullscreen is left.
     */
    private float brightnessLevel = 0.5F;
    private TextView nextVideoTitle;
    private TextView trafficTipsText;
    private Button trafficContinueButton;
    private View nextTipView;
    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;
    private VideoDefinitionPopup definitionPopup = null;
    /**
     * True only when setVideoInfo received a model that has both the ld and hd streams. While it
     * is false, clicks on the definition label are ignored.
     */
    private boolean hasDefinitionOptions = false;
    ProgressBar brightnessBar;
    ImageView progressArrow;
    ProgressBar volumeBar;
    ImageView smallVolumeIcon;
    boolean videoRecommendEnabled;
    private VideoModel videoModel;
    private NewsItemModel newsItemModel;
    private int videoDuration;
    /**
     * Loaded in initViews from the preference key_video_read_percent, with 30 as the default.
     */
    int readPercentThreshold;
    private int playedPercent;
    private int tapPlayCount;
    private boolean isBoldTitle;
    private boolean isWideScreen;
    /**
     * updateOrientation compares this with 8 to choose reverse landscape over sensor landscape.
     */
    private int landscapeOrientationMode;
    /**
     * Set while fullscreen is showing in landscape. onWindowVisibilityChanged uses it to request
     * landscape again when the window becomes visible.
     */
    private boolean isLandscapeRestorePending;
    /**
     * Fallback parent used when fullscreen is left and normalContainerProvider gives no container.
     */
    private ViewParent originalParent;
    private ScreenOrientationListener orientationSensor;
    /**
     * Suppliers of the parents used by setScreenFull. They are asked again on every switch. When a
     * supplier is null or returns null, setScreenFull falls back to activityContentView for
     * fullscreen or originalParent for normal mode.
     */
    private ItemSupplier<? extends ViewGroup> fullscreenContainerProvider;
    private ItemSupplier<? extends ViewGroup> normalContainerProvider;
    /**
     * This field is static, so once the user continues over mobile data in any controller, every
     * instance in the process plays without the prompt. isMobilePlayAllowed and onMobileNetwork
     * also accept LruBooleanCache.flag as permission.
     */
    private static boolean mobileDataAllowed;
    private VideoStateListener controlListener;
    /**
     * Handle of the pending two-second hide timer. startAutoHide disposes any previous handle
     * before storing a new one, so at most one timer is pending at a time.
     */
    private Disposable autoHideDisposable;

    public VideoControllerImp(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public VideoControllerImp(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The AudioManager comes from the application context. It backs the mute button and the
        // volume gesture.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The bold-title preference is read only when the auto-play switch is on; otherwise
        // isBoldTitle stays false. With the default value of 1, the title is drawn with fake bold.
        if (ContentSwitch.getInstance().isAutoPlayEnabled()) {
            isBoldTitle = PreferenceUtil.getInt(getContext(), "field_home_page_font_thickness", 1) == 1;
        }

        // Both isBoldTitle and isFullControlMode must hold their final values before initViews
        // runs, because it applies the first to the title paint and branches on the second.
        isFullControlMode = false;
        initViews();
    }

    private void initViews() {
        // When the hook reports a hit without passthrough, all view setup is skipped and every
        // view field stays null. The same early-return guard opens the other methods below.
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18860, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // The panel layout is inflated straight into this view (attachToRoot true), so
        // findViewById on this view finds every id looked up below.
        setBackgroundColor(Color.BLACK);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_player_control_panel_optimize, this, true);
        controlPanelContainer = (FrameLayout) findViewById(R.id.fl_control_panel_container);
        bufferingImage = (NetworkImageView) findViewById(R.id.iv_buffering);
        controlsContainer = (RelativeLayout) findViewById(R.id.rl_container);
        topContainer = (LinearLayout) findViewById(R.id.ll_top_container);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        playPauseButton = (ImageView) findViewById(R.id.iv_play_or_pause);
        bottomContainer = (LinearLayout) findViewById(R.id.ll_bottom_container);
        progressSeekBar = (SeekBar) findViewById(R.id.sb_progress);
        timeText = (TextView) findViewById(R.id.tv_time);
        fullscreenButton = (ImageButton) findViewById(R.id.btn_fullscreen);
        trafficTipsStub = (ViewStub) findViewById(R.id.vs_traffic_tips);
        progressTipsContainer = (LinearLayout) findViewById(R.id.ll_play_progress_tips);
        forwardBackwardIcon = (ImageView) findViewById(R.id.iv_forward_or_backward);
        currentTimeTip = (TextView) findViewById(R.id.tv_current_play_time);
        progressTipsBar = (ProgressBar) findViewById(R.id.pb_tips_progress);
        defaultBackgroundImage = (NetworkImageView) findViewById(R.id.iv_default_background);
        nextTipView = findViewById(R.id.next_tip);
        nextVideoTitle = (TextView) findViewById(R.id.next_video_title);
        nextVideoCover = (NetworkImageView) findViewById(R.id.next_image_cover);
        defaultBackgroundProgress = (ProgressBar) findViewById(R.id.pb_background_default);

        // Fake bold thickens the glyph strokes on the paint without needing a bold typeface.
        titleText.getPaint().setFakeBoldText(isBoldTitle);
        if (isFullControlMode) {
            muteButton = (ImageView) findViewById(R.id.btn_mute);
            // The mute icon starts out matching the music stream: a volume of 0 shows the muted
            // drawable.
            muteButton.setImageResource(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 ? R.drawable.icon_video_sound_mute : R.drawable.icon_video_sound_open);

            definitionText = (TextView) findViewById(R.id.tv_definition);

            gestureContainer = (FrameLayout) findViewById(R.id.ll_gesture_container);
            adjustProgressContainer = (LinearLayout) findViewById(R.id.ll_adjust_progress_container);
            progressArrow = (ImageView) findViewById(R.id.iv_progress_arrow);
            gestureTimeText = (TextView) findViewById(R.id.tv_time1);
            gestureProgressBar = (ProgressBar) findViewById(R.id.pb_progress_index);
            volumeContainer = (LinearLayout) findViewById(R.id.ll_volume_container);
            volumeBar = (ProgressBar) findViewById(R.id.pb_volume);
            smallVolumeIcon = (ImageView) findViewById(R.id.iv_small_volume);
            brightnessContainer = (LinearLayout) findViewById(R.id.ll_brightness_container);
            brightnessBar = (ProgressBar) findViewById(R.id.pb_brightness);
        }

        // Listeners are bound only after every view reference has been found, because
        // bindListeners uses those fields directly.
        bindListeners();

        // Any non-zero value of video_recommend_switch turns the feature on; it is off by default.
        videoRecommendEnabled = PreferenceUtil.getInt(getContext(), "video_recommend_switch", 0) != 0;
        readPercentThreshold = PreferenceUtil.getInt(getContext(), "key_video_read_percent", 30);
        playedPercent = 0;
        // On long screens, updateVideoSize gives fullscreen playback a 16:9 width instead of
        // match_parent.
        isWideScreen = ScreenAspectUtil.isLongScreen(getContext());
    }

    @Override
    public void release() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18868, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
    }

    private void bindListeners() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18861, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Full-control mode adds the mute, gesture and definition handlers. The container,
        // seek-bar, play/pause, fullscreen and back listeners below are bound in both modes.
        if (isFullControlMode) {
            muteButton.setOnClickListener(new View.OnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View v) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18954, this, new Object[]{v}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                    // Toggles the music stream. Unmuting restores the volume saved under
                    // key_system_volume, or half the maximum when that value is zero or less; with
                    // a maximum of 15, integer division gives 7. Passing 0 as the flags argument
                    // to setStreamVolume means the system volume UI is not shown.
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (currentVolume == 0) {
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        currentVolume = PreferenceUtil.getInt(getContext(), "key_system_volume");
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume <= 0 ? maxVolume / 2 : currentVolume, 0);
                        muteButton.setImageResource(R.drawable.icon_video_sound_open);
                        // PlayerMuteManager records the user's mute choice in step with the change
                        // to the stream volume.
                        PlayerMuteManager.getInstance().setMuted(getContext(), false);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        muteButton.setImageResource(R.drawable.icon_video_sound_mute);
                        PlayerMuteManager.getInstance().setMuted(getContext(), true);
                    }
                    if (newsItemModel != null) {
                        ReportHelper.reportSwitch(newsItemModel.cmd, 607, String.valueOf(newsItemModel.channelId), newsItemModel.id, currentVolume != 0);
                    }
                }
            });

            gestureContainer.setOnTouchListener(new View.OnTouchListener() {
                    public static MethodTrampoline sMethodTrampoline;
                    private GestureDetector gestureDetector;
                    private GestureSlideListener gestureSlideListener;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18955, this, new Object[]{v, event}, boolean.class);
                            if (intercepte.hit && !intercepte.passthrough) {
                                return (boolean) intercepte.result;
                            }
                        }
                        // Gestures are consumed only in fullscreen. Returning false otherwise lets
                        // the touch reach the views underneath.
                        if (isFullscreen) {
                            // The detector and its listener are created on the first fullscreen
                            // touch and reused afterwards, so the listener's gestureMode persists
                            // across all events of one drag.
                            if (gestureDetector == null) {
                                gestureSlideListener = new GestureSlideListener();
                                gestureDetector = new GestureDetector(getContext(), gestureSlideListener);
                            }
                            // GestureDetector has no callback for the end of a scroll, so the
                            // finger lift is caught here. It commits the slide and resets
                            // gestureMode before the detector processes the same event.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                gestureSlideListener.onSlideEnded();
                            }
                            gestureDetector.onTouchEvent(event);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            );

            definitionText.setOnClickListener(new View.OnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View v) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18956, this, new Object[]{v}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                    // Clicks do nothing unless setVideoInfo supplied both definitions.
                    if (!hasDefinitionOptions) {
                        return;
                    }
                    // A second click dismisses the open popup. The reference is cleared so the
                    // next click builds a new popup.
                    if (definitionPopup != null && definitionPopup.isShowing()) {
                        definitionPopup.dismiss();
                        definitionPopup = null;
                    } else {
                        definitionPopup = new VideoDefinitionPopup();
                        // Tells the popup which entry is current: 1 when the label reads "高清", 2
                        // otherwise.
                        definitionPopup.show(getContext(), !definitionText.getText().equals("高清") ? 2 : 1);
                        definitionPopup.setOnDefinitionSelectedListener(new VideoDefinitionPopup.OnDefinitionSelectedListener() {
                            public static MethodTrampoline sMethodTrampoline;

                            @Override
                            public void onDefinitionSelected(int definition) {
                                if (sMethodTrampoline != null) {
                                    TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18957, this, new Object[]{new Integer(definition)}, void.class);
                                    if (intercepte.hit && !intercepte.passthrough) {
                                        return;
                                    }
                                }
                                // The current position is captured first so the other stream is
                                // preloaded from the same point rather than from the start.
                                long currentSeekPosition = FeedVideoPlayer.getInstance().getCurrentPosition();
                                // Definition 1 sets the label to "高清" and preloads the hd stream;
                                // any other value sets "流畅" and preloads ld. The preload is
                                // skipped when the model or the chosen stream is null.
                                if (definition == 1) {
                                    definitionText.setText("高清");
                                    if (videoModel != null && videoModel.hd != null) {
                                        FeedVideoPlayer.getInstance().preloadVideo(videoModel, videoModel.hd.url, currentSeekPosition);
                                    }
                                } else {
                                    definitionText.setText("流畅");
                                    if (videoModel != null && videoModel.ld != null) {
                                        FeedVideoPlayer.getInstance().preloadVideo(videoModel, videoModel.ld.url, currentSeekPosition);
                                    }
                                }
                                if (newsItemModel != null) {
                                    // Event 608 carries a JSON type string that names the chosen
                                    // resolution.
                                    ReportHelper.reportEvent(newsItemModel.cmd, 608, String.valueOf(newsItemModel.channelId), newsItemModel.id, definition == 1 ? "{\"type\":\"720P_click\"}" : "{\"type\":\"360P_click\"}");
                                }
                            }
                        });
                        // Shows the popup below the label, shifted left by 4 dp.
                        definitionPopup.showAsDropDown(definitionText, -ScreenUtil.dp2px(4.0F), 0);
                    }
                }
            });
        } else {
            simplePlayButton.setOnClickListener(new ControllerSimplePlayClickListener(this));
        }

        controlsContainer.setOnClickListener(new ControllerContainerClickListener(this));

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (sMethodTrampoline != null) {
                    TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18958, this, new Object[]{seekBar, new Integer(progress), new Boolean(fromUser)}, void.class);
                    if (intercepte.hit && !intercepte.passthrough) {
                        return;
                    }
                }
                // Builds "current/total" from the seek progress and videoDuration. In full-control
                // mode, the text from the slash to the end is tinted #C0C0C0, so only the current
                // time keeps the default colour.
                String time = String.format("%s/%s", TimeFormatUtil.format(progress), TimeFormatUtil.format(videoDuration));
                if (isFullControlMode) {
                    SpannableString spannableString = new SpannableString(time);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), time.indexOf('/'), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    timeText.setText(spannableString);
                } else {
                    timeText.setText(time);
                }
                // The comparison uses the tips bar before it is updated, so the icon is selected
                // when the new progress is behind the previous one. onStopTrackingTouch reads this
                // selection to decide which drag counter to raise.
                forwardBackwardIcon.setSelected(progress < progressTipsBar.getProgress());
                progressTipsBar.setProgress(progress);
                currentTimeTip.setText(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (sMethodTrampoline != null) {
                    TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18959, this, new Object[]{seekBar}, void.class);
                    if (intercepte.hit && !intercepte.passthrough) {
                        return;
                    }
                }
                // While dragging, the centre button and buffering spinner are hidden and the time
                // tip is shown. The auto-hide timer is cancelled so the panel stays up, and the
                // listener is told that playback is not running.
                isSeeking = true;
                playPauseButton.setVisibility(GONE);
                bufferingImage.setVisibility(GONE);
                progressTipsContainer.setVisibility(VISIBLE);
                cancelAutoHide();
                if (controlListener != null) {
                    controlListener.onPlayingChanged(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (sMethodTrampoline != null) {
                    TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18960, this, new Object[]{seekBar}, void.class);
                    if (intercepte.hit && !intercepte.passthrough) {
                        return;
                    }
                }
                if (isFullControlMode) {
                    if (newsItemModel != null) {
                        // Compared before seekTo runs, so the player still reports the position
                        // before the drag. A target beyond it is reported as forwards, anything
                        // else as backwards.
                        long currentSeekPosition = FeedVideoPlayer.getInstance().getCurrentPosition();
                        ReportHelper.reportEvent(newsItemModel.cmd,
                                606,
                                String.valueOf(newsItemModel.channelId),
                                newsItemModel.id,
                                currentSeekPosition < seekBar.getProgress() ? "{\"type\":\"forwards_play_drag\"}" : "{\"type\":\"backwards_play_drag\"}");
                    }
                }
                isSeeking = false;
                progressTipsContainer.setVisibility(GONE);
                // The seek happens only on release, not on every progress change, and the hide
                // countdown starts again afterwards.
                FeedVideoPlayer.getInstance().seekTo(seekBar.getProgress());
                startAutoHide();
                if (forwardBackwardIcon.isSelected()) {
                    backwardDragCount++;
                } else {
                    forwardDragCount++;
                }
                // In full-control mode, releasing a drag while the player is not rendering also
                // resumes playback.
                if (isFullControlMode && !FeedVideoPlayer.getInstance().isRendering()) {
                    setPlaying(true);
                }
            }
        });

        playPauseButton.setOnClickListener(new ControllerPlayPauseClickListener(this));
        fullscreenButton.setOnClickListener(new ControllerFullscreenClickListener(this));
        backButton.setOnClickListener(new ControllerBackClickListener(this));
    }

    /**
     * Turns fullscreen touches into actions. A confirmed single tap shows the panel and a double
     * tap toggles playback. A drag adjusts seek position, volume or brightness, depending on its
     * first direction and where it started.
     */
    class GestureSlideListener extends GestureDetector.SimpleOnGestureListener {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * gestureMode is 0 when no mode has been chosen, 1 for seek, 2 for volume and 3 for
         * brightness. The start fields hold the value captured at the first scroll, and later
         * scrolls add the total offset to it.
         */
        private int gestureMode = 0;
        private int gestureStartProgress = 0;
        private int gestureStartVolume = 0;
        private float gestureStartBrightness = 0.0F;

        public void onSlideEnded() {
            if (sMethodTrampoline != null) {
                TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18970, this, new Object[]{}, void.class);
                if (intercepte.hit && !intercepte.passthrough) {
                    return;
                }
            }
            // Finishes whichever adjustment the gesture chose. Volume and brightness were already
            // applied live during the slide, so those cases only hide their overlay and report the
            // direction. Seeking is applied here, once.
            switch (gestureMode) {
                case 1:
                    if (newsItemModel != null) {
                        // Event 609 reports forwards when the gesture bar's target is at or past
                        // the current player position, and backwards otherwise.
                        long currentSeekPosition = FeedVideoPlayer.getInstance().getCurrentPosition();
                        ReportHelper.reportEvent(newsItemModel.cmd,
                                609,
                                String.valueOf(newsItemModel.channelId),
                                newsItemModel.id,
                                currentSeekPosition <= gestureProgressBar.getProgress() ? "{\"type\":\"forwards_slide\"}" : "{\"type\":\"backwards_slide\"}");
                    }
                    // Seeks to the value on the gesture bar and restarts the player if it was not
                    // rendering.
                    FeedVideoPlayer.getInstance().seekTo(gestureProgressBar.getProgress());
                    if (!FeedVideoPlayer.getInstance().isRendering()) {
                        FeedVideoPlayer.getInstance().startPlayer();
                    }
                    adjustProgressContainer.setVisibility(GONE);
                    break;
                case 2:
                    volumeContainer.setVisibility(GONE);
                    if (newsItemModel != null) {
                        ReportHelper.reportEvent(newsItemModel.cmd,
                                609,
                                String.valueOf(newsItemModel.channelId),
                                newsItemModel.id,
                                gestureStartVolume <= volumeBar.getProgress() ? "{\"type\":\"high_volumecontrol_slide\"}" : "{\"type\":\"low_volumecontrol_slide\"}");
                    }
                    break;
                case 3:
                    brightnessContainer.setVisibility(GONE);
                    if (newsItemModel != null) {
                        ReportHelper.reportEvent(newsItemModel.cmd,
                                609,
                                String.valueOf(newsItemModel.channelId),
                                newsItemModel.id,
                                gestureStartBrightness <= brightnessLevel ? "{\"type\":\"high_intensitycontrol_slide\"}" : "{\"type\":\"low_intensitycontrol_slide\"}");
                    }
                    break;
            }
            // Resetting the mode lets the next drag choose its adjustment afresh.
            // gestureStartBrightness is not reset here; it is captured again whenever brightness
            // mode is entered.
            gestureMode = 0;
            gestureStartProgress = 0;
            gestureStartVolume = 0;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (sMethodTrampoline != null) {
                TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18971, this, new Object[]{e}, boolean.class);
                if (intercepte.hit && !intercepte.passthrough) {
                    return (boolean) intercepte.result;
                }
            }
            singleTapCount++;
            // Fires only for a single tap that did not become a double tap. It reveals the panel,
            // passing LegacyVideoController's isPlayable to set the button state.
            showControllerPanel(LegacyVideoController.getInstance().isPlayable());
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (sMethodTrampoline != null) {
                TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18972, this, new Object[]{e}, boolean.class);
                if (intercepte.hit && !intercepte.passthrough) {
                    return (boolean) intercepte.result;
                }
            }
            // Pauses when the player is rendering and starts it otherwise. The reported type
            // reflects the state before the toggle.
            boolean stopPlay = FeedVideoPlayer.getInstance().isRendering();
            if (stopPlay) {
                FeedVideoPlayer.getInstance().pausePlayer();
            } else {
                FeedVideoPlayer.getInstance().startPlayer();
            }
            if (newsItemModel != null) {
                ReportHelper.reportEvent(newsItemModel.cmd, 605, String.valueOf(newsItemModel.channelId), newsItemModel.id, stopPlay ? "{\"type\":\"stop_double_click\"}" : "{\"type\":\"play_double_click\"}");
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (sMethodTrampoline != null) {
                TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18973, this, new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, boolean.class);
                if (intercepte.hit && !intercepte.passthrough) {
                    return (boolean) intercepte.result;
                }
            }
            // Only the first scroll event of a gesture picks the mode; later events go to the
            // matching slide method.
            if (gestureMode == 0) {
                // 根据首次滑动方向和位置确定调节进度、亮度或音量
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    gestureMode = 1;
                    adjustProgressContainer.setVisibility(VISIBLE);
                    // Captures the current position and shows it with the total in the same tinted
                    // format the seek bar uses.
                    gestureStartProgress = (int) FeedVideoPlayer.getInstance().getCurrentPosition();
                    String time = String.format("%s/%s", TimeFormatUtil.format(gestureStartProgress), TimeFormatUtil.format(videoDuration));
                    SpannableString spannableString = new SpannableString(time);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), time.indexOf('/'), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    gestureTimeText.setText(spannableString);
                    gestureProgressBar.setProgress(gestureStartProgress);
                } else {
                    // For a drag that is more vertical than horizontal, the starting x decides: at
                    // or left of half the screen width it adjusts brightness, further right it
                    // adjusts volume.
                    if (e1.getX() <= ScreenUtil.getScreenWidth(getContext()) / 2.0F) {
                        gestureMode = 3;
                        brightnessContainer.setVisibility(VISIBLE);
                        gestureStartBrightness = brightnessLevel;
                        brightnessBar.setProgress((int) (gestureStartBrightness * 100.0F));
                    } else {
                        gestureMode = 2;
                        volumeContainer.setVisibility(VISIBLE);
                        // The bar's maximum is set to the stream maximum, so its progress holds
                        // the raw volume index.
                        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                        gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        smallVolumeIcon.setImageResource(gestureStartVolume <= 0 ? R.drawable.icon_hand_sound_mute : R.drawable.icon_hand_sound_small);
                        volumeBar.setProgress(gestureStartVolume);
                    }
                }
            } else {
                switch (gestureMode) {
                    case 1:
                        // Offsets are measured from the gesture's first down event (e1) rather
                        // than per-event deltas, and each slide method adds them to its captured
                        // start value. Vertical offsets are e1.y minus e2.y, so dragging upward
                        // gives a positive value.
                        slideProgress(e2.getX() - e1.getX());
                        break;
                    case 2:
                        slideVolume(e1.getY() - e2.getY());
                        break;
                    case 3:
                        slideBrightness(e1.getY() - e2.getY());
                        break;
                }
            }
            return true;
        }

        private void slideProgress(float distanceX) {
            if (sMethodTrampoline != null) {
                TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18974, this, new Object[]{new Float(distanceX)}, void.class);
                if (intercepte.hit && !intercepte.passthrough) {
                    return;
                }
            }
            // Target equals the start position plus the horizontal offset times getSeekFactor().
            // Example: start 30000 with duration 150000 gives factor 60; a 100 px drag to the
            // right gives 36000, and a 600 px drag to the left gives -6000, which is shown as 0.
            int gestureProgress = (int) (gestureStartProgress + distanceX * getSeekFactor());
            // At or past the end, the bar and the label are pinned to videoDuration. The arrow is
            // left as it was in this branch.
            if (gestureProgress >= videoDuration) {
                gestureProgressBar.setProgress(videoDuration);
                String time = String.format("%s/%s", TimeFormatUtil.format(videoDuration), TimeFormatUtil.format(videoDuration));
                SpannableString spannableString = new SpannableString(time);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), time.indexOf('/'), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                gestureTimeText.setText(spannableString);
            } else {
                // The arrow points forward when the target is beyond the bar's previous value, and
                // back otherwise. It therefore follows the latest movement, not the direction from
                // the start point.
                progressArrow.setImageResource(gestureProgressBar.getProgress() < gestureProgress ? R.drawable.icon_play_progress_forward : R.drawable.icon_play_progress_back);
                String time = String.format("%s/%s", TimeFormatUtil.format(gestureProgress > 0 ? gestureProgress : 0), TimeFormatUtil.format(videoDuration));
                SpannableString spannableString = new SpannableString(time);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), time.indexOf('/'), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                gestureTimeText.setText(spannableString);
                gestureProgressBar.setProgress(gestureProgress > 0 ? gestureProgress : 0);
            }
        }

        private void slideVolume(float distanceY) {
            if (sMethodTrampoline != null) {
                TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18975, this, new Object[]{new Float(distanceY)}, void.class);
                if (intercepte.hit && !intercepte.passthrough) {
                    return;
                }
            }
            // Every 10 px of vertical drag is one volume step, and the cast truncates toward zero.
            // Example: start 5 and a 43 px upward drag gives 5 + 4.3 = 9.3, so 9. Values at or
            // above the bar maximum are set to the maximum; negative values become 0 and switch
            // both icons to muted.
            int gestureVolume = (int) (gestureStartVolume + distanceY / 10.0F);
            int volumeMax = volumeBar.getMax();
            if (gestureVolume >= volumeMax) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeMax, 0);
                volumeBar.setProgress(volumeMax);
            } else {
                muteButton.setImageResource(gestureVolume <= 0 ? R.drawable.icon_video_sound_mute : R.drawable.icon_video_sound_open);
                smallVolumeIcon.setImageResource(gestureVolume <= 0 ? R.drawable.icon_hand_sound_mute : R.drawable.icon_hand_sound_small);
                volumeBar.setProgress(gestureVolume > 0 ? gestureVolume : 0);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, gestureVolume > 0 ? gestureVolume : 0, 0);
            }
        }

        private void slideBrightness(float distanceY) {
            if (sMethodTrampoline != null) {
                TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18976, this, new Object[]{new Float(distanceY)}, void.class);
                if (intercepte.hit && !intercepte.passthrough) {
                    return;
                }
            }
            // 500 px of vertical drag covers the full 0 to 1 range. Example: start 0.5 and a 100
            // px upward drag gives 0.7, so the bar shows 70. A 300 px downward drag gives -0.1,
            // which is shown and applied to the window as 0.
            float gestureBrightness = gestureStartBrightness + distanceY / 500.0F;
            if (gestureBrightness >= 1.0F) {
                brightnessLevel = 1.0F;
                // Brightness is set on the activity found from this view's context.
                ScreenBrightnessUtils.setBrightness(1.0F, AppHelper.findActivity(getContext()));
                brightnessBar.setProgress(100);
            } else {
                brightnessLevel = gestureBrightness;
                brightnessBar.setProgress(brightnessLevel > 0.0F ? (int) (brightnessLevel * 100.0F) : 0);
                ScreenBrightnessUtils.setBrightness(brightnessLevel > 0.0F ? brightnessLevel : 0.0F, AppHelper.findActivity(getContext()));
            }
        }

        // 视频越长，每像素滑动对应的进度越大
        private int getSeekFactor() {
            if (sMethodTrampoline != null) {
                TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18977, this, new Object[]{}, int.class);
                if (intercepte.hit && !intercepte.passthrough) {
                    return (int) intercepte.result;
                }
            }
            // The factor rises by 20 for each further band of 60 * 1000 and stops at 220 above 600
            // * 1000. Example: a duration of 150000 falls in the band up to 180000 and yields 60,
            // while 30000 yields 20.
            if (videoDuration <= 60 * 1000) {
                return 20;
            } else if (videoDuration <= 120 * 1000) {
                return 40;
            } else if (videoDuration <= 180 * 1000) {
                return 60;
            } else if (videoDuration <= 240 * 1000) {
                return 80;
            } else if (videoDuration <= 300 * 1000) {
                return 100;
            } else if (videoDuration <= 360 * 1000) {
                return 120;
            } else if (videoDuration <= 420 * 1000) {
                return 140;
            } else if (videoDuration <= 480 * 1000) {
                return 160;
            } else if (videoDuration <= 540 * 1000) {
                return 180;
            } else if (videoDuration <= 600 * 1000) {
                return 200;
            } else {
                return 220;
            }
        }
    }

    public void resetBrightness() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18862, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Only the tracked level goes back to 0.5. The window brightness is handed back
        // separately: switchFullscreen passes -1 to ScreenBrightnessUtils just before calling
        // this.
        brightnessLevel = 0.5F;
    }

    public void hideNextTip() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18870, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // switchFullscreen calls this every time fullscreen is left.
        nextTipView.setVisibility(GONE);
    }

    @Override
    public void onPlayError() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18877, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Shows the playback-failure message through the shared tips layout; onNoNetwork below
        // shows the no-network message the same way.
        setIsUnConnectState(false);
    }

    @Override
    public void onNoNetwork() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18878, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        setIsUnConnectState(true);
    }

    @Override
    public void onStartPlay() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18879, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // A successful start clears any error text or tips overlay left over from an earlier
        // failure or mobile-data prompt.
        setPlaying(true);
        if (errorTipsText != null) {
            errorTipsText.setVisibility(GONE);
        }
        if (tipsContainer != null) {
            tipsContainer.setVisibility(GONE);
        }
        if (controlListener != null) {
            controlListener.onPlayingChanged(true);
        }
    }

    private void setIsUnConnectState(boolean isNoNetwork) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18880, this, new Object[]{new Boolean(isNoNetwork)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Playback and the buffering spinner are stopped before the message is shown.
        setPlaying(false);
        setBuffering(false);
        // The stub is inflated only while it still has a parent. After the first inflate, the
        // stored tipsContainer is reused.
        if (trafficTipsStub != null && trafficTipsStub.getParent() != null) {
            tipsContainer = (ViewGroup) trafficTipsStub.inflate();
        }
        tipsContainer.setVisibility(VISIBLE);

        if (errorTipsText == null) {
            errorTipsText = (TextView) tipsContainer.findViewById(R.id.tv_error_state_tips);
        }
        // The tips layout is shared with the mobile-data prompt, so that prompt's text and
        // continue button are hidden here.
        if (trafficTipsText != null) {
            trafficTipsText.setVisibility(GONE);
        }
        if (trafficContinueButton == null) {
            trafficContinueButton = (Button) tipsContainer.findViewById(R.id.btn_traffic_continue);
        }
        if (trafficContinueButton != null) {
            trafficContinueButton.setVisibility(GONE);
        }
        errorTipsText.setVisibility(VISIBLE);
        // The selected state marks a playback failure and the unselected state marks no network.
        // The text is the no_network_tips resource for no network, and a fixed failure string
        // otherwise.
        errorTipsText.setSelected(!isNoNetwork);
        errorTipsText.setText(isNoNetwork ? getContext().getResources().getString(R.string.no_network_tips) : "播放失败");
    }

    @Override
    public void onMobileNetwork(String totalSize) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18881, this, new Object[]{totalSize}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Either the static permission from an earlier continue click or LruBooleanCache.flag lets
        // playback go ahead over mobile data without the prompt.
        if (mobileDataAllowed || LruBooleanCache.flag) {
            if (errorTipsText != null) {
                errorTipsText.setVisibility(GONE);
            }
            setPlaying(true);
            trafficPlayCount++;
            // 同一条内容只提示一次流量消耗
            Map<String, Boolean> recentPlayCache = LruBooleanCache.recentCache;
            // The toast shows only when the recent cache has no true entry for this item's id. The
            // id is then marked, so later plays of the same item stay silent. When totalSize is
            // empty, the text falls back to 2MB.
            if (recentPlayCache.get(newsItemModel.id) == null || !recentPlayCache.get(newsItemModel.id)) {
                String tips = String.format(" 播放将消耗%s流量", TextUtils.isEmpty(totalSize) ? "2MB" : totalSize);
                MsgUtils.showToast(AppHelper.getAppContext(), tips);
                recentPlayCache.put(newsItemModel.id, true);
            }
            if (controlListener != null) {
                controlListener.onPlayingChanged(true);
            }
        } else {
            // Without permission, playback is paused and the prompt shows the estimated size (2M
            // when totalSize is empty) with a continue button. setDefaultOrMaskState(true) below
            // slides the controls out behind it.
            setPlaying(false);
            trafficTipCount++;
            if (trafficTipsStub != null && trafficTipsStub.getParent() != null) {
                tipsContainer = (ViewGroup) trafficTipsStub.inflate();
            }
            tipsContainer.setVisibility(VISIBLE);
            if (trafficTipsText == null) {
                trafficTipsText = (TextView) tipsContainer.findViewById(R.id.tv_traffic_tips);
            }
            if (errorTipsText != null) {
                errorTipsText.setVisibility(GONE);
            }
            trafficTipsText.setVisibility(View.VISIBLE);
            trafficTipsText.setText(String.format("当前不在Wi-Fi环境\n继续播放将消耗大约%s流量", TextUtils.isEmpty(totalSize) ? "2M" : totalSize));

            if (trafficContinueButton == null) {
                trafficContinueButton = (Button) tipsContainer.findViewById(R.id.btn_traffic_continue);
            }
            trafficContinueButton.setVisibility(View.VISIBLE);
            setDefaultOrMaskState(true);
            // A new listener object is attached each time the prompt appears; it is constructed
            // with this controller.
            trafficContinueButton.setOnClickListener(new ControllerTrafficContinueClickListener(this));
            if (isFullControlMode && newsItemModel != null) {
                ReportHelper.reportExposure(newsItemModel.cmd, 610, String.valueOf(newsItemModel.channelId), newsItemModel.id);
            }
        }
    }

    /**
     * The simple button is selected while paused, so passing its selection starts playback from a
     * paused state and pauses it otherwise.
     */
    final void onSimplePlayClick(View v) {
        tapPlayCount++;
        setPlaying(v.isSelected());
    }

    final void onContainerClick(View v) {
        // A tap on the controls area masks the panel the same way the auto-hide timer does.
        setDefaultOrMaskState(true);
    }

    final void onPlayPauseClick(View v) {
        middlePlayCount++;
        // Selected means paused, so a click on a selected button plays. The reported type is
        // play_middle in that case and stop_middle otherwise.
        boolean currentState = v.isSelected();
        setPlaying(currentState);
        if (isFullControlMode && newsItemModel != null) {
            ReportHelper.reportEvent(newsItemModel.cmd, 605, String.valueOf(newsItemModel.channelId), newsItemModel.id, currentState ? "{\"type\":\"play_middle\"}" : "{\"type\":\"stop_middle\"}");
        }
    }

    final void onFullscreenClick(View v) {
        // The fullscreen button is selected while in fullscreen, so a click requests the opposite
        // state.
        boolean fullscreen = fullscreenButton.isSelected();
        switchFullscreen(!fullscreen);
        fullscreenClickCount++;
        if (isFullControlMode && newsItemModel != null) {
            ReportHelper.reportEvent(newsItemModel.cmd, 605, String.valueOf(newsItemModel.channelId), newsItemModel.id, !fullscreen ? "{\"type\":\"expand_fullscreen_click\"}" : "{\"type\":\"quit_fullscreen_click\"}");
        }
    }

    final void onBackClick(View v) {
        // Always requests normal mode and reports the same quit type that the fullscreen button
        // uses.
        switchFullscreen(false);
        if (isFullControlMode && newsItemModel != null) {
            ReportHelper.reportEvent(newsItemModel.cmd, 605, String.valueOf(newsItemModel.channelId), newsItemModel.id, "{\"type\":\"quit_fullscreen_click\"}");
        }
    }

    final void onTrafficContinueClick(View v) {
        // Sets the shared LruBooleanCache flag before continuing, so later onMobileNetwork calls,
        // in this instance or another, skip the prompt.
        LruBooleanCache.flag = true;
        continuePlay();
        if (isFullControlMode && newsItemModel != null) {
            ReportHelper.reportEvent(newsItemModel.cmd, 611, String.valueOf(newsItemModel.channelId), newsItemModel.id, "{\"type\":\"continue_play_click\"}");
        }
    }

    private void continuePlay() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18882, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Hides the prompt, sets the static mobileDataAllowed, calls cancelPreload(true) on the
        // player and starts playback.
        continuePlayCount++;
        tipsContainer.setVisibility(View.GONE);
        mobileDataAllowed = true;
        FeedVideoPlayer.getInstance().cancelPreload(true);
        setPlaying(true);
    }

    private void setPlayBtnState(boolean state) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18891, this, new Object[]{new Boolean(state)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Sets the selection directly, unlike setPlaying, which inverts it. showControllerPanel
        // passes the negation of isPlayable, so the button shows the paused state when the video
        // is not playable.
        playPauseButton.setSelected(state);
        if (!isFullControlMode) {
            simplePlayButton.setSelected(state);
        }
    }

    public void setDefaultOrMaskState(boolean state) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18892, this, new Object[]{new Boolean(state)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Passing true shows the background progress bar and slides the controls out. Passing
        // false hides it, makes the play buttons visible and slides the controls in, which also
        // starts the auto-hide countdown.
        defaultBackgroundProgress.setVisibility(state ? VISIBLE : GONE);
        if (!state) {
            playPauseButton.setVisibility(VISIBLE);
            if (!isFullControlMode) {
                simplePlayButton.setVisibility(VISIBLE);
            }
        }
        animateControls(!state);
    }

    private void setBuffering(boolean state) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18893, this, new Object[]{new Boolean(state)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // The rotation animator is built once: one full turn every 10 seconds, repeating without
        // end. It is started or cancelled together with the spinner's visibility.
        bufferingImage.setVisibility(state ? VISIBLE : GONE);
        if (bufferingAnimator == null) {
            bufferingAnimator = ObjectAnimator.ofFloat(bufferingImage, "rotation", 0.0F, 360.0F);
            bufferingAnimator.setDuration(10000L);
            bufferingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (state) {
            bufferingAnimator.start();
        } else {
            bufferingAnimator.cancel();
        }
    }

    private void setPlaying(boolean state) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18894, this, new Object[]{new Boolean(state)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Buttons are selected while paused, hence the negation. The player call goes through
        // startPlay or pausePlay so their hook checks also apply, and then the listener learns the
        // new state.
        playPauseButton.setSelected(!state);
        if (!isFullControlMode) {
            simplePlayButton.setSelected(!state);
        }
        if (state) {
            startPlay();
        } else {
            pausePlay();
        }
        if (controlListener != null) {
            controlListener.onPlayingChanged(state);
        }
    }

    public void showControllerPanel(boolean state) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18895, this, new Object[]{new Boolean(state)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Selects the button when state is false, then reveals the panel through
        // setDefaultOrMaskState(false).
        setPlayBtnState(!state);
        setDefaultOrMaskState(false);
    }

    // 2 秒后自动隐藏控制栏
    private void startAutoHide() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18896, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Any pending timer is disposed first, so repeated calls restart the two-second countdown
        // instead of stacking timers.
        cancelAutoHide();
        // The RxJava timer emits on a background scheduler. observeOn moves delivery to the main
        // thread because the handler changes views, and errors go to ErrorLogConsumer.
        autoHideDisposable = io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ControllerLongConsumer(this), ErrorLogConsumer.INSTANCE);
    }

    /**
     * The tick value is ignored; when the timer expires, the controls are masked.
     */
    final void onAutoHideTimer(Long tick) throws Exception {
        setDefaultOrMaskState(true);
    }

    public void pausePlay() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18897, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        FeedVideoPlayer.getInstance().pausePlayer();
    }

    public void startPlay() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18898, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        FeedVideoPlayer.getInstance().startPlayer();
    }


    private void getFocusForSelf() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18902, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Makes this view focusable, including in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private void switchFullscreen(boolean isFullscreen) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18903, this, new Object[]{new Boolean(isFullscreen)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Without known video dimensions nothing happens, because both the orientation and the
        // video size depend on them.
        if (videoHeight == 0 || videoWidth == 0) {
            return;
        }
        // A request for the state already in effect only re-applies the requested orientation and
        // skips the reparenting and resizing.
        if (this.isFullscreen == isFullscreen) {
            updateOrientation(isFullscreen, videoWidth, videoHeight);
            return;
        }
        // 重置按钮状态
        setDefaultOrMaskState(true);
        // Window flags are changed first, then the view moves to its new parent, then the player
        // is resized for that parent and the orientation is requested. The isFullscreen field
        // changes last.
        setWindowFullscreen(AppHelper.findActivity(getContext()), isFullscreen);
        setScreenFull(isFullscreen);
        // 动态设置视频宽高
        updateVideoSize(isFullscreen, videoWidth, videoHeight);
        // 改变横竖屏
        updateOrientation(isFullscreen, videoWidth, videoHeight);
        // 设置Controller的返回箭头是否可见
        backButton.setVisibility(isFullscreen ? VISIBLE : GONE);
        // 全屏按钮
        fullscreenButton.setSelected(isFullscreen);
        this.isFullscreen = isFullscreen;

        // Leaving fullscreen hides the next-video tip.
        if (!isFullscreen) {
            hideNextTip();
        }
        // In full-control mode, fullscreen reveals the gesture layer and the definition label. The
        // label starts as "高清" only on Wi-Fi with an hd stream available, and as "流畅" otherwise.
        if (isFullControlMode) {
            if (isFullscreen) {
                gestureContainer.setVisibility(VISIBLE);
                definitionText.setVisibility(VISIBLE);
                if (videoModel != null && NetworkUtil.isWifi((ContextWrapper) getContext()) && videoModel.hd != null) {
                    definitionText.setText("高清");
                } else {
                    definitionText.setText("流畅");
                }
                // key_player_ui_optimize_guide defaults to true, so the first fullscreen entry
                // covers the view with a full-size guide image and pauses playback. Tapping the
                // image removes it, resumes playback and stores false, so the guide does not
                // appear again.
                if (PreferenceUtil.getBoolean(getContext(), "key_player_ui_optimize_guide", true)) {
                    // 首次全屏时展示手势引导并暂停播放
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.drawable.player_optimize_gestures);
                    addView(imageView, -1, -1);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public static MethodTrampoline sMethodTrampoline;

                        @Override
                        public void onClick(View v) {
                            if (sMethodTrampoline != null) {
                                TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18961, this, new Object[]{v}, void.class);
                                if (intercepte.hit && !intercepte.passthrough) {
                                    return;
                                }
                            }
                            removeView(imageView);
                            FeedVideoPlayer.getInstance().startPlayer();
                            PreferenceUtil.putBoolean(getContext(), "key_player_ui_optimize_guide", false);
                        }
                    });
                    FeedVideoPlayer.getInstance().pausePlayer();
                }
            } else {
                gestureContainer.setVisibility(GONE);
                definitionText.setVisibility(GONE);
                // On exit, -1 is passed to ScreenBrightnessUtils and the tracked level is reset to
                // 0.5.
                ScreenBrightnessUtils.setBrightness(-1.0F, AppHelper.findActivity(getContext()));
                resetBrightness();
            }
        }
        if (controlListener != null) {
            // The listener receives the new fullscreen flag through onPausedChanged.
            controlListener.onPausedChanged(isFullscreen);
        }
    }

    public void setWindowFullscreen(Activity activity, Boolean isFullscreen) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18904, this, new Object[]{activity, isFullscreen}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // FLAG_FULLSCREEN is set or cleared with bitwise operations, so the other window flags are
        // kept.
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (isFullscreen) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(attributes);

        // System UI flags are applied only on Lollipop and later. Leaving fullscreen sets
        // layout-stable and layout-fullscreen, so content is still laid out under the status bar,
        // and switches the status bar to light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int uiOptions = isFullscreen ? getFullscreenUiFlags() : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
                if (!isFullscreen) {
                    StatusBarUtils.setStatusBarLightMode(activity, true);
                }
            }
        }
    }

    private int getFullscreenUiFlags() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18905, this, new Object[]{}, int.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return (int) intercepte.result;
            }
        }
        // From Jelly Bean on, this returns the layout and hide flags for both system bars plus
        // sticky immersive and low profile. Older versions get only low profile and hidden
        // navigation.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LOW_PROFILE
                : View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    private void updateVideoSize(boolean isFullscreen, int videoWidth, int videoHeight) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18906, this, new Object[]{new Boolean(isFullscreen), new Integer(videoWidth), new Integer(videoHeight)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // On long screens, fullscreen uses a width of screen height * 16 / 9 at full height; a
        // 1080 px tall screen gives 1920. Other screens use match_parent in both directions.
        // Normal mode restores originalWidth by originalHeight.
        if (isFullscreen) {
            if (isWideScreen) {
                int w = ScreenUtil.getScreenHeight(getContext()) * 16 / 9;
                FeedVideoPlayer.getInstance().setVideoSize(w, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                FeedVideoPlayer.getInstance().setVideoSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            FeedVideoPlayer.getInstance().setVideoSize(originalWidth, originalHeight);
        }
    }

    private void setScreenFull(boolean isFullScreen) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18907, this, new Object[]{new Boolean(isFullScreen)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // A detached view is left where it is. Otherwise it is removed from its current parent
        // before being added elsewhere, because a view can have only one parent.
        ViewParent viewParent = getParent();
        if (viewParent == null) {
            return;
        }
        ((ViewGroup) viewParent).removeView(this);
        ViewGroup container = null;
        if (isFullScreen) {
            // A container from a supplier takes precedence. It is added to at index -1, which
            // appends the view at the end; fullscreen fills the container, while normal mode uses
            // the saved original size.
            if (fullscreenContainerProvider != null && fullscreenContainerProvider.get() != null) {
                container = fullscreenContainerProvider.get();
            }
        } else {
            if (normalContainerProvider != null && normalContainerProvider.get() != null) {
                container = normalContainerProvider.get();
            }
        }
        if (container != null) {
            if (isFullScreen) {
                container.addView(this, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                container.addView(this, -1, new ViewGroup.LayoutParams(originalWidth, originalHeight));
            }
            return;
        }
        // Used when no supplier gave a container: the activity's content view for fullscreen, and
        // the remembered original parent otherwise.
        if (isFullScreen) {
            (((ViewGroup) activityContentView)).addView(this, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ((ViewGroup) originalParent).addView(this, -1, new ViewGroup.LayoutParams(originalWidth, originalHeight));
        }
    }

    private void updateOrientation(boolean isFullscreen, int videoWidth, int videoHeight) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18908, this, new Object[]{new Boolean(isFullscreen), new Integer(videoWidth), new Integer(videoHeight)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Fullscreen with a video wider than it is tall requests landscape and marks it for
        // restoration; square or tall videos, and normal mode, request portrait and clear the
        // mark. Example: 1280×720 goes landscape, while 720×1280 and 720×720 stay portrait.
        if (isFullscreen) {
            if (videoWidth > videoHeight) {
                if (landscapeOrientationMode == 8) {
                    AppHelper.findActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    AppHelper.findActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                isLandscapeRestorePending = true;
            } else {
                AppHelper.findActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isLandscapeRestorePending = false;
            }
        } else {
            AppHelper.findActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLandscapeRestorePending = false;
        }
    }

    private void cancelAutoHide() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18910, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Does nothing when no timer was started or the current one is already disposed.
        if (autoHideDisposable != null && !autoHideDisposable.isDisposed()) {
            autoHideDisposable.dispose();
        }
    }

    private void animateControls(boolean show) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18918, this, new Object[]{new Boolean(show)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Showing restarts the auto-hide countdown and makes the container visible before
        // animating. A 500 ms set then moves the top bar down from one bar-height above, moves the
        // bottom bar up from one bar-height below, and fades alpha from 0 to 1.
        if (show) {
            startAutoHide();
            controlsContainer.setVisibility(VISIBLE);
            if (showAnimatorSet == null) {
                showAnimatorSet = new AnimatorSet();
            }
            // A running show set is cancelled before a new set replaces it, so two slide-ins never
            // overlap.
            if (showAnimatorSet.isRunning()) {
                showAnimatorSet.cancel();
            }
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topContainer, "translationY", -(float) topContainer.getHeight(), 0.0F);
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", bottomContainer.getHeight(), 0.0F);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(controlsContainer, "alpha", 0.0F, 1.0F);
            showAnimatorSet = new AnimatorSet();
            showAnimatorSet.play(topAnimator).with(bottomAnimator).with(alphaAnimator);
            showAnimatorSet.setDuration(500L).start();
            showAnimatorSet.addListener(new Animator.AnimatorListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18964, this, new Object[]{animator}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18963, this, new Object[]{animator}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18965, this, new Object[]{animator}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18962, this, new Object[]{animator}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                }
            });
        } else {
            // Hiding cancels the countdown and plays the reverse animation. An open definition
            // popup is dismissed straight away and again when the animation ends.
            cancelAutoHide();
            if (hideAnimatorSet == null) {
                hideAnimatorSet = new AnimatorSet();
            }
            if (hideAnimatorSet.isRunning()) {
                hideAnimatorSet.cancel();
            }
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topContainer, "translationY", 0.0F, -(float) topContainer.getHeight());
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", 0.0F, bottomContainer.getHeight());
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(controlsContainer, "alpha", 1.0F, 0.0F);
            hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.play(topAnimator).with(bottomAnimator).with(alphaAnimator);
            hideAnimatorSet.setDuration(500L).start();
            hideAnimatorSet.addListener(new Animator.AnimatorListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18967, this, new Object[]{animator}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                    // GONE is applied only after the slide-out finishes, so the motion stays
                    // visible. Cancelling an animator set also triggers its end callback, so a
                    // cancelled hide still ends with the container GONE.
                    controlsContainer.setVisibility(GONE);
                    if (isFullControlMode && definitionPopup != null && definitionPopup.isShowing()) {
                        definitionPopup.dismiss();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18968, this, new Object[]{animator}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18969, this, new Object[]{animator}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18966, this, new Object[]{animator}, void.class);
                        if (intercepte.hit && !intercepte.passthrough) {
                            return;
                        }
                    }
                }
            });
            if (isFullControlMode && definitionPopup != null && definitionPopup.isShowing()) {
                definitionPopup.dismiss();
            }
        }
    }

    public void setCover(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18923, this, new Object[]{url}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Makes the background image visible and loads the given url into it.
        defaultBackgroundImage.setVisibility(VISIBLE);
        defaultBackgroundImage.setImage(url);
    }

    @Override
    public boolean isMobilePlayAllowed() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18927, this, new Object[]{}, boolean.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return (boolean) intercepte.result;
            }
        }
        // Uses the same test that onMobileNetwork applies before skipping the prompt.
        return mobileDataAllowed || LruBooleanCache.flag;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(4, 18930, this, new Object[]{new Integer(visibility)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // While landscape fullscreen is pending, landscape is requested again each time the window
        // becomes visible. The super call follows in every case the hook does not intercept.
        if (isLandscapeRestorePending && visibility == VISIBLE) {
            updateOrientation(true, videoWidth, videoHeight);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public boolean onBack() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18926, this, new Object[]{}, boolean.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return (boolean) intercepte.result;
            }
        }
        // Returns true only when it handled the back press by leaving fullscreen; false leaves the
        // back press for the caller to handle.
        if (isFullscreen) {
            switchFullscreen(false);
            if (isFullControlMode && newsItemModel != null) {
                ReportHelper.reportEvent(newsItemModel.cmd, 605, String.valueOf(newsItemModel.channelId), newsItemModel.id, "{\"type\":\"quit_fullscreen_click\"}");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18931, this, new Object[]{new Boolean(hasWindowFocus)}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        super.onWindowFocusChanged(hasWindowFocus);
        // The sensor state is refreshed each time the window gains focus, so the current
        // auto-rotate setting is applied when the user returns.
        if (hasWindowFocus) {
            updateOrientationSensor();
        }
    }

    private void updateOrientationSensor() {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(2, 18932, this, new Object[]{}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Nothing happens without a listener. An ACCELEROMETER_ROTATION value of 1 means
        // auto-rotate is on and enables the listener; any other value, including the default 0
        // when the setting is absent, disables it.
        if (orientationSensor == null) {
            return;
        }
        int mode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        boolean autoRotateEnabled = mode == 1;
        if (autoRotateEnabled) {
            orientationSensor.enable();
        } else {
            orientationSensor.disable();
        }
    }

    public void setVideoInfo(VideoModel videoInfo) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18935, this, new Object[]{videoInfo}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Ignored outside full-control mode. Otherwise the state is cleared first, so a null
        // model, or one lacking either ld or hd, leaves no stored model and no definition options.
        if (!isFullControlMode) {
            return;
        }
        hasDefinitionOptions = false;
        videoModel = null;
        if (videoInfo == null || videoInfo.ld == null || videoInfo.hd == null) {
            return;
        }
        hasDefinitionOptions = true;
        videoModel = videoInfo;
    }

    public void setNewsItemModel(NewsItemModel newsItemModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult intercepte = sMethodTrampoline.invoke(1, 18936, this, new Object[]{newsItemModel}, void.class);
            if (intercepte.hit && !intercepte.passthrough) {
                return;
            }
        }
        // Supplies cmd, channelId and id for every report, and the id is the key for the
        // once-per-item data toast. Reports that check for null are skipped while it is unset.
        this.newsItemModel = newsItemModel;
    }
}
