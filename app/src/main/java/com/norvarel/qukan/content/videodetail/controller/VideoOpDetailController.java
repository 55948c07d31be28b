/*
 * Implements the on-screen controls for a detail-page video player: play/pause, previous/next, a
 * seek bar with time labels, a definition picker, a "next video" tip, an error/retry panel and
 * non-Wi-Fi traffic warnings. A MediaControl drives it by calling back into onPrepared,
 * updatePlayDuration, onCompletion, onError and the load and pause hooks. The same object also
 * answers that player's MediaIntercept queries before prepare and for events. State shared across
 * these paths includes the prepared, seeking and playComplete flags, the static LruBooleanCache
 * flag and the current video list and index. setMediaControl must run before any path that
 * dereferences mediaControl without a null check, such as showControls and updateNavButtons.
 */
package com.norvarel.qukan.content.videodetail.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.norvarel.platform.log.Logger;
import com.norvarel.qkui.toast.QkToast;
import com.norvarel.qukan.basic.IntHolder;
import com.norvarel.qukan.content.base.service.LruBooleanCache;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.content.base.widgets.VideoDefinitionPopup;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoInfoModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.content.newsdetail.recommend.RecommendEvent;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.utils.ContentUtils;
import com.norvarel.qukan.content.videodetail.event.VideoDetailEvent;
import com.norvarel.qukan.content.videodetail.listener.AutoPlayListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;
import com.norvarel.qukan.videoplayer.core.MediaControl;
import com.norvarel.qukan.videoplayer.core.MediaIntercept;
import com.norvarel.qukan.videoplayer.utils.VideoUris;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One view acts both as the player's controller and as its MediaIntercept; setMediaControl
 * registers it in the second role. The whole child layout is inflated again whenever full-screen
 * mode changes.
 */
