/*
 * A scrollable web view built on the X5 engine that wraps whatever chrome and view clients callers
 * set in its own lazily created wrappers and routes JavaScript interfaces through a call proxy.
 * Page and scroll events flow from the engine into these wrappers and into the view's overridden
 * scroll hooks, which forward them to one shared NoOpWebViewCallback that can be set before or
 * after the wrappers exist. When a TouchScrollHelper is attached, it takes over touch handling and
 * receives over-scroll samples. The inner ScrollWebViewClient handles navigation: it injects
 * scripts by flag when a page finishes, applies the url rewriter, and answers resource requests
 * from registered interceptors first and the web cache second.
 */
package com.norvarel.qkbase.web.view.x5.wrap;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.util.CallProxy;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.framework.x5.base.AbsUrlRewriter;
import com.norvarel.framework.x5.base.NoOpWebViewCallback;
import com.norvarel.framework.x5.bridge.WebBridgeHolder;
import com.norvarel.framework.x5.bridge.base.jspackage.BridgeJsPackage;
import com.norvarel.framework.x5.bridge.base.jspackage.JsPackageHost;
import com.norvarel.open.webcache.WebCacheLoader;
import com.norvarel.open.webcache.WebCacheManager;
import com.norvarel.open.webcache.report.WebCacheReporter;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.web.view.ApiScriptInjector;
import com.norvarel.qkbase.web.view.H5ScriptInjector;
import com.norvarel.qkbase.web.view.PerformanceScriptInjector;
import com.norvarel.qkbase.web.view.wrap.QRuntimeHelper;
import com.norvarel.qu.open.QAppX5WebView;
import com.norvarel.qu.open.web.qruntime.X5UrlParams;
import com.norvarel.qu.open.web.qruntime.wrapper.X5WebChromeClientWrapper;
import com.norvarel.qu.open.web.x5.BaseUrlParams;
import com.norvarel.qu.open.web.x5.BaseWebChromeClientWrapper;
import com.norvarel.qu.open.web.x5.BaseWebViewClientWrapper;
import com.norvarel.qukan.widgets.scrollerview.ScrollHost;
import com.norvarel.qukan.widgets.scrollerview.ScrollBarHost;
import com.norvarel.qukan.widgets.scrollerview.helper.TouchScrollHelper;
import com.norvarel.qukan.widgets.scrollerview.listener.ScrollerBottomListener;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/*
 * 基于QAppX5WebView进行装饰，能够实现网页
 *                       */
public class QX5WrapScrollWebView extends QAppX5WebView implements ScrollBarHost {
    /**
     * Created on first use by getCallProxy; init registers it with the engine under "_dsbridge",
     * and addJavascriptInterface offers every later interface to it first.
     */
    private CallProxy callProxy;
    /**
     * Read by interceptByHandlers in list order; the first non-null response wins, and an empty
     * list makes it return null at once.
     */
    private List<ResponseInterceptor> interceptors = new ArrayList<>();
    /**
     * This flag and the two below are read in ScrollWebViewClient.onPageFinished, so a change
     * applies from the next finished page.
     */
    private boolean injectPerformanceJs;
    /**
     * Notified on every overScrollBy call.
     */
    private ScrollerBottomListener scrollBarListener;
    /**
     * Read live by the chrome wrapper's isFullScreenAllowed, so changing it after the wrapper
     * exists still takes effect.
     */
    private boolean supportShowCustomView = true;
    /**
     * Null until attachTouchHelper runs; once set it decides onTouchEvent results and receives
     * fling samples from overScrollBy.
     */
    private TouchScrollHelper scrollHelper;
    /**
     * Fetched through the inner client's soft reference on every navigation, so setting it later
     * affects later links.
     */
    private AbsUrlRewriter urlRewriter;
    /**
     * Set by a move event only while no scrollHelper is attached; the next onScrollChanged reports
     * one delta and clears it.
     */
    private boolean touchScrollPending = false;
    private X5FileChooserChromeClient chromeClientWrapper;
    private UrlParamsWebViewClient viewClientWrapper;
    /**
     * Shared with both wrappers; setPageEventListener pushes changes to wrappers that already
     * exist, and new wrappers copy the current value when created.
     */
    private NoOpWebViewCallback pageEventListener;
    private boolean injectGameJs;
    private boolean injectLoanJs;
    private BridgeJsPackage jsBridge;

