/*
 * Drives a guide screen that offers new users a red packet, then sends them to WeChat login.
 * configViews decides between the consent dialog and the permission request, binds the views,
 * builds the title and consent text, and starts the ripple and pulse animations. Many steps run
 * inline on a normal start but are queued with post on a cold start. onInit fetches the welfare
 * data, which fills the amount texts and starts a one-second counter. A packet tap plays a remote
 * coin animation, then slides the panels away and shrinks the money area. Both withdraw views
 * start WeChat login, and a failed login may post an event when the welfare data sets skipLogin to
 * 1.
 */
package com.norvarel.browserq.startPage;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.norvarel.browserq.R;
import com.norvarel.browserq.superlink.SuperLinkLoader;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.framework.http.napi.AbstractHttpClient;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.handler.ResponseParser;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.open.biz.login.model.LoginData;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.util.LoginUiConfig;
import com.norvarel.open.common.api.CommonParams;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.dialog.OnDialogClickListener;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.qkhttp.QkHttpResponse;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.DailyLimitUtils;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 引导页
 */

@Route("rz_browser://com.norvarel.browserq/fragment/home/guide")
public class GuideFragment extends BaseFragment {

    /**
     * App id passed to WXAPIFactory in loginWithWeChat, where the resulting API object is used for
     * the WeChat installed check.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private View topPanel;
    private View bottomPanel;
    private TextView rewardCountText;
    private TextView packetAmountText;
    private LottieAnimationView openPacketAnimation;
    private LottieAnimationView coinAnimation;
    private FrameLayout withdrawLayout;
    private View withdrawText;
    private LinearLayout animView;
    private TextView agreementText;
    private TextView getRedText;
    private LinearLayout moneyLayout;
    private TextView willGetMoneyText;
    private Disposable disposable;
    private String tag = "GuideFragment";
    /**
     * The consent dialog currently held; showAgreementDialog dismisses and drops any earlier one
     * before building a new one, so at most one is kept.
     */
    private TipsDialog tipsDialog;
    /**
     * Set only when the welfare response has code 0 and non-null data; while it is null,
     * skipLoginIfNeeded does nothing.
     */
    private NewerWelfare newerWelfare;
    /**
     * Becomes true once the remote coin composition is set on coinAnimation; onOpenClicked uses it
     * to choose between playing at once and loading first.
     */
    private boolean coinLoaded = false;

