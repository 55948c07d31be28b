/*
 * Fetches or shows reward-video and feed ads for the slot a BiddingModel names, and turns the ad
 * services' callbacks into BiddingListener calls. The preload methods only fetch an ad and report
 * one load result, guarded by a one-element flag array that an optional main-looper timeout can
 * also claim. The start methods put a loading dialog over the top activity, load or show a reward
 * video, and can fall back to jumpCpcInciteActivity when loading fails. The singleton keeps one
 * loading dialog, bound to the activity it was built for, which showLoading and dismissLoading
 * share. The public entry points, the two dialog helpers and every listener callback first offer
 * the call to the hot-patch trampoline.
 */
package com.norvarel.open.common.qkad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvenor.advlib.ui.front.InciteADActivity;
import com.elvenor.advlib.ui.front.InciteVideoListener;
import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.ad.adservice.AdService;
import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.ad.incite.InciteVideoImp;
import com.norvarel.qukan.ad.incite.InciteVideoService;
import com.norvarel.qukan.dialog.LoadingDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Registered with the service framework as a singleton BiddingService, so the two dialog fields
 * below are shared by every call made through the service.
 */
@QkServiceDeclare(api = BiddingService.class, singleton = true)
public class BiddingServiceImp implements BiddingService {
    // Hot-patch hook: when set, a patch may take over a method's work.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created lazily by showLoading and replaced when a different activity is passed in;
     * dismissLoading only hides it, so the same instance is shown again on the next call for that
     * activity.
     */
    private LoadingDialog loadingDialog;
    /**
     * The activity loadingDialog was built for, compared by reference in showLoading to decide
     * whether the dialog can be reused.
     */
    private Activity loadingDialogActivity;

