/*
 * Runs a floating countdown view on the current activity's content frame, keeps it in step with
 * video playback, and turns each finished countdown into a submission and a reward prompt. One
 * shared instance holds the round being timed (currentData), the last submitted round, the
 * attached TimerView and TimerTipsView, and two flags; the countdown only runs while playingVideo
 * is true and playingAnim is false. init attaches the view and asks TimerPresenter for data,
 * updateTimerDataModel takes data in and restarts the timer, onRoundComplete submits the round,
 * and onAnimEnd decides whether the next one starts. Most methods first offer the call to
 * sMethodTrampoline and return its value when it reports handled and not failed.
 */
package com.norvarel.feed.video.timer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.norvarel.feed.ad.AdDialogManager;
import com.norvarel.feed.ad.AdDurationTimer;
import com.norvarel.feed.ad.CoinTipToast;
import com.norvarel.feed.ad.DefaultAdParamsFactory;
import com.norvarel.feed.ad.a.AdLifecycleHandler;
import com.norvarel.feed.ad.a.AdLoadListener;
import com.norvarel.feed.ad.a.RewardVideoListener;
import com.norvarel.feed.ad.model.ADRequestParams;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.timer.model.TimerAdConfigModel;
import com.norvarel.feed.video.timer.model.TimerMoreDataBean;
import com.norvarel.feed.video.timer.model.VideoAdReportRequest;
import com.norvarel.feed.video.timer.view.TimerTipsView;
import com.norvarel.feed.video.timer.view.TimerView;
import com.norvarel.feed.video.utils.AdLoader;
import com.norvarel.feed.video.utils.FlagHolder;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.ui.toast.ToastHelper;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理定时器以及数据请求
 */
public class TimerManager implements TimerControl, TimerContract.View2 {
    /**
     * Static hook checked at the top of most methods. When it is null, or invoke returns a result
     * that is not handled or that failed, the method's own body runs as written.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Null until addTimerView runs and again after removeTimerView. Every timer helper checks it,
     * so calls made before init or after destroy do nothing.
     */
    @Nullable
    private TimerView timerView;
    /**
     * Created in the private constructor and attached there with this instance as its view. It
     * receives the reward and submit requests together with entryTag.
     */
    TimerPresenter presenter;

    /**
     * Recreated by each showTipsWithDuration call. It is inserted into container as a sibling of
     * timerView.
     */
    @Nullable
    private TimerTipsView tipsView;
    /**
     * The activity's android.R.id.content group, set by init and cleared by releaseAndStore.
     * addTimerView and addTipsView add nothing while it is null.
     */
    @Nullable
    private ViewGroup container;
    /**
     * Held weakly so the long-lived singleton does not keep a finished activity reachable. Because
     * of this, getActivity can return null.
     */
    private WeakReference<Activity> activityRef;

    /**
     * The round now being timed. A null value makes init request new data and, while isSupported
     * is true, makes tryStartTimer skip starting.
     */
    @Nullable
    private TimerMoreDataBean currentData;
    /**
     * The round that onRoundComplete passed to submitTimer. It is kept across releaseAndStore, so
     * its surprise text can still be shown when the next data arrives.
     */
    @Nullable
    private TimerMoreDataBean submittedData;

    /**
     * Assigned from currentData only when lap 1 arrives with coins. showAdDialog and the reward
     * video callbacks read it directly, so they must run after that assignment.
     */
    private TimerAdConfigModel adConfig;

    private String source;

    private boolean submitted;
    /**
     * Passed to the presenter with each request. destroy resets it to an empty string.
     */
    private String entryTag;

    /**
     * Set by playRewardAnim and cleared by onAnimEnd or destroy. While it is true, tryStartTimer
     * pauses the timer instead of starting it.
     */
    private boolean playingAnim = false;
    /**
     * Set by startWhenVideoStart and cleared by pauseWhenVideoEnd, which the ad dialog also calls
     * when it shows.
     */
    private boolean playingVideo = false;


