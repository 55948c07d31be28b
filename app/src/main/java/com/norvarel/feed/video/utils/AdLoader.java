/*
 * Sends ad requests through the ad library's multi-ad request interface, either by building a
 * fresh request param from a slot id or by adding a share label to a param the caller already
 * built. The short loadAd form passes a null bundle, ad type 3 and no reward listener to the full
 * form. The full form gets a factory from FeedConfig's application and channel, creates a native
 * request, and wraps the caller's AdLoadCallback in the library's load listener. Every method
 * first offers the call to sMethodTrampoline and returns early when the hook reports it handled
 * the call without asking for the body to run, and MethodBeat.i and MethodBeat.o bracket each
 * body, including every early return.
 */
package com.norvarel.feed.video.utils;

import android.os.Bundle;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AdLoader {
    /**
     * Hook consulted at the start of each static method; while it is null, the method bodies
     * always run.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Results of a loadAd call arrive here: the full loadAd forwards the library listener's
     * onADLoaded and onAdFailed to these two methods.
     */
    public interface AdLoadCallback {

        void onAdLoaded(IMultiAdObject object);

        void onAdFailed(String msg);
    }

    public static void invokeAdRequest(IMultiAdRequest adRequest, AdRequestParam originalParam) {
        MethodBeat.i(7134);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2918, null, new Object[]{adRequest, originalParam}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7134);
                return;
            }
        }
        // With a null request or a null param nothing is sent and no error is reported.
        if (adRequest != null && originalParam != null) {
            Bundle extraBundle = originalParam.getExtraBundle();
            // A new bundle is only attached to the param when sharing is enabled; otherwise it is
            // dropped and the param keeps its null bundle.
            if (extraBundle == null) {
                extraBundle = new Bundle();
            }
            if (FeedConfig.isShareEnabled()) {
                extraBundle.putString("user_label", FeedConfig.getShareUrl());
                originalParam.setExtraBundle(extraBundle);
                Logger.debug("IMultiAdRequest", "user_label=" + FeedConfig.getShareUrl());
            }
            adRequest.invokeADV(originalParam);
        }
        MethodBeat.o(7134);
    }

    public static void loadAd(String slotId, AdLoadCallback callback) {
        MethodBeat.i(7135);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2920, null, new Object[]{slotId, callback}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7135);
                return;
            }
        }
        loadAd(slotId, null, 3, callback, null);
        MethodBeat.o(7135);
    }

    public static void loadAd(String slotId, Bundle extraBundle, int adType, final AdLoadCallback callback, AdRequestParam.ADRewardVideoListener rewardVideoListener) {
        MethodBeat.i(7136);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2921, null, new Object[]{slotId, extraBundle, Integer.valueOf(adType), callback, rewardVideoListener}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7136);
                return;
            }
        }
        // A null factory is the only failure reported to the callback on this path, and its
        // message is a fixed text rather than one from the library.
        ICliFactory cliFactory = ICliFactory.obtainInstance(FeedConfig.getApplication(), FeedConfig.getChannel());
        if (cliFactory == null) {
            if (callback != null) {
                callback.onAdFailed("ICliFactory.obtainInstance return null");
            }
            MethodBeat.o(7136);
            return;
        }
        IMultiAdRequest adRequest = cliFactory.createNativeMultiAdRequest();
        AdRequestParam.Builder builder = new AdRequestParam.Builder();
        builder.adslotID(slotId).gdtAppID(FeedConfig.getSource()).adType(adType).bannerSize(100, 200);
        // The listener is only registered when callback is non-null, and callback is final, so the
        // calls inside never see a null callback.
        if (callback != null) {
            builder.adLoadListener(new AdRequestParam.ADLoadListener() {
                // This listener's own hook field, separate from AdLoader.sMethodTrampoline, so the
                // two listener callbacks can be intercepted on their own.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onADLoaded(IMultiAdObject iMultiAdObject) {
                    MethodBeat.i(7137);
                    if (sMethodTrampoline != null) {
                        TrampolineResult invoke = sMethodTrampoline.invoke(1, 2922, this, new Object[]{iMultiAdObject}, Void.TYPE);
                        if (invoke.handled && !invoke.callOriginal) {
                            MethodBeat.o(7137);
                            return;
                        }
                    }
                    callback.onAdLoaded(iMultiAdObject);
                    MethodBeat.o(7137);
                }

                @Override
                public void onAdFailed(String msg) {
                    MethodBeat.i(7138);
                    if (sMethodTrampoline != null) {
                        TrampolineResult invoke = sMethodTrampoline.invoke(1, 2923, this, new Object[]{msg}, Void.TYPE);
                        if (invoke.handled && !invoke.callOriginal) {
                            MethodBeat.o(7138);
                            return;
                        }
                    }
                    callback.onAdFailed(msg);
                    MethodBeat.o(7138);
                }
            });
        }
        if (rewardVideoListener != null) {
            builder.adRewardVideoListener(rewardVideoListener);
        }
        // Without a bundle the builder keeps its own default, and the share label that
        // invokeAdRequest adds is not applied on this path.
        if (extraBundle != null) {
            builder.extraBundle(extraBundle);
        }
        // If the factory returns no request, nothing is sent and neither callback fires.
        if (adRequest != null) {
            adRequest.invokeADV(builder.build());
        }
        MethodBeat.o(7136);
    }
}
