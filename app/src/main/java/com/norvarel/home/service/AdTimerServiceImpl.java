/*
 * Shows a rewarded-ad countdown view over the top activity after each tab change, and a short tip
 * bubble above it. onTabChanged removes any earlier view, then fetches ad timer info for a
 * logged-in user. When the model allows it, showTimerView attaches an invisible AdTimerView. It
 * fades the view in when ShortVideoReporter's tick listener fires, then starts the view and a
 * 6-second tips countdown that TimerDismissAction ends. The views are held through SoftReferences.
 * The dismissed flag links onShow and onTabChanged to the fade callbacks. Every Rx subscription
 * shares one CompositeDisposable, which removeTipsView clears.
 */
package com.norvarel.home.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.home.adtimer.AdTimerView;
import com.norvarel.home.api.HomeService;
import com.norvarel.home.model.AdTimerModel;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.newsTimer.ShortVideoReporter;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.spi.TabActionCallback;
import com.norvarel.open.common.timer.TimerTickListener;
import com.norvarel.open.common.utils.ReferenceUtils;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.open.common.view.TipsView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

@QkServiceDeclare(api = TabActionCallback.class, singleton = true)
public class AdTimerServiceImpl implements TabActionCallback {

    /**
     * Soft, so the view can be reclaimed under memory pressure; callers check it with
     * ReferenceUtils.isCleared before use.
     */
    private SoftReference<AdTimerView> adTimerViewRef;
    private Disposable countDownDisposable;
    private CompositeDisposable disposables;
    private SoftReference<TipsView> tipsViewRef;
    /**
     * Default top margin is the long screen side minus 235dp: if dpToPx(235) gives 705 on a
     * 1920-pixel side, the timer starts 1215 px down.
     */
    private final int defaultYPosition ;
    /**
     * Read by the fade listener, so an onShow between attach and fade-in keeps the view invisible
     * and no countdown starts.
     */
    private boolean dismissed = false; // set in onShow, reset when the tab changes

    public AdTimerServiceImpl() {
        defaultYPosition = ScreenUtils.getScreenLongSide(BaseApplication.getInstance()) - ScreenUtils.dpToPx(235);
    }

