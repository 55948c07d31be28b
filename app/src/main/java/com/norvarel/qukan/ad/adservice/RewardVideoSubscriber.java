/*
 * Defers a reward-video request until subscription. It captures the request arguments in create
 * and, each time the Observable built from it is subscribed, passes them with that subscription's
 * emitter to AdServiceImp.dealRewardVideo, which then emits the outcome. Every new subscription
 * therefore makes a new call. Instances come only from create, because the constructor is private.
 */
package com.norvarel.qukan.ad.adservice;

import android.app.Activity;
import android.os.Bundle;

import com.elvenor.advlib.core.AdRequestParam;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RewardVideoSubscriber implements ObservableOnSubscribe {
    /**
     * When non-null and it intercepts a call without asking for the original, its return value
     * stands in for create's result, or subscribe ends before dealRewardVideo is reached.
     */
    public static MethodTrampoline sMethodTrampoline;
    private final AdServiceImp adService;
    private final String placementId;
    private final String slotId;
    private final boolean rewardEnabled;
    private final AdRequestParam.ADRewardVideoListener rewardListener;
    /**
     * Held as long as this object lives, so the Activity stays reachable for as long as the
     * Observable built from it does.
     */
    private final Activity activity;
    private final Bundle extras;

    private RewardVideoSubscriber(AdServiceImp adService, String placementId, String slotId, boolean rewardEnabled,
                                  AdRequestParam.ADRewardVideoListener rewardListener, Activity activity, Bundle extras) {
        this.adService = adService;
        this.placementId = placementId;
        this.slotId = slotId;
        this.rewardEnabled = rewardEnabled;
        this.rewardListener = rewardListener;
        this.activity = activity;
        this.extras = extras;
    }

    public static ObservableOnSubscribe create(AdServiceImp adService, String placementId, String slotId, boolean rewardEnabled,
                           AdRequestParam.ADRewardVideoListener rewardListener, Activity activity, Bundle extras) {
        if (sMethodTrampoline != null) {
            // The boolean is boxed because the argument array holds only objects.
            TrampolineResult result = sMethodTrampoline.invoke(9, 15638, null, new Object[]{adService, placementId, slotId, new Boolean(rewardEnabled), rewardListener, activity, extras}, ObservableOnSubscribe.class);
            if (result.intercepted && !result.callOriginal) {
                return (ObservableOnSubscribe) result.returnValue;
            }
        }
        return new RewardVideoSubscriber(adService, placementId, slotId, rewardEnabled, rewardListener, activity, extras);
    }

    @Override
    public void subscribe(ObservableEmitter e) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15637, this, new Object[]{e}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        adService.dealRewardVideo(placementId, slotId, rewardEnabled, rewardListener, activity, extras, e);
    }
}
