/*
 * A floating countdown widget fills a Lottie progress ring as a PausableCountdown ticks, then
 * plays a completion animation, and in egg mode (completeType 2) shows a looping egg that the user
 * taps to get an ad dialog. setupTimer creates or restarts the countdown from a position held in
 * lastPosition or saved through SpUtils. Each tick turns elapsed time into a 0–1 fraction in
 * setLoadingProgress. A mode change asked for while the completion animation plays is held in
 * pendingCompleteType and pendingGoldenId and applied when that animation ends. State goes out
 * through TimerStateListener, and release saves the position and drops the countdown and listener.
 */
package com.norvarel.timer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.spi.ad.AdActionCallback;
import com.norvarel.open.common.spi.ad.AdService;
import com.norvarel.open.common.utils.DecimalUtils;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.timer.FloatTipAnimator;
import com.norvarel.timer.PausableCountdown;
import com.norvarel.timer.R;
import com.norvarel.timer.R2;
import com.norvarel.timer.core.TimerStateListener;
import com.norvarel.timer.dialog.GoldEggLookAdDialog;
import com.norvarel.timer.model.ExtInfoModel;

import java.util.concurrent.atomic.AtomicLong;

public class TimerView extends FrameLayout {
    private PausableCountdown countdown;
    private long totalDuration;
    private TimerStateListener callback;
    /**
     * Elapsed milliseconds, raised by progressStep on every tick; getCurrentProgressTime falls
     * back to it when the countdown is not running.
     */
    private AtomicLong progressCounter = new AtomicLong();
    /**
     * Tick interval in milliseconds handed to PausableCountdown, and also the amount each tick
     * adds to progressCounter.
     */
    private int progressStep = 50;
    private final String lastTotalTimeKey = "last_total_time";
    /**
     * start() does nothing when given this same tag; setPageTag sets it and pause() clears it.
     */
    private String currentTag = "";
    private boolean autoProgress = true;
    /**
     * Elapsed milliseconds at the last tick, or -1 when there is none; setupTimer resumes from it
     * and release saves it.
     */
    private long lastPosition = -1;
    /**
     * Mode requested by setCompleteReward; it is applied at the end of the completion animation
     * only if it differs from completeType.
     */
    private int pendingCompleteType;

    @BindView(R2.id.progress_view)
    LottieAnimationView progressView;
    @BindView(R2.id.complete_view)
    LottieAnimationView completeView;
    @BindView(R2.id.tv_egg_progress)
    QkTextView tvEggProgress;
    @BindView(R2.id.img_smash_egg)
    LottieAnimationView imgSmashEgg;
    @BindView(R2.id.flContainer1)
    FrameLayout flContainer1;

    /**
     * False while the completion animation plays, so that ticks do not redraw the ring that
     * animation start reset to 0.
     */
    private boolean progressAnimating = true;

    private int loadingTheme;
    private int rewardType;
    private ExtInfoModel extInfo;
    private int completeType; // 1:默认完成 2:砸金蛋
    /**
     * Fraction 0–1 of elapsed time, e.g. 0.5 after 30 s of a 60 s timer, but set to 100 to mark a
     * finished egg round; the egg checks compare against 100.
     */
    private float progressPercent;
    private String logTag = "TimerView";
    private final String completeJsonUrl1 = "https://cdn.example/assets/timer_complete_1.json";
    private final String completeJsonUrl2 = "https://cdn.example/assets/timer_complete_2.json";
    private final String loadingWhiteJsonUrl = "https://cdn.example/assets/timer_loading_white_1.json";
    private final String loadingBlackJsonUrl = "https://cdn.example/assets/timer_loading_black_1.json";
    /**
     * Non-null while the egg ad dialog is open, which blocks a second dialog; onAdDialogDismissed
     * clears it.
     */
    private GoldEggLookAdDialog goldEggDialog;

    private String goldenId = "";
    /**
     * Copied into goldenId when a pending mode change is applied at the end of the completion
     * animation.
     */
    private String pendingGoldenId = "";
    private String pageSource;

