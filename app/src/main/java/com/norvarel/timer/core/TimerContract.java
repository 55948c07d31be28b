/*
 * Declares the contracts that tie the timer together. TimerPresenter implements DataCallback and
 * TimerEvents, and it owns a TimerRequester, built as TimerDataModel, that receives the presenter.
 * It also drives a TimerView2 for display. Pages call TimerEvents, the presenter forwards requests
 * and reports to the requester, and it turns DataCallback results into TimerView2 calls.
 */
package com.norvarel.timer.core;

import com.norvarel.timer.model.ActInfoBean;
import com.norvarel.timer.model.ExtInfoModel;
import com.norvarel.timer.model.GoldEggProgressModel;
import com.norvarel.timer.model.MemberCoin;
import com.norvarel.timer.model.TimerInfoModel;
import com.norvarel.timer.model.TimerReportModel;

/**
 * 定时器contract
 */
public interface TimerContract {
    interface TimerRequester {
        /**
         * 上报定时器事件
         */
        void report(String eventType, String eventData);

        /**
         * TimerPresenter.reportTimerShow passes "1" as eventType and shifts its own two arguments
         * into eventData and slideOrDisplay.
         */
        void reportWithType(String eventType, String eventData, String slideOrDisplay);

        void request(String placeId, String sourCid, boolean dialogType, boolean immediate);

        /**
         * Called by TimerPresenter.onDestroy right before it drops its reference to the requester.
         */
        void cancel();
    }

    //定时器数据返回
    interface DataCallback {
        void onTimerInfo(TimerInfoModel timerInfoModel);

        /**
         * TimerPresenter reads isDouble only when fullTime is set, and it skips the next task and
         * the gold egg progress for full-time reports.
         */
        void onTimerReport(TimerReportModel reportModel, boolean fullTime, boolean isDouble);
    }

    interface TimerEvents {
        /**
         * 页面类型
         */
        void setPageType(String pageType, String source);

        /**
         * 上报定时器事件
         */
        void reportTimer(String eventType, String eventData);

        /**
         * 上报展示
         */
        void reportTimerShow(String eventType, String eventData);

        /**
         * 请求定时器信息
         */
        void requestTimer(String placeId, String sourCid, boolean dialogType, boolean immediate);

        /**
         * 取消定时器请求并清除引用
         */
        void onDestroy();

        void onPageSelected(String pageType);

        void onPause();

        void onResume();

        void onSlide();//页面滑动
    }

    interface TimerView2 {
        void showTips(String content, int duration);

        void showCountdown(int reward);

        void showReward(int amount, String content, String tag);

        void showTaskReward(int amount, boolean multipleReward, int progress, ExtInfoModel extInfo);

        void showToast(String content,String tag);

        void showGoldEggProgress(GoldEggProgressModel goldEggProgressModel);

        void showTipsWithAction(String content, int duration, String tag);

        void hideTimer();

        void showActReward(ActInfoBean actInfoBean);

        void showMemberCoin(int amount, int amountMul, MemberCoin memberCoin);


    }
}