    @Override
    public void onTabChanged(final String tabId) {
        // Reset before the token check, so the flag clears on every tab change, even with no
        // logged-in user.
        dismissed = false;
        if (TextUtils.isEmpty(UserSession.getUserToken())) {
            return;
        }
        // Removes the previous tab's timer and tips before a new one can be attached.
        onHide();
        ApiClient.getInstance().getService(HomeService.class)
                .getAdTimerInfo()
                .compose(RxSchedulers.schedulers())
                .flatMap(BaseResponseUnwrapper.INSTANCE)
                .subscribe(new ErrorCallback<AdTimerModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the request lets clearDisposables cancel it if tips are
                        // removed before the response arrives.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AdTimerModel model) {
                        // A view appears only when enable is exactly 1 and both leftRewardTime and
                        // countDown are positive; countDown 0 shows nothing.
                        if (model != null && model.enable == 1) {
                            if (model.leftRewardTime > 0 && model.countDown > 0) {
                                showTimerView(model.countDown, model.rewardCode, model.rewardCoin, tabId);
                            }
                        }
                    }

                    @Override
                    public void handleError(ApiException e) {
                    }
                });
    }

    /**
     * Emits the response's data as a one-item Observable; RxJava 2's just rejects null, so null
     * data fails the stream.
     */
    static ObservableSource unwrapResponse(BaseResponseBean baseResponseBean) throws Exception {
        return Observable.just(baseResponseBean.data);
    }

    /**
     * newsId receives the tab id and is only forwarded to ShortVideoReporter.
     */
    private void showTimerView(final int countDown, final String rewardCode, final int rewardCoin, final String newsId) {
        if (getCurrentActivity() == null) {
            return;
        }
        AdTimerView adTimerView = new AdTimerView(getCurrentActivity());
        // The timer is a 94dp square.
        final int size = ScreenUtils.dpToPx(94);
        ViewGroup viewGroup = (ViewGroup) getCurrentActivity().findViewById(android.R.id.content);
        adTimerViewRef = new SoftReference<>(adTimerView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        // Restores the saved position; without saved keys it sits at the left edge (x 0) and
        // defaultYPosition.
        layoutParams.setMargins(SpUtils.getInt("read_timer_position_x_1", 0),
                SpUtils.getInt("read_timer_position_y_1", defaultYPosition),
                0, 0);
        viewGroup.addView(adTimerView, layoutParams);
        adTimerView.setAd(countDown, rewardCode);
        // Invisible rather than gone, so the view keeps its layout size for later tip positioning
        // while staying unseen until the fade.
        adTimerView.setVisibility(View.INVISIBLE);
        ShortVideoReporter.reportVideoState(getCurrentActivity(), newsId, "dismiss_with_animation", new TimerTickListener() {
            @Override
            public void onTick() {
                fadeInTimerView(rewardCoin);
            }
        });
    }

    private void fadeInTimerView(final int rewardCoin) {
        // Null if onHide ran or the view was reclaimed before the tick arrived.
        final AdTimerView timerView = getTimerView();
        if (timerView == null) {
            return;
        }

        AnimatorSet animatorSet = AnimationHelper.createFadeAnimator(timerView, 250, 0.f, 1.f);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view was INVISIBLE, so it must be revealed at the start of the fade, unless
                // onShow dismissed it meanwhile.
                timerView.setVisibility(dismissed ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (dismissed) {
                    return;
                }
                timerView.start();
                startCountDown(String.format("观看该视频可获得%d金币", rewardCoin), 6);

            }
        });
        animatorSet.start();
    }

    /**
     * Null when no view was created, onHide cleared the reference, or memory pressure reclaimed
     * it.
     */
    private AdTimerView getTimerView() {
        if (!ReferenceUtils.isCleared(adTimerViewRef)) {
            return adTimerViewRef.get();
        }
        return null;
    }

    @Override
    public void onRefresh() {
        AdTimerView timerView = getTimerView();
        if (timerView != null) {
            timerView.setVisibility(View.VISIBLE);
            timerView.show();
        }
    }

    @Override
    public void onShow() {
        // Stays true until the next onTabChanged resets it.
        dismissed = true;

        AdTimerView timerView = getTimerView();
        if (timerView != null) {
            // hide keeps the view attached, whereas onHide detaches it.
            timerView.hide();
        }
        removeTipsView();
    }

    @Override
    public void onHide() {
        // Detaches and clears the reference, so getTimerView returns null until showTimerView runs
        // again.
        if (!ReferenceUtils.isCleared(adTimerViewRef)) {
            AdTimerView view = adTimerViewRef.get();
            view.setVisibility(View.GONE);
            view.pause();
            detachView(view);
            adTimerViewRef.clear();
        }

        removeTipsView();
    }

    /**
     * interval is the number of one-second ticks before the tips are removed.
     */
    private void startCountDown(final String title, final int interval) {
        if (ReferenceUtils.isCleared(adTimerViewRef)) {
            return;
        }

        // Removing first keeps a single tips view and clears old disposables before the new
        // countdown is registered.
        removeTipsView();
        showTipsView();

        if (!ReferenceUtils.isCleared(tipsViewRef)) {
            TipsView tipsView = tipsViewRef.get();
            tipsView.setTitle(title);
        }
        // Runs after setTitle so the measured height includes the text.
        positionTipsView();

        // The tips are removed once the count-down completes
        countDownDisposable = Flowable.intervalRange(1l, interval, 1l, 1l, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new TimerDismissAction(this))
                .subscribe();
        // Ticks start after one second, so with interval 6 completion comes about 6 s later;
        // registering lets removeTipsView stop it early.
        addDisposable(countDownDisposable);
    }

    private void showTipsView() {
        if (getCurrentActivity() == null) {
            return;
        }
        Activity activity = getCurrentActivity();
        // Assumes the activity content root is a FrameLayout.
        FrameLayout content = (FrameLayout) getCurrentActivity().findViewById(android.R.id.content);
        AdTimerView adView = adTimerViewRef.get();
        final TipsView tipsView = new TipsView(activity);
        tipsViewRef = new SoftReference<>(tipsView);
        // Inserting at the ad view's index shifts the ad view after the tips, so the timer draws
        // on top; index -1 (not a child) appends instead.
        int index = content.indexOfChild(adView);
        content.addView(tipsView, index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Also clears every tracked disposable, including a pending request and a running countdown.
     */
    private void removeTipsView() {
        if (!ReferenceUtils.isCleared(tipsViewRef)) {
            detachView(tipsViewRef.get());
            tipsViewRef.clear();
            tipsViewRef = null;
        }
        clearDisposables();
    }

    private void detachView(View view) {
        // Views that are not attached are skipped.
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            view.setVisibility(View.GONE);
            parent.removeView(view);
        }
    }

    private void positionTipsView() {
        if (ReferenceUtils.isCleared(adTimerViewRef) || ReferenceUtils.isCleared(tipsViewRef)) {
            return;
        }
        AdTimerView adTimerView = adTimerViewRef.get();
        TipsView tipsView = tipsViewRef.get();

        // Horizontal centre of the timer using integer half-width: x 100 and width 282 give 241.
        float x = adTimerView.getX() + adTimerView.getWidth() / 2;
        tipsView.setArrowsPosition(adTimerView.getWidth());

        float y = adTimerView.getY();
        int cursorX = (int) x;
        int screenWidthHalf = ScreenUtils.getScreenShortSide(BaseApplication.getInstance()) / 2;
        // Text orientation is 0 when the centre lies in the left half of the short screen side,
        // else 1; with 1080 px, 241 < 540 gives 0.
        if (cursorX < screenWidthHalf) {
            tipsView.setTextOrientation(0);
        } else {
            tipsView.setTextOrientation(1);
        }
        int[] measure = measureView(tipsView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
        // Top margin is the timer's y minus the tip's height plus 1dp, so the tip's bottom sits
        // 1dp below the timer's top: y 1215, height 150, 1dp = 3 gives 1068.
        layoutParams.setMargins(ScreenUtils.dpToPxApp(12),
                (int) (y - measure[1] + ScreenUtils.dpToPxApp(1)),
                ScreenUtils.dpToPxApp(12), ScreenUtils.dpToPxApp(12));
        tipsView.setLayoutParams(layoutParams);
    }

    private int[] measureView(View view) {
        // UNSPECIFIED specs measure the natural size regardless of the parent; returns {width,
        // height}.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return new int[] {width, height};
    }


    /**
     * Package-private so TimerDismissAction can call it when the countdown completes.
     */
    void dismissTips() {
        removeTipsView();
    }
    private void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }
    private void clearDisposables() {
        // clear, not dispose, so the same composite still accepts later subscriptions.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * May be null when no activity is on the stack.
     */
    private Activity getCurrentActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }
}