    public TimerView(Context context, String pageSource, int theme) {
        this(context, null, pageSource, theme);
    }

    public TimerView(Context context, AttributeSet attrs, String pageSource, int theme) {
        this(context, attrs, 0, pageSource, theme);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr, String pageSource, int theme) {
        super(context, attrs, defStyleAttr);
        this.pageSource = pageSource;
        this.loadingTheme = theme;
        // initView reads loadingTheme, so the fields must be assigned before this call.
        initView();
    }

    public TimerView setCallback(TimerStateListener callback) {
        this.callback = callback;
        return this;
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_timer, this);
        // Binding must come before any use of the views below.
        ButterKnife.bind(this);

        initTouchListener();

        // Compositions load asynchronously from URLs and reach the views later, so the views may
        // be empty at first.
        LottieCompositionFactory.fromUrl(App.get(),
                loadingTheme == 1 ? loadingBlackJsonUrl : loadingWhiteJsonUrl
        ).addListener(new ProgressCompositionListener(this));

        LottieCompositionFactory.fromUrl(App.get(),
                "https://cdn.example/assets/animate_smash_egg.json"
        ).addListener(new EggCompositionListener(this));

        // Starts in default mode; setCompleteType also fetches the matching completion
        // composition.
        setCompleteType(1);

        // 完成的动画状态
        completeView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The ring is parked at 0 while the completion plays, and a delayed egg hide is
                // posted.
                progressAnimating = false;
                progressView.setProgress(0);
                scheduleEggHide();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restoring the ring here lets it catch up to the progress the ticks recorded
                // during the animation. Deferring the mode switch to this point avoids swapping
                // the composition mid-play. For example, when mode is 1 and setCompleteReward
                // passes "read_timer_golden", pending becomes 2, and here goldenId takes
                // pendingGoldenId and setCompleteType(2) loads the second completion composition.
                progressAnimating = true;
                if (autoProgress) {
                    progressView.setProgress(progressPercent);
                }
                completeView.setProgress(0);
                if (pendingCompleteType != completeType) {
                    goldenId = pendingGoldenId;
                    setCompleteType(pendingCompleteType);
                }
            }
        });
        completeView.addAnimatorUpdateListener(new CompleteLoadListener(this));
    }

    /**
     * A null composition leaves the current one in place.
     */
    final void setProgressComposition(LottieComposition composition) {
        if (composition != null) {
            progressView.setComposition(composition);
        }
    }

    final void setEggComposition(LottieComposition composition) {
        if (composition != null) {
            imgSmashEgg.setComposition(composition);
        }
    }

    /**
     * In egg mode, a frame value between 0.5 and 0.7 while the round is finished (progressPercent
     * 100) opens the ad dialog. The goldEggDialog guard keeps the many frames in that window from
     * opening more than one.
     */
    final void onAnimationUpdate(ValueAnimator animation) {
        Log.i(logTag, "onAnimationUpdate: " + animation.getAnimatedValue());
        if (completeType == 2 && animation != null && animation.getAnimatedValue() != null) {
            float value = (Float) animation.getAnimatedValue();
            if (value >= 0.5f && value <= 0.7f && progressPercent == 100) {
                showGoldEggAd();
            }
        }
    }

    private void showGoldEggAd() {
        if (goldEggDialog != null) return;
        // The dialog needs a non-zero rewardType and a non-empty golden ad id; otherwise nothing
        // is shown and goldEggDialog stays null.
        if (rewardType != 0 && extInfo != null && extInfo.adId != null && !TextUtils.isEmpty(extInfo.adId.golden)) {
            goldEggDialog = new GoldEggLookAdDialog(getContext(), rewardType, extInfo.adId.golden, new GoldEggAdListener(this));
            goldEggDialog.setOnDismissListener(new GoldEggDismissListener(this));
            goldEggDialog.show();
        }
    }

    /**
     * With isShowAd, the rewarded ad is shown and success is reported only from onAdRewarded;
     * without it, completion is reported without success. In both branches progress is cleared at
     * once, not after the ad result.
     */
    final void onCompleteTriggered(boolean isShowAd) {
        if (isShowAd) {
            if (callback != null) {
                callback.onRefresh();
            }
            AdActionCallback adCallback = new AdActionCallback() {
                @Override
                public void onAdError(int code, String msg) {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdVisibilityChanged(boolean isVisibleToUser) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdRewarded() {
                    notifyTimerState(true, true);
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdSkipped() {

                }
            };
            // extInfo and its adId must already be set by setupTimer when this branch runs.
            ServiceManager.getService(AdService.class).showRewardAd(getContext(), extInfo.adId.golden, "gold_egg", adCallback);
        } else {
            notifyTimerState(true, false);
        }
        clearProgress();
    }

    final void onAdDialogDismissed(DialogInterface dialogInterface) {
        goldEggDialog = null;
    }

    private void scheduleEggHide() {
        if (progressView != null) {
            progressView.postDelayed(new HideEggRunnable(this), 5000);
        }
    }

    /**
     * Undoes the pause applied at the start of the completion animation and puts the ring back at
     * progressPercent.
     */
    final void resumeProgress() {
        if (!progressAnimating && progressView != null) {
            progressAnimating = true;
            if (autoProgress) {
                progressView.setProgress(progressPercent);
            }
        }
    }

    /**
     * Down, move and up all call onShow. A click on a finished egg round plays the completion
     * animation, whose frames lead to the ad dialog, and hides the egg; any other click calls
     * onHide.
     */
    private void initTouchListener() {
        FloatingTimerTouchListener touchListener = new FloatingTimerTouchListener(getContext());
        setOnTouchListener(touchListener);
        touchListener.setCallback(new TimerTouchCallback() {
            @Override
            public void onTouchDown() {
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onTouchMove() {
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onClick() {
                if (completeType == 2 && progressPercent == 100) {
                    completeView.playAnimation();
                    imgSmashEgg.setVisibility(GONE);
                    DataReporter.reportClick(getCurrentPageName(), "gold_egg");
                } else {
                    notifyCompleted();
                    DataReporter.reportClick(getCurrentPageName(), "timer");
                }
            }

            @Override
            public void onTouchUp() {
                if (callback != null) {
                    callback.onShow();
                }
            }
        });
    }

    public void pause() {
        if (countdown != null) {
            countdown.start();
            EventPoster.postTimerEvent(1);
        }
        currentTag = "";
    }

    /**
     * Resumes only when the tag differs from currentTag and the ring is not yet full, so a
     * finished round is not restarted.
     */
    public void start(String tag) {
        if (!TextUtils.equals(currentTag, tag)) {
            if (countdown != null) {
                if (progressView != null && progressView.getProgress() < 1) {
                    countdown.resume();
                    EventPoster.postTimerEvent(1);
                }
            }
        }
    }

    public void stopTimer() {
        if (countdown != null) {
            countdown.pause();
            EventPoster.postTimerEvent(2);
        }
    }

    /**
     * The saved position is lastPosition if a tick has recorded one. Otherwise it is
     * getCurrentProgressTime, which returns progressCounter here because stopTimer has just paused
     * the countdown.
     */
    public void release() {
        stopTimer();
        if (lastPosition > -1) {
            SpUtils.putLong("timer_last_position", lastPosition);
        } else {
            SpUtils.putLong("timer_last_position", getCurrentProgressTime());
        }
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (progressCounter != null) {
            progressCounter.set(0L);
        }
        progressView.cancelAnimation();
        completeView.cancelAnimation();
    }

    /**
     * The completion animation starts at once, and the requested mode only takes effect when it
     * ends. The float tip appears only in default mode and uses the current goldenId, not the
     * pending one.
     */
    public void setCompleteReward(int cash, String rewardType, String goldenId) {
        completeView.playAnimation();

        if (TextUtils.equals(rewardType, "read_timer_golden")) {
            pendingCompleteType = 2;
            this.pendingGoldenId = goldenId;
        } else {
            pendingCompleteType = 1;
            this.pendingGoldenId = "";
        }
        if (progressView != null && completeType == 1) {
            FloatTipAnimator.showFloatTip(
                    (Activity) getContext(),
                    cash,
                    flContainer1, completeType, this.goldenId,
                    new FloatTipAnimator.OnFloatEndListener() {
                        @Override
                        public void onEnd(String text) {

                        }
                    });
        }
    }

    /**
     * Drops saved progress and the countdown, so the next setupTimer builds a new countdown for
     * the full time.
     */
    private void resetTimer() {
        clearProgress();
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        progressView.cancelAnimation();
    }

    private void clearProgress() {
        lastPosition = -1;
        // Zeroing the stored position as well keeps a later setupTimer from resuming stale
        // progress.
        SpUtils.putLong("timer_last_position", 0L);
        progressCounter.set(0L);
        progressView.setProgress(0F);
        progressPercent = 0.0f;
    }

    /**
     * timeTs is in seconds. For example, with timeTs 60 and a saved position of 20000, the
     * countdown runs 40000 ms, and ticks report totalDuration minus millisUntilFinished, which is
     * the elapsed time from the start of the full 60 s.
     */
    public void setupTimer(int timeTs, boolean autoProgress, int rewardType, ExtInfoModel extInfo) {
        imgSmashEgg.setVisibility(GONE);
        this.autoProgress = autoProgress;
        this.rewardType = rewardType;
        this.extInfo = extInfo;
        int lastTotalTime = SpUtils.getInt(lastTotalTimeKey, 0);
        // A total that differs from the last stored one discards saved progress, but only in
        // autoProgress mode.
        if (autoProgress && lastTotalTime != 0 && lastTotalTime != timeTs) {
            resetTimer();
        }
        SpUtils.putInt(lastTotalTimeKey, timeTs);
        long totalTs = (timeTs * 1000);
        long countdownTs = totalTs;
        long period = 0;
        if (lastPosition > -1) {
            period = lastPosition;
            progressCounter.set(lastPosition);
        } else {
            // 首次进入先从sp取值
            period = SpUtils.getLong("timer_last_position", 0L);
            // The stored position is read once and then zeroed, so it seeds only a single setup.
            SpUtils.putLong("timer_last_position", 0L);
        }
        // period is negative only when -1 was stored; the live progress time is then used if there
        // is any.
        if (period >= 0) {
            countdownTs = totalTs - period;
        } else {
            long progress = getCurrentProgressTime();
            if (progress > 0) {
                countdownTs = totalTs - progress;
            }
        }

        totalDuration = totalTs;
        if (countdown == null) {
            // No time left means the round is already done, so the ring shows full and
            // progressPercent gets the finished marker.
            if (countdownTs == 0) {
                progressView.setProgress(1.0f);
                progressPercent = 100;
            }
            countdown = new PausableCountdown(countdownTs, progressStep) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progressCounter.addAndGet(progressStep);
                    setLoadingProgress(totalDuration - millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // In autoProgress mode, lastPosition and progressPercent are zeroed so the
                    // next setup starts a fresh round. Egg mode below overrides this to keep the
                    // full state that the click and ad checks look for.
                    if (autoProgress) {
                        progressView.setProgress(1.0f);
                        lastPosition = 0;
                        progressPercent = 0;
                    }
                    if (completeType == 2) {
                        imgSmashEgg.setVisibility(VISIBLE);
                        if (callback != null) {
                            callback.onDismissed();
                        }
                        // The egg animation loops until it is tapped.
                        imgSmashEgg.setRepeatCount(LottieDrawable.INFINITE);
                        imgSmashEgg.playAnimation();
                        progressCounter.set(totalDuration);
                        progressPercent = 100;
                        progressView.setProgress(1.0f);
                        lastPosition = totalDuration;
                    } else {
                        if (callback != null) {
                            notifyTimerState(false, false);
                        }
                    }
                }
            };
        } else {
            // An existing countdown is restarted with the remaining time rather than rebuilt, so
            // its tick and finish handlers stay the same.
            countdown.restart(countdownTs);
        }
    }

    /**
     * Zeroing totalDuration makes getCurrentProgressTime return -1 until setupTimer sets it again.
     */
    private void notifyTimerState(boolean isComplete, boolean isSuccess) {
        progressCounter.set(0);
        totalDuration = 0;
        if (callback != null) {
            callback.onVisibilityChanged(isComplete, isSuccess);
        }
    }

    /**
     * Elapsed time is divided by the total to 5 decimals, e.g. 15000 of 60000 gives 0.25.
     * progressPercent and lastPosition update whenever autoProgress is on, but the ring redraws
     * only while progressAnimating.
     */
    private void setLoadingProgress(long finished) {
        double maxProgress = totalDuration;
        double percent = finished;
        try {
            float result = (float) DecimalUtils.divide(percent, maxProgress, 5);
            if (progressView != null && autoProgress) {
                progressPercent = result;
                Log.i(logTag, "setLoadingProgress: " + progressPercent);
                lastPosition = finished;
                if (progressAnimating) {
                    progressView.setProgress(result);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * While the countdown runs with time left, the result is total minus time left. Otherwise it
     * is progressCounter, and it is -1 when there is no countdown or no total.
     */
    private long getCurrentProgressTime() {
        if (countdown != null && totalDuration > 0L) {
            if (countdown != null && countdown.isRunning() && totalDuration > 0L) {
                long left = countdown.getMillisLeft();
                if (left > 0L) {
                    return totalDuration - left;
                }
            }
            return progressCounter.get();
        }
        return -1L;
    }

    private void notifyCompleted() {
        if (callback != null) {
            callback.onHide();
        }
    }

    /**
     * Stops the countdown and records the tag, so a later start() with the same tag will not
     * resume it.
     */
    public void setPageTag(String tag) {
        stopTimer();
        currentTag = tag;
    }

    @NonNull
    public String getCurrentPageName() {
        return "timer";
    }

    private void setCompleteType(int type) {
        this.completeType = type;
        String url = completeJsonUrl1;
        if (completeType == 2) {
            // Egg mode also sets the label text, with no egg icon.
            updateEggProgress("金蛋大奖", false);
            url = completeJsonUrl2;
        }

        LottieCompositionFactory.fromUrl(App.get(), url).addListener(new CompleteCompositionListener(this));
    }

    final void setCompleteComposition(LottieComposition composition) {
        if (composition != null) {
            // Progress is reset before the swap so the new completion animation begins at its
            // first frame.
            completeView.setProgress(0);
            completeView.setComposition(composition);
        }
    }

    /**
     * Empty text hides the label except in egg mode. Bounds must be set on the icon, because
     * setCompoundDrawables draws nothing without them.
     */
    public void updateEggProgress(String text, boolean showEgg) {
        if (TextUtils.isEmpty(text)) {
            if (completeType != 2) {
                tvEggProgress.setVisibility(GONE);
            }
        } else {
            tvEggProgress.setVisibility(VISIBLE);
            tvEggProgress.setText(text);
            Drawable icon = getResources().getDrawable(R.drawable.icon_egg_gold);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tvEggProgress.setCompoundDrawables(showEgg ? icon : null, null, null, null);
        }
    }

    /**
     * The mode applies at once, and the pending fields get the same values so the end of a
     * completion animation does not switch it back.
     */
    public void setGoldenReward(String rewardType, String goldenId) {
        if (TextUtils.equals(rewardType, "read_timer_golden")) {
            setCompleteType(2);
            this.goldenId = goldenId;
            pendingCompleteType = 2;
            this.pendingGoldenId = goldenId;
        } else {
            setCompleteType(1);
            this.goldenId = "";
            pendingCompleteType = 1;
            this.pendingGoldenId = "";
        }
    }
}
