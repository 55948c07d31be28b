/*
 * Coordinates feed ad loads per slot id and channel id, matching loaded NativeFeedAd objects with
 * listeners waiting for them. fetchAd queues the caller's listener and, when one was already
 * waiting for the same slot and channel, starts no new load; preload report models skip this step.
 * FeedsAdLoadCallback hands each loaded ad to the oldest waiting listener or parks it in
 * pendingAds for pollCachedAd. On failure it notifies that listener, counts the failure and
 * retries until two failures in a row or a parked ad exist. Listener maps are split by preload
 * flag and locked per map; pollCachedAd and putCachedAd lock the instance.
 */
package com.norvarel.qukan.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.elvenor.advlib.core.AdRequestParam;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.qukan.ad.cpc.CpcExtInfo;
import com.norvarel.qukan.ad.feeds.FeedsADGetter;
import com.norvarel.qukan.ad.feeds.NativeFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedsAdManager {

    /**
     * Every method here first calls this hook with its own id; a result that is handled and not
     * passThrough replaces the method's own work.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Loaded ads that had no waiting listener, keyed by slot id then channel id, oldest first;
     * filled by putCachedAd and drained by pollCachedAd.
     */
    private HashMap<String, HashMap<String, List<NativeFeedAd>>> pendingAds;
    /**
     * Listeners waiting for non-preload loads, keyed by slot id then channel id; entries can be
     * null when a request was made without a listener.
     */
    private final HashMap<String, HashMap<String, List<FeedsADGetter.AdListener>>> normalAdCache = new HashMap<>();
    private final HashMap<String, HashMap<String, List<FeedsADGetter.AdListener>>> preloadAdCache = new HashMap<>();
    /**
     * Gives each load that really starts its position, incremented atomically, so the first load
     * gets 1.
     */
    private final AtomicInteger positionCounter = new AtomicInteger();
    /**
     * Consecutive failure counts per slot and channel, raised in onAdFailed and cleared in
     * onAdLoaded; hasReusableAd stops retries once a count reaches 2.
     */
    private HashMap<String, HashMap<String, Integer>> requestCounts;
    /**
     * Slot ids that requestAd refuses; loadAd does not consult this list.
     */
    private List<String> blockedSlots;

    public FeedsAdManager() {
        initCaches();
    }

    /**
     * If the trampoline handles this call from the constructor, these fields stay null, which is
     * why readers of them check for null and putCachedAd and increaseRequestCount create them
     * lazily.
     */
    private void initCaches() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15446, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) return;
        }
        pendingAds = new HashMap<>();
        requestCounts = new HashMap<>();
        blockedSlots = new ArrayList<>();
    }

    /**
     * Returns the oldest parked ad only when it is non-null and its preload mode equals preload;
     * it is then removed and given reportModel. Otherwise null is returned and nothing is removed,
     * so a mismatched first entry hides those behind it: with [ad(preload=true), ad(false)], a
     * call with preload=false returns null.
     */
    public synchronized NativeFeedAd pollCachedAd(String adUnitId, String cid, boolean preload, FeedsADGetter.FeedsADReportModel reportModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(33, 15448, this, new Object[]{adUnitId, cid, new Boolean(preload), reportModel}, NativeFeedAd.class);
            if (result.handled && !result.passThrough) return (NativeFeedAd) result.value;
        }

        if (pendingAds == null) {
            return null;
        }

        HashMap<String, List<NativeFeedAd>> nativeFeedAds = pendingAds.get(adUnitId);
        if (nativeFeedAds == null) {
            return null;
        }

        List<NativeFeedAd> cachedAds = nativeFeedAds.get(cid);
        boolean b = (cachedAds == null || cachedAds.isEmpty());
        if (!b) {
            b = cachedAds.get(0) == null || cachedAds.get(0).isPreloadMode() != preload;
        }
        NativeFeedAd ad = null;
        if (!b) {
            ad = cachedAds.get(0);
        }

        if (ad != null && ad.isPreloadMode() == preload) {
            cachedAds.remove(ad);
            ad.updatePageReport(reportModel);
        }
        return ad;

    }

    /**
     * The index only decides whether the request counts as a first page; the caller's listener is
     * queued in fetchAd.
     */
    public void loadAd(Activity activity, String adUnitId, String cid, int index, FeedsADGetter.FeedsADReportModel reportModel, FeedsADGetter.AdListener adListener, Bundle extras,
                       boolean preload, AdRequestParam.ADRewardVideoListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15451, this, new Object[]{activity, adUnitId, cid, new Integer(index), reportModel, adListener, extras, new Boolean(preload), listener}, void.class);
            if (result.handled && !result.passThrough) return;
        }

        fetchAd(activity, adUnitId, new ADExtraParamsModel(cid, ADExtraParamsModel.isFirstPage(index)), reportModel, adListener, extras, preload, listener);
    }

    /**
     * Desc: 请求广告
     *
     * @param activity    Activity
     * @param adUnitId    String
     * @param cid         String
     * @param reportModel FeedsADReportModel
     * @param extras      Bundle
     * @param preload     boolean
     * @param listener    ADRewardVideoListener
     */
    public void requestAd(Activity activity, String adUnitId, String cid, FeedsADGetter.FeedsADReportModel reportModel, Bundle extras, boolean preload, AdRequestParam.ADRewardVideoListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15454, this, new Object[]{activity, adUnitId, cid, reportModel, extras, new Boolean(preload), listener}, void.class);
            if (result.handled && !result.passThrough) return;
        }

        // Blocked slots are dropped silently; there is no listener to notify.
        if (!isSlotAllowed(adUnitId)) {
            return;
        }
        // No listener is passed, so when the load succeeds with nobody waiting the ad is parked in
        // pendingAds for a later pollCachedAd.
        fetchAd(activity, adUnitId, new ADExtraParamsModel(cid, false), reportModel, null, extras, preload, listener);
    }

    private boolean isSlotAllowed(String slotId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15455, this, new Object[]{slotId}, boolean.class);
            if (result.handled && !result.passThrough) return (Boolean) result.value;
        }

        if (blockedSlots != null && !blockedSlots.isEmpty()) {
            return !blockedSlots.contains(slotId);
        }
        return true;
    }

    public HashMap<String, HashMap<String, List<FeedsADGetter.AdListener>>> getAdCache(boolean _preload) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15456, this, new Object[]{new Boolean(_preload)}, HashMap.class);
            if (result.handled && !result.passThrough) return (HashMap<String, HashMap<String, List<FeedsADGetter.AdListener>>>) result.value;
        }

        // Returns the live map rather than a copy; cacheAd and takeFirstCachedAd lock on it while
        // using it.
        return _preload ? preloadAdCache : normalAdCache;
    }

    private void fetchAd(Activity activity,
                         String adUnitId,
                         ADExtraParamsModel extra,
                         FeedsADGetter.FeedsADReportModel reportModel,
                         FeedsADGetter.AdListener callback,
                         Bundle extras,
                         boolean preload,
                         AdRequestParam.ADRewardVideoListener rewardVideoListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15457, this, new Object[]{activity, adUnitId, extra, reportModel, callback, extras, new Boolean(preload), rewardVideoListener}, void.class);
            if (result.handled && !result.passThrough) return;
        }

        String channel = extra.getChannel();
        // With a preload report model no listener is queued and every call starts a new load.
        if (!reportModel.isPreload) {
            int cachedAdCount = cacheAd(adUnitId, channel, preload, callback);
            // A non-zero count means a listener was already queued, so a load for this slot and
            // channel is treated as in flight and this call starts none.
            if (cachedAdCount > 0) {
                return;
            }
        }
        int position = reportModel.position = positionCounter.incrementAndGet();
        AppLog.log(String.format("ad request:slotid=%s,cid=%s", adUnitId, channel));

        // Initial source depends on whether CpcExtInfo allows this slot; onAdSource overwrites it
        // when the loader reports one.
        reportModel.source = CpcExtInfo.getInstance().isAllowed(adUnitId) ? "cpc" : "hz";
        reportModel.report(1);

        // A fresh callback per load carries the slot, channel and preload flag, so the result
        // reaches the matching listener queue.
        NativeFeedAd nativeFeedAd = new NativeFeedAd(adUnitId, position, new FeedsAdLoadCallback(activity, adUnitId, channel, reportModel, extras, preload, rewardVideoListener), preload);
        nativeFeedAd.setPageReport(reportModel).setRewardVideoListener(rewardVideoListener).load(activity, extra, extras);
    }

    /**
     * Returns the queue size before this call and appends callback only when no non-null listener
     * is queued. Example: empty queue with listener A adds A and returns 0, so the load proceeds;
     * B arriving next sees [A], is not added, and gets 1. A null callback on an empty queue adds
     * null and returns 0; a later A then sees [null], is added, and gets 1.
     */
    private int cacheAd(String adUnitId, String cid, boolean preLoad, FeedsADGetter.AdListener callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15458, this, new Object[]{adUnitId, cid, new Boolean(preLoad), callback}, int.class);
            if (result.handled && !result.passThrough) return (Integer) result.value;
        }

        HashMap<String, HashMap<String, List<FeedsADGetter.AdListener>>> AdCache = getAdCache(preLoad);
        synchronized (AdCache) {
            HashMap<String, List<FeedsADGetter.AdListener>> cachedAdsMap = AdCache.get(adUnitId);
            if (cachedAdsMap == null) {
                cachedAdsMap = new HashMap<>();
                AdCache.put(adUnitId, cachedAdsMap);
            }
            List<FeedsADGetter.AdListener> adListeners = cachedAdsMap.get(cid);
            if (adListeners == null) {
                adListeners = new ArrayList<>();
                cachedAdsMap.put(cid, adListeners);
            }
            final int size = adListeners.size();
            boolean add = false;
            for (FeedsADGetter.AdListener listener : adListeners) {
                if (listener == null) continue;
                add = true;
            }
            if (!add) {
                adListeners.add(callback);
            }
            return size;
        }
    }

    /**
     * Removes and returns the first non-null waiting listener, discarding nulls ahead of it, or
     * returns null when none remain; missing maps are created on the way. Example: [null, A, B]
     * becomes [B] and A is returned.
     */
    private FeedsADGetter.AdListener takeFirstCachedAd(String adUnitId, String cid, boolean preLoad) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15460, this, new Object[]{adUnitId, cid, new Boolean(preLoad)}, FeedsADGetter.AdListener.class);
            if (result.handled && !result.passThrough) return (FeedsADGetter.AdListener) result.value;
        }

        HashMap<String, HashMap<String, List<FeedsADGetter.AdListener>>> callbacks = getAdCache(preLoad);
        synchronized (callbacks) {
            FeedsADGetter.AdListener callback = null;
            try {
                HashMap<String, List<FeedsADGetter.AdListener>> adsWithANewRequestId = callbacks.get(adUnitId);
                if (adsWithANewRequestId == null) {
                    adsWithANewRequestId = new HashMap<>();
                    callbacks.put(adUnitId, adsWithANewRequestId);
                }
                List<FeedsADGetter.AdListener> ads = adsWithANewRequestId.get(cid);
                if (ads == null) {
                    ads = new ArrayList<>();
                    adsWithANewRequestId.put(cid, ads);
                }
                while (!ads.isEmpty()) {
                    callback = ads.get(0);
                    if (callback == null) {
                        ads.remove(null);
                    } else {
                        break;
                    }
                }
                // If every entry was null the loop has emptied the list and left callback null, so
                // this removal changes nothing.
                ads.remove(callback);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            return callback;
        }
    }

    /**
     * Stores the previous count plus one, starting from 0 when absent, so the first failure
     * records 1.
     */
    private void increaseRequestCount(String adUnitId, String cid) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15461, this, new Object[]{adUnitId, cid}, void.class);
            if (result.handled && !result.passThrough) return;
        }

        if (requestCounts == null) {
            requestCounts = new HashMap<>();
        }
        HashMap<String, Integer> adsWithANewRequestId = requestCounts.get(adUnitId);
        if (adsWithANewRequestId == null) {
            adsWithANewRequestId = new HashMap<>();
            requestCounts.put(adUnitId, adsWithANewRequestId);
        }
        Integer requestCount = adsWithANewRequestId.get(cid);
        if (requestCount == null) requestCount = 0;
        adsWithANewRequestId.remove(cid);
        adsWithANewRequestId.put(cid, requestCount + 1);
    }

    /**
     * Cleared after a successful load so a later failure again gets a retry.
     */
    private void resetRequestCount(String adUnitId, String cid) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15462, this, new Object[]{adUnitId, cid}, void.class);
            if (result.handled && !result.passThrough) return;
        }

        if (requestCounts == null) {
            return;
        }
        HashMap<String, Integer> adsWithANewRequestId = requestCounts.get(adUnitId);
        if (adsWithANewRequestId == null) return;
        adsWithANewRequestId.remove(cid);
    }

    /**
     * True when an ad is parked for the slot and channel or at least two failures have been
     * counted since the last success. Example: first failure gives count 1 with nothing parked, so
     * false and onAdFailed retries; a second failure gives 2, so true and no new load starts.
     */
    public boolean hasReusableAd(String slotId, String channelId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15463, this, new Object[]{slotId, channelId}, boolean.class);
            if (result.handled && !result.passThrough) return (Boolean) result.value;
        }

        int cachedAdCount = getCachedAdCount(slotId, channelId);
        if (cachedAdCount >= 1) {
            return true;
        }
        int requestCount = getRequestCount(slotId, channelId);
        if (requestCount >= 2) {
            return true;
        }
        return false;
    }

    private int getRequestCount(String slotId, String cid) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15464, this, new Object[]{slotId, cid}, int.class);
            if (result.handled && !result.passThrough) return (Integer) result.value;
        }

        if (requestCounts == null) {
            return 0;
        }
        HashMap<String, Integer> adsWithANewRequestId = requestCounts.get(slotId);
        if (adsWithANewRequestId == null) return 0;
        Integer requestCount = adsWithANewRequestId.get(cid);
        if (requestCount == null) requestCount = 0;
        return requestCount;
    }

    /**
     * Counts every parked entry, whatever its preload mode, so pollCachedAd can still return null
     * when this is non-zero.
     */
    private int getCachedAdCount(String slotId, String cid) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15465, this, new Object[]{slotId, cid}, int.class);
            if (result.handled && !result.passThrough) return (Integer) result.value;
        }

        if (pendingAds == null) {
            return 0;
        }

        HashMap<String, List<NativeFeedAd>> map = pendingAds.get(slotId);
        if (map == null) {
            return 0;
        }
        List<NativeFeedAd> nativeFeedAds = map.get(cid);
        if (nativeFeedAds == null) {
            return 0;
        }

        return nativeFeedAds.size();
    }

    /**
     * Prunes the list before appending: null entries, and entries failing isAdValid when App.get()
     * returns a context. Walking from the end keeps the indexes of unvisited entries valid while
     * removing. The new ad goes last, so pollCachedAd serves the oldest first.
     */
    private synchronized void putCachedAd(String slotId, String cid, NativeFeedAd pendingAd) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(34, 15466, this, new Object[]{slotId, cid, pendingAd}, void.class);
            if (result.handled && !result.passThrough) return;
        }

        if (pendingAds == null) {
            pendingAds = new HashMap<>();
        }
        HashMap<String, List<NativeFeedAd>> map = pendingAds.get(slotId);
        if (map == null) {
            map = new HashMap<>();
            pendingAds.put(slotId, map);
        }
        List<NativeFeedAd> nativeFeedAds = map.get(cid);
        if (nativeFeedAds == null) {
            nativeFeedAds = new ArrayList<>();
            map.put(cid, nativeFeedAds);
        }

        Application context = App.get();
        for (int i = nativeFeedAds.size() - 1; i >= 0; i--) {
            NativeFeedAd naAd = nativeFeedAds.get(i);
            if (naAd == null) {
                nativeFeedAds.remove(i);
                continue;
            } else {
                if (context != null && !naAd.isAdValid(context)) nativeFeedAds.remove(i);
            }
        }
        nativeFeedAds.add(pendingAd);
        AppLog.log(String.format("ad request cache:[{cid=%s},{slot_id=%s}", cid, slotId));
    }

    /**
     * Desc: 封装了广告请求回调事件和数据缓存处理
     */
    private class FeedsAdLoadCallback implements NativeFeedAd.AdLoadCallback {

        public static MethodTrampoline sMethodTrampoline;
        /**
         * Held weakly so a pending load does not keep the Activity alive; once it is collected,
         * onAdFailed makes no retry.
         */
        WeakReference<Activity> activityRef;
        String slotId;
        String categoryId;
        FeedsADGetter.FeedsADReportModel reportModel;
        Bundle extras;
        boolean preload;
        AdRequestParam.ADRewardVideoListener rewardListener;
        /**
         * Last listener taken from the queue; onAdFailed passes it back into fetchAd so the retry
         * can report to the same listener.
         */
        FeedsADGetter.AdListener currentAd;

        FeedsAdLoadCallback(Activity activity, String adUnitId, String cid, FeedsADGetter.FeedsADReportModel reportModel, Bundle extras, boolean preload,
                            AdRequestParam.ADRewardVideoListener rewardListener) {
            this.activityRef = new WeakReference<>(activity);
            this.slotId = adUnitId;
            this.categoryId = cid;
            this.reportModel = reportModel;
            this.extras = extras;
            this.preload = preload;
            this.rewardListener = rewardListener;
        }

        /**
         * Gives the ad to the oldest waiting listener for this slot, channel and preload flag, or
         * parks it in pendingAds when none waits, then clears the failure count.
         */
        @Override
        public void onAdLoaded(NativeFeedAd ad) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 15467, this, new Object[]{ad}, void.class);
                if (result.handled && !result.passThrough) return;
            }

            reportModel.setSource(ad);

            ad.setPageReport(reportModel);

            currentAd = takeFirstCachedAd(slotId, categoryId, preload);

            if (currentAd != null) {
                currentAd.onAdLoaded(ad);
            } else {
                putCachedAd(slotId, categoryId, ad);
            }

            resetRequestCount(slotId, categoryId);

            Activity activity = getActivity();
            if (activity == null) return;
        }

        @Nullable
        private Activity getActivity() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(2, 15468, this, new Object[0], Activity.class);
                if (result.handled && !result.passThrough) return (Activity) result.value;
            }

            return activityRef != null ? activityRef.get() : null;
        }

        @Override
        public void onAdSource(String source) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 15470, this, new Object[]{source}, void.class);
                if (result.handled && !result.passThrough) return;
            }

            reportModel.source = source;
        }

        /**
         * Reports the failure, sends an empty message to the oldest waiting listener and counts
         * the failure. Unless hasReusableAd says to stop, it retries with that listener passed
         * back in; since it was already dequeued, the retry's cacheAd can requeue it. That
         * listener may therefore see onAdFailed and later onAdLoaded.
         */
        @Override
        public void onAdFailed(String message) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 15471, this, new Object[]{message}, void.class);
                if (result.handled && !result.passThrough) return;
            }

            reportModel.failedReason = message;
            reportModel.report(2);

            currentAd = takeFirstCachedAd(slotId, categoryId, preload);
            if (currentAd != null) {
                currentAd.onAdFailed("");
            }

            increaseRequestCount(slotId, categoryId);
            boolean b = hasReusableAd(slotId, categoryId);

            if (b) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null) return;
            // The retry always builds its ADExtraParamsModel with first page false, even when the
            // original load was a first-page request.
            fetchAd(activity, slotId, new ADExtraParamsModel(categoryId, false), reportModel.withSlotId(slotId), currentAd, extras, preload, rewardListener);
        }

    }
}
