/*
 * Runs a timed red-packet rain screen. It sizes the background art to the screen and plays a
 * welcome animation followed by a 3-2-1 count, while the list of coin items is fetched from the
 * server. Both paths end in startRainIfReady, which starts the MoneyView and a countdown of
 * countDownSeconds only once dataLoaded and welcomeFinished are both set, so either path may
 * finish first. Package-visible methods expose dropping a packet, refreshing the countdown,
 * stopping the rain and showing the reward to other classes in this package. The reward path shows
 * a claim dialog, posts the coin amount, updates RedRainController's state and then closes the
 * activity.
 */
package com.norvarel.task.redRain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.CommonApi;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.base.BaseActivity;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.model.RedRainListModel;
import com.norvarel.open.common.model.RedRainOnlineModel;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.spi.RedRainController;
import com.norvarel.open.common.spi.ring.RingService;
import com.norvarel.open.common.utils.NumberFontHolder;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.StatusBarConfig;
import com.norvarel.open.common.utils.StatusBarUtil;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.task.R;
import com.norvarel.task.R2;
import com.norvarel.task.RedRainApi;
import com.norvarel.task.redRain.model.RedModel;
import com.norvarel.task.redRain.money.GetGoldAndRewordDialog;
import com.norvarel.task.redRain.money.HasGetGoldDialog;
import com.norvarel.task.redRain.money.MoneyView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route("rz_browser://com.norvarel.browserq/activity/redRainNative")
public class RedRainActivity extends BaseActivity {

    @BindView(R2.id.image_bg)
    NetworkImageView imgBg;
    @BindView(R2.id.image_bg_bottom)
    NetworkImageView imgBgBottom;
    @BindView(R2.id.tv_num)
    TextView tvNum;
    @BindView(R2.id.fl_circle_countdown)
    FrameLayout flCircleCountDown;
    @BindView(R2.id.tv_tips)
    TextView tvTips;
    @BindView(R2.id.time_textView)
    QkTextView timeTextView;
    @BindView(R2.id.image_circle)
    NetworkImageView imgCountDownCircle;
    @BindView(R2.id.image_welcome)
    NetworkImageView imgWelcome;
    @BindView(R2.id.red_rain_view)
    MoneyView redRainView;
    @BindView(R2.id.fl_title)
    FrameLayout flTitle;
    @BindView(R2.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Set once the server list yields at least one packet; together with welcomeFinished it gates
     * startRainIfReady.
     */
    private boolean dataLoaded;
    /**
     * Set only when the whole welcome and 3-2-1 sequence has ended.
     */
    private boolean welcomeFinished;
    /**
     * Set by the finish override; showGetGoldDialog checks it so no claim dialog opens on a
     * closing activity.
     */
    private boolean finished;
    /**
     * Taken from the rain list response and handed to the claim dialog; it stays null if that
     * response carried no items.
     */
    private String adAlotId;
    /**
     * Pixel offset that moves imgWelcome's center to the vertical middle of the screen, computed
     * in prepareWelcomeAnimation.
     */
    private int welcomeTranslateY;
    /**
     * One entry per packet to drop, expanded from each item's count and then shuffled; entries are
     * only appended here, never cleared.
     */
    private List<RedModel> redModels = new ArrayList<RedModel>();
    /**
     * Length of the rain in seconds; it sets both how many ticks the interval emits and the first
     * value shown.
     */
    private int countDownSeconds = 20;
    /**
     * Handle of the running countdown, so startCountDown can replace it and resetAndShowReward can
     * drop it.
     */
    private Disposable countDownDisposable;

    @NonNull
    @Override
    public String getCurrentPageName() {
        return "activity_red_rain_native";
    }

    @Override
    public void initSimpleData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_rain;
    }

