/*
 * Implements the ad library's reward video listener for a CpcFeedAd built in AdSourceSubscriber.
 * It forwards each of its seven events one to one to the matching InciteVideoListener2 method with
 * the same Bundle. Each method first gives the static trampoline a chance to take the call, and
 * forwards only when a listener was given. onFailed and onLoaded are not covered here; they come
 * from AdErrorConsumer and AdLoadedConsumer.
 */
package com.norvarel.qukan.ad.incite;

import android.os.Bundle;

import com.elvenor.advlib.core.AdRequestParam;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

// Passes reward video events on to the listener.
public class RewardVideoListenerAdapter implements AdRequestParam.ADRewardVideoListener {
    public static MethodTrampoline sMethodTrampoline;
    final InciteVideoImp imp;
    final InciteVideoImp.InciteVideoListener2 listener;

    RewardVideoListenerAdapter(InciteVideoImp imp, InciteVideoImp.InciteVideoListener2 listener) {
        this.imp = imp;
        this.listener = listener;
    }

    @Override
    public void onAdShow(Bundle bundle) {

        // A handled call without callOriginal returns before the listener sees the event. The id
        // passed differs for each event method.
        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15919, this, new Object[]{bundle}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        // A null listener silently drops the event, which holds for every method below.
        if (this.listener != null) {
            this.listener.onAdShow(bundle);
        }

    }

    @Override
    public void onAdClick(Bundle bundle) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15920, this, new Object[]{bundle}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        if (this.listener != null) {
            this.listener.onAdClick(bundle);
        }

    }

    @Override
    public void onAdClose(Bundle bundle) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15921, this, new Object[]{bundle}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        if (this.listener != null) {
            this.listener.onAdClose(bundle);
        }

    }

    @Override
    public void onVideoComplete(Bundle bundle) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15922, this, new Object[]{bundle}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        if (this.listener != null) {
            this.listener.onVideoComplete(bundle);
        }

    }

    @Override
    public void onVideoError(Bundle bundle) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15923, this, new Object[]{bundle}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        // Reported to the listener as a playback event. It does not reach AdErrorConsumer, which
        // only handles load failures.
        if (this.listener != null) {
            this.listener.onVideoError(bundle);
        }

    }

    @Override
    public void onReward(Bundle bundle) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15924, this, new Object[]{bundle}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        if (this.listener != null) {
            // Whatever the ad library puts in the Bundle reaches onReward unchanged. No check here
            // decides whether a reward is due.
            this.listener.onReward(bundle);
        }

    }

    @Override
    public void onSkippedVideo(Bundle bundle) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15925, this, new Object[]{bundle}, Void.TYPE);
            if (trampRes.handled && !trampRes.callOriginal) {
                return;
            }
        }

        if (this.listener != null) {
            this.listener.onSkippedVideo(bundle);
        }

    }
}
