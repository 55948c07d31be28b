/*
 * Registered as the singleton InciteVideoService. loadAd fills in a default adType and returns a
 * cold Observable whose subscription loads one ad. show subscribes to it at once, handing the
 * loaded ad to AdLoadedConsumer and any error to AdErrorConsumer.
 */
package com.norvarel.qukan.ad.incite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.Observable;

@QkServiceDeclare(api = InciteVideoService.class, singleton = true)
public class InciteVideoImp implements InciteVideoService {
    public static MethodTrampoline sMethodTrampoline;

    public InciteVideoImp() {
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void show(Activity activity, String en, Bundle extras, InciteVideoListener2 listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15909, this, new Object[]{activity, en, extras, listener}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        // The Disposable from subscribe is dropped, hence the CheckResult suppression. The load
        // cannot be cancelled from here.
        this.loadAd(activity, en, extras, listener).subscribe(AdLoadedConsumer.create(activity, listener), AdErrorConsumer.create(listener));
    }

    @Override
    public Observable<CpcFeedAd> loadAd(Activity activity, String en, Bundle extras, InciteVideoListener2 listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15910, this, new Object[]{activity, en, extras, listener}, Observable.class);
            if (trampRes.handled && !trampRes.callOriginal) {
                return (Observable) trampRes.result;
            }
        }

        // When extras is given, the default is written into the caller's own Bundle; only a null
        // extras gets a fresh one.
        Bundle bundle = extras == null ? new Bundle() : extras;
        int adType = bundle.getInt("adType", -1);
        // Example: a missing adType key reads as -1 and is set to 4. An existing value of 0 or
        // above is kept, while any negative value is replaced.
        if (adType < 0) {
            bundle.putInt("adType", 4);
        }

        // Nothing loads until something subscribes.
        return Observable.create(AdSourceSubscriber.create(this, en, listener, activity, bundle));
    }


    public interface InciteVideoListener2 {
        void onFailed(Bundle bundle);

        void onLoaded();

        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);
    }
}
