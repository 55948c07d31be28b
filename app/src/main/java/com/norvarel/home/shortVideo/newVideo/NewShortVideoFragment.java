/*
 * Hosts the short-video home tab on top of ShortVideoFragment and adds three overlays on its root
 * FrameLayout: an appliance promo badge, a medal coin badge and a timed flow-help reward dialog.
 * Playback stays paused until a sticky splash event arrives. The appliance badge and its dialog
 * wait for both the splash event and a cold-start event, which may come in either order. While the
 * user is logged in, a reward-info request starts a countdown; when it ends, and the tab is
 * showing and the network check passes, the flow-help dialog can run an ad and then claim coins.
 * Requests and timers share one CompositeDisposable, which is cleared on pause and on destroy.
 */
package com.norvarel.home.shortVideo.newVideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.norvarel.agile.exception.ApiException;
import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.home.R;
import com.norvarel.home.activity.HomeAppliancesActivityDialog;
import com.norvarel.home.dialog.FlowHelpDialog;
import com.norvarel.home.dialog.FlowHelpSuccessDialog;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.CommonApi;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.base.TabPage;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.model.ActRewardInfoModel;
import com.norvarel.open.common.model.CacheDayNumModel;
import com.norvarel.open.common.model.MedalInfoModel;
import com.norvarel.open.common.newsTimer.ShortVideoReporter;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.spi.Refreshable;
import com.norvarel.open.common.spi.ad.AdActionCallback;
import com.norvarel.open.common.spi.ad.AdService;
import com.norvarel.open.common.start.model.Appliance;
import com.norvarel.open.common.utils.AppFirstOpenHelper;
import com.norvarel.open.common.utils.DateUtils;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.common.CommonConstants;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("rz_browser://com.norvarel.browserq/fragment/home/short_video")
public class NewShortVideoFragment extends ShortVideoFragment implements TabPage {
    /**
     * Root view that holds the overlays, taken from contentView in initView. It stays null if that
     * view is not a FrameLayout.
     */
    FrameLayout container;
    /**
     * Set once the flow-help dialog has been shown, so the dialog appears at most once per
     * fragment instance.
     */
    private boolean flowHelpDialogShown;
    /**
     * True between onFragmentResumed and onFragmentPaused. It gates the flow-help dialog.
     */
    private boolean isShowing;
    private View medalView;
    private QkTextView medalNumText;
    private MedalInfoModel medalInfo;
    private CompositeDisposable disposables;
    /**
     * setupViews does nothing until splashDone and coldStartDone are both true.
     */
    private boolean splashDone = false;
    private boolean coldStartDone = false;
    /**
     * Set when the reward countdown started in hasCurrentItem completes.
     */
    private boolean rewardCountdownFinished = false;
    private boolean applianceEnabled = false;
    /**
     * Current badge state used by dispatchUserVisibleHint. Repeated requests for the same state
     * return early.
     */
    private boolean applianceOpen = false;
    private NetworkImageView applianceView;
    private Appliance appliance;
    private ActRewardInfoModel flowHelpReward;
    private final String rewardTaskId = "111";
    /**
     * Daily cap compared with the stored count in hasCurrentItem.
     */
    private int maxDailyRewardNum = 3;

