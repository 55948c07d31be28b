/*
 * Runs the app's home screen: a bottom tab bar whose visible tabs come from a cached or fetched
 * tab model, each tab backed by a fragment swapped in and out of fl_home_content, with a splash
 * fragment laid over fl_start_content until a splash event or login ends it. Setup work is handed
 * to TaskExecutor and ThreadPool tasks, and their results come back through listeners and
 * main-thread EventBus subscriptions. The maps and lists holding tab state are keyed by tab index
 * and must stay in step, and every change of currentTab must be followed by changeTab so the bar,
 * the fragments and the red-rain button match. A red-rain button floats over the short-video tab,
 * showing either a countdown or an "open" state. Back presses step through fragment handling, a
 * return to the home tab, and a server-driven quit check before the app exits.
 */
package com.norvarel.browserq.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.norvarel.agile.base.callback.BackHandler;
import com.norvarel.agile.exception.ApiException;
import com.norvarel.agile.presenter.AgilePresenter;
import com.norvarel.behavior.BehaviorRecorder;
import com.norvarel.behavior.item.BehaviorItem;
import com.norvarel.browserq.R;
import com.norvarel.browserq.main.a.ActivityIntentHandler;
import com.norvarel.browserq.main.a.TargetUrlIntentHandler;
import com.norvarel.browserq.main.tab.HomeTabLoader;
import com.norvarel.browserq.main.tab.HomeTabModel;
import com.norvarel.browserq.main.view.BottomView;
import com.norvarel.browserq.superlink.SuperLinkLoader;
import com.norvarel.feed.video.config.IntValueHolder;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.coldstart.report.ColdStartReporter;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.thread.TaskExecutor;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.TimeUtils;
import com.norvarel.framework.core.utils.ToastHelper;
import com.norvarel.framework.core.utils.ViewUtils;
import com.norvarel.home.SearchTabFragment;
import com.norvarel.open.common.ColdStartTimer;
import com.norvarel.open.common.CommonConstants;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.CommonApi;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.base.BaseActivity;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.base.BaseTabFragment;
import com.norvarel.open.common.dialog.InterceptQuitDialog;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.event.UserEvent;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.model.RedRainListModel;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.spi.ActivityFragmentFactory;
import com.norvarel.open.common.spi.ActivityFragmentProvider;
import com.norvarel.open.common.spi.FragmentFactory;
import com.norvarel.open.common.spi.FragmentRouter;
import com.norvarel.open.common.spi.MainTabIndex;
import com.norvarel.open.common.spi.RedRainController;
import com.norvarel.open.common.spi.TabActionCallback;
import com.norvarel.open.common.start.BlacklistFetcher;
import com.norvarel.open.common.start.ColdStartListener;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.start.InterceptQuitListener;
import com.norvarel.open.common.start.InterceptQuitTask;
import com.norvarel.open.common.start.ReviewBlockSwitch;
import com.norvarel.open.common.start.model.ColdStartModel;
import com.norvarel.open.common.start.model.InterceptQuitModel;
import com.norvarel.open.common.upgrade.UpgradeManager;
import com.norvarel.open.common.utils.AnalyticsHelper;
import com.norvarel.open.common.utils.AppFirstOpenHelper;
import com.norvarel.open.common.utils.DailyLimitUtils;
import com.norvarel.open.common.utils.DateUtils;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.SpannableUtils;
import com.norvarel.open.common.utils.StatusBarConfig;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.common.utils.deeplink.DeepLinkRouter;
import com.norvarel.open.webcache.WebCacheManager;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.content.app.AppConstants;
import com.norvarel.qukan.ui.imageloader.ImageLoaderManager;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.qu.open.utlis.ReportUtil;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Where a method opens with MethodBeat.i, it closes with MethodBeat.o of the same number before
 * every return, early returns included, so any new exit path needs the matching o call. Tab state
 * lives in parallel structures keyed by tab index: tabTitles, tabFragments, bottomViews (by
 * insertion order), tabIdMap (view id to index) and tabList (indices currently visible).
 */
