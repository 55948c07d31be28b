/*
 * Success handler for the Observable that InciteVideoImp.show subscribes to. It checks that the
 * loaded CpcFeedAd has a video model with a multiAdObject and that an Activity was given. It then
 * calls onLoaded before starting playback with showRewardVideo. Playback events arrive later
 * through RewardVideoListenerAdapter.
 */
package com.norvarel.qukan.ad.incite;

import android.app.Activity;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

// Shows the reward video once it has loaded, otherwise reports the failure.
public final class AdLoadedConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final Activity activity;
    private final InciteVideoImp.InciteVideoListener2 listener;

    private AdLoadedConsumer(Activity activity, InciteVideoImp.InciteVideoListener2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static Consumer create(Activity activity, InciteVideoImp.InciteVideoListener2 listener) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15912, null, new Object[]{activity, listener}, Consumer.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return (Consumer) trampolineResult.result;
        }

        return new AdLoadedConsumer(activity, listener);
    }

    @Override
    public void accept(Object value) throws Exception {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15911, this, new Object[]{value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }

        // Values come from AdLoadEmitterCallback.onNext, so each one is the loaded CpcFeedAd. The
        // order of the checks matters: a null video model ends the test before multiAdObject is
        // read.
        CpcFeedAd ad = (CpcFeedAd) value;
        if (ad.getCpcVideoModel() == null || ad.getCpcVideoModel().multiAdObject == null || this.activity == null) {
            if (this.listener != null) {
                this.listener.onFailed(null);
            }
        } else {
            if (this.listener != null) {
                this.listener.onLoaded();
            }

            // Runs even with a null listener; only the notification is skipped.
            ad.showRewardVideo(this.activity);
        }

    }
}
