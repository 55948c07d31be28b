/*
 * Drives the control overlay of a feed video player. It inflates a portrait or landscape layout,
 * binds its views, and reacts to the callbacks it overrides from BaseVideoController (prepare,
 * first frame, progress, pause, error, completion) by showing or hiding the loading, cover, error,
 * no-network and mobile-traffic layers. Input comes from view clicks, the seek bar listener and,
 * in landscape only, a GestureDetector whose TouchGestureListener turns horizontal drags into
 * seeks and vertical drags into brightness or volume changes. As a MediaIntercept it can block a
 * prepare when offline or when mobile-data consent, kept in the static LruBooleanCache.flag shared
 * by all instances, is still missing. Network and mute changes arrive through EventBus and
 * PlayerMuteManager, which are registered only while the view is attached.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qkui.toast.QkToast;
import com.norvarel.qukan.basic.IntHolder;
import com.norvarel.qukan.content.base.service.LruBooleanCache;
import com.norvarel.qukan.content.base.utils.TimeFormatUtil;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.base.widgets.VideoDefinitionPopup;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.template.item.VideoFeedItem2;
import com.norvarel.qukan.content.feed.template.item.play.PlayerMuteManager;
import com.norvarel.qukan.content.feed.videos.VideoFeedHolder;
import com.norvarel.qukan.content.feed.videos.VideoFeedMarker;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.videoPlayer.VideoPlayerMarker;
import com.norvarel.qukan.content.videodetail.VolumeChangedEvent;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.utils.ScreenBrightnessUtils;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;
import com.norvarel.qukan.videoplayer.core.MediaIntercept;
import com.norvarel.qukan.videoplayer.utils.VideoUris;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds one MediaControl (from the base class) and treats it as nullable almost everywhere,
 * because setMediaControl can run after the constructor has already bound the views. The boolean
 * flags isPrepared, isCompleted and userSeeking, together with totalDuration, form the playback
 * state that the callbacks, click handlers and gesture code all read and write.
 */
public class VideoOpTabController extends BaseVideoController implements View.OnClickListener, MediaIntercept {
    /**
     * When set, this is consulted at the top of almost every method: if its result is supported
     * and callOriginal is false, the method returns the trampoline's result and skips its own
     * body. The anonymous classes and TouchGestureListener each declare their own static field of
     * the same name, which works the same way for their methods.
     */
    public static MethodTrampoline sMethodTrampoline;
    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;

    /**
     * The fields from here down to titleText are package-private view references. bindViews
     * assigns them again on every reinflation, so a reference kept from before onFullScreenChange
     * points to a view that is no longer attached.
     */
    FrameLayout topLayout;
    TextView tipsText;
    ImageView centerPlayIcon;
    TextView currentTimeText;
    ImageButton fullscreenButton;
    View bottomLayout;
    ViewGroup controlLayout;
    ViewGroup attachView;
    ProgressBar loadingBar;
    /**
     * Subscription of the 4-second auto-hide timer started in showControls; null whenever no timer
     * is pending, which lets cancelHideTimer run any number of times.
     */
    Disposable hideTimer = null;
    SeekBar progressSeekBar;
    NetworkImageView coverImage;
    ImageView fullScreenBack;
    TextView titleText;
    private ImageView muteButton;
    /**
     * Absent from at least one of the two layouts, so every use is guarded; muteButton itself is
     * dereferenced without a check.
     */
    @Nullable
    private ImageView muteButton2;
    private TextView definitionText;
    private View gestureContainer;
    private View adjustProgressContainer;
    private ImageView progressArrow;
    private TextView progressTimeText;
    private ProgressBar progressIndexBar;
    private View volumeContainer;
    private ProgressBar volumeBar;
    private ImageView smallVolumeIcon;
    private View brightnessContainer;
    private ProgressBar brightnessBar;
    /**
     * Local copy of LruBooleanCache.flag, refreshed in setMediaControl, onEventMainThread and
     * interceptPrepare before each decision that depends on it.
     */
    private boolean trafficAllowed;
    private View noNetworkLayout;
    /**
     * Set only through setForbidScreen; it decides whether the fullscreen button is visible at the
     * time of that call.
     */
    private boolean forbidScreen = false;
    private NewsItemModel newsItem;
    private boolean isPrepared;
    private boolean isCompleted;
    private boolean userSeeking;
    private VideoDefinitionPopup definitionPopup;
    /**
     * Last value seen from an IntHolder event. Starting at -1 means the first event is handled
     * unless its own value is -1, and later repeats of the same value are dropped.
     */
    private int lastNetworkState = -1;
    /**
     * Duration in milliseconds, cached from the player in onFirstFrameStart and zero until then.
     * The seek bar maths, progressIndexBar's maximum and getSlideStep all read this value.
     */
    private int totalDuration;
    private ProgressBar bottomProgress;

    /**
     * Interaction counters, never reset in this class; onPerformDestroy copies them into statsMap
     * for the VideoPlayStats listener.
     */
    private int fullScreenClickCount;
    private int playerClickCount;
    private int centerActionCount;
    private int forwardCount;
    private int backwardCount;

    /**
     * Reused on each destroy; collectStats overwrites the same five keys every time.
     */
    private Map<String, Object> statsMap = new HashMap<>();

    /**
     * Cache for the total-time half of formatTime's output: lastTotalDurationText is rebuilt only
     * when the total passed in differs from lastTotalDuration.
     */
    private long lastTotalDuration;
    private StringBuilder lastTotalDurationText;
    private AudioManager audioManager;
    private boolean boldTitle;
    private View trafficTips;
    private TextView nextVideoTitle;
    private View errorLayout, nextTip;
    private NetworkImageView nextImageCover;

