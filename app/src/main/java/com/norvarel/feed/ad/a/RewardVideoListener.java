/*
 * Receives the lifecycle events of a rewarded video ad, each carrying a Bundle. No handler reads
 * its Bundle itself: each brackets the call in a MethodBeat trace with its own id and forwards the
 * Bundle, as a one-element argument array, to the static patch hook when one is installed.
 * Whatever the hook decides, every handler closes its trace before returning, so the trace calls
 * stay balanced.
 */
package com.norvarel.feed.ad.a;

import android.os.Bundle;

import com.elvenor.advlib.core.AdRequestParam;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class RewardVideoListener implements AdRequestParam.ADRewardVideoListener {

    /**
     * Static, so one hook serves every instance; it is read on each call, so installing or
     * clearing it takes effect at the next event.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onAdShow(Bundle bundle) {
        MethodBeat.i(5819);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1532, this, new Object[]{bundle}, void.class);
            // Only the combination handled and not callOriginal skips the body; a hook that
            // handles the call but sets callOriginal lets execution continue to the trace close
            // below.
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5819);
                return;
            }
        }
        // Without a hook this is the whole handler: the show event is traced and otherwise
        // ignored.
        MethodBeat.o(5819);
    }

    @Override
    public void onAdClick(Bundle bundle) {
        MethodBeat.i(5820);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1533, this, new Object[]{bundle}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5820);
                return;
            }
        }
        MethodBeat.o(5820);
    }

    @Override
    public void onAdClose(Bundle bundle) {
        MethodBeat.i(5821);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1534, this, new Object[]{bundle}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5821);
                return;
            }
        }
        MethodBeat.o(5821);
    }

    @Override
    public void onVideoComplete(Bundle bundle) {
        MethodBeat.i(5822);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1535, this, new Object[]{bundle}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5822);
                return;
            }
        }
        MethodBeat.o(5822);
    }

    @Override
    public void onVideoError(Bundle bundle) {
        MethodBeat.i(5823);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1536, this, new Object[]{bundle}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5823);
                return;
            }
        }
        MethodBeat.o(5823);
    }

    @Override
    public void onReward(Bundle bundle) {
        // The reward event gets the same pass-through treatment; nothing here reads the Bundle, so
        // anything done on reward comes only from the hook.
        MethodBeat.i(5824);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1537, this, new Object[]{bundle}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5824);
                return;
            }
        }
        MethodBeat.o(5824);
    }

    @Override
    public void onSkippedVideo(Bundle bundle) {
        MethodBeat.i(5825);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1538, this, new Object[]{bundle}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                MethodBeat.o(5825);
                return;
            }
        }
        MethodBeat.o(5825);
    }
}
