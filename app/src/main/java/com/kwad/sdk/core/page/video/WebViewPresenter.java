/*
 * Sets up the video page's WebView for the ad in the caller's RecycleContext. On bind, it builds a
 * JsContext from the template and view, configures the WebView, and attaches a fresh JsBridge with
 * five JavaScript handlers. The bridge is exposed under the name KwaiAd, and the ad's web URL is
 * loaded last. initJsContext must run before initWebView, because three of the handlers are built
 * with jsContext. onDestroy releases the bridge and then the WebView.
 */
package com.kwad.sdk.core.page.video;

import android.annotation.SuppressLint;

import com.kwad.sdk.R;
import com.kwad.sdk.core.page.recycle.NestedScrollWebView;
import com.kwad.sdk.core.page.recycle.RecycleContext;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.photo.AdInfoChecker;
import com.kwad.sdk.core.response.photo.AdInfoHelper;
import com.kwad.sdk.core.webview.JsContext;
import com.kwad.sdk.core.webview.bridge.JsBridge;
import com.kwad.sdk.core.webview.jshandler.JsBaseInfoHandler;
import com.kwad.sdk.core.webview.jshandler.JsEndCardHandler;
import com.kwad.sdk.core.webview.jshandler.JsPageInfoHandler;
import com.kwad.sdk.core.webview.jshandler.JsPageStatusHandler;
import com.kwad.sdk.core.webview.jshandler.JsPlayInfoHandler;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.utils.WebViewUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * <p>
 * Notes: 视频页，webview渲染处理
 */
public class WebViewPresenter extends Presenter {

    private JsBridge jsBridge;
    private JsContext jsContext;
    private NestedScrollWebView webView;
    private AdTemplate template;
    /**
     * Handed to JsEndCardHandler; its onEvent body is empty, so durations reported through it are
     * dropped.
     */
    private JsEndCardHandler.Listener pageListener;

    public WebViewPresenter() {
        MethodBeat.i(12056);
        pageListener = new JsEndCardHandler.Listener() {

            @Override
            public void onEvent(int duration) {

            }
        };
        MethodBeat.o(12056);
    }

    /**
     * Reads the jsContext field at call time, so the page-info, play-info and page-status handlers
     * share whatever initJsContext last built; calling this earlier would give them null.
     */
    private void registerJsHandlers(JsBridge jsBridge) {
        MethodBeat.i(12060);
        jsBridge.registerHandler(new JsBaseInfoHandler());
        jsBridge.registerHandler(new JsPageInfoHandler(jsContext));
        jsBridge.registerHandler(new JsPlayInfoHandler(jsContext));
        jsBridge.registerHandler(new JsEndCardHandler(pageListener));
        jsBridge.registerHandler(new JsPageStatusHandler(jsContext));
        MethodBeat.o(12060);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    private void initWebView() {
        MethodBeat.i(12057);
        // Releasing any earlier bridge first means rebinding never leaves an old JsBridge attached
        // alongside the new one.
        releaseJsBridge();
        WebViewUtils.configure(webView);
        jsBridge = new JsBridge(webView);
        registerJsHandlers(jsBridge);
        // Page scripts reach the bridge as the global object KwaiAd, so the name must match what
        // the loaded page expects.
        webView.addJavascriptInterface(jsBridge, "KwaiAd");
        MethodBeat.o(12057);
    }

    private void releaseJsBridge() {
        MethodBeat.i(12058);
        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
        }
        MethodBeat.o(12058);
    }

    private void initJsContext() {
        MethodBeat.i(12059);
        jsContext = new JsContext();
        jsContext.adTemplate = template;
        jsContext.displayMode = 0;
        jsContext.webView = webView;
        MethodBeat.o(12059);
    }

    @Override
    protected void onBind() {
        MethodBeat.i(12061);
        super.onBind();
        RecycleContext recycleContext = (RecycleContext) getCallerContext();
        template = recycleContext.adTemplate;
        // The layout bound as root view must contain ksad_video_webView, or the cast and later
        // calls fail.
        webView = (NestedScrollWebView) getRootView().findViewById(R.id.ksad_video_webView);
        webView.setTemplateData(template);
        webView.setNestedScrollingEnabled(true);
        initJsContext();
        initWebView();
        // Loading comes after addJavascriptInterface because Android exposes an added interface
        // only to pages loaded afterwards.
        webView.loadUrl(AdInfoChecker.getWebUrl(AdInfoHelper.getAdInfo(template)));
        webView.bind();
        MethodBeat.o(12061);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(12062);
        super.onDestroy();
        releaseJsBridge();
        // webView is assigned only in onBind, so destroying a presenter that was never bound
        // throws NullPointerException here.
        webView.release();
        MethodBeat.o(12062);
    }
}
