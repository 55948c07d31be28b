/*
 * Wraps an external advertising SDK so callers load ads through one shared instance and get
 * results on an AdCallback. init stores the application context and app id, builds the SDK factory
 * and also sets up a proxy factory. loadAd then packs slot id, listeners and extras into an
 * AdRequestParam and fires it through a multi-ad request from the factory. SDK load and
 * reward-video events are forwarded to AdCallback, with failures turned into text messages.
 */
package com.quaveza.gcenter.support.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.privenex.shell.proxy.LotAdFactoryProxyImpl;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.quaveza.gcenter.ad.callback.AdCallback;

import java.lang.ref.WeakReference;

public class AdManager {

    /**
     * Set by init; getFactory rebuilds it from the stored context while it is still null.
     */
    private ICliFactory factory;
    private static String defaultKey = "a";
    /**
     * Holds the application context weakly, so getFactory can only rebuild the factory while that
     * context is still reachable.
     */
    private WeakReference<Context> contextRef;
    /**
     * Static, so the last id passed to init is shared; an empty id is replaced by "1" wherever a
     * factory is obtained.
     */
    private static String appId = "";

    public static AdManager getInstance() {
        return AdManager.InstanceHolder.instance;
    }

    /**
     * Must run before loadAd, and context must be non-null because its application context is read
     * first.
     */
    public void init(Context context, String appid) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        appId = appid;
        factory = ICliFactory.obtainInstance(context, TextUtils.isEmpty(appId) ? "1" : appid);
        // shell广告
        LotAdFactoryProxyImpl.getFactoryProxy(context, TextUtils.isEmpty(appId) ? "1" : appid);
    }

    /**
     * Returns the cached factory, or obtains one lazily; yields null when init never ran or the
     * context has been collected, which loadAd reports as an error.
     */
    public ICliFactory getFactory() {
        if (factory == null && contextRef != null && contextRef.get() != null) {
            factory = ICliFactory.obtainInstance(contextRef.get(), TextUtils.isEmpty(appId) ? "1" : appId);
        }
        return factory;
    }

    /**
     * callback may be null: each forwarding step checks it, so the ad still loads but no events
     * reach the caller.
     */
    public void loadAd(String adSlotId, String gdtAppId, Bundle extraBundle, AdCallback callback) {
        AdRequestParam param = new AdRequestParam.Builder()
                .adslotID(adSlotId)
                .gdtAppID(gdtAppId)
                .adType(4)
                .bannerSize(100, 200)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        if (callback != null) {
                            // A success with no ad object is reported as a load error, so
                            // onAdLoaded always receives a wrapper around a non-null object.
                            if (iMultiAdObject == null) {
                                callback.onAdError("加载异常：广告实例为空");
                            } else {
                                callback.onAdLoaded(new AdObjectWrapper(iMultiAdObject));
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (callback != null) {
                            callback.onAdError("加载失败：" + s);
                        }
                    }
                })
                .adRewardVideoListener(new AdRequestParam.ADRewardVideoListener() {
                    @Override
                    public void onAdShow(Bundle bundle) {
                        if (callback != null) {
                            callback.onAdShown();
                        }
                    }

                    @Override
                    public void onAdClick(Bundle bundle) {
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose(Bundle bundle) {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete(Bundle bundle) {
                        if (callback != null) {
                            callback.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError(Bundle bundle) {
                        if (callback != null) {
                            callback.onVideoError("播放失败：" + bundle.toString());
                        }
                    }

                    @Override
                    public void onReward(Bundle bundle) {
                        if (callback != null) {
                            callback.onReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo(Bundle bundle) {
                        if (callback != null) {
                            callback.onAdSkipped();
                        }
                    }
                })
                .extraBundle(extraBundle)
                .build();

        // 获取广告请求实例
        if (getFactory() != null) {
            IMultiAdRequest adRequest = getFactory().createNativeMultiAdRequest();
            if (adRequest != null) {
                // onAdRequested fires only once a request object exists and before the SDK call,
                // so callers see it ahead of any load result.
                if (callback != null) callback.onAdRequested();
                adRequest.invokeADV(param);
            } else {
                if (callback != null) {
                    callback.onAdError("加载失败：记载器初始化失败");
                }
            }
        } else {
            if (callback != null) {
                callback.onAdError("加载失败：记载器初始化失败");
            }
        }
    }

    /**
     * The JVM initialises this holder class on the first getInstance call, creating the shared
     * instance once.
     */
    private static class InstanceHolder {
        private static AdManager instance = new AdManager();
    }
}