    @Override
    public void configViews() {
        ButterKnife.bind(this);
        // Backgrounds are scaled from a 375-wide design to the screen width
        int w = ScreenUtils.getScreenWidth(this);
        // For a 1080-pixel-wide screen, 1080 * 370 / 375 = 1065 after integer division, so the top
        // art keeps its 375:370 ratio.
        int bgH = w * 370 / 375;
        RelativeLayout.LayoutParams bglp = (RelativeLayout.LayoutParams) imgBg.getLayoutParams();
        bglp.width = w;
        bglp.height = bgH;
        imgBg.setLayoutParams(bglp);
        imgBg.noDefaultLoadImage().setImageWidthAndHeight(w, bgH).setImage("https://static.example/assets/bg_red_rain_top.webp");

        // Same scaling for the bottom art: 1080 * 157 / 375 = 452.
        int bgBH = w * 157 / 375;
        RelativeLayout.LayoutParams bglp2 = (RelativeLayout.LayoutParams) imgBgBottom.getLayoutParams();
        bglp2.width = w;
        bglp2.height = bgBH;
        imgBgBottom.setLayoutParams(bglp2);
        imgBgBottom.noDefaultLoadImage().setImageWidthAndHeight(w, bgBH).setImage("https://static.example/assets/bg_red_rain_bottom.webp");

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flTitle.getLayoutParams();
        // The status bar config does not fit system windows, so content is drawn under the status
        // bar; the title is pushed down by the bar's height.
        params.topMargin = StatusBarUtil.getStatusBarHeight(this);
        flTitle.setLayoutParams(params);
        imgCountDownCircle.noDefaultLoadImage().setImage("https://static.example/assets/bg_red_rain_circle.webp");
        imgWelcome.noDefaultLoadImage().setImage("https://static.example/assets/bg_red_rain_welcome.webp");

        // Kept invisible so the welcome image is not seen at its resting position before the
        // animation reveals it.
        imgWelcome.setVisibility(View.INVISIBLE);
        // Posted to the view, so the task runs on the main thread 300 ms later.
        imgWelcome.postDelayed(new RedRainStartTask(this), 300L);

        ServiceManager.getService(RingService.class).playRing(R.raw.click_red_rain);

        redRainView.setListener(new RedRainMoneyListener(this));
        redRainView.setContainer(rlContent);
    }

    void prepareWelcomeAnimation() {
        // Reads getTop and getHeight, so the offset is only right once imgWelcome has been laid
        // out; before layout both read 0. Example: a real height of 1920, top 400 and height 200
        // give 960 - 400 - 100 = 460 pixels down.
        welcomeTranslateY = ScreenUtils.getRealScreenHeight(this) / 2 - imgWelcome.getTop() - imgWelcome.getHeight() / 2;
        playWelcomeAnimation();
    }

    void dropRedPacket(final int coin) {
        // Posting to the MoneyView queues RedRainStepTask on the main thread instead of running it
        // in the caller.
        redRainView.post(new RedRainStepTask(this, coin));
    }

    void resetAndShowReward(final int coin) {
        // The countdown subscription is dropped through the activity's disposal list before the
        // claim dialog opens.
        removeDispose(countDownDisposable);
        showGetGoldDialog(coin);
    }

    private void showGetGoldDialog(final int coin) {
        // No dialog once finish has run, for example after a request error has already closed the
        // screen.
        if (finished) {
            return;
        }

        if (ActivityValidator.isValid(this)) {
            GetGoldAndRewordDialog dialog = new GetGoldAndRewordDialog(this, coin, adAlotId, new GetGoldAndRewordDialog.ResultCallback() {
                @Override
                public void onResult(boolean isLogin) {
                    // False ends the activity without any reward request; true sends the claim for
                    // the same coin amount.
                    if (!isLogin) {
                        finish();
                    } else {
                        requestReward(coin);
                    }
                }
            });
            dialog.show();
        }
    }

