/*
 * Drives one CPC SDK ad slot from request to display and reporting. loadAd stores the activity
 * weakly and starts one of two requests. The feed request is answered by CpcContentListener and
 * the reward/native request by CpcLoadListener. Both paths clear the package-private loading flag
 * and end in the AdLoadCallback, either inline or through the small Runnable tasks. A loaded ad is
 * then shown with bindView or showRewardVideo, and reportShown and reportClick forward events to
 * the AdReportModel. Every method first tries the static trampoline, and an error-free
 * interception replaces its body.
 */
package com.norvarel.qukan.ad.feeds;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.ICliUtils;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.ui.banner.ADBanner;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.qukan.ad.AdTypeEnum;
import com.norvarel.qukan.ad.cpc.CpcAdManager;
import com.norvarel.qukan.ad.cpc.CpcAdResponse;
import com.norvarel.qukan.ad.cpc.CpcAdResult;
import com.norvarel.qukan.ad.report.AdReportModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.WeakReference;
import java.util.List;

public class CpcFeedAd implements FeedAd {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Result of CpcAdManager.loadAd on the feed path. CpcContentListener fills its bundle later,
     * and bindView, getExtraBundle and the SDK reports read it.
     */
    CpcAdResponse cpcModel;
    /**
     * Result of loadNativeAd on the reward path. CpcLoadListener attaches the loaded
     * IMultiAdObject to it before the callback fires.
     */
    CpcAdResult cpcVideoModel;

    private List<String> adSourceList;
    private boolean useRewardFlow;
    private boolean reportEnabled;
    /**
     * Makes reportShown take effect at most once per instance.
     */
    private boolean shown;
    private String placementId;
    AdLoadCallback callback;
    private AdRequestParam.ADRewardVideoListener rewardListener;
    /**
     * Held weakly, so a pending request does not keep the activity alive. Once the activity is
     * collected, new requests stop early.
     */
    private WeakReference<Context> contextRef;
    AdReportModel adReportModel;

    /**
     * Set true just before an SDK request and false when any listener answers. loadTimestamp
     * records elapsedRealtime of the most recent successful load.
     */
    boolean loading;
    long loadTimestamp;

