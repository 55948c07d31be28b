/*
 * Web view manager whose only change is deciding, from a remote feature switch, whether media
 * playback needs a user gesture.
 */
package com.norvarel.qukan.web.basic;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class BasicWebViewManager extends BaseWebViewManager {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public boolean isMediaGestureRequired() {
        MethodTrampoline sMethodTrampoline = BasicWebViewManager.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 26795, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.result;
            }
        }

        FeaturesItemModel mode = ServiceManager.getService(SwitchApi.class).getFeature("webview_media_auto_play");
        // A missing feature, or any enable value other than 1, means a gesture is required; enable
        // 0 gives true, while enable 1 returns false so no gesture is needed.
        return null == mode ? true : (mode.enable == 1 ? false : true);
    }
}