    private void requestReward(final int coin) {
        // The coin is sent as its decimal string, so 30 becomes "30", and the response then passes
        // through RedRainRewardMapper before reaching the callback.
        ApiClient.getInstance().getService(RedRainApi.class)
                .requestRedRainReward(coin + "")
                .compose(RxSchedulers.<BaseResponseBean<RedRainListModel>>schedulers())
                .flatMap(RedRainRewardMapper.INSTANCE)
                .subscribe(new ErrorCallback<RedRainListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered through addDispose alongside the activity's other
                        // subscriptions.
                        addDispose(d);
                    }

                    @Override
                    public void onNext(RedRainListModel redRainListModel) {
                        // A null model turns the rain state off with a reward time of 0; otherwise
                        // enable == 1 decides the state, and reset() is called on whatever
                        // setRedRainState returns.
                        if (redRainListModel == null) {
                            ServiceManager.getService(RedRainController.class).setRedRainState(false, 0);
                        } else {
                            ServiceManager.getService(RedRainController.class).setRedRainState(redRainListModel.enable == 1, redRainListModel.leftRewardTime).reset();
                        }

                        // The confirmation dialog is shown in both cases, and dismissing it closes
                        // the activity.
                        HasGetGoldDialog dialog = new HasGetGoldDialog(RedRainActivity.this, coin);
                        dialog.setOnDismissListener(this::onDialogDismissed);
                        dialog.show();
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // Any API error closes the screen without showing a result dialog.
                        finish();
                    }

                    final void onDialogDismissed(final DialogInterface dialog) {
                        finish();
                    }
                });
    }

    // Unwraps the response body for the reward request
    static final ObservableSource mapRewardResponse(BaseResponseBean bean) throws Exception {
        // Emits a single item, the wrapper's data field, for flatMap to forward.
        return Observable.just(bean.data);
    }

    private void playWelcomeAnimation() {
        // Builds one sequential chain: a jump to the center at 3x, a bouncing shrink back to 1x, a
        // slide home, then the 3-2-1 count. The total is about 10 + 800 + 500 + 3 x 1000 = 4310
        // ms.
        AnimatorSet animatorSet = new AnimatorSet();

        AnimatorSet animatorSet1 = new AnimatorSet();
        // The 10 ms durations make this step an almost instant jump to the screen center at triple
        // size.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imgWelcome, "translationY", 0f, welcomeTranslateY);
        objectAnimator1.setDuration(10);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imgWelcome, "scaleX", 1f, 3f);
        objectAnimator2.setDuration(10);

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imgWelcome, "scaleY", 1f, 3f);
        objectAnimator3.setDuration(10);

        // The image stays hidden during the jump and becomes visible only once it is already
        // centered and enlarged.
        objectAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imgWelcome.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                imgWelcome.setVisibility(View.INVISIBLE);
            }
        });

        animatorSet1.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);

        // The keyframes overshoot, going from 3x down to 0.5x and back up to 1x.
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(imgWelcome, "scaleX", 3f, 1.5f, 0.5f, 1f);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(imgWelcome, "scaleY", 3f, 1.5f, 0.5f, 1f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        // The set's duration of 800 ms applies to both child animators.
        animatorSet2.setDuration(800);
        animatorSet2.playTogether(objectAnimator4, objectAnimator5);

        // Returns the image from the center to its layout position over 500 ms.
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(imgWelcome, "translationY", welcomeTranslateY, 0f);
        objectAnimator6.setDuration(500);
        objectAnimator6.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        // Each number step is built fresh, so the three counts run one after another for 1000 ms
        // each.
        animatorSet.playSequentially(animatorSet1, animatorSet2, objectAnimator6, createNumberAnimator("3"), createNumberAnimator("2"), createNumberAnimator("1"));
        animatorSet.start();
        // When the whole chain ends, the welcome views are hidden and the rain starts if the data
        // has also arrived.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                welcomeFinished = true;
                imgWelcome.setVisibility(View.GONE);
                flCircleCountDown.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
                startRainIfReady();
            }
        });
    }

    private AnimatorSet createNumberAnimator(final String number) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Each number pops in by scaling and fading from 0 to 1 over 700 ms, then fades out over
        // 300 ms.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(flCircleCountDown, "scaleX", 0f, 1f);
        objectAnimator1.setDuration(700);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(flCircleCountDown, "scaleY", 0f, 1f);
        objectAnimator2.setDuration(700);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(flCircleCountDown, "alpha", 0f, 1f);
        objectAnimator3.setDuration(700);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(flCircleCountDown, "alpha", 1f, 0f);
        objectAnimator4.setDuration(300);

        // play and with run the first three animators together; before starts the fade-out only
        // after they end.
        animatorSet.play(objectAnimator1).with(objectAnimator2).with(objectAnimator3).before(objectAnimator4);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                flCircleCountDown.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                // The digit is set when its own step starts, so the circle shows 3, 2 and 1 in
                // turn; the span applies the number font to every character.
                SpannableStringBuilder sb2 = new SpannableStringBuilder(number);
                sb2.setSpan(NumberFontHolder.getInstance().getNumberFont(), 0, number.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvNum.setText(sb2);
            }
        });

        return animatorSet;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initMultiData() {

    }

    @Override
    public void requestData() {
        // Starts the network fetch; the welcome animation is not waited on, so the order in which
        // the two complete is not fixed.
        loadRedRainData();
    }

    private void loadRedRainData() {
        ApiClient.getInstance()
                .getService(CommonApi.class)
                .getRedRainInfo()
                .compose(RxSchedulers.<BaseResponseBean<RedRainListModel>>schedulers())
                .flatMap(RedRainListMapper.INSTANCE)
                .subscribe(new ErrorCallback<RedRainListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDispose(d);
                    }

                    @Override
                    public void onNext(RedRainListModel result) {
                        // An empty or missing list returns quietly: dataLoaded stays false, so
                        // startRainIfReady never starts the rain, and the screen stays open.
                        if (result == null || result.coinItems == null || result.coinItems.size() == 0) {
                            return;
                        }

                        adAlotId = result.adAlotId;

                        List<RedRainOnlineModel> onlineModels = result.coinItems;

                        int size = onlineModels.size();
                        // Each item expands into count packets with the same coin and type.
                        // Example: {coin 10, count 2} and {coin 50, count 1} give [10, 10, 50]
                        // before shuffling; null items and counts of 0 or less are skipped.
                        for (int i = 0; i < size; i++) {
                            RedRainOnlineModel model = onlineModels.get(i);
                            if (model == null || model.count <= 0) {
                                continue;
                            }

                            for (int j = 0; j < model.count; j++) {
                                redModels.add(new RedModel(model.coin, model.type));
                            }
                        }

                        // If nothing was added, the flag is never set and the rain does not start.
                        if (redModels.size() > 0) {
                            // Shuffled so that packets of different values fall in random order.
                            Collections.shuffle(redModels);
                            // 80 dp, converted to pixels, is passed as the view's start index.
                            redRainView.setStartIndex(ScreenUtils.dpToPxApp(80.0F));
                            redRainView.setRedModels(redModels);
                            dataLoaded = true;
                            startRainIfReady();
                        }

                    }

                    @Override
                    public void handleError(ApiException e) {
                        finish();
                    }
                });

    }

    // Unwraps the response body for the red rain list request
    static final ObservableSource mapRedRainResponse(BaseResponseBean bean) throws Exception {
        // Emits a single item, the wrapper's data field, for flatMap to forward.
        return Observable.just(bean.data);
    }

    private void startRainIfReady() {
        // Both flags are needed: whichever of the data load or the welcome animation finishes
        // second triggers the start, and the earlier call does nothing.
        if (dataLoaded && welcomeFinished) {
            redRainView.setVisibility(View.VISIBLE);
            redRainView.startRendering();
            startCountDown();
        }
    }

    private void startCountDown() {
        timeTextView.setVisibility(View.VISIBLE);
        // Shows the full countDownSeconds at once, before the first tick arrives a second later.
        updateCountDownText(0L);

        // Any earlier countdown is cleared through unDispose before a new one is created.
        if (countDownDisposable != null) {
            unDispose();
            countDownDisposable = null;
        }

        // intervalRange(1, 20, 1, 1, SECONDS) emits 1 through 20, the first value after 1 s and
        // one per second after that, then completes; values are observed on the main thread for
        // the text updates.
        countDownDisposable = Flowable.intervalRange(1L, countDownSeconds, 1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new RedRainCountdownConsumer(this))
                .doOnComplete(new RedRainEndAction(this))
                .subscribe();
        // Tracked with the activity's other subscriptions.
        addDispose(countDownDisposable);
    }

    private void updateCountDownText(final Long count) {
        // Shows the seconds remaining: a count of 5 gives 20 - 5 = 15, and the final tick of 20
        // shows 0.
        String countDown = "" + (int) (countDownSeconds - count);
        // The text reads as a white "剩余 ", then the number in the number font, then an orange "s".
        SpanBuilder spanBuilder1 = SpanBuilder.newBuilder().setText("剩余 ").setTextColor(ResourceUtils.getColor(R.color.white)).build();
        SpanBuilder spanBuilder3 = SpanBuilder.newBuilder().setText("s").setTextColor(Color.parseColor("#FFFF9F26")).build();
        SpannableStringBuilder spanBuilder2 = new SpannableStringBuilder(countDown);
        spanBuilder2.setSpan(NumberFontHolder.getInstance().getNumberFont(), 0, countDown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeTextView.setText(spanBuilder1.append(spanBuilder2).append(spanBuilder3));
    }

    private void stopRainView() {
        redRainView.stopRendering();
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        // Light status bar icons and no system window fitting; the title margin set in configViews
        // makes room for the status bar.
        return new StatusBarConfig.StatusBarConfigBuilder().setDarkFont(false).setFitsSystemWindows(false).build();
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is set after super.finish, so any later claim dialog request is ignored.
        finished = true;
    }

    final void refreshCountDown(final Long secondsElapsed) {
        // Uses the same text logic as the countdown: secondsElapsed counts up, so 12 shows 8.
        updateCountDownText(secondsElapsed);
    }

    final void stopRain() {
        // Stops only the MoneyView rendering; the countdown subscription is left as it is.
        stopRainView();
    }

}
