/*
 * Hosts the home search tab: it pads the content below the status bar, inflates a top bar with a
 * search entry, an app label image and a timed gold award entry, and embeds a feed fragment in a
 * child container. A HomeAwardPresenter attached in initPresenter and detached in onDestroy
 * supplies award and top background data through the callbacks below. The award entry switches
 * between a claimable style with a pulsing scale animation and a waiting style that counts down
 * once per second on the main thread. Each path that ends a wait goes through stopTiming, which
 * clears countingDown and asks the presenter for fresh award info, and that result re-renders the
 * entry.
 */
package com.norvarel.home;

import android.animation.AnimatorSet;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.TimeFormatUtils;
import com.norvarel.home.award.HomeAwardContract;
import com.norvarel.home.award.HomeAwardPresenterImpl;
import com.norvarel.home.model.TimeAwardInfoModel;
import com.norvarel.home.shortVideo.model.HomeTopBgModel;
import com.norvarel.home.shortVideo.model.HomeTopModel;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.spi.AppInitializer;
import com.norvarel.open.common.spi.ad.AdActionCallback;
import com.norvarel.open.common.spi.ad.AdService;
import com.norvarel.open.common.start.ReviewBlockSwitch;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.SpannableUtils;
import com.norvarel.open.common.utils.StatusBarUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.content.app.AppConstants;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.view.baseView.QkTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索 首页 fragment
 */
