/*
 * Hosts web pages in an X5 WebView that can hand vertical scrolling to an outer container.
 * Construction installs two clients: a chrome client whose full-screen support follows
 * supportShowCustomView, and a ScrollWebViewClient that reads this view's flags, URL rewriter and
 * resource interceptors. Until attachTouchHelper is called, touches go straight to the WebView and
 * scroll deltas reach the page event listener. After that, a TouchScrollHelper filters touches and
 * gets fling samples from overScrollBy, while the host drives scrolling through setScrollOffset
 * and flingBy. Most methods first offer the call to a static MethodTrampoline and are bracketed by
 * MethodBeat entry and exit markers.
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
import com.norvarel.framework.x5.base.AbsUrlRewriter;
import com.norvarel.framework.x5.base.BaseWebView;
import com.norvarel.framework.x5.base.BaseWebViewClient;
import com.norvarel.framework.x5.base.WebChromeClientHandler;
import com.norvarel.framework.x5.base.WebPageInfo;
import com.norvarel.open.webcache.WebCacheInterceptor;
import com.norvarel.open.webcache.WebCacheManager;
import com.norvarel.open.webcache.report.WebCacheReporter;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.web.view.ApiScriptInjector;
import com.norvarel.qkbase.web.view.H5ScriptInjector;
import com.norvarel.qkbase.web.view.PerformanceScriptInjector;
import com.norvarel.qkbase.web.view.x5.X5PageInfo;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.widgets.scrollerview.ScrollBarHost;
import com.norvarel.qukan.widgets.scrollerview.ScrollHost;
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
import java.util.Iterator;
import java.util.List;

/**
 * 可嵌套在滚动容器中的 X5 WebView，触摸与惯性滑动可交给宿主容器处理
 */
public class X5WrapScrollWebView extends BaseWebView implements ScrollBarHost {

    /**
     * Shared by every instance and read on each call; while it is null, every method that checks
     * it runs its own body. The nested client classes declare their own field of this name, which
     * shadows this one inside them.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Held only for the client: ScrollWebViewClient.createUrlRewriter reads it through its soft
     * reference, so it is null there if never set.
     */
    private AbsUrlRewriter urlRewriter;

    /**
     * Set by each ACTION_MOVE on the plain touch path and cleared after one scroll delta has been
     * passed to the page event listener, so only scroll changes that follow a move are reported.
     */
    private boolean scrollPending = false;
    /**
     * The three injection flags are read by ScrollWebViewClient.onPageFinished when a page
     * finishes, so they must be set before then to affect that page; they are independent and any
     * combination may run.
     */
    private boolean needInjectPerformanceJS;
    private boolean needInjectGameJS;
    private boolean needInjectLoanJS;
    /**
     * Null until attachTouchHelper; once set, it switches onTouchEvent to the helper path and
     * makes overScrollBy record fling samples.
     */
    private TouchScrollHelper gestureHelper;
    private ScrollerBottomListener scrollBarShowListener;
    /**
     * Consulted in list order by interceptResource; an empty list makes it return null at once.
     */
    private List<ResourceInterceptor> resourceInterceptors = new ArrayList<>();
    /**
     * Read by the chrome client's isFullScreenEnabled on every call, so a change takes effect
     * without recreating the client.
     */
    private boolean supportShowCustomView = true;
    private boolean detail = false;

