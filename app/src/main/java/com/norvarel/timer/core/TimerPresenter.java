/*
 * Presents the reading timer. It turns page requests and lifecycle events into calls on a
 * TimerDataModel, and it turns the info and report callbacks into tips, rewards and gold egg
 * progress on the TimerView2. State flows between methods through pageType, countdown, linkUrl and
 * destroyed. onDestroy sets destroyed and drops the model; after that the lifecycle and data
 * callbacks return early, and requests and reports are dropped. A CountdownHandler counts
 * countdown down once per second and hides the timer when it reaches zero.
 */
package com.norvarel.timer.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.spi.Refreshable;
import com.norvarel.open.common.spi.notification.MessageDisplayer;
import com.norvarel.open.common.utils.DateUtils;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.timer.R;
import com.norvarel.timer.model.ActInfoBean;
import com.norvarel.timer.model.GoldEggProgressModel;
import com.norvarel.timer.model.TimerDataModel;
import com.norvarel.timer.model.TimerInfoModel;
import com.norvarel.timer.model.TimerReportModel;
import com.norvarel.timer.model.TimerTaskBean;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves both as the DataCallback implementation passed to TimerDataModel and as the TimerEvents
 * entry point for pages.
 */
public class TimerPresenter implements TimerContract.DataCallback, TimerContract.TimerEvents {
    // 补丁跳板，非空时可拦截方法调用
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 定时器数据请求与上报
     */
    private TimerContract.TimerRequester timerModel;

    private final String twoDayTipsKey = "two_day_timer_tips_last"; //定时器提示上次显示时间键
    private final String firstShowTimeKey = "timer_first_show_time_num";//定时器提示显示计数键
    /**
     * Counter stored through SpUtils for the news-page slide tip: at 0 or 1 a tip is shown and the
     * counter advances; from 2 on nothing shows.
     */
    private final String topKey = "timer_top_key";

    /**
     * Duration passed to view.showTips for the daily tip in showTipsOnce.
     */
    private final int tipsDurationLong = 10;
    private final int tipsDurationShort = 5;

    /**
     * Start value used by onPageSelected when the stored timer_count_down_time is not positive.
     */
    private final int defaultCountdown = 5;

    /**
     * Ticks left before CountdownHandler hides the timer. resetCountdown sets it back to zero, and
     * onPageSelected refills it.
     */
    private int countdown = 0;

    /**
     * Kind of the last tip passed to showTipsMessage: 1 is the daily tip, 2 the news slide tip, 3
     * the login prompt, 4 an activity task tip. It stays -1 until a tip is shown.
     */
    private int tipsType = -1;

    /**
     * 当前的页面类场景： 资讯/图集/首页 等
     */
    private String pageType;

    /**
     * Click target taken from the timer config of the latest info or report. onPause opens it for
     * logged-in users when it is not empty.
     */
    private String linkUrl;

    /**
     * Runs both the countdown ticks (what == 1) and the delayed PendingTipsTask, so clearing it
     * cancels both.
     */
    private CountdownHandler handler;

    /**
     * Set by onDestroy and not cleared in this class. onResume, onSlide, onPageSelected and both
     * data callbacks check it so that late calls never reach the view.
     */
    private boolean destroyed;

    private TimerContract.TimerView2 view;

    /**
     * TimerDataModel receives this presenter, which implements DataCallback.
     */
    public TimerPresenter(TimerContract.TimerView2 view) {
        MethodBeat.i(9181);
        handler = new CountdownHandler(this);
        timerModel = new TimerDataModel(this);
        this.view = view;
        MethodBeat.o(9181);
    }