@Route(value = "rz_browser://com.norvarel.browserq/fragment/home/news")
public class SearchTabFragment extends BaseFragment
        implements View.OnClickListener, HomeAwardContract.HomeAwardView {

    /**
     * Bound by ButterKnife in initViews, so these are null before then; only searchLayout is
     * null-checked before use.
     */
    @BindView(R2.id.rv_home)
    RecyclerView rcvHome;
    @BindView(R2.id.content_view)
    RelativeLayout contentView;
    @BindView(R2.id.fl_search)
    ViewGroup searchLayout;
    @BindView(R2.id.feed_fragment_container)
    ViewGroup feedLayout;

    /**
     * Set in createTopView when the top bar is inflated.
     */
    NetworkImageView appLabelImage;
    private FrameLayout timeAwardLayout;
    private NetworkImageView timeAwardImage;
    private TextView goldText;
    private QkTextView timeAwardStateText;

    private String tag = "HomeFragment";
    private Fragment feedFragment;
    /**
     * Created in initPresenter; every use outside onTimeAwardLoaded is null-checked.
     */
    private HomeAwardContract.HomeAwardPresenter presenter2;
    /**
     * Copied from model.state in renderTimeAward; 1 is the only value that gives the claimable
     * style and lets dispatchUserVisibleHint request the award.
     */
    private int awardState;
    /**
     * Taken from the last enabled award info; if empty, requestTimeAward skips the ad and requests
     * the award directly.
     */
    private String adSlotId;
    /**
     * True from startCountdown until stopTiming; while true, a tap on the award entry is only
     * reported.
     */
    private boolean countingDown;
    /**
     * Last model from onTopBgLoaded, possibly null; supplies the jump URL for the label click.
     */
    private HomeTopBgModel topBgModel;
    /**
     * Built lazily and reused by startGlowAnimation; stopGlowAnimation nulls it, so the next start
     * builds a new one.
     */
    private AnimatorSet glowAnimator;

    @Override
    public void onKeywordChanged(String result) {
    }

    @Override
    @NonNull
    public String getPageName() {
            return "home_search";
    }

    @Override
    public void initPresenter() {
            // attachView must follow construction so presenter results reach this fragment.
            presenter2 = new HomeAwardPresenterImpl(activity);
        presenter2.attachView(this);
    }

    @Override
    public int getLayoutId() {
            return R.layout.fragment_layout_home;
    }

    @Override
    public void initViews() {
            // Must run first, because the lines below use fields bound here.
            ButterKnife.bind(this, rootView);

        // Top padding becomes the status bar height so content starts below it; right and bottom
        // padding keep their current values.
        contentView.setPadding(contentView.getLeft(), StatusBarUtils.getStatusBarHeight(activity), contentView.getPaddingRight(), contentView.getPaddingBottom());

        addTopView();
        loadFeedFragment();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void onPageHide() {
            // Reloads the top data whenever the page is hidden; results come back through the
            // presenter callbacks.
            if (presenter2 != null) {
            presenter2.loadHomeTop();
        }
    }

    @Override
    public void onResume() {
            super.onResume();
        Log.e("", "search tab fragment onResume: ");
    }

    private void addTopView() {
            if(searchLayout!=null) {
            searchLayout.addView(createTopView());
        }
    }

    private View createTopView() {
            // Inflated with a null parent; addTopView attaches it afterwards.
            View topView = LayoutInflater.from(activity).inflate(R.layout.view_home_top, null);
        //App标签
        appLabelImage = (NetworkImageView) topView.findViewById(R.id.img_app_label);
        //常驻入口
        timeAwardLayout = (FrameLayout) topView.findViewById(R.id.fl_time_award);
        timeAwardLayout.setOnClickListener(this);
        timeAwardImage = (NetworkImageView) topView.findViewById(R.id.img_time_award);
        timeAwardImage.noDefaultLoadImage().setImage("https://cdn.example/images/icon_time_award_2.webp") ;

        goldText = (TextView) topView.findViewById(R.id.tv_time_award_gold);
        timeAwardStateText = (QkTextView) topView.findViewById(R.id.tv_time_award_state);
        topView.findViewById(R.id.tv_search).setOnClickListener(this);
        return topView;
    }

    /**
     * The factory may return null, in which case no transaction is committed. An already added
     * fragment is shown instead of added again.
     */
    private void loadFeedFragment() {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        feedFragment =AppConstants.createFeedFragment("");
        if (feedFragment != null) {
            if (!feedFragment.isAdded()) {
                transaction.add(R.id.feed_fragment_container,feedFragment);
            } else {
                transaction.show(feedFragment);
            }
            // commitAllowingStateLoss avoids the exception thrown after state is saved, and
            // executePendingTransactions runs the transaction at once so the feed is attached when
            // initViews returns.
            transaction.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
    }


    @Override
    public void onTopListLoaded(List<HomeTopModel> datas) {


    }


    @Override
    public void onDestroyView() {
            super.onDestroyView();
    }

    @Override
    public void onDestroy() {
            super.onDestroy();
        // Unregisters only when registered, so the call is skipped if this fragment never
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (presenter2 != null) {
            presenter2.detachView();
        }
    }

    @Override
    public boolean onBack() {
            return super.onBack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The double-click guard runs before every branch, so a rapid second tap does nothing, not
        // even reporting.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (id == R.id.tv_search) {//搜索
            ServiceManager.getService(AppInitializer.class).onAppContextReady(activity);
            DataReporter.trackViewClick(getPageName(), "search");
        } else if (id == R.id.img_app_label) {//标签浮层
            // Opens the jump URL only when a top model with a non-empty URL exists; the click is
            // reported either way.
            if (topBgModel != null && !TextUtils.isEmpty(topBgModel.jumpUrl)) {
                UrlRouter.openWebUrl(activity, topBgModel.jumpUrl);
            }
            DataReporter.trackViewClick(getPageName(), "home_top_image");
        } else if (id == R.id.fl_time_award) {
            DataReporter.trackViewClick(getPageName(), "time_period_reward");
            // The award is requested only for a logged-in user with no countdown running; the
            // report is sent regardless.
            if (UserSession.isLoggedIn(activity) && !countingDown) {
                requestTimeAward();
            }
        }
    }

    private void requestTimeAward() {
        if (TextUtils.isEmpty(adSlotId)) {//没有广告
            // With no ad slot the award request goes straight through with isShowingAd false.
            dispatchUserVisibleHint(false);//仍旧调取上报接口
        } else {
            // With an ad slot, only onAdVisibilityChanged acts, so the award request waits for
            // that callback.
            ServiceManager.getService(AdService.class).showAd(activity, adSlotId, "timeAward", new AdActionCallback() {//获取广告回调
                @Override
                public void onAdError(int errorCode, String errorMsg) {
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
                public void onAdVisibilityChanged(boolean isVideoADPlaying) {
                    dispatchUserVisibleHint(isVideoADPlaying);
                }

                @Override
                public void onAdRewarded() {
                }

                @Override
                public void onAdSkipped() {
                }
            });
        }
    }

    private void dispatchUserVisibleHint(boolean isShowingAd) {
            // In any state other than 1 the request is dropped.
            if (awardState != 1) {
            return;
        }

        if (presenter2 != null) {
            presenter2.loadTimeAward(isShowingAd);
        }
    }

    //-------------以下是Presenter接口的回调方法-------------------------------------------

    @Override
    public void onTopBgLoaded(HomeTopBgModel model) {
            // Stored even when null, which clears the previous jump URL.
            topBgModel = model;
        if (model != null && !TextUtils.isEmpty(model.bgUrl)) {
            String bgUrl = model.bgUrl;
        }
    }

    @Override
    public void onTimeAwardLoaded(TimeAwardInfoModel model) {
            // A null model leaves the entry unchanged.
            if (model == null) {
            return;
        }
        if (model.enable == 1) {
            // The slot is updated only for an enabled model; a disabled one keeps the previous
            // value.
            adSlotId = model.adSlotId;
            renderTimeAward(model);
            // Even when enabled, the review block switch hides the entry; INVISIBLE keeps its
            // space in the layout.
            if (!ReviewBlockSwitch.getInstance().isReviewBlocked()) {
                timeAwardLayout.setVisibility(View.VISIBLE);
            } else {
                timeAwardLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            timeAwardLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTimeAwardUpdated(TimeAwardInfoModel model) {
            // The toast shows only for a positive amount; stopTiming then reloads info so the
            // entry re-renders with the new state.
            if (model != null && model.willGetGold > 0) {
            GoldToast.showGoldRedRainToast(model.willGetGold, "");
        }
        stopTiming();
    }

    @Override
    public void onInvisible() {
            super.onInvisible();
        // Cancels a running countdown, but countingDown stays true until some path calls
        // stopTiming.
        clearDisposables();
    }

    @Override
    public void loadDataIfNeeded( boolean hasBackground,boolean reLoadHomePage) {
        super.loadDataIfNeeded(hasBackground,reLoadHomePage);
        // Every data load also refreshes the award info through stopTiming.
        stopTiming();
    }

    /**
     * 渲染常驻入口
     */
    private void renderTimeAward(TimeAwardInfoModel model) {
            // Set before branching so a later dispatchUserVisibleHint sees the new state.
            awardState = model.state;
        goldText.setText(SpannableUtils.toSpannable(model.willGetGold + ""));
        // Logged-out users also get the claimable style, but onClick still requires login before
        // requesting.
        if (!UserSession.isLoggedIn(activity, false) || awardState == 1) {
            SpanBuilder span = SpanBuilder.create().append("").textSize(13).textColor(ResourceUtils.getColor(R.color.white)).build();
            timeAwardStateText.setText(span);
            int start = Color.parseColor("#FF7A45");
            int end = Color.parseColor("#FF4D4F");
            timeAwardStateText.getHelper().setGradientColors(new int[]{start, end}).setStrokeColor(Color.parseColor("#FFFFFF")).apply();
            // Returning here keeps the countdown from starting.
            startGlowAnimation();
            return;
        }
        stopGlowAnimation();
        startCountdown(model.getGoldTime);
        int start = Color.parseColor("#B0B0B0");
        int end = Color.parseColor("#8C8C8C");
        timeAwardStateText.getHelper().setGradientColors(new int[]{start, end}).setStrokeColor(start).apply();
    }

    private void startGlowAnimation() {
            if (glowAnimator == null) {
            // Built once with duration 800 ms and scale values 1, 0.9 and 1 on the award entry.
            glowAnimator = AnimationHelper.scaleAnimation(timeAwardLayout, 800L, true, 1F, 0.9F, 1F);
        }
        glowAnimator.start();
    }

    private void stopGlowAnimation() {
            if (glowAnimator != null) {
            // end then cancel, and null so the next start creates a fresh animator.
            glowAnimator.end();
            glowAnimator.cancel();
            glowAnimator = null;
        }
    }

    private void startCountdown(long secondTime) {
            // Set before the early return; for a past target, updateCountdownText calls
            // stopTiming, which clears it again.
            countingDown = true;
        //距离可领取时间的剩余秒数
        final long totalSecond = secondTime - LocaleTimeManager.getInstance().getLocaleTimeOrNow() / 1000;
        // Shows the starting value at once; a negative value ends the wait inside
        // updateCountdownText, so the return below only skips the timer.
        updateCountdownText(totalSecond);
        if (totalSecond < 0) {
            return;
        }
        // Emits 1 up to totalSecond, one per second after a one-second delay; addDisposable lets
        // clearDisposables cancel it, and completion calls reset. With 60 left, the ticks show 59
        // down to 0.
        addDisposable(Flowable
                .intervalRange(1, totalSecond, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> onCountdownTick(totalSecond, aLong))
                .doOnComplete(() -> reset())
                .subscribe()
        );
    }

    final void onCountdownTick( long totalSecond, Long aLong) throws Exception {
            // Remaining time is totalSecond minus the tick index, so the last tick shows 0.
            updateCountdownText(totalSecond - aLong);
    }

    /**
     * 更新倒计时的显示
     */
    private void updateCountdownText(long remainingTime) {
            // Stopped on every update because the pulse belongs only to the claimable style.
            stopGlowAnimation();
        // Zero or more is shown as formatted time; a negative value cancels the timer and
        // refreshes the award info.
        if (remainingTime >= 0) {
            timeAwardStateText.setText(SpannableUtils.toSpannable(TimeFormatUtils.formatSeconds(remainingTime)));
            return;
        }
        clearDisposables();
        stopTiming();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
            // Only event type 1 refreshes the award info.
            if (event.type == 1) {
            stopTiming();
        }
    }

    private void stopTiming() {
            countingDown = false;
        if (presenter2 != null) {
            // The new info arrives in onTimeAwardLoaded, which re-renders the entry and may start
            // another countdown.
            presenter2.loadTimeAwardInfo();
        }
    }

    /**
     * Null if loadFeedFragment has not run or the factory returned null.
     */
    public Fragment getFeedFragment() {
        return feedFragment;
    }

    /**
     * 倒计时结束后刷新领取状态
     */
    final void reset() {
            // Runs when the countdown completes, so the entry refreshes right after the wait ends.
            stopTiming();
    }

}