    public QX5WrapScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(8635);
        MethodBeat.o(8635);
    }

    public static Boolean sFlag;


    /**
     * super.init runs first so settings and the engine extension exist before video params and
     * user agent are changed. The proxy is registered through super.addJavascriptInterface so the
     * engine receives the proxy itself, instead of the override below offering the proxy to
     * itself.
     */
    @Override
    public void init(Context context) {
        MethodBeat.i(8636);
        super.init(context);
        initVideoParams();
        // The anonymous subclass supplies a bridge holder with a fresh BridgeContext for this
        // view.
        jsBridge = new BridgeJsPackage(this) {
            @Override
            protected WebBridgeHolder<JsPackageHost> createBridge() {
                MethodBeat.i(8666);
                WebBridgeHolder<JsPackageHost> bridgeHolder = new WebBridgeHolder<>(this, new BridgeContext());
                MethodBeat.o(8666);
                return bridgeHolder;
            }
        };
        appendUserAgent();
        super.addJavascriptInterface(getCallProxy(), "_dsbridge");
        MethodBeat.o(8636);
    }

    /**
     * Lazy creation lets addJavascriptInterface work even when it is called before init.
     */
    private CallProxy getCallProxy() {
        MethodBeat.i(8637);
        if (callProxy == null) {
            callProxy = QRuntimeHelper.createCallProxy();
        }
        CallProxy callProxy1 = callProxy;
        MethodBeat.o(8637);
        return callProxy1;
    }

    /**
     * @description User-Agent中加入客户端标识
     */
    private void appendUserAgent() {


        // Appends two tokens to the current agent, e.g. with version code 123 the agent gains "
        // qukan_android qukan_version_123"; each call appends again, so running it twice repeats
        // the tokens.
        MethodBeat.i(8638);
        String userAgent = getSettings().getUserAgentString();
        StringBuilder userAgentBuilder = new StringBuilder();
        userAgentBuilder.append(userAgent);
        userAgentBuilder.append(" qukan_android");
        userAgentBuilder.append(" qukan_version_").append(AppUtils.getVersionCode());
        getSettings().setUserAgentString(userAgentBuilder.toString());
        MethodBeat.o(8638);
    }


    /**
     * The engine's own over-scroll handling runs before the listener hears of it.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        MethodBeat.i(8639);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (pageEventListener != null) {
            pageEventListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
        MethodBeat.o(8639);
    }

    /**
     * One wrapper is kept for the view's lifetime; setWebChromeClient only swaps its base client.
     */
    public final X5FileChooserChromeClient getQttWebChromeClient(){
        MethodBeat.i(8640);
        if (chromeClientWrapper == null) {
            chromeClientWrapper = new X5FileChooserChromeClient(this) {
                @Override
                protected boolean isFullScreenAllowed() {
                    MethodBeat.i(8667);
                    boolean allowed = supportShowCustomView;
                    MethodBeat.o(8667);
                    return allowed;
                }
            };
            chromeClientWrapper.setPageEventListener(pageEventListener);
        }
        X5FileChooserChromeClient x5FileChooserChromeClient = chromeClientWrapper;
        MethodBeat.o(8640);
        return x5FileChooserChromeClient;
    }

    /**
     * Same single-instance pattern as the chrome wrapper; the listener is copied in at creation
     * and kept current by setPageEventListener.
     */
    public UrlParamsWebViewClient getQttWebViewClient(){
        MethodBeat.i(8641);
        if (viewClientWrapper == null) {
            viewClientWrapper = new UrlParamsWebViewClient();
            viewClientWrapper.setPageEventListener(pageEventListener);
        }
        UrlParamsWebViewClient urlParamsWebViewClient = viewClientWrapper;
        MethodBeat.o(8641);
        return urlParamsWebViewClient;
    }

    /**
     * Null is accepted and clears the listener in any existing wrapper as well.
     */
    public void setPageEventListener(NoOpWebViewCallback pageEventListener) {
        MethodBeat.i(8642);
        this.pageEventListener = pageEventListener;
        if (viewClientWrapper != null) {
            viewClientWrapper.setPageEventListener(pageEventListener);
        }
        if (chromeClientWrapper != null) {
            chromeClientWrapper.setPageEventListener(pageEventListener);
        }
        MethodBeat.o(8642);
    }

    /**
     * The engine always gets the wrapper, never the caller's client; a second call replaces the
     * base inside the same wrapper.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        MethodBeat.i(8643);
        X5FileChooserChromeClient clientWrapper = getQttWebChromeClient();
        clientWrapper.setBase(client);
        super.setWebChromeClient(clientWrapper);
        MethodBeat.o(8643);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        MethodBeat.i(8644);
        UrlParamsWebViewClient clientWrapper = getQttWebViewClient();
        clientWrapper.setBase(client);
        super.setWebViewClient(clientWrapper);
        MethodBeat.o(8644);
    }

    /**
     * Builds a new X5WebChromeClientWrapper on each call, separate from the wrapper installed by
     * setWebChromeClient.
     */
    @Override
    public BaseWebChromeClientWrapper getWebChromeClient() {
        MethodBeat.i(8645);
        X5WebChromeClientWrapper baseWebChromeClientWrapper = new X5WebChromeClientWrapper(wm);
        MethodBeat.o(8645);
        return baseWebChromeClientWrapper;
    }

    /**
     * Each call returns a new ScrollWebViewClient holding a soft reference to this view, so
     * request parameters and page state are not shared between instances.
     */
    @Override
    public BaseWebViewClientWrapper getWebViewClient() {
        MethodBeat.i(8646);
        ScrollWebViewClient scrollWebViewClient = new ScrollWebViewClient(this);
        MethodBeat.o(8646);
        return scrollWebViewClient;
    }

    /**
     * The engine registration is used only when the proxy reports false, i.e. it did not take the
     * interface.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        MethodBeat.i(8647);
        if (!getCallProxy().addJavascriptInterface(object, name)) {
            super.addJavascriptInterface(object, name);
        }
        MethodBeat.o(8647);
    }

    /**
     * Requests standard full-screen video through the extension's misc-method call; when
     * getX5WebViewExtension returns null the setting is skipped.
     */
    private void initVideoParams() {
        MethodBeat.i(8648);
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("standardFullScreen", true);
        IX5WebViewExtension x5WebViewExtension = getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            x5WebViewExtension.invokeMiscMethod("setVideoParams", localBundle);
        }
        MethodBeat.o(8648);
    }

    public void setNeedInjectPerformanceJS(boolean bool) {
        MethodBeat.i(8649);
        injectPerformanceJs = bool;
        MethodBeat.o(8649);
    }

    public void setNeedInjectGameJS(boolean bool) {
        MethodBeat.i(8650);
        injectGameJs = bool;
        MethodBeat.o(8650);
    }

    public void setNeedInjectLoanJS(boolean bool) {
        MethodBeat.i(8651);
        injectLoanJs = bool;
        MethodBeat.o(8651);
    }

    public void setSupportShowCustomView(boolean supportShowCustomView) {
        MethodBeat.i(8652);
        this.supportShowCustomView = supportShowCustomView;
        MethodBeat.o(8652);
    }

    /**
     * The listener first gets absolute positions; after a touch move it also gets the change once,
     * e.g. oldt 100 and t 130 give an extra call (0, 30, 0, 0).
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        MethodBeat.i(8653);
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageEventListener != null) {
            pageEventListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (touchScrollPending && pageEventListener != null) {
            pageEventListener.onScrollChanged(l - oldl, t - oldt, 0, 0);
            touchScrollPending = false;
        }
        MethodBeat.o(8653);
    }

    /**
     * With a helper attached, super.onTouchEvent runs only when the helper returns true, and
     * touchScrollPending is not set on this path.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(8654);
        if (scrollHelper != null) {
            boolean result = scrollHelper.onTouchEvent(event) && super.onTouchEvent(event);
            MethodBeat.o(8654);
            return result;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchScrollPending = true;
        }
        boolean onTouchEvent = super.onTouchEvent(event);
        MethodBeat.o(8654);
        return onTouchEvent;
    }

    public void setUrlRewriter(AbsUrlRewriter urlRewriter) {
        MethodBeat.i(8655);
        this.urlRewriter = urlRewriter;
        MethodBeat.o(8655);
    }

    /**
     * An implementation returns null to let the request pass to the next interceptor.
     */
    public interface ResponseInterceptor {

        @Nullable
        WebResourceResponse interceptRequest(WebView webView, String url, String method);
    }

    /**
     * Replaces any earlier helper; there is no way here to detach it again.
     */
    @Override
    public void attachTouchHelper(ScrollHost scrollHost, GestureDetector gestureDetector) {
        MethodBeat.i(8656);
        scrollHelper = new TouchScrollHelper(scrollHost, this, gestureDetector);
        MethodBeat.o(8656);
    }

    /**
     * Scrolls relative to the current position and only on the vertical axis.
     */
    @Override
    public void setScrollOffset(int offset) {
        MethodBeat.i(8657);
        scrollBy(0, offset);
        MethodBeat.o(8657);
    }

    @Override
    public void flingBy(int velocity) {
        MethodBeat.i(8658);
        flingScroll(0, velocity);
        MethodBeat.o(8658);
    }

    /**
     * Content height times the current scale, e.g. 2000 at scale 1.5 gives 3000; the int cast
     * drops any fraction.
     */
    @Override
    public int getMaxScroll() {
        MethodBeat.i(8659);
        int mMaxScroll = (int) (getContentHeight() * getScale());
        MethodBeat.o(8659);
        return mMaxScroll;
    }

    @Override
    public int getScrollExtent() {
        MethodBeat.i(8660);
        int computeVerticalScrollRange = super.computeVerticalScrollRange();
        MethodBeat.o(8660);
        return computeVerticalScrollRange;
    }

    @Override
    public void setOnScrollBarShowListener(ScrollerBottomListener listener) {
        MethodBeat.i(8661);
        this.scrollBarListener = listener;
        MethodBeat.o(8661);
    }

    /**
     * The result from super is returned unchanged; the listener is called on every invocation
     * whatever that result is, and the helper gets the vertical delta, position, range and touch
     * flag.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        MethodBeat.i(8662);
        boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        if (scrollBarListener != null) {
            scrollBarListener.onBottomReached();
        }
        if (scrollHelper != null) {
            scrollHelper.recordFlingSample(deltaY, scrollY, scrollRangeY, isTouchEvent);
        }
        MethodBeat.o(8662);
        return result;
    }


    /**
     * Script errors are logged and swallowed so the caller continues as if the call succeeded.
     */
    @Override
    public void evaluateJavascript(String script) {
        MethodBeat.i(8663);
        try {
            super.evaluateJavascript(script);
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            e.printStackTrace();
        }
        MethodBeat.o(8663);
    }

    /**
     * Holds the view through a SoftReference, so every access to view state checks for a cleared
     * reference and falls back to defaults.
     */
    private class ScrollWebViewClient extends BaseWebViewClientWrapper {

        private String currentUrl;
        private X5UrlParams requestParams;

        private boolean pageReady;
        private SoftReference<QX5WrapScrollWebView> viewRef;

        public ScrollWebViewClient(QX5WrapScrollWebView x5WrapScrollWebView) {
            super(x5WrapScrollWebView.wm);
            MethodBeat.i(8669);
            viewRef = new SoftReference<>(x5WrapScrollWebView);
            MethodBeat.o(8669);
        }

        /**
         * The url is recorded, pageReady is reset and the web cache is told of the new page before
         * the base wrapper handles the start.
         */
        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
            MethodBeat.i(8670);
            currentUrl = url;
            pageReady = false;
            WebCacheManager.getInstance().onPageStarted(view.getContext(), url);
            super.onPageStarted(view, url, favicon);
            MethodBeat.o(8670);
        }

        /**
         * The base wrapper runs first; the three injectors then run in fixed order, each under its
         * own flag, and the cache report is sent only while the cache is enabled.
         */
        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            MethodBeat.i(8671);
            super.onPageFinished(view, url);
            if (injectPerformanceJs) {
                PerformanceScriptInjector.injectPerfX5(view);
            }
            if (injectGameJs) {
                H5ScriptInjector.injectPerfX5(view);
            }
            if (injectLoanJs) {
                ApiScriptInjector.injectPerfX5(view);
            }
            if (WebCacheManager.isEnabled()) {
                WebCacheReporter.report(view, url);
            }
            MethodBeat.o(8671);
        }

        @Override
        protected BaseUrlParams parseRequestParams(String url) {
            MethodBeat.i(8672);
            requestParams = new X5UrlParams();
            requestParams.url = url;
            if (TextUtils.isEmpty(url)) {
                MethodBeat.o(8672);
                return requestParams;
            }
            Uri uri = Uri.parse(url);
            if (uri.isOpaque()) {
                CrashReport.postCatchedException(new UnsupportedOperationException("This url isn't a hierarchical URI.:" + url));
                MethodBeat.o(8672);
                return requestParams;
            }
            requestParams.title = uri.getQueryParameter("title");
            requestParams.pageType = uri.getQueryParameter("pageType");
            MethodBeat.o(8672);
            return requestParams;
        }

        @Override
        protected BaseUrlParams getRequestParams() {
            MethodBeat.i(8673);
            X5UrlParams params = requestParams;
            MethodBeat.o(8673);
            return params;
        }

        /**
         * Self loads the url in this view and consumes the navigation; Open consumes it without
         * loading. Any other status, a missing rewriter or an exception falls through to the base
         * wrapper.
         */
        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            MethodBeat.i(8674);
            try {
                AbsUrlRewriter rewriter = getUrlRewriter();
                if (rewriter != null) {
                    AbsUrlRewriter.LoadingStatus status = rewriter.resolveLoadingStatus(url);
                    switch (status) {
                        case Self:
                            view.loadUrl(url);
                            MethodBeat.o(8674);
                            return true;
                        case Open:
                            MethodBeat.o(8674);
                            return true;
                        default:
                            break;
                    }
                }

            } catch (Exception e) {
                AppLog.logException(e);
            }
            boolean shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
            MethodBeat.o(8674);
            return shouldOverrideUrlLoading;
        }

        /**
         * Null when no reference is held or the view has been collected.
         */
        private AbsUrlRewriter getUrlRewriter() {
            MethodBeat.i(8675);
            if (viewRef != null) {
                com.norvarel.qkbase.web.view.x5.wrap.QX5WrapScrollWebView view = viewRef.get();
                if (view != null) {
                    AbsUrlRewriter rewriter = view.urlRewriter;
                    MethodBeat.o(8675);
                    return rewriter;
                }
            }
            MethodBeat.o(8675);
            return null;
        }

        /**
         * Url-only requests are passed to the interceptors with method "get". While the cache is
         * enabled the base wrapper is never consulted: an interceptor response wins, then the
         * cache.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, String url) {
            MethodBeat.i(8676);
            WebResourceResponse interceptResult = interceptByHandlers(view, url, "get");
            if (WebCacheManager.isEnabled()) {
                if (interceptResult == null) {
                    interceptResult = WebCacheLoader.getCacheResource(view.getContext(), url);
                }
                MethodBeat.o(8676);
                return interceptResult;
            }
            WebResourceResponse response = interceptResult == null ? super.shouldInterceptRequest(view, url) : interceptResult;
            MethodBeat.o(8676);
            return response;
        }

        /**
         * Same order as the url-only variant, but with the request's own method and url.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, WebResourceRequest request) {
            MethodBeat.i(8677);
            WebResourceResponse interceptResult = interceptByHandlers(view, request.getUrl().toString(), request.getMethod());
            if (WebCacheManager.isEnabled()) {
                if (interceptResult == null) {
                    interceptResult = WebCacheLoader.getCacheResource(view.getContext(), request.getUrl().toString());
                }
                MethodBeat.o(8677);
                return interceptResult;
            }
            WebResourceResponse response = interceptResult == null ? super.shouldInterceptRequest(view, request) : interceptResult;
            MethodBeat.o(8677);
            return response;
        }

        /**
         * Returns null when the view reference is cleared or no interceptors are registered. An
         * exception from any interceptor stops the loop and yields null, and it is logged only in
         * debug builds.
         */
        @Nullable
        public WebResourceResponse interceptByHandlers(WebView view, String url, String method) {
            MethodBeat.i(8678);
            if (viewRef == null) {
                MethodBeat.o(8678);
                return null;
            }
            QX5WrapScrollWebView wrapScrollWebView = viewRef.get();
            if (wrapScrollWebView == null) {
                MethodBeat.o(8678);
                return null;
            }
            List<ResponseInterceptor> interceptors = wrapScrollWebView.interceptors;
            if (interceptors.isEmpty()) {
                MethodBeat.o(8678);
                return null;
            }
            try {
                for (ResponseInterceptor interceptor : interceptors) {
                    WebResourceResponse response = interceptor.interceptRequest(view, url, method);
                    if (response != null) {
                        MethodBeat.o(8678);
                        return response;
                    }
                }
            } catch (Exception e) {
                if (App.debug) {
                    Log.e("CustomWebViewClient", "intercept: ", e);
                }
            }
            MethodBeat.o(8678);
            return null;
        }
    }
}
