/*
 * Floats a countdown widget over an activity's content frame, turns timer events into calls on a
 * TimerContract.TimerEvents callback, and shows that callback's results as reward text, tips
 * bubbles and dialogs. handleStart is the entry point: it binds the context and view, records
 * category and label, and creates the callback with this object as its view side. The callback
 * then answers through the TimerView2 methods such as showTaskReward, showReward and
 * showTipsWithAction. Views and dialogs are held by soft references and the context by a weak one,
 * so each use first checks ReferenceUtils.isCleared. handleRead tears everything down unless
 * onRefresh has set the paused flag, and a main-looper handler removes tips after a delay.
 */
package com.norvarel.timer.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.timer.CountdownTimer;
import com.norvarel.open.common.utils.DateUtils;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.ReferenceUtils;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.open.common.view.TipsView;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.timer.R;
import com.norvarel.timer.dialog.ChallengeDialog;
import com.norvarel.timer.dialog.GoldEggSuccessDialog;
import com.norvarel.timer.dialog.TurnplateDialog;
import com.norvarel.timer.dialog.VideoTaskCompleteDialog;
import com.norvarel.timer.model.ActInfoBean;
import com.norvarel.timer.model.ExtInfoModel;
import com.norvarel.timer.model.GoldEggProgressModel;
import com.norvarel.timer.model.MemberCoin;
import com.norvarel.timer.view.TimerView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * This object is both the TimerView's callback (set in createTimerView) and the view handed to
 * TimerPresenter in bindTimer, so events flow both ways through it.
 */
public class TimerPresenter2 implements TimerStateListener, TimerContract.TimerView2, TimerEventHandler<CountdownTimer> {
    private String tag;
    /**
     * Default top margin for the timer when no y position is saved; for example a 1920 px screen
     * with dip2px(285f) returning 855 gives 1065.
     */
    private final int topOffset;

    private TimerHandler handler;
    private TimerContract.TimerEvents callback;

    /**
     * Every access to these references checks ReferenceUtils.isCleared first, because the system
     * may clear them at any time.
     */
    private WeakReference<Context> contextRef;
    private SoftReference<ViewGroup> container;
    private SoftReference<TimerView> timerView;
    private SoftReference<TipsView> tipsView;
    private SoftReference<AppCompatDialog> challengeDialog;

    private String category = "";
    private String label = "";
    /**
     * Name of the last started timer; while empty, the next start counts as a change and is
     * reported. handleRead resets it to empty.
     */
    private String lastType;

    /**
     * Set by hideTimer and handleRead; showTaskReward reads it to decide whether to show the view
     * or keep it stopped.
     */
    private boolean hidden = false;
    /**
     * Set by onRefresh and cleared by showTaskReward; while it is true, handleRead does nothing.
     */
    private boolean paused;

    /**
     * SharedPreferences keys that store when each activity dialog was last shown;
     * DateUtils.isStoredDayBeforeToday reads them back.
     */
    private final String lotCardKey = "key_dialog_lot_card";
    private final String lotWheelKey = "key_dialog_lot_wheel";

    public TimerPresenter2() {
        tag = "xxq";
        // Computed once here, so later changes to the screen height do not affect it.
        topOffset = ScreenUtil.getScreenHeight(BaseApplication.getInstance()) - ScreenUtil.dip2px(285f);
    }

    /**
     * 启动计时器
     *
     * @param value  计时器种类
     */
    public void handleStart(CountdownTimer value) {
        // Created lazily because handleRead sets the handler to null, so a start after teardown
        // gets a new one.
        if (handler == null) {
            handler = new TimerHandler(this);
        }
        hidden = false;
        // Order matters: bindContext builds the view before showTimer needs it, and saveTimerInfo
        // sets category and label before notifyReady sends them.
        bindContext(value);
        saveTimerInfo(value);
        bindTimer(value);
        // A first start or a different timer name goes through the callback's report; the same
        // name just shows the existing view again.
        if (hasTaskChanged(value)) {
            notifyReady();
        } else {
            showTimer(value);
        }

        DataReporter.reportStart("home_video", "timer");
    }

    /**
     * Updates lastType as a side effect: with lastType empty, "video" is stored and returns true;
     * a later "video" returns false; then "news" is stored and returns true.
     */
    private boolean hasTaskChanged(CountdownTimer value) {
        if (TextUtils.isEmpty(lastType)) {
            lastType = value.getName();
            return true;
        } else {
            if (TextUtils.isEmpty(lastType) || TextUtils.equals(lastType, value.getName())) {
                return false;
            } else {
                lastType = value.getName();
                return true;
            }
        }
    }