    public CpcAdResponse getCpcModel() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15714, this, new Object[0], CpcAdResponse.class);
            if (r.intercepted && !r.hasError)
                return (CpcAdResponse) r.value;
        }
        return cpcModel;
    }

    public CpcAdResult getCpcVideoModel() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15715, this, new Object[0], CpcAdResult.class);
            if (r.intercepted && !r.hasError)
                return (CpcAdResult) r.value;
        }
        return cpcVideoModel;
    }

    /** The ad slot this ad is loaded for. */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Bound to the main looper when the class loads. Both listeners use it to put splash
     * deliveries at the front of the main queue.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public CpcFeedAd(String placementId, AdLoadCallback callback) {
        this.callback = callback;
        this.placementId = placementId;
        this.useRewardFlow = false;
    }

    /**
     * With useReward true, loadAd goes through requestRewardAd instead of the default feed
     * request.
     */
    public CpcFeedAd(String placementId, AdLoadCallback callback, boolean useReward) {
        this.callback = callback;
        this.placementId = placementId;
        this.useRewardFlow = useReward;
    }

    /**
     * No-op callback that loadAd installs when none was given. onBundleDelivered and the load
     * tasks call callback without a null check, so they rely on it being set.
     */
    static class EmptyAdCallback implements AdLoadCallback {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onAdLoaded(CpcFeedAd ad) {
            MethodTrampoline mt = sMethodTrampoline;
            if (mt != null) {
                TrampolineResult r = mt.invoke(1, 15763, this, new Object[]{ad}, void.class);
                if (r.intercepted && !r.hasError)
                    return;
            }
        }

        @Override
        public void onAdFailed(String msg) {
            MethodTrampoline mt = sMethodTrampoline;
            if (mt != null) {
                TrampolineResult r = mt.invoke(1, 15764, this, new Object[]{msg}, void.class);
                if (r.intercepted && !r.hasError)
                    return;
            }
        }
    }

    /**
     * Call this before anything else. It sets the callback and context that the request methods
     * need. Each call replaces the stored context and issues a new request.
     */
    public void loadAd(Activity context, Bundle bundle) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15717, this, new Object[]{context, bundle}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        if (callback == null) {
            callback = new EmptyAdCallback();
        }
        contextRef = new WeakReference<>(context);
        dispatchLoad(bundle);
    }

    private void dispatchLoad(Bundle bundle) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(2, 15718, this, new Object[]{bundle}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        if (!useRewardFlow) {
            requestFeedAd(bundle);
        } else {
            requestRewardAd(bundle);
        }
    }

    private void requestFeedAd(Bundle bundle) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(2, 15720, this, new Object[]{bundle}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        // Without a live activity or an SDK factory, the request returns quietly and no callback
        // fires for this attempt.
        Context context = getActivityContext();
        if (context == null) {
            return;
        }
        if (CpcAdManager.getInstance().getFactory() == null) {
            AppLog.d("cpc factory create failed");
            return;
        }
        // Set before the SDK call, because a listener that answers inside loadAd clears the flag.
        // Setting it afterwards would leave it stuck at true.
        loading = true;
        // A null bundle is replaced by an empty one, so the SDK always receives a Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        ICliUtils.AdContentListener contentListener = CpcContentListener.create(this);
        // A non-empty adSourceList takes precedence over placementId, and that path passes neither
        // the context nor the bundle.
        if (this.adSourceList != null && !this.adSourceList.isEmpty()) {
            this.cpcModel = CpcAdManager.getInstance().loadAdList(this.adSourceList, contentListener);
        } else {
            this.cpcModel = CpcAdManager.getInstance().loadAd(context, this.placementId, bundle, contentListener);
        }
    }

    private void requestRewardAd(Bundle bundle) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(2, 15721, this, new Object[]{bundle}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        Context context = getActivityContext();
        if (context == null) {
            return;
        }
        if (CpcAdManager.getInstance().getFactory() == null) {
            AppLog.d("cpc factory create failed");
            return;
        }
        loading = true;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The listener keeps a reference to this ad. It finds cpcVideoModel only once loadNativeAd
        // has returned and the assignment below has run.
        CpcLoadListener listener = new CpcLoadListener(this);
        this.cpcVideoModel = CpcAdManager.getInstance().loadNativeAd(context, this.placementId, bundle, listener, this.rewardListener);
    }

    public CpcFeedAd setRewardListener(AdRequestParam.ADRewardVideoListener listener) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15722, this, new Object[]{listener}, CpcFeedAd.class);
            if (r.intercepted && !r.hasError)
                return (CpcFeedAd) r.value;
        }
        this.rewardListener = listener;
        return this;
    }

    /**
     * Called by CpcContentListener, either inline or through BundleTask or BundleSplashTask.
     * iCliBundle must be non-null. No lastError with DataType 0 stamps loadTimestamp and calls
     * onAdLoaded. DataType 2 or a lastError reports a failure with an empty message.
     */
    void onBundleDelivered(ICliBundle iCliBundle) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(2, 15723, this, new Object[]{iCliBundle}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        loading = false;
        if (iCliBundle.lastError == null) {
            if (iCliBundle.DataType == 2) {
                callback.onAdFailed("");
            } else {
                loadTimestamp = SystemClock.elapsedRealtime();
                callback.onAdLoaded(this);
            }
        } else {
            callback.onAdFailed("");
        }
    }

    /**
     * Null when loadAd never ran or the activity has been garbage collected.
     */
    @Nullable
    private Context getActivityContext() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(2, 15724, this, new Object[0], Context.class);
            if (r.intercepted && !r.hasError)
                return (Context) r.value;
        }
        if (contextRef == null) {
            return null;
        }
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        return context;
    }

    /**
     * Sends report code 3 to adReportModel and, when reportEnabled is true, the SDK show report.
     * The shown flag is set last, so repeated calls return early.
     */
    public void reportShown(ViewGroup adWrap) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15726, this, new Object[]{adWrap}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        if (shown) {
            return;
        }

        if (adReportModel != null) {
            adReportModel.report(3);
        }

        if (reportEnabled) {
            if (cpcModel != null && cpcModel.adRequest != null) {
                cpcModel.adRequest.onShowedReport();
            }
        }
        shown = true;
    }

    public void reportClickNoView() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15727, this, new Object[0], void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        reportClick(null);
    }

    /**
     * Unlike reportShown this has no guard, so every call sends report code 5 again. The SDK click
     * report is sent only when reportEnabled is true.
     */
    public void reportClick(View v) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15728, this, new Object[]{v}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        if (adReportModel != null) {
            adReportModel.report(5);
        }
        if (reportEnabled) {
            if (cpcModel != null && cpcModel.adRequest != null) {
                cpcModel.adRequest.onClickedReport();
            }
        }
    }

    public void setAdReportModel(AdReportModel model) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15731, this, new Object[]{model}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        this.adReportModel = model;
    }

    @Override
    public AdTypeEnum getAdType() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15734, this, new Object[0], AdTypeEnum.class);
            if (r.intercepted && !r.hasError)
                return (AdTypeEnum) r.value;
        }
        return AdTypeEnum.CPC_SDK;
    }

    public void bindBanner(ADBanner banner) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15743, this, new Object[]{banner}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        bindView(banner, null);
    }

    /**
     * The feed result is tried first. It needs a delivered bundle and an ADBanner container, which
     * receives the request and the bundle. Otherwise the native object binds into any non-null
     * container with the listener. For example, a FrameLayout when only cpcModel is loaded falls
     * through to the log line.
     */
    public void bindView(ViewGroup container, IMultiAdObject.ADEventListener eventListener) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15744, this, new Object[]{container, eventListener}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        if (cpcModel != null && cpcModel.bundle != null && container instanceof ADBanner) {
            ADBanner banner = (ADBanner) container;
            banner.setAdRequest(cpcModel.adRequest);
            banner.UpdateView(cpcModel.bundle);
        } else if (cpcVideoModel != null && cpcVideoModel.multiAdObject != null && container != null) {
            cpcVideoModel.multiAdObject.bindView(container, eventListener);
        } else {
            AppLog.e("cpc response is null");
        }
    }

    /**
     * Plays only when the native object exists, the result is flagged rewardVideo and an activity
     * is given. Otherwise the call does nothing.
     */
    public void showRewardVideo(Activity activity) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15745, this, new Object[]{activity}, void.class);
            if (r.intercepted && !r.hasError)
                return;
        }
        if (cpcVideoModel != null && cpcVideoModel.multiAdObject != null && cpcVideoModel.rewardVideo && activity != null) {
            cpcVideoModel.multiAdObject.showRewardVideo(activity);
        }
    }

    /**
     * Prefers the native object's converted bundle, then the feed bundle, then a new empty Bundle.
     * The native branch returns tbundle as it is, after checking only that convert2ICliBundle is
     * non-null.
     */
    public Bundle getExtraBundle() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15747, this, new Object[0], Bundle.class);
            if (r.intercepted && !r.hasError)
                return (Bundle) r.value;
        }
        if (cpcVideoModel != null && cpcVideoModel.multiAdObject != null && cpcVideoModel.multiAdObject.convert2ICliBundle() != null) {
            return cpcVideoModel.multiAdObject.convert2ICliBundle().tbundle;
        }
        if (cpcModel != null && cpcModel.bundle != null && cpcModel.bundle.tbundle != null) {
            return cpcModel.bundle.tbundle;
        }
       return new Bundle();
    }

    /**
     * This and getAdToken return an empty string unless the trampoline supplies a value.
     */
    public String getAdSource() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15736, this, new Object[0], String.class);
            if (r.intercepted && !r.hasError)
                return (String) r.value;
        }
        return "";
    }

    public String getAdToken() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            TrampolineResult r = mt.invoke(1, 15739, this, new Object[0], String.class);
            if (r.intercepted && !r.hasError)
                return (String) r.value;
        }
        return "";
    }

    /**
     * All failures raised by the code here pass an empty message.
     */
    public interface AdLoadCallback {
        void onAdLoaded(CpcFeedAd fad);

        void onAdFailed(String msg);
    }

}
