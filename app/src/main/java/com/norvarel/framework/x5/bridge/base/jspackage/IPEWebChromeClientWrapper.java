/*
 * Forwards progress and title events from the X5 WebView's chrome client to an optional
 * WebViewCallback, then to the parent wrapper's own handling. The listener is notified first, so
 * it sees each event before WebChromeClientWrapper does. With no listener set, events reach only
 * the parent. Each method first defers to sMethodTrampoline when it is set.
 */
package com.norvarel.framework.x5.bridge.base.jspackage;

import android.support.annotation.Keep;

import com.norvarel.framework.x5.base.WebChromeClientWrapper;
import com.norvarel.framework.x5.base.WebViewCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.smtt.sdk.WebView;

@Keep
public class IPEWebChromeClientWrapper extends WebChromeClientWrapper {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Holds a single listener: setting a new one replaces the old, and null turns forwarding off.
     */
    private WebViewCallback pageEventListener;

    public void setPageEventListener(WebViewCallback listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6591, this, new Object[]{listener}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        this.pageEventListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6592, this, new Object[]{view, Integer.valueOf(newProgress)}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        if (pageEventListener != null) {
            pageEventListener.onProgressChanged(view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (sMethodTrampoline != null) {
            TrampolineResult tempTrampoline = sMethodTrampoline.invoke(1, 6593, this, new Object[]{view, title}, void.class);
            if (tempTrampoline.handled && !tempTrampoline.passThrough) {
                return;
            }
        }
        if (pageEventListener != null) {
            // The title is delivered as the second argument of the listener's onPageStarted
            // callback.
            pageEventListener.onPageStarted(view, title);
        }
        super.onReceivedTitle(view, title);
    }
}