    /**
     * The seek bar works in percent (0 to 100), while progressIndexBar and the player work in
     * milliseconds, so each handler converts between the two using totalDuration or the player's
     * duration.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public static MethodTrampoline sMethodTrampoline;

        // Updates the drag overlay while the thumb moves; nothing is seeked here, that happens
        // once in onStopTrackingTouch. The time text is drawn with the part from the '/' onwards
        // in grey, which works because formatTime always puts a '/' between current and total
        // time.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19060, this, new Object[]{seekBar, new Integer(progress), new Boolean(fromUser)}, Void.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return;
                }
            }

            // Without a player there is no duration to scale against, so the overlay is left as it
            // is.
            if (mediaControl == null)
                return;

            // This branch pins the overlay to the end, showing total/total and a full index bar.
            if (progress >= totalDuration) {
                if (progressIndexBar != null)
                    progressIndexBar.setProgress(totalDuration);
                if (progressTimeText != null) {
                    String sb = formatTime(totalDuration, totalDuration);
                    SpannableString ss = new SpannableString(sb);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), sb.indexOf('/'), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    progressTimeText.setText(ss);
                }
                return;
            }

            // Arrow direction compares the index bar's current millisecond value with the new
            // target: a target beyond it shows the forward icon, anything else the back icon.
            if (progressArrow != null)
                progressArrow.setImageResource(progressIndexBar.getProgress() < totalDuration * progress / 100 ? R.mipmap.icon_play_progress_forward : R.mipmap.icon_play_progress_back);

            if (progressTimeText != null) {
                // Percent to milliseconds: with totalDuration 120000 and progress 25 the text
                // shows 30000 ms, formatted as 00:30/02:00.
                String sb = formatTime(totalDuration * progress / 100, totalDuration);
                SpannableString ss = new SpannableString(sb);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), sb.indexOf('/'), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressTimeText.setText(ss);
            }

            if (progressIndexBar != null)
                progressIndexBar.setProgress(progress * totalDuration / 100);
        }

        // Starting a drag stops the auto-hide timer, so the controls stay on screen for as long as
        // the finger is down.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19061, this, new Object[]{seekBar}, Void.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return;
                }
            }

            cancelHideTimer();
            // While true, updatePlayDuration stops moving the seek bar, so playback ticks cannot
            // pull the thumb away from the user's finger.
            userSeeking = true;

            // The drag overlay starts from the player's real position, with progressIndexBar
            // rescaled to milliseconds, and it replaces the centre play icon for the duration of
            // the drag.
            if (adjustProgressContainer != null) {
                int position = (int) mediaControl.getCurrentPosition();
                String sb = String.format("%s/%s", TimeFormatUtil.formatTime(position), TimeFormatUtil.formatTime(totalDuration));
                SpannableString ss = new SpannableString(sb);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), sb.indexOf('/'), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressTimeText.setText(ss);
                progressIndexBar.setMax(totalDuration);
                progressIndexBar.setProgress(position);
                adjustProgressContainer.setVisibility(VISIBLE);
                centerPlayIcon.setVisibility(GONE);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19062, this, new Object[]{seekBar}, Void.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return;
                }
            }

            // adjustProgressContainer is missing from at least one layout, hence the check, while
            // centerPlayIcon is assumed to exist in both.
            if (adjustProgressContainer != null)
                adjustProgressContainer.setVisibility(GONE);
            centerPlayIcon.setVisibility(VISIBLE);
            userSeeking = false;

            if (mediaControl != null) {
                // Multiplied as long because getDuration and the 100L literal are long: seek bar
                // at 40 on a 200000 ms video gives 80000 ms.
                long seekPosition = seekBar.getProgress() * mediaControl.getDuration() / 100L;
                if (newsItem != null)
                    ReportHelper.reportEvent(newsItem.cmd, 606, String.valueOf(newsItem.channelId), newsItem.id, mediaControl.getCurrentPosition() < seekPosition ? "{\"type\":\"forwards_play_drag\"}" : "{\"type\":\"backwards_play_drag\"}");

                if (seekPosition < mediaControl.getCurrentPosition()) {
                    backwardCount++;
                } else {
                    forwardCount++;
                }

                // start is called before seekTo, so a paused video resumes from the new position
                // rather than staying paused.
                mediaControl.start();
                mediaControl.seekTo(seekPosition);
            }

            // Shows the controls again and starts a fresh 4-second auto-hide timer, replacing the
            // timer cancelled when the drag began.
            showControls();
        }
    };

    //提供给外部
    public void setForbidScreen(boolean forbidScreen) {
        // Only changes the button's visibility now; a later reinflation in onFullScreenChange
        // rebinds fullscreenButton through bindViews, which does not read forbidScreen.
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 18997, this, new Object[]{forbidScreen}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        this.forbidScreen = forbidScreen;
        //禁止全屏时隐藏全屏按钮
        if (fullscreenButton != null)
            fullscreenButton.setVisibility(this.forbidScreen ? GONE : VISIBLE);
    }

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public VideoOpTabController(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Layout choice follows the host activity's requested orientation at construction time;
     * onFullScreenChange swaps the layout again later using its isFullScreen argument instead.
     */
    public VideoOpTabController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(isLandscape() ?
                R.layout.view_video_tab_op_controller_land_v2 : R.layout.view_video_tab_op_controller_v2, this);
        //view初始化
        bindViews();
    }

    /**
     * Copies the interaction counters into statsMap under fixed keys; called only from
     * onPerformDestroy, just before the map is passed on.
     */
    private void collectStats() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 18998, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (statsMap != null) {
            statsMap.put("full_screen_click", fullScreenClickCount);
            statsMap.put("player_click", playerClickCount);
            statsMap.put("center_action_num", centerActionCount);
            statsMap.put("forward_num", forwardCount);
            statsMap.put("backward_num", backwardCount);
        }
    }

    /**
     * True only when the activity found from the context has requested landscape or reverse
     * landscape. Sensor-driven orientations, or a missing activity, yield false, which disables
     * the gesture layer and turns on the portrait-only EventBus posts.
     */
    public boolean isLandscape() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 18999, this, new Object[0], Boolean.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }

        Activity activity = AppHelper.findActivity(getContext());
        return activity != null && (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /**
     * Fetched lazily from the application context and cached, so the volume gesture asks the
     * system service only once per controller.
     */
    private AudioManager getAudioManager() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19000, this, new Object[0], AudioManager.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (AudioManager) patchResult.result;
            }
        }
        if (audioManager == null)
            audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager;
    }

    /**
     * Runs from the constructor and again after every reinflation in onFullScreenChange. It
     * therefore re-reads all views, re-attaches all listeners, and re-applies state held in fields
     * (news item title, mute icon, definition label, play/pause icon, and progress once prepared)
     * to the fresh views.
     */
    private void bindViews() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19001, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        // boldTitle changes only when auto-play is enabled; otherwise it keeps its previous value,
        // which is false on the first run.
        if (ContentSwitch.getInstance().isAutoPlayEnabled()) {
            boldTitle = PreferenceUtil.getInt(getContext(), "field_home_page_font_thickness", 1) == 1;
        }

        coverImage = findViewById(R.id.img_cover);
        fullScreenBack = findViewById(R.id.full_screen_back);
        titleText = findViewById(R.id.video_title);
        topLayout = findViewById(R.id.fl_video_controller_top);
        tipsText = findViewById(R.id.video_tips);
        errorLayout = findViewById(R.id.video_error_layout);
        centerPlayIcon = findViewById(R.id.iv_center_play);
        currentTimeText = findViewById(R.id.time_current);
        fullscreenButton = findViewById(R.id.fullscreen);
        bottomLayout = findViewById(R.id.rl_video_controller_bottom);
        controlLayout = findViewById(R.id.control_hierarchy);
        loadingBar = findViewById(R.id.loading_progress);
        progressSeekBar = findViewById(R.id.media_controller_progress);
        trafficTips = findViewById(R.id.sub_traffic_tips);
        nextTip = findViewById(R.id.next_tip);
        nextVideoTitle = findViewById(R.id.next_video_title);
        nextImageCover = findViewById(R.id.next_image_cover);
        noNetworkLayout = findViewById(R.id.video_no_network_layout);
        bottomProgress = findViewById(R.id.play_bottom_progress);
        // The thin bottom progress bar starts visible; showControls hides it and hideControls
        // shows it again, so it is on screen only while the full controls are hidden.
        bottomProgress.setVisibility(VISIBLE);

        titleText.getPaint().setFakeBoldText(boldTitle);

        ((Button) errorLayout.findViewById(R.id.btn_continuance)).setOnClickListener(new OpTabHClickListener(this));
        noNetworkLayout.setOnClickListener(new OpTabHClickListener(this));

        // Re-applies the current title to the newly bound titleText; with a null newsItem this
        // does nothing.
        setNewsItem(newsItem);

        // Taps on the controller itself go to onClick, which toggles the control layer.
        setOnClickListener(this);
        centerPlayIcon.setOnClickListener(new OpTabGClickListener(this));
        setIvCenterPlayResource(R.drawable.selector_video_play_pause_center);

        if (fullScreenBack != null)
            fullScreenBack.setOnClickListener(new OpTabIClickListener(this));

        fullscreenButton.setOnClickListener(new OpTabEClickListener(this));
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // On a reinflation the player already exists, so the new progress views and centre icon
        // are brought up to date at once instead of waiting for the next callback.
        if (mediaControl != null) {
            if (isPrepared)
                updatePlayDuration(mediaControl.getCurrentPosition(), mediaControl.getDuration());
            setIvCenterPlayResource(mediaControl.isPlaying() ? R.drawable.selector_video_play_pause_center : R.drawable.selector_video_center_preview_play);
        }

        muteButton = findViewById(R.id.btn_mute);
        muteButton2 = findViewById(R.id.btn_mute2);
        // The ContentSwitch default decides which of the two mute buttons is visible: the first
        // becomes INVISIBLE and the optional second VISIBLE, or the other way round.
        muteButton.setVisibility(ContentSwitch.getInstance().isEnabledByDefault() ? INVISIBLE : VISIBLE);
        if (null != muteButton2) {
            muteButton2.setVisibility(ContentSwitch.getInstance().isEnabledByDefault() ? VISIBLE : GONE);
        }

        // Sets both mute icons and the player's mute state from PlayerMuteManager, so a rebind
        // never shows a stale icon.
        refreshMuteIcon();
        definitionText = findViewById(R.id.tv_definition);
        gestureContainer = findViewById(R.id.ll_gesture_container);
        adjustProgressContainer = findViewById(R.id.ll_adjust_progress_container);
        progressArrow = findViewById(R.id.iv_progress_arrow);
        progressTimeText = findViewById(R.id.tv_time1);
        progressIndexBar = findViewById(R.id.pb_progress_index);
        volumeContainer = findViewById(R.id.ll_volume_container);
        volumeBar = findViewById(R.id.pb_volume);
        smallVolumeIcon = findViewById(R.id.iv_small_volume);
        brightnessContainer = findViewById(R.id.ll_brightness_container);
        brightnessBar = findViewById(R.id.pb_brightness);

        // One listener instance is shared by both mute buttons.
        OpTabDClickListener muteClickListener = new OpTabDClickListener(this);
        muteButton.setOnClickListener(muteClickListener);
        if (null != muteButton2) {
            muteButton2.setOnClickListener(muteClickListener);
        }

        // The gesture layer consumes touches only in landscape; in portrait onTouch returns false
        // so the event passes on to other views.
        if (gestureContainer != null)
            gestureContainer.setOnTouchListener(new View.OnTouchListener() {
                public static MethodTrampoline sMethodTrampoline;
                private GestureDetector gestureDetector;
                private TouchGestureListener touchGestureListener;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19059, this, new Object[]{v, event}, Boolean.TYPE);
                        if (patchResult.supported && !patchResult.callOriginal) {
                            return (Boolean) patchResult.result;
                        }
                    }

                    // The detector and its listener are created lazily on the first landscape
                    // touch and then kept for this anonymous listener's lifetime.
                    if (isLandscape()) {
                        if (gestureDetector == null) {
                            touchGestureListener = new TouchGestureListener();
                            gestureDetector = new GestureDetector(getContext(), touchGestureListener);
                        }

                        // Checked before the detector sees the event, so a drag's overlay is
                        // closed and any pending seek is committed as soon as the finger lifts.
                        if (event.getAction() == MotionEvent.ACTION_UP)
                            touchGestureListener.reportSlideEnd();

                        gestureDetector.onTouchEvent(event);
                        return true;
                    }

                    return false;
                }
            });

        updateDefinitionText();
    }

    /**
     * Restarts playback from the last saved position.
     */
    final void onFullScreenBackClick(View view) {
        if (mediaControl != null)
            mediaControl.restartFromLastPosition();
    }

    /**
     * A prepared player resumes. An unprepared one gets restartFromLastPosition instead of start.
     */
    final void onNetworkRetryClick(View view) {
        // When offline a warning toast is shown and the no-network layer stays visible; when
        // online but with no player, nothing changes.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            if (mediaControl != null) {
                noNetworkLayout.setVisibility(GONE);
                if (isPrepared)
                    mediaControl.start();
                else mediaControl.restartFromLastPosition();
            }
        } else {
            MsgUtils.showTypedToast(getContext(), "当前没有网络", MsgUtils.Type.WARNING);
        }
    }

    /**
     * Toggles between pause and play and reports which one happened. The counter goes up even when
     * there is no player.
     */
    final void onCenterPlayClick(View view) {
        centerActionCount++;

        if (mediaControl != null) {
            if (mediaControl.isPlaying()) {
                mediaControl.pause();
                if (newsItem != null)
                    ReportHelper.reportEvent(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id, "{\"type\":\"stop_middle\"}");
            } else {
                //start play
                VideoFeedItem2.findActivityFromContext(getContext());
                mediaControl.start();
                if (newsItem != null)
                    ReportHelper.reportEvent(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id, "{\"type\":\"play_middle\"}");
            }
        }
    }

    /**
     * Toggles fullscreen unconditionally, so calling it while not in fullscreen would enter it
     * rather than leave it.
     */
    final void onQuitFullScreenClick(View view) {
        if (mediaControl != null) {
            mediaControl.toggleFullScreen();
            if (null != newsItem)
                ReportHelper.reportEvent(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id, "{\"type\":\"quit_fullscreen_click\"}");
        }
    }

    /**
     * The report reads isFullScreen before toggleFullScreen runs, so it names the transition being
     * requested.
     */
    final void onFullScreenClick(View view) {
        ++fullScreenClickCount;

        if (mediaControl != null) {
            if (newsItem != null)
                ReportHelper.reportEvent(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id, !mediaControl.isFullScreen() ? "{\"type\":\"expand_fullscreen_click\"}" : "{\"type\":\"quit_fullscreen_click\"}");
            mediaControl.toggleFullScreen();
            VideoFeedItem2.findActivityFromContext(getContext());
        }
    }

    /**
     * Flips the global mute setting in PlayerMuteManager; no icon is changed here, that is left to
     * playStateListener's refreshMuteIcon, registered in onAttachedToWindow.
     */
    final void onMuteClick(View view) {
        boolean isMute = PlayerMuteManager.getInstance().isMuted(getContext());

        if (isMute) {
            PlayerMuteManager.getInstance().setMuted(getContext(), false);
        } else {
            PlayerMuteManager.getInstance().setMuted(getContext(), true);
        }

        if (newsItem != null) {
            // !isMute is the new state, true when the click has just muted.
            ReportHelper.reportToggle(newsItem.cmd, 607, String.valueOf(newsItem.channelId), newsItem.id, !isMute);
        }
    }

    //设置中间播放按钮图标
    private void setIvCenterPlayResource(int resId) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19002, this, new Object[]{resId}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        // Errors from setting the image are caught and printed so a bad resource cannot crash the
        // controls.
        if (centerPlayIcon != null)
            try {
                centerPlayIcon.setImageResource(resId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
    }

    /**
     * The cover is shown only when a news item is already set and coverImage is bound. The
     * controller also registers itself as the player's MediaIntercept, so interceptPrepare and
     * interceptEvent are asked before the player acts.
     */
    @Override
    public void setMediaControl(MediaControl mediaControl) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19003, this, new Object[]{mediaControl}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        super.setMediaControl(mediaControl);

        if (coverImage != null) {
            if (newsItem != null) {
                showCover();
            }
        }

        mediaControl.setMediaIntercept(this);
        // Refreshed here because another controller may have changed the shared flag since this
        // one last looked.
        trafficAllowed = LruBooleanCache.flag;
        updateDefinitionText();
    }


    /**
     * Registration here and removal in onDetachedFromWindow must stay paired; while detached the
     * controller receives neither IntHolder events nor mute changes.
     */
    @Override
    protected void onAttachedToWindow() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 19004, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        super.onAttachedToWindow();
        EventBus.getDefault().register(this);

        PlayerMuteManager.getInstance().addListener(playStateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 19005, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);

        PlayerMuteManager.getInstance().removeListener(playStateListener);
    }

    /**
     * Hides the next-video tip if the current layout has one.
     */
    public void hideNextTip() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19007, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (null != nextTip)
            nextTip.setVisibility(View.GONE);
    }

    //土流量费用提示
    public String getTrafficUseSize() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19009, this, new Object[0], String.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }

        if (newsItem != null && newsItem.videoInfo != null) {
            VideoInfoModel ld = newsItem.videoInfo.getLd();
            if (null != ld) {
                return ld.size;
            }
        }

        return "2M";
    }

    /**
     * Reacts to network-state values delivered on the main thread. After completion nothing
     * happens, and a value equal to the last one is ignored, so only changes matter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder holder) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19010, this, new Object[]{holder}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (isCompleted) {
            return;
        }

        if (holder.getValue() == lastNetworkState) {
            return;
        }

        lastNetworkState = holder.getValue();
        // Value 2 shows the no-network layer and pauses; lastNetworkState has already been
        // updated, so a repeat of 2 is ignored.
        if (lastNetworkState == 2) {
            showNoNetwork();
            return;
        }

        // Any other value while the no-network layer is up clears it and resumes: start if
        // prepared, otherwise restartFromLastPosition. The traffic check below is skipped in that
        // case.
        if (noNetworkLayout.getVisibility() == VISIBLE) {
            if (mediaControl != null) {
                noNetworkLayout.setVisibility(GONE);
                if (isPrepared) {
                    mediaControl.start();
                } else
                    mediaControl.restartFromLastPosition();
                return;
            }
        }

        trafficAllowed = LruBooleanCache.flag;
        if (trafficAllowed) return;
        // Only value 3 leads to a traffic prompt; consent already given (trafficAllowed) ends
        // processing before this point.
        if (holder.getValue() == 3) {
            ContentSwitch.getInstance();
            // In toast mode consent is granted at once by setting the shared flag, so later checks
            // in any controller pass without another prompt.
            if (ContentSwitch.isTrafficToastEnabled()) {
                LruBooleanCache.flag = true;
                String tips = String.format("播放将消耗%s流量", getTrafficUseSize());
                QkToast.show(getContext(), tips);
                return;
            }

            // Otherwise the full traffic layer is shown with the estimated size, and its button
            // gets a new listener on every such event; the player is paused until the user
            // confirms.
            if (null != trafficTips) {
                trafficTips.setVisibility(VISIBLE);
                TextView tipText = trafficTips.findViewById(R.id.tv_tips);
                Button trafficButton = trafficTips.findViewById(R.id.btn_continuance);
                tipText.setText(String.format("当前不在WIFI环境\n继续播放将消耗大约%s流量", getTrafficUseSize()));
                trafficButton.setOnClickListener(new OpTabCClickListener(this));
                ReportHelper.reportShow(newsItem.cmd, 610, String.valueOf(newsItem.channelId), newsItem.id);
            }

            if (mediaControl != null) {
                mediaControl.pause();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemVolumeChangeEvent(VolumeChangedEvent event) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19008, this, new Object[]{event}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Confirms mobile-data playback from the traffic layer shown by onEventMainThread.
     */
    final void onContinuePlayClick(View view) {

        // 非wifi环境弹框时，触发播放按钮
        if (!LruBooleanCache.flag) {
            // The VideoFeedHolder event is posted only when the flag was still false, i.e. on the
            // first confirmation, since the flag is set to true just below.
            if (ContentSwitch.getInstance().shouldNotifyTrafficPlay()) {
                EventBus.getDefault().post(new VideoFeedHolder());
            }
        }
        trafficTips.setVisibility(GONE);

        LruBooleanCache.flag = true;
        ReportHelper.reportEvent(newsItem.cmd, 611, String.valueOf(newsItem.channelId), newsItem.id, "{\"type\":\"continue_play_click\"}");
        // A prepared player resumes; an unprepared one restarts from its last position, since
        // start would have nothing loaded.
        if (isPrepared)
            mediaControl.start();
        else mediaControl.restartFromLastPosition();

    }

    /**
     * Makes the no-network layer the only visible overlay by hiding the traffic and error layers
     * first, then pauses playback.
     */
    private void showNoNetwork() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19011, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        trafficTips.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        noNetworkLayout.setVisibility(VISIBLE);
        if (null != mediaControl) {
            mediaControl.pause();
        }
    }

    //更新清晰度文案
    private void updateDefinitionText() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19012, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        // Without a player there is no definition data, so the label and its click listener are
        // left untouched.
        if (mediaControl != null) {
            if (ContentSwitch.isCdn2DefinitionEnabled()) {
                com.norvarel.platform.log.LogUtils.d("qianjin", getClass().getSimpleName() + "<---className,VideoCDN2Util.getDefinition()=" + VideoCdn2Util.getDefinition());
                // VideoCdn2Util's definition, when it is not -1, takes priority and sets the label
                // from isHighDefinition alone.
                if (-1 != VideoCdn2Util.getDefinition()) {
                    if (definitionText != null)
                        definitionText.setText(VideoCdn2Util.isHighDefinition() ? "高清" : "流畅");
                } else {
                    // Otherwise the label is the first key, in insertion order, whose URL equals
                    // the path of the current play URI; when none matches the label keeps its old
                    // text.
                    LinkedHashMap<String, String> definitions = mediaControl.getDefinitionData();
                    if (definitions != null)
                        for (String def : definitions.keySet()) {
                            if (TextUtils.equals(definitions.get(def), VideoUris.getPathFromUri(mediaControl.getPlayUri()))) {
                                if (definitionText != null)
                                    definitionText.setText(def);
                                break;
                            }
                        }
                }
            } else {
                LinkedHashMap<String, String> definitions = mediaControl.getDefinitionData();
                if (definitions != null) {
                    for (String def : definitions.keySet()) {
                        if (TextUtils.equals(definitions.get(def), VideoUris.getPathFromUri(mediaControl.getPlayUri()))) {
                            if (definitionText != null)
                                definitionText.setText(def);
                            break;
                        }
                    }
                }
            }

            // A new click listener is attached on every call, replacing the previous one.
            if (definitionText != null)
                definitionText.setOnClickListener(new OpTabBClickListener(this));
        }
    }

    /**
     * The popup needs both streams; if either ld or hd is missing, the click does nothing.
     */
    final void onDefinitionClick(View view) {
        VideoModel videoModel = newsItem == null ? null : newsItem.videoInfo;

        if (videoModel == null || videoModel.ld == null || videoModel.hd == null) return;
        // A second click while the popup is open closes it and drops the reference, so the next
        // click builds a new one.
        if (definitionPopup != null && definitionPopup.isShowing()) {
            definitionPopup.dismiss();
            definitionPopup = null;
        } else {
            definitionPopup = new VideoDefinitionPopup();
            // Preselects 1 when the label shows the text switchDefinition writes for definition 1,
            // otherwise 2.
            definitionPopup.show(getContext(), definitionText.getText().toString().equals("高清") ? 1 : 2);
            definitionPopup.setOnDefinitionSelectedListener(new OpTabItemSelectListener(this, videoModel));
            definitionPopup.showAsDropDown(definitionText, -ScreenUtil.dp2px(4.0F), 0);
        }
    }

    /**
     * Definition 1 selects the hd stream and any other value the ld stream. The label is updated
     * even if the matching stream is null, but the player is switched only when it exists.
     */
    final void switchDefinition(VideoModel videoModel, int definition) {
        if (mediaControl == null)
            return;

        if (definition == 1) {
            definitionText.setText("高清");
            if (videoModel.hd != null && mediaControl != null)
                mediaControl.setDefinition("高清");
        } else {
            definitionText.setText("流畅");
            if (videoModel.ld != null && mediaControl != null) {
                mediaControl.setDefinition("流畅");
            }
        }

        if (null != newsItem)
            ReportHelper.reportEvent(newsItem.cmd, 608, String.valueOf(newsItem.channelId), newsItem.id, definition == 1 ? "{\"type\":\"720P_click\"}" : "{\"type\":\"360P_click\"}");
    }

    //显示全部view
    public void showControls() {
        // Shows the full control layer and starts a 4-second timer that hides it again via
        // onHideTimeout. Cancelling first guarantees at most one pending timer, so repeated taps
        // push the hide time back instead of stacking hides.
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19013, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        cancelHideTimer();

        // The VideoFeedMarker event is posted only in portrait; hideControls posts
        // VideoPlayerMarker under the same condition.
        if (!isLandscape())
            EventBus.getDefault().post(new VideoFeedMarker());

        if (getOnHiddenChangeListener() != null)
            getOnHiddenChangeListener().onHiddenChanged(false);

        controlLayout.setVisibility(VISIBLE);
        // Assumes mediaControl is set, since isPlaying is called without a check.
        setIvCenterPlayResource(mediaControl.isPlaying() ? R.drawable.selector_video_play_pause_center : R.drawable.selector_video_center_preview_play);
        bottomProgress.setVisibility(View.GONE);
        hideTimer = io.reactivex.Observable.timer(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new OpTabLongConsumer(this));
    }

    /**
     * Runs on the main thread via observeOn in showControls, so hideControls may touch views
     * directly.
     */
    final void onHideTimeout(Long aLong) throws Exception {
        hideControls();
    }

    /**
     * Reflects only the main control layer; the error, traffic and no-network layers are not
     * considered.
     */
    public boolean isControllerShowing() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19014, this, new Object[0], Boolean.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }


        return controlLayout.getVisibility() == VISIBLE;
    }

    //隐藏除主要控件之外的view
    private void hideControls() {
        // Hides the control layer, closes the definition popup if open, and brings back the thin
        // bottom progress bar. It does not cancel hideTimer, so a pending timer will call this
        // again, which is harmless.
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19015, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (controlLayout != null) {
            controlLayout.setVisibility(GONE);
        }

        if (definitionPopup != null && definitionPopup.isShowing()) {
            definitionPopup.dismiss();
            definitionPopup = null;
        }

        bottomProgress.setVisibility(VISIBLE);

        if (!isLandscape())
            EventBus.getDefault().post(new VideoPlayerMarker());

        if (getOnHiddenChangeListener() != null)
            getOnHiddenChangeListener().onHiddenChanged(true);
    }

    /**
     * Disposing and clearing makes the call idempotent.
     */
    private void cancelHideTimer() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19016, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (hideTimer != null) {
            hideTimer.dispose();
            hideTimer = null;
        }
    }

    /**
     * Stores the item even when null; a null item leaves the title showing the previous text.
     */
    public void setNewsItem(NewsItemModel itemModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19017, this, new Object[]{itemModel}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        newsItem = itemModel;

        if (newsItem == null) return;

        if (titleText != null)
            setTitle(itemModel);
    }

    /**
     * Shows the first cover URL of the item, or an empty string when the array is missing, empty
     * or starts with null, so setImage always gets a non-null argument.
     */
    private void showCover() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19018, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (newsItem == null) return;
        String cover = "";
        if (newsItem.getCover() != null && newsItem.getCover().length != 0) {
            cover = newsItem.getCover()[0];
            if (cover == null)
                cover = "";
        }

        coverImage.setVisibility(VISIBLE);
        coverImage.noDefaultLoadImage().setImage(cover);
    }

    /**
     * Called on the first frame so the video replaces the still image.
     */
    private void hideCover() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19019, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        coverImage.setVisibility(GONE);
    }

    /**
     * Writes the item's title into titleText if bound; callers must pass a non-null item.
     */
    public void setTitle(@NonNull NewsItemModel item) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19020, this, new Object[]{item}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }


        if (titleText != null) {
            titleText.setText(item.title);
        }
    }

    @Override
    public void initViews() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19021, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

    }

    /**
     * Buffer progress is not handled here; updatePlayDuration reads getBufferPercentage directly
     * instead.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19022, this, new Object[]{percent}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * isCompleted makes onEventMainThread ignore network changes until startPrepare clears it. The
     * cover returns over the last frame.
     */
    @Override
    public void onCompletion() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19023, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        isCompleted = true;

        showCover();
        hideNextTip();
    }

    /**
     * Puts the controller into a retryable state: clears isPrepared so retries use
     * restartFromLastPosition, pauses, hides the traffic layer and the controls, and shows the
     * error layer.
     */
    @Override
    public void onError(int errCode, String errMsg) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19024, this, new Object[]{errCode, errMsg}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        com.norvarel.platform.log.LogUtils.d("wang", "errCode-->" + errCode);
        loadingBar.setVisibility(GONE);
        isPrepared = false;

        if (trafficTips != null)
            trafficTips.setVisibility(GONE);

        if (mediaControl != null)
            mediaControl.pause();

        if (errorLayout != null) {
            hideControls();
            errorLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * First rendered frame: the duration is cached in totalDuration (truncated to int
     * milliseconds) and set as progressIndexBar's maximum, and the global mute setting is applied
     * to the player.
     */
    @Override
    public void onFirstFrameStart(long cost) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19025, this, new Object[]{cost}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        if (mediaControl != null) {
            totalDuration = (int) mediaControl.getDuration();
            if (progressIndexBar != null)
                progressIndexBar.setMax(totalDuration);
            mediaControl.setMute(PlayerMuteManager.getInstance().isMuted(getContext()));
        }
        // Also set by onPrepared; whichever arrives first enables tap-to-toggle in onClick.
        isPrepared = true;
        hideCover();
        updatePlayDuration(mediaControl.getCurrentPosition(), mediaControl.getDuration());
        if (loadingBar != null)
            loadingBar.setVisibility(GONE);

    }

    @Override
    public void onPrepared() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19026, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        isPrepared = true;
    }

    /**
     * Receives positions in milliseconds. Percent is derived with long maths: 30000 of 120000
     * gives 100 * 30000 / 120000 = 25.
     */
    @Override
    public void updatePlayDuration(long currentDuration, long totalDuration) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19027, this, new Object[]{currentDuration, totalDuration}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (currentTimeText != null)
            currentTimeText.setText(formatTime(currentDuration, totalDuration));

        // A zero total skips the bars, which also avoids dividing by zero before the duration is
        // known.
        if (totalDuration > 0) {
            long pos = 100L * currentDuration / totalDuration;
            // During a user drag the seek bar and its buffer level are frozen, but the thin bottom
            // bar keeps tracking real playback.
            if (!userSeeking) {
                progressSeekBar.setProgress((int) pos);
                progressSeekBar.setSecondaryProgress(mediaControl.getBufferPercentage());
            }
            bottomProgress.setProgress((int) pos);
        }
    }

    /**
     * Resets the playback state for a new URI and clears leftover error and no-network layers
     * before loading starts.
     */
    @Override
    public void startPrepare(Uri playUri) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19028, this, new Object[]{playUri}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        isPrepared = false;
        isCompleted = false;

        if (loadingBar != null)
            loadingBar.setVisibility(VISIBLE);

        if (errorLayout != null)
            errorLayout.setVisibility(GONE);

        if (noNetworkLayout != null)
            noNetworkLayout.setVisibility(View.GONE);


        ContentSwitch.getInstance();
        // When toast mode is off, a mobile-network toast is shown at most once per item id:
        // recentCache remembers the id after the first toast, keyed by newsItem.id.
        if (!ContentSwitch.isTrafficToastEnabled()) {
            Map<String, Boolean> recentPreVault = LruBooleanCache.recentCache;
            if (NetworkUtil.isMobileNetwork(AppHelper.getAppContext())
                    && (null == recentPreVault.get(newsItem.id) || !recentPreVault.get(newsItem.id))) {
                String tips = String.format("播放将消耗%s流量", getTrafficUseSize());
                MsgUtils.showToast(AppHelper.getAppContext(), tips);
                recentPreVault.put(newsItem.id, true);
            }
        }
    }


    /**
     * Despite the parameter names both values are milliseconds. Example: 3725000 and 90000 give
     * secondsInt 3725 (hours 1, minutes 2, seconds 5) and 90, producing 1:02:05/01:30. Hours
     * appear only when nonzero; minutes and seconds are zero-padded to two digits.
     */
    private String formatTime(long currentSeconds, long totalSeconds) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19029, this, new Object[]{new Long(currentSeconds), new Long(totalSeconds)}, String.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        StringBuilder formatBuilder = new StringBuilder();

        if (DEBUG) {
            Log.d(VideoOpTabController.class.getSimpleName(), "formatTime() mLastTotalDuration== " + lastTotalDuration + " totalDuration== " + totalSeconds);
        }

        long secondsInt = currentSeconds / 1000;

        long seconds = secondsInt % 60;

        long minutes = secondsInt / 60 % 60;

        long hours = secondsInt / 3600;

        if (hours > 0) {
            formatBuilder.append(hours).append(":");
        }

        if (minutes < 10) {
            formatBuilder.append(0);
        }
        formatBuilder.append(minutes).append(":");

        if (seconds < 10) {
            formatBuilder.append(0);
        }
        formatBuilder.append(seconds).append("/");

        // Rebuilt only when the total changes, so the periodic progress updates for one video
        // reuse the same total text.
        if (lastTotalDurationText == null || lastTotalDuration != totalSeconds) {

            lastTotalDurationText = new StringBuilder();

            secondsInt = totalSeconds / 1000;

            seconds = secondsInt % 60;

            minutes = secondsInt / 60 % 60;

            hours = secondsInt / 3600;

            if (hours > 0) {
                lastTotalDurationText.append(hours).append(":");
            }

            if (minutes < 10) {
                lastTotalDurationText.append(0);
            }
            lastTotalDurationText.append(minutes).append(":");

            if (seconds < 10) {
                lastTotalDurationText.append(0);
            }
            lastTotalDurationText.append(seconds);
            lastTotalDuration = totalSeconds;
        }

        formatBuilder.append(lastTotalDurationText);

        if (DEBUG) {
            Log.d(VideoOpTabController.class.getSimpleName(), "formatTime() mLastTotalDurationStr== " + lastTotalDurationText + " result== " + formatBuilder.toString());
        }

        return formatBuilder.toString();
    }

    /**
     * Final teardown. If a VideoPlayStats listener is attached, the first one found receives the
     * counters through statsMap, and the player is then destroyed.
     */
    @Override
    public void onPerformDestroy(boolean urgent) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19030, this, new Object[]{urgent}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        isPrepared = false;
        isCompleted = false;
        hideControls();

        if (mediaControl != null) {
            // Only the first VideoPlayStats found gets the map; any further ones are skipped by
            // the break.
            for (IMediaPlayerListener player : mediaControl.getMediaPlayerListeners()) {
                if (player instanceof VideoPlayStats) {
                    collectStats();
                    ((VideoPlayStats) player).setExtraParams(statsMap);
                    break;
                }
            }

            mediaControl.destroy();
        }
    }

    /**
     * Shows the loading spinner. A load starting while offline is handled as error -1004, which
     * shows the error layer.
     */
    @Override
    public void onLoadStart(int reason) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19031, this, new Object[]{reason}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (loadingBar != null) {
            loadingBar.setVisibility(VISIBLE);
        }

        if (!NetworkUtil.isNetworkConnected(getContext())) {
            onError(-1004, "");
        }
    }

    @Override
    public void onLoadEnd(int reason) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19032, this, new Object[]{reason}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (loadingBar != null) {
            loadingBar.setVisibility(GONE);
        }
    }

    /**
     * A seek starting while offline takes the same error path as onLoadStart.
     */
    @Override
    public void onSeekStart() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19033, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (!NetworkUtil.isNetworkConnected(getContext())) {
            onError(-1004, "");
        }
    }

    /**
     * The centre icon shows the pause graphic while playing and the play graphic while paused.
     */
    @Override
    public void onResumeStart() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19034, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        setIvCenterPlayResource(R.drawable.selector_video_play_pause_center);
    }

    @Override
    public void onMediaPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19035, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        setIvCenterPlayResource(R.drawable.selector_video_center_preview_play);
    }

    /**
     * Called when the player enters or leaves fullscreen; the layout is rebuilt to match.
     */
    @Override
    public void onFullScreenChange(final boolean isFullScreen) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19036, this, new Object[]{isFullScreen}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        boolean controllerVisible = controlLayout.getVisibility() == VISIBLE;
        boolean errorVisible = errorLayout.getVisibility() == VISIBLE;
        boolean trafficVisible = trafficTips.getVisibility() == VISIBLE;
        boolean networkVisible = noNetworkLayout.getVisibility() == VISIBLE;
        // Reinflating replaces every child, and bindViews rebinds all fields to the new views.
        // The four overlay layers therefore have their visibility read first and restored
        // afterwards; no other state of the old views carries over.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(isFullScreen ?
                R.layout.view_video_tab_op_controller_land_v2 : R.layout.view_video_tab_op_controller_v2, this);
        bindViews();

        // showControls restarts the 4-second timer, so restored controls hide again on their own.
        if (controllerVisible)
            showControls();

        //恢复提示框的状态
        if (trafficVisible)
            trafficTips.setVisibility(VISIBLE);

        if (errorVisible)
            errorLayout.setVisibility(VISIBLE);

        if (networkVisible)
            noNetworkLayout.setVisibility(VISIBLE);

        // The next-video tip is hidden when leaving fullscreen.
        if (!isFullScreen)
            hideNextTip();

        // In fullscreen the gesture layer is forced visible. On first use, while the preference is
        // still true, a full-size guide image covers the controller and pauses playback until
        // dismissGuide runs.
        if (isFullScreen) {
            gestureContainer.setVisibility(VISIBLE);
            if (PreferenceUtil.getBoolean(getContext(), "key_player_ui_optimize_guide", true)) {
                ImageView guide = new ImageView(getContext());
                guide.setImageResource(R.mipmap.player_optimize_gestures);
                this.addView(guide, -1, -1);
                guide.setOnClickListener(new OpTabClickListener(this, guide));
                if (mediaControl != null)
                    mediaControl.pause();
            }
        } else {
            // 触发系统跟随亮度
            ScreenBrightnessUtils.setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                    AppHelper.findActivity(getContext()));
            // Leaving fullscreen hands brightness back to the system and resets the gesture
            // baseline, so the next brightness drag starts from 0.5 rather than the last value.
            resetBrightness();
        }
    }

    /**
     * Removes the guide, resumes playback and stores false so the guide is never shown again.
     */
    final void dismissGuide(ImageView guide, View view) {
        removeView(guide);
        if (mediaControl != null)
            mediaControl.start();
        PreferenceUtil.putBoolean(getContext(), "key_player_ui_optimize_guide", false);
    }

    /**
     * Taps toggle the control layer, but only once the player is prepared; before that the tap is
     * only counted. Landscape single taps arrive here too, through TouchGestureListener.
     */
    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19037, this, new Object[]{v}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        playerClickCount++;

        if (controlLayout != null && isPrepared) {
            if (controlLayout.getVisibility() == GONE) {
                showControls();
            } else {
                hideControls();
            }
        }
    }

    /**
     * Never blocks play; only prepare is intercepted.
     */
    @Override
    public boolean interceptPlay(Uri playUri) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19038, this, new Object[]{playUri}, Boolean.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }

        return false;
    }

    /**
     * Returns true to stop the player from preparing. Offline: toast and block. Consent already
     * given, or not on a mobile network: allow. Mobile with toast mode: grant consent, toast,
     * allow. Mobile otherwise: show the traffic layer and block until the user confirms.
     */
    @Override
    public boolean interceptPrepare(Uri playUri) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19039, this, new Object[]{playUri}, Boolean.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        boolean isConnection = NetworkUtil.isNetworkConnected(getContext());
        //未联网时提示并拦截
        if (!isConnection) {
            MsgUtils.showToast(AppHelper.getAppContext(), getResources().getString(R.string.no_network_tips));
            return true;
        }
        // Read fresh because consent is shared through the static flag and may have been granted
        // by another controller.
        trafficAllowed = LruBooleanCache.flag;
        if (trafficAllowed) {
            return false;
        }
        // 移动网络环境
        boolean isMobile = NetworkUtil.isMobileNetwork(AppHelper.getAppContext());
        if (isMobile) {
            //播放是否显示提示,返回为true进入
            ContentSwitch.getInstance();
            if (ContentSwitch.isTrafficToastEnabled()) {
                LruBooleanCache.flag = true;
                String tips = String.format("播放将消耗%s流量", getTrafficUseSize());
                QkToast.show(getContext(), tips);
                return false;
            }
        } else {
            return false;
        }

        // Even when trafficTips is missing, the method still returns true, so the prepare is
        // blocked without a visible prompt.
        if (trafficTips != null) {
            trafficTips.setVisibility(VISIBLE);

            if (noNetworkLayout != null) {
                noNetworkLayout.setVisibility(GONE);
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(GONE);
            }

            TextView tipText = trafficTips.findViewById(R.id.tv_tips);
            Button trafficButton = trafficTips.findViewById(R.id.btn_continuance);
            tipText.setText(String.format("当前不在WIFI环境\n继续播放将消耗大约%s流量", getTrafficUseSize()));
            trafficButton.setOnClickListener(new OpTabAClickListener(this));
            ReportHelper.reportExposure(newsItem.cmd, 610, String.valueOf(newsItem.channelId), newsItem.id);
        }

        return true;
    }

    /**
     * Same consent flow as onContinuePlayClick for the layer shown from interceptPrepare, plus an
     * extra report; the event report here comes after playback is triggered.
     */
    final void onContinuePlayClickAction(View v) {

        // 非wifi环境弹框时，触发播放按钮
        if (!LruBooleanCache.flag) {
            if (ContentSwitch.getInstance().shouldNotifyTrafficPlay()) {
                EventBus.getDefault().post(new VideoFeedHolder());
            }
        }
        trafficTips.setVisibility(GONE);
        ReportHelper.report(2003, 203);
        LruBooleanCache.flag = true;
        if (isPrepared) {
            mediaControl.start();
        } else {
            mediaControl.restartFromLastPosition();
        }

        ReportHelper.reportEvent(newsItem.cmd, 611, String.valueOf(newsItem.channelId), newsItem.id, "{\"type\":\"continue_play_click\"}");
    }

    /**
     * Always null unless the trampoline supplies a value.
     */
    @Override
    public ViewGroup getContainerView() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19041, this, new Object[0], ViewGroup.class);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (ViewGroup) patchResult.result;
            }
        }

        return null;
    }

    /**
     * With rotation-follows-system on, the result is true exactly when auto-rotate is off or its
     * setting cannot be read (treated as 0). Otherwise the result is false only for events below
     * 340 while landscape.
     */
    @Override
    public boolean interceptEvent(int event) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19040, this, new Object[]{event}, Boolean.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }

        if (ContentSwitch.getInstance().isRotationFollowSystem()) {
            int rotate;
            try {
                rotate = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            } catch (Exception e) {
                rotate = 0;
            }
            return rotate == 0;
        }

        return !(event < 340 && isLandscape());
    }

    /**
     * Stored only; nothing shown here reads attachView.
     */
    public void setAttachView(ViewGroup attachView) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19042, this, new Object[]{attachView}, Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        this.attachView = attachView;
    }

    /**
     * Resets the gesture baseline only; the window brightness itself is not changed here.
     */
    public void resetBrightness() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19043, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        brightness = .5f;
    }

    /**
     * showSoundOn and showSoundMute set the same icon on both mute buttons, skipping any that are
     * not bound.
     */
    public void showSoundOn() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19044, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }
        if (null != muteButton) {
            muteButton.setImageResource(R.mipmap.icon_video_sound_open);
        }
        if (null != muteButton2) {
            muteButton2.setImageResource(R.mipmap.icon_video_sound_open);
        }
    }

    public void showSoundMute() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19045, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        if (null != muteButton) {
            muteButton.setImageResource(R.mipmap.icon_video_sound_mute);
        }
        if (null != muteButton2) {
            muteButton2.setImageResource(R.mipmap.icon_video_sound_mute);
        }
    }

    /**
     * Reads the global mute state, then updates both icons and the player so the two cannot
     * disagree.
     */
    private void refreshMuteIcon() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19046, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.callOriginal) {
                return;
            }
        }

        boolean isMuted = PlayerMuteManager.getInstance().isMuted(getContext());
        if (isMuted)
            showSoundMute();
        else showSoundOn();

        if (null != mediaControl) {
            mediaControl.setMute(isMuted);
        }
    }

    /**
     * Shared between the outer controller and TouchGestureListener: the gesture writes it,
     * resetBrightness resets it, and reportSlideEnd compares it with the value at drag start.
     */
    private float brightness = 0.5f;

    /**
     * Inner class so it can read and update the controller's views, player, counters and
     * brightness directly. Each drag fixes one slideMode on its first scroll, applies later
     * scrolls relative to the values captured then, and reportSlideEnd commits or closes the drag
     * on finger-up.
     */
    class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * 0 means no drag in progress; 1 is seek, 2 is volume, 3 is brightness.
         */
        private int slideMode = 0;
        /**
         * Player position in milliseconds when a seek drag began; seekBySlide offsets from it.
         */
        private int startPosition = 0;
        private int startVolume = 0;
        /**
         * Not cleared by reportSlideEnd; every brightness drag overwrites it before use.
         */
        private float startBrightness = 0;

        /**
         * Finishes the current drag. A seek drag is committed here to the position on
         * progressIndexBar; volume and brightness changes were already applied while dragging, so
         * those overlays are only hidden and reported.
         */
        public void reportSlideEnd() {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19064, this, new Object[0], Void.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return;
                }
            }
            switch (slideMode) {
                case 1:
                    if (newsItem != null && mediaControl != null) {
                        ReportHelper.reportEvent(newsItem.cmd
                                , 609
                                , String.valueOf(newsItem.channelId)
                                , newsItem.id
                                , mediaControl.getCurrentPosition() <= progressIndexBar.getProgress()
                                        ? "{\"type\":\"forwards_slide\"}"
                                        : "{\"type\":\"backwards_slide\"}");
                    }

                    if (mediaControl != null) {
                        //滑动时处理seek进度的操作
                        long slideSeekingValue = progressIndexBar.getProgress();
                        // The index bar holds milliseconds, so it can be compared directly with
                        // the player position to choose the counter.
                        if (slideSeekingValue < mediaControl.getCurrentPosition()) {
                            backwardCount++;
                        } else {
                            forwardCount++;
                        }

                        // Like the seek bar, playback is started before seeking, so a paused video
                        // resumes at the target.
                        mediaControl.start();
                        mediaControl.seekTo(slideSeekingValue);
                    }
                    adjustProgressContainer.setVisibility(GONE);
                    break;
                case 2:
                    volumeContainer.setVisibility(GONE);
                    if (newsItem != null)
                        ReportHelper.reportEvent(newsItem.cmd, 609, String.valueOf(newsItem.channelId), newsItem.id, startVolume <= volumeBar.getProgress() ? "{\"type\":\"high_volumecontrol_slide\"}" : "{\"type\":\"low_volumecontrol_slide\"}");
                    break;
                case 3:
                    brightnessContainer.setVisibility(GONE);
                    if (newsItem != null)
                        ReportHelper.reportEvent(newsItem.cmd, 609, String.valueOf(newsItem.channelId), newsItem.id, startBrightness <= brightness ? "{\"type\":\"high_intensitycontrol_slide\"}" : "{\"type\":\"low_intensitycontrol_slide\"}");
                    break;
            }

            // Reset so the next drag picks its mode afresh in onScroll.
            slideMode = 0;
            startPosition = 0;
            startVolume = 0;
        }

        /**
         * Single taps are passed to the controller's onClick, so landscape taps toggle the
         * controls and count as player clicks as well.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19065, this, new Object[]{e}, Boolean.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return (Boolean) patchResult.result;
                }
            }

            onClick(VideoOpTabController.this);
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Double tap toggles play and pause; the report uses the state before the toggle.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19066, this, new Object[]{e}, Boolean.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return (Boolean) patchResult.result;
                }
            }

            if (mediaControl == null)
                return super.onDoubleTap(e);
            boolean isPlaying = mediaControl.isPlaying();
            if (isPlaying) {
                mediaControl.pause();
            } else {
                mediaControl.start();
            }

            if (newsItem != null)
                ReportHelper.reportEvent(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id, isPlaying ? "{\"type\":\"stop_double_click\"}" : "{\"type\":\"play_double_click\"}");

            return super.onDoubleTap(e);
        }

        /**
         * The first scroll of a drag picks the mode: horizontal-dominant (ties included) seeks,
         * vertical on the left half of the screen adjusts brightness, vertical on the right half
         * adjusts volume. Later scrolls use the total offset from the first down event, not the
         * per-step distances.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19067, this, new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, Boolean.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return (Boolean) patchResult.result;
                }
            }

            if (slideMode == 0) {
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    // Without a player the seek mode is not entered and slideMode stays 0, so the
                    // next scroll tries again.
                    if (mediaControl != null) {
                        slideMode = 1;
                        adjustProgressContainer.setVisibility(VISIBLE);
                        hideControls();

                        //记录开始滑动时的播放进度
                        startPosition = (int) mediaControl.getCurrentPosition();
                        //显示时间
                        String sb = String.format("%s/%s", TimeFormatUtil.formatTime(startPosition), TimeFormatUtil.formatTime(totalDuration));
                        SpannableString ss = new SpannableString(sb);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), sb.indexOf('/'), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        progressTimeText.setText(ss);

                        //显示进度指示器
                        progressIndexBar.setMax(totalDuration);
                        progressIndexBar.setProgress(startPosition);
                    }
                } else {
                    if (e1.getX() <= ScreenUtil.getScreenWidth(getContext()) / 2f) {
                        //滑动屏幕左半部分，调节屏幕亮度
                        slideMode = 3;
                        brightnessContainer.setVisibility(VISIBLE);
                        startBrightness = brightness;
                        brightnessBar.setProgress((int) (startBrightness * 100));
                    } else {
                        //滑动屏幕右半部分，调节音量
                        slideMode = 2;
                        volumeContainer.setVisibility(VISIBLE);
                        // The bar is scaled to the music stream's own maximum, so progress equals
                        // the system volume index.
                        volumeBar.setMax(getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                        startVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                        smallVolumeIcon.setImageResource(startVolume <= 0 ? R.mipmap.icon_hand_sound_mute : R.mipmap.icon_hand_sound_small);
                        volumeBar.setProgress(startVolume);
                    }
                }
            } else {
                float dx, dy;
                switch (slideMode) {
                    case 1:
                        dx = e2.getX() - e1.getX();
                        seekBySlide(dx);
                        break;
                    case 2:
                        // e1 minus e2 makes an upward drag positive, which raises volume or
                        // brightness.
                        dy = e1.getY() - e2.getY();
                        adjustVolume(dy);
                        break;
                    case 3:
                        dy = e1.getY() - e2.getY();
                        adjustBrightness(dy);
                        break;
                }
            }

            return true;
        }

        /**
         * Moves only the overlay: target = startPosition + dx * step. With a 150000 ms video (step
         * 60) and a 100 px drag from 10000 ms the target is 16000 ms. Reaching or passing the end
         * pins to totalDuration; negative targets display as 0.
         */
        private void seekBySlide(float dx) {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19068, this, new Object[]{new Float(dx)}, Void.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return;
                }
            }

            int position = (int) (startPosition + dx * getSlideStep());
            if (position >= totalDuration) {
                //快进到结尾
                progressIndexBar.setMax(totalDuration);
                progressIndexBar.setProgress(totalDuration);
                String sb = String.format("%s/%s", TimeFormatUtil.formatTime(totalDuration), TimeFormatUtil.formatTime(totalDuration));
                SpannableString ss = new SpannableString(sb);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), sb.indexOf('/'), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressTimeText.setText(ss);
            } else {
                progressArrow.setImageResource(progressIndexBar.getProgress() < position ? R.mipmap.icon_play_progress_forward : R.mipmap.icon_play_progress_back);
                String sb = String.format("%s/%s", TimeFormatUtil.formatTime(position > 0 ? position : 0), TimeFormatUtil.formatTime(totalDuration));
                SpannableString ss = new SpannableString(sb);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), sb.indexOf('/'), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressTimeText.setText(ss);

                //显示进度指示器
                progressIndexBar.setMax(totalDuration);
                progressIndexBar.setProgress(position <= 0 ? 0 : position);
            }

            //此次滑动暂时不seek,在滑动结束时再确定是否seek
        }

        /**
         * One volume step per 10 px of vertical travel: start 5, dy 47 gives (int) 9.7 = 9.
         * Results at or above the maximum are clamped to it; results at or below zero set 0 and
         * the mute icon. Flags 0 means no system volume UI.
         */
        private void adjustVolume(float dy) {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19069, this, new Object[]{new Float(dy)}, Void.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return;
                }
            }

            int volume = (int) (startVolume + dy / 10);
            int maxVolume = volumeBar.getMax();
            if (volume >= maxVolume) {
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                volumeBar.setProgress(maxVolume);
            } else {
                smallVolumeIcon.setImageResource(volume <= 0 ? R.mipmap.icon_hand_sound_mute : R.mipmap.icon_hand_sound_small);
                volumeBar.setProgress(volume <= 0 ? 0 : volume);
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume <= 0 ? 0 : volume, 0);
            }
        }

        /**
         * 500 px of travel covers the whole 0 to 1 range: start 0.5, dy 100 gives 0.7. Values of 1
         * or more clamp to 1 and values of 0 or less apply 0, but a negative value is stored as is
         * in brightness.
         */
        private void adjustBrightness(float dy) {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19070, this, new Object[]{new Float(dy)}, Void.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return;
                }
            }

            float newBrightness = startBrightness + dy / 500f;
            if (newBrightness >= 1) {
                brightness = 1f;
                ScreenBrightnessUtils.setScreenBrightness(1f, AppHelper.findActivity(getContext()));
                brightnessBar.setProgress(100);
            } else {
                brightness = newBrightness;
                brightnessBar.setProgress(brightness <= 0 ? 0 : (int) (brightness * 100));
                ScreenBrightnessUtils.setScreenBrightness(brightness <= 0 ? 0 : brightness, AppHelper.findActivity(getContext()));
            }
        }

        /**
         * Milliseconds of seek per pixel of drag, growing by 20 for each started minute of
         * duration up to 10 minutes and fixed at 220 beyond, so longer videos can be crossed with
         * a similar drag distance.
         */
        private int getSlideStep() {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(2, 19071, this, new Object[0], Integer.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return (Integer) patchResult.result;
                }
            }

            if (totalDuration <= 60000) {
                return 20;  // 1分钟以内
            } else if (totalDuration <= 120000) {
                return 40;  // 2分钟以内
            } else if (totalDuration <= 180000) {
                return 60;  // 3分钟以内
            } else if (totalDuration <= 240000) {
                return 80;  // 4分钟以内
            } else if (totalDuration <= 300000) {
                return 100;  // 5分钟以内
            } else if (totalDuration <= 360000) {
                return 120;  // 6分钟以内
            } else if (totalDuration <= 420000) {
                return 140;  // 7分钟以内
            } else if (totalDuration <= 480000) {
                return 160;  // 8分钟以内
            } else if (totalDuration <= 540000) {
                return 180;  // 9分钟以内
            } else if (totalDuration <= 600000) {
                return 200;  // 10分钟以内
            } else {
                return 220;  // 10分钟以上
            }
        }
    }

    /**
     * Registered while attached; every mute change reported by PlayerMuteManager refreshes both
     * icons and the player's mute state.
     */
    private final PlayerMuteManager.MuteListener playStateListener = new PlayerMuteManager.MuteListener() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onMuteChanged() {
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 19063, this, new Object[0], Void.TYPE);
                if (patchResult.supported && !patchResult.callOriginal) {
                    return;
                }
            }
            refreshMuteIcon();
        }
    };
}
