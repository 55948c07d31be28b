/*
 * A DWebView subclass that, at construction, obtains a BaseWebViewManager and a WebBridgeHolder,
 * binds them, and installs chrome and page clients built around the manager. Later visibility,
 * detach, scroll and touch events are passed on to the manager or its callback, and bridge objects
 * that are AbstractApiHandler instances are also bound to the holder. Every method apart from
 * loadPage first asks the shared static sMethodTrampoline hook; when it reports the call handled
 * and not passThrough, its result is returned and the method's own body, including any super call,
 * is skipped. The touch, scroll and listener methods dereference the manager without a null check,
 * so it must already be set.
 */
package com.norvarel.framework.x5.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.framework.x5.bridge.DWebView;
import com.norvarel.framework.x5.bridge.WebBridgeHolder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class BaseWebView extends DWebView {

    /**
     * Shared by every instance; when null, each method runs its own body directly, and when set,
     * it is asked first on every call that checks it.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set once by initialize from getWebManager; the clients created in setupClients hold this
     * same manager.
     */
    protected BaseWebViewManager webManager;
    /**
     * Set in initialize; registerBridgeObject and getBaseBridgeContext dereference it, so they
     * rely on initialize having run its body.
     */
    protected WebBridgeHolder bridgeManager;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Called from the constructor, so overrides of getWebManager, getBridgeManager and the client
     * factories in a subclass run before that subclass's own field initializers.
     */
    private void initialize(Context context) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 6301, this, new Object[]{context}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        // The manager is stored before the clients are created because createChromeClient and
        // createWebViewClient pass the webManager field to their constructors; doing these steps
        // in the other order would hand them null.
        webManager = getWebManager();
        webManager.setup(this);
        // The holder must exist before any registerBridgeObject call, which binds
        // AbstractApiHandler objects to it.
        bridgeManager = getBridgeManager();
        bridgeManager.bind();
        setupClients(context);
    }

    public void setupClients(Context context) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6302, this, new Object[]{context}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        setWebChromeClient(createChromeClient());
        setWebViewClient(createWebViewClient());
    }

    public WebChromeClientHandler createChromeClient() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6303, this, new Object[0], WebChromeClientHandler.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (WebChromeClientHandler) trampolineResult.result;
            }
        }

        // Uses the current webManager field, so a call made before initialize has set it passes
        // null.
        return new WebChromeClientHandler(webManager);
    }

    public BaseWebViewClient createWebViewClient() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6304, this, new Object[0], BaseWebViewClient.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (BaseWebViewClient) trampolineResult.result;
            }
        }

        return new BaseWebViewClient(webManager);
    }

    public BridgeContext createBridgeContext() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6305, this, new Object[0], BridgeContext.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (BridgeContext) trampolineResult.result;
            }
        }

        return new BridgeContext();
    }

    public BaseWebViewManager getWebManager() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6306, this, new Object[0], BaseWebViewManager.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (BaseWebViewManager) trampolineResult.result;
            }
        }

        // When the field is still null, a fresh manager is returned but not stored, so each such
        // call yields a different instance; only initialize keeps one.
        if (webManager == null) {
            return new BaseWebViewManager();
        }
        return webManager;
    }


    public WebBridgeHolder getBridgeManager() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6307, this, new Object[0], WebBridgeHolder.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (WebBridgeHolder) trampolineResult.result;
            }
        }

        // As with getWebManager, a null field yields a new holder built with this view and a new
        // bridge context from createBridgeContext, and nothing is stored here.
        if (bridgeManager == null) {
            return new WebBridgeHolder<>(this, createBridgeContext());
        }
        return bridgeManager;
    }

    /** Loads the address in this view. */
    public void loadPage(String url) {
        loadUrl(url);
    }

    @Override
    public boolean canGoBack() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6308, this, new Object[0], boolean.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (Boolean) trampolineResult.result;
            }
        }

        String url = getUrl();

        // A null or empty URL, or exactly about:blank, gives false before the superclass is asked;
        // any other string, even one that merely starts with about:blank, defers to
        // super.canGoBack().
        if (TextUtils.isEmpty(url) || url.equals("about:blank")) {
            return false;
        }

        return super.canGoBack();
    }

    @Override
    public void registerBridgeObject(Object object) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6309, this, new Object[]{object}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        // A null name is passed on, and the two-argument form decides how that is handled.
        registerBridgeObject(object, null);
    }

    @Override
    public void registerBridgeObject(Object object, String name) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6310, this, new Object[]{object, name}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        // API handlers are also bound to the bridge holder before the superclass registration; any
        // other object goes only to the superclass, which receives the object in both cases.
        if (object instanceof AbstractApiHandler) {
            bridgeManager.bindHandler((AbstractApiHandler) object);
        }
        super.registerBridgeObject(object, name);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 6311, this, new Object[]{new Integer(visibility)}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        super.onWindowVisibilityChanged(visibility);
        // The manager can be null here, for example when the hook took over initialize before it
        // assigned the field.
        if (webManager != null) {
            webManager.onScrollChanged(visibility);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 6312, this, new Object[]{changedView, new Integer(visibility)}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        super.onVisibilityChanged(changedView, visibility);
        if (webManager != null) {
            webManager.onVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 6313, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        super.onDetachedFromWindow();
        if (webManager != null) {
            // The manager's onDestroy runs after the superclass has handled the detach, each time
            // the view is detached.
            webManager.onDestroy();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6314, this, new Object[]{ev}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (Boolean) trampolineResult.result;
            }
        }

        // While the manager is disabled, move events are intercepted here so child views never
        // receive them; other actions such as down and up still follow the normal path.
        if (!webManager.enabled && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6315, this, new Object[]{event}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (Boolean) trampolineResult.result;
            }
        }

        // Returning true without calling super consumes disabled moves, so the view does not act
        // on them; with enabled true, every event reaches the superclass.
        if (!webManager.enabled && event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 6316, this,
                    new Object[]{new Integer(scrollX), new Integer(scrollY), new Boolean(clampedX), new Boolean(clampedY)}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Over-scroll is forwarded only when a callback is set, and webManager must be non-null
        // here.
        if (webManager.getCallback() != null) {
            webManager.getCallback().onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 6317, this,
                    new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);
        // Forwarded after the superclass has handled the change, with the same four offsets it
        // received.
        if (webManager.getCallback() != null) {
            webManager.getCallback().onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setPageEventListener(NoOpWebViewCallback webViewCallback) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6318, this, new Object[]{webViewCallback}, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }

        // Hands the listener to the manager, whose getCallback the scroll and over-scroll
        // forwarding reads.
        webManager.setCallback(webViewCallback);
    }

    public WebViewCallback getPageEventListener() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6319, this, new Object[0], WebViewCallback.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (WebViewCallback) trampolineResult.result;
            }
        }

        return webManager.getCallback();
    }

    public String getOriginUrl() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6321, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }

        // Reads the URL kept by the manager rather than calling getUrl() on the view.
        return webManager.getUrl();
    }

    @Override
    public BridgeContext getBaseBridgeContext() {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6324, this, new Object[0], BridgeContext.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (BridgeContext) trampolineResult.result;
            }
        }

        // Returns the holder's context instead of building a new one with createBridgeContext.
        return bridgeManager.getContext();
    }
}
