/*
 * Wraps a WebView so its clients, script bridge, resource loading and scrolling all go through
 * wrappers this class controls. Callers set their own WebViewClient and WebChromeClient, and these
 * are kept as the "base" of a single lazily created wrapper pair, so page events and the
 * page-event listener reach both. Resource requests pass through the registered interceptors
 * first, then through the web cache when it is switched on, then through the default path. Touch
 * and over-scroll events feed an optional TouchScrollHelper and scroll-bar listener. Every method
 * first offers its call to the static hook and brackets its body with MethodBeat.i/o calls.
 */
package com.norvarel.qkbase.web.view.wrap;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.util.CallProxy;
import com.norvarel.framework.web.base.WebUrlReWriter;
import com.norvarel.framework.web.base.WebViewCallbacks;
import com.norvarel.framework.web.bridge.BaseBridgeModule;
import com.norvarel.framework.web.bridge.basic.jspackage.BridgeJsPackage;
import com.norvarel.framework.web.bridge.basic.jspackage.WebViewHost;
import com.norvarel.open.webcache.WebCacheLoader;
import com.norvarel.open.webcache.WebCacheManager;
import com.norvarel.open.webcache.report.WebCacheReporter;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.web.view.ApiScriptInjector;
import com.norvarel.qkbase.web.view.FeatureSwitchChecker;
import com.norvarel.qkbase.web.view.H5ScriptInjector;
import com.norvarel.qkbase.web.view.PerformanceScriptInjector;
import com.norvarel.qu.open.QAppWebView;
import com.norvarel.qu.open.web.base.BaseUrlParams;
import com.norvarel.qu.open.web.base.BaseWebChromeClientWrapper;
import com.norvarel.qu.open.web.base.BaseWebViewClientWrapper;
import com.norvarel.qu.open.web.base.BaseWebViewManager;
import com.norvarel.qu.open.web.qruntime.UrlParams;
import com.norvarel.qu.open.web.qruntime.wrapper.WebChromeClientWrapper;
import com.norvarel.qu.open.web.qruntime.wrapper.WebClientWrapper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.bridge.WebBridge;
import com.norvarel.qukan.widgets.scrollerview.helper.TouchScrollHelper;
import com.norvarel.qukan.widgets.scrollerview.listener.ScrollerBottomListener;
import com.norvarel.qukan.widgets.scrollerview.ScrollHost;
import com.norvarel.qukan.widgets.scrollerview.ScrollBarHost;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the per-view state that the inner ScrollWebViewClient reads: the interceptor list, the URL
 * rewriter and the script-injection flags.
 */
public class QWrapScrollWebView extends QAppWebView implements WebViewWrapper, ScrollBarHost {
    /**
     * Static, so one hook is shared by all instances. When it is null, every method runs its own
     * body. When set, a result that is intercepted and not passThrough replaces the body: void
     * methods return at once and the others return the hook's result.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Consulted in insertion order by ScrollWebViewClient.interceptRequest, where the first
     * non-null response wins. Duplicates are allowed because setResourceInterceptor only appends.
     */
    private List<WebResourceInterceptor> interceptors;
    /**
     * Built in init as an anonymous BridgeJsPackage whose failure response is a new WebBridge.
     */
    private BridgeJsPackage jsPackageBridge;
    /**
     * Stays null until attachTouchHelper runs. While it is null, onTouchEvent goes straight to the
     * WebView and overScrollBy records no fling samples.
     */
    private TouchScrollHelper scrollHelper;
    /**
     * Created lazily by getQttWebViewClient and reused, so repeated setWebViewClient calls only
     * swap its base client.
     */
    private PageParamsWebViewClient qttWebViewClient;
    /**
     * Created lazily by getQttWebChromeClient and reused, so repeated setWebChromeClient calls
     * only swap its base client.
     */
    private FileChooserChromeClient qttWebChromeClient;
    /**
     * Created once by getCallProxy and kept, so init and addJavascriptInterface share the same
     * proxy.
     */
    private CallProxy callProxy;
    /**
     * Receives scroll and over-scroll callbacks from this view. It is also pushed into both
     * wrapper clients by setPageEventListener or when a client is first created.
     */
    private WebViewCallbacks pageEventListener;
    /**
     * Read on every isCustomViewAllowed call of the chrome client, so changing it later still
     * takes effect.
     */
    private boolean supportCustomView = true;
    /**
     * This flag and the two other inject flags below are read in
     * ScrollWebViewClient.onPageFinished when each page finishes, so a change applies from the
     * next finished page.
     */
    private boolean injectPerformanceJS;
    private boolean injectGameJS;
    /**
     * Told on every overScrollBy call after the WebView has handled it.
     */
    private ScrollerBottomListener scrollBarListener;
    private boolean injectLoanJS;
    /**
     * Set by a move event while no scroll helper is attached. Cleared by the next onScrollChanged
     * after it has sent the extra delta callback.
     */
    private boolean pendingScrollNotify = false;

