/*
 * Shows a seconds countdown and, once it reaches zero, turns into a bouncing claim button that
 * asks the server for a coin reward when clicked. setAd stores the length and ad id. start or show
 * then runs an RxJava interval whose ticks reach onTick through TickConsumer, and whose completion
 * reaches onCountdownFinished through CompleteAction. hide and pause dispose only the tick stream
 * and keep remainingSeconds, so a later show resumes from it. A click goes through
 * TimerClickListener to onTipClicked, which sends the reward request only after the countdown has
 * finished and while an ad id is set.
 */
package com.norvarel.home.adtimer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.core.common.App;
import com.norvarel.home.R;
import com.norvarel.home.api.HomeService;
import com.norvarel.home.model.AdTimerModel;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.NumberFontHolder;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.span.TextStyle;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AdTimerView extends FrameLayout {
    public static MethodTrampoline sMethodTrampoline;
    private FrameLayout centerLayout;
    private TextView tipView;

    /**
     * Length of a fresh countdown, set by setAd and read by start and by the first show.
     */
    private int countdownSeconds = 0;
    /**
     * -1 marks a countdown that has never run; otherwise it holds the last value shown, which show
     * resumes from.
     */
    private int remainingSeconds = -1;
    private Disposable tickDisposable;
    private ObjectAnimator animator;
    /**
     * Set false by start and true only when the countdown completes; onTipClicked ignores clicks
     * while it is false.
     */
    private boolean canClaim = false;
    private String adId;
    /**
     * Created lazily by addDisposable; it holds both the tick stream and reward request
     * subscriptions.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;


    public AdTimerView(@NonNull Context context) {
        this(context, null);
    }

    public AdTimerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {

            LayoutInflater.from(App.get()).inflate(R.layout.view_ad_timer, this);

            centerLayout = findViewById(R.id.fl_center);
            tipView = findViewById(R.id.tv_tip);
            setOnClickListener(new TimerClickListener(this));

    }

    final void onTipClicked(View view) {
        if (!canClaim || TextUtils.isEmpty(adId)) {
            return;
        }

        // requestReward reads adId while it builds the call, so clearing it right afterwards makes
        // later clicks return early until setAd supplies a new id.
        requestReward();
        adId = "";
    }

    private void requestReward() {

            if (TextUtils.isEmpty(adId)) {
                return;
            }

            ApiClient.getInstance().getService(HomeService.class)
                    .claimAdReward(adId)
                    .compose(RxSchedulers.schedulers())
                    .flatMap(RewardMapper.INSTANCE)
                    .subscribe(new ErrorCallback<AdTimerModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                                addDisposable(d);

                        }

                        @Override
                        public void onNext(AdTimerModel adTimerModel) {

                                if (adTimerModel != null && adTimerModel.rewardCoin > 0) {

                                    showCoinToast(adTimerModel.rewardCoin);

                                    final SpanBuilder builder = SpanBuilder.newBuilder()
                                            .append("已领取")
                                            .textSize(11)
                                            .textStyle(TextStyle.BOLD)
                                            .build();
                                    tipView.setText(builder);

                                    // end() snaps the bounce to its last keyframe, 0, so the
                                    // center area comes to rest in place; nulling it also stops
                                    // onAttachedToWindow from restarting it.
                                    if (animator != null) {
                                        animator.end();
                                        animator.cancel();
                                        animator = null;
                                    }

                                }

                        }

                        @Override
                        public void handleError(ApiException e) {

                        }
                    });

    }

    // 取出响应中的数据继续下发
    static final ObservableSource mapResponse(BaseResponseBean baseResponseBean) throws Exception {

            // Reached through RewardMapper as the flatMap step of requestReward.
            return Observable.just(baseResponseBean.data);

    }

    private void showCoinToast(int rewardAmount) {

            GoldToast.showGoldToast(rewardAmount);

    }

    // 启动一个新的倒计时（内部方法）
    private void startCountdown(int seconds) {

            // Disposes any running tick stream first, so two intervals never update the text at
            // once.
            clearDisposables();

            this.remainingSeconds = seconds;

            // Emits 1 through seconds, one per second after a one-second delay. With seconds = 5
            // the text shows 4, 3, 2, 1, 0, and then completion shows the claim button.
            tickDisposable = Flowable.intervalRange(1L, seconds, 1L, 1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new TickConsumer(this, seconds))
                    .doOnComplete(new CompleteAction(this))
                    .subscribe();

            addDisposable(tickDisposable);

    }

    final void onTick(int i, Long l) throws Exception {

            computeRemaining(i, l);

    }

    // 启动计时器
    public void start() {

            canClaim = false;
            // Shows the full length right away, because the first tick only arrives one second
            // later.
            setTextTime(countdownSeconds + "");

            startCountdown(countdownSeconds);

    }

    private void showClaimButton() {

            canClaim = true;

            final SpanBuilder builder = SpanBuilder.newBuilder()
                    .append("立即\n领取")
                    .textSize(11)
                    .textStyle(TextStyle.BOLD)
                    .build();
            tipView.setText(builder);

            startFloatAnimation();

    }

    private void computeRemaining(int countdownTotal, Long elapsed) {

            // A resumed countdown passes its remaining seconds as the new total, so total minus
            // tick still counts down from where it stopped; for example, resuming at 3 shows 2, 1,
            // 0.
            remainingSeconds = (int) (countdownTotal - elapsed);

            setTextTime(remainingSeconds + "");

    }

    private void setTextTime(String text) {

            // Builds text such as "12s": the digits get the number font at 18dp and the suffix
            // gets the alternate font at 14dp. The sizes are in dp because the second
            // AbsoluteSizeSpan argument is true.
            final int suffixLength = "s".length();
            final int totalLength = text.length() + suffixLength;

            final SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(NumberFontHolder.getInstance().getNumberFont(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append("s");
            builder.setSpan(NumberFontHolder.getInstance().getAlternateNumberFont(), text.length(), totalLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(18, true);
            AbsoluteSizeSpan sSize = new AbsoluteSizeSpan(14, true);

            builder.setSpan(textSize, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(sSize, text.length(), totalLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tipView.setText(builder);

    }

    /**
     * 展示view
     */
    public void show() {

            setVisibility(View.VISIBLE);

            // 如果从未开始过，使用 countdownSeconds
            if (remainingSeconds == -1) {
                remainingSeconds = countdownSeconds;

                setTextTime(remainingSeconds + "");
            }

            // 如果有剩余时间，继续倒计时
            if (remainingSeconds > 0) {
                startCountdown(remainingSeconds);
            }

    }

    /**
     * 隐藏view
     */
    public void hide() {

            setVisibility(View.GONE);
            // 隐藏时暂停计时（不重置）
            clearDisposables();

    }

    /**
     * 暂停倒计时
     */
    public void pause() {

            clearDisposables();

    }

    private void addDisposable(Disposable d) {

            if (disposables == null) {
                disposables = new io.reactivex.disposables.CompositeDisposable();
            }
            disposables.add(d);

    }

    private void clearDisposables() {

            // CompositeDisposable.remove also disposes the removed item, which stops the ticks;
            // reward request subscriptions stay in the set.
            if (disposables != null && tickDisposable != null) {
                disposables.remove(tickDisposable);
            }

    }

    public void setAd(int seconds, String adId) {

            this.countdownSeconds = seconds;
            this.adId = adId;

    }

    // 中间区域上下跳动的动画
    private void startFloatAnimation() {

            // px / 2 uses integer division, so 33px gives 16. The 15 keyframes over 1200 ms make
            // two up-and-down bounces in about the first 690 ms, then hold at 0 for the rest of
            // each repeat.
            final int px = ScreenUtils.dpToPx(11.0F);
            // Cancels any earlier bounce, so two animators never drive the same translation.
            if (animator != null) {
                animator.cancel();
            }
            animator = ObjectAnimator.ofFloat(centerLayout, "translationY",
                    0, -(px / 2), -px, -(px / 2), 0, -(px / 2), -px, -(px / 2), 0, 0, 0, 0, 0, 0, 0);
            animator.setDuration(1200);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();

    }

    final void onCountdownFinished() {

            showClaimButton();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a bounce that was cancelled on detach; after a reward the animator is null, so
        // nothing restarts.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animation once the view leaves the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