    @NonNull
    @Override
    public String getPageName() {
        // Used as the page argument of every DataReporter call here, so clicks, agreement taps and
        // login failures are all tagged with this page.
        return "red_guide_login";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void configViews() {
        Log.i("xxq", "configViews:  " + System.currentTimeMillis());

        // Consent flag read with a default of false, so a first run shows the dialog. Permissions
        // are then requested either here, when the flag is true, or from the dialog's agree
        // callback.
        boolean hasAgreedUserPrivacy = SpUtils.getBoolean("key_user_has_agree",false);
        if(hasAgreedUserPrivacy){
            requestPermissions();
        } else if (BaseApplication.getInstance().isColdStartV2()) {
            contentView.post(this::showAgreementDialog);
        } else {
            showAgreementDialog();
        }
        topPanel = contentView.findViewById(R.id.top);
        contentView.post(GuideFragment::logGuideRun);
        agreementText = (TextView) contentView.findViewById(R.id.tv_guide_use_agreement);
        bottomPanel = contentView.findViewById(R.id.bottom);

        rewardCountText = (TextView) contentView.findViewById(R.id.person);
        withdrawLayout = (FrameLayout) contentView.findViewById(R.id.withDrawLayout);
        withdrawText = contentView.findViewById(R.id.withDrawText);
        animView = (LinearLayout) contentView.findViewById(R.id.anim_view);
        // Bottom panel height is 35% of the screen height, truncated to int; for example a 2000 px
        // screen gives 700 px.
        bottomPanel.getLayoutParams().height = (int) (ScreenUtil.getScreenHeight(activity) * 0.35f);
        openPacketAnimation = (LottieAnimationView) contentView.findViewById(R.id.open_red_packet);
        coinAnimation = (LottieAnimationView) contentView.findViewById(R.id.coin_rotate);
        packetAmountText = (TextView) contentView.findViewById(R.id.packet_amount);
        moneyLayout = (LinearLayout) contentView.findViewById(R.id.ll_money);
        willGetMoneyText = (TextView) contentView.findViewById(R.id.tv_will_get_money);
        getRedText = (TextView) contentView.findViewById(R.id.tv_guide_get_red);

        // Preloads the coin animation with openImmediately false, so a later tap can play it at
        // once; when offline nothing is requested, and a tap retries.
        loadCoinAnimation(false);
        // consume clicks on the content area
        contentView.findViewById(R.id.rl_content).setOnClickListener(GuideStaticClickListener.INSTANCE);
        SpanBuilder titleBuilder = SpanBuilder
                .create()
                .append(ResourceUtils.getString2(R.string.app_name))
                .setTextSize(16)
                .append("\n")
                .append(ResourceUtils.getString2(R.string.new_person_red))
                .build();
        getRedText.setText(titleBuilder);

        // Cold start defers the ripple through post on getRedText; otherwise the same three steps
        // as startOpenPacketAnimation run inline.
        if (BaseApplication.getInstance().isColdStartV2()) {
            getRedText.post(this::startOpenPacketAnimation);
        } else {
            openPacketAnimation.setAnimation(R.raw.open_ripple);
            openPacketAnimation.setRepeatCount(LottieDrawable.INFINITE);
            openPacketAnimation.playAnimation();

        }
        ClickableSpan agreementLinkSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline; the link colour comes from setTextColor in
                // the builder below.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Opens the agreement URL through UrlRouter and records a paired event under this
                // page's name; the privacy span below does the same with its own URL and event.
                UrlRouter.openWebUrl(activity,"https://h5.example/browser/agreement.html");
                DataReporter.trackPairEvent(getPageName(),"user_agreement");

            }
        };
        //《隐私协议》点击打开
        ClickableSpan privacyLinkSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                UrlRouter.openWebUrl(activity,"https://h5.example/browser/privacy.html");
                DataReporter.trackPairEvent(getPageName(),"privacy_policy");

            }
        };

        // Consent text: a fixed sentence, a line break, then the agreement and privacy titles.
        // setClickSpan binds each title to agreementText with its span, so a tap on either title
        // runs that span's onClick.
        SpanBuilder agreementBuilder = SpanBuilder
                .create()
                .append("我们承诺你的信息安全，登录注册即表明您已同意")
                .setTextColor(ResourceUtils.getColor(R.color.color_FFFDD2_60))
                .append("\n")
                .append(String.format("《%s用户服务协议》",ResourceUtils.getString2(R.string.app_name)))
                .setTextColor(ResourceUtils.getColor(R.color.color_FFFDD2_60))
                .setClickSpan(agreementText, agreementLinkSpan)
                .append(" 《隐私协议》")
                .setTextColor(ResourceUtils.getColor(R.color.color_FFFDD2_60))
                .setClickSpan(agreementText, privacyLinkSpan)
                .build();
        agreementText.setText(agreementBuilder);

        // A packet tap goes through onOpenClicked. Both withdraw views start WeChat login and
        // differ only in the event name they report.
        openPacketAnimation.setOnClickListener(this::onOpenClicked);
        if (BaseApplication.getInstance().isColdStartV2()) {
            withdrawLayout.post(this::startPulseAnimation);
        } else {
            // Each axis scales 1 to 1.05 and back to 1 over 500 ms and repeats without end. Both
            // animators run together, the same as startPulseAnimation on cold start.
            AnimatorSet pulseAnimatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(withdrawLayout, "scaleX", 1, 1.05f, 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(withdrawLayout, "scaleY", 1, 1.05f, 1);
            scaleX.setRepeatCount(Animation.INFINITE);
            scaleY.setRepeatCount(Animation.INFINITE);
            scaleX.setDuration(500);
            scaleY.setDuration(500);
            pulseAnimatorSet.play(scaleX).with(scaleY);
            pulseAnimatorSet.start();

        }
        withdrawLayout.setOnClickListener(this::onWithdrawBottomClicked);
        withdrawText.setOnClickListener(this::onWithdrawTopClicked);
    }

    final void showAgreementDialog() {
        if(tipsDialog != null){
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        if(tipsDialog == null){
            tipsDialog = new TipsDialog(activity, new OnDialogClickListener() {
                @Override
                public void onClick(Boolean isAgree) {
                    // Only agreement leads to the permission request; any other answer leaves the
                    // page as it is.
                    if(isAgree) {
                        requestPermissions();
                    }
                }
            });
        }
        tipsDialog.show();
    }


    /**
     * Timestamp logged from the posted runnable; compared with the configViews log, it shows how
     * long the queued work waited.
     */
    static final void logGuideRun() {
        Log.i("xxq", "run: guide " + System.currentTimeMillis());
    }

    /**
     * The ripple loops with no limit until onOpenStart cancels it when the packet opens.
     */
    final void startOpenPacketAnimation() {
        openPacketAnimation.setAnimation(R.raw.open_ripple);
        openPacketAnimation.setRepeatCount(LottieDrawable.INFINITE);
        openPacketAnimation.playAnimation();
    }

    final void onOpenClicked(View view) {
        // SuperLinkLoader is submitted on every tap, before the network check, so it is queued
        // even when offline.
        ThreadPool.getInstance().execute(new SuperLinkLoader());
        if (!NetworkUtil.isNetworkConnected(activity)) {
            ToastUtils2.show(ResourceUtils.getString2(R.string.no_network_tips));
            return;
        }
        // When the composition has already arrived, it plays now. Otherwise it is fetched with
        // openImmediately true, so the load callback plays it. For example, if the preload was
        // skipped offline and the user taps after reconnecting, loadCoinAnimation(true) leads to
        // onCoinCompositionLoaded, which plays it.
        if (coinLoaded) {
            playOpenAnimation();
        } else {
            loadCoinAnimation(true);
        }
    }

    final void startPulseAnimation() {
        AnimatorSet pulseAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(withdrawLayout, "scaleX", 1, 1.05f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(withdrawLayout, "scaleY", 1, 1.05f, 1);
        scaleX.setRepeatCount(Animation.INFINITE);
        scaleY.setRepeatCount(Animation.INFINITE);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        pulseAnimatorSet.play(scaleX).with(scaleY);
        pulseAnimatorSet.start();
    }

    final void onWithdrawBottomClicked(View view) {
        loginWithWeChat();
        DataReporter.trackViewClick(getPageName(),"withdraw_bottom");
    }

    final void onWithdrawTopClicked(View view) {
        loginWithWeChat();
        DataReporter.trackViewClick(getPageName(),"withdraw_top");

    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        // On cold start the two image preloads are queued on withdrawText instead of running
        // during loadData.
        if (BaseApplication.getInstance().isColdStartV2()) {
            withdrawText.post(this::preloadImages);
        } else {
            preloadImages();
        }
    }

    final void preloadImages() {
        ImageLoader.with(activity).load("https://cdn.example/app/img_wx_top.webp").preload();
        ImageLoader.with(activity).load("https://cdn.example/app/bt_wx.webp").preload();

    }

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        // onSuccess checks packetAmountText for null, so a response that arrives before
        // configViews has bound the views changes no UI.
        requestNewerWelfare();

    }

    private void requestNewerWelfare() {
        String url = "https://api.example/v1/user_guide/new_welfare";
        List<NameValueUtils.NameValuePair> commonParamsList = CommonParams.getCommonParams();
        // GET with the common parameter list and the raw body as a String. onFailed and onCancel
        // do nothing, so on those paths newerWelfare stays null and the money layout keeps its
        // layout-file visibility.
        AbstractHttpClient.getInstance().request(Method.Get, url,null,commonParamsList, new ResponseParser<String>() {
            @Override
            public void onSuccess(@Nullable HttpRequest request, int statusCode, @Nullable String result) {
                QkHttpResponse<NewerWelfare> qkHttpResponse = null;
                // Hand-built ParameterizedType for QkHttpResponse<NewerWelfare>. It gives
                // JSONUtils the generic argument that erasure would otherwise lose, so data can be
                // read as NewerWelfare.
                Type type = new ParameterizedType() {
                    @Override
                    public Type[] getActualTypeArguments() {
                        return new Class[] { NewerWelfare.class };
                    }
                    @Override
                    public Type getRawType() {
                        return QkHttpResponse.class;
                    }
                    @Override
                    public Type getOwnerType() {
                        return null;
                    }
                };
                qkHttpResponse = (QkHttpResponse<NewerWelfare>) JSONUtils.fromJson(result,type);

                NewerWelfare newerWelfare = null;

                if (qkHttpResponse != null){
                    // Data is accepted only when code is 0 and data is present. Any other code, a
                    // null parse result or missing data leaves the UI untouched.
                    if (qkHttpResponse.code == 0 && qkHttpResponse.data != null){
                        newerWelfare = qkHttpResponse.data;
                    }
                }

                if (newerWelfare != null && packetAmountText != null){
                    moneyLayout.setVisibility(View.VISIBLE);
                    if (newerWelfare == null) {
                        return;
                    }
                    GuideFragment.this.newerWelfare = newerWelfare;
                    packetAmountText.setText(newerWelfare.rewardRmb);
                    willGetMoneyText.setText(newerWelfare.newUserGetMoney);
                    // newUserGetMoney is also stored under KEY_NEW_PERSON_GET_MONEY as well as
                    // being shown.
                    SpUtils.putString("KEY_NEW_PERSON_GET_MONEY",newerWelfare.newUserGetMoney);
                    rewardCountText.setText(getResources().getString(R.string.grab_packet_num,"" + newerWelfare.rewardCounter));
                    final NewerWelfare welfare = newerWelfare;
                    // The interval emits every second and is observed on the main thread. The
                    // consumer gets this fragment, the bounds 1 and 7, and the same welfare
                    // object. addDisposable hands the subscription to the base fragment.
                    GuideFragment.this.addDisposable(Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new NewerWelfareConsumer(GuideFragment.this, 1, 7, welfare)));
                }

            }

            @Override
            public void onFailed(@Nullable HttpRequest request, String reason,Throwable cause) {

            }

            @Override
            public void onCancel(@Nullable HttpRequest request) {

            }
        });
    }

    /**
     * Adds a random whole number from h to l: Math.random() is in [0,1), times (l - h + 1),
     * truncated, plus h. With h=1 and l=7, a draw of 0.99 gives 6.93, then 6, then 7, and a draw
     * of 0.0 gives 1. The counter changes in place on welfare and is redrawn with the same format
     * string used for the first display.
     */
    final void onIntervalTick(int h, int l, NewerWelfare welfare, Long aLong) {
        int loop = h + (int)(Math.random() * (l - h + 1));
        welfare.rewardCounter += loop;
        rewardCountText.setText(getResources().getString(R.string.grab_packet_num,"" + welfare.rewardCounter));
    }

    /**
     * The ripple over the closed packet is hidden once the packet opens, so its endless loop stops.
     */
    private void onOpenStart() {
        openPacketAnimation.cancelAnimation();
    }

    /**
     * Clicks on the content area are taken here and go no further.
     */
    static final void onIgnoredClick(View view) {
    }

    private void loadCoinAnimation(boolean openImmediately) {
        // When offline nothing is requested and coinLoaded stays false, so the next tap asks
        // again. The JSON is fetched by Lottie using the application context, and the listener
        // passes on the composition and the flag.
        if (NetworkUtil.isNetworkConnected(activity)) {
            LottieCompositionFactory.fromUrl(App.get(),
                    "https://cdn.example/app/coin_rotate_mipmap_3.json")
                    .addListener(composition -> onCoinCompositionLoaded(openImmediately, composition));
        }
    }

    final void onCoinCompositionLoaded(boolean openImmediately, LottieComposition composition) {
        // A null composition is ignored, which leaves coinLoaded false and the ripple still
        // showing.
        if (composition != null) {
            coinAnimation.setComposition(composition);
            coinLoaded = true;
            if (openImmediately) {
                playOpenAnimation();
            }
        }
    }

    private void playOpenAnimation() {
        // Swaps the ripple for the coin view. A repeat count of 0 plays the coin once, so
        // onAnimationEnd fires and starts the panel exit.
        openPacketAnimation.setVisibility(View.GONE);
        coinAnimation.setVisibility(View.VISIBLE);
        coinAnimation.setRepeatCount(0);
        coinAnimation.playAnimation();
        onOpenStart();
        // Whether the coin animation ends or is cancelled, the panels slide away and the coin view
        // is removed, so the flow cannot stall with the coin on screen.
        coinAnimation.addAnimatorListener(new AnimatorListenerAdapter(){
            @Override public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                hideContentPanels();
                coinAnimation.setVisibility(View.GONE);
            }
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideContentPanels();
                coinAnimation.setVisibility(View.GONE);
            }
        });
        DataReporter.trackViewClick(getPageName(),"open");
    }

    private void hideContentPanels() {
        AnimatorSet hideSet = new AnimatorSet();
        // The top panel moves up by its own height and the bottom panel moves down by its own
        // height, so each leaves the screen. Both start together in one set.
        ObjectAnimator upAnim = ObjectAnimator.ofFloat(topPanel, "translationY", -topPanel.getHeight());
        // AnimatorSet.setDuration applies to every child, so downAnim also runs for 250 ms, not
        // the 200 ms set on it.
        hideSet.setDuration(250);
        hideSet.addListener(new AnimatorListenerAdapter(){
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topPanel.setVisibility(View.INVISIBLE);
                // Once the set finishes, the top panel is hidden and the money area starts
                // shrinking.
                shrinkMoneyLayout();
            }
        });
        ObjectAnimator downAnim = ObjectAnimator.ofFloat(bottomPanel, "translationY", bottomPanel.getHeight());
        downAnim.setDuration(200);
        downAnim.addListener(new AnimatorListenerAdapter(){
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomPanel.setVisibility(View.INVISIBLE);
                // The consent text is set to GONE rather than INVISIBLE, so it no longer takes up
                // layout space.
                agreementText.setVisibility(View.GONE);
            }
        });
        hideSet.play(upAnim).with(downAnim);
        hideSet.start();
    }

    private void shrinkMoneyLayout() {
        AnimatorSet hideSet = new AnimatorSet();
        // animView scales from full size to 80% over 500 ms without repeating, and keeps that size
        // afterwards.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animView, "scaleX", 1, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animView, "scaleY", 1, 0.8f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        hideSet.play(scaleX).with(scaleY);
        hideSet.start();
    }

    private void loginWithWeChat() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), WX_APP_ID, true);
        boolean wxInstalled = wxapi.isWXAppInstalled();
        // Without WeChat installed: a long toast, the optional skip event, a failure report, and
        // no login attempt.
        if (!wxInstalled) {
            ToastUtils2.showLong(ResourceUtils.getString2(R.string.no_install_wx));
            skipLoginIfNeeded();
            reportFailure("没有安装微信");
            return;
        }
        LoginManager.getInstance().wechatLogin(
                activity, "页面来源", new LoginCallback<LoginResult<LoginData>>() {
                    @Override
                    public void onSuccess(LoginResult<LoginData> loginResult) {
                        // Fills a UserModel with login type 1 and status 0, the token and
                        // nickname, the same user-info id as both member id and user id, and the
                        // avatar. It then passes the model to LoginUiConfig, saves it in
                        // UserSession and posts LoginEvent(1) on the default EventBus.
                        LoginData loginData = loginResult.data;
                        UserModel userModel = new UserModel();
                        userModel.setLoginType(1);
                        userModel.setStatus(0);
                        userModel.setToken(loginData.getToken());
                        userModel.setNickname(loginData.getNickname());
                        userModel.setMemberId(loginData.getUserInfo().getId());
                        userModel.setUserId(loginData.getUserInfo().getId());
                        userModel.setAvatar(loginData.getUserInfo().getAvatar());

                        LoginUiConfig.getInstance().onLogin(activity, userModel);
                        UserSession.saveUserModel(userModel);
                        EventBus.getDefault().post(new LoginEvent(1));
                    }



                    @Override
                    public void onFailed(Throwable throwable) {
                        // Error code 1004 shows the cancelled message and reports nothing; other
                        // LoginErrorException codes show the failure message and report it. Other
                        // throwables show no message, and every failure ends in skipLoginIfNeeded.
                        if (throwable instanceof LoginErrorException) {
                            LoginErrorException e = (LoginErrorException) throwable;
                            if (e.errorCode == 1004) {
                                MsgUtils.show(activity, "你已取消微信登录，请重新登录", MsgUtils.Type.WARNING);
                            } else {
                                MsgUtils.show(activity, "微信登录失败，请稍候重试", MsgUtils.Type.WARNING);
                                reportFailure("微信登录失败");
                            }
                        }
                        skipLoginIfNeeded();
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    private void reportFailure(String value) {
        // Sends a single-entry map with the failure text under "content", reported with status
        // "0".
        HashMap<String, String> extend = new HashMap<>();
        extend.put("content", value);
        DataReporter.trackNetworkRequest(getPageName(),"0", extend);
    }

    private void skipLoginIfNeeded() {
        // Posts the simple event only when the welfare data has loaded and skipLogin is 1; in
        // every other case the user stays on this screen.
        if (newerWelfare != null) {
            if (newerWelfare.skipLogin == 1) {
                EventPoster.postSimpleEvent();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable = null;
        }
    }

    private void requestPermissions() {
        // Returns without asking whenever isUnderDailyLimit(key, 1) is false. Otherwise the count
        // is recorded before the prompt appears, so a prompt the user dismisses still counts.
        if (!DailyLimitUtils.isUnderDailyLimit("key_app_storage_permissions", 1)) {
            return;
        }
        DailyLimitUtils.recordDailyCount("key_app_storage_permissions");
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(false);
        // requestEach emits one Permission for each name, so onNext runs once for each of the
        // three permissions.
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Permission>() {
            @Override public void onSubscribe(Disposable d) {
            }

            @Override public void onNext(Permission permission) {
                handlePermissionResult(permission);
            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onComplete() {
            }

            private void handlePermissionResult(Permission permission) {
            }
        });
    }

}