    private void saveTimerInfo(CountdownTimer countdownTimer) {
        category = countdownTimer.getTag();
        label = countdownTimer.getName();
    }

    /**
     * The callback is created once and receives this object as its view; only its page type is
     * refreshed on each start.
     */
    private void bindTimer(CountdownTimer countdownTimer) {
        if (callback == null) {
            callback = new TimerPresenter(this);
        }

        callback.setPageType(countdownTimer.getTag(), countdownTimer.getName());
    }

    /**
     * Sends the current category and label to the callback; also used after the gold egg dialog
     * and the countdown toast to start the next round.
     */
    private void notifyReady() {
        if (callback != null) {
            callback.reportTimer(category, label);
        }
    }

    /**
     * Does nothing before any start, because label is still empty then.
     */
    private void sendStatus(boolean showDialog, boolean isReport) {
        if (callback != null && !TextUtils.isEmpty(label)) {
            callback.requestTimer(category, label, showDialog, isReport);
        }
    }

    /**
     * If the view reference was cleared, this falls back to a full start, which rebuilds the view
     * through bindContext. A timer without a context can't rebuild it, so it does nothing.
     */
    private void showTimer(CountdownTimer value) {
        if (!ReferenceUtils.isCleared(timerView)) {
            TimerView timer = timerView.get();
            timer.setVisibility(View.VISIBLE);
            timer.start(value.getName());
            hidden = false;

            if (callback != null) {
                callback.onPageSelected(category);
            }
        } else if (value.getContext() != null) {
            // Re-entering handleStart rebuilds the view in bindContext; lastType already equals
            // this name, so it ends back in showTimer with the new view.
            handleStart(value);
        }
    }

    // region 响应事件,先移除再更新状态
    public void handleLot(CountdownTimer value) {
        // The timer argument is not used; the widget is only hidden.
        hideTimer();
    }
    // endregion

    // region 监听TimeView事件
    @Override
    public void hideTimer() {
        // The flag is set before the view stops, so a later showTaskReward keeps the view stopped
        // rather than visible.
        hidden = true;
        if (!ReferenceUtils.isCleared(timerView)) {
            timerView.get().stopTimer();
        }

        if (callback != null) {
            callback.onSlide();
        }
    }

    @Override
    public void showActReward(ActInfoBean info) {
        if (info == null || ReferenceUtils.isCleared(contextRef)) {
            return;
        }

        // The stored context is cast to Activity, as createTimerView also requires.
        Activity activity = (Activity) contextRef.get();

        if (!ActivityValidator.isValid(activity)) {
            return;
        }

        // Only the "lot_card" and "lot_wheel" types open a dialog; other types are ignored. After
        // a dialog is shown, the current locale time is saved under its key.
        if (TextUtils.equals(info.getTaskActType(), "lot_card")) {
            if (!DateUtils.isStoredDayBeforeToday(lotCardKey)) {
                new VideoTaskCompleteDialog(activity, info).show();
                SpUtils.putLong(lotCardKey, LocaleTimeManager.getInstance().getLocaleTimeOrNow());
            }
        } else if (TextUtils.equals(info.getTaskActType(), "lot_wheel")) {
            if (!DateUtils.isStoredDayBeforeToday(lotWheelKey)) {
                new TurnplateDialog(activity, info).show();
                SpUtils.putLong(lotWheelKey, LocaleTimeManager.getInstance().getLocaleTimeOrNow());
            }
        }

    }

    @Override
    public void showToast(String coin, String coinText) {
        if (!ReferenceUtils.isCleared(timerView)) {
            timerView.get().setGoldenReward(coin, coinText);
        }
    }

    @Override
    public void showGoldEggProgress(GoldEggProgressModel progress) {
        if (!ReferenceUtils.isCleared(timerView)) {
            TimerView timer = timerView.get();
            // The counter shows only when show equals 1; for example 3 rewards out of 5 loops
            // displays "3/5". Otherwise the text is empty and the counter is turned off.
            if (progress != null && progress.show == 1) {
                timer.updateEggProgress(progress.loopsRewardToGolden + "/" + progress.loopsPerGolden, true);
            } else {
                timer.updateEggProgress("", false);
            }
        }
    }

    @Override
    public void showMemberCoin(int addedGold, int totalGold, MemberCoin memberCoin) {
        if (!ReferenceUtils.isCleared(contextRef)) {
            Activity activity = (Activity) contextRef.get();

            if (!ActivityValidator.isValid(activity)) {
                return;
            }

            // The dismiss listener refers back to this presenter, whose onGoldEggDialogDismiss
            // reports the timer again.
            GoldEggSuccessDialog dialog = new GoldEggSuccessDialog(activity, addedGold, totalGold, memberCoin);
            dialog.setOnDismissListener(new TimerDismissListener(this));
            dialog.show();
        }
    }

