/*
 * Subscription body for the Observable returned by InciteVideoImp.loadAd. Each subscribe builds a
 * fresh CpcFeedAd for the keyword. It wires load results into the emitter through
 * AdLoadEmitterCallback and playback events into the listener through RewardVideoListenerAdapter.
 * It then starts the load with the activity and extras.
 */
package com.norvarel.qukan.ad.incite;

import android.app.Activity;
import android.os.Bundle;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// Loads the reward video ad when subscribed to.
public final class AdSourceSubscriber implements ObservableOnSubscribe {
    public static MethodTrampoline sMethodTrampoline;

    private final InciteVideoImp imp;
    private final String keyword;
    private final InciteVideoImp.InciteVideoListener2 listener;
    private final Activity activity;
    /**
     * The bundle as passed from loadAd, which has already set an adType in it.
     */
    private final Bundle extras;

    private AdSourceSubscriber(InciteVideoImp imp, String keyword, InciteVideoImp.InciteVideoListener2 listener, Activity activity, Bundle extras) {
        this.imp = imp;
        this.keyword = keyword;
        this.listener = listener;
        this.activity = activity;
        this.extras = extras;
    }

    public static ObservableOnSubscribe create(InciteVideoImp imp, String keyword, InciteVideoImp.InciteVideoListener2 listener, Activity activity, Bundle extras) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15916, null, new Object[]{imp, keyword, listener, activity, extras}, ObservableOnSubscribe.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return (ObservableOnSubscribe) trampolineResult.result;
        }

        return new AdSourceSubscriber(imp, keyword, listener, activity, extras);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15915, this, new Object[]{emitter}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) return;
        }

        // Both callbacks are attached before loadAd starts the request. Each subscription builds
        // and loads its own CpcFeedAd, so subscribing twice requests two ads.
        CpcFeedAd ad = new CpcFeedAd(this.keyword, new AdLoadEmitterCallback(this.imp, emitter), true);
        ad.setRewardListener(new RewardVideoListenerAdapter(this.imp, this.listener));
        ad.loadAd(this.activity, this.extras);
    }
}
