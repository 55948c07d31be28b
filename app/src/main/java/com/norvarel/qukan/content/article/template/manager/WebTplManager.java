/*
 * Loads an article into a ContentWebView from a prepared HTML template instead of by plain URL
 * navigation. A load first asks TemplateLoader for a ready template; on a miss it runs an
 * interceptor chain (full or lite) on a TemplateThreadPool thread through RxJava and receives the
 * result on the main thread. Rendering binds the template to the WebView and, once the view is
 * attached to a window or 500 ms have passed, either evaluates the template's body script in the
 * page or loads the HTML with loadDataWithBaseURL. Failures fall back to loading the original URL
 * directly, and a PerfTracker records phases and tags along the way. Most methods first offer the
 * call to a static MethodTrampoline and skip their body when it reports it handled the call.
 */
package com.norvarel.qukan.content.article.template.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qkbase.view.activity.BaseActivity;
import com.norvarel.qkbase.web.view.wrap.WebViewWrapper;
import com.norvarel.qukan.content.article.ArticleConfig;
import com.norvarel.qukan.content.article.template.ArticleLoadTracker;
import com.norvarel.qukan.content.article.template.InterceptorChain;
import com.norvarel.qukan.content.article.template.PerfTracker;
import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.content.article.template.WebViewPreloader;
import com.norvarel.qukan.content.article.template.interceptor.ArticleInterceptorBase;
import com.norvarel.qukan.content.article.template.interceptor.HtmlTemplateInterceptor;
import com.norvarel.qukan.content.article.template.interceptor.HttpTemplateInterceptor;
import com.norvarel.qukan.content.article.template.interceptor.ImageInterceptor;
import com.norvarel.qukan.content.article.template.interceptor.JsonCacheInterceptor;
import com.norvarel.qukan.content.article.template.interceptor.JsonRequestInterceptor;
import com.norvarel.qukan.content.article.template.interceptor.MemoryCacheInterceptor;
import com.norvarel.qukan.content.article.template.interceptor.PreEncodeTemplateInterceptor;
import com.norvarel.qukan.content.article.template.interceptor.VideoTemplateInterceptor;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.web.TemplateThreadPool;
import com.norvarel.qukan.content.web.WebHandlerRegistry;
import com.norvarel.qukan.content.web.WebHandlerRegistry2;
import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;

public class WebTplManager {

    /**
     * Soft reference, so the manager does not keep the view alive. releaseView and onFailed clear
     * it, after which getWebView returns null and loadWithChain, startLoad, render and onFailed
     * stop early.
     */
    private final Reference<ContentWebView> webViewRef;
    /**
     * Subscription of the chain run started by startLoad. It stays null until then, which makes
     * cancel a no-op.
     */
    private io.reactivex.disposables.Disposable disposable;

    /**
     * Added to the view by startLoad; when the view runs its pending tasks this listener calls
     * cancel.
     */
    private ContentWebView.PendingTask webViewListener = new ManagerCancelListener(this);
    public static MethodTrampoline sMethodTrampoline;

    public WebTplManager(ContentWebView webView) {
        this.webViewRef = new SoftReference<>(webView);
    }

