/*
 * Callback type for bidding-ad events. Each method only consults the installed MethodTrampoline
 * and otherwise does nothing. Each passes its own identifier and its arguments, so a trampoline
 * can tell the callbacks apart. Because the class is not final, callers can subclass it and
 * override the events they need; an override that does not call super never reaches the
 * trampoline.
 */
package com.norvarel.open.common.qkad;

import android.support.annotation.Keep;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 竞价广告回调
 */
@Keep
public class BiddingListener {
    /**
     * Static, so one trampoline serves every listener instance; while it is null, every callback
     * here is a no-op.
     */
    public static MethodTrampoline sMethodTrampoline;

    public void onADShow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9104, this, new Object[0], void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
    }

    public void onAdClose() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9103, this, new Object[0], void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
    }

    public void onComplete() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9099, this, new Object[0], void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
    }

    public void onCompleteAndClose() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9100, this, new Object[0], void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
    }

    /**
     * Takes no arguments, unlike onLoadDataFailed, which carries an error description.
     */
    public void onFailed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9101, this, new Object[0], void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
    }

    public void onReward() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult res = trampoline.invoke(1, 9102, this, new Object[0], void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
    }

    public void onLoadDataSuccess(CpcFeedAd bean) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The ad is forwarded unchanged, so an intercepting trampoline receives the same
            // CpcFeedAd instance.
            TrampolineResult res = trampoline.invoke(1, 9105, this, new Object[]{bean}, void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
    }

    public void onLoadDataFailed(String errorDesc) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The description goes into the argument array without any check, so null reaches the
            // trampoline as null.
            TrampolineResult res = trampoline.invoke(1, 9106, this, new Object[]{errorDesc}, void.class);
            if (res.intercepted && !res.fallThrough) {
                return;
            }
        }
    }
}
