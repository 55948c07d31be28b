/*
 * Keeps one ad cache manager per slot type and serves native feed ads from it. loadAd returns a
 * cached ad that is still valid for the activity; otherwise it asks the manager to load one and
 * returns null. loadAds and loadPreloadAds walk a list of holders and bind any ad they get, and
 * loadSlotAds asks for ads for each configured slot that has no reusable one. Most methods first
 * hand their call to the static sMethodTrampoline when one is set, and return its value instead of
 * running their own body when the result is handled and does not ask for the original. The nested
 * report model carries the slot and page fields used for reporting, and its report method reads
 * the static catchAdRate that the singleton's constructor loads from preferences.
 */
package com.norvarel.qukan.ad.feeds;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elvenor.advlib.core.AdRequestParam;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.ad.AdTypeEnum;
import com.norvarel.qukan.ad.FeedsAdManager;
import com.norvarel.qukan.ad.report.AdReportModel;
import com.norvarel.qukan.ad.report.AdReportService;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public class FeedsADGetter {
    /**
     * Hook checked at the top of most methods; while it is null, each method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile FeedsADGetter instance;
    private static final int[] slotTypes = {0, 1}; // 广告Slot类型
    /**
     * Static, yet written only by the constructor, so the value is read once when the singleton is
     * first built.
     */
    private static int catchAdRate; // 抓广告率，百分比率
    /**
     * Keyed by slot type. The constructor fills types 0 and 1, and lookups create a manager for
     * any other type on demand.
     */
    private SparseArray<FeedsAdManager> adCaches;
    /**
     * While true, loadSlotAdsForType returns before requesting any ad.
     */
    private volatile boolean paused;

    private FeedsADGetter() {
        // Falls back to 100 when no preference is stored, which makes the check in report always
        // pass.
        catchAdRate = (Integer) PreferenceUtil.getValue(App.get(), "key_config_catch_ad_rate", Integer.valueOf(100));
        adCaches = new SparseArray<>();
        for (int entry : slotTypes) {
            adCaches.put(entry, new FeedsAdManager());
        }
    }

    public static FeedsADGetter getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15769, null, new Object[0], FeedsADGetter.class);
            if (result.handled && !result.callOriginal) {
                return (FeedsADGetter) result.returnValue;
            }
        }

        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (FeedsADGetter.class) {
                if (instance == null) {
                    instance = new FeedsADGetter();
                }
            }
        }

        return instance;
    }

    /**
     * Shortest form: forwards with no extra ad parameters.
     */
    public NativeFeedAd loadAd(int adSlotType, Activity activity, String slotId, String coin, int position, FeedsADReportModel adReportModel, AdListener adListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15770, this, new Object[]{new Integer(adSlotType), activity, slotId, coin, new Integer(position), adReportModel, adListener}, NativeFeedAd.class);
            if (result.handled && !result.callOriginal) {
                return (NativeFeedAd) result.returnValue;
            }
        }

        return loadAd(adSlotType, activity, slotId, coin, position, adReportModel, adListener, null);
    }

    /**
     * Forwards as a single-SDK request with no reward-video listener.
     */
    public NativeFeedAd loadAd(int adSlotType, Activity activity, String slotId, String coin, int position, FeedsADReportModel adReportModel, AdListener adListener, Bundle adParam) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15771, this, new Object[]{new Integer(adSlotType), activity, slotId, coin, new Integer(position), adReportModel, adListener, adParam}, NativeFeedAd.class);
            if (result.handled && !result.callOriginal) {
                return (NativeFeedAd) result.returnValue;
            }
        }

        return loadAd(adSlotType, activity, slotId, coin, position, adReportModel, adListener, adParam, false, null);
    }

    /**
     * Full form that the shorter overloads reach. It gives an ad at once only from the cache; on a
     * miss it starts a load through the manager and returns null, so the caller gets nothing from
     * this call.
     */
    public NativeFeedAd loadAd(int adSlotType, Activity activity, String slotId, String coin, int position,
                               FeedsADReportModel adReportModel, AdListener adListener, Bundle adParam, boolean isMultiSdk, AdRequestParam.ADRewardVideoListener adRewardVideoListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15772, this, new Object[]{new Integer(adSlotType), activity, slotId, coin, new Integer(position), adReportModel, adListener, adParam, new Boolean(isMultiSdk), adRewardVideoListener}, NativeFeedAd.class);
            if (result.handled && !result.callOriginal) {
                return (NativeFeedAd) result.returnValue;
            }
        }

        if (adCaches == null) {
            return null;
        }
        // Any slot type without a manager gets one here, so an unknown type still works, but it
        // starts with an empty cache.
        FeedsAdManager adManager = adCaches.get(adSlotType);
        if (adManager == null) {
            adManager = new FeedsAdManager();
            adCaches.put(adSlotType, adManager);
        }
        NativeFeedAd feedAd = adManager.pollCachedAd(slotId, coin, isMultiSdk, adReportModel);
        // A cached ad is handed out only if isAdValid accepts it for this activity; a cached but
        // invalid ad falls through to a fresh load.
        if (feedAd != null && feedAd.isAdValid(activity)) {
            AppLog.debug(String.format("get ad success:slotid=%s,cid=%s,position=%s", slotId, coin, position));
            return feedAd;
        }

        AppLog.debug(String.format("get ad failed:slotid=%s,cid=%s,position=%s", slotId, coin, position));
        // The position is passed only to this load and to the log lines; the cache lookup above
        // ignores it.
        adManager.loadAd(activity, slotId, coin, position, adReportModel, adListener, adParam, isMultiSdk, adRewardVideoListener);
        return null;
    }

    /**
     * Fills ad placeholders in a list. Holders that already have an ad are left alone, so calling
     * this again only tries the ones still empty.
     */
    private void loadAdsForSlot(int adSlotType, Activity activity, List<? extends AdModelHolder> models) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15779, this, new Object[]{new Integer(adSlotType), activity, models}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        if (activity == null || models == null) {
            return;
        }

        AdModelHolder temp;
        for (int i = 0; i < models.size(); i++) {
            temp = models.get(i);
            // Skips null entries, entries that are not ad placeholders, and ones already bound to
            // an ad.
            if (temp == null || !temp.isADType() || temp.getAdModel() != null) {
                continue;
            }

            FeedsADReportModel model = new FeedsADReportModel("feeds");
            Bundle bundle = temp.getADParams();
            String slotId = bundle.getString("slotId");
            String cid = bundle.getString("cid");
            // The flag is stored as an int in the bundle; any non-zero value means multi-SDK.
            boolean isMultiSdk = bundle.getInt("isMultiSdk", 0) != 0;

            model.bindAdParams(temp);
            // The list index i is used as the ad position. On a cache miss this returns null, so
            // the holder stays unbound until a later pass.
            NativeFeedAd feedAd = loadAd(adSlotType, activity, slotId, cid, i, model, null, null, isMultiSdk, null);
            if (feedAd != null) {
                temp.bindAdModel(feedAd);
            }
        }
    }

    public void loadAds(Activity activity, List<? extends AdModelHolder> models) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15780, this, new Object[]{activity, models}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        // Slot type 0 is the cache used for ordinary feed lists.
        loadAdsForSlot(0, activity, models);
    }

    public void loadPreloadAds(Activity activity, List<? extends AdModelHolder> models) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15781, this, new Object[]{activity, models}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        // Slot type 1 keeps preload ads in a cache apart from the slot type 0 one.
        loadAdsForSlot(1, activity, models);
    }

    /**
     * Entry point that takes no ad parameters or reward-video listener; it forwards with nulls.
     */
    public void loadSlotAds(Activity activity, AdFeedConfig config) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15782, this, new Object[]{activity, config}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        loadSlotAds(activity, config, null);
    }

    public void loadSlotAds(Activity activity, AdFeedConfig config, Bundle adParam) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15783, this, new Object[]{activity, config, adParam}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        loadSlotAds(activity, config, adParam, null);
    }

    public void loadSlotAds(Activity activity, AdFeedConfig config, Bundle adParam, AdRequestParam.ADRewardVideoListener adRewardVideoListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15784, this, new Object[]{activity, config, adParam, adRewardVideoListener}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        // Always uses slot type 0, the same cache that loadAds reads.
        loadSlotAdsForType(0, activity, config, adParam, adRewardVideoListener);
    }

    private void loadSlotAdsForType(int adSlotType, Activity activity, AdFeedConfig config, Bundle adParam, AdRequestParam.ADRewardVideoListener adRewardVideoListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15790, this, new Object[]{new Integer(adSlotType), activity, config, adParam, adRewardVideoListener}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        // A config without slot ids requests nothing.
        if (activity == null || config == null || config.getSlotIds() == null) {
            return;
        }

        if (paused) {
            return;
        }

        String[] slots = config.getSlotIds();
        String cid = config.getCid();

        if (adCaches == null) {
            return;
        }
        FeedsAdManager adManager = adCaches.get(adSlotType);
        if (adManager == null) {
            adManager = new FeedsAdManager();
            adCaches.put(adSlotType, adManager);
        }
        // Already false here, since the check above returned otherwise.
        paused = false;

        // Example: slots {"a", "", "b"} with CPC slots {"b"}: "" is skipped, "a" is requested as
        // single-SDK and "b" as multi-SDK, unless the manager already holds a reusable ad for that
        // slot and cid.
        for (String slot : slots) {
            if (TextUtils.isEmpty(slot)) {
                continue;
            }

            if (adManager.hasReusableAd(slot, cid)) {
                continue;
            }

            // A slot counts as multi-SDK only when it also appears in the config's CPC slot list.
            boolean isMultiSdk = containsSlot(slot, config.getCpcAdSlotIds());
            FeedsADReportModel adReportModel = new FeedsADReportModel("feeds");
            adReportModel.cid = cid;
            adReportModel.slotId = slot;
            // Each slot gets its own report model with the config's cid, so reports can tell the
            // requests apart.
            adManager.requestAd(activity, slot, cid, adReportModel, adParam, isMultiSdk, adRewardVideoListener);
        }
    }

    /**
     * Exact, case-sensitive membership test; a null id or null array gives false.
     */
    private boolean containsSlot(String slotId, String[] slots) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15791, this, new Object[]{slotId, slots}, Boolean.TYPE);
            if (result.handled && !result.callOriginal) {
                return (Boolean) result.returnValue;
            }
        }

        if (slotId == null || slots == null) {
            return false;
        }

        for (String slot : slots) {
            // Calling equals on slotId means null entries in the array are simply not matched.
            if (slotId.equals(slot)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Callback passed through loadAd to the manager; the list-filling path passes null.
     */
    public interface AdListener {
        void onAdLoaded(NativeFeedAd feedAd);

        void onAdFailed(String errorReason);
    }

    /**
     * Report fields for one feed ad request. sourceAd is the served ad that report may forward for
     * a callback-style report.
     */
    public static class FeedsADReportModel extends AdReportModel {
        public static MethodTrampoline sMethodTrampoline;
        FeedAd sourceAd;
        /** 1 while an ad is asked for, 2 when asking failed. */
        int status;

        public FeedsADReportModel(String adType) {
            super(adType);
        }

        /**
         * Copies cid, op, page, index and slotId from the holder's ad bundle, so the report
         * matches the placeholder it came from.
         */
        public void bindAdParams(AdModelHolder adParams) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 15792, this, new Object[]{adParams}, Void.TYPE);
                if (result.handled && !result.callOriginal) {
                    return;
                }
            }

            if (adParams == null) {
                return;
            }

            Bundle params = adParams.getADParams();
            this.cid = params.getString("cid");
            this.op = params.getInt("op");
            this.page = params.getInt("page");
            this.index = params.getInt("index");
            this.slotId = params.getString("slotId");
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSource(FeedAd source) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 15793, this, new Object[]{source}, Void.TYPE);
                if (result.handled && !result.callOriginal) {
                    return;
                }
            }

            this.sourceAd = source;
        }

        @Override
        public void report(int action) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 15794, this, new Object[]{action}, Void.TYPE);
                if (result.handled && !result.callOriginal) {
                    return;
                }
            }

            // Math.random() * 100 is in [0, 100), so a rate of 30 passes about 30% of the time and
            // a rate of 100 always passes.
            boolean shouldCatchAd = (catchAdRate >= Math.random() * 100.0);
            // The callback report, which also gets the source ad, is used only for BaiDu ads on
            // actions 3 or 5 when the rate check passes; every other case goes through the plain
            // report with the action.
            if (shouldCatchAd && sourceAd != null && sourceAd.getAdType() == AdTypeEnum.BaiDu && (action == 3 || action == 5)) {
                ServiceManager.getService(AdReportService.class).reportWithCallback(this, sourceAd);
            } else {
                ServiceManager.getService(AdReportService.class).report(action, this);
            }
        }

        /**
         * Returns a new model for another slot and leaves this one unchanged. Example: copying a
         * model with cid "c", page 2 to slot "s2" gives slotId "s2", cid "c", page 2, while status
         * and sourceAd start unset.
         */
        public FeedsADReportModel withSlotId(String newSlot) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 15795, this, new Object[]{newSlot}, FeedsADReportModel.class);
                if (result.handled && !result.callOriginal) {
                    return (FeedsADReportModel) result.returnValue;
                }
            }

            FeedsADReportModel model = new FeedsADReportModel(this.adType);
            model.slotId = newSlot;
            model.cid = this.cid;
            model.op = this.op;
            model.page = this.page;
            model.index = this.index;
            model.isPreload = this.isPreload;
            return model;
        }
    }
}