    @Nullable
    private ContentWebView getWebView() {
        // If a trampoline is installed and reports the call supported without asking for the
        // original, its result replaces the body. The same guard opens most methods below.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16902, this, new Object[0], ContentWebView.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return (ContentWebView) trampolineResult.result;
            }
        }
        return webViewRef.get();
    }

    /**
     * Uses the full chain of eight interceptors, with HttpTemplateInterceptor added last.
     */
    public void loadTemplate(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16903, this, new Object[]{url}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        loadWithChain(url, TemplateChains.full);
    }

    /**
     * Same flow with the lite chain of three interceptors: video, memory cache and HTTP.
     */
    public void loadTemplateLite(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16904, this, new Object[]{url}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        loadWithChain(url, TemplateChains.lite);
    }

    /**
     * Builds the tracker for this load, shows the loading mask and asks TemplateLoader first.
     * Nothing happens if the view or its context is gone.
     */
    private void loadWithChain(String url, InterceptorChain chain) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16905, this, new Object[]{url, chain}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        final ContentWebView webView = getWebView();
        if (webView == null) {
            return;
        }
        final Context context = webView.getContext();
        if (context == null) {
            return;
        }
        PerfTracker reporter = new PerfTracker();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getIntent() != null) {
                // The launching intent may carry key_router_time. The default -1, or any value
                // that is not positive, means it is absent, so the click_item phase is not
                // started.
                final long start = activity.getIntent().getLongExtra("key_router_time", -1);
                if (start > 0) {
                    reporter.start("click_item", start);
                }
            }
        }

        reporter.markStart("start");
        // urlFrom is the fr query parameter, or null when the URL is empty, lacks it, or cannot be
        // parsed.
        reporter.addText("urlFrom", getFromParam(url));
        // Tags are stored as the strings "1" or "0", from whether this exact WebView was preloaded
        // and from the content switch flag.
        reporter.addText("pre_webview",
                String.valueOf(WebViewPreloader.getInstance().isPreloaded(webView.getWeb()) ? 1 : 0));
        reporter.addText("pre_idle",
                String.valueOf(ContentSwitch.getInstance().isExperimentalFlagEnabled() ? 1 : 0));
        reporter.addText("tpl_tag", String.valueOf(ArticleConfig.getTag()));
        // The mask stays over the WebView until a render or failure path calls
        // fadeOutProgressMask.
        webView.showLoadingMask();
        webView.hideProgressBar();
        // No data cache key exists yet; null is carried through the loader callback to startLoad.
        requestFromLoader(url, null, reporter, chain);
    }

    /**
     * Fallback when TemplateLoader had no usable template. It runs the chain asynchronously and
     * ties the subscription to the activity and to the view's pending tasks.
     */
    private void startLoad(String url, String dataCacheKey, PerfTracker reporter, InterceptorChain chain) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16906, this, new Object[]{url, dataCacheKey, reporter, chain}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        final ContentWebView webView = getWebView();
        if (webView == null) {
            return;
        }

        final RequestTarget request = new TemplateRequestBuilder()
                .setDataUri(dataCacheKey)
                .setBaseUri(url)
                .build();
        // subscribeTemplate subscribes immediately, so the chain may already be running on the
        // pool when the disposable is stored here.
        disposable = subscribeTemplate(url, reporter, request, chain);
        final Context context = webView.getContext();
        // A BaseActivity gets the disposable to manage with its own. For any other context, only
        // cancel in this class disposes it.
        if (context instanceof BaseActivity) {
            ((BaseActivity)context).addDisposable(disposable);
        }
        // The view later runs this listener, which calls cancel to release the view and dispose
        // the subscription.
        webView.addPendingTask(webViewListener);
    }

    private void requestFromLoader(String url, String dataCacheKey, PerfTracker reporter, InterceptorChain chain) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16907, this, new Object[]{url, dataCacheKey, reporter, chain}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The callback captures all request arguments, so handleResult can render the cached
        // template or continue with startLoad.
        TemplateLoader.getInstance().requestTemplate(url, new TemplateLoadCallback(this, url, dataCacheKey, reporter, chain));
    }

    /**
     * Entry from TemplateLoadCallback. A null or not-ok template counts as a miss and starts the
     * chain load. Otherwise the loader's request is rebuilt with this URL as base, and the
     * response is rendered directly without running any chain.
     */
    final void handleResult(String url, String dataCacheKey, PerfTracker reporter, InterceptorChain chain, TemplateResult template) {
        if (template == null || !template.isOk()) {
            startLoad(url, dataCacheKey, reporter, chain);
            return;
        }
        final RequestTarget request = new TemplateRequestBuilder(template.getRequest())
                .setBaseUri(url)
                .build();
        // Reads webViewRef directly. If it was cleared, null goes into create, and render still
        // returns early because getWebView is null as well.
        final TemplateResult result = TemplateResult.create(template.getResponse(), request, webViewRef.get());
        render(result, reporter);
    }


    /**
     * The chain runs on the TemplateThreadPool executor, and results, errors and completion are
     * observed on the Android main thread, where the consumers receive them.
     */
    private io.reactivex.disposables.Disposable subscribeTemplate(final String url,
                                                       final PerfTracker reporter,
                                                       final RequestTarget request,
                                                       final InterceptorChain chain) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16908, this, new Object[]{url, reporter, request, chain}, io.reactivex.disposables.Disposable.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return (io.reactivex.disposables.Disposable) trampolineResult.result;
            }
        }
        return io.reactivex.Observable.create(new TemplateSubscribe(this, chain, request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(TemplateThreadPool.getInstance()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TemplateLoadConsumer(this, reporter),
                        new TemplateErrorConsumer(this, url, reporter),
                        new TemplateCompleteAction(this));
    }

    /**
     * Runs on a pool thread. It emits exactly one TemplateResult, built from the chain's response
     * to the request, and then completes; an exception from proceed skips both and reaches the
     * subscriber as onError.
     */
    final void emitTemplate(InterceptorChain chain, RequestTarget request, io.reactivex.ObservableEmitter emitter) throws Exception {
        emitter.onNext(TemplateResult.create(chain.proceed(request), request, webViewRef.get()));
        emitter.onComplete();
    }

    /**
     * Main-thread success path. render itself handles a not-ok response by falling back to the
     * URL.
     */
    final void onTemplateLoaded(PerfTracker reporter, TemplateResult template) throws Exception {
        render(template, reporter);
    }

    /**
     * onFailed clears the view reference once it reaches loadUrl. releaseView covers the cases
     * where onFailed returned early because the WebView was missing, or where it threw.
     */
    final void onTemplateError(String url, PerfTracker reporter, Throwable throwable) throws Exception {
        onFailed(url, reporter);
        releaseView();
    }

    /**
     * A no-op before startLoad has stored a subscription. The view is cleared first, so later
     * render and onFailed calls find no view, and then the chain subscription is disposed.
     */
    final void cancel() {
        if (disposable == null) {
            return;
        }
        releaseView();
        disposable.dispose();
    }

    /**
     * Main-thread rendering of a finished template. It copies the response extras into the tracker
     * and sends a not-ok template to the URL fallback. A usable template is bound and handed to a
     * RenderTask, which loads it now or after the WebView attaches.
     */
    private void render(final TemplateResult template, final PerfTracker reporter) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16909, this, new Object[]{template, reporter}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        final ContentWebView contentWebView = getWebView();
        if (contentWebView == null) {
            return;
        }
        final WebView web = contentWebView.getWeb();
        if (web == null) {
            return;
        }

        Map<String, Object> traceMap = template.getResponse().getExtras();
        // Only entries whose key and value are both non-null are recorded, each value via
        // toString.
        if (traceMap != null && traceMap.size() != 0) {
            for (Map.Entry<String, Object> entry : traceMap.entrySet()) {
                if (entry != null) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        reporter.addText(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
        }

        // A not-ok template is loaded by its own URL through onFailed, which also marks the
        // tracker with error.
        if (!template.isOk()) {
            onPageReady(web);
            onFailed(template.getUrl(), reporter);
            return;
        }
        // attachNow binds again, to the WebView it reads at attach time.
        template.bindWebView(web);
        if (ContentSwitch.getInstance().isFeatureBit64Set() &&
                web instanceof WebViewWrapper) {
            final WebViewWrapper wrapperWebView = (WebViewWrapper) web;
            wrapperWebView.removeResourceInterceptor(TemplateWebResourceInterceptor.getInstance());
            wrapperWebView.setResourceInterceptor(TemplateWebResourceInterceptor.getInstance());
        }
        final RenderTask task = new RenderTask(contentWebView, reporter, template);
        // On KitKat and later, a WebView that is not yet attached to a window waits for attach or
        // 500 ms, unless ArticleConfig disables the delay. isAttachedToWindow needs KitKat, so
        // older versions always load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !web.isAttachedToWindow()
                && !ArticleConfig.isDelayDisabled()) {
            task.delayAttach();
        } else {
            task.attachNow();
        }
    }

    /**
     * Replaces every ${WEBVIEW_SIZE} with the screen width and height in dp, written as
     * width.height, with 40 subtracted from the height. The input comes back unchanged if it is
     * null, lacks the placeholder, or if either size is not positive before or after conversion.
     * Example: if pxToDp yields 360 and 780, the placeholder becomes "360.740".
     */
    public static String fillWebViewSize(String s) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 16911, null, new Object[]{s}, String.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        if (s == null || !s.contains("${WEBVIEW_SIZE}")) {
            return s;
        }
        int width = ScreenUtil.getScreenWidth(AppHelper.getAppContext());
        int height = ScreenUtil.getScreenHeight(AppHelper.getAppContext());
        if (width <= 0 || height <= 0) {
            return s;
        }
        width = ScreenUtil.pxToDp(AppHelper.getAppContext(), width);
        height = ScreenUtil.pxToDp(AppHelper.getAppContext(), height) - 40;
        if (width <= 0 || height <= 0) {
            return s;
        }
        return s.replace("${WEBVIEW_SIZE}", width + "." + height);
    }

    /**
     * Clears the soft reference only if the view is still reachable. Later work through getWebView
     * then stops, but RenderTask and EvaluateCallback hold their own weak references and are not
     * affected.
     */
    private void releaseView() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16912, this, new Object[0], Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        final ContentWebView contentWebView = getWebView();
        if (contentWebView == null) {
            return;
        }
        webViewRef.clear();
    }

    /**
     * Both chains are static, so every WebTplManager shares the same interceptor instances.
     */
    static class TemplateChains {
        /**
         * Eight interceptors in this order; HttpTemplateInterceptor is last here and in the lite
         * chain.
         */
        static final InterceptorChain full = new InterceptorChain.Builder()
                .addInterceptor(new PreEncodeTemplateInterceptor())
                .addInterceptor(new ImageInterceptor())
                .addInterceptor(new HtmlTemplateInterceptor())

                .addInterceptor(new VideoTemplateInterceptor())

                .addInterceptor(new JsonCacheInterceptor())
                .addInterceptor(new JsonRequestInterceptor())
                .addInterceptor(new MemoryCacheInterceptor())
                .addInterceptor(new HttpTemplateInterceptor())

                .build();

        static final InterceptorChain lite = new InterceptorChain.Builder()
                .addInterceptor(new VideoTemplateInterceptor())
                .addInterceptor(new MemoryCacheInterceptor())
                .addInterceptor(new HttpTemplateInterceptor())
                .build();
    }

    @SuppressLint("ObsoleteSdkInt")
    private void configureSettings(WebView web) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16913, this, new Object[]{web}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        final WebSettings settings = web == null ? null : web.getSettings();
        if (settings == null) {
            return;
        }
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setSavePassword(false);
    }

    /**
     * Same effect as releaseView: the manager lets go of its view but does not dispose a running
     * load.
     */
    final void reset() {
        releaseView();
    }

    /**
     * Falls back from the template to the plain page. It marks the tracker with error=1, finishes
     * it through ArticleLoadTracker, loads the original URL with the progress bar shown, and then
     * clears the view reference. If no WebView remains, nothing is recorded. Any throwable is
     * swallowed and logged only in debug builds.
     */
    private void onFailed(String url, PerfTracker reporter) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16914, this, new Object[]{url, reporter}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        try {
            if (App.isDebug()) {
                Log.d("WebTplManager", "onFailed() called with: " + "url = [" + url + "], reporter = [" + reporter + "]");
            }
            ContentWebView contentWebView = getWebView();
            final WebView web = contentWebView == null ? null : contentWebView.getWeb();
            if (web == null) {
                return;
            }

            reporter.addText("error", "1");
            final ArticleLoadTracker tracker = new ArticleLoadTracker(reporter);
            tracker.finish();
            contentWebView.showProgressBar();

            web.loadUrl(url);

            contentWebView.fadeOutProgressMask(true);
            // After this, later loads on this manager return early in loadWithChain.
            webViewRef.clear();
        } catch (Throwable e) {
            if (App.isDebug()) {
                Log.e("WebTplManager", "onFailed: ", e);
            }
        }
    }

    /**
     * Returns the fr query parameter, or null for an empty URL, a URL without that parameter, or a
     * parse failure; opaque URIs such as mailto: make getQueryParameter throw, and that is caught
     * here.
     */
    private String getFromParam(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16915, this, new Object[]{url}, String.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            return Uri.parse(url).getQueryParameter("fr");
        } catch (Throwable e) {
            return null;
        }
    }

    private void onPageReady(WebView web) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 16910, this, new Object[]{web}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
    }

    /**
     * Performs the actual page load for one template once the WebView can take it. The same object
     * serves as the attach listener and as the 500 ms delayed Runnable, and the attached flag lets
     * only the first attachNow call load the page.
     */
    private class RenderTask implements View.OnAttachStateChangeListener, Runnable {

        public static MethodTrampoline sMethodTrampoline;
        private PerfTracker reporter;
        /**
         * Weak reference kept apart from the manager's soft one, so releasing the manager does not
         * stop a scheduled attach.
         */
        private Reference<ContentWebView> viewRef;
        private TemplateResult template;
        /**
         * Set on the first attachNow, so any later call skips the load.
         */
        private boolean attached;

        public RenderTask(ContentWebView v, PerfTracker reporter, TemplateResult template) {
            this.reporter = reporter;
            this.template = template;
            this.viewRef = new WeakReference<>(v);
        }

        /**
         * Fires if the WebView joins a window before the 500 ms delay ends.
         */
        @Override
        public void onViewAttachedToWindow(View v) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16922, this, new Object[]{v}, Void.TYPE);
                if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                    return;
                }
            }
            attachNow();
        }

        /**
         * Delayed path: the WebView was still not attached after 500 ms. This is recorded as
         * no_attach_500=1, and the page is loaded anyway.
         */
        @Override
        public void run() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16924, this, new Object[0], Void.TYPE);
                if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                    return;
                }
            }
            reporter.addText("no_attach_500", "1");
            attachNow();
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void attachNow() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16925, this, new Object[0], Void.TYPE);
                if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                    return;
                }
            }
            if (App.isDebug()) {
                Log.d("WebTplManager", "runNow() called");
            }
            final ContentWebView relevantView = this.viewRef.get();
            if (relevantView == null) {
                return;
            }
            final WebView webView = relevantView.getWeb();
            if (webView == null) {
                return;
            }
            // resumeTimers affects all WebViews in the process and undoes any earlier pauseTimers.
            webView.resumeTimers();
            // Both triggers are removed before loading so the other cannot call back later;
            // removing a listener or callback that is not registered has no effect.
            webView.removeOnAttachStateChangeListener(this);
            webView.removeCallbacks(this);
            if (!attached) {
                attached = true;
                template.bindWebView(webView);
                if (App.debug) {
                    Log.i("WebTplManager", "runNow: " + template.getUrl());
                    Log.i("WebTplManager", "runNow: " + template.toString());
                }

                configureSettings(webView);

                ArticleLoadTracker tracker = new ArticleLoadTracker(reporter);
                // The tracker is chained under H5RenderingCompleted only if WebHandlerRegistry2
                // finds a handler for this WebView.
                WebHandlerRegistry handlerRegistry = WebHandlerRegistry2.getInstance().findHandler(relevantView.getWeb());
                if (handlerRegistry != null) {
                    handlerRegistry.chainHandler("H5RenderingCompleted", tracker);
                }

                reporter.markStart("load");
                reporter.addText("web_v_fr", String.valueOf(template.getWebViewFrom()));
                reporter.addText("tpl_p_e", template.isPreTplUsable() ? "1" : "0");

                if (template.getWebViewFrom() == 2 && template.isPreTplUsable()) {
                    EvaluateCallback callback = new EvaluateCallback(relevantView);
                    webView.evaluateJavascript(template.getBodyRejectJs(), callback);
                } else {
                    String url = template.getUrl();
                    String data = template.getHtmlData();
                    if (template.getWebViewFrom() == 2) {
                        onPageReady(webView);
                    }
                    // The article URL serves as both base URL and history URL, so relative links
                    // in the template HTML resolve against it.
                    webView.loadDataWithBaseURL(url, data, "text/html", "UTF-8", url);
                    relevantView.fadeOutProgressMask(false);
                }
            }

        }

        /**
         * Waits for whichever comes first: the WebView attaching to a window, or 500 ms passing.
         * Both lead to attachNow. The WebView is looked up through the manager, so nothing is
         * scheduled once the manager has released its view.
         */
        public void delayAttach() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16926, this, new Object[0], Void.TYPE);
                if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                    return;
                }
            }
            if (App.isDebug()) {
                Log.d("WebTplManager", "delayAttachWindow() called");
            }
            final ContentWebView contentWebView = getWebView();
            final WebView web = contentWebView == null ? null : contentWebView.getWeb();
            if (web == null) {
                return;
            }
            web.addOnAttachStateChangeListener(this);
            web.postDelayed(this, 500L);
        }


        @Override
        public void onViewDetachedFromWindow(View v) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16923, this, new Object[]{v}, Void.TYPE);
                if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                    return;
                }
            }
        }

        /**
         * Takes the result of the body script and runs the follow-up as a task posted to the
         * WebView. The result is stored in a field between applyResult and run.
         */
        private class EvaluateCallback implements ValueCallback, Runnable {

            public static MethodTrampoline sMethodTrampoline;
            private String result;
            private Reference<ContentWebView> viewRef;

            @Override
            public void onReceiveValue(Object value) {
                // evaluateJavascript results are JSON-encoded strings, so a boolean true arrives
                // as "true".
                applyResult((String) value);
            }

            private EvaluateCallback(ContentWebView view) {
                viewRef = new WeakReference<>(view);
            }

            public void applyResult(String result) {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16927, this, new Object[]{result}, Void.TYPE);
                    if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                this.result = result;
                final ContentWebView relevantView = viewRef.get();
                final WebView webView = relevantView == null ? null : relevantView.getWeb();
                if (webView == null) {
                    return;
                }
                webView.post(this);
            }

            @Override
            public void run() {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16928, this, new Object[0], Void.TYPE);
                    if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                final ContentWebView relevantView = viewRef.get();
                final WebView webView = relevantView == null ? null : relevantView.getWeb();
                if (webView == null) {
                    return;
                }
                // On "true" the existing page is initialised through window.initPage(). Any other
                // result, including null, loads the full template HTML the same way attachNow
                // does.
                if (TextUtils.equals(result, "true")) {
                    webView.loadUrl("javascript:window.initPage()");
                    relevantView.fadeOutProgressMask(false);
                } else {
                    String url = template.getUrl();
                    String data = template.getHtmlData();
                    if (template.getWebViewFrom() == 2) {
                        onPageReady(webView);
                    }
                    webView.loadDataWithBaseURL(url, data, "text/html", "UTF-8", url);
                    relevantView.fadeOutProgressMask(false);
                }
            }
        }
    }

    /**
     * Static check that delegates to ArticleInterceptorBase.containsRuleUrl; it needs no manager
     * instance.
     */
    public static boolean shouldIntercept(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 16900, null, new Object[]{url}, Boolean.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        return ArticleInterceptorBase.containsRuleUrl(url);
    }

    /**
     * Writes the three rules under fixed preference keys; webFindText is stored under the video
     * rule key.
     */
    public static void setConfig(Context context, String urlRule, String contentRule,
                                 String webFindText) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 16901, null, new Object[]{context, urlRule, contentRule, webFindText}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (App.isDebug()) {
            Log.d("WebTplManager", "setConfig() called with: "
                    + "context = [" + context + "], urlRule = [" + urlRule + "], contentRule = [" + contentRule + "], videoFindText = [" + webFindText + "]");
        }
        PreferenceUtil.putValue(context, "key_news_html_url_rule", (Object) urlRule);
        PreferenceUtil.putValue(context, "key_news_html_content_rule", (Object) contentRule);
        PreferenceUtil.putValue(context, "key_news_html_video_rule", (Object) webFindText);
    }
}
