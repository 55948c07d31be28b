/*
 * Loads one native feed ad for a placement, then reports its display and clicks. load() keeps the
 * activity only through a weak reference and picks a path. The cpc path runs on a shared static
 * thread pool and calls loadCpcAd or loadPreloadAd depending on preloadMode. The other path calls
 * requestAdsAd through NativeAdParser. Outcomes reach the caller through AdLoadCallback, and each
 * success records lastLoadTime, which isAdValid compares against an expiry read from preferences.
 * Afterwards bindView, onAdShown and handleAdClick report through pageReport, through adsResponse,
 * or through reportModel tracking pings, and most methods first offer the call to the static
 * sMethodTrampoline.
 */
package com.norvarel.qukan.ad.feeds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.qukan.ad.ADExtraParamsModel;
import com.norvarel.qukan.ad.AdTypeEnum;
import com.norvarel.qukan.ad.ads.AdCallback;
import com.norvarel.qukan.ad.ads.AdInfo2;
import com.norvarel.qukan.ad.ads.NativeAdParser;
import com.norvarel.qukan.ad.cpc.CpcAdManager;
import com.norvarel.qukan.ad.cpc.CpcAdResponse;
import com.norvarel.qukan.ad.cpc.CpcAdResult;
import com.norvarel.qukan.ad.cpc.CpcExtInfo;
import com.norvarel.qukan.ad.feeds.threadFactory.ThreadPoolFactory;
import com.norvarel.qukan.ad.report.AdReportModel;
import com.norvarel.qukan.ad.report.AdsReportModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NativeFeedAd implements FeedAd {

    /**
     * Expiry in seconds, read from preferences. While it stays 0 (never read, or configured as 0),
     * getAdExpireSeconds reads the preference again on every call.
     */
    private static long cachedAdExpireSeconds;
    // When set, a call may be served by the patch instead of the method body
    public static MethodTrampoline sMethodTrampoline;
    private final AtomicBoolean isLoading;
    private String placementId;
    private ADExtraParamsModel extraParams;
    private String adSource;
    private AdsReportModel reportModel;
    private AdReportModel pageReport;
    private AdRequestParam.ADRewardVideoListener rewardVideoListener;

    /**
     * Set only when the non-cpc path loads an AdsAd type. Every cpc success clears it, so show and
     * click reporting then fall back to reportModel.
     */
    AdInfo2 adsResponse;
    /**
     * Handle returned by CpcAdManager.loadAd on the non-preload cpc path. Its bundle field
     * receives the ICliBundle from the callback.
     */
    CpcAdResponse cpcRequest;
    /**
     * Result of loadNativeAd on the preload path. It holds multiAdObject once onADLoaded fires,
     * and bindView needs that object.
     */
    CpcAdResult cpcResponse;
    AdLoadCallback callback;
    boolean preloadMode;

    /**
     * Makes onAdShown report at most once per instance.
     */
    private boolean hasShown;
    private WeakReference<Activity> activityRef;
    private int adCode;

    /**
     * A null value means the allowance has not been asked for yet. isCpcAvailable fills it from
     * CpcExtInfo on first use and keeps it for the life of the instance.
     */
    private Boolean cpcEnabled;
    /**
     * Set by cpc failures. It makes isCpcAvailable return false, so a later load() on the same
     * instance goes to requestAdsAd instead.
     */
    boolean cpcFailed;
    /**
     * SystemClock.elapsedRealtime() in milliseconds at the last successful load. isAdValid
     * measures the expiry from this value.
     */
    long lastLoadTime;

    /**
     * Shared by all instances and created once in the static block.
     */
    private static ThreadPoolExecutor requestExecutor;

    // 根据设备情况计算
    public final static int availableCpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * CPU count minus one, clamped to the range 2 to 4. With 8 cores, min(7,4) gives 4; with 2
     * cores, max(2,1) gives 2.
     */
    public final static int corePoolSize = Math.max(2, Math.min(availableCpuCount - 1, 4));

    /**
     * Twice the CPU count plus one; with 8 cores the result is 17.
     */
    public final static int maxPoolSize = availableCpuCount * 2 + 1;

    /**
     * On success, onAdSource is called right before onAdLoaded. Every failure path in this class
     * passes an empty string to onAdFailed.
     */
    public interface AdLoadCallback {
        void onAdLoaded(NativeFeedAd feed);

        void onAdSource(String adType);

        void onAdFailed(String msg);
    }

    /**
     * Static patch entry, so it passes null as the target. It returns the cached value when
     * positive. With no Application it returns 0 without caching; otherwise it reads
     * "key_config_ad_expire" with a default of 0.
     */
    private static long getAdExpireSeconds() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(10, 15796, null, new Object[0], long.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (Long) patchResult.result;
            }
        }
        if (cachedAdExpireSeconds > 0) {
            return cachedAdExpireSeconds;
        }
        Application application = App.get();
        if (application == null) {
            return 0;
        }
        cachedAdExpireSeconds = (long) PreferenceUtil.getValue(application, "key_config_ad_expire", 0L);
        return cachedAdExpireSeconds;
    }

    static {
        // Built at class load with the computed pool sizes and the thread name "request".
        requestExecutor = ThreadPoolFactory.newThreadPoolExecutor(corePoolSize, maxPoolSize, "request");
    }

    /**
     * callback may be null, because load() replaces it. placementId decides the cpc allowance and
     * is sent with every request.
     */
    public NativeFeedAd(String placementId, int adCode, AdLoadCallback callback, boolean preloadMode) {
        this.callback = callback;
        this.placementId = placementId;
        this.isLoading = new AtomicBoolean();
        this.preloadMode = preloadMode;
    }

    public void load(Activity activity, ADExtraParamsModel extraParams, Bundle adLoadBundle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15798, this,
                    new Object[]{activity, extraParams, adLoadBundle}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // Substituting a no-op callback lets the asynchronous paths call callback methods without
        // null checks.
        if (callback == null) {
            callback = new NoOpAdCallback();
        }
        this.extraParams = extraParams;
        // Holding the activity weakly keeps pending loads from retaining it. If it is collected,
        // every load path returns without calling the callback.
        activityRef = new WeakReference<>(activity);
        // The cpc path runs only when the placement is allowed and no cpc failure has been
        // recorded. CpcAdManager.getInstance() is touched on the calling thread before the work
        // moves to the pool.
        if (isCpcAvailable()) {
            CpcAdManager.getInstance();
            submitLoad(adLoadBundle);
        } else {
            requestAdsAd();
        }
    }

    private void submitLoad(Bundle bundle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 15799, this, new Object[]{bundle}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // The request starts on a pool thread. Its results are posted back through
        // ThreadHelper.post before the callback is invoked.
        requestExecutor.execute(() -> {
            if (!preloadMode) {
                loadCpcAd(bundle);
            } else {
                loadPreloadAd(bundle);
            }
        });
    }

    private void loadCpcAd(Bundle bundle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 15800, this, new Object[]{bundle}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // If the activity is gone the method returns silently, and the caller gets neither
        // onAdLoaded nor onAdFailed.
        Context context = getActivityContext();
        if (context == null) {
            return;
        }

        // A missing factory also ends the load with only a log line and no callback.
        if (CpcAdManager.getInstance().getFactory() == null) {
            AppLog.d("cpc factory create failed");
            return;
        }

        // A bundle is created when none was given, so the channel and page keys can still be
        // added.
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (extraParams != null) {
            bundle.putString("channel", String.valueOf(extraParams.getChannel()));
        }

        // Copies the page position into the request, so pageReport must be set before load() for
        // these keys to be sent.
        if (pageReport != null) {
            bundle.putInt("page_sum", pageReport.page);
            bundle.putInt("page_index", pageReport.index);
            bundle.putInt("page_op", pageReport.op);
        }

        // cpcRequest is assigned only after loadAd returns. If the callback runs before that, the
        // null check below skips storing the bundle.
        cpcRequest = CpcAdManager.getInstance().loadAd(context, placementId,
                bundle, iCliBundle -> {
                    ThreadHelper.post(() -> {
                        Log.e("QKADNativeModel", "iCliBundle:" + iCliBundle);
                        if (iCliBundle != null) {
                            Log.e("QKADNativeModel", "iCliBundle.lastError:" + iCliBundle.lastError);
                        }
                        // Success needs a non-null bundle with no lastError. Even then, DataType 2
                        // goes to onCpcFailed.
                        if (iCliBundle != null && iCliBundle.lastError == null) {
                            // Clearing this stops show and click reporting from using an AdInfo2
                            // left over from an earlier non-cpc load.
                            adsResponse = null;
                            Log.e("QKADNativeModel", "iCliBundle.DataType:" + iCliBundle.DataType);
                            // data type 2 is treated as a failed load
                            if (iCliBundle.DataType == 2) {
                                onCpcFailed(iCliBundle);
                            } else {
                                callback.onAdSource("cpc");
                                // The time is stamped before onAdLoaded, so isAdValid already
                                // returns true inside the callback.
                                lastLoadTime = SystemClock.elapsedRealtime();
                                callback.onAdLoaded(NativeFeedAd.this);
                            }
                        } else {
                            onCpcFailed(iCliBundle);
                        }
                    });
                    if (cpcRequest != null) {
                        cpcRequest.bundle = iCliBundle;
                    }
                });

    }

    /**
     * Runs the same guards as loadCpcAd and also sends is_preload. rewardVideoListener is read
     * when this runs, so setRewardVideoListener must be called before load() for its listener to
     * be passed.
     */
    void loadPreloadAd(Bundle bundle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 15801, this, new Object[]{bundle}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        Context context = getActivityContext();
        if (context == null) {
            return;
        }

        if (CpcAdManager.getInstance().getFactory() == null) {
            AppLog.d("cpc factory create failed");
            return;
        }

        if (bundle == null) {
            bundle = new Bundle();
        }

        if (extraParams != null) {
            bundle.putString("channel", String.valueOf(extraParams.getChannel()));
        }

        if (pageReport != null) {
            bundle.putInt("page_sum", pageReport.page);
            bundle.putInt("page_index", pageReport.index);
            bundle.putInt("page_op", pageReport.op);
            bundle.putBoolean("is_preload", pageReport.isPreload);
        }

        cpcResponse = CpcAdManager.getInstance().loadNativeAd(context,
                placementId, bundle, new AdRequestParam.ADLoadListener() {
                    // The listener has its own static trampoline, separate from the outer class's
                    // one.
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 15845, this,
                                    new Object[]{iMultiAdObject}, void.class);
                            if (patchResult.handled && !patchResult.proceed) {
                                return;
                            }
                        }
                        Log.e("QKADNativeModel", "onADLoaded  iMultiAdObject:" + iMultiAdObject);
                        // multiAdObject is stored on the listener's thread before the post, so
                        // bindView can use it by the time onAdLoaded fires.
                        if (cpcResponse != null) {
                            cpcResponse.multiAdObject = iMultiAdObject;
                        }
                        ThreadHelper.post(() -> {
                            adsResponse = null;
                            callback.onAdSource("cpc");
                            lastLoadTime = SystemClock.elapsedRealtime();
                            callback.onAdLoaded(NativeFeedAd.this);
                        });
                    }

                    @Override
                    public void onAdFailed(String s) {
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 15846, this, new Object[]{s},
                                    void.class);
                            if (patchResult.handled && !patchResult.proceed) {
                                return;
                            }
                        }
                        Log.e("QKADNativeModel", "onAdFailed  reason:" + s);
                        ThreadHelper.post(() -> {
                            // After this, isCpcAvailable returns false for this instance.
                            cpcFailed = true;
                            callback.onAdFailed("");
                        });
                    }

                }, rewardVideoListener);

    }

    /**
     * Returns this so it can be chained before load().
     */
    public NativeFeedAd setRewardVideoListener(AdRequestParam.ADRewardVideoListener rewardVideoListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15802, this, new Object[]{rewardVideoListener},
                    NativeFeedAd.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (NativeFeedAd) patchResult.result;
            }
        }
        this.rewardVideoListener = rewardVideoListener;
        return this;
    }

    /**
     * Binds only after the preload path has delivered multiAdObject, and a null container is
     * skipped silently. The non-preload cpc path never sets cpcResponse, so it always lands on the
     * error log.
     */
    public void bindView(ViewGroup container, IMultiAdObject.ADEventListener adEventListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15803, this,
                    new Object[]{container, adEventListener}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        if (cpcResponse != null && cpcResponse.multiAdObject != null) {
            if (container != null) {
                cpcResponse.multiAdObject.bindView(container, adEventListener);
            }
        } else {
            AppLog.e("cpc response is null");
        }
    }

    private void onCpcFailed(ICliBundle errorBundle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 15805, this, new Object[]{errorBundle},
                    void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // Marks cpc as failed, so a retry on this instance uses requestAdsAd, and reports an empty
        // message.
        cpcFailed = true;
        callback.onAdFailed("");
    }

    private void requestAdsAd() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 15806, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        Context context = getActivityContext();

        if (context == null) {
            return;
        }

        // NativeAdParser reports the outcome to this callback through onSuccess or onFailure.
        new NativeAdParser(context, placementId, new AdCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onSuccess(JSONObject response) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 15851, this, new Object[]{response},
                            void.class);
                    if (patchResult.handled && !patchResult.proceed) {
                        return;
                    }
                }
                AdInfo2 adInfo = AdInfo2.fromJson(response);

                // The ad is rejected only when it is null or its title, image and slot id are all
                // empty. For example, an ad with only a title passes.
                if (adInfo == null || (TextUtils.isEmpty(adInfo.getTitle())
                        && TextUtils.isEmpty(adInfo.getImage()) && TextUtils.isEmpty(adInfo.getSlotId()))) {
                    // Failure is reported on the callback's own thread, while success is posted
                    // through ThreadHelper.
                    callback.onAdFailed("");
                    return;
                }

                // If the activity has been collected, nothing is reported.
                if (getActivityContext() == null) {
                    return;
                }

                // These fields are copied before the post, so reportModel is ready for onAdShown
                // and handleAdClick.
                NativeFeedAd.this.adCode = adInfo.getExtAdType();
                NativeFeedAd.this.reportModel = adInfo.getReportModel();
                NativeFeedAd.this.adSource = adInfo.getLAdType();

                // Cleared here and set again inside the posted runnable only for the AdsAd type.
                // For other types it stays null, so reportModel drives the reporting.
                NativeFeedAd.this.adsResponse = null;

                ThreadHelper.post(new Runnable() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void run() {
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult patchResult = trampoline.invoke(1, 15853, this, new Object[0],
                                    void.class);
                            if (patchResult.handled && !patchResult.proceed) {
                                return;
                            }
                        }
                        callback.onAdSource(adInfo.getPlatform());
                        switch (AdTypeEnum.parseByType(adInfo.getAdType())) {
                            case AdsAd:
                                NativeFeedAd.this.adsResponse = adInfo;
                                break;
                            default:
                                break;
                        }
                        lastLoadTime = SystemClock.elapsedRealtime();
                        callback.onAdLoaded(NativeFeedAd.this);
                    }
                });

            }

            @Override
            public void onFailure(String response) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 15852, this, new Object[]{response},
                            void.class);
                    if (patchResult.handled && !patchResult.proceed) {
                        return;
                    }
                }
                // Unlike the cpc failures, this does not set cpcFailed.
                callback.onAdFailed("");
            }
        }, extraParams);

    }

    /**
     * Returns null when load() was never called or the activity has been collected.
     */
    @Nullable
    private Context getActivityContext() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 15807, this, new Object[0], Context.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (Context) patchResult.result;
            }
        }
        if (activityRef == null) {
            return null;
        }
        Context context = activityRef.get();

        if (context == null) {
            return null;
        }
        return context;
    }

    public CpcAdResponse getCpcRequest() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15808, this, new Object[0], CpcAdResponse.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (CpcAdResponse) patchResult.result;
            }
        }
        return cpcRequest;
    }

    public CpcAdResult getCpcResponse() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15809, this, new Object[0], CpcAdResult.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (CpcAdResult) patchResult.result;
            }
        }
        return cpcResponse;
    }

    public boolean isCpcAvailable() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15819, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (Boolean) patchResult.result;
            }
        }
        // Example: with the placement allowed and no failure the result is true. After a failure
        // it is false, even though the cached allowance is still true.
        if (cpcEnabled == null) {
            cpcEnabled = CpcExtInfo.getInstance().isAllowed(placementId);
        }
        return cpcEnabled && !cpcFailed;
    }

    @Override
    public AdTypeEnum getAdType() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15820, this, new Object[0], AdTypeEnum.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (AdTypeEnum) patchResult.result;
            }
        }
        // Returns AdsAd whichever path loaded the ad.
        return AdTypeEnum.AdsAd;
    }

    public void onAdShown(ViewGroup container) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15823, this, new Object[]{container}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // The guard makes repeated calls for the same ad do nothing.
        if (hasShown) {
            return;
        }

        if (pageReport != null) {
            pageReport.report(3);
        }

        // When adsResponse is set it reports its own show. Otherwise reportModel sends a "show"
        // event and pings each impression URL.
        if (adsResponse != null) {
            adsResponse.reportShow(container);
        }

        if (adsResponse == null && reportModel != null) {
            // This branch calls container.getContext(), so container must be non-null here.
            reportAdEvent(container.getContext(), reportModel, "show");
            String[] imps = reportModel.getImps();
            if (imps != null && imps.length > 0) {
                for (String impressionUrl : imps) {
                    AdInfo2.pingUrl(container.getContext(), impressionUrl);
                }
            }
        }
        // Set even when there was nothing to report, so later calls still return early.
        hasShown = true;
    }

    public void onAdClicked(View view, float downX, float downY, float clickX, float clickY) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15825, this,
                    new Object[]{view, downX, downY, clickX, clickY}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // Passes isClicked as false to handleAdClick.
        handleAdClick(view, false, downX, downY, clickX, clickY);
    }

    /**
     * There is no once-guard here, so every call reports a click. On the reportModel branch, view
     * must be non-null.
     */
    public void handleAdClick(View view, boolean isClicked, float downX, float downY, float upX, float upY) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15826, this,
                    new Object[]{view, isClicked, downX, downY, upX, upY}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        if (pageReport != null) {
            pageReport.report(5);
        }

        if (adsResponse != null) {
            adsResponse.handleClick(view, isClicked, downX, downY, upX, upY);
        }

        if (adsResponse == null && reportModel != null) {
            reportAdEvent(view.getContext(), reportModel, "click");
        }
    }

    /**
     * Static patch entry, so it passes null as the target.
     */
    public static void reportAdEvent(Context context, AdsReportModel report, String action) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 15829, null, new Object[]{context, report, action},
                    void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // The device id is added only when context is an Activity; any other context sends an
        // empty p1.
        String imei = context instanceof Activity ? DeviceUtils.getDeviceId(context) : "";
        // Each value goes through encodeQueryValue, which applies String.valueOf first, so a null
        // getter result is sent as the text "null".
        String clickUrl = String.format("https://l.adtrack.example/l?slotid=%s&action=%s&adid=%s&pvid=%s&p1=%s&p2=%s", encodeQueryValue(report.getSlot()), encodeQueryValue(action), encodeQueryValue(report.getAdid()), encodeQueryValue(report.getPvid()), encodeQueryValue(imei), encodeQueryValue(report.getUnion()));
        AdInfo2.pingUrl(context, clickUrl);
    }

    private static String encodeQueryValue(Object value) {
        try {
            // Every Java platform must support UTF-8, so the catch branch is reached only if the
            // encoding name is rejected.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public boolean isPreloadMode() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15832, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (Boolean) patchResult.result;
            }
        }
        return preloadMode;
    }

    public boolean isAdValid(Context activity) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15835, this, new Object[]{activity}, boolean.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (Boolean) patchResult.result;
            }
        }
        // A value of 0 or below means no expiry, and the ad is always valid.
        long expireSeconds = getAdExpireSeconds();
        if (expireSeconds <= 0) {
            return true;
        }
        // Example: with expireSeconds 300 and lastLoadTime 10,000 ms, the ad is valid while
        // elapsedRealtime is under 310,000 ms. An ad that never loaded has lastLoadTime 0.
        return SystemClock.elapsedRealtime() < (lastLoadTime + expireSeconds * 1000L);
    }

    public NativeFeedAd setPageReport(AdReportModel report) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15836, this, new Object[]{report},
                    NativeFeedAd.class);
            if (patchResult.handled && !patchResult.proceed) {
                return (NativeFeedAd) patchResult.result;
            }
        }
        // Replaces the reference; updatePageReport instead merges into the current object.
        this.pageReport = report;
        return this;
    }


    public void updatePageReport(AdReportModel report) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 15837, this, new Object[]{report}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                return;
            }
        }
        // A null report is ignored, and the first non-null report is adopted by reference.
        if (report == null) {
            return;
        }

        if (this.pageReport == null) {
            this.pageReport = report;
            return;
        }

        // Only cid, op, page and index are copied. Other fields of the current report, such as
        // isPreload, stay as they were.
        this.pageReport.cid = report.cid;
        this.pageReport.op = report.op;
        this.pageReport.page = report.page;
        this.pageReport.index = report.index;
    }

    /**
     * Each method only consults its trampoline and otherwise does nothing, so outcomes are dropped
     * when no callback was given.
     */
    class NoOpAdCallback implements AdLoadCallback {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onAdLoaded(NativeFeedAd feed) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 15854, this, new Object[]{feed}, void.class);
                if (patchResult.handled && !patchResult.proceed) {
                    return;
                }
            }
        }

        @Override
        public void onAdSource(String adType) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 15856, this, new Object[]{adType}, void.class);
                if (patchResult.handled && !patchResult.proceed) {
                    return;
                }
            }
        }

        @Override
        public void onAdFailed(String msg) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 15857, this, new Object[]{msg}, void.class);
                if (patchResult.handled && !patchResult.proceed) {
                    return;
                }
            }
        }
    }

}
