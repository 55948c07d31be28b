/*
 * Drives the overlay controls of a recommended-feed video player. It inflates a portrait or
 * landscape layout into itself, binds every view, and reacts to player callbacks (prepare, first
 * frame, progress, pause, error, completion) from the MediaControl passed to setMediaControl.
 * Taps, the seek bar and, in landscape, swipes on the gesture container act on that MediaControl,
 * and the controller counts them so onPerformDestroy can hand the counts to a VideoPlayStats
 * listener. Network and volume changes arrive through EventBus, which is registered only while the
 * view is attached. Most methods first offer the call to a static MethodTrampoline and skip their
 * own body when it reports handled without callOriginal.
 */
package com.norvarel.qukan.content.feed.recommend.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkui.toast.QkToast;
import com.norvarel.qukan.basic.IntHolder;
import com.norvarel.qukan.content.base.service.LruBooleanCache;
import com.norvarel.qukan.content.base.utils.TimeFormatUtil;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.base.widgets.VideoDefinitionPopup;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.template.item.play.PlayerMuteManager;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.feed.videos.VideoFeedMarker;
import com.norvarel.qukan.content.feed.videos.old.VideoPlayStats;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.videodetail.VolumeChangedEvent;
import com.norvarel.qukan.content.videoPlayer.VideoPlayerMarker;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.utils.ScreenBrightnessUtils;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;
import com.norvarel.qukan.videoplayer.core.IMediaPlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;
import com.norvarel.qukan.videoplayer.core.MediaIntercept;
import com.norvarel.qukan.videoplayer.utils.VideoUris;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendVideoController extends BaseVideoController implements
        View.OnClickListener, MediaIntercept {
  /**
   * Checked at the top of most methods. When it is set and returns handled with callOriginal
   * false, the method returns the trampoline's result instead of running its own code.
   */
  public static MethodTrampoline sMethodTrampoline;

  /**
   * Debug flag taken from Lottie's L.DBG. It only gates the Log.d calls in formatTime.
   */
  private static final boolean DEBUG = com.airbnb.lottie.L.DBG;

  ImageView fullScreenBack;
  TextView videoTitle;
  TextView videoTips;
  ImageView centerPlayIcon;
  TextView timeCurrent;
  View bottomController;
  ViewGroup controlHierarchy;
  FrameLayout topControllerLayout;
  SeekBar progressSeekBar;
  ImageButton fullScreenButton;
  NetworkImageView coverImage;
  ViewGroup attachView;
  private AudioManager audioManager;
  /**
   * Pending 4-second auto-hide started by showController. The handle is kept so cancelHideTimer
   * can dispose it before a new one starts or while the seek bar is dragged.
   */
  Disposable hideDisposable = null;
  private View noNetworkLayout;
  private View errorLayout;
  private boolean isVideoReady; //视频是否准备好
  private VideoDefinitionPopup definitionPopup;
  private View nextTip;
  private TextView nextVideoTitle;
  private NetworkImageView nextImageCover;
  private boolean isCompleted; //记录播放状态，
  /**
   * True while the user drags progressSeekBar, so updatePlayDuration stops moving the thumb under
   * the finger. The bottom progress bar still updates during the drag.
   */
  private boolean isSeeking;
  /**
   * Brightness level in 0..1 that brightness swipes start from. Swipes update it, and
   * resetBrightness puts it back to 0.5 when full screen is left.
   */
  private float brightness = 0.5F;
  /**
   * Last IntHolder value handled by onEventMainThread. It starts at -1, so the first event is
   * never treated as a repeat.
   */
  private int lastEventState = -1;
  private ProgressBar bottomProgress;
  /**
   * Cache key for formatTime: the total duration whose text is held in lastTotalDurationStr. The
   * total part of the text is rebuilt only when the duration changes.
   */
  private long lastTotalDuration;
  private StringBuilder lastTotalDurationStr;
  private boolean nonWifiTipShown;

  private ImageView muteButton;
  private TextView definitionText;

  private View gestureContainer;
  private View adjustProgressContainer;
  private ImageView progressArrow;
  private TextView progressTimeText;
  private ProgressBar progressIndex;
  /**
   * Duration in milliseconds, narrowed to int and captured in onFirstFrameStart. The seek preview,
   * gesture seeking and getProgressStep all compute from it, so they see 0 until the first frame.
   */
  private int videoDuration;
  private View volumeContainer;
  private ProgressBar volumeProgress;
  private ImageView smallVolumeIcon;
  private View brightnessContainer;
  private ProgressBar brightnessProgress;

  /**
   * Volume saved when onMuteClick mutes and restored when it unmutes. A value of 0 or less means
   * nothing was saved.
   */
  private int savedVolume;
  /**
   * Interaction counters kept in fields rather than views, so they survive the view rebuild in
   * onFullScreenChange. fillStatsParams copies them into statsParams.
   */
  private int fullScreenClickCount;
  private int playerClickCount;
  private int centerActionCount;
  private int forwardCount;
  private int backwardCount;
  private NewsItemModel newsItem;
  /**
   * Extra parameters handed to the VideoPlayStats listener in onPerformDestroy. The same map
   * instance is reused and its entries are overwritten on each fill.
   */
  private Map<String, Object> statsParams = new HashMap<>();

  /**
   * Title text size in dp, recomputed in bindViews from the home page font size preference.
   */
  private float titleFontSize;

  /**
   * Convenience constructor with no XML attributes.
   */
  public RecommendVideoController(@NonNull Context context) {
    this(context, null);
  }

  /**
   * The layout is chosen from the activity's requested orientation when the view is constructed.
   * onFullScreenChange later swaps it for the layout matching the full-screen state.
   */
  public RecommendVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(isLandscape() ? R.layout.view_recommend_video_controller_land
            : R.layout.view_recommend_video_controller, this);
    bindViews();
  }

  /**
   * Copies the five interaction counters into statsParams under their report keys. It runs just
   * before the map is handed to VideoPlayStats.
   */
  private void fillStatsParams() {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17518,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }

    if (statsParams != null) {
      statsParams.put("full_screen_click", fullScreenClickCount);
      statsParams.put("player_click", playerClickCount);
      statsParams.put("center_action_num", centerActionCount);
      statsParams.put("forward_num", forwardCount);
      statsParams.put("backward_num", backwardCount);
    }
  }

  /**
   * Reads the orientation the hosting activity requested, not the current configuration. It
   * returns true only for landscape or reverse landscape, and false when no activity is found.
   */
  public boolean isLandscape() {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17519,
              this, new Object[]{}, boolean.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (boolean) trampolineResult.result;
      }
    }

    Activity activity = AppHelper.findActivity(getContext());
    return activity != null && (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
  }

  /**
   * Created lazily from the application context and cached in audioManager. bindViews reaches this
   * through getStreamVolume, which fills the field that onMuteClick and the volume swipe read
   * directly.
   */
  private AudioManager getAudioManager() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17520,
              this, new Object[]{}, AudioManager.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (AudioManager) trampolineResult.result;
      }
    }

    if (null == audioManager) {
      audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
    return audioManager;
  }

  /**
   * Current STREAM_MUSIC volume. The icon logic treats 0 as muted.
   */
  private int getStreamVolume() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17521,
              this, new Object[]{}, int.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (int) trampolineResult.result;
      }
    }
    return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  /**
   * Looks up every view of the freshly inflated layout and wires its listeners. It runs from the
   * constructor and again after each layout swap, so it must not rely on earlier view references.
   */
  private void bindViews() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17522,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }

    coverImage = findViewById(R.id.img_cover);
    fullScreenBack = findViewById(R.id.full_screen_back);
    videoTitle = findViewById(R.id.video_title);

    // The stored font level, default 1, is mapped to a dp size by FeedUrlUtils so the title
    // follows the feed's font setting.
    titleFontSize = FeedUrlUtils.getTextSizeForLevel((int) PreferenceUtil.getValue(getContext(), "field_home_page_font_size", 1));
    videoTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);

    topControllerLayout = findViewById(R.id.fl_video_controller_top);
    videoTips = findViewById(R.id.video_tips);
    errorLayout = findViewById(R.id.video_error_layout);
    centerPlayIcon = findViewById(R.id.iv_center_play);
    timeCurrent = findViewById(R.id.time_current);
    fullScreenButton = findViewById(R.id.fullscreen);
    bottomController = findViewById(R.id.rl_video_controller_bottom);
    controlHierarchy = findViewById(R.id.control_hierarchy);
    progressSeekBar = findViewById(R.id.media_controller_progress);
    nextTip = findViewById(R.id.next_tip);
    nextVideoTitle = findViewById(R.id.next_video_title);
    nextImageCover = findViewById(R.id.next_image_cover);
    noNetworkLayout = findViewById(R.id.video_no_network_layout);
    bottomProgress = findViewById(R.id.play_bottom_progress);
    bottomProgress.setVisibility(VISIBLE);

    // The retry button inside the error layout and a tap anywhere on the no-network layout both
    // lead back to playback.
    errorLayout.findViewById(R.id.btn_continuance).setOnClickListener(this::onContinueClick);
    noNetworkLayout.setOnClickListener(this::onNetworkRetryClick);

    // Reapplies the title to the new videoTitle view after a rebuild. At construction newsItem is
    // still null, so this returns without doing anything.
    setNewsItem(newsItem);

    setOnClickListener(this);
    centerPlayIcon.setOnClickListener(this::onCenterPlayClick);
    setIvCenterPlayResource(R.drawable.selector_rec_video_play_pause_center);
    // Only some layouts contain the back arrow, hence the null check.
    if (fullScreenBack != null) {
      fullScreenBack.setOnClickListener(this::onFullScreenBackClick);
    }
    fullScreenButton.setOnClickListener(this::onFullScreenClick);
    progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

    // mediaControl is null during the constructor. After a full-screen rebuild this block restores
    // the time text (only once the video is ready) and sets the center icon to match whether the
    // player is playing.
    if (mediaControl != null) {
      if (isVideoReady) {
        updatePlayDuration(mediaControl.getCurrentPosition(), mediaControl.getDuration());
      }
      setIvCenterPlayResource(mediaControl.isPlaying() ? R.drawable.selector_rec_video_play_pause_center :
              R.drawable.selector_rec_video_center_preview_play);
    }
    muteButton = findViewById(R.id.btn_mute);
    // The mute icon follows the live system volume rather than PlayerMuteManager.
    muteButton.setImageResource(getStreamVolume() == 0 ? R.mipmap.icon_recommend_video_sound_mute :
            R.mipmap.icon_recommend_video_sound_open);
    definitionText = findViewById(R.id.tv_definition);
    gestureContainer = findViewById(R.id.ll_gesture_container);
    adjustProgressContainer = findViewById(R.id.ll_adjust_progress_container);
    progressArrow = findViewById(R.id.iv_progress_arrow);
    progressTimeText = findViewById(R.id.tv_time1);
    progressIndex = findViewById(R.id.pb_progress_index);
    volumeContainer = findViewById(R.id.ll_volume_container);
    volumeProgress = findViewById(R.id.pb_volume);
    smallVolumeIcon = findViewById(R.id.iv_small_volume);
    brightnessContainer = findViewById(R.id.ll_brightness_container);
    brightnessProgress = findViewById(R.id.pb_brightness);
    muteButton.setOnClickListener(this::onMuteClick);
    if (gestureContainer != null) {
      // Swipe gestures work only in landscape. In portrait the listener returns false, so touches
      // fall through to the controller's own click handling.
      gestureContainer.setOnTouchListener(new View.OnTouchListener() {

        public static MethodTrampoline sMethodTrampoline;

        private GestureDetector gestureDetector;

        private VideoGestureListener gestureListener;


        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (sMethodTrampoline != null) {

            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17577,
                    this, new Object[]{v, event}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
              return (boolean) trampolineResult.result;
            }
          }
          if (!isLandscape()) {
            return false;
          }
          // The detector and its listener are built on the first landscape touch and reused for
          // later touches on this container.
          if (null == gestureDetector) {
            gestureListener = new VideoGestureListener();
            gestureDetector = new GestureDetector(getContext(), gestureListener);
          }
          // endGesture runs on finger lift before the detector sees the event. This commits the
          // seek, volume or brightness change and resets the mode before the next gesture begins.
          if (event.getAction() == MotionEvent.ACTION_UP) {
            gestureListener.endGesture();
          }
          gestureDetector.onTouchEvent(event);
          // In landscape every event is consumed, so single taps reach onClick only through
          // onSingleTapConfirmed.
          return true;
        }
      });
    }

    updateDefinitionText();
  }

  /**
   * Restarts from the last position rather than resuming, because onError has cleared
   * isVideoReady.
   */
  final void onContinueClick(View v) {
    if (mediaControl != null) {
      mediaControl.restartFromLastPosition();
    }
  }

  /**
   * With a connection, a video that already reached onPrepared or its first frame resumes with
   * start; otherwise playback restarts from its last position. Without a connection only a toast
   * is shown.
   */
  final void onNetworkRetryClick(View v) {
    if (NetworkUtil.isNetworkConnected(getContext())) {
      if (mediaControl != null) {
        if (isVideoReady) {
          mediaControl.start();
        } else {
          mediaControl.restartFromLastPosition();
        }
      }
    } else {
      QkToast.show(App.get(), "当前没有网络");
    }
  }

  /**
   * Toggles play and pause from the center icon, counts the tap in center_action_num and reports
   * the direction. The icon itself changes later, in onResumeStart or onMediaPause.
   */
  final void onCenterPlayClick(View v) {
    centerActionCount++;
    if (mediaControl != null) {
      if (mediaControl.isPlaying()) {
        mediaControl.pause();
        if (newsItem != null) {
          ReportHelper.reportAction(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id,
                  "{\"type\":\"stop_middle\"}");
        }
      } else {
        mediaControl.start();
        if (newsItem != null) {
          ReportHelper.reportAction(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id,
                  "{\"type\":\"play_middle\"}");
        }
      }
    }
  }

  /**
   * Makes the same enterFullScreen call as the full-screen button and reports it as a quit click.
   */
  final void onFullScreenBackClick(View v) {
    if (mediaControl != null) {
      mediaControl.enterFullScreen();
      if (newsItem != null) {
        ReportHelper.reportAction(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id,
                "{\"type\":\"quit_fullscreen_click\"}");
      }
    }
  }

  /**
   * The report type is chosen from isFullScreen before enterFullScreen runs, so it names the
   * change being requested.
   */
  final void onFullScreenClick(View v) {
    fullScreenClickCount++;
    if (mediaControl != null) {

      if (newsItem != null) {
        ReportHelper.reportAction(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id,
                !mediaControl.isFullScreen() ? "{\"type\":\"expand_fullscreen_click\"}" : "{\"type\":\"quit_fullscreen_click\"}");
      }

      mediaControl.enterFullScreen();
    }
  }

  /**
   * Relies on audioManager having been set by bindViews. Unmuting restores savedVolume, or half
   * the maximum when nothing was saved: with a maximum of 15 and savedVolume 0 it sets 7. Muting
   * stores the current volume first and then sets 0. Both branches update the icon and
   * PlayerMuteManager.
   */
  final void onMuteClick(View v) {
    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    if (volume == 0) {
      int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      int restoreVolume = savedVolume <= 0 ? maxVolume / 2 : savedVolume;
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, restoreVolume, 0);
      muteButton.setImageResource(R.mipmap.icon_recommend_video_sound_open);
      PlayerMuteManager.getInstance().setMuted(getContext(), false);
    } else {
      savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
      muteButton.setImageResource(R.mipmap.icon_recommend_video_sound_mute);
      PlayerMuteManager.getInstance().setMuted(getContext(), true);
    }

    // The toggle is reported as true when the stream had sound before the click, which is when
    // this click muted it.
    if (newsItem != null) {
      ReportHelper.reportToggle(newsItem.cmd, 607, String.valueOf(newsItem.channelId), newsItem.id, !(volume == 0));
    }
  }

  /**
   * Does nothing when the icon view is not bound yet. Any failure while setting the drawable is
   * printed rather than thrown.
   */
  private void setIvCenterPlayResource(@DrawableRes int res) {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17523,
              this, new Object[]{res}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }

    if (null == centerPlayIcon) {
      return;
    }
    try {
      centerPlayIcon.setImageResource(res);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 17524,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }

    super.onAttachedToWindow();
    EventBus.getDefault().register(this);
  }

  public void hideNextTip() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17526,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }

    if (nextTip != null) {
      nextTip.setVisibility(GONE);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 17527,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }

    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Keeps the mute icon in step with volume changes made outside this controller, on the main
   * thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSystemVolumeChangeEvent(VolumeChangedEvent event) {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17528,
              this, new Object[]{event}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }

    if (event.volume == 0) {
      showMuteIcon();
    } else {
      showSoundOnIcon();
    }
  }

  /**
   * Returns the size of the low-definition variant. It returns "2M" when there is no item, no
   * video info or no low-definition entry; otherwise it returns ld.size as stored.
   */
  public String getTrafficUseSize() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17529,
              this, new Object[]{}, String.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (String) trampolineResult.result;
      }
    }

    if (newsItem == null || newsItem.videoInfo == null) {
      return "2M";
    }
    VideoInfoModel ld = newsItem.videoInfo.getLd();
    if (ld == null) {
      return "2M";
    }
    return ld.size;
  }

  /**
   * Handles network state events. They are ignored after completion until startPrepare or
   * onPerformDestroy clears isCompleted, and also when the value equals the last one handled, so
   * each change is acted on once.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(IntHolder holder) {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17530,
              this, new Object[]{holder}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }

    if (isCompleted) {
      return;
    }
    if (holder.getValue() == lastEventState) {  //防止数据重复处理
      return;
    }

    lastEventState = holder.getValue();

    // Value 2 shows the no-network overlay and pauses. Any other value first clears a visible
    // no-network overlay: a ready video resumes, otherwise restartFromLastPosition is called. Only when that
    // overlay was not showing can value 3 raise the non-WIFI toast.
    if (lastEventState == 2) {
      showNetworkError();
    } else if (noNetworkLayout.getVisibility() == View.VISIBLE && mediaControl != null) {
      noNetworkLayout.setVisibility(GONE);
      if (isVideoReady) {
        mediaControl.start();
      } else {
        mediaControl.restartFromLastPosition();
      }
    } else {
      // The shared LruBooleanCache flag makes the non-WIFI toast appear only once across
      // controllers. Once it is set, value 3 is ignored without any feedback.
      nonWifiTipShown = LruBooleanCache.nonWifiTipShown;
      if (nonWifiTipShown) {
        return;
      }
      if (holder.getValue() == 3) {
        QkToast.show(App.get(), "您当前处于非WIFI环节\n请注意流量消耗");
        LruBooleanCache.nonWifiTipShown = true;
      }
    }
  }

  /**
   * Replaces the error overlay with the no-network overlay and pauses, so only one of the two
   * overlays shows at a time.
   */
  private void showNetworkError() {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17531,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    errorLayout.setVisibility(GONE);
    noNetworkLayout.setVisibility(VISIBLE);

    if (mediaControl != null) {
      mediaControl.pause();
    }
  }

  /**
   * Stores the player, shows the cover when an item is already known, and registers this
   * controller as the player's MediaIntercept. The argument must not be null because it is
   * dereferenced.
   */
  @Override
  public void setMediaControl(MediaControl mediaControl) {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17532,
              this, new Object[]{mediaControl}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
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
    nonWifiTipShown = LruBooleanCache.nonWifiTipShown;
    updateDefinitionText();
  }

  /**
   * Sets the definition label. With the CDN switch on and a CDN definition other than -1, the
   * label comes from VideoCdn2Util.isHighDefinition. Otherwise it is the first key, in insertion
   * order, whose URL path equals the path of the current play URI. When nothing matches, the label
   * keeps its old text.
   */
  private void updateDefinitionText() {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17533,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (mediaControl == null) {
      return;
    }
    if (ContentSwitch.isVideoCdnEnabled()) {
      Logger.d("haoran", getClass().getSimpleName() + "<---className,VideoCDN2Util.getDefinition()=" + VideoCdn2Util.getDefinition());
      if (-1 != VideoCdn2Util.getDefinition()) {
        if (definitionText != null) {
          definitionText.setText(VideoCdn2Util.isHighDefinition() ? "高清" : "流畅");
        }
      } else {
        // Example: with two labels mapped to two URLs and the player on the second URL, the loop
        // skips the first key and shows the second.
        LinkedHashMap<String, String> definitionData = mediaControl.getDefinitionData();
        if (definitionData != null) {
          for (String key : definitionData.keySet()) {
            String definital = definitionData.get(key);
            if (!TextUtils.equals(definital, VideoUris.getPathFromUri(mediaControl.getPlayUri()))) {
              continue;
            }
            if (definitionText != null) {
              definitionText.setText(key);
            }
            break;
          }
        }
      }
    } else {
      LinkedHashMap<String, String> definitionData = mediaControl.getDefinitionData();
      if (definitionData != null) {
        for (String key : definitionData.keySet()) {
          String definital = definitionData.get(key);
          if (!TextUtils.equals(definital, VideoUris.getPathFromUri(mediaControl.getPlayUri()))) {
            continue;
          }
          if (definitionText != null) {
            definitionText.setText(key);
          }
          break;
        }
      }
    }
    // The listener is reattached on each call because bindViews may have created a new
    // definitionText view.
    if (definitionText != null) {
      definitionText.setOnClickListener(this::onDefinitionClick);
    }
  }

  /**
   * Does nothing unless the video has both an ld and an hd variant. A tap while the popup is
   * showing dismisses it. Otherwise a new popup opens with 1 preselected when the label currently
   * reads "高清", and 2 for any other text.
   */
  final void onDefinitionClick(View v) {
    VideoModel videoModel = newsItem == null ? null : newsItem.videoInfo;
    if (videoModel == null || videoModel.ld == null || videoModel.hd == null) {
      return;
    }
    if (definitionPopup != null && definitionPopup.isShowing()) {
      definitionPopup.dismiss();
      definitionPopup = null;
    } else {
      definitionPopup = new VideoDefinitionPopup();
      definitionPopup.show(getContext(), definitionText.getText().toString().equals("高清") ? 1 : 2);
      definitionPopup.setOnDefinitionSelectedListener(grade -> onDefinitionSelected(videoModel, grade));
      definitionPopup.showAsDropDown(definitionText, -ScreenUtil.dp2px(4.f), 0);
    }
  }

  /**
   * Grade 1 selects "高清" and every other grade selects "流畅". The label changes even when the
   * matching variant is missing, but setDefinition is called only when that variant exists.
   */
  final void onDefinitionSelected(VideoModel videoModel, int onGrade) {
    if (mediaControl == null) {
      return;
    }
    switch (onGrade) {
      case 1:
        definitionText.setText("高清");
        if (videoModel.hd != null && mediaControl != null) {
          mediaControl.setDefinition("高清");
        }
        break;
      default:
        definitionText.setText("流畅");
        if (videoModel.ld != null && mediaControl != null) {
          mediaControl.setDefinition("流畅");
        }
    }

    if (newsItem != null) {
      ReportHelper.reportAction(newsItem.cmd, 608, String.valueOf(newsItem.channelId), newsItem.id,
              onGrade == 1 ? "{\"type\":\"720P_click\"}" : "{\"type\":\"360P_click\"}");
    }
  }

  /**
   * A tap on the player (forwarded by the gesture layer) counts toward player_click and shows or
   * hides the controls.
   */
  @Override
  public void onClick(View v) {
    playerClickCount++;
    if (isControllerVisible()) {
      hideController();
    } else {
      showController();
    }
  }

  /**
   * Cancels any pending auto-hide before scheduling a fresh 4-second one, so repeated calls keep a
   * single timer. mediaControl must be set, because the center icon reads it without a null check.
   */
  public void showController() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17534,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    cancelHideTimer();
    if (!isLandscape()) {
      // In portrait the feed is notified with a VideoFeedMarker event; hideController posts
      // VideoPlayerMarker for the opposite change.
      EventBus.getDefault().post(new VideoFeedMarker());
    }
    if (null != getOnHiddenChangeListener()) {
      getOnHiddenChangeListener().onHiddenChanged(false);
    }
    controlHierarchy.setVisibility(View.VISIBLE);
    setIvCenterPlayResource(mediaControl.isPlaying() ? R.drawable.selector_rec_video_play_pause_center :
            R.drawable.selector_rec_video_center_preview_play);
    // The thin bottom progress bar and the full controls are shown alternately, never together.
    bottomProgress.setVisibility(GONE);

    hideDisposable = Observable.timer(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onHideTimer);
  }

  /**
   * Timer callback. observeOn makes it run on the main thread.
   */
  final void onHideTimer(Long t) throws Exception {
    hideController();
  }

  /**
   * Only the visibility of controlHierarchy decides this; the gesture and error layouts are not
   * considered.
   */
  public boolean isControllerVisible() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17535,
              this, new Object[]{}, boolean.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (boolean) trampolineResult.result;
      }
    }
    return controlHierarchy.getVisibility() == View.VISIBLE;
  }

  /**
   * Hides the controls and any open definition popup and brings back the bottom progress bar. It
   * does not dispose hideDisposable, so a pending timer still calls it later.
   */
  private void hideController() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17536,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (controlHierarchy != null) {
      controlHierarchy.setVisibility(View.GONE);
    }
    if (definitionPopup != null && definitionPopup.isShowing()) {
      definitionPopup.dismiss();
      definitionPopup = null;
    }
    bottomProgress.setVisibility(VISIBLE);
    if (!isLandscape()) {
      EventBus.getDefault().post(new VideoPlayerMarker());
    }
    if (null != getOnHiddenChangeListener()) {
      getOnHiddenChangeListener().onHiddenChanged(true);
    }
  }

  /**
   * Disposing the handle and setting it to null lets showController and seek drags restart or stop
   * the auto-hide countdown.
   */
  private void cancelHideTimer() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17537,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (hideDisposable != null) {
      hideDisposable.dispose();
      hideDisposable = null;
    }
  }

  /**
   * A null item is stored too, which clears the current item, but the title is left unchanged. A
   * non-null item updates the title when the title view exists.
   */
  public void setNewsItem(NewsItemModel newsItem) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17538,
              this, new Object[]{newsItem}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    this.newsItem = newsItem;
    if (null == this.newsItem) {
      return;
    }
    if (videoTitle != null) {
      setTitle(newsItem);
    }
  }

  /**
   * Uses the first cover URL, or an empty string when the cover array is null, empty or starts
   * with null. The cover is made visible over the video.
   */
  private void showCover() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17539,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (newsItem == null) {
      return;
    }

    String cover = "";
    if (newsItem.getCover() != null && newsItem.getCover().length != 0) {
      cover = newsItem.getCover()[0];
      if (cover == null) {
        cover = "";
      }
    }
    coverImage.setVisibility(View.VISIBLE);
    coverImage.noDefaultLoadImage().setImage(cover);

  }

  /**
   * Called once the first frame is on screen.
   */
  private void hideCover() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17540,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    coverImage.setVisibility(View.GONE);
  }

  public void setTitle(@NonNull NewsItemModel item) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17541,
              this, new Object[]{item}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (videoTitle != null) {
      videoTitle.setText(item.title);
    }
  }

  /**
   * Does no work beyond the trampoline check; views are bound in bindViews instead.
   */
  @Override
  public void initViews() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17542,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
  }

  /**
   * Buffering progress is read from getBufferPercentage in updatePlayDuration instead of here.
   */
  @Override
  public void onBufferingUpdate(int percent) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17543,
              this, new Object[]{percent}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
  }

  /**
   * Marks completion, which makes onEventMainThread ignore network events, and brings the cover
   * back over the last frame.
   */
  @Override
  public void onCompletion() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17544,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    isCompleted = true;
    showCover();
    hideNextTip();
  }

  @Override
  public void onError(int errCode, String msg) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17545,
              this, new Object[]{errCode, msg}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    // The error code is only logged; every code gets the same error overlay.
    Logger.d("zhou", "errCode-->" + errCode);
    // Clearing isVideoReady makes both retry handlers call restartFromLastPosition instead of start. The controls
    // are hidden first so they do not cover the error layout.
    isVideoReady = false;
    if (mediaControl != null) {
      mediaControl.pause();
    }

    if (errorLayout != null) {
      hideController();
      errorLayout.setVisibility(VISIBLE);
    }
  }

  /**
   * Caches the duration for gesture seeking and shows the time at once instead of waiting for the
   * next progress tick. mediaControl is read without a guard on the last line, so it must be set
   * by this point.
   */
  @Override
  public void onFirstFrameStart(long visibleFrameStart) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17546,
              this, new Object[]{visibleFrameStart}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (mediaControl != null) {
      videoDuration = (int) mediaControl.getDuration();
      if (progressIndex != null) {
        progressIndex.setMax(videoDuration);
      }
    }
    isVideoReady = true;
    hideCover();
    updatePlayDuration(mediaControl.getCurrentPosition(), mediaControl.getDuration());
  }

  @Override
  public void onPrepared() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17547,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    // Marking the video ready lets the network retry paths call start instead of
    // restartFromLastPosition.
    isVideoReady = true;
  }

  /**
   * Both bars show percent of the duration: 30000 ms of 120000 ms gives 25. While the total is 0
   * or less, no bar moves, which avoids dividing by zero; the time text is still set.
   */
  @Override
  public void updatePlayDuration(long currentPositionMs, long totalDurationMs) {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17548,
              this, new Object[]{currentPositionMs, totalDurationMs}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (timeCurrent != null) {
      timeCurrent.setText(formatTime(currentPositionMs, totalDurationMs));
    }
    if (totalDurationMs > 0) {
      long pos = currentPositionMs * 100 / totalDurationMs;
      if (!isSeeking) {
        progressSeekBar.setProgress((int) pos);
        progressSeekBar.setSecondaryProgress(mediaControl.getBufferPercentage());
      }
      bottomProgress.setProgress((int) pos);
    }
  }

  /**
   * A new source clears readiness and completion and removes both error overlays left over from
   * the previous one.
   */
  @Override
  public void startPrepare(Uri videoUri) {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17549,
              this, new Object[]{videoUri}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    isVideoReady = false;
    isCompleted = false;
    if (errorLayout != null) {
      errorLayout.setVisibility(GONE);
    }
    if (noNetworkLayout != null) {
      noNetworkLayout.setVisibility(GONE);
    }
  }

  /**
   * Formats as [h:]mm:ss/[h:]mm:ss, showing hours only when they are nonzero. Example: 75000 ms of
   * 3725000 ms gives "01:15/", then 3725 s is 1 h, 2 min and 5 s, so the result is
   * "01:15/1:02:05".
   */
  private String formatTime(long currentPosition, long duration) {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17550,
              this, new Object[]{currentPosition, duration}, String.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (String) trampolineResult.result;
      }
    }
    StringBuilder result = new StringBuilder();
    if (DEBUG) {
      Log.d("RecVideoController", "formatTime() mLastTotalDuration== " + lastTotalDuration + " totalDuration== " + duration);
    }
    long second = currentPosition / 1000;
    long seconds = second % 60;
    long minutes = second / 60 % 60;
    long hours = second / 3600;
    if (hours > 0) {
      result.append(hours).append(":");
    }
    if (minutes < 10) {
      result.append(0);
    }
    result.append(minutes).append(":");
    if (seconds < 10) {
      result.append(0);
    }
    result.append(seconds).append("/");
    // 优化总的时间显示长度，也就是判断 总长度 是否变化，没变化则缓存，不做额外的String操作
    if (lastTotalDuration != duration) {
      lastTotalDurationStr = new StringBuilder();
      second = duration / 1000;
      seconds = second % 60;
      minutes = second / 60 % 60;
      hours = second / 3600;
      if (hours > 0) {
        lastTotalDurationStr.append(hours).append(":");
      }
      if (minutes < 10) {
        lastTotalDurationStr.append(0);
      }
      lastTotalDurationStr.append(minutes).append(":");
      if (seconds < 10) {
        lastTotalDurationStr.append(0);
      }
      lastTotalDurationStr.append(seconds);
      lastTotalDuration = duration;
    }
    result.append(lastTotalDurationStr);
    if (DEBUG) {
      Log.d("RecVideoController", "formatTime() mLastTotalDurationStr== " + lastTotalDurationStr + " result== " + result.toString());
    }
    return result.toString();
  }

  /**
   * Resets state, hides the controls, hands the counters to the player's first VideoPlayStats
   * listener and leaves full screen.
   */
  @Override
  public void onPerformDestroy(boolean keyBackFlag) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17551,
              this, new Object[]{keyBackFlag}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    isVideoReady = false;
    isCompleted = false;
    hideController();
    if (mediaControl != null) {
      for (IMediaPlayerListener listener : mediaControl.getMediaPlayerListeners()) {
        if (listener instanceof VideoPlayStats) {
          // fillStatsParams refreshes statsParams just before the map is passed on. Only the first
          // matching listener receives it.
          fillStatsParams();
          ((VideoPlayStats) listener).setExtraParams(statsParams);
          break;
        }
      }
      mediaControl.exitFullScreen();
    }
  }

  /**
   * A load started with no connection takes the same error path as a player error, with code
   * -1004.
   */
  @Override
  public void onLoadStart(int type) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17552,
              this, new Object[]{type}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (!NetworkUtil.isNetworkConnected(getContext())) {
      onError(-1004, "");
    }
  }

  @Override
  public void onLoadEnd(int type) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17553,
              this, new Object[]{type}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
  }

  /**
   * Runs the same connection check as onLoadStart when a seek begins.
   */
  @Override
  public void onSeekStart() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17554,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }

    if (!NetworkUtil.isNetworkConnected(getContext())) {
      onError(-1004, "");
    }
  }

  /**
   * Resume and pause change only the center icon. These callbacks keep the icon in step after
   * onCenterPlayClick or a double tap.
   */
  @Override
  public void onResumeStart() {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17555,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    setIvCenterPlayResource(R.drawable.selector_rec_video_play_pause_center);
  }

  @Override
  public void onMediaPause() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17556,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    setIvCenterPlayResource(R.drawable.selector_rec_video_center_preview_play);
  }

  /**
   * Rebuilds the view tree with the layout for the new mode. The visibility of the controls and of
   * both error overlays is read before removeAllViews and reapplied after bindViews, because the
   * new views start with their layout defaults.
   */
  @Override
  public void onFullScreenChange(boolean isFullScreen) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17557,
              this, new Object[]{isFullScreen}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    boolean isShowController = controlHierarchy.getVisibility() == VISIBLE;
    boolean isShowError = errorLayout.getVisibility() == VISIBLE;
    boolean isShowNetError = noNetworkLayout.getVisibility() == VISIBLE;

    removeAllViews();

    LayoutInflater.from(getContext()).inflate(isFullScreen ? R.layout.view_recommend_video_controller_land :
            R.layout.view_recommend_video_controller, this);
    bindViews();
    if (isShowController) {
      // showController also starts a new auto-hide timer.
      showController();
    }

    if (isShowError) {
      errorLayout.setVisibility(VISIBLE);
    }

    if (isShowNetError) {
      noNetworkLayout.setVisibility(VISIBLE);
    }

    if (!isFullScreen) {
      hideNextTip();
    }

    if (isFullScreen) {
      gestureContainer.setVisibility(VISIBLE);
      // The gesture guide appears on entering full screen while the preference is still true. It
      // covers the player and pauses playback until it is tapped.
      if (PreferenceUtil.getBoolean(getContext(), "key_player_ui_optimize_guide", true)) {   //新功能提示
        final ImageView guide = new ImageView(getContext());
        guide.setImageResource(R.mipmap.player_optimize_gestures);
        addView(guide, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        guide.setOnClickListener(v -> dismissGuide(guide, v));
        if (mediaControl != null) mediaControl.pause();
      }
    } else {
      // Leaving full screen passes -1 to ScreenBrightnessUtils and resets the stored brightness to
      // 0.5 for the next swipe session.
      ScreenBrightnessUtils.setScreenBrightness(-1.0F, AppHelper.findActivity(getContext()));
      resetBrightness();
    }
  }

  /**
   * Removes the guide, resumes playback and stores false so the guide is not shown again.
   */
  final void dismissGuide(ImageView guide, View v) {
    removeView(guide);
    if (mediaControl != null) mediaControl.start();
    PreferenceUtil.putBoolean(getContext(), "key_player_ui_optimize_guide", false);
  }

  /**
   * Listener for the 0..100 percent seek bar. It previews the target time while the user drags and
   * seeks on release.
   */
  private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

    public static MethodTrampoline sMethodTrampoline;

    // Maps the percent to milliseconds for the preview. Example: at 50 on a 200000 ms video the
    // target is 100000 ms. The arrow points forward if the preview bar was below that, and the
    // text reads "01:40/03:20" with the part from the slash onward greyed. While videoDuration is
    // still 0, every value takes the first branch.
    @Override
    public void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
      if (sMethodTrampoline != null) {

        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17578,
                this, new Object[]{seekBar, newProgress, fromUser}, void.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return;
        }
      }
      if (mediaControl == null) {
        return;
      }
      if (newProgress >= videoDuration) {
        if (progressIndex != null) {
          progressIndex.setProgress(videoDuration);
        }
        if (progressTimeText != null) {
          String timeFormat = formatTime(videoDuration, videoDuration);
          SpannableString spannableString = new SpannableString(timeFormat);
          spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), timeFormat.indexOf('/'), timeFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          progressTimeText.setText(spannableString);
        }
        return;
      }
      if (progressArrow != null) {
        progressArrow.setImageResource(progressIndex.getProgress() < videoDuration * newProgress / 100 ? R.mipmap.icon_play_progress_forward : R.mipmap.icon_play_progress_back);
      }
      if (progressTimeText != null) {
        String timeFormat = formatTime(videoDuration * newProgress / 100, videoDuration);
        SpannableString spannableString = new SpannableString(timeFormat);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), timeFormat.indexOf('/'), timeFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressTimeText.setText(spannableString);
      }
      if (progressIndex != null) {
        progressIndex.setProgress(newProgress * videoDuration / 100);
      }
    }

    // Stops the auto-hide so the controls stay up during the drag, and sets isSeeking. It also
    // swaps the center icon for the progress preview, seeded with the current position.
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      if (sMethodTrampoline != null) {
        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17579,
                this, new Object[]{seekBar}, void.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return;
        }
      }
      cancelHideTimer();
      isSeeking = true;
      if (adjustProgressContainer != null) {
        int currentPosition = (int) mediaControl.getCurrentPosition();
        String timeFormat = String.format("%s/%s", TimeFormatUtil.formatMillis(currentPosition), TimeFormatUtil.formatMillis(videoDuration));
        SpannableString spannableString = new SpannableString(timeFormat);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), timeFormat.indexOf('/'), timeFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressTimeText.setText(spannableString);
        progressIndex.setMax(videoDuration);
        progressIndex.setProgress(currentPosition);
        adjustProgressContainer.setVisibility(VISIBLE);
        centerPlayIcon.setVisibility(GONE);
      }
    }

    // Seeks on release. Example: progress 40 on a 250000 ms video gives a target of 100000 ms. A
    // target below the current position counts as backward and anything else as forward. start
    // runs before seekTo, and showController then restarts the 4-second hide.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      if (sMethodTrampoline != null) {
        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17580,
                this, new Object[]{seekBar}, void.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return;
        }
      }
      if (adjustProgressContainer != null) {
        adjustProgressContainer.setVisibility(GONE);
      }
      centerPlayIcon.setVisibility(VISIBLE);
      isSeeking = false;
      if (mediaControl != null) {
        long to = seekBar.getProgress() * mediaControl.getDuration() / 100;

        if (newsItem != null) {
          ReportHelper.reportAction(newsItem.cmd, 606, String.valueOf(newsItem.channelId), newsItem.id,
                  mediaControl.getCurrentPosition() < to ? "{\"type\":\"forwards_play_drag\"}" :
                          "{\"type\":\"backwards_play_drag\"}");
        }

        if (to < mediaControl.getCurrentPosition()) {
          backwardCount++;
        } else {
          forwardCount++;
        }

        mediaControl.start();
        mediaControl.seekTo(to);
      }
      showController();
    }
  };

  @Override
  public boolean interceptPrepare(Uri playUri) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17560,
              this, new Object[]{playUri}, boolean.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (boolean) trampolineResult.result;
      }
    }
    // Without a connection this is the only path that returns true, after the no-network toast.
    // Every other path returns false. The non-WIFI toast is shown once, shared through
    // LruBooleanCache, when NetworkUtil.isMobileNetwork reports true.
    if (!NetworkUtil.isNetworkConnected(getContext())) {
      QkToast.show(App.get(), getResources().getString(R.string.no_network_tips));
      return true;
    }

    nonWifiTipShown = LruBooleanCache.nonWifiTipShown;
    if (nonWifiTipShown) {
      return false;
    }
    if (NetworkUtil.isMobileNetwork(App.get())) {
      QkToast.show(App.get(), "您当前处于非WIFI环节\n请注意流量消耗");
      LruBooleanCache.nonWifiTipShown = true;
      return false;
    }
    return false;
  }

  /**
   * Never blocks playback on its own; it returns false unless the trampoline answers.
   */
  @Override
  public boolean interceptPlay(Uri playUri) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17559,
              this, new Object[]{playUri}, boolean.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (boolean) trampolineResult.result;
      }
    }
    return false;
  }

  /**
   * When rotation follows the system setting, returns true exactly when auto-rotate is off,
   * including when the setting cannot be read and the value stays 0. Otherwise it returns true for
   * an orientation of 340 degrees or more, or whenever the activity did not request landscape.
   */
  @Override
  public boolean interceptEvent(int orientation) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17561,
              this, new Object[]{orientation}, boolean.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (boolean) trampolineResult.result;
      }
    }
    if (ContentSwitch.getInstance().isRotationFollowSystem()) {
      int accelerometer_rotation = 0;
      try {
        accelerometer_rotation = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
      } catch (Exception e) {
        // Settings.System.ACCELEROMETER_ROTATION key没找到，返回 0
      }
      return accelerometer_rotation == 0;
    }

    return orientation >= 340 || !isLandscape();
  }

  /**
   * Returns null unless the trampoline supplies a view.
   */
  @Override
  public ViewGroup getContainerView() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17562,
              this, new Object[]{}, ViewGroup.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return (ViewGroup) trampolineResult.result;
      }
    }
    return null;
  }

  public void setAttachView(ViewGroup attachView) {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17563,
              this, new Object[]{attachView}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    this.attachView = attachView;
  }

  /**
   * Called when full screen is left, so the next brightness swipe starts from 0.5.
   */
  public void resetBrightness() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17564,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    brightness = 0.5F;
  }

  /**
   * Null-safe icon switch used by onSystemVolumeChangeEvent; showMuteIcon is its counterpart.
   */
  public void showSoundOnIcon() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17565,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (muteButton != null) {
      muteButton.setImageResource(R.mipmap.icon_recommend_video_sound_open);
    }
  }

  public void showMuteIcon() {
    if (sMethodTrampoline != null) {

      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17566,
              this, new Object[]{}, void.class);
      if (trampolineResult.handled && !trampolineResult.callOriginal) {
        return;
      }
    }
    if (muteButton != null) {
      muteButton.setImageResource(R.mipmap.icon_recommend_video_sound_mute);
    }
  }

  /**
   * Handles landscape swipes. The first scroll of a gesture fixes gestureMode: mostly horizontal
   * movement seeks (1, only when a player is set), vertical movement on the left half of the
   * screen changes brightness (3), and on the right half changes volume (2). Later scrolls adjust
   * that one quantity from its starting value, and endGesture commits and resets on finger lift.
   */
  class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * 0 means no gesture is in progress; 1, 2 and 3 are seek, volume and brightness.
     */
    private int gestureMode = 0;
    private int startPosition = 0;
    private int startVolume = 0;
    private float startBrightness = 0;

    /**
     * For a seek, jumps to the preview bar's position and resumes, counting the seek as backward
     * when the target is before the current position. For volume and brightness only the overlay
     * is hidden, because those changes were applied live. Each mode reports its direction.
     */
    public void endGesture() {
      if (sMethodTrampoline != null) {

        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17581,
                this, new Object[]{}, void.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return;
        }
      }
      switch (gestureMode) {
        case 1:
          if (newsItem != null && mediaControl != null) {
            ReportHelper.reportAction(newsItem.cmd, 609, String.valueOf(newsItem.channelId), newsItem.id,
                    mediaControl.getCurrentPosition() <= progressIndex.getProgress() ?
                            "{\"type\":\"forwards_slide\"}" : "{\"type\":\"backwards_slide\"}");
          }

          if (mediaControl != null) {
            long to = progressIndex.getProgress();
            if (to < mediaControl.getCurrentPosition()) {
              backwardCount++;
            } else {
              forwardCount++;
            }
            mediaControl.start();
            mediaControl.seekTo(to);
          }
          adjustProgressContainer.setVisibility(GONE);
          break;
        case 2:
          volumeContainer.setVisibility(GONE);

          if (newsItem != null) {
            ReportHelper.reportAction(newsItem.cmd, 609, String.valueOf(newsItem.channelId), newsItem.id,
                    startVolume <= volumeProgress.getProgress() ? "{\"type\":\"high_volumecontrol_slide\"}"
                    : "{\"type\":\"low_volumecontrol_slide\"}");
          }
          break;
        case 3:
          brightnessContainer.setVisibility(GONE);

          if (newsItem != null) {
            ReportHelper.reportAction(newsItem.cmd, 609, String.valueOf(newsItem.channelId), newsItem.id,
                    startBrightness <= brightness ? "{\"type\":\"high_intensitycontrol_slide\"}"
                    : "{\"type\":\"low_intensitycontrol_slide\"}");
          }
          break;
      }
      // Clearing the mode makes the next gesture's first scroll choose again. The seek and volume
      // start values are cleared as well.
      gestureMode = 0;
      startPosition = 0;
      startVolume = 0;
    }

    /**
     * A single tap not followed by a second tap on the gesture area behaves like a tap on the
     * controller.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (sMethodTrampoline != null) {

        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17582,
                this, new Object[]{e}, boolean.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return (boolean) trampolineResult.result;
        }
      }
      onClick(RecommendVideoController.this);
      return super.onSingleTapConfirmed(e);
    }

    /**
     * A double tap toggles playback and reports the direction. Without a player it only defers to
     * the base class.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      if (sMethodTrampoline != null) {

        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17583,
                this, new Object[]{e}, boolean.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return (boolean) trampolineResult.result;
        }
      }
      if (mediaControl == null) {
        return super.onDoubleTap(e);
      }
      boolean isPlaying = mediaControl.isPlaying();
      if (isPlaying) {
        mediaControl.pause();
      } else {
        mediaControl.start();
      }

      if (newsItem != null) {
        ReportHelper.reportAction(newsItem.cmd, 605, String.valueOf(newsItem.channelId), newsItem.id,
                isPlaying ? "{\"type\":\"stop_double_click\"}" : "{\"type\":\"play_double_click\"}");
      }
      return super.onDoubleTap(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (sMethodTrampoline != null) {
        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17584,
                this, new Object[]{e1, e2, distanceX, distanceY}, boolean.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return (boolean) trampolineResult.result;
        }
      }
      // distanceX and distanceY are compared only on the first scroll, to choose the mode. Later
      // scrolls use the total offset between the down event e1 and the current event e2.
      if (gestureMode == 0) {
        if (Math.abs(distanceX) >= Math.abs(distanceY)) {
          if (mediaControl != null) {
            gestureMode = 1;
            adjustProgressContainer.setVisibility(VISIBLE);
            hideController();
            int currentPosition = (int) mediaControl.getCurrentPosition();
            startPosition = currentPosition;
            String timeFormat = String.format("%s/%s", TimeFormatUtil.formatMillis(currentPosition), TimeFormatUtil.formatMillis(videoDuration));
            SpannableString spannableString = new SpannableString(timeFormat);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), timeFormat.indexOf('/'), timeFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressTimeText.setText(spannableString);
            progressIndex.setMax(videoDuration);
            progressIndex.setProgress(currentPosition);
          }
        } else if (e1.getX() <= ScreenUtil.getScreenWidth(getContext()) / 2.0F) {
          gestureMode = 3;
          brightnessContainer.setVisibility(VISIBLE);
          startBrightness = brightness;
          brightnessProgress.setProgress((int) (startBrightness * 100));
        } else {
          gestureMode = 2;
          volumeContainer.setVisibility(VISIBLE);
          volumeProgress.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
          int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
          startVolume = streamVolume;
          smallVolumeIcon.setImageResource(streamVolume <= 0 ? R.mipmap.icon_hand_sound_mute : R.mipmap.icon_hand_sound_small);
          volumeProgress.setProgress(streamVolume);
        }
      } else {
        switch (gestureMode) {
          case 1:
            // The seek offset is horizontal and positive to the right. The volume and brightness
            // offsets are vertical and positive when the finger moves up.
            adjustProgress(e2.getX() - e1.getX());
            break;
          case 2:
            adjustVolume(e1.getY() - e2.getY());
            break;
          case 3:
            adjustBrightness(e1.getY() - e2.getY());
            break;
        }
      }
      return true;
    }

    /**
     * Target = startPosition + distance × step, in ms. Example: a 150000 ms video has step 60, so
     * starting at 30000 ms and dragging 200 px right gives 42000 ms. At or past the end the
     * preview is pinned at the duration, and below 0 it shows 0. Only the preview changes here;
     * endGesture performs the seek.
     */
    private void adjustProgress(float distance) {
      if (sMethodTrampoline != null) {

        TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17585,
                this, new Object[]{distance}, void.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return;
        }
      }
      int newProgress = (int) (startPosition + distance * getProgressStep());

      if (newProgress >= videoDuration) {
        progressIndex.setMax(videoDuration);
        progressIndex.setProgress(videoDuration);
        String timeFormat = String.format("%s/%s", TimeFormatUtil.formatMillis(videoDuration), TimeFormatUtil.formatMillis(videoDuration));
        SpannableString spannableString = new SpannableString(timeFormat);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), timeFormat.indexOf('/'), timeFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressTimeText.setText(spannableString);
        return;
      }
      progressArrow.setImageResource(progressIndex.getProgress() < newProgress ? R.mipmap.icon_play_progress_forward : R.mipmap.icon_play_progress_back);

      String timeFormat = String.format("%s/%s", TimeFormatUtil.formatMillis(newProgress > 0 ? newProgress : 0), TimeFormatUtil.formatMillis(videoDuration));
      SpannableString spannableString = new SpannableString(timeFormat);
      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), timeFormat.indexOf('/'), timeFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      progressTimeText.setText(spannableString);
      progressIndex.setMax(videoDuration);
      progressIndex.setProgress(newProgress <= 0 ? 0 : newProgress);
    }

    /**
     * One volume step per 10 px of upward drag from startVolume: starting at 5, a 55 px drag up
     * gives 10 after 10.5 is truncated. At or above the maximum the stream is set to the maximum.
     * Below 0 it is set to 0 and both icons show mute.
     */
    private void adjustVolume(float distance) {
      if (sMethodTrampoline != null) {

        TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17586,
                this, new Object[]{distance}, void.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return;
        }
      }
      int newVolume = (int) (startVolume + distance / 10);
      int maxVolume = volumeProgress.getMax();
      if (newVolume >= maxVolume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        volumeProgress.setProgress(maxVolume);
        return;
      }

      muteButton.setImageResource(newVolume <= 0 ? R.mipmap.icon_recommend_video_sound_mute : R.mipmap.icon_recommend_video_sound_open);
      smallVolumeIcon.setImageResource(newVolume <= 0 ? R.mipmap.icon_recommend_video_sound_mute : R.mipmap.icon_recommend_hand_sound_small);
      volumeProgress.setProgress(newVolume <= 0 ? 0 : newVolume);
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume <= 0 ? 0 : newVolume, 0);
    }

    /**
     * 500 px of upward drag spans the full 0..1 range: from 0.5, a 100 px drag up gives 0.7 and
     * the bar shows 70. Values at or above 1 are capped at 1. Below 0 the window is given 0, while
     * the stored brightness keeps the negative value.
     */
    private void adjustBrightness(float distance) {
      if (sMethodTrampoline != null) {

        TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17587,
                this, new Object[]{distance}, void.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return;
        }
      }
      float newBrightness = startBrightness + distance / 500.0F;
      if (newBrightness >= 1.0F) {
        brightness = 1.0F;
        ScreenBrightnessUtils.setScreenBrightness(1.0F, AppHelper.findActivity(getContext()));
        brightnessProgress.setProgress(100);
        return;
      }
      brightness = newBrightness;
      brightnessProgress.setProgress(brightness <= 0 ? 0 : (int) (brightness * 100));
      ScreenBrightnessUtils.setScreenBrightness(brightness <= 0 ? 0 : brightness, AppHelper.findActivity(getContext()));
    }

    /**
     * Milliseconds of seek per pixel, growing by 20 for each started minute of duration up to ten
     * minutes. 60000 ms or less gives 20, 150000 ms gives 60, and anything over 600000 ms gives
     * 220.
     */
    private int getProgressStep() {
      if (sMethodTrampoline != null) {

        TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17588,
                this, new Object[]{}, int.class);
        if (trampolineResult.handled && !trampolineResult.callOriginal) {
          return (int) trampolineResult.result;
        }
      }
      if (videoDuration <= 60000) {
        return 20;
      }
      if (videoDuration <= 120000) {
        return 40;
      }
      if (videoDuration <= 180000) {
        return 60;
      }
      if (videoDuration <= 240000) {
        return 80;
      }
      if (videoDuration <= 300000) {
        return 100;
      }
      if (videoDuration <= 360000) {
        return 120;
      }
      if (videoDuration <= 420000) {
        return 140;
      }
      if (videoDuration <= 480000) {
        return 160;
      }
      if (videoDuration <= 540000) {
        return 180;
      }
      if (videoDuration <= 600000) {
        return 200;
      }
      return 220;
    }
  }
}