    /**
     * 页面类型
     */
    @Override
    public void setPageType(String pageType, String source) {
        MethodBeat.i(9182);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // When the trampoline reports the call as patched without continuing the original, the
            // body below is skipped. The same guard opens every method here except the constructor
            // and showDailyTips.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27386, this, new Object[]{pageType, source}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9182);
                return;
            }
        }
        this.pageType = pageType;
        MethodBeat.o(9182);
    }

    /**
     * 上报定时器事件
     */
    @Override
    public void reportTimer(String eventType, String eventData) {
        MethodBeat.i(9183);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27387, this, new Object[]{eventType, eventData}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9183);
                return;
            }
        }
        // timerModel is null after onDestroy, so later reports are dropped.
        if (timerModel != null) {
            timerModel.report(eventType, eventData);
        }
        MethodBeat.o(9183);
    }

    /**
     * 请求定时器信息
     */
    @Override
    public void requestTimer(String placeId, String sourCid, boolean dialogType, boolean immediate) {
        MethodBeat.i(9184);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27388, this,
                    new Object[]{placeId, sourCid, new Boolean(dialogType), new Boolean(immediate)}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9184);
                return;
            }
        }
        // Logged-out users get the login prompt as a type 3 tip for 5, and no request is made.
        if (!UserSession.isLoggedIn(BaseApplication.getInstance(), false)) {
            showTipsMessage(ResourceUtils.getString2(R.string.timer_no_login_tips), 5, 3);
            MethodBeat.o(9184);
            return;
        }
        if (timerModel != null) {
            timerModel.request(placeId, sourCid, dialogType, immediate);
        }
        MethodBeat.o(9184);
    }

    /**
     * 取消定时器请求并清除引用
     */
    @Override
    public void onDestroy() {
        MethodBeat.i(9185);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27389, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9185);
                return;
            }
        }
        // Once this is set, the lifecycle and data callbacks return without touching the view.
        destroyed = true;
        if (timerModel != null) {
            timerModel.cancel();
            // With the model gone, reportTimer, reportTimerShow and requestTimer no longer reach
            // the network layer.
            timerModel = null;
        }
        // Also cancels a PendingTipsTask still waiting and any queued countdown tick.
        resetCountdown();
        MethodBeat.o(9185);
    }

    /**
     * 重置倒计时
     */
    private void resetCountdown() {
        MethodBeat.i(9186);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 27390, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9186);
                return;
            }
        }
        if (handler != null) {
            // Removes every posted runnable and message on this handler, including the delayed
            // daily tip task and the next countdown tick.
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(1);
        }
        // Back to zero, so a later onPageSelected starts a fresh count.
        countdown = 0;
        MethodBeat.o(9186);
    }

    @Override
    public void onResume() {
        MethodBeat.i(9187);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27391, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9187);
                return;
            }
        }
        if (destroyed) {
            MethodBeat.o(9187);
            return;
        }
        if (handler != null) {
            // Each resume posts a new task, so two resumes within 1500 ms queue two runs. The
            // stored time and count in showTipsOnce then decide whether each run shows the tip.
            handler.postDelayed(new PendingTipsTask(this), 1500);
        }
        MethodBeat.o(9187);
    }

    /**
     * Called from PendingTipsTask. The home page suffixes _home to both keys, so home and the
     * other pages keep separate show times and counts and each shows its own text.
     */
    final void showDailyTips() {
        MethodBeat.i(9198);
        if (TextUtils.equals(pageType, "home")) {
            showTipsOnce(twoDayTipsKey + "_home", firstShowTimeKey + "_home", R.string.timer_two_day_tips_home);
        } else {
            showTipsOnce(twoDayTipsKey, firstShowTimeKey, R.string.timer_two_day_tips);
        }
        MethodBeat.o(9198);
    }

    /**
     * @param timeKey  上次显示时间key
     * @param showType 提示显示次数key
     */
    private void showTipsOnce(String timeKey, String showType, int resId) {
        MethodBeat.i(9188);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 27392, this,
                    new Object[]{timeKey, showType, new Integer(resId)}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9188);
                return;
            }
        }
        // Last show time on the LocaleTimeManager clock, with 0 meaning the tip was never shown
        // under timeKey.
        long currentTime = SpUtils.getLong(timeKey, 0L);
        // Both the stored and current times are formatted with this pattern before
        // DateUtils.daysBetween compares them.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = LocaleTimeManager.getInstance().getLocaleTime();
        if (currentTime == 0) {
            //首次显示，并记录当前时间
            showTipsMessage(ResourceUtils.getString2(resId), tipsDurationLong, 1);
            SpUtils.putLong(timeKey, now);
            SpUtils.putInt(showType, 1);
        } else {
            // Caps the tip at two shows in total. The first run stores count 1. A later run with a
            // positive day gap shows the tip again and stores 2. Every run after that returns here
            // because 2 > 1.
            int showTimes = SpUtils.getInt(showType, 0);
            if (showTimes > 1) {
                MethodBeat.o(9188);
                return;
            }
            //已经显示过，判断间隔天数
            int days = DateUtils.daysBetween(simpleDateFormat.format(new Date(currentTime)), simpleDateFormat.format(new Date(now)));
            // A gap that is not positive leaves both stored values unchanged, so the tip waits for
            // a later day.
            if (days > 0) {
                showTipsMessage(ResourceUtils.getString2(resId), tipsDurationLong, 1);
                SpUtils.putLong(timeKey, now);
                SpUtils.putInt(showType, showTimes + 1);
            }
        }
        MethodBeat.o(9188);
    }

    @Override
    public void onSlide() {
        MethodBeat.i(9189);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27393, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9189);
                return;
            }
        }
        if (destroyed) {
            MethodBeat.o(9189);
            return;
        }
        //资讯页滑动提示，前两次分别显示20s、10s
        if (TextUtils.equals(pageType, "news")) {
            int i = SpUtils.getInt(topKey, 0);
            // The counter advances only when a tip is shown, so it stops at 2. Other page types
            // never read or write topKey.
            if (i == 0) {
                showTipsMessage(ResourceUtils.getString2(R.string.timer_slide_tips), 20, 2);
                SpUtils.putInt(topKey, i + 1);
            } else if (i == 1) {
                showTipsMessage(ResourceUtils.getString2(R.string.timer_slide_tips), 10, 2);
                SpUtils.putInt(topKey, i + 1);
            }
        }
        MethodBeat.o(9189);
    }

    @Override
    public void onPause() {
        MethodBeat.i(9190);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27394, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9190);
                return;
            }
        }
        //已登录且有配置的链接时打开该链接
        if (UserSession.isLoggedIn(BaseApplication.getInstance(), true) && !TextUtils.isEmpty(linkUrl)) {
            // The URL opens in the activity that is on top of ActivityStack when the pause
            // happens.
            UrlRouter.openWebUrl(getCurrentActivity(), linkUrl);
        }
        MethodBeat.o(9190);
    }

    @Override
    public void reportTimerShow(String eventType, String eventData) {
        MethodBeat.i(9191);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27395, this, new Object[]{eventType, eventData}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9191);
                return;
            }
        }
        if (timerModel != null) {
            // The literal "1" goes in the eventType slot, and this method's eventType and
            // eventData move into eventData and slideOrDisplay.
            timerModel.reportWithType("1", eventType, eventData);
        }
        MethodBeat.o(9191);
    }

    @Override
    public void onPageSelected(String page) {
        MethodBeat.i(9192);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27396, this, new Object[]{page}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9192);
                return;
            }
        }
        if (destroyed) {
            MethodBeat.o(9192);
            return;
        }
        // Only the news, image and home pages run the hide countdown. Any other page, including a
        // null pageType, leaves countdown and queued ticks untouched.
        if (TextUtils.equals(page, "news") || TextUtils.equals(page, "image") || TextUtils.equals(page, "home")) {
            // Example: a stored 8 gives 8 ticks, while 0 or a negative value falls back to
            // defaultCountdown, which is 5.
            int time = SpUtils.readInt("timer_count_down_time");
            if (time > 0) {
                countdown = time;
            } else {
                countdown = defaultCountdown;
            }
            //更新指定只保留最新的一个倒计时消息
            handler.removeMessages(1, null);
            // The first tick is sent with no delay. With countdown 5, the ticks at 0 s through 4 s
            // count 5 down to 0, and the tick at 5 s calls hideTimer.
            handler.sendEmptyMessage(1);
        }
        MethodBeat.o(9192);
    }

    /**
     * 显示消息提示
     */
    private void showTipsMessage(String msg, int time, int type) {
        MethodBeat.i(9193);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 27397, this,
                    new Object[]{msg, new Integer(time), new Integer(type)}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9193);
                return;
            }
        }
        if (view != null) {
            view.showTips(msg, time);
        }
        // tipsType is recorded even when view is null.
        tipsType = type;
        MethodBeat.o(9193);
    }

    /**
     * 定时器信息回调
     */
    @Override
    public void onTimerInfo(TimerInfoModel timerInfoModel) {
        MethodBeat.i(9194);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27398, this, new Object[]{timerInfoModel}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9194);
                return;
            }
        }
        // Responses arriving after onDestroy are dropped.
        if (destroyed) {
            MethodBeat.o(9194);
            return;
        }
        if (timerInfoModel == null) {
            MethodBeat.o(9194);
            return;
        }
        // linkUrl is only overwritten when a config is present, so a response without one keeps
        // the previous URL.
        if (timerInfoModel.getTimerConfigModel() != null) {
            linkUrl = timerInfoModel.getTimerConfigModel().getTimerClickUrl();
        }
        ActInfoBean actInfo = timerInfoModel.getActInfo();
        if (actInfo != null && view != null) {
            // A golden act passes its rewardCode as the toast tag. Any other act type shows the
            // common toast with an empty tag.
            if (TextUtils.equals(timerInfoModel.getActInfo().getTaskActType(), "read_timer_golden")) {
                view.showToast("read_timer_golden", timerInfoModel.getActInfo().rewardCode);
            } else {
                view.showToast("read_timer_common", "");
            }
        }

        TimerTaskBean task = timerInfoModel.getTask();
        // A task needs a positive time to be shown. An amount above zero shows a multiple reward
        // with the amount as progress. An amount of -1 shows a plain reward with progress 0. Any
        // other amount shows nothing. The task time goes in showTaskReward's first parameter.
        if (task != null && task.getTime() > 0) {
            if (task.getAmount() > 0) {
                if (view != null) {
                    view.showTaskReward(task.getTime(), true, timerInfoModel.getTask().getAmount(), timerInfoModel.extInfoModel);
                    // Restarts the hide countdown for the current page after the task reward is
                    // shown.
                    onPageSelected(pageType);
                }
            } else if (task.getAmount() == -1) {
                if (view != null) {
                    view.showTaskReward(task.getTime(), false, 0, timerInfoModel.extInfoModel);
                    onPageSelected(pageType);
                }
            }
        }

        // Only read_timer acts with non-empty tips show a type 4 tip, and the tip uses the act's
        // own display time.
        if (timerInfoModel.getActInfo() != null && TextUtils.equals(timerInfoModel.getActInfo().getTaskActType(), "read_timer")
                && !TextUtils.isEmpty(timerInfoModel.getActInfo().getTaskTips())) {
            showTipsMessage(timerInfoModel.getActInfo().getTaskTips(), timerInfoModel.getActInfo().getTipsShowTime(), 4);
        }
        // The gold egg model is passed to the view as it is, including null.
        showGoldEgg(timerInfoModel.goldEggProgressModel);
        MethodBeat.o(9194);
    }

    @Override
    public void onTimerReport(TimerReportModel reportModel, boolean fullTime, boolean isDouble) {
        MethodBeat.i(9195);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27399, this,
                    new Object[]{reportModel, new Boolean(fullTime), new Boolean(isDouble)}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9195);
                return;
            }
        }
        if (destroyed) {
            MethodBeat.o(9195);
            return;
        }
        if (reportModel == null) {
            MethodBeat.o(9195);
            return;
        }
        if (reportModel.getTimerConfigModel() != null) {
            linkUrl = reportModel.getTimerConfigModel().getTimerClickUrl();
        }
        // Defaults for the partial reward display. They change only for a golden act whose
        // nextIsGoldEgg is 1, which switches the type and uses rewardCode as the name.
        String type = "read_timer_common";
        String name = "";
        ActInfoBean actInfo = reportModel.getActInfo();
        if (actInfo != null && TextUtils.equals(actInfo.getTaskActType(), "read_timer_golden")) {
            if (actInfo.nextIsGoldEgg == 1) {
                type = "read_timer_golden";
                name = actInfo.rewardCode;
            }
        }
        // Example: amount 20 with fullTime, isDouble and a memberCoin shows the member coin with
        // amountMul. fullTime without both of the others calls showCountdown(20). Without
        // fullTime, showReward(20, type, name) is called. An amount of 0 or less shows none of
        // these.
        if (reportModel.getAmount() > 0) {
            if (fullTime) {//满时长
                if (isDouble && reportModel.memberCoin != null) {
                    //宝箱翻倍显示
                    view.showMemberCoin(reportModel.getAmount(), reportModel.amountMul, reportModel.memberCoin);
                } else {
                    view.showCountdown(reportModel.getAmount());
                }
            } else {
                if (view != null) {
                    view.showReward(reportModel.getAmount(), type, name);
                }
            }
        }
        final TimerTaskBean nextTask = reportModel.getNextTask();
        // The next task is shown only for partial reports. Its amount rules match onTimerInfo:
        // above zero is a multiple reward, -1 is a plain reward, and any other amount shows
        // nothing.
        if (nextTask != null && nextTask.getTime() > 0 && !fullTime) {
            if (nextTask.getAmount() == -1) {
                if (view != null) {
                    view.showTaskReward(nextTask.getTime(), false, 0, reportModel.extInfoModel);
                }
            } else if (nextTask.getAmount() > 0) {
                if (view != null) {
                    view.showTaskReward(nextTask.getTime(), true, reportModel.getNextTask().getAmount(), reportModel.extInfoModel);
                }
            }
        }

        // The branches are tried in order and at most one runs. read_timer shows a type 4 tip.
        // challenge shows a tip with the coin count and activity URL. lot_card or lot_wheel with a
        // task id shows the act reward.
        if (actInfo != null && view != null) {
            if (TextUtils.equals(actInfo.getTaskActType(), "read_timer") && !TextUtils.isEmpty(actInfo.getTaskTips())) {
                showTipsMessage(actInfo.getTaskTips(), actInfo.getTipsShowTime(), 4);
            } else if (TextUtils.equals(actInfo.getTaskActType(), "challenge") && !TextUtils.isEmpty(actInfo.getTaskTips())) {
                view.showTipsWithAction(actInfo.getTaskTips(), actInfo.getTaskCoins(), actInfo.getActivityUrl());
            } else if ((TextUtils.equals(actInfo.getTaskActType(), "lot_card") || TextUtils.equals(actInfo.getTaskActType(), "lot_wheel")) && !TextUtils.isEmpty(actInfo.getTaskId())) {
                view.showActReward(actInfo);
            }

            //通知刷新
            Refreshable refreshable = ServiceManager.getService(Refreshable.class);
            // The refresh runs for every report that has an act while view is set, even when no
            // branch above matched.
            refreshable.refresh();
        }

        // A message model in the report is handed to the MessageDisplayer service together with
        // the top activity.
        if (reportModel.messageModel != null) {
            MessageDisplayer displayer = ServiceManager.getService(MessageDisplayer.class);
            displayer.showMessage(getCurrentActivity(), reportModel.messageModel);
        }
        // Like the next task, gold egg progress is skipped for full-time reports.
        if (!fullTime) {
            showGoldEgg(reportModel.goldEggProgressModel);
        }
        MethodBeat.o(9195);
    }

    /**
     * Returns the trampoline's result when it takes the call; otherwise it returns the top
     * activity from ActivityStack. onPause passes it to UrlRouter and onTimerReport passes it to
     * MessageDisplayer.
     */
    private Activity getCurrentActivity() {
        MethodBeat.i(9196);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 27401, this, new Object[0], Activity.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                Activity patchedActivity = (Activity) patchResult.result;
                MethodBeat.o(9196);
                return patchedActivity;
            }
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        MethodBeat.o(9196);
        return activity;
    }

    //金蛋进度
    private void showGoldEgg(GoldEggProgressModel goldEggProgressModel) {
        MethodBeat.i(9197);
        MethodTrampoline sMethodTrampoline = TimerPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 27402, this, new Object[]{goldEggProgressModel}, void.class);
            if (patchResult.isPatched && !patchResult.continueOriginal) {
                MethodBeat.o(9197);
                return;
            }
        }
        view.showGoldEggProgress(goldEggProgressModel);
        MethodBeat.o(9197);
    }

    /**
     * Holds the presenter only through a WeakReference, so queued ticks do not keep the presenter
     * reachable.
     */
    private static class CountdownHandler extends Handler {
        public static MethodTrampoline sMethodTrampoline;
        private final WeakReference<TimerPresenter> presenterRef;

        CountdownHandler(TimerPresenter presenter) {
            super();
            MethodBeat.i(9201);
            presenterRef = new WeakReference<>(presenter);
            MethodBeat.o(9201);
        }

        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(9202);
            MethodTrampoline sMethodTrampoline = CountdownHandler.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27404, this, new Object[]{msg}, void.class);
                if (patchResult.isPatched && !patchResult.continueOriginal) {
                    MethodBeat.o(9202);
                    return;
                }
            }
            // Once the presenter has been collected, the tick chain ends because no further
            // message is posted.
            TimerPresenter presenter = presenterRef.get();
            if (presenter == null) {
                MethodBeat.o(9202);
                return;
            }
            // Only what == 1 on the image, news or home pages is handled. If the page type changes
            // during a count, the next tick is ignored and the chain stops.
            if (msg.what == 1 && (TextUtils.equals(presenter.pageType, "image") || TextUtils.equals(presenter.pageType, "news")
                    || TextUtils.equals(presenter.pageType, "home"))) {
                // Zero hides the timer and clears all queued work. A positive value drops by one
                // and schedules the next tick one second later.
                if (presenter.countdown == 0) {
                    presenter.view.hideTimer();
                    presenter.resetCountdown();
                } else if (presenter.countdown > 0) {
                    presenter.countdown--;
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
            MethodBeat.o(9202);
        }
    }
}
