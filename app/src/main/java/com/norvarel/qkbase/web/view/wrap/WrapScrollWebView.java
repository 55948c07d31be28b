/*
 * A WebView subclass that adds scroll-host hooks, pluggable resource interception and script
 * injection after each page load. Every method first offers the call to the static
 * sMethodTrampoline; when the hook reports the call handled and not to call the original, the
 * method returns at once, with the hook's result where it has a return type. For scrolling, touch
 * events go either through a TouchScrollHelper set by attachTouchHelper or mark a pending scroll
 * that onScrollChanged reports to the page listener, and overScrollBy feeds fling samples back to
 * the helper. For loading, getWebViewClient builds a WrapWebViewClient that asks the registered
 * interceptors, then the web cache or the base client, for each request, and injects the scripts
 * chosen by the setter flags after each page finishes.
 */
package com.norvarel.qkbase.web.view.wrap;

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
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.web.base.BaseWebChromeClient;
import com.norvarel.framework.web.base.BaseWebViewClient;
import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.framework.web.base.IUrlReWriter;
import com.norvarel.framework.web.base.WebUrlReWriter;
import com.norvarel.framework.web.base.WebViewParams;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.web.view.ApiScriptInjector;
import com.norvarel.qkbase.web.view.FeatureSwitchChecker;
import com.norvarel.qkbase.web.view.H5ScriptInjector;
import com.norvarel.qkbase.web.view.PerformanceScriptInjector;
import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.web.QKWebView;
import com.norvarel.qukan.web.basic.BasicWebPageHandler;
import com.norvarel.qukan.widgets.scrollerview.ScrollBarHost;
import com.norvarel.qukan.widgets.scrollerview.ScrollHost;
import com.norvarel.qukan.widgets.scrollerview.helper.TouchScrollHelper;
import com.norvarel.qukan.widgets.scrollerview.listener.ScrollerBottomListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class WrapScrollWebView extends QKWebView implements WebViewWrapper, ScrollBarHost {

  /**
   * Shared by all instances and by the inner client and anonymous handler, which declare no hook
   * of their own; while it is null every method simply runs its own body.
   */
  public static MethodTrampoline sMethodTrampoline;
  private WebUrlReWriter urlRewriter;
  /**
   * Read by WrapWebViewClient.onPageFinished each time a page finishes, so a flag changed mid-load
   * applies from the next finished page on.
   */
  private boolean needInjectPerformanceJS;
  private boolean needInjectGameJS;
  private boolean needInjectLoanJS;
  private ScrollerBottomListener scrollBarShowListener;
  private TouchScrollHelper gestureHelper;
  /**
   * Set by a move event only when no gestureHelper is attached, and cleared by the next
   * onScrollChanged that finds a page listener, so several moves before one scroll change produce
   * a single report.
   */
  private boolean scrollPending = false;
  /**
   * Kept in registration order; the first interceptor returning a non-null response wins, and
   * nothing stops the same interceptor being added twice.
   */
  private List<WebResourceInterceptor> interceptors = new ArrayList<>();
  /**
   * Read when the chrome client calls isCustomViewAllowed, so a change also reaches handlers
   * already created.
   */
  private boolean supportShowCustomView = true;

  public WrapScrollWebView(Context context) {
    super(context);
    initSettings();
  }

  public WrapScrollWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSettings();
  }

  private void initSettings() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      // When the hook handles the call and callOriginal is false, the method returns without
      // running the body below; otherwise execution falls through to the normal code.
      TrampolineResult localResult = trampoline.invoke(2, 12727, this, new Object[0], Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
  }

  public void setNeedInjectPerformanceJS(boolean needInjectJS) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12728, this,
          new Object[]{Boolean.valueOf(needInjectJS)}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    this.needInjectPerformanceJS = needInjectJS;
  }

  public void setNeedInjectGameJS(boolean needInjectGameJS) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12729, this,
          new Object[]{Boolean.valueOf(needInjectGameJS)}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    this.needInjectGameJS = needInjectGameJS;
  }

  public void setNeedInjectLoanJS(boolean needInjectLoanJS) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12730, this,
          new Object[]{Boolean.valueOf(needInjectLoanJS)}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    this.needInjectLoanJS = needInjectLoanJS;
  }

  public void setSupportShowCustomView(boolean support) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12731, this,
          new Object[]{Boolean.valueOf(support)}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    this.supportShowCustomView = support;
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(4, 12732, this,
          new Object[]{Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl),
              Integer.valueOf(oldt)}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    // The page listener hears of the change only after super has processed it.
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollPending && getPageEventListener() != null) {
      // Reports the delta of this single change, for example oldt 100 and t 140 give a dy of 40;
      // the last two arguments are always 0.
      getPageEventListener().onScroll(l - oldl, t - oldt, 0, 0);
      // Cleared only inside this branch, so with no listener the flag stays set until one is
      // available.
      scrollPending = false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12733, this,
          new Object[]{ev}, Boolean.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return (boolean) localResult.result;
      }
    }
    if (gestureHelper != null) {
      // Both must return true; by short-circuit evaluation, when the helper returns false the
      // WebView never receives the event and false is returned.
      return gestureHelper.onTouchEvent(ev) && super.onTouchEvent(ev);
    } else {
      // The pending flag is only set on this path, so while a helper is attached onScrollChanged
      // reports nothing.
      if (ev.getAction() == MotionEvent.ACTION_MOVE) {
        scrollPending = true;
      }
      return super.onTouchEvent(ev);
    }
  }

  @Override
  public void setUrlRewriter(WebUrlReWriter urlRewriter) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12734, this,
          new Object[]{urlRewriter}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    this.urlRewriter = urlRewriter;
  }

  @Override
  public void setResourceInterceptor(WebResourceInterceptor interceptor) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12736, this,
          new Object[]{interceptor}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    // No null or duplicate check; a null entry would throw inside interceptByInterceptors, where
    // the exception is caught and ends the lookup with no response.
    this.interceptors.add(interceptor);
  }

  @Override
  public boolean removeResourceInterceptor(WebResourceInterceptor interceptor) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12738, this,
          new Object[]{interceptor}, Boolean.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return (boolean) localResult.result;
      }
    }
    // Removes one occurrence matched by equals and returns false when the interceptor was not
    // registered.
    return interceptors.remove(interceptor);
  }

  @Override
  public BaseWebChromeClient getWebChromeClient() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12739, this,
          new Object[0], BaseWebChromeClient.class);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return (BaseWebChromeClient) localResult.result;
      }
    }
    // A new handler is built on every call, bound to the webManager current at that moment.
    return new BasicWebPageHandler(webManager) {
      @Override
      public boolean isCustomViewAllowed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult localResult = trampoline.invoke(1, 12755, this,
              new Object[0], Boolean.TYPE);
          if ((localResult.handled) && (!localResult.callOriginal)) {
            return (boolean) localResult.result;
          }
        }
        // Read at call time rather than captured, so later setSupportShowCustomView calls take
        // effect.
        return WrapScrollWebView.this.supportShowCustomView;
      }
    };
  }

  @Override
  public BaseWebViewClient getWebViewClient() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12740, this,
          new Object[0], BaseWebViewClient.class);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return (BaseWebViewClient) localResult.result;
      }
    }
    // A new client is created per call; it reaches this view's rewriter and interceptors through a
    // SoftReference.
    return new WrapWebViewClient(this);
  }

  @Override
  public BaseWebViewManager getWebManager() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12741, this,
          new Object[0], BaseWebViewManager.class);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return (BaseWebViewManager) localResult.result;
      }
    }
    // With no manager set, a fresh DefaultWebViewManager is returned and not stored, so separate
    // calls get separate objects.
    return webManager == null ? new DefaultWebViewManager() : webManager;
  }

  /**
   * Carries its own static hook, separate from the outer class's sMethodTrampoline.
   */
  private static class DefaultWebViewManager extends BaseWebViewManager {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public WebSettings configureSettings() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult localResult = trampoline.invoke(1, 12756, this,
            new Object[0], WebSettings.class);
        if ((localResult.handled) && (!localResult.callOriginal)) {
          return (WebSettings) localResult.result;
        }
      }
      final WebSettings settings = super.configureSettings();
      // On a null result the user is shown a message and null is still returned, leaving callers
      // to cope with missing settings.
      if (settings == null) {
        MsgUtils.showMessage(getActivity(), "\u53d1\u751f\u4e86\u4e00\u4e9b\u9519\u8bef\uff0c\u90e8\u5206\u529f\u80fd\u4e0d\u53ef\u7528\uff0c\u5efa\u8bae\u91cd\u542f\u5f53\u524d\u9875\u9762\uff01");
        return settings;
      }
      // setWebContentsDebuggingEnabled exists from KitKat on and is process-wide; remote debugging
      // is turned on only for debuggable builds.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        WebView.setWebContentsDebuggingEnabled(AppConfig2.isDebuggable());
      }

      return settings;
    }

    @Override
    public boolean isMediaGestureRequired() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult localResult = trampoline.invoke(1, 12757, this,
            new Object[0], Boolean.TYPE);
        if ((localResult.handled) && (!localResult.callOriginal)) {
          return (boolean) localResult.result;
        }
      }
      FeaturesItemModel switchConfig = ServiceManager.getService(SwitchApi.class)
          .getFeature("webview_media_auto_play");
      // Media needs a user gesture unless the switch exists with enable equal to 1: a missing
      // switch or enable 0 gives true, enable 1 gives false.
      return switchConfig == null || switchConfig.enable != 1;
    }
  }

  /**
   * Inner class, so the injection flags are read from the enclosing view, while the rewriter and
   * interceptors are read through viewRef.
   */
  private class WrapWebViewClient extends BaseWebViewClient {

    /**
     * The referent can be cleared under memory pressure, after which the rewriter and interceptor
     * lookups return null.
     */
    private SoftReference<WrapScrollWebView> viewRef;
    private WebPageParams pageInfo;
    /**
     * Fixed when the client is built, so a later switch change only reaches clients created
     * afterwards.
     */
    private boolean webCacheEnabled = false;

    public WrapWebViewClient(WrapScrollWebView webView) {
      super(webView.webManager);
      viewRef = new SoftReference<>(webView);
      webCacheEnabled = FeatureSwitchChecker.isFeatureEnabled("web_cache_2");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult localResult = trampoline.invoke(1, 12758, this,
            new Object[]{view, url, favicon}, Void.TYPE);
        if ((localResult.handled) && (!localResult.callOriginal)) {
          return;
        }
      }
      // The cache manager is told about the url before the base client starts its own handling.
      com.norvarel.open.webcache.WebCacheManager.getInstance().onPageStarted(view.getContext(), url);
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult localResult = trampoline.invoke(1, 12759, this,
            new Object[]{view, url}, Void.TYPE);
        if ((localResult.handled) && (!localResult.callOriginal)) {
          return;
        }
      }
      super.onPageFinished(view, url);
      // Injection runs after super, in this fixed order, and each flag acts independently, so a
      // page can receive all three scripts.
      if (needInjectPerformanceJS) {
        PerformanceScriptInjector.injectPerfNative(view);
      }
      if (needInjectGameJS) {
        H5ScriptInjector.injectPerfNative(view);
      }
      if (needInjectLoanJS) {
        ApiScriptInjector.injectPerfNative(view);
      }
      // Reporting needs both the switch captured at construction and the cache manager's own
      // enabled state.
      if (webCacheEnabled && com.norvarel.open.webcache.WebCacheManager.isEnabled()) {
        com.norvarel.open.webcache.report.WebCacheReporter.report(view, url);
      }
    }

    public WebPageParams parsePageInfo(String url) {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult localResult = trampoline.invoke(1, 12760, this,
            new Object[]{url}, WebPageParams.class);
        if ((localResult.handled) && (!localResult.callOriginal)) {
          return (WebPageParams) localResult.result;
        }
      }
      // The field is overwritten on each call and keeps only the most recently parsed page.
      pageInfo = new WebPageParams(url);
      // A null or empty url yields params with no title or pageType.
      if (TextUtils.isEmpty(url)) {
        return pageInfo;
      }
      Uri uri = Uri.parse(url);
      // An opaque URI such as mailto:a@b has no query to read, so it is reported to Bugly as a
      // caught exception and returned without title or pageType.
      if (uri.isOpaque()) {
        CrashReport.postCatchedException(
            new UnsupportedOperationException("This url isn't a hierarchical URI.:" + url));
        return pageInfo;
      }
      pageInfo.title = uri.getQueryParameter("title");
      pageInfo.pageType = uri.getQueryParameter("pageType");
      return pageInfo;
    }

    @Override
    public WebViewParams createPageHandler(String url) {
      // The parsed page params serve as the page handler the base client asks for.
      return parsePageInfo(url);
    }

    @Override
    protected IUrlReWriter getUrlReWriter() {
      // Bridges the base class's IUrlReWriter lookup to this view's WebUrlReWriter.
      return getUrlRewriter();
    }

    protected WebUrlReWriter getUrlRewriter() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult localResult = trampoline.invoke(4, 12762, this,
            new Object[0], WebUrlReWriter.class);
        if ((localResult.handled) && (!localResult.callOriginal)) {
          return (WebUrlReWriter) localResult.result;
        }
      }
      if (viewRef == null) {
        return null;
      }
      WrapScrollWebView webView = viewRef.get();
      if (webView == null) {
        return null;
      }
      return webView.urlRewriter;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult localResult = trampoline.invoke(1, 12763, this,
            new Object[]{view, url}, WebResourceResponse.class);
        if ((localResult.handled) && (!localResult.callOriginal)) {
          return (WebResourceResponse) localResult.result;
        }
      }
      // Interceptors are consulted first; the String overload passes the method as lowercase get.
      WebResourceResponse response = interceptByInterceptors(view, url, "get");
      // With the cache on, the base client's interception is skipped entirely, and a null from
      // both interceptors and cache lets the WebView load the url itself.
      if (webCacheEnabled && com.norvarel.open.webcache.WebCacheManager.isEnabled()) {
        if (response == null) {
          response = com.norvarel.open.webcache.WebCacheLoader.loadResource(view.getContext(), url);
        }
        return response;
      }
      // Without the cache, the base client is asked only when no interceptor answered.
      if (response == null)
        response = super.shouldInterceptRequest(view, url);
      return response;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult localResult = trampoline.invoke(1, 12764, this,
            new Object[]{view, request}, WebResourceResponse.class);
        if ((localResult.handled) && (!localResult.callOriginal)) {
          return (WebResourceResponse) localResult.result;
        }
      }
      // Same order as the String overload, but the method comes from the request as the WebView
      // reports it, so interceptors comparing methods see both this form and the lowercase get.
      WebResourceResponse response = interceptByInterceptors(view, request.getUrl().toString(), request.getMethod());
      if (webCacheEnabled && com.norvarel.open.webcache.WebCacheManager.isEnabled()) {
        if (response == null) {
          response = com.norvarel.open.webcache.WebCacheLoader.loadResource(view.getContext(), request.getUrl().toString());
        }
        return response;
      }
      if (response == null)
        response = super.shouldInterceptRequest(view, request);
      return response;
    }

    public WebResourceResponse interceptByInterceptors(WebView view, String url, String method) {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult localResult = trampoline.invoke(1, 12765, this,
            new Object[]{view, url, method}, WebResourceResponse.class);
        if ((localResult.handled) && (!localResult.callOriginal)) {
          return (WebResourceResponse) localResult.result;
        }
      }
      if (viewRef == null) {
        return null;
      }
      WrapScrollWebView webView = viewRef.get();
      if (webView == null) {
        return null;
      }
      List<WebResourceInterceptor> interceptors = webView.interceptors;
      // Returns early so an empty list costs no try block or iteration.
      if (interceptors.isEmpty()) return null;
      try {
        // Stops at the first non-null response, so earlier registrations shadow later ones for the
        // same url.
        for (WebResourceInterceptor interceptor : interceptors) {
          WebResourceResponse r = interceptor.shouldInterceptRequest(view, url, method);
          if (r != null) return r;
        }
      } catch (Exception e) {
        // Any exception ends the loop, so interceptors after the failing one are not asked; the
        // error is logged only in debug builds and null is returned.
        if (App.debug) Log.e("CustomWebViewClient", "intercept: ", e);
      }
      return null;
    }
  }

  @Override
  public void attachView(View decorView) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12742, this,
          new Object[]{decorView}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
  }

  @Override
  public void attachTouchHelper(ScrollHost host, GestureDetector detector) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12744, this,
          new Object[]{host, detector}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    // Replaces any earlier helper; from now on onTouchEvent routes events through it instead of
    // marking pending scrolls.
    gestureHelper = new TouchScrollHelper(host, this, detector);
  }

  @Override
  public void setScrollOffset(int yOffset) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12745, this,
          new Object[]{Integer.valueOf(yOffset)}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    // Relative to the current position: yOffset 50 moves scrollY from 200 toward 250.
    scrollBy(0, yOffset);
  }

  @Override
  public void flingBy(int velocityY) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12747, this,
          new Object[]{Integer.valueOf(velocityY)}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    // Vertical fling only; the horizontal velocity is always 0.
    flingScroll(0, velocityY);
  }

  @Override
  public int getMaxScroll() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12748, this,
          new Object[0], Integer.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return (int) localResult.result;
      }
    }
    // Content height scaled to the current zoom and truncated, e.g. 2000 at scale 1.5 gives 3000.
    return (int) (getContentHeight() * getScale());
  }

  @Override
  public int getScrollExtent() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12750, this,
          new Object[0], Integer.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return (int) localResult.result;
      }
    }
    // Unlike getMaxScroll, this uses the WebView's own computed vertical range.
    return super.computeVerticalScrollRange();
  }

  @Override
  public void setOnScrollBarShowListener(ScrollerBottomListener scrollBarShowListener) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12751, this,
          new Object[]{scrollBarShowListener}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    this.scrollBarShowListener = scrollBarShowListener;
  }

  @Override
  protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(4, 12752, this,
          new Object[]{Integer.valueOf(deltaX), Integer.valueOf(deltaY), Integer.valueOf(scrollX),
              Integer.valueOf(scrollY), Integer.valueOf(scrollRangeX), Integer.valueOf(scrollRangeY),
              Integer.valueOf(maxOverScrollX), Integer.valueOf(maxOverScrollY), Boolean.valueOf(isTouchEvent)},
          Boolean.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return (boolean) localResult.result;
      }
    }
    // Super does the actual scroll first; the listener and helper run afterwards and the result of
    // super is returned unchanged.
    boolean overScrolled = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
        maxOverScrollX, maxOverScrollY, isTouchEvent);
    if (scrollBarShowListener != null) {
      scrollBarShowListener.onBottomReached();
    }
    if (gestureHelper != null) {
      // The helper receives the raw delta, position, range and touch flag of this pass to sample
      // flings.
      gestureHelper.recordFlingSample(deltaY, scrollY, scrollRangeY, isTouchEvent);
    }
    return overScrolled;
  }

  @Override
  public void openUrl(String url) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(1, 12753, this,
          new Object[]{url}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    // Exceptions from the base load are logged and swallowed, so a caller gets no signal that the
    // url failed to open.
    try {
      super.openUrl(url);
    } catch (Exception e) {
      Logger.error(e.getLocalizedMessage());
      e.printStackTrace();
    }
  }

  @Override
  protected void invokeJsMethod(String javaMethod, boolean wrap) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult localResult = trampoline.invoke(4, 12754, this,
          new Object[]{javaMethod, Boolean.valueOf(wrap)}, Void.TYPE);
      if ((localResult.handled) && (!localResult.callOriginal)) {
        return;
      }
    }
    // Delegates unchanged to the base implementation once the hook declines.
    super.invokeJsMethod(javaMethod, wrap);
  }
}
