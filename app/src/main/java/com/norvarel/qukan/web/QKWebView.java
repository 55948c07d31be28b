/*
 * Supplies the framework web view with this app's page handler, client config, manager and bridge:
 * initWebView installs the chrome client and web view client built by the two getters, each of
 * which wraps the inherited webManager field. getWebManager falls back to a new
 * BasicWebViewManager when that field is null, and getBridgeManager creates a WebBridge once and
 * keeps it in the inherited bridgeManager field. Each method first lets the static
 * sMethodTrampoline hook answer instead.
 */
package com.norvarel.qukan.web;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.framework.web.base.BaseWebChromeClient;
import com.norvarel.framework.web.base.BaseWebView;
import com.norvarel.framework.web.base.BaseWebViewClient;
import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.framework.web.bridge.BaseBridgeModule;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.basic.BasicWebPageHandler;
import com.norvarel.qukan.web.basic.BasicWebViewConfig;
import com.norvarel.qukan.web.basic.BasicWebViewManager;
import com.norvarel.qukan.web.bridge.WebBridge;

public class QKWebView
        extends BaseWebView {
    /**
     * When null, every override below runs its own body; once set, it may replace any of them.
     */
    public static MethodTrampoline sMethodTrampoline;

    public QKWebView(Context context) {
        super(context);
    }

    public QKWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initWebView(Context context) {
        MethodTrampoline sMethodTrampoline=QKWebView.sMethodTrampoline;
        if (sMethodTrampoline!=null){
            TrampolineResult trampolineResult=sMethodTrampoline.invoke(1,26577,this,new Object[]{context},Void.TYPE);
            if (trampolineResult.intercepted&&!trampolineResult.proceed)return;
        }
        // Goes through the overridable getters rather than constructing directly, so a subclass or
        // the hook can change which handlers get installed; each getter call builds a new object.
        this.setWebChromeClient(this.getWebChromeClient());
        this.setWebViewClient(this.getWebViewClient());
    }

    @Override
    public BaseWebChromeClient getWebChromeClient() {
        MethodTrampoline sMethodTrampoline=QKWebView.sMethodTrampoline;
        if (sMethodTrampoline!=null){
            TrampolineResult trampolineResult=sMethodTrampoline.invoke(1,26578,this,new Object[0],BaseWebChromeClient.class);
            if (trampolineResult.intercepted&&!trampolineResult.proceed)return (BaseWebChromeClient)trampolineResult.result;
        }
        // A new BasicWebPageHandler per call, given whatever webManager holds at that moment,
        // which may still be null.
        return new BasicWebPageHandler(this.webManager);
    }

    @Override
    public BaseWebViewClient getWebViewClient() {
        MethodTrampoline sMethodTrampoline=QKWebView.sMethodTrampoline;
        if (sMethodTrampoline!=null){
            TrampolineResult trampolineResult=sMethodTrampoline.invoke(1,26579,this,new Object[0],BaseWebViewClient.class);
            if (trampolineResult.intercepted&&!trampolineResult.proceed)return (BaseWebViewClient)trampolineResult.result;
        }
        return new BasicWebViewConfig(this.webManager);
    }

    @Override
    public BaseWebViewManager getWebManager() {
        MethodTrampoline sMethodTrampoline=QKWebView.sMethodTrampoline;
        if (sMethodTrampoline!=null){
            TrampolineResult trampolineResult=sMethodTrampoline.invoke(1,26580,this,new Object[0],BaseWebViewManager.class);
            if (trampolineResult.intercepted&&!trampolineResult.proceed)return (BaseWebViewManager)trampolineResult.result;
        }
        // The fallback is returned but not stored, so while the field stays null each call yields
        // a different manager.
        if (this.webManager == null) {
            return new BasicWebViewManager();
        }
        return this.webManager;
    }

    @Override
    public BaseBridgeModule<BaseWebView> getBridgeManager() {
        MethodTrampoline sMethodTrampoline=QKWebView.sMethodTrampoline;
        if (sMethodTrampoline!=null){
            TrampolineResult trampolineResult=sMethodTrampoline.invoke(1,26581,this,new Object[0],BaseBridgeModule.class);
            if (trampolineResult.intercepted&&!trampolineResult.proceed)return (BaseBridgeModule<BaseWebView>)trampolineResult.result;
        }
        // Created on first use and kept, so later calls return the same WebBridge.
        if (this.bridgeManager == null) {
            this.bridgeManager = new WebBridge<BaseWebView>();
        }
        return this.bridgeManager;
    }
}