    /**
     * Read through the client's weak view reference in getUrlRewriter. It may stay null, in which
     * case shouldOverrideUrlLoading falls back to the default handling.
     */
    private WebUrlReWriter urlRewriter;

    public QWrapScrollWebView(Context context) {
        super(context);
        MethodBeat.i(8499);
        // Each constructor creates the list, so the add and remove calls below never see it null
        // once construction finishes.
        interceptors = new ArrayList<>();
        MethodBeat.o(8499);
    }

    public QWrapScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(8500);
        interceptors = new ArrayList<>();
        MethodBeat.o(8500);
    }

    @Override
    public void init(Context context) {
        MethodBeat.i(8501);
        // Hook check repeated at the top of every method. Any new early return must also call
        // MethodBeat.o with the same id passed to MethodBeat.i, as every exit path here does.
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12660, this, new
                    Object[]{context}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8501);
                return;
            }
        }
        // The base setup runs first, so the settings and interfaces changed below already exist.
        super.init(context);

        jsPackageBridge = new BridgeJsPackage(this) {
            @Override
            protected BaseBridgeModule<WebViewHost> buildFailureResponse() {
                MethodBeat.i(8534);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampoline = sMethodTrampoline.invoke(4, 12701, this, new
                            Object[]{}, BaseBridgeModule.class);
                    if (trampoline.intercepted && !trampoline.passThrough) {
                        BaseBridgeModule<WebViewHost> module = (BaseBridgeModule<WebViewHost>) trampoline.result;
                        MethodBeat.o(8534);
                        return module;
                    }
                }
                // The raw-typed WebBridge is what this bridge package returns as its failure
                // module.
                WebBridge bridge = new WebBridge<>();
                MethodBeat.o(8534);
                return bridge;
            }
        };

        // Changes the user agent and password saving before any page is loaded from this init.
        configureSettings();

        // Creates the call proxy now if needed, so it exists before it is registered below.
        CallProxy proxy = getCallProxy();
        // Each removal is wrapped in one try, so a failure in any of them is printed and skips the
        // removals after it, while init still goes on to register the proxy.
        try {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Calls super directly: this class's own addJavascriptInterface would first offer the
        // proxy to itself rather than register it with the WebView.
        super.addJavascriptInterface(proxy, "_dsbridge");
        MethodBeat.o(8501);
    }

    private CallProxy getCallProxy() {
        MethodBeat.i(8502);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(2, 12661, this, new
                    Object[]{}, CallProxy.class);
            if (trampoline.intercepted && !trampoline.passThrough) {
                CallProxy proxy = (CallProxy) trampoline.result;
                MethodBeat.o(8502);
                return proxy;
            }
        }
        // Lazy creation means the first caller, normally init, fixes the proxy for the life of the
        // view.
        if (callProxy == null) {
            callProxy = QRuntimeHelper.createCallProxy();
        }
        CallProxy proxy = callProxy;
        MethodBeat.o(8502);
        return proxy;
    }

    private void configureSettings() {
        MethodBeat.i(8503);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(2, 12662, this, new
                    Object[]{}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8503);
                return;
            }
        }
        // Appends to the existing user agent rather than replacing it. The app version code is
        // joined at the end of the added text.
        String userAgent = getSettings().getUserAgentString() + " qukan_android qukan_version_" + AppUtils.getVersionCode();
        getSettings().setUserAgentString(userAgent);
        // Turns off the WebView's saving of form passwords.
        getSettings().setSavePassword(false);
        MethodBeat.o(8503);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        MethodBeat.i(8504);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(4, 12663, this, new
                    Object[]{scrollX, scrollY, clampedX, clampedY}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8504);
                return;
            }
        }
        // Lets the WebView handle the over-scroll first, then forwards the same four values to the
        // listener when one is set.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (pageEventListener != null) {
            pageEventListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
        MethodBeat.o(8504);
    }

    public final FileChooserChromeClient getQttWebChromeClient() {
        MethodBeat.i(8505);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(17, 12664, this, new
                    Object[]{}, FileChooserChromeClient.class);
            if (trampoline.intercepted && !trampoline.passThrough) {
                FileChooserChromeClient client = (FileChooserChromeClient) trampoline.result;
                MethodBeat.o(8505);
                return client;
            }
        }
        // Only the first call builds the wrapper and hands it the current listener. Later listener
        // changes reach it through setPageEventListener.
        if (qttWebChromeClient == null) {
            qttWebChromeClient = new FileChooserChromeClient(this) {
                @Override
                protected boolean isCustomViewAllowed() {
                    MethodBeat.i(8535);
                    if (sMethodTrampoline != null) {
                        TrampolineResult trampoline = sMethodTrampoline.invoke(4, 12702, this, new
                                Object[]{}, Boolean.TYPE);
                        if (trampoline.intercepted && !trampoline.passThrough) {
                            boolean allowed = (boolean) trampoline.result;
                            MethodBeat.o(8535);
                            return allowed;
                        }
                    }
                    // Returns the outer field's current value, not a copy taken when the client
                    // was created.
                    boolean allowed = supportCustomView;
                    MethodBeat.o(8535);
                    return allowed;
                }
            };
            qttWebChromeClient.setPageEventListener(pageEventListener);
        }
        FileChooserChromeClient client = qttWebChromeClient;
        MethodBeat.o(8505);
        return client;
    }

    public PageParamsWebViewClient getQttWebViewClient() {
        MethodBeat.i(8506);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12665, this, new
                    Object[]{}, PageParamsWebViewClient.class);
            if (trampoline.intercepted && !trampoline.passThrough) {
                PageParamsWebViewClient client = (PageParamsWebViewClient) trampoline.result;
                MethodBeat.o(8506);
                return client;
            }
        }
        // Same lazy pattern as the chrome client. The listener present at creation is copied in,
        // and setPageEventListener updates it afterwards.
        if (qttWebViewClient == null) {
            qttWebViewClient = new PageParamsWebViewClient();
            qttWebViewClient.setPageEventListener(pageEventListener);
        }

        PageParamsWebViewClient client = qttWebViewClient;
        MethodBeat.o(8506);
        return client;
    }

    @Override
    public void setPageEventListener(WebViewCallbacks pageLoadingListener) {
        MethodBeat.i(8507);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12666, this, new
                    Object[]{pageLoadingListener}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8507);
                return;
            }
        }
        // Stores the listener and pushes it into whichever wrapper clients already exist. A client
        // built later reads the stored field in its getter, so the call order does not matter.
        this.pageEventListener = pageLoadingListener;
        if (qttWebViewClient != null) {
            qttWebViewClient.setPageEventListener(pageEventListener);
        }
        if (qttWebChromeClient != null) {
            qttWebChromeClient.setPageEventListener(pageEventListener);
        }
        MethodBeat.o(8507);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        MethodBeat.i(8508);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12667, this, new
                    Object[]{client}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8508);
                return;
            }
        }
        // The caller's client becomes the base of the shared wrapper, and only the wrapper is
        // installed. A null client is passed to setBase unchanged.
        FileChooserChromeClient chromeClient = getQttWebChromeClient();
        chromeClient.setBase(client);
        super.setWebChromeClient(chromeClient);
        MethodBeat.o(8508);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        MethodBeat.i(8509);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12668, this, new
                    Object[]{client}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8509);
                return;
            }
        }
        // Same wrapping as setWebChromeClient: the caller's client is stored as the base, and the
        // single PageParamsWebViewClient is what the WebView receives.
        PageParamsWebViewClient viewClient = getQttWebViewClient();
        viewClient.setBase(client);
        super.setWebViewClient(viewClient);
        MethodBeat.o(8509);
    }

    @Override
    public BaseWebChromeClientWrapper getWebChromeClient() {
        MethodBeat.i(8510);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12669, this, new
                    Object[]{}, BaseWebChromeClientWrapper.class);
            if (trampoline.intercepted && !trampoline.passThrough) {
                BaseWebChromeClientWrapper wrapper = (BaseWebChromeClientWrapper) trampoline.result;
                MethodBeat.o(8510);
                return wrapper;
            }
        }
        // Builds a new wrapper on each call from the manager field wm. It is not the same object
        // as the chrome client installed by setWebChromeClient.
        WebChromeClientWrapper wrapper = new WebChromeClientWrapper(wm);
        MethodBeat.o(8510);
        return wrapper;
    }

    @Override
    public BaseWebViewClientWrapper getWebViewClient() {
        MethodBeat.i(8511);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12670, this, new
                    Object[]{}, BaseWebViewClientWrapper.class);
            if (trampoline.intercepted && !trampoline.passThrough) {
                BaseWebViewClientWrapper wrapper = (BaseWebViewClientWrapper) trampoline.result;
                MethodBeat.o(8511);
                return wrapper;
            }
        }
        // Returns a new ScrollWebViewClient on each call. Each one keeps its own parsed URL params
        // and reads the cache switch in its own constructor.
        ScrollWebViewClient wrapper = new ScrollWebViewClient(this);
        MethodBeat.o(8511);
        return wrapper;
    }

    @Override
    public BaseWebViewManager getWebManager() {
        MethodBeat.i(8512);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12671, this, new
                    Object[]{}, BaseWebViewManager.class);
            if (trampoline.intercepted && !trampoline.passThrough) {
                BaseWebViewManager manager = (BaseWebViewManager) trampoline.result;
                MethodBeat.o(8512);
                return manager;
            }
        }
        // When wm is null, a new WrapWebViewManager is returned but not stored, so each such call
        // yields a different manager.
        BaseWebViewManager manager = wm == null ? new WrapWebViewManager() : wm;
        MethodBeat.o(8512);
        return manager;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object interfaceObj, String interfaceName) {
        MethodBeat.i(8513);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12672, this, new
                    Object[]{interfaceObj, interfaceName}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8513);
                return;
            }
        }
        // The proxy gets the first chance at the object. Only when it returns false is the object
        // registered with the WebView itself under the given name.
        final CallProxy proxy = getCallProxy();
        if (!proxy.addJavascriptInterface(interfaceObj, interfaceName)) {
            super.addJavascriptInterface(interfaceObj, interfaceName);
        }
        MethodBeat.o(8513);
    }

    public void setNeedInjectPerformanceJS(boolean injectJS) {
        MethodBeat.i(8514);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12673, this, new
                    Object[]{injectJS}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8514);
                return;
            }
        }
        // Stored only. The script is injected by ScrollWebViewClient.onPageFinished for pages that
        // finish while the flag is true.
        this.injectPerformanceJS = injectJS;
        MethodBeat.o(8514);
    }

    public void setNeedInjectGameJS(boolean injectJS) {
        MethodBeat.i(8515);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12674, this, new
                    Object[]{injectJS}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8515);
                return;
            }
        }
        this.injectGameJS = injectJS;
        MethodBeat.o(8515);
    }

    public void setNeedInjectLoanJS(boolean injectJS) {
        MethodBeat.i(8516);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12675, this, new
                    Object[]{injectJS}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8516);
                return;
            }
        }
        this.injectLoanJS = injectJS;
        MethodBeat.o(8516);
    }

    /**
     * Inner client that adds cache notification and reporting, script injection, URL rewriting and
     * request interception. As an inner class it reads the inject flags from its outer view
     * directly, but it reaches the interceptors and rewriter through viewRef.
     */
    private class ScrollWebViewClient extends WebClientWrapper {
        /**
         * When the reference is null or cleared, getUrlRewriter and interceptRequest both return
         * null and the request falls through to the cache or default path.
         */
        private SoftReference<QWrapScrollWebView> viewRef;
        /**
         * Replaced on every parseRequestParams call and returned as-is by getRequestParams, so it
         * reflects the most recently parsed URL.
         */
        private BaseUrlParams urlParams;
        /**
         * Read once in the constructor from the "web_cache_2" switch. Cache loading and reporting
         * also need WebCacheManager.isEnabled to be true at the time of each call.
         */
        private boolean cacheEnabled = false;

        public ScrollWebViewClient(QWrapScrollWebView view) {
            super(view.wm);
            MethodBeat.i(8537);
            this.viewRef = new SoftReference<>(view);
            cacheEnabled = FeatureSwitchChecker.isFeatureEnabled("web_cache_2");
            MethodBeat.o(8537);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            MethodBeat.i(8538);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12703, this, new
                        Object[]{view, url, favicon}, Void.TYPE);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    MethodBeat.o(8538);
                    return;
                }
            }
            // The cache manager is told about the new page before the wrapped client handles the
            // start.
            WebCacheManager.getInstance().onPageStarted(view.getContext(), url);
            super.onPageStarted(view, url, favicon);
            MethodBeat.o(8538);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            MethodBeat.i(8539);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12704, this, new
                        Object[]{view, url}, Void.TYPE);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    MethodBeat.o(8539);
                    return;
                }
            }
            // The base client finishes first. The enabled scripts are then injected in this order:
            // performance, game, loan.
            super.onPageFinished(view, url);
            if (injectPerformanceJS) {
                PerformanceScriptInjector.injectPerfNative(view);
            }
            if (injectGameJS) {
                H5ScriptInjector.injectPerfNative(view);
            }
            if (injectLoanJS) {
                ApiScriptInjector.injectPerfNative(view);
            }
            // Reporting happens only when both the per-client switch and the global cache manager
            // allow it.
            if (cacheEnabled && WebCacheManager.isEnabled()) {
                WebCacheReporter.report(view, url);
            }
            MethodBeat.o(8539);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            MethodBeat.i(8540);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12705, this, new
                        Object[]{view, request, errorResponse}, Void.TYPE);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    MethodBeat.o(8540);
                    return;
                }
            }
            // Adds nothing beyond the hook check before the base handling.
            super.onReceivedHttpError(view, request, errorResponse);
            MethodBeat.o(8540);
        }

        @Override
        public BaseUrlParams parseRequestParams(final String url) {
            MethodBeat.i(8541);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12706, this, new
                        Object[]{url}, BaseUrlParams.class);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    BaseUrlParams params = (BaseUrlParams) trampoline.result;
                    MethodBeat.o(8541);
                    return params;
                }
            }
            // A fresh UrlParams is made for every call, so values from an earlier URL never leak
            // into this one.
            urlParams = new UrlParams();
            // An empty or null URL returns params with no url, title or pageType filled in.
            if (TextUtils.isEmpty(url)) {
                MethodBeat.o(8541);
                return this.urlParams;
            }

            Uri uri = Uri.parse(url);
            // Opaque URIs such as "about:blank" have no query to read. The error is sent to the
            // crash reporter and the still-empty params are returned.
            if (uri.isOpaque()) {
                Exception error = new UnsupportedOperationException("This url isn't a hierarchical URI.:" + url);
                CrashReport.postCatchedException(error);
                MethodBeat.o(8541);
                return urlParams;
            }

            // For a hierarchical URL whose query is title=News&pageType=list, title becomes "News"
            // and pageType becomes "list". A missing parameter gives null.
            urlParams.url = url;
            urlParams.title = uri.getQueryParameter("title");
            urlParams.pageType = uri.getQueryParameter("pageType");
            MethodBeat.o(8541);
            return urlParams;
        }

        @Override
        protected BaseUrlParams getRequestParams() {
            MethodBeat.i(8542);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(4, 12707, this, new
                        Object[]{}, BaseUrlParams.class);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    BaseUrlParams params = (BaseUrlParams) trampoline.result;
                    MethodBeat.o(8542);
                    return params;
                }
            }
            // Returns whatever the last parseRequestParams call stored. This is null if none has
            // run on this client.
            BaseUrlParams params = urlParams;
            MethodBeat.o(8542);
            return params;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MethodBeat.i(8543);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12708, this, new
                        Object[]{view, url}, Boolean.TYPE);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    boolean handled = (boolean) trampoline.result;
                    MethodBeat.o(8543);
                    return handled;
                }
            }
            try {
                // The rewriter decides the outcome. If getUrlRewriter returns null, the call
                // throws, is caught and logged, and the default handling below runs.
                switch (getUrlRewriter().shouldOverrideUrlLoading(url)) {
                    // Open reports the URL as handled without loading it in this view.
                    case Open:
                        MethodBeat.o(8543);
                        return true;
                    // Self loads the URL in the same WebView and reports it handled, so the
                    // default handling is skipped.
                    case Self:
                        view.loadUrl(url);
                        MethodBeat.o(8543);
                        return true;
                    // Any other result falls through to the base client's handling.
                    default:
                        break;
                }
            } catch (Exception e) {
                // Errors thrown by the rewriter are logged, and the URL is then given to the
                // default handling rather than being dropped.
                AppLog.error(e);
            }
            // Reached when the rewriter did not choose Open or Self, or when it failed.
            boolean handled = super.shouldOverrideUrlLoading(view, url);
            MethodBeat.o(8543);
            return handled;
        }

        public WebUrlReWriter getUrlRewriter() {
            MethodBeat.i(8544);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12709, this, new
                        Object[]{}, WebUrlReWriter.class);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    WebUrlReWriter rewriter = (WebUrlReWriter) trampoline.result;
                    MethodBeat.o(8544);
                    return rewriter;
                }
            }
            // Follows the soft reference to the outer view. A null reference or a cleared view
            // gives a null rewriter.
            if (viewRef != null) {
                final QWrapScrollWebView webView = viewRef.get();
                if (webView != null) {
                    WebUrlReWriter rewriter = webView.urlRewriter;
                    MethodBeat.o(8544);
                    return rewriter;
                }
            }
            MethodBeat.o(8544);
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            MethodBeat.i(8545);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12710, this, new
                        Object[]{view, url}, WebResourceResponse.class);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    WebResourceResponse response = (WebResourceResponse) trampoline.result;
                    MethodBeat.o(8545);
                    return response;
                }
            }
            // This older overload carries no method, so "get" is passed to the interceptors.
            WebResourceResponse response = interceptRequest(view, url, "get");
            if (cacheEnabled && WebCacheManager.isEnabled()) {
                // With caching on, a response from an interceptor wins. Otherwise the cache loader
                // is asked, and its result, null included, is returned without consulting the base
                // client.
                WebResourceResponse result = (response == null) ? WebCacheLoader.load(view.getContext(), url) : response;
                MethodBeat.o(8545);
                return result;
            } else {
                // With caching off, the base client's result is used only when no interceptor
                // answered.
                WebResourceResponse result = ((response == null) ? super.shouldInterceptRequest(view, url) : response);
                MethodBeat.o(8545);
                return result;
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            MethodBeat.i(8546);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12711, this, new
                        Object[]{view, request}, WebResourceResponse.class);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    WebResourceResponse response = (WebResourceResponse) trampoline.result;
                    MethodBeat.o(8546);
                    return response;
                }
            }
            // Same order as the string overload, but with the request's real URL and HTTP method
            // passed to the interceptors.
            WebResourceResponse response = interceptRequest(view, request.getUrl().toString(), request.getMethod());
            if (cacheEnabled && WebCacheManager.isEnabled()) {
                // The cache lookup uses the request URL string, exactly as the string overload
                // does.
                WebResourceResponse result = (response == null) ? WebCacheLoader.load(view.getContext(), request.getUrl().toString()) : response;
                MethodBeat.o(8546);
                return result;
            } else {
                WebResourceResponse result = ((response == null) ? super.shouldInterceptRequest(view, request) : response);
                MethodBeat.o(8546);
                return result;
            }
        }

        /**
         * Asks each interceptor registered on the outer view, in order, and returns the first
         * non-null response. Null means no interceptor handled the request.
         */
        public WebResourceResponse interceptRequest(WebView view, String url, String method) {
            MethodBeat.i(8547);
            if (sMethodTrampoline != null) {
                TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12712, this, new
                        Object[]{view, url, method}, WebResourceResponse.class);
                if (trampoline.intercepted && !trampoline.passThrough) {
                    WebResourceResponse response = (WebResourceResponse) trampoline.result;
                    MethodBeat.o(8547);
                    return response;
                }
            }
            // When viewRef itself is null, the method skips straight to the final null.
            if (viewRef != null) {
                final QWrapScrollWebView webView = viewRef.get();
                if (webView == null) {
                    MethodBeat.o(8547);
                    return null;
                }
                final List<WebResourceInterceptor> interceptors = webView.interceptors;
                // An empty list returns null at once, without entering the try block.
                if (interceptors.isEmpty()) {
                    MethodBeat.o(8547);
                    return null;
                }
                try {
                    // the first interceptor that returns a response wins
                    for (WebResourceInterceptor interceptor : interceptors) {
                        // An exception from any interceptor ends the loop, so the interceptors
                        // after it are not asked for this request.
                        WebResourceResponse response = interceptor.shouldInterceptRequest(view, url, method);
                        if (response != null) {
                            MethodBeat.o(8547);
                            return response;
                        }
                    }
                } catch (Exception e) {
                    // The exception is logged only in debug builds. In every case the request
                    // continues with a null result.
                    if (App.debug) {
                        Log.e("CustomWebViewClient", "intercept: ", e);
                    }
                }
            }
            MethodBeat.o(8547);
            return null;
        }
    }

    @Override
    public void setUrlRewriter(WebUrlReWriter urlRewriter) {
        MethodBeat.i(8520);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12679, this, new
                    Object[]{urlRewriter}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8520);
                return;
            }
        }
        // Stored only. Clients look it up through their view reference on each
        // shouldOverrideUrlLoading call, so a change applies to the next navigation.
        this.urlRewriter = urlRewriter;
        MethodBeat.o(8520);
    }

    public void setSupportShowCustomView(boolean supportShowCustomView) {
        MethodBeat.i(8517);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12676, this, new
                    Object[]{supportShowCustomView}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8517);
                return;
            }
        }
        // Takes effect on the chrome client's next isCustomViewAllowed call, even when the client
        // already exists.
        this.supportCustomView = supportShowCustomView;
        MethodBeat.o(8517);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        MethodBeat.i(8518);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(4, 12677, this, new
                    Object[]{l, t, oldl, oldt}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8518);
                return;
            }
        }
        // The listener always gets the raw new and old positions after the base class has handled
        // the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageEventListener != null) {
            pageEventListener.onScrollChanged(l, t, oldl, oldt);
        }
        // One extra callback follows a move that happened without a scroll helper, carrying
        // deltas. For example, t=150 and oldt=100 with l equal to oldl gives onScrollChanged(0,
        // 50, 0, 0).
        if (pendingScrollNotify && pageEventListener != null) {
            pageEventListener.onScrollChanged(l - oldl, t - oldt, 0, 0);
            pendingScrollNotify = false;
        }
        MethodBeat.o(8518);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(8519);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12678, this, new
                    Object[]{event}, Boolean.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                boolean handled = (boolean) trampoline.result;
                MethodBeat.o(8519);
                return handled;
            }
        }
        if (scrollHelper != null) {
            // With a helper attached, the event goes to the helper first. Because of the &&
            // short-circuit, the WebView sees the event only when the helper returns true, and
            // false is returned otherwise.
            boolean handled = scrollHelper.onTouchEvent(event) && super.onTouchEvent(event);
            MethodBeat.o(8519);
            return handled;
        }

        // Without a scroll helper, a move marks a pending scroll notification
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pendingScrollNotify = true;
        }

        boolean handled = super.onTouchEvent(event);
        MethodBeat.o(8519);
        return handled;
    }

    @Override
    public void setResourceInterceptor(WebResourceInterceptor resourceInterceptor) {
        MethodBeat.i(8521);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12682, this, new
                    Object[]{resourceInterceptor}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8521);
                return;
            }
        }
        // Appends even if the interceptor is already present, so the same object can be asked more
        // than once per request.
        interceptors.add(resourceInterceptor);
        MethodBeat.o(8521);
    }

    @Override
    public boolean removeResourceInterceptor(WebResourceInterceptor resourceInterceptor) {
        MethodBeat.i(8522);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12684, this, new
                    Object[]{resourceInterceptor}, Boolean.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                boolean result = (boolean) trampoline.result;
                MethodBeat.o(8522);
                return result;
            }
        }
        // Removes only the first matching entry. The result is true when one was found, so
        // duplicates need one call each.
        boolean contains = interceptors.remove(resourceInterceptor);
        MethodBeat.o(8522);
        return contains;
    }

    @Override
    public void attachView(View webView) {
        MethodBeat.i(8523);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12685, this, new
                    Object[]{webView}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8523);
                return;
            }
        }
        MethodBeat.o(8523);
    }

    @Override
    public void attachTouchHelper(ScrollHost scrollHost, GestureDetector gestureDetector) {
        MethodBeat.i(8524);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12687, this, new
                    Object[]{scrollHost, gestureDetector}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8524);
                return;
            }
        }
        // Each call replaces any earlier helper. This view is handed in as the scroll target
        // alongside the host and gesture detector.
        scrollHelper = new TouchScrollHelper(scrollHost, this, gestureDetector);
        MethodBeat.o(8524);
    }

    @Override
    public void setScrollOffset(int dy) {
        MethodBeat.i(8525);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12688, this, new
                    Object[]{dy}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8525);
                return;
            }
        }
        // Scrolls vertically only. A positive dy moves the content up, revealing more of the page
        // below.
        scrollBy(0, dy);
        MethodBeat.o(8525);
    }

    @Override
    public void flingBy(int velocity) {
        MethodBeat.i(8526);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12690, this, new
                    Object[]{velocity}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8526);
                return;
            }
        }
        // Starts a vertical fling with the given velocity. The horizontal velocity is always zero.
        flingScroll(0, velocity);
        MethodBeat.o(8526);
    }

    @Override
    public int getMaxScroll() {
        MethodBeat.i(8527);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12691, this, new
                    Object[]{}, Integer.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                int maxScroll = ((Integer) trampoline.result);
                MethodBeat.o(8527);
                return maxScroll;
            }
        }
        // Converts content height to pixels at the current scale. For example, a content height of
        // 2000 at scale 1.5 gives 3000, and the cast drops any fraction.
        int maxScroll = (int) (getContentHeight() * getScale());
        MethodBeat.o(8527);
        return maxScroll;
    }

    @Override
    public int getScrollExtent() {
        MethodBeat.i(8528);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12693, this, new
                    Object[]{}, Integer.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                int extent = ((Integer) trampoline.result);
                MethodBeat.o(8528);
                return extent;
            }
        }
        // Uses the base WebView's vertical scroll range, not the scaled content height from
        // getMaxScroll.
        int extent = super.computeVerticalScrollRange();
        MethodBeat.o(8528);
        return extent;
    }

    @Override
    public void setOnScrollBarShowListener(ScrollerBottomListener listener) {
        MethodBeat.i(8529);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12694, this, new
                    Object[]{listener}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8529);
                return;
            }
        }
        scrollBarListener = listener;
        MethodBeat.o(8529);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        MethodBeat.i(8530);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(4, 12695, this, new
                    Object[]{deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent}, Boolean.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                boolean result = ((boolean) trampoline.result);
                MethodBeat.o(8530);
                return result;
            }
        }
        // The WebView's own over-scroll handling runs first, and its result is what this method
        // returns.
        boolean isOverScroll = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // The listener's onBottomReached is called on every over-scroll call, whatever the deltas
        // or position.
        if (scrollBarListener != null) {
            scrollBarListener.onBottomReached();
        }
        // The helper gets the vertical delta, position and range so it can record this sample for
        // its fling handling.
        if (scrollHelper != null) {
            scrollHelper.recordFlingSample(deltaY, scrollY, scrollRangeY, isTouchEvent);
        }
        MethodBeat.o(8530);
        return isOverScroll;
    }

    @Override
    public void evaluateJavascript(String value) {
        MethodBeat.i(8531);
        if (sMethodTrampoline != null) {
            TrampolineResult trampoline = sMethodTrampoline.invoke(1, 12696, this, new
                    Object[]{value}, Void.TYPE);
            if (trampoline.intercepted && !trampoline.passThrough) {
                MethodBeat.o(8531);
                return;
            }
        }
        try {
            // Any exception from the base evaluation is logged and printed rather than passed on
            // to the caller.
            super.evaluateJavascript(value);
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            e.printStackTrace();
        }
        MethodBeat.o(8531);
    }
}