    /**
     * Page name passed to DataReporter.trackPageShow on every resume.
     */
    public String prepareState() {
        return "home_short_video";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        // Only the first FrameLayout content view is captured. If contentView is another type, the
        // appliance and medal overlays have no parent.
        if (container == null && contentView instanceof FrameLayout) {
            container = (FrameLayout) contentView;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("svtab", "short video tab fragment onResume: ");
    }

    @Override
    public void onFragmentPaused() {
        // Reporting is switched off before the superclass pause runs, and the dismiss state is
        // reported after it.
        ShortVideoReporter.reportEnabled = false;
        super.onFragmentPaused();
        ShortVideoReporter.reportVideoState(hostActivity, "1", "dismiss", null);
        isShowing = false;
        // Cancels any pending reward request, claim request or countdown, so leaving the tab
        // before the timer ends means the dialog will not show.
        detectPlayerKernel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detectPlayerKernel();
    }

    /**
     * Sticky, so a splash event posted before this fragment registered is still delivered.
     * Clearing the sticky event stops it from being delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSplashEvent(EventPoster.ResetStickyEvent event) {
        splashDone = true;
        EventPoster.clearResetSticky();

        // Playback was held back while the splash was pending; it resumes only if this tab is
        // actually visible.
        if (this.isFragmentVisibleToUser()) {
            this.resumePlayback();
        }
        ShortVideoReporter.resetReporting(hostActivity);
        setupViews();
    }

    @Override
    public void onFragmentResumed(boolean isFromViewPager, boolean calledFromInstantiateItem) {
        // Reporting is enabled before the superclass resume so that anything it reports is
        // counted.
        ShortVideoReporter.reportEnabled = true;
        if(!TextUtils.isEmpty(prepareState())){
            DataReporter.trackPageShow(prepareState());
        }

        super.onFragmentResumed(isFromViewPager, calledFromInstantiateItem);
        // Before the splash finishes, every resume reports a dismiss and pauses the player again.
        if (!splashDone) {
            ShortVideoReporter.reportVideoState(hostActivity, "1", "dismiss", null);
            this.pausePlayback();
        }
        isShowing = true;
        ServiceManager.getService(Refreshable.class).refresh();
        // The reward lookup runs only on resumes coming from the ViewPager, or after a login event
        // of type 1.
        if (isFromViewPager) {
            hasCurrentItem();
        }
        // This covers the case where the countdown finished while the tab was hidden: the dialog
        // can show as soon as the tab comes back.
        showFlowHelpDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.type == 1) {
            hasCurrentItem();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFirstFrameEvent(EventPoster.SyncEvent event) {
        // The first frame can arrive while the splash is still up or while the tab is hidden. In
        // both cases the video is paused again.
        if (!splashDone || !this.isFragmentVisibleToUser()) {
            ShortVideoReporter.reportVideoState(hostActivity, "1", "dismiss", null);
            this.pausePlayback();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColdStartFinishEvent(EventPoster.ReloadEvent event) {
        if (event != null) {
            coldStartDone = true;
            setupViews();
        }
    }

    /**
     * Runs only after both the splash and cold-start events have arrived. It reads the cached
     * Appliance and either opens the badge at once or first shows the appliance dialog. It opens
     * the badge directly when the app is in its first open or the stored dialog time falls before
     * today; otherwise the dialog runs first.
     */
    private void setupViews() {
        if (splashDone && coldStartDone) {
            appliance = SpUtils.getModel("key_appliance_model", Appliance.class);
            applianceEnabled = appliance != null && appliance.applianceEnable == 1;
            if (applianceEnabled && !TextUtils.isEmpty(appliance.applianceDialogBg)) {

                boolean isFirstOpenApp = AppFirstOpenHelper.isServiceFirstOpen();
                boolean appliancesDialogOpenTimeIsOneDay = DateUtils.isStoredDayBeforeToday("key_home_appliances_dialog_open_time");

                Log.i("svtab", "isFirstOpenApp: " + isFirstOpenApp + "  isOneDay " + appliancesDialogOpenTimeIsOneDay);
                if (isFirstOpenApp || appliancesDialogOpenTimeIsOneDay) {
                    dispatchUserVisibleHint(true);
                } else {
                    HomeAppliancesActivityDialog dialog = new HomeAppliancesActivityDialog(hostActivity, appliance.applianceUrl, appliance.applianceDialogBg);
                    dialog.setOnDismissListener(dialogInterface -> {
                        dispatchUserVisibleHint(true);
                    });
                    // The open time is saved when the dialog is shown, not when it closes, so it
                    // is recorded even if the dialog is dismissed right away.
                    dialog.setOnShowListener(dialogInterface -> {
                        SpUtils.saveValue("key_home_appliances_dialog_open_time", LocaleTimeManager.getInstance().getLocaleTimeOrNow());
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Switches the appliance badge between its open image (93x77 dp) and its closed image (45x105
     * dp). The badge view is created lazily on the first call, even when the state does not
     * change. Because applianceOpen starts false, a first call with false only adds the empty
     * view.
     */
    private void dispatchUserVisibleHint(boolean isOpen) {
        if (applianceEnabled && appliance != null) {
            if (applianceView == null) setupRefreshMode();
            // setupRefreshMode leaves applianceView null when there is no container, so nothing
            // can be sized.
            if (applianceView == null) return;

            if (isOpen == applianceOpen) return;

            applianceOpen = isOpen;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) applianceView.getLayoutParams();
            int width;
            int height;
            if (isOpen) {
                width = ScreenUtils.dpToPx(93);
                height = ScreenUtils.dpToPx(77);
                applianceView.noDefaultLoadImage()
                        .setImageWidthAndHeight(width, height)
                        .setImage(appliance.applianceHomeOpenBg);
            } else {
                width = ScreenUtils.dpToPx(45);
                height = ScreenUtils.dpToPx(105);
                applianceView.noDefaultLoadImage()
                        .setImageWidthAndHeight(width, height)
                        .setImage(appliance.applianceHomeCloseBg);
            }
            // The layout params are resized to match the image size requested from the loader.
            layoutParams.width = width;
            layoutParams.height = height;
            applianceView.setLayoutParams(layoutParams);
        }
    }

    private void setupRefreshMode() {
        // Creates the badge view, adds it at the top start of the container 100 dp down, and
        // routes clicks to applianceUrl. Without a container the new view is dropped again.
        if (applianceView == null) applianceView = new NetworkImageView(hostActivity);
        if (container != null) {
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, ScreenUtils.dpToPx(100), 0, 0);
            container.addView(applianceView, param);
            applianceView.setOnClickListener(v -> {
                if (appliance != null) {
                    UrlRouter.openWebUrl(hostActivity, appliance.applianceUrl);
                }
            });
        } else {
            applianceView = null;
        }
    }

    @Override
    public void onPageScrolled(int state, int old) {
        super.onPageScrolled(state, old);
        // When the previous value is 2 or more, the badge collapses to its closed image.
        if (old >= 2) {
            dispatchUserVisibleHint(false);
        }
    }

    public void initPresenter() {
        dispatchVisibility(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasNewMedalEvent(EventPoster.MedalEvent medalEvent) {
        if (medalEvent == null || medalEvent.medalInfo == null) return;
        medalInfo = medalEvent.medalInfo;
        // The badge is shown only when there are positive coins. For example, totalCoins 50 shows
        // "+50金币", while 0 or less hides it.
        if (medalInfo.totalCoins > 0) {
            showErrorView();
        } else {
            hideMedal();
        }
    }

    /**
     * Inflates the medal overlay once and reuses it on later calls. It sits at the right edge, 8
     * dp in, with a top margin of two fifths of the real screen height; on a 2400 px screen that
     * is 960 px. The Lottie animation is loaded from a URL and loops forever once the composition
     * arrives.
     */
    private void showErrorView() {
        if (medalView == null) {
            medalView = LayoutInflater.from(hostActivity).inflate(R.layout.view_medal_short_video, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ScreenUtils.getRealScreenHeight(hostActivity) * 2 / 5;
            params.rightMargin = ScreenUtils.dpToPx(8);
            params.gravity = Gravity.RIGHT;
            container.addView(medalView, params);

            LottieAnimationView img_medal = (LottieAnimationView) medalView.findViewById(R.id.img_medal);
            LottieCompositionFactory.fromUrl(hostActivity, "https://cdn.example/browser_app/animate_feed_medal_1.json").addListener(composition -> {
                if (composition != null) {
                    medalNumText.setVisibility(View.VISIBLE);
                    img_medal.setComposition(composition);
                    img_medal.setRepeatCount(LottieDrawable.INFINITE);
                    img_medal.playAnimation();
                }
            });
            medalNumText = (QkTextView) medalView.findViewById(R.id.tv_medal_num);
            medalView.setOnClickListener(v -> {
                    if (medalInfo != null && !TextUtils.isEmpty(medalInfo.medalJumpUrl)) {
                        UrlRouter.openWebUrl(hostActivity, medalInfo.medalJumpUrl);
                    }
            });
        }
        medalView.setVisibility(View.VISIBLE);
        if (medalInfo != null) medalNumText.setText(String.format("+%d金币", medalInfo.totalCoins));
    }


    private void hideMedal() {
        if (medalView != null) {
            medalView.setVisibility(View.GONE);
        }
    }

    /**
     * The composite is created on first use. clear() in detectPlayerKernel disposes what it holds
     * but leaves the composite usable for later additions.
     */
    public void addDisposable(Disposable b) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(b);
    }

    public void detectPlayerKernel() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    private void hasCurrentItem() {
        // The reward lookup is for logged-in users only. The false argument is passed through as
        // shown.
        if (!UserSession.isLoggedIn(hostActivity, false))
            return;

        CacheDayNumModel dayNumModel = SpUtils.getModel(CommonConstants.FLOW_HELP_DIALOG_KEY, CacheDayNumModel.class);
        boolean isRequest = true;
        // The request is skipped only when both conditions hold: DateUtils reports the stored
        // lastTime as before today, and the stored count has reached 3. Every other case,
        // including no cached record, sends the request.
        if (dayNumModel != null && DateUtils.isStoredDayBeforeToday(dayNumModel.lastTime)
                && dayNumModel.num >= maxDailyRewardNum) {
            isRequest = false;
        }
        if (!isRequest) return;

        ApiClient.getInstance().getService(CommonApi.class)
                .getActRewardInfo(rewardTaskId)
                .compose(RxSchedulers.schedulers())
                .flatMap(bean -> Observable.just(bean.data))
                .subscribe(new ErrorCallback<ActRewardInfoModel>() {
                    @Override
                    public void handleError(ApiException apiException) {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(ActRewardInfoModel model) {
                        handleReward(model);
                    }

                    void handleReward(ActRewardInfoModel model) {
                        // A countdown starts only if the server reports remaining uses (leftTimes
                        // > 0).
                        if (model != null && model.leftTimes > 0) {
                            flowHelpReward = model;
                            //开始倒计时
                            addDisposable(Flowable.intervalRange(1, EnvUtils.isDevEnv() ? 20 : 30, 1, 1, TimeUnit.SECONDS).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    doOnComplete(() -> {
                                        rewardCountdownFinished = true;
                                        showFlowHelpDialog();
                                    }).subscribe());
                        }
                    }
                });
    }

    private void requestFlowHelpAward() {
        Log.i("svtab", "getFlowHelpAward: ");
        ApiClient.getInstance().getService(CommonApi.class)
                .claimActReward(rewardTaskId)
                .compose(RxSchedulers.schedulers())
                .flatMap(bean -> Observable.just(bean.data))
                .subscribe(new ErrorCallback<ActRewardInfoModel>() {
                    @Override
                    public void handleError(ApiException apiException) {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(ActRewardInfoModel model) {
                        handleReward(model);
                    }

                    void handleReward(ActRewardInfoModel model) {
                        // The success dialog appears only when the claim returns more than zero
                        // coins.
                        if (model != null && model.coins > 0) {
                            FlowHelpSuccessDialog dialog = new FlowHelpSuccessDialog(hostActivity, model.coins);
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * The dialog needs the countdown to be finished and the tab to be showing. In the dev
     * environment it also needs Wi-Fi; otherwise it needs a connection that is not Wi-Fi. It is
     * called from both the countdown completion and onFragmentResumed, so whichever happens last
     * can open it.
     */
    private void showFlowHelpDialog() {
        if (flowHelpDialogShown) return;

        if (rewardCountdownFinished && isShowing &&
                (EnvUtils.isDevEnv() ?
                        NetworkUtil.isWifiConnected(hostActivity) :
                        (NetworkUtil.isNetworkConnected(hostActivity) && !NetworkUtil.isWifiConnected(hostActivity)))) {
            if (flowHelpReward != null && flowHelpReward.leftTimes > 0) {
                flowHelpDialogShown = true;
                FlowHelpDialog flowHelpDialog = new FlowHelpDialog(hostActivity, flowHelpReward.sortAdId, result -> {
                    // The ad is shown only when the dialog reports a positive result and an ad id
                    // exists.
                    if (result && !TextUtils.isEmpty(flowHelpReward.sortAdId)) {
                        ServiceManager.getService(AdService.class).showAd(hostActivity, flowHelpReward.sortAdId, "flow_help", new AdActionCallback() {
                            @Override
                            public void onAdError(int error, String msg) {

                            }

                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdVisibilityChanged(boolean isVisible) {
                                // The claim request is sent every time the ad reports that it
                                // became visible.
                                if (isVisible) {
                                    requestFlowHelpAward();
                                }
                            }

                            @Override
                            public void onAdRewarded() {

                            }

                            @Override
                            public void onAdSkipped() {

                            }
                        });
                    }
                });
                flowHelpDialog.show();

                // A daily counter is kept for the dialog. If the stored day is not before today,
                // the count resets to 1; otherwise it is incremented. For example, a count of 2
                // with an earlier day becomes 3. lastTime is then set to now.
                CacheDayNumModel dayNumModel = SpUtils.getModel(CommonConstants.FLOW_HELP_DIALOG_KEY, CacheDayNumModel.class);
                if (dayNumModel == null) dayNumModel = new CacheDayNumModel();
                if (!DateUtils.isStoredDayBeforeToday(dayNumModel.lastTime)) {
                    dayNumModel.num = 1;
                } else {
                    dayNumModel.num++;
                }
                dayNumModel.lastTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow();
                SpUtils.saveModel(CommonConstants.FLOW_HELP_DIALOG_KEY, dayNumModel);
            }
        }
    }
}