@Route("rz_browser://com.norvarel.browserq/activity/main")
public class MainActivity extends BaseActivity<AgilePresenter> implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances and outlives one activity; it is set once the
     * intercept dialog has been shown and reset in onDestroy. While it is true, a back press on
     * the home tab goes straight to exitApp instead of asking the server again.
     */
    private static boolean isQuitDialogShown;

    @BindView(R.id.fl_home_content)
    FrameLayout flHomeContent;
    @BindView(R.id.fl_start_content)
    FrameLayout startContent;
    @BindView(R.id.main_tab_task_img)
    NetworkImageView mainTabTaskImg;
    @BindView(R.id.main_bottom_divider)
    View mainBottomDivider;
    @BindView(R.id.main_bottom_layout)
    LinearLayout mainBottomLayout;
    @BindView(R.id.fl_red_rain)
    FrameLayout flRedRain;
    @BindView(R.id.img_red_rain)
    NetworkImageView imgOpenRedRain;
    @BindView(R.id.img_main_red_rain)
    LottieAnimationView imgMainRedRain;
    @BindView(R.id.tv_red_rain_time)
    QkTextView tvRedRainTime;

    /**
     * Splash fragment hosted in fl_start_content; it is null once hideStartContent removes it, or
     * when the provider returns no fragment.
     */
    private Fragment startFragment;
    private int shortVideoTabId;
    /**
     * Tab that was shown before the last switch; -1 means none, and showSelectedFragment only
     * hides it when it is a valid index into tabFragments.
     */
    private int previousTab = -1;

    private long launcherCreateTime;

    /**
     * Wall-clock time of the first back press seen by exitApp; a second press within 2000 ms of it
     * leaves the app.
     */
    private long lastBackPressTime = 0L;

    /**
     * True until the first onResume completes, which separates one-time start work from the later
     * cross-day cold-start check.
     */
    private boolean firstResume2 = true;
    /**
     * Indexed by tab index but sized by the number of titles, so every tab index used must be
     * below tabTitles.size(); slots stay null for tabs that were not built.
     */
    private Fragment[] tabFragments;
    /**
     * Filled in tabTitles key order by initBottomTabs; other methods read it by tab index, which
     * relies on keys having been inserted from 0 upward with no gaps.
     */
    private List<BottomView> bottomViews = new ArrayList<>();
    /**
     * True once the splash has ended, or when no splash was added; it gates back presses and
     * decides whether a UserEvent link opens now or waits in pendingDeepLink.
     */
    private boolean startFinished = false;
    /**
     * Link from a UserEvent received before the splash ended; hideStartContent opens it once and
     * resets it to empty.
     */
    private String pendingDeepLink = "";
    /**
     * Tab indices that should be visible, in display order; it stays empty until the cached or
     * fetched tab model fills it.
     */
    private List<Integer> tabList = new ArrayList<>();

    /**
     * 红包雨剩余时间
     */
    private long leftRewardTime;

    /**
     * 底部tab标题，key为tab下标
     */
    private LinkedHashMap<Integer, String> tabTitles;

    /**
     * 底部tab的view id到tab下标的映射
     */
    private LinkedHashMap<Integer, Integer> tabIdMap = new LinkedHashMap<>();

    /**
     * -1 until initBottomTabs or applyHomeTabModel chooses a tab; changeTab resets any
     * out-of-range value to 0.
     */
    private int currentTab = -1;

    // 默认首页tab下标
    private int homeTabIndex = 0;

    // tab 处理器集
    private List<ActivityIntentHandler> tabHandlers;

    // 红包雨倒计时
    private SpannableStringBuilder redRainTimeText;

    public int[] bottomTabPosition;

    private TaskExecutor backgroundTask;
    /**
     * Elapsed-realtime stamp taken in onCreate for the warm launch time; appStartTime zeroes it
     * after the first report.
     */
    private long warmStartTime = 0;

    /**
     * isPlayTab and isShowGame mirror the tab model's flags, while isGameTabShown records which
     * label the first tab carries now, so updateGameTabView only reacts when that state has to
     * flip.
     */
    private boolean isPlayTab = false;
    private boolean isShowGame = false;
    private boolean isGameTabShown = false;   //当前底导，是否显示游戏tab

    /**
     * Running countdown subscription; while it is non-null, startRedRainCountdown will not start
     * another one.
     */
    private Disposable redRainTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // warmStartTime is stamped before super.onCreate, so the warm measure includes base-class
        // setup, while launcherCreateTime is wall-clock time used later for the launcher_finish
        // duration.
        MethodBeat.i(5410);
        warmStartTime = SystemClock.elapsedRealtime();
        AppFirstOpenHelper.checkSystemFirstOpen();
        super.onCreate(savedInstanceState);
        launcherCreateTime = System.currentTimeMillis();
        ColdStartReporter.recordBizStamp("launcher_create_time", launcherCreateTime);
        MethodBeat.o(5410);
    }

    @Override
    protected boolean shouldReportPage() {
        return false;
    }

    /**
     * appStartTime zeroes its start stamps after reporting, so only the first focus change after a
     * launch produces a report.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        appStartTime("onWindowFocusChanged");
    }

    @Override
    public void initSimpleData(Bundle bundle) {
        Intent intent = getIntent();
        // A launcher MAIN intent reaching a main activity that is not the task root means the task
        // already holds activities, so this copy finishes and the existing task comes forward
        // instead.
        if (!this.isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
            finish();
            return;
        }
        // A fresh launch from the launcher clears the stored deep-link destination so an old one
        // is not acted on.
        if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
            SpUtils.putString(DeepLinkRouter.destinationKey, "");
        }

        // These calls only queue background work; their results arrive later through listeners and
        // EventBus, so nothing here waits on them.
        startSuperLinkTask();
        fetchHomeTabs();
        initInterceptors();
        reportColdStart();

        startDeferredTasks();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_main_activity;
    }

    /**
     * The splash is added before the tabs so it sits on top; tab construction either runs now or
     * is posted to run after the current frame.
     */
    @Override
    public void configViews() {
        ActivityDrawMonitor.wrapContentView(this);
        Log.e("xxq", "configViews: " + (SystemClock.elapsedRealtime() - BaseApplication.getInstance().getAppStartTime()));
        ButterKnife.bind(this);

        showStartFragment();

        // MainInitRunnable is posted to the content frame, so it runs only after the view has been
        // attached and laid out.
        flHomeContent.post(new MainInitRunnable(this));
//        初始化底部导航
        if (BaseApplication.getInstance().isColdStartV2()) {
            // With cold start v2 and a splash showing, building the tabs is deferred to a posted
            // runnable so the splash can draw first; in every other case the tabs are built at
            // once.
            if (startFragment != null) {
                flHomeContent.post(new MainUpdateRunnable(this));
            } else {
                initBottomTabs();
            }
        } else {
            initBottomTabs();
        }
    }

    /**
     * Package-visible hook that reports the launch time from a posted callback, tagged with the
     * event name "post".
     */
    final void reportPostStart() {
        MethodBeat.i(5482);
        appStartTime("post");
        MethodBeat.o(5482);
    }

    /**
     * Reports a cold launch when the application start stamp is still set; otherwise it reports a
     * warm launch from warmStartTime. For example, an app start stamp of 1000 and a call at
     * elapsed time 3400 report cold "2400". Both stamps are zeroed afterwards, so later calls
     * report nothing until a new onCreate sets warmStartTime again.
     */
    public void appStartTime(String event) {
        MethodBeat.i(5416);
        Log.e("xxq", "appStartTime:" + event);
        // A positive application start stamp marks the first launch since the process started;
        // zeroing it stops a second cold report.
        if (BaseApplication.getInstance().getAppStartTime() > 0) {
            long now_time = SystemClock.elapsedRealtime() - BaseApplication.getInstance().getAppStartTime();
            Log.e("k7_cold_start", "appStartTime: " + now_time);
            BaseApplication.getInstance().setAppStartTime(0);
            warmStartTime = 0;
            DataReporter.reportLaunchTime("cold", "" + (now_time));

            long now = System.currentTimeMillis();
            Log.i("xxq", "appStartTime:  alltime  = " + now_time + " ac = " + (now - launcherCreateTime));
            ColdStartReporter.recordBizStamp("launcher_finish", now - launcherCreateTime);
            ColdStartReporter.recordBizStampAt("end_time", now, true);
        } else if (warmStartTime > 0) {
            // The warm measure runs from this activity's onCreate to this call.
            long now_time = SystemClock.elapsedRealtime() - warmStartTime;
            warmStartTime = 0;
            DataReporter.reportLaunchTime("warm", "" + (now_time));
        }
        MethodBeat.o(5416);
    }

    /**
     * Builds one BottomView and one fragment per title, works out which tab to show first, shows
     * it, and then starts the scratch-card dot check and the red-rain request.
     */
    private void initBottomTabs() {
        MethodBeat.i(5417);
        // The cache is read only while tabList is empty, because applyHomeTabModel may already
        // have filled it from the network, and that result takes priority.
        if (tabList.size() == 0) {
            HomeTabModel value = (HomeTabModel) SpUtils.getObject("key_home_tab_list_1", HomeTabModel.class);
            // A cached list must hold more than one tab; otherwise the default visible set 0 to 4
            // is used and the cached selectPosition is ignored.
            if (value != null && value.tabList != null && value.tabList.size() > 1) {
                tabList.clear();
                tabList.addAll(value.tabList);
                currentTab = value.selectPosition;
            } else {
                for (int i = 0; i < 5; i++) {
                    tabList.add(i);
                }
            }

            // The play and game flags are taken from the cache even when its tab list was
            // rejected.
            if (value != null) {
                isPlayTab = value.isPlayTab == 1;
                isShowGame = value.isShowGame == 1;
            }
        }

        mainTabTaskImg.post(new ShortVideoTabImageRunnable(this));

        // LinkedHashMap keeps insertion order, so home comes first, then the three tabs hidden
        // during review blocking, then "my"; that order fixes both the bar layout and the
        // positions in bottomViews.
        tabTitles = new LinkedHashMap<>();
        tabTitles.put(0, ResourceUtils.getString(R.string.tab_home));
        if (!ReviewBlockSwitch.getInstance().isReviewBlocked()) {
            tabTitles.put(MainTabIndex.firstTab, ResourceUtils.getString(R.string.tab_scratch_card));
            tabTitles.put(MainTabIndex.secondTab, ResourceUtils.getString(R.string.tab_short_video));
            tabTitles.put(MainTabIndex.thirdTab, ResourceUtils.getString(R.string.tab_task));
        }

        tabTitles.put(MainTabIndex.fourthTab, ResourceUtils.getString(R.string.tab_my));

        // Array length is the title count, so under review blocking only home and "my" exist and
        // fourthTab must still fall inside this length.
        tabFragments = new Fragment[tabTitles.size()];
        for (int index : tabTitles.keySet()) {
            String text = tabTitles.get(index);
            BottomView bottomView = new BottomView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            if (index == 0) {
                tabIdMap.put(R.id.main_bottom_tab_main, 0);
                bottomView.setTab(text, R.mipmap.icon_tab_home_black, R.mipmap.icon_tab_home_gray, R.mipmap.icon_tab_home_white);
                bottomView.setId(R.id.main_bottom_tab_main);

                // Only the home and short-video fragments receive the launch intent's extras as
                // their arguments.
                Bundle params = getIntent().getExtras();

                tabFragments[0] = ServiceManager.getService(FragmentFactory.class).createFragment(params, this);

            } else if (index == MainTabIndex.secondTab) {
                // 短视频
                shortVideoTabId = MainTabIndex.secondTab;
                // shortVideoTabId is what later places the floating task image over this tab.
                tabIdMap.put(R.id.main_bottom_tab_short_video, MainTabIndex.secondTab);
                bottomView.setTab(text, R.mipmap.icon_tab_scratch_card_black, R.mipmap.icon_tab_scratch_card_gray, R.mipmap.icon_tab_scratch_card_white);
                bottomView.setId(R.id.main_bottom_tab_short_video);
                bottomView.setVisibility(View.INVISIBLE);

                Bundle params = getIntent().getExtras();
                tabFragments[MainTabIndex.secondTab] = ServiceManager.getService(FragmentFactory.class).createWebFragment(params, this);

            } else if (index == MainTabIndex.thirdTab) {
                // 任务中心
                tabIdMap.put(R.id.main_bottom_tab_get_money, MainTabIndex.thirdTab);
                bottomView.setTab(text, R.mipmap.icon_tab_task_black, R.mipmap.icon_tab_task_gray, R.mipmap.icon_tab_task_white);
                bottomView.setId(R.id.main_bottom_tab_get_money);

                tabFragments[MainTabIndex.thirdTab] = ServiceManager.getService(FragmentRouter.class).getFragment(this, com.norvarel.qukan.app.ApiHostHolder.HOST + "/web/task", MainTabIndex.thirdTab);

            } else if (index == MainTabIndex.firstTab) {
                // 刮刮卡
                tabIdMap.put(R.id.main_bottom_tab_scratch_card, MainTabIndex.firstTab);
                // Scratch card is the default content for the first tab; either flag swaps it for
                // the play label, loading the game-center page when isShowGame is set and the
                // other game page otherwise, and isGameTabShown is set to match.
                if (!isPlayTab && !isShowGame) {
                    isGameTabShown = false;
                    bottomView.setTab(text, R.mipmap.icon_tab_scratch_card_black, R.mipmap.icon_tab_scratch_card_gray, R.mipmap.icon_tab_scratch_card_white);
                    tabFragments[MainTabIndex.firstTab] = ServiceManager.getService(FragmentRouter.class).getWebFragment(this, com.norvarel.qukan.app.ApiHostHolder.HOST + "/web/guagua", MainTabIndex.firstTab);
                } else {
                    Logger.log("game show = " + isShowGame);
                    isGameTabShown = true;
                    if (isShowGame) {
                        bottomView.setTab(ResourceUtils.getString(R.string.tab_play), R.mipmap.icon_tab_play_black, R.mipmap.icon_tab_play_gray, R.mipmap.icon_tab_play_white);
                        tabFragments[MainTabIndex.firstTab] = ServiceManager.getService(FragmentRouter.class).getWebFragment(this, "https://gamecenter.example/gamecenter/platform/prod/home-multi/index.html?platform=browser&source=320007", MainTabIndex.firstTab);
                    } else {
                        bottomView.setTab(ResourceUtils.getString(R.string.tab_play), R.mipmap.icon_tab_play_black, R.mipmap.icon_tab_play_gray, R.mipmap.icon_tab_play_white);
                        tabFragments[MainTabIndex.firstTab] = ServiceManager.getService(FragmentRouter.class).getWebFragment(this, "https://h5.example/browser/sgame.html", MainTabIndex.firstTab);
                    }
                }
                bottomView.setId(R.id.main_bottom_tab_scratch_card);
            } else if (index == MainTabIndex.fourthTab) {
                // 我的
                tabIdMap.put(R.id.main_bottom_tab_my, MainTabIndex.fourthTab);
                bottomView.setTab(text, R.mipmap.icon_tab_my_black, R.mipmap.icon_tab_my_gray, R.mipmap.icon_tab_my_white);
                bottomView.setId(R.id.main_bottom_tab_my);

                tabFragments[MainTabIndex.fourthTab] = ServiceManager.getService(ActivityFragmentFactory.class).createActivityFragment(this);
            }
            lp.weight = 1;
            mainBottomLayout.addView(bottomView, lp);
            bottomView.setTag(index);
            // Visibility comes only from tabList membership, so a tab can have a built fragment
            // and still be GONE until a later model lists it.
            bottomView.setVisibility(tabList.contains(index) ? View.VISIBLE : View.GONE);
            bottomViews.add(bottomView);
            bottomView.setOnClickListener(this);
        }

        // Fallback when neither the cache nor the network chose a tab: home if it is visible, else
        // the first visible entry, so tabList [1, 2, 4] with homeTabIndex 0 selects tab 1.
        if (currentTab == -1) {
            if (tabList.contains(homeTabIndex)) {
                currentTab = homeTabIndex;
            } else {
                currentTab = tabList.get(0);
            }
        }

        updateGameTabView();

        // The task image is positioned over the short-video tab before the first changeTab(true),
        // which shows the first screen without reselect callbacks or the web-cache check.
        layoutTaskImage(tabList, shortVideoTabId);

        //显示第一个界面
        changeTab(true);

        // 启动流程已结束时关闭启动页
        if (startFinished) {
            // The splash may have ended before the tabs existed, in which case the start content
            // is hidden now.
            hideStartContent();
        }

        startBackgroundTask();

        fetchRedRainList();
        MethodBeat.o(5417);
    }

    /**
     * Runs from a runnable posted to the task image, so the image loads after that view is
     * attached; the null check covers a call after the views are gone.
     */
    final void loadShortVideoTabImage() {
        MethodBeat.i(5481);
        if (mainTabTaskImg != null) {
            mainTabTaskImg.noDefaultLoadImage().setImage("https://cdn.example/browser_app/icon_tab_bottom_short_video.webp");
        }
        MethodBeat.o(5481);
    }

    /**
     * Switches the first tab between its scratch-card and play states when the model flags change
     * after the bar was built, posting a sticky text event with the page the tab should now load.
     */
    private void updateGameTabView() {
        MethodBeat.i(5418);
        // While review blocking is on the first tab is not built, so there is nothing to update.
        if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
            MethodBeat.o(5418);
            return;
        }
        BottomView gameView = bottomViews.get(MainTabIndex.firstTab);
        Logger.log("game showPlayTab visible = " + gameView.getVisibility() + " isShowPlatTab = " + isPlayTab + " currentShowPlay = " + isGameTabShown);
        // The sticky text is posted only when the shown state tracked by
        // isGameTabShown flips, so repeated calls post nothing.
        if (gameView.getVisibility() == View.VISIBLE) {
            // Either flag means the play state; the game-center page is chosen when isShowGame is
            // set.
            if (isPlayTab || isShowGame) {
                if (!isGameTabShown) {
                    // 当前没展示，发送展示事件
                    isGameTabShown = true;
                    gameView.setTab(ResourceUtils.getString(R.string.tab_play), R.mipmap.icon_tab_play_black, R.mipmap.icon_tab_play_gray, R.mipmap.icon_tab_play_white);
                    if (isShowGame) {
                        EventPoster.postStickyText("https://gamecenter.example/gamecenter/platform/prod/home-multi/index.html?platform=browser&source=320007");
                    } else {
                        EventPoster.postStickyText("https://h5.example/browser/sgame.html");
                    }
                }
            } else {
                if (isGameTabShown) {
                    // 当前展示了，需要隐藏
                    isGameTabShown = false;
                    gameView.setTab(ResourceUtils.getString(R.string.tab_scratch_card), R.mipmap.icon_tab_scratch_card_black, R.mipmap.icon_tab_scratch_card_gray, R.mipmap.icon_tab_scratch_card_white);
                    EventPoster.postStickyText("https://h5.example/browser/guagua.html");
                }
            }
        }
        MethodBeat.o(5418);
    }

    /**
     * The currentTab parameter shadows the field and names the tab the image should sit over. Its
     * position in the visible list sets the margin; for example, a 1080 px screen, five visible
     * tabs and the tab at position 2 give each = 216 and leftMargin = 432. When the tab is not
     * listed, pos stays 0.
     */
    private void layoutTaskImage(List<Integer> tabs, int currentTab) {
        MethodBeat.i(5419);
        if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
            mainTabTaskImg.setVisibility(View.GONE);
            MethodBeat.o(5419);
            return;
        }
        // An empty tab list leaves the image as it is, but the red-rain view is still realigned
        // below.
        if (tabs.size() > 0) {
            int pos = 0;
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) == currentTab) {
                    pos = i;
                }
            }

            if (bottomViews != null && bottomViews.size() > 0) {
                // bottomViews is read by tab index here, and a hidden target tab hides the image
                // instead of moving it.
                if (bottomViews.get(currentTab).getVisibility() == View.VISIBLE) {
                    int each = ScreenUtil.getScreenWidth(this) / tabs.size();
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mainTabTaskImg.getLayoutParams();
                    rlp.leftMargin = each * pos;
                    rlp.width = each;
                    mainTabTaskImg.setLayoutParams(rlp);
                    mainTabTaskImg.setVisibility(View.VISIBLE);
                } else {
                    mainTabTaskImg.setVisibility(View.GONE);
                }
            }
        }
        // The red-rain frame is centred on the task image, so it has to follow every re-layout.
        alignRedRainView();
        MethodBeat.o(5419);
    }

    private void startBackgroundTask() {
        MethodBeat.i(5420);
        if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
            MethodBeat.o(5420);
            return;
        }
        // The scratch-card red-dot check is handed to TaskExecutor through a runnable instead of
        // running inline.
        TaskExecutor.execute(new ScratchCardRedDotRunnable(this));
        MethodBeat.o(5420);
    }

    /**
     * Shows the red dot on the scratch-card tab when the day has changed since the last click; the
     * click time is stored in onClick and the dot is cleared in clickTab.
     */
    final void updateScratchCardRedDot() {
        MethodBeat.i(5480);
        if (bottomViews.size() > MainTabIndex.firstTab) {
            BottomView scratchCardView = bottomViews.get(MainTabIndex.firstTab);
            if (scratchCardView != null) {
                // Defaults to 0 when the tab has never been clicked, so the first check compares
                // against the epoch and normally shows the dot.
                long lastClickTime = SpUtils.getLong("key_click_scratch_card_time", 0L);
                long now = LocaleTimeManager.getInstance().getCurrentTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Both times are formatted to the same pattern before DateUtils.daysBetween
                // compares them; only a positive result turns the dot on, and nothing here turns
                // it off.
                int day = DateUtils.daysBetween(sdf.format(new Date(lastClickTime)), sdf.format(new Date(now)));
                if (day > 0) {
                    // 跨天，显示红点
                    scratchCardView.setRedRedDot(View.VISIBLE);
                }
            }
        }
        MethodBeat.o(5480);
    }

    private void showStartFragment() {
        MethodBeat.i(5421);
        // An app opened by a deep link skips the splash entirely and immediately announces the
        // start as finished.
        if (DeepLinkRouter.hasDeepLink()) {
            EventPoster.postStartFinished();
            MethodBeat.o(5421);
            return;
        }
        // Reuses an already created splash fragment instead of asking the provider again.
        if (startFragment == null) {
            startFragment = ServiceManager.getService(ActivityFragmentProvider.class).createActivityFragment(this);
        }

        if (startFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_start_content, startFragment);
            ft.commitAllowingStateLoss();
            // Runs the add at once instead of on a later loop, so the splash is in place before
            // the tabs are built.
            getSupportFragmentManager().executePendingTransactions();
        } else {
            // With no splash there is nothing to wait for, so back presses and UserEvent links are
            // not held back.
            startFinished = true;
        }
        MethodBeat.o(5421);
    }

    /**
     * Can be called more than once (splash event, login, initBottomTabs); fragment removal happens
     * only while startFragment is set, but the start-finished event, the pending link and the
     * divider refresh run on every call.
     */
    private void hideStartContent() {
        MethodBeat.i(5422);
        startFinished = true;

        // Exceptions from the fragment transaction are printed and swallowed, so the event and the
        // deferred link below still fire.
        try {
            startContent.setVisibility(View.GONE);
            if (startFragment != null && startContent != null && ActivityValidator.isAlive(this)) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(startFragment);
                ft.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                startContent.removeAllViews();
                startFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 通知外部执行
        EventPoster.postStartFinished();
        // A link that arrived while the splash was showing is opened now, then cleared so it opens
        // only once.
        if (!TextUtils.isEmpty(pendingDeepLink)) {
            UrlRouter.openWebUrl(this, pendingDeepLink);
            pendingDeepLink = "";
        }

        // The divider is refreshed 500 ms later, after the splash views have been removed.
        mainBottomDivider.postDelayed(new BottomDividerRunnable(this), 500);

        MethodBeat.o(5422);
    }

    /**
     * Any exception from the layout refresh is swallowed.
     */
    final void refreshBottomDivider() {
        MethodBeat.i(5479);
        try {
            ViewUtils.refreshLayout(mainBottomDivider);
        } catch (Exception e) {
        }
        MethodBeat.o(5479);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Both tasks run through TaskExecutor; MainStaticRunnable is a shared single instance.
     */
    @Override
    public void initMultiData() {
        TaskExecutor.execute(new IntentExtrasRunnable(this));
        TaskExecutor.execute(MainStaticRunnable.INSTANCE);
    }

    /**
     * 处理启动Intent中的参数
     */
    final void handleIntentExtras() {
        // Launch extras go through the same handler chain that onNewIntent uses.
        MethodBeat.i(5478);
        if (getIntent() != null) {
            dispatchIntent(getIntent().getExtras());
        }
        MethodBeat.o(5478);
    }

    /**
     * The image loader is set up with a default OkHttp builder and no custom settings.
     */
    static final void initImageLoader() {
        MethodBeat.i(5477);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        ImageLoaderManager.getInstance().init(builder);
        MethodBeat.o(5477);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(5425);
        super.onDestroy();
        // Resetting the static flag lets the next instance ask the server again before quitting;
        // the background task bound in onPostCreate is released.
        isQuitDialogShown = false;
        if (backgroundTask != null) {
            backgroundTask.release();
        }
        MethodBeat.o(5425);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void requestData() {

    }

    @Override
    protected void onResume() {
        MethodBeat.i(5428);
        super.onResume();
        ColdStartReporter.recordBizStamp("launcher_resume_time", System.currentTimeMillis());
        // The first resume starts the deferred module setup and the permission request through
        // TaskExecutor.
        if (firstResume2) {
            TaskExecutor.execute(new OtherInitRunnable(this));
            TaskExecutor.execute(new PermissionCheckRunnable(this));
        }


        // Later resumes repeat the cold-start request once a day has passed since reportColdStart
        // last stored its time.
        if (!firstResume2) {
            long lastDayTime = SpUtils.getLong(CommonConstants.coldStartResumeTimeKey, 0L);
            long currentTimeMillis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            int day = DateUtils.daysBetween(sdf.format(new Date(lastDayTime)), sdf.format(new Date(currentTimeMillis)));
            if (day > 0) {
                // 跨天，重新请求冷启
                reportColdStart();
            }
        }
        firstResume2 = false;
        MethodBeat.o(5428);
    }

    /**
     * Checks the web cache, the upgrade and the QbSdk web core, in that order, with ColdStartTimer
     * logging the elapsed time after each step, then sets the usage tracker.
     */
    private void initOtherModules() {
        MethodBeat.i(5429);
        Log.e("cold_start_time", "otherInit:");
        ColdStartTimer.markStart();
        initWebCache();
        ColdStartTimer.logElapsed("checkH5Cache");
        checkUpgrade();
        ColdStartTimer.logElapsed("checkUpgrade");
        initX5Core();
        ColdStartTimer.logElapsed("initX5Web");

        setUsageTracker();
        MethodBeat.o(5429);
    }

    private void requestStoragePermission() {
        MethodBeat.i(5430);
        // Runs only for a logged-in user and only while the daily count for this key is under 1;
        // the count is recorded before the request, so a dismissed dialog still uses up the day.
        if (UserSession.isLoggedIn(this, false) && !DailyLimitUtils.isLimitReached("key_app_storage_permissions", 1)) {
            DailyLimitUtils.recordDailyCount("key_app_storage_permissions");
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.setLogging(false);
            rxPermissions
                    .requestEach(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Permission>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Permission permission) {
                            // onNext fires once per requested permission, so the web core can be
                            // initialised up to three times; denials and errors are ignored.
                            if (permission.granted) {
                                initX5Core();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        MethodBeat.o(5430);
    }

    private void setUsageTracker() {
        MethodBeat.i(5431);
        ReportUtil.setUsageDataTracker(ReportUtil.UsageTracker.V3);
        MethodBeat.o(5431);
    }

    /**
     * Both callbacks only log, so nothing waits for the web core to be ready.
     */
    private void initX5Core() {
        MethodBeat.i(5432);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.i("xweb", "onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.i("xweb", "onViewInitFinished  " + b);
            }
        });
        MethodBeat.o(5432);
    }

    private void initWebCache() {
        MethodBeat.i(5433);
        WebCacheManager.getInstance().checkCache(this);
        MethodBeat.o(5433);
    }

    /**
     * The chain is rebuilt on every new intent; dispatchIntent tries the handlers in this order
     * and stops at the first one that returns true.
     */
    private void initInterceptors() {
        MethodBeat.i(5434);
        if (tabHandlers == null) {
            tabHandlers = new ArrayList<>();
        }
        tabHandlers.clear();
        tabHandlers.add(new MainActivityLinkHandler(this));
        tabHandlers.add(new TargetUrlIntentHandler());
        MethodBeat.o(5434);
    }

    /**
     * Switches to the tab named by field_target_tab ("news", "task", "mine", "scratch_card" or
     * "main"), but only when that tab is visible and not already current; unknown names do
     * nothing.
     */
    final boolean handleTargetTab(Activity activity, Bundle params) {
        MethodBeat.i(5476);
        if (params.containsKey("field_target_tab")) {
            String targetTab = params.getString("field_target_tab");
            if (TextUtils.equals(targetTab, "news")) {
                //切换短视频tab
                if (currentTab != MainTabIndex.secondTab && tabList.contains(MainTabIndex.secondTab)) {
                    clickTab(R.id.main_bottom_tab_short_video, true);
                }
            } else if (TextUtils.equals(targetTab, "task")) {
                //切换赚钱tab
                String newsFrom = params.getString("field_news_from");
                // For "task", field_news_from is copied into the task fragment's arguments before
                // the switch, and an empty value leaves the arguments untouched.
                Fragment taskFragment = tabFragments[MainTabIndex.thirdTab];
                if (taskFragment != null && !TextUtils.isEmpty(newsFrom)) {
                    Bundle arguments = taskFragment.getArguments() == null ? new Bundle() : taskFragment.getArguments();
                    arguments.putString("field_news_from", newsFrom);
                    taskFragment.setArguments(arguments);
                }
                if (currentTab != MainTabIndex.thirdTab && tabList.contains(MainTabIndex.thirdTab)) {
                    clickTab(R.id.main_bottom_tab_get_money, true);
                }
            } else if (TextUtils.equals(targetTab, "mine")) {
                //切换我的tab
                if (currentTab != MainTabIndex.fourthTab && tabList.contains(MainTabIndex.fourthTab)) {
                    clickTab(R.id.main_bottom_tab_my, true);
                }
            } else if (TextUtils.equals(targetTab, "scratch_card")) {
                if (tabList.contains(MainTabIndex.firstTab)) {
                    if (currentTab != MainTabIndex.firstTab) {
                        clickTab(R.id.main_bottom_tab_scratch_card, true);
                    }
                }
            } else if (TextUtils.equals(targetTab, "main")) {
                if (tabList.contains(0)) {
                    if (currentTab != 0) {
                        clickTab(R.id.main_bottom_tab_main, true);
                    }
                }
            }
        }
        MethodBeat.o(5476);
        // Always returns false, reporting the params as not consumed.
        return false;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(5435);
        super.onPostCreate(savedInstanceState);

        // Binds the background task to this activity so onDestroy can release it.
        backgroundTask = TaskExecutor.getInstance().bind(this);
        // Removing the window background leaves the content views as the only thing drawn.
        getWindow().setBackgroundDrawable(null);
        MethodBeat.o(5435);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(5436);
        super.onNewIntent(intent);
        // The new intent's extras go through the rebuilt handler chain first, then its "tab"
        // parameter is applied.
        initInterceptors();
        dispatchIntent(intent.getExtras());
        handleTabParam(intent.getExtras());
        MethodBeat.o(5436);
    }

    private void handleTabParam(Bundle params) {
        MethodBeat.i(5437);
        // Accepts a "tab" extra holding a tab index as text; for example, "3" with five titles
        // switches to tab 3, while "7" is ignored.
        if (params == null) {
            MethodBeat.o(5437);
            return;
        }
        String tab = params.getString("tab");
        if (!TextUtils.isEmpty(tab)) {
            // A value that is not a number makes Integer.parseInt throw NumberFormatException,
            // which is not caught here.
            int index = Integer.parseInt(tab);

            // Only the upper bound is checked; a negative index reaches changeTab, which resets it
            // to 0.
            if (index >= tabTitles.size()) {
                MethodBeat.o(5437);
                return;
            }

            previousTab = currentTab;
            currentTab = index;
            changeTab(true);
        }
        MethodBeat.o(5437);
    }

    private void dispatchIntent(Bundle params) {
        MethodBeat.i(5438);
        if (params == null) {
            MethodBeat.o(5438);
            return;
        }

        // Null extras are ignored; otherwise each handler sees the same Bundle until one returns
        // true.
        for (ActivityIntentHandler handler : tabHandlers) {
            if (handler.handleIntent(this, params)) {
                MethodBeat.o(5438);
                return;
            }
        }
        MethodBeat.o(5438);
    }

    /**
     * Applies currentTab to the screen, reading previousTab to tell a reselect from a switch.
     * autoClick is false only for user taps, which alone trigger the reselect callbacks and the
     * web-cache check.
     */
    private void changeTab(boolean autoClick) {
        MethodBeat.i(5439);
        Log.d("xxq", "changeTab() called with: autoClick = [" + autoClick + "]");

        // An out-of-range index falls back to tab 0 rather than failing.
        if (currentTab < 0 || currentTab >= tabTitles.size()) {
            currentTab = 0;
        }

        // Red-rain visibility depends on the tab, so it is refreshed even on a reselect.
        updateRedRainVisibility();

        if (bottomViews == null || currentTab > bottomViews.size() - 1) {
            MethodBeat.o(5439);
            return;
        }

        // Same tab again: a user tap asks a BaseTabFragment to handle the reselect, and a tap on
        // the home SearchTabFragment also refreshes its feed; nothing else changes.
        if (previousTab == currentTab) {
            Fragment fragment = tabFragments[currentTab];
            if (fragment instanceof BaseTabFragment && !autoClick) {
                ((BaseTabFragment) fragment).onTabReselected();
            }

            if (currentTab == 0 && !autoClick && fragment instanceof SearchTabFragment) {
                AppConstants.refreshFeed(((SearchTabFragment) fragment).getFeedFragment());
            }
            MethodBeat.o(5439);
            return;
        }

        String name = tabTitles.get(currentTab);
        BehaviorRecorder.record(new BehaviorItem.BehaviorItemBuilder("change_tab")
                .setExtra("main activity-->" + name).build());

        // The loop position i is compared with the tab index, which holds while bottomViews
        // follows tab order.
        int size = bottomViews.size();
        for (int i = 0; i < size; i++) {
            BottomView bottomView = bottomViews.get(i);
            if (bottomView.getVisibility() == View.VISIBLE) {
                // Style 0 marks the selected view and 1 the others, except that every view gets
                // style 2 while the short-video tab is current. For example, current 0 gives view
                // 0 style 0 and the rest style 1.
                bottomView.setCurrentStyle(currentTab == i ? (currentTab == MainTabIndex.secondTab ? 2 : 0) : (currentTab == MainTabIndex.secondTab ? 2 : 1));
            }
        }

        updateTabStyle();

        // Over short video the bar is transparent and its divider uses the light colour; every
        // other tab gets a white bar and the dark divider.
        mainBottomLayout.setBackgroundColor(getResources().getColor(currentTab == MainTabIndex.secondTab ? R.color.trans : R.color.white));
        mainBottomDivider.setBackgroundColor(getResources().getColor(currentTab == MainTabIndex.secondTab ? R.color.main_divider_white_style_color_20 : R.color.main_divider_black_style_color));

        // Home and "my" add the light-status-bar flag; every other tab keeps a stable fullscreen
        // layout without it.
        if (currentTab != MainTabIndex.fourthTab && currentTab != 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The web-cache check runs only after user taps.
        if (!autoClick) {
            initWebCache();
        }
        MethodBeat.o(5439);
    }

    private void updateTabStyle() {
        MethodBeat.i(5440);
        // With cold start v2 and the frame present, the fragment swap is posted to the content
        // frame instead of running at once.
        if (flHomeContent == null || !BaseApplication.getInstance().isColdStartV2()) {
            showSelectedFragment();
        } else {
            flHomeContent.post(new MainLoadRunnable(this));
        }
        MethodBeat.o(5440);
    }

    /**
     * Package-visible entry to showSelectedFragment for posted runnables.
     */
    final void refreshFragment() {
        MethodBeat.i(5475);
        showSelectedFragment();
        MethodBeat.o(5475);
    }

    private void showSelectedFragment() {
        MethodBeat.i(5441);
        // Hides the previous fragment and adds or shows the current one in a single transaction,
        // so both changes land together.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (previousTab >= 0 && previousTab < tabFragments.length) {
            Fragment previousFragment = tabFragments[previousTab];
            if (previousFragment != null && previousFragment.isAdded()) {
                ft.hide(previousFragment);
            }
        }

        // Every tab other than short video posts IntValueHolder(0) on the default EventBus.
        if (MainTabIndex.secondTab != currentTab)
            EventBus.getDefault().post(new IntValueHolder(0));

        // The transaction is committed only when the current fragment exists, so with a null slot
        // the hide of the previous fragment is not applied either.
        Fragment currentFragment = tabFragments[currentTab];
        if (currentFragment != null) {
            if (!currentFragment.isAdded()) {
                ft.add(R.id.fl_home_content, currentFragment);
            } else {
                ft.show(currentFragment);
            }
            ft.commitAllowingStateLoss();

            Log.d("xxq", "setSelectFragment() called");
            // Executing at once makes the newly shown fragment attached before this method
            // returns.
            getSupportFragmentManager().executePendingTransactions();
        }
        MethodBeat.o(5441);
    }

    /**
     * Hides a fragment on its own and commits at once; a null or detached fragment is left alone.
     */
    private void hideFragment(Fragment fragment) {
        MethodBeat.i(5442);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null && fragment.isAdded()) {
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        MethodBeat.o(5442);
    }

    @OnClick({R.id.main_tab_task_img, R.id.fl_red_rain})
    @Override
    public void onClick(View v) {
        MethodBeat.i(5443);
        // Each tap reports a click under page "home" with a tab-specific name; a tap on the
        // scratch card also stores the current time for the red-dot check.
        int viewId = v.getId();

        if (viewId == R.id.main_bottom_tab_main) {
            clickTab(viewId, false);
            DataReporter.reportClick(getCurrentPageName(), "tab_search");
        } else if (viewId == R.id.main_bottom_tab_get_money) {
            clickTab(R.id.main_bottom_tab_get_money, false);
            DataReporter.reportClick(getCurrentPageName(), "tab_task");
        } else if (viewId == R.id.main_bottom_tab_my) {
            clickTab(viewId, false);
            DataReporter.reportClick(getCurrentPageName(), "tab_my");
        } else if (viewId == R.id.main_bottom_tab_scratch_card) {
            // 统计底部刮刮卡点击
            clickTab(viewId, false);
            DataReporter.reportClick(getCurrentPageName(), "tab_scratch");
            SpUtils.putLong("key_click_scratch_card_time", LocaleTimeManager.getInstance().getCurrentTime());
        } else if (viewId == R.id.main_bottom_tab_short_video || viewId == R.id.main_tab_task_img) {
            // The floating task image acts as a second way into the short-video tab.
            clickTab(R.id.main_bottom_tab_short_video, false);
            DataReporter.reportClick(getCurrentPageName(), "tab_short_video");
        } else if (viewId == R.id.fl_red_rain) {
            onRedRainClick();
        }
        MethodBeat.o(5443);
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodBeat.i(5444);
        StatusBarConfig statusBarConfig = new StatusBarConfig.StatusBarConfigBuilder()
                .setImmersive(false)
                .setFitsSystemWindows(false).build();
        MethodBeat.o(5444);
        return statusBarConfig;
    }

    /**
     * 根据resId的值切换到相应的tab
     */
    private void clickTab(int resId, boolean autoClick) {
        MethodBeat.i(5445);
        Log.i("QkVideoView", "clickTab: " + resId);
        // The "my" tab is guarded by a login check; when isLoggedIn(this, true) is false the
        // current tab stays as it is.
        if (resId == R.id.main_bottom_tab_my && !UserSession.isLoggedIn(this, true)) {
            MethodBeat.o(5445);
            return;
        }

        // Ids missing from tabIdMap leave the tab state unchanged.
        if (tabIdMap != null && tabIdMap.containsKey(resId)) {
            previousTab = currentTab;
            currentTab = tabIdMap.get(resId);
            changeTab(autoClick);
        }

        // Posted after every call, including ignored ids, carrying whichever tab is current
        // afterwards.
        EventPoster.postTabChanged(currentTab);

        // Clicking the scratch card clears its red dot, which updateScratchCardRedDot only turns
        // back on after a day change.
        if (resId == R.id.main_bottom_tab_scratch_card) {
            View tab = findViewById(resId);
            if (tab != null && tab instanceof BottomView) {
                ((BottomView) tab).setRedRedDot(View.GONE);
            }
        }
        MethodBeat.o(5445);
    }

    @Override
    public void onBackPressed() {
        MethodBeat.i(5446);
        String token = UserSession.getUserToken();
        // A logged-in user cannot leave while the splash is still up; the press is dropped.
        if (!TextUtils.isEmpty(token) && !startFinished) {
            MethodBeat.o(5446);
            return;
        }
        // The current fragment gets the first chance to consume the press through BackHandler.
        if (tabFragments != null && tabFragments.length > 0 && currentTab < tabFragments.length) {
            Fragment fragment = tabFragments[currentTab];
            if (fragment instanceof BackHandler) {
                if (((BackHandler) fragment).onBack()) {
                    MethodBeat.o(5446);
                    return;
                }
            }
        }

        // From any other tab, back returns to home instead of leaving.
        if (currentTab != homeTabIndex) {
            clickTab(R.id.main_bottom_tab_main, true);
            MethodBeat.o(5446);
            return;
        }

        // The server is asked only while no intercept dialog has been shown yet; after that,
        // presses go straight to exitApp.
        if (isQuitDialogShown) {
            exitApp();
        } else {
            checkInterceptQuit();
        }
        MethodBeat.o(5446);
    }

    private void checkInterceptQuit() {
        MethodBeat.i(5447);
        ThreadPool.getInstance().execute(new InterceptQuitTask(new InterceptQuitListener() {
            @Override
            public void onInterceptQuitLoaded(InterceptQuitModel model) {
                // A null model or an empty status means no interception, so exiting goes ahead;
                // any other status shows the dialog once and sets the flag.
                if (model == null) {
                    exitApp();
                } else if (TextUtils.isEmpty(model.status)) {
                    exitApp();
                } else {
                    new InterceptQuitDialog(MainActivity.this, model).show();
                    isQuitDialogShown = true;
                }
            }
        }));
        MethodBeat.o(5447);
    }

    private void exitApp() {
        MethodBeat.i(5448);
        // Needs two presses within 2000 ms: a press at t shows the toast and stores t; a press at
        // t + 1500 exits, while one at t + 2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastHelper.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            DataReporter.reportExit(getCurrentPageName());

            EventPoster.notifyExit();
            EventPoster.release();

            super.onBackPressed();
        }
        MethodBeat.o(5448);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent tokenEvent) {
        MethodBeat.i(5449);
        // Type 1 reruns the start requests, ends the splash and starts the upgrade and web-core
        // setup.
        if (tokenEvent.type == 1) {
            fetchHomeTabs();
            reportColdStart();
            fetchRedRainList();
            startDeferredTasks();
            hideStartContent();
            AnalyticsHelper.postProfileSign(1);
            checkUpgrade();
            initX5Core();
        } else if (tokenEvent.type == 2) {
            // Type 2 moves away from the login-guarded "my" tab, to short video when review
            // blocking is off and home otherwise, and clears the stored deep-link destination.
            if (currentTab == MainTabIndex.fourthTab) {
                if (!ReviewBlockSwitch.getInstance().isReviewBlocked()) {
                    clickTab(R.id.main_bottom_tab_short_video, true);
                } else {
                    clickTab(R.id.main_bottom_tab_main, true);
                }
            }
            AnalyticsHelper.postProfileSign(2);
            SpUtils.putString(DeepLinkRouter.destinationKey, "");
            ServiceManager.getService(TabActionCallback.class).onHide();
        }
        MethodBeat.o(5449);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        MethodBeat.i(5450);
        if (userEvent.isSuccess) {
            // Before the splash ends the link is held in pendingDeepLink; a later event overwrites
            // an earlier held link.
            if (startFinished)
                UrlRouter.openWebUrl(hostContext, userEvent.message);
            else
                pendingDeepLink = userEvent.message;
        }
        MethodBeat.o(5450);
    }

    /**
     * 启动页结束时，隐藏启动内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashEvent(EventPoster.SimpleEvent event) {
        // Every SimpleEvent hides the splash; hideStartContent copes with repeated calls.
        MethodBeat.i(5451);
        hideStartContent();
        MethodBeat.o(5451);
    }

    @NonNull
    @Override
    public String getCurrentPageName() {
        // Page name is always "home", whichever tab is showing.
        MethodBeat.i(5452);
        MethodBeat.o(5452);
        return "home";
    }


    //////////////////////////////////////////////////////////////////////////////// first request
    private void startSuperLinkTask() {
        // The super-link load runs on the thread pool and only for a logged-in user.
        MethodBeat.i(5453);
        if (UserSession.isLoggedIn(this, false)) {
            ThreadPool.getInstance().execute(new SuperLinkLoader());
        }
        MethodBeat.o(5453);
    }

    private void fetchHomeTabs() {
        MethodBeat.i(5454);
        // The loader runs on the thread pool with a listener bound to this activity, so the result
        // arrives later.
        MainTabListener homeTabListener = new MainTabListener(this);
        ThreadPool.getInstance().execute(new HomeTabLoader(homeTabListener));
        MethodBeat.o(5454);
    }

    /**
     * Applies a fetched tab model. Before the bar exists (tabList empty) it only stores the list
     * and the selection for initBottomTabs; afterwards it updates visibility, the selection and
     * the game tab in place.
     */
    final void applyHomeTabModel(HomeTabModel tabModel) {
        MethodBeat.i(5474);
        isPlayTab = tabModel.isPlayTab == 1;
        isShowGame = tabModel.isShowGame == 1;
        List<Integer> newTabList = tabModel.tabList;
        if (tabList != null && tabList.size() != 0) {
            boolean isNeedLayout = false;
            // Order matters in the comparison: [0, 1, 2] and [0, 2, 1] count as different and
            // trigger a visibility pass.
            if (!Arrays.equals(tabList.toArray(), newTabList.toArray())) {
                tabList.clear();
                tabList.addAll(newTabList);

                if (bottomViews != null && bottomViews.size() > 0) {
                    int size = bottomViews.size();
                    for (int i = 0; i < size; i++) {
                        BottomView bottomView = bottomViews.get(i);
                        if (bottomView.getTag() instanceof Integer) {
                            int tag = (int) bottomView.getTag();
                            bottomView.setVisibility(tabList.contains(tag) ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                isNeedLayout = true;
            }

            int selectPosition;
            // A selection that the new list does not contain falls back to its first entry; for
            // example, selectPosition 3 with list [0, 1, 4] selects 0.
            if (newTabList.contains(tabModel.selectPosition)) {
                selectPosition = tabModel.selectPosition;
            } else {
                selectPosition = tabList.get(0);
            }

            if (currentTab != selectPosition) {
                // The short-video fragment is hidden explicitly before the selection moves away
                // from it.
                if (currentTab == MainTabIndex.secondTab) {
                    hideFragment(tabFragments[currentTab]);
                }
                previousTab = currentTab;
                currentTab = selectPosition;
                isNeedLayout = true;
            }

            // changeTab and the task-image layout run only when the list or the selection changed,
            // while the game-tab check runs every time.
            if (isNeedLayout) {
                changeTab(true);
                layoutTaskImage(tabList, shortVideoTabId);
            }

            //判断当前是否需要展示游戏tab
            updateGameTabView();
        } else {
            // First result: the list is replaced and currentTab set directly, and initBottomTabs
            // then skips the cache because tabList is no longer empty.
            tabList = new ArrayList<>();
            tabList.addAll(newTabList);
            currentTab = tabModel.selectPosition;
        }
        MethodBeat.o(5474);
    }

    private void reportColdStart() {
        MethodBeat.i(5455);
        // Storing the time first gives onResume the reference for its cross-day check.
        SpUtils.putLong(CommonConstants.coldStartResumeTimeKey, System.currentTimeMillis());
        ColdStartListener listener = new ColdStartListener() {
            @Override
            public void onColdStartLoaded(ColdStartModel model) {
                EventPoster.postColdStartLoaded();
            }

            @Override
            public void onBackCoinReceived(String backCoin) {
            }

            @Override
            public void onShoppingUrlReceived(String shoppingUrl) {
                EventPoster.postShoppingUrl(shoppingUrl);
            }
        };


        // The loaded model is not read here; listeners learn of it only through
        // postColdStartLoaded, and the shopping URL is forwarded as its own event.
        ThreadPool.getInstance().execute(new ColdStartTask(listener));
        MethodBeat.o(5455);
    }

    private void startDeferredTasks() {
        MethodBeat.i(5456);
        // Fetches the blacklist on the thread pool; nothing here waits for the result.
        ThreadPool.getInstance().execute(new BlacklistFetcher());
        MethodBeat.o(5456);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(5457);
        super.onPause();
        MethodBeat.o(5457);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuperLinkEvent(EventPoster.RefreshEvent event) {
        MethodBeat.i(5458);
        // This refresh happens only for a user who is not logged in.
        if (!UserSession.isLoggedIn(this, false)) {
            fetchHomeTabs();
        }
        MethodBeat.o(5458);
    }

    private void checkUpgrade() {
        MethodBeat.i(5459);
        // The upgrade check runs only for a logged-in user.
        if (UserSession.isLoggedIn(this, false))
            UpgradeManager.getInstance(this).checkUpgrade(this, false, false);
        MethodBeat.o(5459);
    }

    ////////////////////////////////////////////////////////red rain
    private void fetchRedRainList() {
        MethodBeat.i(5460);
        // The red-rain state is requested only for a logged-in user; otherwise the controller
        // keeps its previous state.
        if (!UserSession.isLoggedIn(this, false)) {
            MethodBeat.o(5460);
            return;
        }
        // The call's Disposable is registered through addDispose, and API errors are ignored,
        // leaving the red-rain state unchanged.
        ApiClient.getInstance()
                .getService(CommonApi.class)
                .getRedRainInfo()
                .compose(RxSchedulers.schedulers())
                .flatMap(BaseResponseMapper.instance)
                .subscribe(new ErrorCallback<RedRainListModel>() {

                    @Override
                    public void handleError(ApiException e) {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDispose(disposable);

                    }

                    @Override
                    public void onNext(RedRainListModel model) {
                        // A null model turns red rain off with no time left; otherwise enable == 1
                        // switches it on together with the remaining reward time.
                        if (model == null) {
                            ServiceManager.getService(RedRainController.class).setRedRainState(false, 0);
                        } else {
                            ServiceManager.getService(RedRainController.class).setRedRainState(model.enable == 1, model.leftRewardTime);
                        }

                        showRedRain();
                    }
                });
        MethodBeat.o(5460);
    }

    /**
     * Unwraps a response envelope by emitting its data field as a one-item Observable.
     */
    static final io.reactivex.ObservableSource extractData(BaseResponseBean data) throws Exception {
        MethodBeat.i(5473);
        io.reactivex.Observable just = io.reactivex.Observable.just(data.data);
        MethodBeat.o(5473);
        return just;
    }

    private void showRedRain() {
        MethodBeat.i(5461);
        //如果没有配置开关，就不显示红包雨
        if (!ServiceManager.getService(RedRainController.class).isEnabled()) {
            // When the controller has red rain turned off, nothing is shown or loaded.
            MethodBeat.o(5461);
            return;
        }
        // The animation and the open-button image load only while the task image is visible, and
        // the frame is centred on it first.
        if (mainTabTaskImg.getVisibility() == View.VISIBLE) {
            alignRedRainView();
            LottieCompositionFactory.fromUrl(App.get(), "https://cdn.example/browser_app/animate_tab_red_rain.json")
                    .addListener(new MainLottieListener(this));
            imgOpenRedRain.post(new RedRainImageRunnable(this));
        }
        // Visibility is refreshed even when nothing was loaded above.
        updateRedRainVisibility();
        MethodBeat.o(5461);
    }

    /**
     * A null composition is ignored, leaving the previous animation in place.
     */
    final void setRedRainComposition(LottieComposition lc) {
        MethodBeat.i(5472);
        if (lc != null) imgMainRedRain.setComposition(lc);
        MethodBeat.o(5472);
    }

    /**
     * Runs from a runnable posted to the image view; the null check covers a call after the views
     * are gone.
     */
    final void loadRedRainImage() {
        MethodBeat.i(5471);
        if (imgOpenRedRain != null) {
            imgOpenRedRain.noDefaultLoadImage().setImage("https://cdn.example/browser_app/icon_main_tab_open_red_rain.webp");
        }
        MethodBeat.o(5471);
    }

    private void alignRedRainView() {
        MethodBeat.i(5462);
        RelativeLayout.LayoutParams taskParams = (RelativeLayout.LayoutParams) mainTabTaskImg.getLayoutParams();
        // Centres the red-rain frame on the task image; for example, leftMargin 216 and width 216
        // put the centre at 324, so a frame 160 px wide gets leftMargin 244.
        int centerX = taskParams.leftMargin + taskParams.width / 2;

        RelativeLayout.LayoutParams redRainParams = (RelativeLayout.LayoutParams) flRedRain.getLayoutParams();
        redRainParams.leftMargin = centerX - redRainParams.width / 2;
        flRedRain.setLayoutParams(redRainParams);
        MethodBeat.o(5462);
    }

    private void updateRedRainVisibility() {
        MethodBeat.i(5463);
        // Under review blocking the task image is hidden and the red-rain frame is left untouched.
        if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
            mainTabTaskImg.setVisibility(View.GONE);
            MethodBeat.o(5463);
            return;
        }
        // The red-rain frame replaces the task image only while red rain is enabled and short
        // video is the current tab; otherwise the image shows whenever short video is in tabList.
        if (ServiceManager.getService(RedRainController.class).isEnabled() && currentTab == MainTabIndex.secondTab) {
            flRedRain.setVisibility(View.VISIBLE);
            mainTabTaskImg.setVisibility(View.GONE);
        } else {
            flRedRain.setVisibility(View.GONE);
            mainTabTaskImg.setVisibility(tabList.contains(MainTabIndex.secondTab) ? View.VISIBLE : View.GONE);
        }
        // Passing false refreshes the countdown text or the open state without starting a timer.
        startRedRainCountdown(false);
        MethodBeat.o(5463);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerStateEvent(EventPoster.CountEvent event) {
        MethodBeat.i(5464);
        if (!ServiceManager.getService(RedRainController.class).isEnabled()) {
            MethodBeat.o(5464);
            return;
        }
        // A count of 1 starts the running countdown; any other count stops it and hands the
        // remaining time back to the controller as its delay.
        if (event.count == 1) {
            startRedRainCountdown(true);
        } else {
            cancelRedRainTimer();
            ServiceManager.getService(RedRainController.class).setDelay(leftRewardTime);
        }
        MethodBeat.o(5464);
    }

    private void cancelRedRainTimer() {
        MethodBeat.i(5465);
        // removeDispose undoes the addDispose made when the timer started, and clearing the field
        // lets a new countdown start.
        if (redRainTimer != null) {
            removeDispose(redRainTimer);
            redRainTimer = null;
        }
        MethodBeat.o(5465);
    }

    private void startRedRainCountdown(boolean needTimer) {
        MethodBeat.i(5466);
        if (!ServiceManager.getService(RedRainController.class).isEnabled()) {
            MethodBeat.o(5466);
            return;
        }

        // Does nothing while a timer is already running. With time left it shows that time and,
        // when needTimer is set, counts down: for 30 seconds, intervalRange emits 1 to 30, one per
        // second after a one-second delay.
        if (redRainTimer == null) {
            long leftTime = ServiceManager.getService(RedRainController.class).getTabModel().leftTime;
            if (leftTime > 0) {
                showRedRainTime(leftTime);
                if (needTimer) {
                    redRainTimer = io.reactivex.Flowable.intervalRange(1, leftTime, 1, 1, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnNext(new MainLongConsumer(this, leftTime))
                            .doOnComplete(new MainAction(this))
                            .subscribe();
                    addDispose(redRainTimer);
                }
            } else {
                // No time left means red rain can be opened now.
                showRedRainReady();
            }
        }
        MethodBeat.o(5466);
    }

    final void onCountdownTick(long leftTime, Long aLong) throws Exception {
        MethodBeat.i(5470);
        // Displays the start value minus the tick, so a 30-second countdown shows 29 on tick 1 and
        // 0 on tick 30.
        showRedRainTime(leftTime - aLong);

        MethodBeat.o(5470);
    }

    /**
     * 显示打开红包雨按钮
     */
    private void showRedRainReady() {
        // The countdown text is hidden, the open image is shown and the animation plays.
        MethodBeat.i(5467);
        tvRedRainTime.setVisibility(View.GONE);
        imgOpenRedRain.setVisibility(View.VISIBLE);
        imgMainRedRain.playAnimation();
        MethodBeat.o(5467);
    }

    /**
     * 显示倒计时
     *
     * @param leftRainTime 显示倒计时时间
     */
    private void showRedRainTime(long leftRainTime) {
        // The animation is paused and reset to its first frame while counting down.
        MethodBeat.i(5468);
        tvRedRainTime.setVisibility(View.VISIBLE);
        imgMainRedRain.pauseAnimation();
        imgMainRedRain.setProgress(0);
        imgOpenRedRain.setVisibility(View.GONE);
        // The value is kept in leftRewardTime so a timer stop and onRedRainClick can hand it to
        // the controller.
        leftRewardTime = leftRainTime;
        // A negative remaining time ends the countdown and switches to the open state; zero still
        // shows as a time.
        if (leftRewardTime >= 0) {
            redRainTimeText = SpannableUtils.toSpannable(TimeUtils.formatTime(leftRewardTime));
            tvRedRainTime.setText("看视频" + redRainTimeText);
        } else {
            cancelRedRainTimer();
            showRedRainReady();
        }
        MethodBeat.o(5468);
    }

    private void onRedRainClick() {
        MethodBeat.i(5469);
        DataReporter.reportClick(getCurrentPageName(), "tab_red_rain");
        // When the open image is showing, red rain is enabled with the stored delay and the task
        // tab opens; otherwise a toast shows the time still needed.
        if (imgOpenRedRain.getVisibility() == View.VISIBLE) {
            ServiceManager.getService(RedRainController.class).setDelay(leftRewardTime);
            ServiceManager.getService(RedRainController.class).setEnabled(true);
            clickTab(R.id.main_bottom_tab_get_money, true);
        } else {
            GoldToast.showToast(String.format("还需观看%s小视频\n才可解锁红包雨", redRainTimeText.toString()));
        }
        MethodBeat.o(5469);
    }

    /**
     * Package-visible wrappers let helper runnables in this package reach the private setup steps.
     */
    final void runPermissionCheck() {
        MethodBeat.i(5486);
        requestStoragePermission();
        MethodBeat.o(5486);
    }

    final void runOtherInit() {
        MethodBeat.i(5487);
        initOtherModules();
        MethodBeat.o(5487);
    }

    /**
     * Switches the red-rain button to its open state when called from a helper class.
     */
    final void runRedRainReady() {
        MethodBeat.i(5488);
        showRedRainReady();
        MethodBeat.o(5488);
    }

    /**
     * Entry point for posted runnables that build the tab bar after the splash has drawn.
     */
    final void runInitBottomTabs() {
        MethodBeat.i(5489);
        initBottomTabs();
        MethodBeat.o(5489);
    }
}