    /**
     * The dialog argument is not used; it only sends a new report through notifyReady.
     */
    final void onGoldEggDialogDismiss(DialogInterface dialog) {
        notifyReady();
    }

    @Override
    public void showCountdown(int coin) {
        // The toast shows the coin amount, then a new report follows.
        GoldToast.show(coin);
        notifyReady();
    }

    @Override
    public void handleRead(CountdownTimer value) {
        // Teardown order: destroy the callback first so it sends nothing more, then remove the
        // views, drop the handler and close the dialog. Clearing lastType makes the next
        // handleStart report again.
        if (!paused) {
            if (callback != null) {
                callback.onDestroy();
                callback = null;
            }

            releaseViews();

            if (handler != null) {
                handler.removeCallbacks(null);
                handler = null;
            }

            dismissDialog();
            lastType = "";
            hidden = true;
        }
    }

    /**
     * Clearing the reference matters: showTipsWithAction refuses to open a new challenge dialog
     * while this reference still holds one.
     */
    private void dismissDialog() {
        if (!ReferenceUtils.isCleared(challengeDialog)) {
            AppCompatDialog dialog = challengeDialog.get();

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            challengeDialog.clear();
        }
    }

    /**
     * Returns null when the context is gone. Storing the soft reference here is what marks a
     * challenge dialog as open.
     */
    private ChallengeDialog createChallengeDialog() {
        if (!ReferenceUtils.isCleared(contextRef)) {
            Activity activity = (Activity) contextRef.get();

            ChallengeDialog dialog = new ChallengeDialog(activity);
            challengeDialog = new SoftReference<>(dialog);

            return dialog;
        }

        return null;
    }

    @Override
    public void handleCountdown(CountdownTimer value) {
        setLabel(value.getName());
    }
    // endregion

    // region 响应其他事件
    @Override
    public void handleBonus(CountdownTimer value) {
        // Only the news, home and image tags restart the timer; the tips bubble is hidden in every
        // case.
        if (TextUtils.equals(value.getTag(), "news") ||
                TextUtils.equals(value.getTag(), "home") ||
                TextUtils.equals(value.getTag(), "image")) {
            handleStart(value);
        }

        hideTips();
    }

