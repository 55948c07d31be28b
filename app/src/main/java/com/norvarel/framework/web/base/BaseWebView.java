/*
 * Abstract WebView with a script bridge, built from pieces that subclasses supply: a
 * BaseWebViewManager, a BaseBridgeModule, and the chrome and view clients. Both constructors run
 * setUp, which attaches the manager and starts the bridge module before initWebView. The overrides
 * then forward visibility, detach, scroll and touch state to the manager and its callback, and
 * registered handler objects to the bridge module. recycle ends the life cycle. Each method with a
 * body, except the constructors, first lets the static sMethodTrampoline supply a result and skip
 * the body.
 */
package com.norvarel.framework.web.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.BaseBridgeModule;
import com.norvarel.framework.web.bridge.basic.DWebView;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * baseWebView:包含jsBridge
 */
public abstract class BaseWebView extends DWebView {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set only in setUp; the overrides below that read it do so without a null check, so they need
     * setUp to have run.
     */
    protected BaseWebViewManager webManager;

    protected BaseBridgeModule<BaseWebView> bridgeManager;

    public BaseWebView(Context context) {
        super(context);
        // setUp runs inside this constructor, so the abstract getters and initWebView are called
        // before a subclass's own field initializers and constructor body run; implementations
        // must not rely on those fields.
        setUp(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    private void setUp(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 5682, BaseWebView.this, new Object[]{context}, void.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return;
            }
        }
        // The manager is attached first, then the bridge module gets its target before onStart,
        // and initWebView runs last so it can use both.
        webManager = getWebManager();
        webManager.attach(this);

        bridgeManager = getBridgeManager();
        bridgeManager.setTarget(this);
        bridgeManager.onStart();

        initWebView(context);
    }

    /**
     * 初始化webView
     */
    public abstract void initWebView(Context context);

    /**
     * web 管理器
     */
    public abstract BaseWebViewManager getWebManager();

    /**
     * 设置webChrome
     */
    @Override
    public abstract BaseWebChromeClient getWebChromeClient();

    /**
     * 设置webClient
     */
    @Override
    public abstract BaseWebViewClient getWebViewClient();

    /**
     * 桥接manager
     */
    public abstract BaseBridgeModule<BaseWebView> getBridgeManager();


    @Override
    public BridgeContext getBaseBridgeContext() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5683, BaseWebView.this, new Object[]{}, BridgeContext.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (BridgeContext) methodResult.result;
            }
        }
        // Delegates to the bridge module created in setUp.
        return bridgeManager.getBridge();
    }

    @Override
    public boolean canGoBack() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5685, BaseWebView.this, new Object[]{}, boolean.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (boolean) methodResult.result;
            }
        }
        // An about:blank page reports false even when history holds earlier entries; any other URL
        // defers to WebView's own history check.
        String url = getUrl();
        if (TextUtils.isEmpty(url) || url.equals("about:blank")) {  //空地址不允许返回
            return false;
        }
        return super.canGoBack();
    }

    @Override
    public void registerJavascriptObject(Object bridge, String name) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5686, BaseWebView.this, new Object[]{bridge, name}, void.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return;
            }
        }
        // AbstractApiHandler instances are also handed to the bridge module, and every object,
        // handler or not, is still registered with the parent under the given name.
        if (bridge instanceof AbstractApiHandler) {
            bridgeManager.attachHandler((AbstractApiHandler) bridge);
        }
        super.registerJavascriptObject(bridge, name);
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(4, 5687, BaseWebView.this, new Object[]{visibility}, void.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return;
            }
        }
        super.onWindowVisibilityChanged(visibility);
        // The manager receives the new window visibility, a View constant such as VISIBLE or GONE,
        // after the parent has handled it.
        webManager.setScrollState(visibility);

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(4, 5688, BaseWebView.this, new Object[]{changedView, visibility}, void.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return;
            }
        }
        super.onVisibilityChanged(changedView, visibility);
        // Only the visibility value is passed on; changedView, which may be an ancestor, is not
        // forwarded.
        webManager.onVisibilityChanged(visibility);

    }

    /**
     * webView退出页面
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(4, 5689, BaseWebView.this, new Object[]{}, void.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return;
            }
        }
        super.onDetachedFromWindow();
        // Runs on every detach, after the parent's handling, and is separate from destroy, which
        // recycle calls.
        webManager.onCleared();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5690, BaseWebView.this, new Object[]{ev}, boolean.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (boolean) methodResult.result;
            }
        }
        // While the manager's attached flag is false, move events are intercepted here and
        // consumed in onTouchEvent, so drags neither reach child views nor scroll the page. Down,
        // up and other actions go through as usual.
        if (!webManager.attached && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5691, BaseWebView.this, new Object[]{event}, boolean.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (boolean) methodResult.result;
            }
        }
        // Returning true without calling super drops the move, so the WebView does not scroll for
        // it.
        if (!webManager.attached && event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(4, 5692, BaseWebView.this, new Object[]{scrollX, scrollY, clampedX, clampedY}, void.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return;
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The callback is optional; scroll events are forwarded only when one is set, and only
        // after the parent has handled them.
        if (webManager.getWebViewCallback() != null) {
            webManager.getWebViewCallback().onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(4, 5693, BaseWebView.this, new Object[]{l, t, oldl, oldt}, void.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return;
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt the
        // previous ones.
        if (webManager.getWebViewCallback() != null) {
            webManager.getWebViewCallback().onScrollChanged(l, t, oldl, oldt);
        }
    }

    //webViewCallback
    public void setPageEventListener(WebViewCallbacks eventListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5694, BaseWebView.this, new Object[]{eventListener}, void.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return;
            }
        }
        // The listener lives in the manager, so getPageEventListener and the scroll forwarding
        // above read it back through getWebViewCallback.
        webManager.setWebViewCallback(eventListener);
    }

    public WebViewCallback getPageEventListener() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5695, BaseWebView.this, new Object[]{}, WebViewCallback.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (WebViewCallback) methodResult.result;
            }
        }
        return webManager.getWebViewCallback();
    }

    /**
     * 获取打开当前页面第一次传入的链接
     */
    public String getOriginUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5697, BaseWebView.this, new Object[]{}, String.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (String) methodResult.result;
            }
        }
        // Read from the manager rather than from WebView.getUrl(), which canGoBack uses.
        return webManager.getUrl();
    }

    //回收：销毁管理器并停止桥接
    public void recycle() {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5699, BaseWebView.this, new Object[]{}, void.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return;
            }
        }
        // bridgeManager.onStop here pairs with the onStart call made in setUp.
        webManager.destroy();
        if (bridgeManager != null) {
            bridgeManager.onStop();
        }
    }
}