    /**
     * Field initializers run after super and before initClients, so the clients see
     * supportShowCustomView as true and a non-null interceptor list.
     */
    public X5WrapScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each MethodBeat.i id is closed by MethodBeat.o with the same id on every return path,
        // including the early trampoline returns; any new return has to close it as well.
        MethodBeat.i(8679);
        initClients();
        MethodBeat.o(8679);
    }

    private void initClients() {
        MethodBeat.i(8680);
        // A trampoline result that is supported and not pass-through replaces the whole body; here
        // that means no clients and no video params are set up.
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 12859, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8680);
                return;
            }
        }
        // getWebChromeClient and getWebViewClient build new objects on each call, so they are
        // called once here to install the clients; later calls return fresh instances, not the
        // installed ones.
        setWebChromeClient(getWebChromeClient());
        setWebViewClient(getWebViewClient());

        configureVideoParams();
        MethodBeat.o(8680);
    }

    private void configureVideoParams() {
        MethodBeat.i(8681);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 12860, this, new Object[0], Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8681);
                return;
            }
        }

        // Asks the X5 extension for standard full-screen video playback; when
        // getX5WebViewExtension returns null the request is skipped with no fallback.
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", true);
        IX5WebViewExtension x5WebViewExtension = getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            x5WebViewExtension.invokeMiscMethod("setVideoParams", data);
        }
        MethodBeat.o(8681);
    }

    public void setNeedInjectPerformanceJS(boolean needInjectPerformanceJS) {
        MethodBeat.i(8682);
        if (sMethodTrampoline != null) {
            // Primitive arguments are boxed into the argument array in parameter order before
            // being handed to the trampoline.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12861, this, new Object[]{new Boolean(needInjectPerformanceJS)}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8682);
                return;
            }
        }

        this.needInjectPerformanceJS = needInjectPerformanceJS;
        MethodBeat.o(8682);
    }

    public void setNeedInjectGameJS(boolean needInjectGameJS) {
        MethodBeat.i(8683);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12862, this, new Object[]{new Boolean(needInjectGameJS)}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8683);
                return;
            }
        }

        this.needInjectGameJS = needInjectGameJS;
        MethodBeat.o(8683);
    }

    public void setNeedInjectLoanJS(boolean needInjectLoanJS) {
        MethodBeat.i(8684);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12863, this, new Object[]{new Boolean(needInjectLoanJS)}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8684);
                return;
            }
        }

        this.needInjectLoanJS = needInjectLoanJS;
        MethodBeat.o(8684);
    }

    public void setSupportShowCustomView(boolean supportShowCustomView) {
        MethodBeat.i(8685);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12864, this, new Object[]{new Boolean(supportShowCustomView)}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8685);
                return;
            }
        }

        this.supportShowCustomView = supportShowCustomView;
        MethodBeat.o(8685);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        MethodBeat.i(8686);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 12865, this, new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8686);
                return;
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);
        // Only the plain touch path sets scrollPending, so with a touch helper attached no deltas
        // are sent here. Example: a move that takes the view from (0, 100) to (0, 120) reports
        // onScroll(0, 20, 0, 0) once.
        if (scrollPending && getPageEventListener() != null) {
            getPageEventListener().onScroll(l - oldl, t - oldt, 0, 0);
            scrollPending = false;
        }
        MethodBeat.o(8686);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(8687);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12866, this, new Object[]{event}, Boolean.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                // For non-void methods the trampoline's value is unboxed and returned as is, so
                // here it must hold a Boolean.
                boolean value = ((Boolean) patchResult.value).booleanValue();
                MethodBeat.o(8687);
                return value;
            }
        }

        if (gestureHelper != null) {
            // The && short-circuits: the WebView sees the event only when the helper returns true,
            // and a false from the helper makes the result false without the WebView handling it.
            boolean handled = gestureHelper.onTouchEvent(event) && super.onTouchEvent(event);
            MethodBeat.o(8687);
            return handled;
        } else {
            // Without a helper, each move arms scrollPending so that the resulting onScrollChanged
            // reports its delta.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                scrollPending = true;
            }
            boolean handled = super.onTouchEvent(event);
            MethodBeat.o(8687);
            return handled;
        }
    }

    public void setUrlRewriter(AbsUrlRewriter urlRewriter) {
        MethodBeat.i(8688);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12867, this, new Object[]{urlRewriter}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8688);
                return;
            }
        }

        this.urlRewriter = urlRewriter;
        MethodBeat.o(8688);
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        MethodBeat.i(8689);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12872, this, new Object[0], WebChromeClient.class);
            if (patchResult.supported && !patchResult.passThrough) {
                WebChromeClient client = (WebChromeClient) patchResult.value;
                MethodBeat.o(8689);
                return client;
            }
        }

        // A new handler is built per call around webManager, and its isFullScreenEnabled reads the
        // outer supportShowCustomView live.
        WebChromeClientHandler client = new WebChromeClientHandler(webManager) {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public boolean isFullScreenEnabled() {
                MethodBeat.i(8700);
                // This sMethodTrampoline is the anonymous class's own static field, not the outer
                // one.
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12887, this, new Object[0], Boolean.TYPE);
                    if (patchResult.supported && !patchResult.passThrough) {
                        boolean value = ((Boolean) patchResult.value).booleanValue();
                        MethodBeat.o(8700);
                        return value;
                    }
                }

                boolean enabled = supportShowCustomView;
                MethodBeat.o(8700);
                return enabled;
            }
        };
        MethodBeat.o(8689);
        return client;
    }

    @Override
    public WebViewClient getWebViewClient() {
        MethodBeat.i(8690);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12873, this, new Object[0], WebViewClient.class);
            if (patchResult.supported && !patchResult.passThrough) {
                WebViewClient client = (WebViewClient) patchResult.value;
                MethodBeat.o(8690);
                return client;
            }
        }

        // The client keeps the view by soft reference for the rewriter and interceptors, but as an
        // inner class it reads the injection flags straight from this view.
        ScrollWebViewClient client = new ScrollWebViewClient(this);
        MethodBeat.o(8690);
        return client;
    }

    public void setDetail(boolean isDetail) {
        MethodBeat.i(8691);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12876, this, new Object[]{new Boolean(isDetail)}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8691);
                return;
            }
        }

        this.detail = isDetail;
        MethodBeat.o(8691);
    }

    @Override
    public void attachTouchHelper(ScrollHost hostScrollView, GestureDetector gestureDetector) {
        MethodBeat.i(8692);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12877, this, new Object[]{hostScrollView, gestureDetector}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8692);
                return;
            }
        }

        // Replaces any earlier helper; from now on onTouchEvent and overScrollBy route through it.
        this.gestureHelper = new TouchScrollHelper(hostScrollView, this, gestureDetector);
        MethodBeat.o(8692);
    }

    @Override
    public void setScrollOffset(int offset) {
        MethodBeat.i(8693);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12878, this, new Object[]{new Integer(offset)}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8693);
                return;
            }
        }

        // Vertical only: scrollBy adds to the current position, so a positive offset raises
        // scrollY by that many pixels and a negative one lowers it.
        scrollBy(0, offset);
        MethodBeat.o(8693);
    }

    @Override
    public void flingBy(int velocity) {
        MethodBeat.i(8694);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12880, this, new Object[]{new Integer(velocity)}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8694);
                return;
            }
        }

        // Vertical only; the horizontal velocity passed is always zero.
        flingScroll(0, velocity);
        MethodBeat.o(8694);
    }

    @Override
    public int getMaxScroll() {
        MethodBeat.i(8695);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12881, this, new Object[0], Integer.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                int value = ((Integer) patchResult.value).intValue();
                MethodBeat.o(8695);
                return value;
            }
        }

        // Content height scaled to view pixels and truncated toward zero. Example: a content
        // height of 1001 at scale 1.5 gives 1501.5, returned as 1501.
        int maxScroll = (int) (getContentHeight() * getScale());
        MethodBeat.o(8695);
        return maxScroll;
    }

    @Override
    public int getScrollExtent() {
        MethodBeat.i(8696);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12883, this, new Object[0], Integer.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                int value = ((Integer) patchResult.value).intValue();
                MethodBeat.o(8696);
                return value;
            }
        }

        // Uses the WebView's own vertical scroll range rather than the scaled content height of
        // getMaxScroll, so the two values can differ.
        int scrollRange = super.computeVerticalScrollRange();
        MethodBeat.o(8696);
        return scrollRange;
    }

    @Override
    public void setOnScrollBarShowListener(ScrollerBottomListener listener) {
        MethodBeat.i(8697);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12884, this, new Object[]{listener}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8697);
                return;
            }
        }

        this.scrollBarShowListener = listener;
        MethodBeat.o(8697);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        MethodBeat.i(8698);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 12885, this, new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Boolean(isTouchEvent)}, Boolean.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                boolean value = ((Boolean) patchResult.value).booleanValue();
                MethodBeat.o(8698);
                return value;
            }
        }

        // super runs first, so the scroll is applied before the listener and helper hear about it;
        // its result is returned unchanged.
        boolean overScrollBy = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

        // The listener is notified on every call, whether or not the scroll was clamped or moved
        // at all.
        if (scrollBarShowListener != null) {
            scrollBarShowListener.onScrollBarShow();
        }

        if (gestureHelper != null) {
            // While a helper is attached, it gets the vertical delta, the scrollY passed in, the
            // vertical range and whether a touch caused the scroll, on every call.
            gestureHelper.recordFlingSample(deltaY, scrollY, scrollRangeY, isTouchEvent);
        }

        MethodBeat.o(8698);
        return overScrollBy;
    }

    @Override
    public void loadPage(String url) {
        MethodBeat.i(8699);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12886, this, new Object[]{url}, Void.TYPE);
            if (patchResult.supported && !patchResult.passThrough) {
                MethodBeat.o(8699);
                return;
            }
        }

        // Any exception from super.loadPage is logged and swallowed, so callers get no sign that
        // the load failed.
        try {
            super.loadPage(url);
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            e.printStackTrace();
        }
        MethodBeat.o(8699);
    }

    private class ScrollWebViewClient extends BaseWebViewClient {

        /**
         * This nested class's own trampoline field; installing the outer one does not reach these
         * methods.
         */
        public static MethodTrampoline sMethodTrampoline;
        private X5PageInfo pageInfo;
        /**
         * May be cleared by the runtime, in which case createUrlRewriter and interceptResource
         * return null.
         */
        private SoftReference<X5WrapScrollWebView> webViewRef;

        public ScrollWebViewClient(X5WrapScrollWebView x5WrapScrollWebView) {
            // Handed the view's webManager, the same one the chrome client receives.
            super(x5WrapScrollWebView.webManager);
            MethodBeat.i(8701);
            webViewRef = new SoftReference<>(x5WrapScrollWebView);
            MethodBeat.o(8701);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            MethodBeat.i(8702);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12889, this, new Object[]{view, url, favicon}, Void.TYPE);
                if (patchResult.supported && !patchResult.passThrough) {
                    MethodBeat.o(8702);
                    return;
                }
            }

            // The web cache is prepared for the URL before the base class handles the page start.
            WebCacheManager.getInstance().prepare(view.getContext(), url);

            super.onPageStarted(view, url, favicon);
            MethodBeat.o(8702);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            MethodBeat.i(8703);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12890, this, new Object[]{view, url}, Void.TYPE);
                if (patchResult.supported && !patchResult.passThrough) {
                    MethodBeat.o(8703);
                    return;
                }
            }

            // Base handling runs before injection. The injectors then run in the order
            // performance, game, loan, each only if its flag is set, so all three may run on one
            // page.
            super.onPageFinished(view, url);
            if (needInjectPerformanceJS) {
                PerformanceScriptInjector.injectPerfX5(view);
            }
            if (needInjectGameJS) {
                H5ScriptInjector.injectPerfX5(view);
            }
            if (needInjectLoanJS) {
                ApiScriptInjector.injectPerfX5(view);
            }
            // Reporting happens only while the cache is enabled, and only after all injection.
            if (WebCacheManager.isEnabled()) {
                WebCacheReporter.report(view, url);
            }
            MethodBeat.o(8703);
        }

        @Override
        protected WebPageInfo createPageRequest(String url) {
            MethodBeat.i(8704);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(4, 12891, this, new Object[]{url}, WebPageInfo.class);
                if (patchResult.supported && !patchResult.passThrough) {
                    WebPageInfo info = (WebPageInfo) patchResult.value;
                    MethodBeat.o(8704);
                    return info;
                }
            }

            // The new descriptor is also kept in pageInfo, replacing the one from the previous
            // request.
            pageInfo = new X5PageInfo(url);
            // A null or empty URL yields a descriptor with only the URL set, and no parsing is
            // attempted.
            if (TextUtils.isEmpty(url)) {
                MethodBeat.o(8704);
                return pageInfo;
            }
            Uri uri = Uri.parse(url);
            // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs such as
            // mailto:a@b. Such URLs are therefore reported to the crash reporter and returned
            // without tag or title.
            if (uri.isOpaque()) {
                CrashReport.postCatchedException(new UnsupportedOperationException("This url isn't a hierarchical URI.:" + url));
                MethodBeat.o(8704);
                return pageInfo;
            }

            pageInfo.tag = uri.getQueryParameter("pageType");
            pageInfo.title = uri.getQueryParameter("title");
            MethodBeat.o(8704);
            return pageInfo;
        }

        @Override
        protected AbsUrlRewriter createUrlRewriter() {
            MethodBeat.i(8705);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(4, 12893, this, new Object[0], AbsUrlRewriter.class);
                if (patchResult.supported && !patchResult.passThrough) {
                    AbsUrlRewriter rewriter = (AbsUrlRewriter) patchResult.value;
                    MethodBeat.o(8705);
                    return rewriter;
                }
            }

            // Returns the view's rewriter, which may itself be null, or null once the soft
            // reference is cleared.
            if (webViewRef != null) {
                X5WrapScrollWebView x5ScrollWebView = webViewRef.get();
                if (x5ScrollWebView != null) {
                    AbsUrlRewriter rewriter = x5ScrollWebView.urlRewriter;
                    MethodBeat.o(8705);
                    return rewriter;
                }
            }
            MethodBeat.o(8705);
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            MethodBeat.i(8706);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12894, this, new Object[]{view, url}, WebResourceResponse.class);
                if (patchResult.supported && !patchResult.passThrough) {
                    WebResourceResponse patched = (WebResourceResponse) patchResult.value;
                    MethodBeat.o(8706);
                    return patched;
                }
            }

            // The string variant carries no method, so interceptors are asked with the lowercase
            // method get.
            WebResourceResponse response = interceptResource(view, url, "get");

            // Interceptors are asked first; if none answers, the web cache is used when enabled,
            // otherwise the base class. With the cache enabled the base class is never asked, and
            // a null from the cache lets the WebView load the request itself.
            if (WebCacheManager.isEnabled()) {
                WebResourceResponse result = response == null ? WebCacheInterceptor.intercept(view.getContext(), url) : response;
                MethodBeat.o(8706);
                return result;
            } else {
                WebResourceResponse result = response == null ? super.shouldInterceptRequest(view, url) : response;
                MethodBeat.o(8706);
                return result;
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            MethodBeat.i(8707);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12895, this, new Object[]{view, request}, WebResourceResponse.class);
                if (patchResult.supported && !patchResult.passThrough) {
                    WebResourceResponse patched = (WebResourceResponse) patchResult.value;
                    MethodBeat.o(8707);
                    return patched;
                }
            }

            // Same order as the string variant, but with the request's real URL and method.
            WebResourceResponse response = interceptResource(view, request.getUrl().toString(), request.getMethod());

            if (WebCacheManager.isEnabled()) {
                WebResourceResponse result = response == null ? WebCacheInterceptor.intercept(view.getContext(), request.getUrl().toString()) : response;
                MethodBeat.o(8707);
                return result;
            } else {
                WebResourceResponse result = response == null ? super.shouldInterceptRequest(view, request) : response;
                MethodBeat.o(8707);
                return result;
            }
        }

        public WebResourceResponse interceptResource(WebView view, String url, String method) {
            MethodBeat.i(8708);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 12896, this, new Object[]{view, url, method}, WebResourceResponse.class);
                if (patchResult.supported && !patchResult.passThrough) {
                    WebResourceResponse patched = (WebResourceResponse) patchResult.value;
                    MethodBeat.o(8708);
                    return patched;
                }
            }

            // Interceptors run in list order and the first non-null response wins. Example: if the
            // first returns null and the second a response, the second's response is used and
            // later ones are not asked.
            if (webViewRef != null) {
                X5WrapScrollWebView x5ScrollWebView = webViewRef.get();
                if (x5ScrollWebView != null) {
                    List<ResourceInterceptor> interceptors = x5ScrollWebView.resourceInterceptors;
                    if (interceptors.isEmpty()) {
                        MethodBeat.o(8708);
                        return null;
                    }

                    try {
                        Iterator<ResourceInterceptor> iterator = interceptors.iterator();
                        while (iterator.hasNext()) {
                            WebResourceResponse response = iterator.next().intercept(view, url, method);
                            if (response != null) {
                                MethodBeat.o(8708);
                                return response;
                            }
                        }
                    } catch (Exception e) {
                        if (App.debug) {
                            Log.e("CustomWebViewClient", "intercept: ", e);
                        }
                        MethodBeat.o(8708);
                        return null;
                    }
                    MethodBeat.o(8708);
                    return null;
                }
            }
            MethodBeat.o(8708);
            return null;
        }
    }

    /**
     * Plugged into ScrollWebViewClient.interceptResource through the view's interceptor list.
     */
    public interface ResourceInterceptor {

        /**
         * Return null to pass the request on to the next interceptor, and after the last one to
         * the cache or default handling.
         */
        @Nullable
        WebResourceResponse intercept(WebView view, String url, String method);
    }
}