    @Override
    public void handleTimerPing(CountdownTimer value) {
        hideTips();
        if (!ReferenceUtils.isCleared(timerView)) {
            // Fades the widget from alpha 1 to 0 over 250 ms. Both the end and cancel callbacks
            // run teardown and notify the timer's listener, so an interrupted fade still releases
            // the views.
            AnimatorSet set = AnimationHelper.createAlphaAnimator((TimerView) timerView.get(), 250L, 1f, 0f);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    handleRead(value);

                    if (value.getListener() != null) {
                        value.getListener().onTick();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    handleRead(value);

                    if (value.getListener() != null) {
                        value.getListener().onTick();
                    }
                }
            });
            set.start();
        }
    }

    /**
     * Updates the view's page tag and reports the show, using the stored category with the given
     * name.
     */
    public void setLabel(String name) {
        if (!ReferenceUtils.isCleared(timerView)) {
            timerView.get().setPageTag(name);
        }

        if (callback != null) {
            callback.reportTimerShow(category, name);
        }
    }
    // endregion

    // region 初始化绑定
    private void bindContext(CountdownTimer value) {
        // Without a context nothing is bound, and the rest of handleStart works with whatever view
        // already exists.
        if (value == null || value.getContext() == null) {
            return;
        }

        Context context = value.getContext();

        if (ReferenceUtils.isCleared(contextRef)) {
            contextRef = new WeakReference<>(context);
        } else {
            // Only a change in the context's class releases the views and replaces the reference;
            // another instance of the same class keeps the stored context.
            if (!contextRef.get().getClass().equals(context.getClass())) {
                releaseViews();
                contextRef = new WeakReference<>(context);
            }
        }

        if (ReferenceUtils.isCleared(timerView)) {
            createTimerView((Activity) context, value);
        } else {
            // An existing view is stopped here; showTimer or showTaskReward starts it again.
            timerView.get().stopTimer();
        }
    }

    private void createTimerView(Activity activity, CountdownTimer value) {
        // The widget goes into the activity's android.R.id.content group; createTipsView later
        // casts that group to FrameLayout.
        ViewGroup group = (ViewGroup) activity.findViewById(android.R.id.content);
        TimerView timer = new TimerView(activity, value.getLabel(), value.getInterval());
        container = new SoftReference<>(group);
        timerView = new SoftReference<>(timer);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The position comes from saved preferences: x defaults to 0 and y to topOffset. It is
        // applied as left and top margins.
        params.setMargins(SpUtils.getInt("read_timer_position_x_1", 0),
                SpUtils.getInt("read_timer_position_y_1", topOffset), 0, 0);
        group.addView(timer, params);
        timer.setCallback(this);
        // The view starts hidden and becomes visible in showTimer or showTaskReward.
        timer.setVisibility(View.GONE);
    }

    private void releaseViews() {
        // Tips go first because they sit in the same container and are positioned against the
        // timer; the context is dropped last.
        hideTips();
        releaseTimerView();
        releaseContainer();
        releaseContext();
    }

    private void removeFromParent(View view) {
        // Does nothing for null or detached views, so it is safe to call more than once.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            view.setVisibility(View.GONE);
            parent.removeView(view);
        }
    }

    private void releaseTimerView() {
        if (!ReferenceUtils.isCleared(timerView)) {
            TimerView view = timerView.get();
            view.release();
            view.setVisibility(View.GONE);
            removeFromParent(view);
            timerView.clear();
        }
    }

    private void releaseContainer() {
        if (!ReferenceUtils.isCleared(container)) {
            container.clear();
        }
    }

    private void releaseContext() {
        if (!ReferenceUtils.isCleared(contextRef)) {
            contextRef.clear();
        }
    }
    // endregion

    // region TimerView回调函数
    @Override
    public void showTaskReward(int seconds, boolean completed, int coins, ExtInfoModel extInfo) {
        // A reward update ends the refresh pause, so handleRead can tear down again after this
        // point.
        paused = false;
        if (!ReferenceUtils.isCleared(timerView)) {
            TimerView view = timerView.get();
            view.setupTimer(seconds, completed, coins, extInfo);

            // While hidden, the view is configured but stopped, so it stays hidden. In both
            // branches callback.onResume follows.
            if (!hidden) {
                view.setVisibility(View.VISIBLE);
                view.pause();
            } else {
                view.pause();
                view.stopTimer();
            }
        }

        if (callback != null) {
            callback.onResume();
        }
    }

    @Override
    public void showReward(int secs, String coinText, String taskText) {
        if (!ReferenceUtils.isCleared(timerView)) {
            timerView.get().setCompleteReward(secs, coinText, taskText);
        }
    }

    @Override
    public void showTips(String message, int seconds) {
        showTips(message, null, seconds);
    }

    private void showTips(String message, Drawable drawable, int seconds) {
        if (ReferenceUtils.isCleared(timerView)) {
            return;
        }

        // Removing the old bubble also removes pending handler messages, so an earlier timed
        // dismissal cannot close the new bubble.
        hideTips();

        createTipsView();

        if (!ReferenceUtils.isCleared(tipsView)) {
            tipsView.get().setTips(message, drawable);
            // setOnClickListener replaces the listener set in createTipsView, so a click here only
            // starts login, and only when no user token is stored.
            tipsView.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(UserSession.getUserToken())) {
                        if (!ReferenceUtils.isCleared(contextRef)) {
                            UserSession.login(contextRef.get());
                        }
                    }
                }
            });
        }

        layoutTips();

        // message 0 dismisses the tips after the given number of seconds
        if (seconds > 0 && handler != null) {
            // For example onDismissed passes 4, which schedules message 0 after 4000 ms. No
            // message is scheduled after handleRead has dropped the handler.
            handler.sendEmptyMessageDelayed(0, seconds * 1000);
        }
    }

    private void createTipsView() {
        // All three are needed: the container to add to, the context to build with, and the timer
        // to position against.
        if (ReferenceUtils.isCleared(container) || ReferenceUtils.isCleared(contextRef) || ReferenceUtils.isCleared(timerView)) {
            return ;
        }

        Context context = contextRef.get();
        FrameLayout group = (FrameLayout) container.get();
        TimerView timer = timerView.get();
        TipsView tips = new TipsView(context);
        tipsView = new SoftReference<>(tips);
        tips.setOnClickListener(new TimerClickListener(this));
        // Inserting at the timer's index places the bubble just below the timer in drawing order,
        // stretched to the full container width.
        group.addView(tips, group.indexOfChild(timer), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clicks on the bubble remove it through hideTips.
     */
    final void onTipsClick(View v) {
        hideTips();
    }

    private void hideTips() {
        if (!ReferenceUtils.isCleared(tipsView)) {
            removeFromParent(tipsView.get());
            tipsView.clear();
            tipsView = null;
        }

        if (handler != null) {
            // removeCallbacksAndMessages(null) removes every pending message and runnable on this
            // handler, including the delayed dismissal.
            handler.removeMessages(0);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showTipsWithAction(String message, int seconds, String url) {
        // Only one challenge dialog exists at a time; requests are ignored while its reference is
        // still held.
        if (!ReferenceUtils.isCleared(challengeDialog)) {
            return;
        }

        ChallengeDialog dialog = createChallengeDialog();

        if (dialog != null) {
            dialog.showReward(message, seconds, url);

            if (!ReferenceUtils.isCleared(contextRef)) {
                Activity activity = (Activity) contextRef.get();

                // The dismiss listener refers back to this presenter, whose
                // onChallengeDialogDismiss clears the reference so a later request can open a new
                // dialog.
                dialog.setOnDismissListener(new TimerDialogDismissListener(this));
                dialog.show();
            }
        }
    }

    final void onChallengeDialogDismiss(DialogInterface dialog) {
        dismissDialog();
    }

    public void dismissTips() {
        // Unlike hideTips, this leaves the tipsView reference and the handler's messages as they
        // are and lets the view dismiss itself.
        if (!ReferenceUtils.isCleared(tipsView)) {
             tipsView.get().dismiss();
        }
    }

    @Override
    public void onVisibilityChanged(boolean showDialog, boolean isReport) {
        // Forwards the two flags to the callback only after a timer has been started, as
        // sendStatus requires a label.
        sendStatus(showDialog, isReport);
    }

    @Override
    public void onShow() {
        // The bubble is repositioned each time the widget shows, because its place depends on the
        // timer's current coordinates.
        layoutTips();
    }

    @Override
    public void onHide() {
        if (callback != null) {
            callback.onPause();
        }

        DataReporter.reportPause("home_video", "timer");
    }

    @Override
    public void onRefresh() {
        // Keeps the presenter alive through a refresh until showTaskReward clears the flag.
        paused = true;
    }

    @Override
    public void onDismissed() {
        // Shows the bubble with the mallet icon for 4 seconds.
        showTips("砸金蛋，赢大奖", ResourceUtils.getDrawable(R.drawable.icon_wooden_mallet), 4);
    }

    // endregion

    // region 根据定时器状态调整tips位置
    private void layoutTips() {
        // Needs both views: the bubble is placed above the timer's current position.
        if (ReferenceUtils.isCleared(timerView) || ReferenceUtils.isCleared(tipsView)) {
            return ;
        }

        TimerView timer = timerView.get();
        TipsView tips = tipsView.get();
        float x = timer.getX();
        float xCenter = x + timer.getWidth()/2;
        tips.setArrowsPosition(timer.getWidth());

        float y = timer.getY();

        // Text orientation 0 when the timer's center is left of mid-screen, otherwise 1; for
        // example x 100 and width 200 on a 1080 px screen give center 200 < 540, so 0.
        if ((int) xCenter < ScreenUtil.getScreenWidth(BaseApplication.getInstance())/2) {
            tips.setTextOrientation(0);
        } else {
            tips.setTextOrientation(1);
        }

        int[] size = measureView(tips);
        FrameLayout.LayoutParams params =  (FrameLayout.LayoutParams) tips.getLayoutParams();
        // The top margin is the timer's y minus the bubble's height plus 1 dp, so the bubble's
        // bottom overlaps the timer's top by 1 dp; for example y 1000, height 120 and 3 px per dp
        // give 883. The sides have 12 dp margins.
        params.setMargins(ScreenUtil.dp2px(12), (int) (y - size[1] + ScreenUtil.dp2px(1)), ScreenUtil.dp2px(12), ScreenUtil.dp2px(12));
        tips.setLayoutParams(params);
    }

    private int[] measureView(View view) {
        // UNSPECIFIED specs on both axes let the view report its natural size, before layout has
        // run.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] size = { view.getMeasuredWidth(), view.getMeasuredHeight() };

        return size;
    }
    // endregion

    private static class TimerHandler extends Handler {

        /**
         * A weak reference, so pending delayed messages do not keep the presenter alive; after the
         * presenter is collected, messages are dropped.
         */
        private final WeakReference<TimerPresenter2> presenter;

        public TimerHandler(TimerPresenter2 split) {
            // Bound to the main looper, so dismissals run on the UI thread whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            presenter = new WeakReference<>(split);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            TimerPresenter2 p = presenter.get();

            if (p == null) {
                return ;
            }

            // Only message 0, the timed tips dismissal, is handled; other codes are ignored.
            if (msg.what == 0) {
                p.dismissTips();
            }
        }
    }
}