    /**
     * Private so that only SingletonHolder builds the instance. The presenter is attached and its
     * loader initialised once, on first access.
     */
    private TimerManager() {
        if (presenter == null) {
            presenter = new TimerPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
            presenter.initLoader();
        }
    }

    public String getSource() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2758, this, new Object[0], String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        return source;
    }

    @Override
    public void onTitleChanged(String title) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2760, this, new Object[]{title}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
    }

    /**
     * Returns null when init has never run or when the activity has already been collected.
     */
    public Activity getActivity() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2763, this, new Object[0], Activity.class);
            if (result.handled && !result.failed) {
                return (Activity) result.value;
            }
        }
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * The hook receives null as its target because this method is static. Otherwise the holder's
     * instance is returned.
     */
    public static TimerManager getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 2764, null, new Object[0], TimerManager.class);
            if (result.handled && !result.failed) {
                return (TimerManager) result.value;
            }
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initialises this class, and so creates INSTANCE, once, on the first read from
     * getInstance, even when callers arrive concurrently.
     */
    private static class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static final TimerManager INSTANCE = new TimerManager();
    }

    /* 是否包含TimerView */
    private boolean hasTimerView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2765, this, new Object[0], boolean.class);
            if (result.handled && !result.failed) {
                return (boolean) result.value;
            }
        }
        // Looks at container's direct children rather than at the timerView field.
        if (container == null) {
            return false;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container != null && container.getChildAt(i) instanceof TimerView) {
                return true;
            }
        }
        return false;
    }

    /**
     * 切换页面的时候，调用
     */
    public void init(final Activity activity, String entryTag) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2766, this, new Object[]{activity, entryTag}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // entryTag, the activity and container are replaced on every call, even when an existing
        // TimerView makes the method return early below.
        this.entryTag = entryTag;
        activityRef = new WeakReference<>(activity);
        logDebug("init");
        // The activity must not be null. The content frame found here is where the timer and tips
        // views are added.
        container = (ViewGroup) activity.findViewById(android.R.id.content);

        /* 如果已经存在TimerView就过滤 */
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container != null && container.getChildAt(i) instanceof TimerView) {
                return;
            }
        }

        // While isSupported is true, a view is added only if data is already held. The status text
        // is the lap id over the total, so lap 2 of 5 shows "2/5". With no data, no view is added
        // here; one can be added later by updateTimerDataModel.
        if (FeedConfig.isSupported()) {
            if (currentData != null) {
                addTimerView(activity);
                if (currentData.getTimer() != null) {
                    setDuration(currentData.getTimer().getDuration());
                    setTaskStatusVisible(true);
                    setTaskStatusText(currentData.getTimer().getLapId() + "/" + currentData.getTotalLap());
                    updateRedBagIcon(false);
                }
            }
        } else {
            // While isSupported is false, a view with a duration of 5 is added and the task status
            // is hidden.
            addTimerView(activity);
            setDuration(5);
            setTaskStatusVisible(false);
        }
        // Runs after addTimerView so the saved progress lands on the new view. If no view was
        // added, it does nothing and the saved value stays stored.
        restoreLastPosition();
        if (currentData == null) {
            logDebug("need getTimerPreCheck");
            requestTimerPreCheck();
        } else {
            logDebug("no need getTimerPreCheck");
        }
    }

    /**
     * 视频开始播放的时候，要回调调用
     */
    public void startWhenVideoStart() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2767, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        logDebug("startWhenVideoStart");
        // The flag must be set before tryStartTimer, because that method checks it first.
        playingVideo = true;
        tryStartTimer();
    }

    /**
     * 开始定时器
     */
    private void tryStartTimer() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2768, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        logDebug("start");
        // Either blocker pauses the view. A running countdown therefore stops while the reward
        // animation plays or while the video is stopped.
        if (playingAnim || !playingVideo) {
            logDebug("not start isPlayAnim:" + playingAnim + "isPlayVideo:" + playingVideo + "; will pauseTimer");
            pauseTimer();
            return;
        }

        TimerMoreDataBean dataModel = currentData;
        // While isSupported is false, no round data is needed: each call resets the duration to 5
        // and calls start on the view.
        if (!FeedConfig.isSupported()) {
            setDuration(5);
            logDebug("no login start timer");
            startTimer();
            return;
        }
        if (currentData != null && currentData.getTimer() != null) {
            // A view that is running or paused keeps its progress by resuming. Only an idle view
            // gets the round's duration and a fresh start.
            if (isTiming() || isPaused()) {
                logDebug("resumeTimer");
                resumeTimer();
            } else {
                setDuration(currentData.getTimer().getDuration());
                logDebug("start timer, Duration:" + currentData.getTimer().getDuration());
                startTimer();
            }
        } else {
            logDebug("not start timer: no curdataModel");
        }
    }

    /**
     * 视频停止播放的时候调用，仅仅是暂停掉定时器
     */
    public void pauseWhenVideoEnd() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2769, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        logDebug("pauseWhenVideoEnd");
        // Clearing the flag makes later tryStartTimer calls pause instead of start, until
        // startWhenVideoStart runs again.
        playingVideo = false;
        pauseTimer();
    }

    /**
     * 是否正在定时中
     */
    private boolean isTiming() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2770, this, new Object[0], boolean.class);
            if (result.handled && !result.failed) {
                return (boolean) result.value;
            }
        }
        if (timerView == null) {
            return false;
        }
        return timerView.isRunning();
    }

    /**
     * 是否处于暂停状态
     */
    private boolean isPaused() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2771, this, new Object[0], boolean.class);
            if (result.handled && !result.failed) {
                return (boolean) result.value;
            }
        }
        if (timerView == null) {
            return false;
        }
        return timerView.isPaused();
    }

    /**
     * 暂定定时
     */
    private void pauseTimer() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2772, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (timerView == null) {
            return;
        }
        timerView.pause();
    }

    /**
     * 恢复定时
     */
    private void resumeTimer() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2773, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (timerView == null) {
            return;
        }
        timerView.resume();
        FeedConfig.isSupported();
    }

    public void destroy() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2774, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        logDebug("destroy");
        // playingAnim is cleared here while playingVideo keeps its value, so a later start is not
        // held back by an old animation.
        playingAnim = false;
        entryTag = "";
        releaseAndStore();
    }

    public void setSource(String source) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2775, this, new Object[]{source}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        this.source = source;
    }

    /**
     * 请求预检
     */
    private void requestTimerPreCheck() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2776, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Nothing is requested while isSupported is false. The presenter receives the current
        // entryTag.
        if (!FeedConfig.isSupported()) {
            return;
        }
        if (presenter != null) {
            presenter.requestReward(entryTag);
        }
    }

    /**
     * 提交数据
     *
     * @param data
     */
    private void submitTimer(TimerMoreDataBean.Timer data) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2777, this, new Object[]{data}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // The presenter receives the round's timer together with the current entryTag.
        if (presenter != null) {
            presenter.submitTimer(data, entryTag);
        }
    }

    private void storeLastPosition() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2778, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (timerView != null) {
            // Progress is written under a single preferences key, so only the most recently
            // released view's position is kept.
            PreferenceUtil.putLong(FeedConfig.getApplication(), "feed_timer_last_position", timerView.getCurrentProgressTime());
        }
    }

    private void restoreLastPosition() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2779, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (timerView != null) {
            // The key is reset to 0 right after it is read, so a stored position is applied once.
            // A second restore without a store in between starts from 0.
            long lastTime = PreferenceUtil.getLong(FeedConfig.getApplication(), "feed_timer_last_position", 0L);
            timerView.setProgressTime(lastTime);
            PreferenceUtil.putLong(FeedConfig.getApplication(), "feed_timer_last_position", 0L);
        }
    }

    private void addTimerView(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2780, this, new Object[]{context}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Called with no container, for example after releaseAndStore, it only logs.
        if (container == null) {
            logDebug("failed addTimerView");
            return;
        }
        logDebug("addTimerView");
        // A new view is created on each call. The callers check for an existing TimerView first,
        // to avoid duplicates.
        timerView = new TimerView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int defaultMarginLeft = ScreenUtil.dp2px(context, 20.0F);
        int defaultmarginBottom = ScreenUtil.dp2px(context, 175.0F);
        // A stored x or y of 0 counts as unset and falls back to the default. For example, with no
        // stored y the bottom margin is 175dp converted to pixels, while a stored y of 300 gives a
        // 300-pixel margin.
        int xPosition = PreferenceUtil.getInt(FeedConfig.getApplication(), "feed_read_timer_position_x", 0);
        if (xPosition != 0) {
            defaultMarginLeft = xPosition;
        }
        int yPosition = PreferenceUtil.getInt(FeedConfig.getApplication(), "feed_read_timer_position_y", 0);
        if (yPosition != 0) {
            defaultmarginBottom = yPosition;
        }
        // With bottom-start gravity, the y value is a distance measured up from the container's
        // bottom edge.
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.setMargins(defaultMarginLeft, 0, 0, defaultmarginBottom);
        container.addView(timerView, params);
        /* 设置定时器回调 */
        timerView.setCallback(this);
    }

    /**
     * 释放当前定时器并保存进度
     */
    private void releaseAndStore() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2781, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        logDebug("releaseAndStore");
        // Progress must be stored before removeTimerView sets timerView to null, or
        // storeLastPosition would find nothing to save.
        storeLastPosition();
        removeTipsView();
        removeTimerView();
        // Dropping container and currentData means the next init finds the frame again and
        // requests fresh data.
        container = null;
        currentData = null;
    }

    private void removeFromParent(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2782, this, new Object[]{view}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Views without a parent are left alone. The parent is cast to ViewGroup before the view
        // is removed.
        if (view != null && view.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            view.setVisibility(View.GONE);
            viewGroup.removeView(view);
        }
    }

    private void removeTimerView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2783, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // After this block, every helper that checks timerView returns without effect until a new
        // view is added.
        if (timerView != null) {
            timerView.pause();
            timerView.release();
            timerView.setVisibility(View.GONE);
            removeFromParent(timerView);
            timerView = null;
        }
    }

    /**
     * Unlike tryStartTimer, this starts the view directly, without checking playingVideo,
     * playingAnim or the round data.
     */
    @Override
    public void start() {
        startTimer();
    }

    /**
     * Routes through the playback flag, so a true value still waits for any running animation.
     */
    @Override
    public void setRunning(boolean isRunning) {
        if (isRunning) {
            startWhenVideoStart();
        } else {
            pauseWhenVideoEnd();
        }
    }

    @Override
    public void pause() {
        pauseTimer();
    }

    /**
     * A full teardown through destroy: progress is stored and both views are removed.
     */
    @Override
    public void stop() {
        destroy();
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2784, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (timerView == null) {
            return;
        }
        timerView.start();
    }

    private void setDuration(int interval) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2785, this, new Object[]{interval}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // The value is passed on unchanged. init and tryStartTimer use 5 while isSupported is
        // false, and otherwise the round's duration.
        if (timerView != null) {
            timerView.setDuration(interval);
        }
    }

    private void playRewardAnim(int interval, boolean anim) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2786, this, new Object[]{interval, anim}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // playingAnim is set only when a view exists, so without a view the flag never blocks
        // tryStartTimer.
        if (timerView != null) {
            timerView.playRewardAnim(interval, anim);
            playingAnim = true;
        }
    }

    public void showTips(String tips) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2787, this, new Object[]{tips}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // The tip hides itself automatically after 5 seconds.
        showTipsWithDuration(tips, 5);
    }

    /**
     * 显示提示消息
     */
    public void showTipsWithDuration(String tips, int seconds) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2788, this, new Object[]{tips, seconds}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Tips need the timer view, both as an anchor for their position and for addTipsView to
        // find their index.
        if (timerView == null) {
            return;
        }
        // Removing the previous view first keeps at most one tips view in the container.
        removeTipsView();
        addTipsView();
        if (tipsView != null) {
            tipsView.setTitle(tips);
            updateTipsPosition();
            // Zero or a negative value leaves the tip shown. Otherwise, for example, 5 posts
            // hideTipsView with a 5000 ms delay; that call only hides the view and does not detach
            // it.
            if (seconds > 0) {
                tipsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sMethodTrampoline != null) {
                            // Inside this runnable, this refers to the runnable, so that is what
                            // the hook receives as its target.
                            TrampolineResult result = sMethodTrampoline.invoke(1, 2808, this, new Object[0], void.class);
                            if (result.handled && !result.failed) {
                                return;
                            }
                        }
                        hideTipsView();
                    }
                }, seconds*1000);
            }
        }
    }

    @Override
    public void updateTimerDataModel(TimerMoreDataBean dataModel, String entryTag) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2789, this, new Object[]{dataModel, entryTag}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        logDebug("updateTimerDataModel");
        /* 其他入口返回的数据，不处理 */
        if (!TextUtils.isEmpty(entryTag) || !FeedConfig.isSupported()) {
            return;
        }

        // The previous round's surprise text is shown before the new data replaces currentData.
        if (submittedData != null && submittedData.getTimer() != null) {
            /* 显示上次提交任务的领取提示 */
            if (!TextUtils.isEmpty(submittedData.getTimer().getSurprise())) {
                showTips(submittedData.getTimer().getSurprise());
            }
        }

        currentData = dataModel;
        boolean needShowDialog = true;
        // Data with no positive coin amount never opens the dialog. If it has a timer and no view
        // exists yet, a view is added and the saved progress restored. In every other case
        // currentData becomes null, for example coin 0 while a view is already attached, so
        // nothing below runs.
        if (currentData != null && currentData.getCoin() <= 0) {
            if (currentData.getTimer() != null && !hasTimerView() && container != null) {
                addTimerView(container.getContext());
                setDuration(currentData.getTimer().getDuration());
                restoreLastPosition();
            } else {
                logDebug("updateTimerDataModel remove");
                currentData = null;
            }
            needShowDialog = false;
        }

        // 播放奖励动画
        if (currentData != null && currentData.getCoin() > 0) {
            playRewardAnim(currentData.getCoin(), true);
        }

        if (currentData != null && currentData.getTimer() != null) {
            setTaskStatusText(currentData.getTimer().getLapId() + "/" + currentData.getTotalLap());
            updateRedBagIcon(false);
            logDebug("start next updateTimerDataModel");
            tryStartTimer();
            // The dialog is offered only on lap 1 of data that carried coins, and only when the
            // config's video reward is above 0. The coin amount from this data is copied into the
            // config for the dialog title.
            if (needShowDialog && currentData != null && currentData.getTimer() != null
                    && currentData.getTimer().getLapId() == 1L) {
                /* 自动显示广告弹窗 */
                adConfig = currentData.getAdConfig();
                if (adConfig != null && adConfig.getVideoRewardAmount() > 0) {
                    adConfig.setTimerRewardAmount(currentData.getCoin());
                    showAdDialog();
                }
            } else {
                logDebug("needShowDialog:" + needShowDialog + "curdataModel:" + JSONUtils.toJSON(currentData));
            }
            submitted = false;
        }
    }

    private void showAdDialog() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2790, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        Logger.logWithTag("TAG", "resCode2=>");
        // No dialog is shown while isSupported is false.
        if (!FeedConfig.isSupported()) {
            return;
        }
        Activity activity;
        // Falls back to FeedConfig.getCurrentActivity when the weak reference is empty.
        if (getActivity() == null) {
            activity = FeedConfig.getCurrentActivity();
        } else {
            activity = getActivity();
        }
        if (activity != null) {
            ADRequestParams params = DefaultAdParamsFactory.createDefaultParams();
            // The button text embeds the video reward amount. The title embeds the timer reward
            // amount set in updateTimerDataModel.
            params.setBtnText("看视频再领" + adConfig.getVideoRewardAmount() + "金币");
            params.setBtnStyle("zoom");
            params.setIconLight("whirl");
            params.setTitle("获得一个福利礼包<font color='#FF7B02'>" + adConfig.getTimerRewardAmount() + "</font>金币");
            params.setSubTitle("看视频，每天最高可领<font color='#FF7B02'>10000</font>金币");
            params.getAdConfig().setAdslotId(adConfig.getSlotIdAtTimer());
            params.setOnAdCloseListener(new TimerAdCompleteListener(this));
            params.setOnAdDialogListener(new AdLifecycleHandler() {
                @Override
                public void onAdShow() {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 2809, this, new Object[0], void.class);
                        if (result.handled && !result.failed) {
                            return;
                        }
                    }
                    // Showing the dialog pauses the countdown by clearing playingVideo, and posts
                    // FlagHolder(false). Hiding the dialog posts FlagHolder(true).
                    ReportUtils.reportStatus(TimerManager.this.getSource(), "timer_video", "show");
                    TimerManager.this.pauseWhenVideoEnd();
                    EventBus.getDefault().post(new FlagHolder(false));
                }

                @Override
                public void onAdHide() {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 2810, this, new Object[0], void.class);
                        if (result.handled && !result.failed) {
                            return;
                        }
                    }
                    super.onAdHide();
                    EventBus.getDefault().post(new FlagHolder(true));
                }
            });

            params.setOnAdButtonClickListener(new TimerAdShowListener(this, activity));
            // An exception from showing the dialog is printed and not rethrown.
            try {
                AdDialogManager.show(activity, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void onAdDialogCancel() {
        // Posts the same FlagHolder(true) event that onAdHide posts, then reports the cancel with
        // the current source.
        EventBus.getDefault().post(new FlagHolder(true));
        ReportUtils.reportStatus(getSource(), "timer_video", "cancel");
    }

    final void loadRewardVideo(final Activity activity) {
        ReportUtils.reportStatus(getSource(), "timer_video", "confirm");
        Bundle bundle = new Bundle();
        bundle.putInt("countdown_style", 2);
        bundle.putInt("countdown", 30);
        bundle.putString("descriptions", "{'countdown_award_des':'可领金币','countdown_success_des':'金币领取成功'}");
        // A one-element array, so the anonymous listeners can share a mutable flag.
        // onVideoComplete sets it and onAdClose reads it, so a video closed before it completes
        // triggers no reward report.
        final boolean[] videoCompleted = {false};
        final AdDurationTimer adTimer = AdDurationTimer.getInstance();
        final AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adConfig.getSlotIdAtVideo())
                .gdtAppID(FeedConfig.getAdCode())
                .adType(4)
                .bannerSize(ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity))
                .extraBundle(bundle)
                .adLoadListener(new AdLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject ad) {

                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 2817, this, new Object[]{ad}, void.class);
                            if (result.handled && !result.failed) {
                                return;
                            }
                        }
                        // A null ad is ignored. Otherwise the duration timer starts before the
                        // video is shown, so the whole viewing time is measured.
                        if (ad != null) {
                            if (adTimer != null) {
                                adTimer.start();
                            }

                            ad.showRewardVideo(activity);
                        }
                    }

                    @Override
                    public void onAdFailed(String error) {

                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 2818, this, new Object[]{error}, void.class);
                            if (result.handled && !result.failed) {
                                return;
                            }
                        }
                        // Toasts are shown on the main thread, so a failure reported from another
                        // thread posts the toast there.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ToastHelper.show("哎呀，视频开小差了，请稍后重试哦~");
                        } else {
                            ThreadHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sMethodTrampoline != null) {
                                        TrampolineResult result = sMethodTrampoline.invoke(1, 2819, this, new Object[0], void.class);
                                        if (result.handled && !result.failed) {
                                            return;
                                        }
                                    }
                                    ToastHelper.show("哎呀，视频开小差了，请稍后重试哦~");
                                }
                            });
                        }
                        ReportUtils.reportType("atVideo");
                    }
                })
                .adRewardVideoListener(new RewardVideoListener() {
                    @Override
                    public void onAdClose(android.os.Bundle bundle) {

                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 2811, this, new Object[]{bundle}, void.class);
                            if (result.handled && !result.failed) {
                                return;
                            }
                        }
                        // The duration timer is stopped and reported on every close, whether or
                        // not the video completed.
                        if (adTimer != null) {
                            adTimer.stopAndReport();
                        }
                        if (videoCompleted[0]) {
                            /* 上报.领取金币 */
                            new VideoAdReportRequest().requestAd(activity, "countdown_ads", adConfig.getSlotIdAtVideo(), new VideoAdReportRequest.AdReportCallback() {
                                @Override
                                public void onFail() {
                                    if (sMethodTrampoline != null) {
                                        TrampolineResult result = sMethodTrampoline.invoke(1, 2814, this, new Object[0], void.class);
                                        if (result.handled && !result.failed) {
                                            return;
                                        }
                                    }
                                }

                                @Override
                                public void onReward(int coins) {

                                    if (sMethodTrampoline != null) {
                                        TrampolineResult result = sMethodTrampoline.invoke(1, 2815, this, new Object[]{coins}, void.class);
                                        if (result.handled && !result.failed) {
                                            return;
                                        }
                                    }
                                    // A positive amount replaces the config's video reward amount,
                                    // and the toast shows that amount; 300 coins shows 300. Zero
                                    // or less only logs.
                                    if (coins > 0) {

                                        adConfig.setVideoRewardAmount(coins);
                                        CoinTipToast.show(FeedConfig.getApplication(), activity.getString(R.string.feed_coin_toast_title, String.valueOf(adConfig.getVideoRewardAmount())));
                                    } else {
                                        logWithLevel(6, "not show dialog;rewardCoins=" + coins);
                                    }
                                }
                            });
                        }
                        // Posted on every close that reaches this point, whether or not a reward
                        // report was made.
                        EventBus.getDefault().post(new FlagHolder(true));
                    }

                    @Override
                    public void onVideoComplete(android.os.Bundle bundle) {

                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 2812, this, new Object[]{bundle}, void.class);
                            if (result.handled && !result.failed) {
                                return;
                            }
                        }
                        videoCompleted[0] = true;
                    }

                    @Override
                    public void onVideoError(Bundle bundle) {

                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 2813, this, new Object[]{bundle}, void.class);
                            if (result.handled && !result.failed) {
                                return;
                            }
                        }
                        // Same main-thread handling as the load failure above. Here the report
                        // uses the current source rather than a fixed type.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ToastHelper.show("哎呀，视频开小差了，请稍后重试哦~");
                        } else {
                            ThreadHelper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sMethodTrampoline != null) {
                                        TrampolineResult result = sMethodTrampoline.invoke(1, 2816, this, new Object[0], void.class);
                                        if (result.handled && !result.failed) {
                                            return;
                                        }
                                    }
                                    ToastHelper.show("哎呀，视频开小差了，请稍后重试哦~");
                                }
                            });
                        }
                        ReportUtils.reportType(TimerManager.this.getSource());
                    }
                })
                .extraBundle(bundle)
                .build();

        // Nothing is requested when the factory returns no request object.
        IMultiAdRequest request = FeedConfig.getAdFactory().createNativeMultiAdRequest();
        if (request != null) {
            AdLoader.invokeAdRequest(request, adRequestParam);
        }
    }

    @Override
    public void onRoundComplete() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2791, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        logDebug("roundComplete");
        /* 未登录时只显示提示 */
        if (!FeedConfig.isSupported()) {
            playRewardAnim(0, false);
            showTipsWithDuration(FeedConfig.getApplication().getResources().getString(R.string.feed_timer_no_login_tips), 5);
            return;
        }
        // currentData moves to submittedData and is cleared before submitting. A second completion
        // before new data arrives therefore submits nothing.
        if (currentData != null) {
            submitted = true;
            submittedData = currentData;
            currentData = null;
            logDebug("timerSubmit");
            submitTimer(submittedData.getTimer());
        }
    }

    @Override
    public void onTimerPositionChanged() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2792, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Keeps the tip anchored to the timer when the view moves.
        updateTipsPosition();
    }

    @Override
    public void onTimerClick() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2793, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        FeedConfig.handleTimerClick();
    }

    @Override
    public void onAnimEnd(boolean showTime) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2794, this, new Object[]{showTime}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // playingAnim is cleared first so that tryStartTimer below can start.
        playingAnim = false;
        // If a round is still held, or isSupported is false, showTime decides whether the next
        // countdown starts. If no round is held and isSupported is true, the timer is torn down
        // through destroy.
        if ((currentData != null && currentData.getTimer() != null) || !FeedConfig.isSupported()) {
            // 动画结束是否自动开始下一轮定时
            if (showTime) {
                logDebug("start next timer from anim");
                tryStartTimer();
            } else {
                logDebug("not start next timer from anim");
            }
        } else {
            destroy();
            currentData = null;
        }
    }

    private void updateTipsPosition() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2796, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (timerView != null) {
            View backgroundView = timerView.getBackgroundView();
            if (backgroundView != null) {
                int[] location = new int[2];
                backgroundView.getLocationOnScreen(location);
                int w = backgroundView.getMeasuredWidth();
                if (tipsView != null) {
                    // A width of 0 means the background has not been measured yet. The method then
                    // posts itself on the tips view's queue and retries until a width is
                    // available.
                    if (w == 0) {
                        tipsView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (sMethodTrampoline != null) {
                                    TrampolineResult result = sMethodTrampoline.invoke(1, 2820, this, new Object[0], void.class);
                                    if (result.handled && !result.failed) {
                                        return;
                                    }
                                }
                                updateTipsPosition();
                            }
                        });
                    } else {
                        // The tip is anchored at the background's horizontal centre and top edge;
                        // an x of 100 with a width of 80 gives 140.
                        tipsView.updatePosition(location[0] + w / 2, location[1], w);
                    }
                }
            }
        }
    }

    private void updateRedBagIcon(boolean status) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2798, this, new Object[]{status}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (timerView == null) {
            return;
        }
        timerView.getRedBagView().setImageDrawable(FeedConfig.getApplication().getResources().getDrawable(R.drawable.feed_dd_timer_red_bag_icon));
    }

    private void setTaskStatusText(String text) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2799, this, new Object[]{text}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (timerView == null) {
            return;
        }
        // Each round sets this text to the lap id over the total.
        timerView.getTvTaskStatusView().setText(text);
    }

    private void setTaskStatusVisible(boolean show) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2800, this, new Object[]{show}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (timerView == null) {
            return;
        }
        timerView.getTvTaskStatusView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void addTipsView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2801, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Does nothing unless both the timer view and the container exist, so tipsView can stay
        // null and showTipsWithDuration skips its setup.
        if (timerView != null && container != null) {
            tipsView = new TimerTipsView(timerView.getContext());
            // Adding at the timer's index places the tips view just before the timer among the
            // children, so the timer is drawn on top.
            int timerViewIndex = container.indexOfChild(timerView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            /* 和timerview同级 */
            container.addView(tipsView, timerViewIndex, params);
        }
    }

    private void removeTipsView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2802, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Detaches the view and clears the field, so the next showTipsWithDuration builds a fresh
        // view.
        if (tipsView != null) {
            removeFromParent(tipsView);
            tipsView = null;
        }
    }

    private void hideTipsView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2803, this, new Object[0], void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Only hides the view; it stays attached until removeTipsView runs.
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
    }

    private void logDebug(String msg) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2804, this, new Object[]{msg}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        // Every debug message from this class goes through Logger.log with the same fixed prefix.
        Logger.log("TimerMananger = " + msg);
    }

    private void logWithLevel(int level, String msg) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 2805, this, new Object[]{level, msg}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (level == 6) {
            Logger.logWithTag("TimerManager", msg);
        } else {
            Logger.logWithTag("TimerManager", msg);
        }
    }
}
