/*
 * Builds a fresh ADRequestParams with fixed default values for the ad dialog, including a nested
 * AdConfig whose app id comes from FeedConfig.getAdCode. Each call returns a new object, so
 * callers may change it without affecting others.
 */
package com.norvarel.feed.ad;

import com.norvarel.feed.ad.model.ADRequestParams;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DefaultAdParamsFactory {
    // Hot-patch hook; when set it may replace method bodies.
    public static MethodTrampoline sMethodTrampoline;

    public static ADRequestParams createDefaultParams() {
        MethodBeat.i(5808);
        MethodTrampoline sMethodTrampoline = DefaultAdParamsFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 1515, null, new Object[0], ADRequestParams.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                ADRequestParams patched = (ADRequestParams) patchResult.result;
                MethodBeat.o(5808);
                return patched;
            }
        }
        ADRequestParams param = new ADRequestParams();
        param.setIconLight("whirl");
        param.setCloseBtn(3);
        ADRequestParams.AdConfig adConfig = new ADRequestParams.AdConfig();
        // The app id is read from FeedConfig on every call, so a change there shows up in the next
        // params built.
        adConfig.setGdtAppId(FeedConfig.getAdCode());
        // The default image and target addresses are constants, unlike the app id.
        adConfig.setDefaultAdImg("https://static-assets.example/ad/default-ad.gif");
        adConfig.setDefaultAdUrl("https://ad-jump.example/jump?id=YOUR_AD_ID");
        param.setAdConfig(adConfig);
        MethodBeat.o(5808);
        return param;
    }
}