public class VideoOpDetailController extends BaseVideoController implements View.OnClickListener,
        MediaIntercept {
    /**
     * Gates every Log.d call in the class, so the debug strings are only built when it is true.
     */
    private static final boolean debug = com.airbnb.lottie.L.DBG;

    /**
     * Static, so it is shared by every instance. When it is non-null, most methods ask it first.
     * If it reports intercepted without callOriginal, the method returns at once, with
     * result.value for methods that return a value.
     */
    public static MethodTrampoline sMethodTrampoline;

    ImageView fullScreenBack;

    TextView titleView;

    FrameLayout topControllerLayout;

    TextView tipsView;

    ImageView centerPlayButton;

    ImageView centerPreviousButton;

    ImageView centerNextButton;

    TextView currentTimeView;

    TextView currentTimePosView;

    SeekBar seekBar;

    ImageButton fullScreenButton;

    ViewGroup controlHierarchy;

    ViewStub trafficTipsStub;

    ViewGroup nextPlayTipsLayout;

    TextView nextPlayTipsView;

    TextView cancelAutoPlayView;

    ViewStub errorLayoutStub;

    ProgressBar loadingProgress;

    /**
     * Shown while the full control panel is hidden, and hidden while it is shown; showControls and
     * hideControls swap the two.
     */
    private ProgressBar bottomProgress;//底部的小progressbar

    /**
     * Bound to the center button in initViews. A playing video pauses, and the hide timer stops so
     * the controls stay up. A finished video replays and hides the controls at once. Any other
     * state resumes and starts the five-second auto-hide.
     */
    void onPlayPauseClick(View view) {
        if (mediaControl == null) {
            return;
        }
        if (debug) {
            Log.d(VideoOpDetailController.class.getSimpleName(), "configViews() isPlaying()== " + mediaControl.isPlaying()
                    + " isPlayComplete()== " + mediaControl.isPlayComplete());
        }
        if (mediaControl.isPlaying()) {
            mediaControl.pause();
            cancelHideTimer();
        } else if (mediaControl.isPlayComplete()) {
            mediaControl.replay();
            scheduleAutoHide(false);
        } else {
            mediaControl.resume();
            scheduleAutoHide(true);
        }
    }

    /**
     * Both are inflated lazily from ViewStubs and stay null until first needed. initViews resets
     * errorLayout to null because a fresh layout brings a fresh stub.
     */
    private View trafficTipsView, errorLayout;
    private View retryButton;
    private TextView definitionView;
    /**
     * Holds the popup only while it is open. It is nulled on dismiss, so a non-null, showing popup
     * means the next label click closes it.
     */
    private VideoDefinitionPopup definitionPopup;

    /**
     * A ViewStub can inflate only once. This runs only while errorLayout is null, and the stub
     * reference comes from the latest initViews call.
     */
    private void inflateErrorLayout() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21237, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (errorLayoutStub == null) return;
        errorLayout = errorLayoutStub.inflate();
        retryButton = errorLayout.findViewById(R.id.btn_retry_play);
        retryButton.setOnClickListener(this);
    }

    /**
     * Inflates on first use, so callers need not check whether the panel exists yet.
     */
    private void showErrorLayout() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21238, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (errorLayout == null) {
            inflateErrorLayout();
        }
        errorLayout.setVisibility(VISIBLE);
    }

    private void hideErrorLayout() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21239, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only full-screen mode shows the definition label; refreshControlVisibility and
     * onFullScreenChange pass the full-screen state here.
     */
    private void setDefinitionVisible(boolean visible) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21240, this, new Object[]{new Boolean(visible)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (definitionView != null) {
            definitionView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Sets the definition label and attaches its click handler. With the bugfix switch off, or
     * when VideoCdn2Util.getDefinition() returns -1, the label is the map key whose URL path
     * equals the current play URI's path. Map iteration stops at the first match, in the map's
     * insertion order. If nothing matches, the label keeps its previous text. Otherwise the label
     * comes straight from VideoCdn2Util.isHighDefinition().
     */
    private void updateDefinitionText() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21241, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (mediaControl == null) return;
        if (ContentSwitch.isContentFullscreenChangeDefinitionBugfixEnabled()) {
            Logger.debug("orla", getClass().getSimpleName() + "<-----className,VideoCDN2Util.getDefinition()-->" + VideoCdn2Util.getDefinition());
            // -1 sends this branch to the same URI-matching lookup used when the switch is off.
            if (-1 == VideoCdn2Util.getDefinition()) {
                LinkedHashMap<String, String> definitionData = mediaControl.getDefinitionData();

                if (definitionData != null) {
                    Iterator<String> definitionIterator = definitionData.keySet().iterator();

                    while (definitionIterator.hasNext()) {
                        String definition = definitionIterator.next();

                        if (TextUtils.equals(definitionData.get(definition), VideoUris.getPathFromUri(mediaControl.getPlayUri()))) {
                            if (definitionView != null) {
                                definitionView.setText(definition);
                            }

                            break;
                        }
                    }
                }
            } else {
                if (definitionView != null) {
                    definitionView.setText(VideoCdn2Util.isHighDefinition() ? "高清" : "流畅");
                }
            }
        } else {
            LinkedHashMap<String, String> definitionData = mediaControl.getDefinitionData();

            if (definitionData != null) {
                Iterator<String> definitionIterator = definitionData.keySet().iterator();

                while (definitionIterator.hasNext()) {
                    String definition = definitionIterator.next();

                    if (TextUtils.equals(definitionData.get(definition), VideoUris.getPathFromUri(mediaControl.getPlayUri()))) {
                        if (definitionView != null) {
                            definitionView.setText(definition);
                        }

                        break;
                    }
                }
            }
        }
        if (definitionView != null) {
            // A click either closes an open popup or opens a new one. Nothing happens unless the
            // item carries both an ld and an hd entry, so the picker always has two choices.
            definitionView.setOnClickListener(v -> {
                VideoModel videoInfo = newsItem == null ? null : newsItem.videoInfo;

                if (videoInfo == null || videoInfo.ld == null || videoInfo.hd == null) {
                    return;
                }

                if (definitionPopup != null && definitionPopup.isShowing()) {
                    definitionPopup.dismiss();
                    definitionPopup = null;
                } else {
                    definitionPopup = new VideoDefinitionPopup();
                    // The popup's preselected option is 1 when the label currently reads the
                    // high-definition text, and 2 for anything else.
                    definitionPopup.show(getContext(), definitionView.getText().toString().equals("高清") ? 1 : 2);
                    // Selection 1 switches to the high-definition label and stream. Any other
                    // value switches to the smooth one. Each pick is reported with a 720P or 360P
                    // click type when a news item is set.
                    definitionPopup.setOnDefinitionSelectedListener(definition -> {
                        if (mediaControl == null) {
                            return;
                        }
                        if (definition == 1) {
                            definitionView.setText("高清");
                            if (videoInfo.hd != null) {
                                if (mediaControl != null) {
                                    mediaControl.switchDefinition("高清");
                                }
                            }
                        } else {
                            definitionView.setText("流畅");
                            if (videoInfo.ld != null) {
                                if (mediaControl != null) {
                                    mediaControl.switchDefinition("流畅");
                                }
                            }
                        }
                        if (newsItem != null) {
                            ReportHelper.reportCodeAndTwoExtras(2002, 608,
                                    String.valueOf(newsItem.channelId), newsItem.id, definition == 1 ? "{\"type\":\"720P_click\"}" : "{\"type\":\"360P_click\"}");
                        }
                    });
                    // Anchored under the label and shifted 4 dp to the left.
                    definitionPopup.showAsDropDown(definitionView, -ScreenUtil.dp2pxNoContext(4), 0);
                }
            });
        }
    }

    /**
     * Runs when the controls hide and on detach, so an open popup never outlives its anchor.
     */
    private void dismissDefinitionPopup() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21242, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (definitionPopup != null && definitionPopup.isShowing()) {
            definitionPopup.dismiss();
            definitionPopup = null;
        }
    }

    /**
     * The seek bar works in thousandths of the video length, because initViews sets its max to
     * 1000. Progress 250 on a 200000 ms video maps to 200000 * 250 / 1000 = 50000 ms.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 21305, this, new Object[]{seekBar, new Integer(progress), new Boolean(fromUser)}, void.class);
                if (result.intercepted && !result.callOriginal) return;
            }
            if (currentTimeView == null || mediaControl == null) return;
            // The first label gets the formatted total length; the second gets the position under
            // the thumb. For progress 250 on 200000 ms, that is 50000 ms, shown as "00:50".
            currentTimeView.setText(formatDurationCached(mediaControl.getDuration() * (long) progress / 1000, mediaControl.getDuration()));
            currentTimePosView.setText(formatDuration((long) progress * mediaControl.getDuration() / 1000, mediaControl.getDuration()));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 21306, this, new Object[]{seekBar}, void.class);
                if (result.intercepted && !result.callOriginal) return;
            }
            // Setting seeking stops updatePlayDuration from moving the thumb while the user drags
            // it. The hide timer is cancelled so the panel cannot vanish mid-drag.
            cancelHideTimer();
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 21307, this, new Object[]{seekBar}, void.class);
                if (result.intercepted && !result.callOriginal) return;
            }
            Logger.verbose("wendel", "onStopTrackingTouch--seekBarProgress:" + seekBar.getProgress());
            if (mediaControl != null) {
                // Resume comes before seekTo, so a paused video starts playing from the chosen
                // point. Progress 500 on a 60000 ms video seeks to 30000 ms.
                mediaControl.resume();
                mediaControl.seekTo(seekBar.getProgress() * mediaControl.getDuration() / 1000);
            }
            seeking = false;
            // Restarts the five-second auto-hide that was cancelled when the drag began.
            showControls();
        }
    };

    /**
     * Set in onPrepared and cleared in startPrepare and onPerformDestroy. Traffic-tip buttons use
     * it to choose resume (prepared) or reload (not prepared), and a tap on the view toggles
     * controls only while it is true.
     */
    private boolean prepared;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean seeking;
    /**
     * Set by onCompletion and cleared by startPrepare and onPerformDestroy. While it is true,
     * IntHolder events are ignored, and interceptEvent returns true in auto-fullscreen mode.
     */
    private boolean playComplete;
    // Only true when user confirm watching video when play from non-wifi
    private boolean trafficConfirmed;
    //显示流量tips的弹窗
    private boolean trafficTipShownOnce;

    /**
     * The pending auto-hide subscription. cancelHideTimer disposes it and nulls it, so a stale
     * timer cannot hide freshly shown controls.
     */
    io.reactivex.disposables.Disposable hideTimerDisposable = null;

    /**
     * Makes the "will play" view report fire once per controller instance rather than on every
     * progress tick inside the tip window.
     */
    private boolean willPlayTipsShown;
    private boolean boldTitle;
    /**
     * Starts true in the constructor. The cancel button and setIsContinuePlay(false) clear it, and
     * showNextPlayTips does nothing while it is false.
     */
    private boolean continuePlay;
    private List<NewsItemModel> videoList;
    private NewsItemModel newsItem;
    /**
     * Index into videoList of the playing item. Never negative after setVideoList; hasPrevious and
     * hasNext, and the previous/next lookups, are all measured from it.
     */
    private int currentIndex;
    private AutoPlayListener itemClickListener;

    /**
     * The last IntHolder value handled. Starting at -1 lets the first event through; repeats of
     * the same value are then dropped.
     */
    private int endTipTimeout = -1;
    /**
     * Optional size text for the non-Wi-Fi overlay in onEventMainThread; an empty value falls back
     * to "2MB".
     */
    private String videoSize;
    /**
     * Set once the one-third-remaining event is posted, so updatePlayDuration posts
     * VideoDetailEvent at most once per controller.
     */
    private boolean endTipSent;

    /**
     * Read once when the instance is built. When false, both nav setters force GONE whatever
     * visibility they are given.
     */
    private final boolean previousNextEnabled = !ContentSwitch.getInstance().isForcedOff();

    public VideoOpDetailController(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout into this view before initViews looks up the children by id.
     */
    public VideoOpDetailController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        continuePlay = true;
        LayoutInflater.from(context).inflate(R.layout.view_video_detail_op_controller, this);
        initViews();
    }

    /**
     * Looks up every child view and wires its listeners. It also applies the saved title font
     * settings and then syncs the widgets with mediaControl. It runs from the constructor and
     * again after each full-screen change, so it must cope with no mediaControl attached yet.
     */
    @Override
    public void initViews() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21236, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (ContentSwitch.getInstance().isAutoPlayEnabled()) {
            // The bold-title preference is only read when auto-play is enabled; otherwise
            // boldTitle keeps its earlier value, false at first.
            boldTitle = (int) PreferenceUtil.getValue(getContext(), "field_home_page_font_thickness", 1) == 1;
        }
        fullScreenBack = (ImageView) findViewById(R.id.full_screen_back);
        titleView = (TextView) findViewById(R.id.video_title);
        topControllerLayout = (FrameLayout) findViewById(R.id.fl_video_controller_top);
        tipsView = (TextView) findViewById(R.id.video_tips);
        centerPlayButton = (ImageView) findViewById(R.id.iv_center_play);
        centerPreviousButton = (ImageView) findViewById(R.id.iv_center_previous);
        centerNextButton = (ImageView) findViewById(R.id.iv_center_next);
        definitionView = (TextView) findViewById(R.id.tv_definition);
        currentTimeView = (TextView) findViewById(R.id.time_current);
        currentTimePosView = (TextView) findViewById(R.id.time_current_pos);
        fullScreenButton = (ImageButton) findViewById(R.id.fullscreen);
        controlHierarchy = (ViewGroup) findViewById(R.id.control_hierarchy);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        seekBar = (SeekBar) findViewById(R.id.media_controller_progress);
        trafficTipsStub = (ViewStub) findViewById(R.id.sub_traffic_tips);
        nextPlayTipsLayout = (ViewGroup) findViewById(R.id.next_play_tips_layout);
        // These two are looked up inside the tips layout rather than the root, so
        // nextPlayTipsLayout must exist in the inflated layout.
        nextPlayTipsView = (TextView) nextPlayTipsLayout.findViewById(R.id.next_play_tips);
        cancelAutoPlayView = (TextView) nextPlayTipsLayout.findViewById(R.id.cancel_auto_play);
        errorLayoutStub = (ViewStub) findViewById(R.id.stub_video_error_layout);
        bottomProgress = (ProgressBar) findViewById(R.id.play_bottom_progress);
        bottomProgress.setVisibility(View.VISIBLE);
        titleView.getPaint().setFakeBoldText(boldTitle);
        int fontSize = (int) PreferenceUtil.getValue(getContext(), "field_home_page_font_size", 1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ContentUtils.getFontSize(fontSize));
        // Drops any reference to an error panel from a previous inflation; showErrorLayout will
        // inflate the new stub on demand.
        errorLayout = null;
        // Reapplies the current item's title and control visibility to the fresh views. When no
        // item is set yet, setNewsItem returns without doing anything.
        setNewsItem(newsItem);
        // The seek bar works in thousandths; the seek listener and updatePlayDuration both rely on
        // this scale.
        seekBar.setMax(1000);
        seekBar.setPadding(ScreenUtil.dp2px(getContext(), 14), ScreenUtil.dp2px(getContext(), 5), ScreenUtil.dp2px(getContext(), 14),
                ScreenUtil.dp2px(getContext(), 5));
        centerPreviousButton.setOnClickListener(this);
        centerNextButton.setOnClickListener(this);
        cancelAutoPlayView.setOnClickListener(this);
        // The root view is itself a click target; onClick uses it to toggle the control panel.
        setOnClickListener(this);
        centerPlayButton.setOnClickListener(this::onPlayPauseClick);
        // Starts with the pause icon; the block below switches it to play when the attached player
        // is not playing.
        centerPlayButton.setImageResource(R.drawable.selector_video_detail_pause);
        fullScreenBack.setOnClickListener(v -> {
            if (mediaControl != null) {
                mediaControl.toggleFullScreen();
            }
        });
        fullScreenButton.setOnClickListener(v -> {
            if (mediaControl != null) {
                mediaControl.toggleFullScreen();
            }
        });
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        if (mediaControl != null) {
            topControllerLayout.setVisibility(mediaControl.isFullScreen() ? VISIBLE : View.GONE);
            // Before onPrepared the duration is not used, so progress is only redrawn for a
            // prepared video.
            if (prepared) {
                updatePlayDuration(mediaControl.getCurrentPosition(), mediaControl.getDuration());
            }
            if (mediaControl.isFullScreen()) {
                titleView.setVisibility(VISIBLE);
                fullScreenButton.setBackgroundResource(R.mipmap.icon_video_fullpage_reduction);
            } else {
                titleView.setVisibility(GONE);
                fullScreenButton.setBackgroundResource(R.mipmap.icon_video_fullpage);
            }

            if (mediaControl.isPlaying()) {
                if (centerPlayButton != null) {
                    centerPlayButton.setImageResource(R.drawable.selector_video_detail_pause);
                }
            } else {
                if (centerPlayButton != null) {
                    centerPlayButton.setImageResource(R.drawable.selector_video_details_play);
                }
            }
        } else {
            topControllerLayout.setVisibility(View.GONE);
        }
        // Runs last so the definition label reflects the current URI even after a full-screen
        // re-inflation.
        updateDefinitionText();
    }

    @Override protected void onAttachedToWindow() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 21243, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        super.onAttachedToWindow();
        // Registration lasts only while attached; onEventMainThread receives IntHolder events in
        // this window.
        EventBus.getDefault().register(this);
    }

    @Override protected void onDetachedFromWindow() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 21244, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        super.onDetachedFromWindow();
        // Unregisters and closes any open definition popup, which would otherwise stay anchored to
        // a detached view.
        EventBus.getDefault().unregister(this);
        dismissDefinitionPopup();
    }

    public void setVideoSize(String videoSize) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21245, this, new Object[]{videoSize}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        this.videoSize = videoSize;
    }

    /**
     * Reacts to posted IntHolder values on the main thread. Value 2 shows a no-network toast.
     * Value 3 shows the traffic warning unless the shared flag is already set. Value 1 clears
     * whatever hideTrafficTips finds visible. Nothing happens after playback completes or when the
     * value repeats the last one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder value) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21246, this, new Object[]{value}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (playComplete) {
            return;
        }
        if (value.getValue() == endTipTimeout) {
            return;
        }
        endTipTimeout = value.getValue();
        if (endTipTimeout == 2) {
            QkToast.show(getContext(), getResources().getString(R.string.no_network_tips));
            return;
        }
        // LruBooleanCache.flag is static, so a confirmation given in one controller carries over
        // to every other.
        trafficConfirmed = LruBooleanCache.flag;
        if (value.getValue() == 3) {
            // On the legacy path, a toast replaces the overlay, and the flag is set at once so the
            // toast appears only once.
            if (ContentSwitch.isLegacyFeatureEnabled()) {
                if (!trafficConfirmed) {
                    LruBooleanCache.flag = true;
                    String tips = String.format("播放将消耗%s流量", getTrafficUseSize());
                    QkToast.show(getContext(), tips);
                }
            } else {
                if (!trafficConfirmed) {
                    if (trafficTipsStub != null) {
                        trafficTipsView = trafficTipsStub.inflate();
                        // Nulling the stub makes later calls reuse the inflated view instead of
                        // inflating a consumed stub.
                        trafficTipsStub = null;
                    }
                    if (trafficTipsView != null) {
                        trafficTipsView.setVisibility(VISIBLE);
                        TextView tips = (TextView) trafficTipsView.findViewById(R.id.tv_tips);
                        Button continueBtn = (Button) trafficTipsView.findViewById(R.id.btn_continuance);
                        String trafficSize = "2MB";
                        if (!TextUtils.isEmpty(videoSize)) {
                            trafficSize = videoSize;
                        }
                        tips.setText(String.format("当前不在WIFI环境\n" + "继续播放将消耗大约%s流量", trafficSize));
                        // Continue hides the overlay and records consent in the shared flag. It
                        // then resumes a prepared video or reloads one that never prepared, and
                        // posts a RecommendEvent.
                        continueBtn.setOnClickListener(v -> {
                            trafficTipsView.setVisibility(GONE);
                            LruBooleanCache.flag = true;
                            ReportHelper.reportEvent(2003, 203);
                            if (prepared) {
                                mediaControl.resume();
                            } else {
                                mediaControl.reload();
                            }
                            EventBus.getDefault().post(new RecommendEvent());
                        });
                    }
                    // Playback is paused and any error panel hidden, so the overlay is the only
                    // thing asking for input.
                    if (mediaControl != null) {
                        mediaControl.pause();
                    }
                    hideErrorLayout();
                } else {
                    hideTrafficTips();
                }
            }
        }
        if (value.getValue() == 1) {
            hideTrafficTips();
        }
    }

    /**
     * The error panel is checked first. If it is visible it is hidden and the video reloads. Only
     * otherwise is a visible traffic overlay hidden, with playback resumed if prepared or reloaded
     * if not.
     */
    private void hideTrafficTips() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21247, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (errorLayout != null && errorLayout.getVisibility() == VISIBLE) {
            hideErrorLayout();
            if (mediaControl != null) {
                mediaControl.reload();
            }
        } else if (trafficTipsView != null && trafficTipsView.getVisibility() == VISIBLE) {
            trafficTipsView.setVisibility(GONE);
            if (prepared) {
                mediaControl.resume();
            } else {
                mediaControl.reload();
            }
        }
    }

    /**
     * Registers this view as the player's intercept. It also re-reads the shared flag, so a
     * confirmation given elsewhere is not asked for again.
     */
    @Override public void setMediaControl(MediaControl mediaControl) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21248, this, new Object[]{mediaControl}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        super.setMediaControl(mediaControl);
        mediaControl.setMediaIntercept(this);
        // Make sure prevent from duplicate traffic tips
        trafficConfirmed = LruBooleanCache.flag;
    }

    /**
     * Cancels any pending hide, swaps the bottom bar for the full panel and syncs the play icon.
     * It then restarts the five-second hide, raises the next-play tip and refreshes the nav
     * buttons. mediaControl must be set before this runs.
     */
    private void showControls() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21249, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        cancelHideTimer();
        bottomProgress.setVisibility(GONE);
        controlHierarchy.setVisibility(VISIBLE);
        if (mediaControl.isPlaying()) {
            if (centerPlayButton != null) {
                centerPlayButton.setImageResource(R.drawable.selector_video_detail_pause);
            }
        } else {
            if (centerPlayButton != null) {
                centerPlayButton.setImageResource(R.drawable.selector_video_details_play);
            }
        }
        scheduleAutoHide(true);
        setNextPlayTipsMargin(true);
        updateNavButtons();
    }

    /**
     * True hides the panel after five seconds on the main thread. False hides it immediately,
     * which replay uses so the panel is gone when playback restarts.
     */
    private void scheduleAutoHide(boolean shouldAuto) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21250, this, new Object[]{new Boolean(shouldAuto)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (shouldAuto) {
            hideTimerDisposable = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onHideTimerTick);
        } else {
            hideControls();
        }
    }

    /**
     * Timer callback; the Long tick value is ignored.
     */
    final void onHideTimerTick(Long aLong) throws Exception {
        hideControls();
    }

    /**
     * Also moves the next-play tip back down and closes the definition popup, whose anchor is
     * inside the hidden panel.
     */
    private void hideControls() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21251, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        bottomProgress.setVisibility(VISIBLE);
        controlHierarchy.setVisibility(GONE);

        setNextPlayTipsMargin(false);
        dismissDefinitionPopup();
    }

    private void cancelHideTimer() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21252, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (hideTimerDisposable != null) {
            hideTimerDisposable.dispose();
            hideTimerDisposable = null;
        }
    }

    /**
     * A null or empty list is ignored and leaves the old list in place. A negative index is
     * clamped to 0. An index past the end keeps the current item but still updates the list and
     * index.
     */
    public void setVideoList(List<NewsItemModel> videoList, int curPlayPosition) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21253, this, new Object[]{videoList, new Integer(curPlayPosition)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (videoList == null || videoList.size() == 0) {
            return;
        }

        Logger.verbose("wendel", "--setVideoList-curPlayPosition:" + curPlayPosition);

        this.videoList = videoList;
        currentIndex = curPlayPosition < 0 ? 0 : curPlayPosition;
        if (videoList.size() > currentIndex) {
            setNewsItem(videoList.get(currentIndex));
        }
        // Only the previous button is set here; the next button waits for updateNavButtons, which
        // runs when the controls are shown.
        setPreviousButtonVisibility(currentIndex <= 0 ? GONE : VISIBLE);
    }

    /**
     * A null item is ignored, so the last item stays current. The visibility refresh itself waits
     * for a mediaControl.
     */
    public void setNewsItem(NewsItemModel item) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21254, this, new Object[]{item}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }


        if (item == null) {
            return;
        }
        newsItem = item;
        if (titleView != null) {
            setTitle(item);
        }
        refreshControlVisibility();
    }

    /**
     * Full-screen shows the top bar, title and definition label and swaps the full-screen icon;
     * windowed mode hides all three.
     */
    private void refreshControlVisibility() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21255, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }

        if (mediaControl == null) return;

        boolean fullScreen = mediaControl.isFullScreen();

        if (topControllerLayout != null) {
            topControllerLayout.setVisibility(fullScreen ? VISIBLE : GONE);
        }

        if (titleView != null) {
            titleView.setVisibility(fullScreen ? VISIBLE : GONE);
        }

        if (fullScreenButton != null) {
            fullScreenButton.setBackgroundResource(fullScreen ? R.mipmap.icon_video_fullpage_reduction : R.mipmap.icon_video_fullpage);
        }

        setDefinitionVisible(fullScreen);
    }

    /**
     * Accepts only an item whose id matches the current one. That refreshes the shown data without
     * switching videos, then re-checks the traffic tip.
     */
    public void updateNewsItem(NewsItemModel item) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21256, this, new Object[]{item}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (item == null || newsItem == null || item.id == null) {
            return;
        }
        if (!item.id.equals(newsItem.id)) {
            return;
        }

        setNewsItem(item);
        checkTrafficTip();
    }

    /**
     * Returns null for a missing list or an index outside 0..size-1, which lets hasNext and the
     * nav clicks probe neighbours without bounds checks.
     */
    private NewsItemModel getNewsItemAt(int pos) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21257, this, new Object[]{new Integer(pos)}, NewsItemModel.class);
            if (result.intercepted && !result.callOriginal) return (NewsItemModel) result.value;
        }
        if (videoList == null || videoList.size() <= pos || pos < 0) {
            return null;
        }
        return videoList.get(pos);
    }

    private boolean hasPrevious() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21258, this, new Object[0], boolean.class);
            if (result.intercepted && !result.callOriginal) return (Boolean) result.value;
        }
        return currentIndex > 0;
    }

    private boolean hasNext() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21259, this, new Object[0], boolean.class);
            if (result.intercepted && !result.callOriginal) return (Boolean) result.value;
        }
        return getNewsItemAt(currentIndex + 1) != null;
    }

    public void setOnVideoControllerItemClickListener(AutoPlayListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21260, this, new Object[]{listener}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        this.itemClickListener = listener;
    }

    public void setIsContinuePlay(boolean continuePlay) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21261, this, new Object[]{new Boolean(continuePlay)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        this.continuePlay = continuePlay;
        if (!this.continuePlay) {
            hideNextPlayTips();
        }
    }

    /**
     * Both nav buttons are hidden in full-screen, and each is hidden when no neighbour exists in
     * that direction.
     */
    private void updateNavButtons() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21262, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        setPreviousButtonVisibility(hasPrevious() && !mediaControl.isFullScreen() ? VISIBLE : GONE);
        setNextButtonVisibility(hasNext() && !mediaControl.isFullScreen() ? VISIBLE : GONE);
    }

    private void setPreviousButtonVisibility(int visibility) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21263, this, new Object[]{new Integer(visibility)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (!previousNextEnabled) visibility = GONE;
        if (centerPreviousButton != null) {
            centerPreviousButton.setVisibility(visibility);
        }
    }

    private void setNextButtonVisibility(int visibility) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21264, this, new Object[]{new Integer(visibility)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (!previousNextEnabled) visibility = GONE;
        if (centerNextButton != null) {
            centerNextButton.setVisibility(visibility);
        }
    }

    /**
     * The flag means "controls visible": 34 dp lifts the tip while the panel is shown, and 12 dp
     * is used while it is hidden.
     */
    private void setNextPlayTipsMargin(boolean visibility) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21265, this, new Object[]{new Boolean(visibility)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (nextPlayTipsLayout != null && nextPlayTipsLayout.getLayoutParams() instanceof MarginLayoutParams) {
            int bottomMargin = ScreenUtil.dp2px(getContext(), visibility ? 34 : 12);
            ((MarginLayoutParams) nextPlayTipsLayout.getLayoutParams()).bottomMargin = bottomMargin;
        }
    }

    /**
     * Shows "will play" with the next item's title. It does nothing when auto-continue is off or
     * the next item is missing or untitled.
     */
    private void showNextPlayTips() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21266, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (!continuePlay) return;
        final NewsItemModel nextItem = getNewsItemAt(currentIndex + 1);
        if (nextItem == null || TextUtils.isEmpty(nextItem.getTitle())) {
            return;
        }
        nextPlayTipsLayout.setVisibility(VISIBLE);
        nextPlayTipsView.setText(getResources().getString(R.string.will_play_tips, nextItem.getTitle()));
        if (!willPlayTipsShown) {
            ReportHelper.reportViewEvent(2002, 710, nextItem.channelId + "", nextItem.id);
        }
        willPlayTipsShown = true;
    }

    private void hideNextPlayTips() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21267, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        nextPlayTipsLayout.setVisibility(GONE);
    }

    public void setTitle(@NonNull NewsItemModel contentItemModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21268, this, new Object[]{contentItemModel}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (titleView != null) {
            titleView.setText(contentItemModel.title);
        }
    }

    /**
     * Marks completion, then hides the tip and the panel. A tap on the view will not reopen the
     * panel until startPrepare clears the flag.
     */
    @Override public void onCompletion() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21271, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        playComplete = true;
        hideNextPlayTips();
        hideControls();
    }

    /**
     * Pauses playback and clears the loading spinner and traffic overlay so the error panel, with
     * its retry button, is the only overlay left.
     */
    @Override public void onError(final int what, final String extra) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21272, this, new Object[]{new Integer(what), extra}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (mediaControl != null) {
            mediaControl.pause();
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(GONE);
        }
        if (trafficTipsView != null) {
            trafficTipsView.setVisibility(View.GONE);
        }
        showErrorLayout();
    }

    /**
     * Only the trampoline check runs; buffer progress is read directly in updatePlayDuration
     * instead.
     */
    @Override public void onBufferingUpdate(int percentage) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21270, this, new Object[]{new Integer(percentage)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
    }

    @Override public void onInfo(int what, int extra) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21283, this, new Object[]{new Integer(what), new Integer(extra)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
    }

    /**
     * The spinner shown in startPrepare or onLoadStart is removed once the first frame arrives.
     */
    @Override public void onFirstFrameStart(long time) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21273, this, new Object[]{new Long(time)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(GONE);
        }
    }

    /**
     * Draws the initial progress as soon as duration is known rather than waiting for the first
     * tick.
     */
    @Override public void onPrepared() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21274, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        prepared = true;
        updatePlayDuration(mediaControl.getCurrentPosition(), mediaControl.getDuration());
    }

    /**
     * When the switch is on, updates arriving closer than the configured period minus 100 ms are
     * skipped. With a 1000 ms period, calls within 900 ms of the last accepted one are dropped.
     */
    private final boolean throttleProgress = ContentSwitch.isVideoUpdateDurationPeriodEnabled();
    private final int progressThrottleMs  = ContentSwitch.getVideoUpdateDurationPeriod() - 100;
    private long lastUpdateTime ;
    /**
     * Position maps to thousandths: 30000 ms of 120000 ms gives round(30000000 / 120000) = 250.
     * Buffer percent is scaled by 10 to the same range, so 40 percent becomes 400. A zero or
     * negative duration skips the bars but still runs the tip checks below.
     */
    @Override public void updatePlayDuration(long currentDuration, long videoDuration) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21275, this, new Object[]{new Long(currentDuration), new Long(videoDuration)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (throttleProgress) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastUpdateTime < progressThrottleMs) return;
            lastUpdateTime = now;
        }
        if (videoDuration > 0) {
            long pos = Math.round((float) (1000L * currentDuration) / videoDuration);
            if (!seeking) {
                seekBar.setProgress((int) pos);
                int percent = mediaControl.getBufferPercentage();
                seekBar.setSecondaryProgress(percent * 10);
            }
            bottomProgress.setProgress((int) pos);
            Logger.verbose("wendel", "updatePlayDuration--currentDuration:" + currentDuration + "--videoDuration:" + videoDuration + "--pos:" + pos);
        }
        // Show next tip if current progress meets criteria. Otherwise, hide it.
        long timeLeft = videoDuration - currentDuration;
        // The tip shows while 0.5 to 5 seconds remain. With 120000 ms total, it appears from
        // 115000 ms and goes away again after 119500 ms.
        if (timeLeft <= 5000 && timeLeft >= 500) {
            showNextPlayTips();
        } else {
            hideNextPlayTips();
        }
        // Fires once the remaining time drops to a third of the length: for a 90000 ms video that
        // happens at 60000 ms, when 30000 ms are left.
        if (timeLeft <= videoDuration / 3 && !endTipSent) {
            endTipSent = true;
            EventBus.getDefault().post(new VideoDetailEvent());
        }
    }

    /**
     * Resets per-video state, then shows the spinner, clears a leftover error panel and decides
     * whether to toast about traffic for this video.
     */
    @Override public void startPrepare(Uri uri) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21276, this, new Object[]{uri}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        prepared = false;
        playComplete = false;
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        hideErrorLayout();
        checkTrafficTip();
    }

    /**
     * The toast shows once per controller and once per item id in the shared recentCache. It needs
     * a connection whose type code is not 1, and an item with a low-definition entry. newsItem
     * cannot be null at the map lookups because hasLowDefinition has already returned true.
     */
    private void checkTrafficTip() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21277, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (ContentSwitch.isLegacyFeatureEnabled()) return;
        // Don't show the tips when there is no low definition or the tips has already been shown in current page.
        if (trafficTipShownOnce || !hasLowDefinition()) {
            return;
        }
        Map<String, Boolean> map = LruBooleanCache.recentCache;
        // Don't show the tips when not connected to Internet or already in Wi-Fi environment.
        if (NetworkUtil.isNetworkConnected(getContext()) && NetworkUtil.getNetworkTypeCode(getContext()) != 1 /* Wi-fi */
                && (map.get(newsItem.id) == null || !map.get(newsItem.id))) {
            String tips = String.format("播放将消耗%s流量", getTrafficUseSize());
            QkToast.show(getContext(), tips);
            trafficTipShownOnce = true;
            map.put(newsItem.id, true);
        }
    }

    /**
     * Returns the low-definition entry's size, falling back to "2M" when there is no item, video
     * info or low-definition entry.
     */
    private String getTrafficUseSize() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21278, this, new Object[0], String.class);
            if (result.intercepted && !result.callOriginal) return (String) result.value;
        }
        if (newsItem != null && newsItem.videoInfo != null) {
            VideoInfoModel low = newsItem.videoInfo.getLd();
            if (low == null) return "2M";
            return low.size;
        }
        return "2M";
    }

    private boolean hasLowDefinition() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21279, this, new Object[0], boolean.class);
            if (result.intercepted && !result.callOriginal) return (Boolean) result.value;
        }
        return newsItem != null && newsItem.videoInfo != null && newsItem.videoInfo.getLd() != null;
    }

    private StringBuilder lastTotalDurationStr;
    private long lastTotalDuration;

    /**
     * The result depends only on totalDuration, and currentDuration is not read. The text is
     * rebuilt only when the total changes and reused otherwise, so progress ticks do not reformat
     * it. A total of 3725000 ms gives "1:02:05".
     */
    private String formatDurationCached(long currentDuration, long totalDuration) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21280, this, new Object[]{new Long(currentDuration), new Long(totalDuration)}, String.class);
            if (result.intercepted && !result.callOriginal) return (String) result.value;
        }
        StringBuilder durationStr = new StringBuilder();

        if (debug)
            Log.d(VideoOpDetailController.class.getSimpleName(), "formatTime() mLastTotalDuration== " +
                    lastTotalDuration + " totalDuration== " + totalDuration);

        // lastTotalDuration starts at 0, so a first call with a nonzero total always builds the
        // text. A first call with a total of 0 would append the still-null builder.
        if (lastTotalDuration != totalDuration) {
            lastTotalDurationStr = new StringBuilder();

            final long totalSeconds = totalDuration / 1000;
            final long seconds = totalSeconds % 60;
            final long minutes = totalSeconds / 60 % 60;
            final long hours = totalSeconds / 3600;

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

            lastTotalDuration = totalDuration;
        }

        durationStr.append(lastTotalDurationStr);

        if (debug)
            Log.d(VideoOpDetailController.class.getSimpleName(), "formatTime() mLastTotalDurationStr== " +
                    lastTotalDurationStr + " result== " + durationStr.toString());

        return durationStr.toString();
    }

    /**
     * Formats currentDuration as [h:]mm:ss. The hour field appears only when nonzero and is not
     * padded: 65000 ms gives "01:05", and 3725000 ms gives "1:02:05".
     */
    private String formatDuration(long currentDuration, long totalDuration) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 21281, this, new Object[]{new Long(currentDuration), new Long(totalDuration)}, String.class);
            if (result.intercepted && !result.callOriginal) return (String) result.value;
        }
        StringBuilder durationStr = new StringBuilder();

        if (debug)
            Log.d(VideoOpDetailController.class.getSimpleName(), "formatTime() mLastTotalDuration== " +
                    lastTotalDuration + " totalDuration== " + totalDuration);

        final long totalSeconds = currentDuration / 1000;
        final long seconds = totalSeconds % 60;
        final long minutes = totalSeconds / 60 % 60;
        final long hours = totalSeconds / 3600;

        if (hours > 0) {
            durationStr.append(hours).append(":");
        }

        if (minutes < 10) {
            durationStr.append(0);
        }
        durationStr.append(minutes).append(":");

        if (seconds < 10) {
            durationStr.append(0);
        }

        durationStr.append(seconds);

        if (debug)
            Log.d(VideoOpDetailController.class.getSimpleName(), "formatTime() mLastTotalDurationStr== " +
                    lastTotalDurationStr + " result== " + durationStr.toString());

        return durationStr.toString();
    }

    /**
     * Clears the flags so the next video starts unprepared and not complete.
     */
    @Override public void onPerformDestroy(boolean isComplete) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21282, this, new Object[]{new Boolean(isComplete)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        prepared = false;
        playComplete = false;
    }

    @Override public void onLoadStart(int loadType) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21284, this, new Object[]{new Integer(loadType)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(VISIBLE);
        }
    }

    @Override public void onLoadEnd(int loadType) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21285, this, new Object[]{new Integer(loadType)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(GONE);
        }
    }

    @Override public void onSeekStart() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21286, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
    }

    @Override public void onResumeStart() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21287, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (debug)
            Log.d(VideoOpDetailController.class.getSimpleName(), "onResumeStart() ");
        if (centerPlayButton != null) {
            centerPlayButton.setImageResource(R.drawable.selector_video_detail_pause);
        }
    }

    /**
     * Only the icon changes; the hide timer is left alone.
     */
    @Override public void onMediaPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21288, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (debug)
            Log.d(VideoOpDetailController.class.getSimpleName(), "onMediaPause() ");
        if (centerPlayButton != null) {
            centerPlayButton.setImageResource(R.drawable.selector_video_details_play);
        }
    }

    /**
     * Records which overlays are showing, rebuilds the children from the layout, then restores
     * those overlays on the new views. The old widget references are stale after removeAllViews,
     * so this order matters. initViews also re-finds the stubs.
     */
    @Override public void onFullScreenChange(boolean isFullScreen) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21289, this, new Object[]{new Boolean(isFullScreen)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        boolean controlsVisible = controlHierarchy.getVisibility() == VISIBLE;
        boolean errorVisible = errorLayout != null && errorLayout.getVisibility() == VISIBLE;
        boolean loadVisible = loadingProgress.getVisibility() == VISIBLE;

        removeAllViews();

        LayoutInflater.from(getContext()).inflate(R.layout.view_video_detail_op_controller, this);
        initViews();

        if (controlsVisible) {
            // Restoring through showControls also restarts the auto-hide timer and refreshes the
            // nav buttons for the new mode.
            showControls();
        }

        if (errorVisible) {
            showErrorLayout();
        }

        if (loadVisible) {
            loadingProgress.setVisibility(VISIBLE);
        }
        setDefinitionVisible(isFullScreen);
    }

    @Override public void onReplay(boolean autoPlay) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21290, this, new Object[]{new Boolean(autoPlay)}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
    }

    @Override public void onReportJsonData(JSONObject data) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21291, this, new Object[]{data}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
    }

    /**
     * A tap on the root toggles the panel, but only after prepare, and never reopens it once
     * playback is complete. Previous and next report the neighbour before the network check. The
     * listener can receive null when no neighbour exists. Retry reloads, and cancel turns off
     * auto-continue.
     */
    @Override public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21292, this, new Object[]{v}, void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
        if (v == this) {
            if (controlHierarchy != null && prepared) {
                if (controlHierarchy.getVisibility() == GONE) {
                    if (mediaControl.isPlayComplete()) {
                        return;
                    }
                    showControls();
                } else {
                    hideControls();
                }
            }
        } else if (v == centerPreviousButton) {
            // The report is sent even when the network check below fails.
            NewsItemModel nextItem = getNewsItemAt(currentIndex - 1);
            if (nextItem != null) {
                ReportHelper.reportEventWithTwoExtras(2002,711,nextItem.channelId + "",nextItem.id);
            }
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                QkToast.show(getContext(), getResources().getString(R.string.no_network_tips));
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onClickPrevious(nextItem);
            }
        } else if (v == centerNextButton) {
            NewsItemModel nextItem = getNewsItemAt(currentIndex + 1);
            if (nextItem != null) {
                ReportHelper.reportEventWithTwoExtras(2002, 712, nextItem.channelId + "", nextItem.id);
            }
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                QkToast.show(getContext(), getResources().getString(R.string.no_network_tips));
                return;
            }

            if (itemClickListener != null) {
                itemClickListener.onClickNext(nextItem);
            }
        } else if (v == retryButton) {
            if (mediaControl != null) {
                mediaControl.reload();
            }
        } else if (v == cancelAutoPlayView) {
            hideNextPlayTips();
            continuePlay = false;
            if (itemClickListener != null) {
                itemClickListener.onClickCancelAutoPlay();
            }
            if (newsItem != null) {
                ReportHelper.reportEventWithTwoExtras(2002, 713, newsItem.channelId + "", newsItem.id);
            }
        }
    }

    /**
     * Only the trampoline check runs.
     */
    public void hideController() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21269, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) return;
        }
    }

    /**
     * Returns null unless the trampoline supplies a value.
     */
    @Override public ViewGroup getContainerView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21296, this, new Object[0], ViewGroup.class);
            if (result.intercepted && !result.callOriginal) return (ViewGroup) result.value;
        }
        return null;
    }

    /**
     * Never intercepts play on its own; only the trampoline can return true.
     */
    @Override public boolean interceptPlay(Uri uri) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21294, this, new Object[]{uri}, boolean.class);
            if (result.intercepted && !result.callOriginal) return (Boolean) result.value;
        }
        return false;
    }

    /**
     * Returns false, letting prepare go ahead, when consent is already recorded, there is no
     * connection, or the network type code is 1. The legacy switch also returns false, after a
     * one-time toast. Otherwise it shows the non-Wi-Fi overlay and returns true; the continue
     * button then resumes or reloads.
     */
    @Override public boolean interceptPrepare(Uri uri) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21293, this, new Object[]{uri}, boolean.class);
            if (result.intercepted && !result.callOriginal) return (Boolean) result.value;
        }
        trafficConfirmed = LruBooleanCache.flag;
        if (trafficConfirmed) {
            return false;
        }
        if (!NetworkUtil.isNetworkConnected(getContext()) || NetworkUtil.getNetworkTypeCode(getContext()) == 1 /* Wi-fi */) {
            return false;
        }

        if (ContentSwitch.isLegacyFeatureEnabled()) {
            LruBooleanCache.flag = true;
            String tips = String.format("播放将消耗%s流量", getTrafficUseSize());
            QkToast.show(getContext(), tips);
            return false;
        }

        if (trafficTipsStub != null) {
            trafficTipsView = trafficTipsStub.inflate();
            trafficTipsStub = null;
        }
        if (trafficTipsView != null) {
            trafficTipsView.setVisibility(VISIBLE);
            TextView tips = (TextView) trafficTipsView.findViewById(R.id.tv_tips);
            Button continueBtn = (Button) trafficTipsView.findViewById(R.id.btn_continuance);
            tips.setText(String.format("当前不在WIFI环境\n" + "继续播放将消耗大约%s流量", getTrafficUseSize()));
            // Same continue handling as in onEventMainThread: hide, report, set the shared flag,
            // resume or reload depending on prepared, then post a RecommendEvent.
            continueBtn.setOnClickListener(v -> {
                trafficTipsView.setVisibility(GONE);
                ReportHelper.reportEvent(2003, 203);
                LruBooleanCache.flag = true;
                if (prepared) {
                    mediaControl.resume();
                } else {
                    mediaControl.reload();
                }
                EventBus.getDefault().post(new RecommendEvent());
            });
        }
        return true;

    }

    /**
     * With auto-fullscreen on, returns true after completion. Otherwise it returns true when the
     * system accelerometer-rotation setting reads 0, or when reading it fails. With the switch off
     * it always returns false.
     */
    @Override public boolean interceptEvent(int event) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 21295, this, new Object[]{new Integer(event)}, boolean.class);
            if (result.intercepted && !result.callOriginal) return (Boolean) result.value;
        }
        if (ContentSwitch.getInstance().isVideoAutoFullscreenEnabled()) {
            if (playComplete) return true;
            int rotationOn = 0;
            try {
                ContentResolver cr = getContext().getContentResolver();
                rotationOn = Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION);
            } catch (Exception e) {
                // An unreadable setting counts as rotation locked
            }
            return rotationOn == 0;
        }
        return false;
    }
}
