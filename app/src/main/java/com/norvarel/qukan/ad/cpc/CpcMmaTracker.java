/*
 * Adapts the MMA tracking callbacks to Countly.sharedInstance(): clicks and exposures are
 * forwarded with their URL, view and second arguments, and commands return null. Each callback
 * first offers its call to sMethodTrampoline.
 */
package com.norvarel.qukan.ad.cpc;

import android.view.View;

import com.elvenor.advlib.trdparty.mma.MMA;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class CpcMmaTracker extends MMA {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void doClick(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15679, this, new Object[]{url}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        cn.com.pridevel.mobile.tracking.api.Countly.sharedInstance().onClick(url);
    }

    @Override
    public void doExpose(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15680, this, new Object[]{url},
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        // With no view, the exposure is sent with a null view and a fixed third argument of 1.
        cn.com.pridevel.mobile.tracking.api.Countly.sharedInstance().onExpose(url, null, 1);
    }

    @Override
    public void doExpose(String url, View contentView) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15681, this, new Object[]{url, contentView},
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        // Unlike the one-argument form, the caller's view is passed on and no third argument is
        // given.
        cn.com.pridevel.mobile.tracking.api.Countly.sharedInstance().onExpose(url, contentView);
    }

    @Override
    public void doVideoExpose(String adId, View contentView, int second) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15682, this, new Object[]{adId, contentView, second},
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        // Passes the ad id, view and second count through unchanged.
        cn.com.pridevel.mobile.tracking.api.Countly.sharedInstance().onVideoExpose(adId, contentView, second);
    }

    @Override
    public <T> T doCommand(String eventId, String[] params, String tid) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15683, this, new Object[]{eventId, params, tid},
                    Object.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (T) trampolineResult.value;
            }
        }

        // No command is handled here, so callers get null unless the trampoline supplies a value.
        return null;
    }
}