    @Override
    public void preLoadBiddingAd(BiddingModel options, boolean showLoading, BiddingListener listener) {
        // The static hook is read once into a local so that the null check and the call use the
        // same value.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The arguments go to the patch, and this method returns only when the patch both
            // handled the call and asked not to proceed; in every other case the original body
            // below runs. The same check opens each hooked method in this file.
            TrampolineResult result = trampoline.invoke(1, 9135, this,
                    new Object[]{options, showLoading, listener}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // Delegates with overTime -1, which the overload's overTime > 0 test treats as no timeout.
        preLoadBiddingAd(options, -1, showLoading, listener);
    }

    /**
     * Fetches an ad without showing it and reports one load result to listener. With showLoading
     * true it loads a reward video through InciteVideoService, and the video's show, close,
     * complete and reward events also reach the listener; with false it requests a feed ad from
     * AdService. No dialog is shown here, and the flag only picks the source. CheckResult is
     * suppressed because the returned subscriptions are not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void preLoadBiddingAd(BiddingModel options, int overTime, boolean showLoading, BiddingListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9136, this,
                    new Object[]{options, overTime, showLoading, listener}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // Both branches pass the top activity to the ad service; when the validator rejects it,
        // the failure is reported at once and no timeout is scheduled.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (!ActivityValidator.isValid(activity)) {
            if (listener != null) {
                listener.onLoadDataFailed("TaskTopActivity is null");
            }
            return;
        }

        // This is a one-element array so the lambdas below can change a shared flag. Whichever of
        // timeout, success or error sets it first is the only one that reaches the listener's load
        // callbacks.
        boolean[] hasCallback = {false};
        // Example: overTime 3000 posts onTimeout 3000 ms later on the main looper. If no result
        // has arrived by then, the listener gets onLoadDataFailed("time out") and the later result
        // is dropped. The posted runnable is not removed when a result wins; it then finds the
        // flag set and does nothing.
        if (overTime > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> onTimeout(hasCallback, listener), overTime);
        }
        if (showLoading) {
            // Both user-name keys receive the same UserSession value before the bundle is handed
            // to the ad service.
            Bundle bundle = options.getBundle();
            bundle.putString("qk_user_id", UserSession.getUserName());
            bundle.putString("memberid", UserSession.getUserName());
            // Set by onVideoComplete and cleared by onAdClose, so onCompleteAndClose fires once
            // per finished video. Complete then close gives onComplete, onAdClose,
            // onCompleteAndClose; a close without completion gives only onAdClose.
            boolean[] isShowClose = new boolean[]{false};
            //激励视频
            ServiceManager.getService(InciteVideoService.class).loadAd(activity, options.getSoltId(), bundle, new InciteVideoImp.InciteVideoListener2() {
                // Each anonymous listener has its own static hook field, separate from the outer
                // class's, so its callbacks can be patched on their own.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onLoaded() {
                    // Only the hook runs here, because the load success reaches the listener
                    // through the subscription's success handler instead.
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 9149, this, new Object[0], void.class);
                        if (result.handled && !result.proceed) {
                            return;
                        }
                    }
                }

                @Override
                public void onFailed(Bundle info) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 9150, this, new Object[]{info}, void.class);
                        if (result.handled && !result.proceed) {
                            return;
                        }
                    }
                    // This onFailed is not guarded by hasCallback, so it is separate from the
                    // single load result that timeout, onStartSuccess or onStartError delivers.
                    if (listener != null) {
                        listener.onFailed();
                    }
                }

                @Override
                public void onAdShow(Bundle info) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 9151, this, new Object[]{info}, void.class);
                        if (result.handled && !result.proceed) {
                            return;
                        }
                    }
                    // Forwarded every time the ad service reports a show, independent of the
                    // load-result flag.
                    if (listener != null) {
                        listener.onADShow();
                    }
                }

                @Override
                public void onAdClick(Bundle info) {
                    // Hook only: clicks are not passed to the listener.
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 9152, this, new Object[]{info}, void.class);
                        if (result.handled && !result.proceed) {
                            return;
                        }
                    }
                }

                @Override
                public void onAdClose(Bundle info) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 9153, this, new Object[]{info}, void.class);
                        if (result.handled && !result.proceed) {
                            return;
                        }
                    }
                    // onAdClose always comes first; the follow-up onCompleteAndClose is sent only
                    // when a completed video preceded this close.
                    if (listener != null) {
                        listener.onAdClose();
                        if (isShowClose[0]) {
                            // The flag is cleared before the listener call, so a second close for
                            // the same video does not repeat onCompleteAndClose.
                            isShowClose[0] = false;
                            listener.onCompleteAndClose();
                        }
                    }
                }

                @Override
                public void onVideoComplete(Bundle info) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 9154, this, new Object[]{info}, void.class);
                        if (result.handled && !result.proceed) {
                            return;
                        }
                    }
                    // The flag is set before onComplete, so it is already true whatever the
                    // listener does next.
                    isShowClose[0] = true;
                    if (listener != null) {
                        listener.onComplete();
                    }
                }

                @Override
                public void onVideoError(Bundle info) {
                    // Hook only: a playback error sends nothing to the listener.
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 9155, this, new Object[]{info}, void.class);
                        if (result.handled && !result.proceed) {
                            return;
                        }
                    }
                }

                @Override
                public void onReward(Bundle info) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 9156, this, new Object[]{info}, void.class);
                        if (result.handled && !result.proceed) {
                            return;
                        }
                    }
                    // Forwarded once for each reward event from the ad service.
                    if (listener != null) {
                        listener.onReward();
                    }
                }

                @Override
                public void onSkippedVideo(Bundle info) {
                    // Hook only: a skipped video sends nothing to the listener, and it does not
                    // set the close flag.
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 9157, this, new Object[]{info}, void.class);
                        if (result.handled && !result.proceed) {
                            return;
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    // 成功回调
                    .subscribe(cpcFeedAd -> {
                        // Runs on the main thread because of observeOn, while the load is
                        // subscribed on the io scheduler; it then passes through the claim-once
                        // check in onStartSuccess.
                        onStartSuccess(hasCallback, listener, cpcFeedAd);
                    }, throwable -> {
                        // Errors take the same claim-once path, so an error after a timeout is
                        // ignored.
                        onStartError(hasCallback, listener, throwable);
                    });


        } else {

            //信息流广告
            ServiceManager.getService(AdService.class)
                    .requestAd(activity, options.getSoltId(), "")
                    .subscribe(cpcFeedAd -> {
                        // Unlike the reward-video branch, this chain sets no subscribeOn or
                        // observeOn, so both handlers run on the thread the AdService stream
                        // delivers on.
                        onPreloadSuccess(hasCallback, listener, cpcFeedAd);
                    }, throwable -> {
                        onPreloadError(hasCallback, listener, throwable);
                    });
        }
    }


    /**
     * Posted by preLoadBiddingAd. It claims the result only if neither success nor error claimed
     * it first, so a timeout that fires after a result does nothing.
     */
    static final void onTimeout(boolean[] hasCallBack, BiddingListener listener) {
        if (!hasCallBack[0]) {
            hasCallBack[0] = true;
            if (listener != null) {
                listener.onLoadDataFailed("time out");
            }
        }
    }

    /**
     * The check and set together make this the first and only load result; afterward the timeout
     * and the error handler find the flag set and return.
     */
    static final void onStartSuccess(boolean[] hasCallBack, BiddingListener listener, CpcFeedAd cpcFeedAd) throws Exception {
        if (hasCallBack[0]) {
            return;
        }
        hasCallBack[0] = true;
        if (listener != null) {
            listener.onLoadDataSuccess(cpcFeedAd);
        }
    }

    /**
     * The listener receives the throwable's toString text, normally its class name followed by its
     * message.
     */
    static final void onStartError(boolean[] hasCallBack, BiddingListener listener, Throwable throwable) throws Exception {
        if (hasCallBack[0]) {
            return;
        }
        hasCallBack[0] = true;
        if (listener != null) {
            listener.onLoadDataFailed(throwable.toString());
        }
    }

    /**
     * Same claim-once rule as onStartSuccess, used by the feed-ad branch.
     */
    static final void onPreloadSuccess(boolean[] hasCallBack, BiddingListener listener, CpcFeedAd cpcFeedAd) throws Exception {
        if (hasCallBack[0]) {
            return;
        }
        hasCallBack[0] = true;
        if (listener != null) {
            listener.onLoadDataSuccess(cpcFeedAd);
        }
    }

    /**
     * Same claim-once rule as onStartError, used by the feed-ad branch, with the throwable's
     * toString text as the reason.
     */
    static final void onPreloadError(boolean[] hasCallBack, BiddingListener listener, Throwable throwable) throws Exception {
        if (hasCallBack[0]) {
            return;
        }
        hasCallBack[0] = true;
        if (listener != null) {
            listener.onLoadDataFailed(throwable.toString());
        }
    }

    /**
     * Shows a reward video at once through InciteVideoService.show, with the loading dialog up
     * until onLoaded or onFailed. When loading fails and cpcAdOnFail is true,
     * jumpCpcInciteActivity plays a fallback video instead of the listener getting onFailed. Null
     * or empty options and a rejected top activity end the call with no listener call and no
     * dialog.
     */
    @Override
    public void startBiddingAd(BiddingModel bidOptions, boolean cpcAdOnFail, BiddingListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9137, this,
                    new Object[]{bidOptions, cpcAdOnFail, listener}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (bidOptions == null || bidOptions.isEmpty()) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (!ActivityValidator.isValid(activity)) {
            return;
        }
        // The dialog is shown before the request, and only onLoaded and onFailed below dismiss it.
        showLoading(activity);

        // A new flag for each call, so overlapping calls do not share close state.
        boolean[] isShowClose = {false};
        Bundle bundle = bidOptions.getBundle();
        bundle.putString("qk_user_id", UserSession.getUserName());
        bundle.putString("memberid", UserSession.getUserName());
        ServiceManager.getService(InciteVideoService.class).show(activity, bidOptions.getSoltId(), bundle, new InciteVideoImp.InciteVideoListener2() {
            // This anonymous listener has its own hook field, separate from the outer class's.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onLoaded() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9158, this, new Object[0], void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // The dialog is removed as soon as the video has loaded; show, close and reward
                // events arrive later.
                dismissLoading();
            }

            @Override
            public void onFailed(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9159, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // The dialog is dismissed before either branch, so it is gone before a fallback
                // video starts.
                dismissLoading();
                if (cpcAdOnFail) {
                    // With cpcAdOnFail, the listener receives no onFailed here, only whatever
                    // events the fallback produces. A null ad is passed, so the fallback runs with
                    // a null slot id.
                    jumpCpcInciteActivity(bidOptions, null, listener);
                } else {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onAdShow(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9160, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Forwarded every time the ad service reports a show.
                if (listener != null) {
                    listener.onADShow();
                }
            }

            @Override
            public void onAdClick(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9161, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onAdClose(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9162, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Same close rule as in the preload path: onAdClose always, then
                // onCompleteAndClose once after a completed video.
                if (listener != null) {
                    listener.onAdClose();
                    if (isShowClose[0]) {
                        isShowClose[0] = false;
                        listener.onCompleteAndClose();
                    }
                }

            }

            @Override
            public void onVideoComplete(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9163, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Armed before onComplete so the next close can send onCompleteAndClose.
                isShowClose[0] = true;
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onVideoError(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9164, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onReward(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9165, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Forwarded once for each reward event.
                if (listener != null) {
                    listener.onReward();
                }
            }

            @Override
            public void onSkippedVideo(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9166, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Loads a reward video, hands the loaded ad to onLoadDataSuccess and then shows it. Unlike
     * startBiddingAd, the load result comes from the returned stream, and onLoaded and onFailed
     * below only run the hook. The fullScreen argument reaches onFeedsSuccess and onFeedsError as
     * their cpcAdOnFail flag, so it decides whether a failure falls back to jumpCpcInciteActivity.
     */
    @SuppressLint("CheckResult")
    @Override
    public void startBiddingAdWithDataCallback(BiddingModel bidOptions, boolean fullScreen, BiddingListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9138, this,
                    new Object[]{bidOptions, fullScreen, listener}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (bidOptions == null || bidOptions.isEmpty()) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (!ActivityValidator.isValid(activity)) {
            return;
        }
        // Shown before the load; onFeedsSuccess or onFeedsError dismisses it.
        showLoading(activity);

        boolean[] isShowClose = {false};
        Bundle bundle = bidOptions.getBundle();
        bundle.putString("qk_user_id", UserSession.getUserName());
        bundle.putString("memberid", UserSession.getUserName());

        // No timeout and no claim-once flag guard this chain; each emission or error goes straight
        // to onFeedsSuccess or onFeedsError.
        ServiceManager.getService(InciteVideoService.class).loadAd(activity, bidOptions.getSoltId(), bundle, new InciteVideoImp.InciteVideoListener2() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onLoaded() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9167, this, new Object[0], void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
            }

            // Hook only; failure handling is left to the stream's error handler, onFeedsError.
            @Override
            public void onFailed(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9168, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onAdShow(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9169, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Forwarded every time the ad service reports a show.
                if (listener != null) {
                    listener.onADShow();
                }
            }

            @Override
            public void onAdClick(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9170, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onAdClose(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9171, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Same close rule as the other reward-video paths: onAdClose always, then
                // onCompleteAndClose once after a completed video.
                if (listener != null) {
                    listener.onAdClose();
                    if (isShowClose[0]) {
                        isShowClose[0] = false;
                        listener.onCompleteAndClose();
                    }
                }

            }

            @Override
            public void onVideoComplete(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9172, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Armed before onComplete so the next close can send onCompleteAndClose.
                isShowClose[0] = true;
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onVideoError(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9173, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onReward(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9174, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Forwarded once for each reward event.
                if (listener != null) {
                    listener.onReward();
                }
            }

            @Override
            public void onSkippedVideo(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9175, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
            }
        }).subscribe(cpcFeedAd -> onFeedsSuccess(activity, listener, fullScreen, bidOptions, cpcFeedAd),
                throwable -> onFeedsError(listener, fullScreen, bidOptions, throwable));
    }

    /**
     * On success, the listener hears onLoadDataSuccess first, then the dialog is dismissed, then
     * the video is shown. Example: an ad whose video model is null takes the else branch, so the
     * listener gets onLoadDataFailed(null) followed by either the fallback or onFailed.
     */
    final void onFeedsSuccess(Activity activity, BiddingListener listener, boolean cpcAdOnFail, BiddingModel model, CpcFeedAd cpcFeedAd) throws Exception {
        // The ad is shown only when its native ad object was loaded and an activity is available.
        // Anything else takes the failure path.
        if (cpcFeedAd.getCpcVideoModel() != null && cpcFeedAd.getCpcVideoModel().multiAdObject != null && activity != null) {
            if (listener != null) {
                listener.onLoadDataSuccess(cpcFeedAd);
            }
            dismissLoading();
            // Shown on the activity captured when startBiddingAdWithDataCallback began, not one
            // re-read from the activity stack.
            cpcFeedAd.showRewardVideo(activity);
        } else {
            if (listener != null) {
                listener.onLoadDataFailed(null);
            }
            dismissLoading();
            // The fallback is chosen by the flag that startBiddingAdWithDataCallback received as
            // fullScreen.
            if (cpcAdOnFail) {
                jumpCpcInciteActivity(model, null, listener);
            } else {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }
    }

    /**
     * The throwable is not passed on. The listener gets onLoadDataFailed(null), then the dialog
     * closes, then either the fallback runs or onFailed is sent.
     */
    final void onFeedsError(BiddingListener listener, boolean cpcAdOnFail, BiddingModel bidOptions, Throwable error) throws Exception {
        if (listener != null) {
            listener.onLoadDataFailed(null);
        }
        dismissLoading();
        if (cpcAdOnFail) {
            jumpCpcInciteActivity(bidOptions, null, listener);
        } else {
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /**
     * Shows the shared dialog over activity, building a new one only when none exists or the
     * stored one belongs to another activity; a null activity leaves everything unchanged.
     */
    private void showLoading(Activity activity) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 9139, this, new Object[]{activity}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (activity != null) {

            // The dialog is bound to the activity passed in and reused only while later calls on
            // this singleton pass the same activity.
            if (loadingDialog == null || loadingDialogActivity != activity) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialogActivity = activity;
                // Touches outside the dialog do not close it, so it stays until dismissLoading
                // runs.
                loadingDialog.setCanceledOnTouchOutside(false);
            }

            loadingDialog.show();
        }
    }

    /**
     * Hides the stored dialog but keeps the instance and its activity so that showLoading can
     * reuse them; with no dialog yet, it does nothing.
     */
    private void dismissLoading() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 9140, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (loadingDialog != null) {

            loadingDialog.dismiss();
        }
    }

    /**
     * Plays a reward video through InciteADActivity.showInciteVideo as the fallback path and maps
     * its callbacks onto the listener. Unlike the other paths, a close sends only
     * onCompleteAndClose, after a completed video, and never onAdClose, and no callback reports a
     * failed video. If the validator rejects the top activity, it returns with no listener call.
     */
    @Override
    public void jumpCpcInciteActivity(BiddingModel bidOptions, CpcFeedAd cpcFeedAd, BiddingListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 9141, this,
                    new Object[]{bidOptions, cpcFeedAd, listener}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (!ActivityValidator.isValid(activity)) {
            return;
        }
        // Only qk_user_id is written here, plus countdown_style 0; memberid is not added on this
        // path.
        Bundle bundle = bidOptions.getBundle();
        bundle.putString("qk_user_id", UserSession.getUserName());
        bundle.putInt("countdown_style", 0);
        // The model's extra info is logged under the qttTag tag each time the fallback starts.
        Logger.info("qttTag", "jumpCpcInciteActivity " + bidOptions.getExtInfo());

        // A new flag for each fallback, armed by onVideoComplete and cleared by onADClose.
        boolean[] isShowClose = {false};
        InciteVideoListener inciteVideoListener = new InciteVideoListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onVideoFail(Bundle info) {
                // Hook only: a failed fallback video sends nothing to the listener.
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9177, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
            }

            @Override
            public void onVideoComplete(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9176, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Armed before onComplete so the close that follows can send onCompleteAndClose.
                isShowClose[0] = true;
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onADShow(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9178, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }

                // Forwarded every time the fallback video reports a show.
                if (listener != null) {
                    listener.onADShow();
                }
            }

            @Override
            public void onADClick(Bundle info) {
                // Hook only: clicks are not passed to the listener.
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9179, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }

            }

            @Override
            public void onADClose(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9180, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Only a close after onVideoComplete reaches the listener, and clearing the flag
                // first keeps it to one onCompleteAndClose per video.
                if (isShowClose[0]) {
                    isShowClose[0] = false;
                    if (listener != null) {
                        listener.onCompleteAndClose();
                    }
                }
            }

            @Override
            public void onReward(Bundle info) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 9181, this, new Object[]{info}, void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Forwarded once for each reward event from the fallback video.
                if (listener != null) {
                    listener.onReward();
                }
            }
        };

        // The slot id is taken from the ad only when the ad and its slot id are both
        // non-null. Otherwise null is passed, as happens for every fallback call in this class.
        if (cpcFeedAd != null && cpcFeedAd.getPlacementId() != null) {
            InciteADActivity.showInciteVideo(activity, cpcFeedAd.getPlacementId(), bundle, inciteVideoListener);
        } else {
            InciteADActivity.showInciteVideo(activity, null, bundle, inciteVideoListener);
        }
    }
}
