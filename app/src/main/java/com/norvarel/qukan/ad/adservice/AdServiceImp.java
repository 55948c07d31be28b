/*
 * Implements the AdService API as a singleton service. It exposes an ad JavaScript bridge to
 * WebViews, sets up the tracking SDKs, and turns ad requests into RxJava Observables. Requests
 * without extras go through loadAd to the six-argument loadRewardVideoAd, which wires
 * RewardVideoCallback; requests with extras go to the seven-argument overload, which wires
 * AdLoadCallbackImpl. Each Observable creates a report model, reports code 1, builds a CpcFeedAd
 * and starts its load, and the callback later emits the ad or the error.
 */
package com.norvarel.qukan.ad.adservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.trdparty.mma.MMA;
import com.elvenor.advlib.ui.front.ADBrowser;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.ad.cpc.CpcMmaTracker;
import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.ad.report.AdReportModel;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

@QkServiceDeclare(
        api = AdService.class,
        singleton = true
)
public class AdServiceImp implements AdService {

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void bindWebView(Context context, WebView webView) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15617, this, new Object[]{context,webView}, void.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return;
            }
        }
        // If either argument is null, nothing is bound.
        if (webView == null || context == null) {
            return;
        }

        try {
            // The bridge is registered as "cpcAndroid" only when ADBrowser returns an object; any
            // exception during setup is printed and the WebView is left without it.
            Object webviewJSBridge = ADBrowser.getADJavaScriptInterface(context, WebViewJsBridge.wrap(webView));
            if (webviewJSBridge != null) {
                webView.addJavascriptInterface(webviewJSBridge, "cpcAndroid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15619, this, new Object[]{context}, void.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return;
            }
        }
        // The tracking SDK is initialised from a remote configuration file, its log state follows
        // App.isDebug(), and MMA is then pointed at a CpcMmaTracker.
        cn.com.pridevel.mobile.tracking.api.Countly.sharedInstance().init(context, "https://cdn.adserver.example/nsdk/res/config/appcfg/mmasdkconfig03.xml");
        cn.com.pridevel.mobile.tracking.api.Countly.sharedInstance().setLogState(App.isDebug());
        MMA.setInstance(new CpcMmaTracker());
    }


    @Override
    public Observable<CpcFeedAd> requestAd(Activity activity, final String adSlot, String count) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15625, this, new Object[]{activity,adSlot,count}, Observable.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (Observable<CpcFeedAd>) trampolineResult.result;
            }
        }
        // A plain request carries no extra Bundle.
        return loadAd(activity, adSlot, count, null);
    }

    public Observable<CpcFeedAd> loadAd(final Activity activity, final String adSlot, final String count, final Bundle data) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15626, this, new Object[]{activity,adSlot,count,data}, Observable.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (Observable<CpcFeedAd>) trampolineResult.result;
            }
        }
        // On this path isRequestQukanAd is false and no reward listener is passed, so the load is
        // wired to RewardVideoCallback.
        return loadRewardVideoAd(activity, adSlot, count, data , false, null);
    }

    public Observable<CpcFeedAd> loadRewardVideoAd(final Activity activity, final String adSlot, final String count, final Bundle data, boolean isRequestQukanAd, AdRequestParam.ADRewardVideoListener rewardVideoListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15627, this, new Object[]{activity,adSlot,count,data,isRequestQukanAd,rewardVideoListener}, Observable.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (Observable<CpcFeedAd>) trampolineResult.result;
            }
        }
        // Observable.create is cold: nothing happens until a subscription, and the body runs again
        // for each subscriber, so every subscription reports code 1 and starts a new ad load.
        return Observable.create(emitter -> {
            AdReportModel model = new AdReportModel(count);
            model.slotId = adSlot;
            model.source = "cpc";
            // Code 1 is reported before the load starts, and the callback reports code 2 on
            // failure to this same model.
            model.report(1);
            CpcFeedAd cpcFeedAd = new CpcFeedAd(adSlot, new RewardVideoCallback(this, emitter, model), isRequestQukanAd);
            cpcFeedAd.setRewardListener(rewardVideoListener);
            // The listener and report model are set before loadAd, so they are in place when the
            // load starts and its callbacks fire.
            cpcFeedAd.setAdReportModel(model);
            cpcFeedAd.loadAd(activity, data);
        });
    }


    @Override
    public Observable<CpcFeedAd> requestAdWithExtras(Activity activity, final String adSlot, String count,
                                            boolean consumeCollectedData, Bundle data) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15629, this, new Object[]{activity,adSlot,count,consumeCollectedData,data}, Observable.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (Observable<CpcFeedAd>) trampolineResult.result;
            }
        }
        // This path also sets isRequestQukanAd to false and passes no reward listener, and picks
        // the overload that wires AdLoadCallbackImpl.
        return loadRewardVideoAd(activity, adSlot, count, consumeCollectedData, data, false, null);
    }

    public Observable<CpcFeedAd> loadRewardVideoAd(final Activity activity, final String adSlot, final String count, final boolean consumeCollectedData, final Bundle data, boolean isRequestQukanAd, AdRequestParam.ADRewardVideoListener rewardVideoListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15630, this, new Object[]{activity,adSlot,count,consumeCollectedData,data,isRequestQukanAd,rewardVideoListener}, Observable.class);
            if (trampolineResult.handled && !trampolineResult.fallback) {
                return (Observable<CpcFeedAd>) trampolineResult.result;
            }
        }
        return Observable.create(emitter -> {
            AdReportModel model = new AdReportModel(count);
            model.slotId = adSlot;
            model.source = "cpc";
            model.report(1);
            // The steps match the six-argument overload except for the callback, whose failure
            // path sends an error only while the emitter is undisposed.
            CpcFeedAd cpcFeedAd = new CpcFeedAd(adSlot, new AdLoadCallbackImpl(this, emitter, model), isRequestQukanAd);
            cpcFeedAd.setRewardListener(rewardVideoListener);
            cpcFeedAd.setAdReportModel(model);
            cpcFeedAd.loadAd(activity, data);
        });
    }

    /**
     * The work of a reward-video subscription (RewardVideoSubscriber): loads one CPC ad and hands
     * it to the emitter.
     */
    void dealRewardVideo(String adSlot, String count, boolean isRequestQukanAd, AdRequestParam.ADRewardVideoListener rewardVideoListener,
                         Activity activity, Bundle data, ObservableEmitter emitter) {
        // Unlike the Observable factories, this runs at once on the emitter it is given and is not
        // offered to sMethodTrampoline.
        AdReportModel model = new AdReportModel(count);
        model.slotId = adSlot;
        model.source = "cpc";
        model.report(1);
        CpcFeedAd cpcFeedAd = new CpcFeedAd(adSlot, new RewardVideoCallback(this, emitter, model), isRequestQukanAd);
        cpcFeedAd.setRewardListener(rewardVideoListener);
        cpcFeedAd.setAdReportModel(model);
        cpcFeedAd.loadAd(activity, data);
    }

    /**
     * The work of an ad-load subscription (AdLoadSubscriber), as in loadRewardVideoAd.
     */
    void doLoadAd(String adSlot, String count, boolean isRequestQukanAd, AdRequestParam.ADRewardVideoListener rewardVideoListener,
                  Activity activity, Bundle data, ObservableEmitter emitter) {
        // Same steps as dealRewardVideo except for wiring AdLoadCallbackImpl, so a failure is
        // dropped once the emitter is disposed.
        AdReportModel model = new AdReportModel(count);
        model.slotId = adSlot;
        model.source = "cpc";
        model.report(1);
        CpcFeedAd cpcFeedAd = new CpcFeedAd(adSlot, new AdLoadCallbackImpl(this, emitter, model), isRequestQukanAd);
        cpcFeedAd.setRewardListener(rewardVideoListener);
        cpcFeedAd.setAdReportModel(model);
        cpcFeedAd.loadAd(activity, data);
    }
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
}
