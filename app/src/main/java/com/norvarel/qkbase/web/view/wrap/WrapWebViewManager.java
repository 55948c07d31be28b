/*
 * Extends WebViewManager so that initWebSetting returns the superclass's settings with one change
 * to media playback, unless sMethodTrampoline supplies the settings itself.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.webkit.WebSettings;

import com.norvarel.qu.open.web.qruntime.wrapper.WebViewManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class WrapWebViewManager extends WebViewManager {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public WebSettings initWebSetting() {
        MethodBeat.i(8558);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 12726, this, new Object[0], WebSettings.class);
            if (result.handled && !result.fallThrough) {
                WebSettings value = (WebSettings) result.value;
                MethodBeat.o(8558);
                return value;
            }
        }
        // The superclass builds the settings. When it returns null there is nothing to adjust, and
        // null is passed on to the caller unchanged.
        WebSettings settings = super.initWebSetting();
        // 媒体播放不再要求用户手势
        if (settings != null) {
            settings.setMediaPlaybackRequiresUserGesture(false);
            MethodBeat.o(8558);
            return settings;
        }
        WebSettings websettings = null;
        MethodBeat.o(8558);
        return websettings;
    }
}
