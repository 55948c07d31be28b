/*
 * Hosts a ContentWebView in a popup dialog and can hand SDK parameter text to the loaded page by
 * calling a JavaScript function. dismiss closes the dialog first and then, each only if present,
 * unregisters the receiver from LocalBroadcastManager, cancels the countdown timer and destroys
 * the web view. copy returns null, canShow allows showing and getType returns a fixed code, unless
 * the static MethodTrampoline supplies another result.
 */
package com.norvarel.qukan.content.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.dialog.BasePopDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.pop.Popup;
import com.norvarel.qukan.pop.PopupTargets;

public class WebDialog extends BasePopDialog {
    public static MethodTrampoline sMethodTrampoline;
    BroadcastReceiver receiver;
    private ContentWebView webView;
    private CountDownTimer timer;

    @Override
    public void dismiss() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17290, this, new Object[0], Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        super.dismiss();
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.receiver);
        }
        if (this.timer != null) {
            this.timer.cancel();
            // Nulled after cancel so a later dismiss skips the timer.
            this.timer = null;
        }
        if (this.webView != null) {
            this.webView.destroyWebView();
        }
    }

    protected WebDialog() {
        // Protected, so instances come only from subclasses or this package; the base class gets a
        // null context and theme 0.
        super(null, 0);
    }

    @Override
    public Popup copy(Context context) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17285, this, new Object[]{context}, Popup.class);
            if (resunt.handled && !resunt.passThrough) {
                return (Popup) resunt.result;
            }
        }
        return null;
    }

    @Override
    public boolean canShow(PopupTargets.TargetProvider targetFactory) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17286, this, new Object[]{targetFactory}, Boolean.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return (Boolean) resunt.result;
            }
        }
        return true;
    }

    @Override
    public int getType() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17287, this, new Object[0], Integer.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return (Integer) resunt.result;
            }
        }
        // Fixed popup type code returned when no trampoline result replaces it.
        return 1048577;
    }

    void loadSdkParams(String data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(2, 17291, this, new Object[]{data}, Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        // Skips null or empty data and calls made while webView is null.
        if (!TextUtils.isEmpty(data) && this.webView != null) {
            // data is inserted unchanged into a javascript: URL, so it must be JavaScript source
            // text; data {"a":1} produces javascript:window._getSdkParams({"a":1}).
            this.webView.getWeb().loadUrl("javascript:window._getSdkParams(" + data + ")");
        }
    }
}
