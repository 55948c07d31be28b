/*
 * Forwards each WebViewClient callback to a replaceable delegate set through setBase. Every
 * override, and setBase too, first reads the static sMethodTrampoline; when that hook reports a
 * patched call that must not run the original, its answer is returned at once and neither the
 * delegate nor the default runs. Otherwise the delegate is consulted. Boolean callbacks return
 * true if it does, and response callbacks return its non-null response. Void callbacks either run
 * it followed by the default, or run it instead of the default where the default would itself
 * answer a handler or message.
 */
package com.norvarel.framework.web.bridge.basic;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public class WebViewClientWrapper extends WebViewClient {
    // Hot-patch hook; when set, each call is first offered to it and may be answered by it.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Delegate that receives each callback after the hook declines it; null is allowed and leaves
     * every callback to the default WebViewClient behaviour.
     */
    private WebViewClient base;

    /**
     * Replaces the delegate, and passing null detaches it; when the hook answers this call itself,
     * the stored delegate is left unchanged.
     */
    public void setBase(WebViewClient base) {
        // Reads the static hook once into a local, so the null check and the invoke below see the
        // same object even if the field is reassigned in between.
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Arguments go in as an Object array in declaration order, followed by the expected
            // return type; void.class marks that no result is used.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5894, this, new Object[]{base}, void.class);
            // Only a call that is both patched and not meant to reach the original stops here; a
            // patched call with callOriginal set still falls through to the normal path.
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        this.base = base;
    }

    /**
     * Asks the delegate first and returns true as soon as it claims the URL; for example, when the
     * delegate returns false, the result from super decides.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5895, this, new Object[]{view, url}, boolean.class);
            // When the hook answers, its result must be a non-null Boolean, since the cast unboxes
            // it to the primitive return type.
            if (patchResult.isPatched && !patchResult.callOriginal) return (Boolean) patchResult.result;
        }
        // The && short-circuit means a null delegate is never called, and a delegate returning
        // true skips super entirely.
        if (base != null && base.shouldOverrideUrlLoading(view, url)) return true;
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Request-based variant, following the same order as the String variant: hook, then delegate,
     * then super.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5896, this, new Object[]{view, request}, boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return (Boolean) patchResult.result;
        }
        if (base != null && base.shouldOverrideUrlLoading(view, request)) return true;
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Notifies both the delegate and the default, delegate first; neither can suppress the other,
     * so here the delegate observes rather than replaces.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5897, this, new Object[]{view, url, favicon}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onPageStarted(view, url, favicon);
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Same two-way forwarding as onPageStarted: the delegate runs, then super, unless the hook
     * answered.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5898, this, new Object[]{view, url}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onPageFinished(view, url);
        super.onPageFinished(view, url);
    }

    /**
     * Forwarding here only observes: the delegate runs, then the default, for each resource
     * reported.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5899, this, new Object[]{view, url}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onLoadResource(view, url);
        super.onLoadResource(view, url);
    }

    /**
     * Delegate and default both run, in that order, as in onPageStarted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5900, this, new Object[]{view, url}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onPageCommitVisible(view, url);
        super.onPageCommitVisible(view, url);
    }

    /**
     * Takes the delegate's response when it supplies one; a null from the delegate means no
     * interception, so the decision passes to super.
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5901, this, new Object[]{view, url}, WebResourceResponse.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return (WebResourceResponse) patchResult.result;
        }
        if (base != null) {
            WebResourceResponse baseReturnValue = base.shouldInterceptRequest(view, url);
            // For example, a delegate returning null for a URL lets super's result through, while
            // any non-null response is returned as is.
            if (baseReturnValue != null) return baseReturnValue;
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Request-based variant with the same rule: the hook's answer (returned even if null), else
     * the delegate's non-null response, else super.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5902, this, new Object[]{view, request}, WebResourceResponse.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return (WebResourceResponse) patchResult.result;
        }
        if (base != null) {
            WebResourceResponse baseReturnValue = base.shouldInterceptRequest(view, request);
            if (baseReturnValue != null) return baseReturnValue;
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Here the delegate replaces the default rather than joining it, because the default
     * WebViewClient answers by sending one of the two messages, and running it after the delegate
     * could answer the page a second time.
     */
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5903, this, new Object[]{view, cancelMsg, continueMsg}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        // Without a delegate the default handling runs, so the redirect still gets an answer.
        if (base != null) base.onTooManyRedirects(view, cancelMsg, continueMsg);
        else super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    /**
     * Delegate and default both run, delegate first.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Primitive arguments are boxed, here errorCode into an Integer, because the hook
            // takes an Object array.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5904, this, new Object[]{view, new Integer(errorCode), description, failingUrl}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onReceivedError(view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Request-based error callback; delegate and default both run, delegate first.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5905, this, new Object[]{view, request, error}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onReceivedError(view, request, error);
        super.onReceivedError(view, request, error);
    }

    /**
     * HTTP error responses go to the delegate, then to the default, unless the hook answered.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5906, this, new Object[]{view, request, errorResponse}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onReceivedHttpError(view, request, errorResponse);
        super.onReceivedHttpError(view, request, errorResponse);
    }

    /**
     * As with onTooManyRedirects, exactly one of delegate or default runs, since the default sends
     * one of the two messages itself.
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5907, this, new Object[]{view, dontResend, resend}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onFormResubmission(view, dontResend, resend);
        else super.onFormResubmission(view, dontResend, resend);
    }

    /**
     * Delegate then default both run; the hook sees isReload boxed as a Boolean.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5908, this, new Object[]{view, url, new Boolean(isReload)}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.doUpdateVisitedHistory(view, url, isReload);
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    /**
     * Exactly one side answers the SSL error: with a delegate, it alone decides whether to proceed
     * or cancel; without one, the default runs, which cancels the handler.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5909, this, new Object[]{view, handler, error}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onReceivedSslError(view, handler, error);
        else super.onReceivedSslError(view, handler, error);
    }

    /**
     * Delegate or default, never both, as each would answer the same ClientCertRequest; the
     * default cancels it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5910, this, new Object[]{view, request}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onReceivedClientCertRequest(view, request);
        else super.onReceivedClientCertRequest(view, request);
    }

    /**
     * Delegate or default, never both, because each would answer the same HttpAuthHandler; the
     * default cancels the request.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5911, this, new Object[]{view, handler, host, realm}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onReceivedHttpAuthRequest(view, handler, host, realm);
        else super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    /**
     * Returns true when the delegate consumes the key; otherwise super's answer is used.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5912, this, new Object[]{view, event}, boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return (Boolean) patchResult.result;
        }
        if (base != null && base.shouldOverrideKeyEvent(view, event)) return true;
        return super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * Only one of delegate or default runs, so an unhandled key is passed on at most once.
     */
    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5913, this, new Object[]{view, event}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onUnhandledKeyEvent(view, event);
        else super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Both scale values are boxed to Float for the hook's Object array; delegate and
            // default then both run.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5914, this, new Object[]{view, new Float(oldScale), new Float(newScale)}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onScaleChanged(view, oldScale, newScale);
        super.onScaleChanged(view, oldScale, newScale);
    }

    /**
     * account may be null and is passed through unchanged to the hook, delegate and default.
     */
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5915, this, new Object[]{view, realm, account, args}, void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        if (base != null) base.onReceivedLoginRequest(view, realm, account, args);
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    /**
     * Same short-circuit as shouldOverrideUrlLoading: a true from the delegate is returned, else
     * super's result.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5916, this, new Object[]{view, detail}, boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return (Boolean) patchResult.result;
        }
        if (base != null && base.onRenderProcessGone(view, detail)) return true;
        return super.onRenderProcessGone(view, detail);
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        MethodTrampoline sMethodTrampoline = WebViewClientWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // threatType is boxed to Integer so it fits the hook's Object array.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 5917, this, new Object[]{view, request, new Integer(threatType), callback},
                    void.class);
            if (patchResult.isPatched && !patchResult.callOriginal) return;
        }
        // The delegate or the default alone handles the SafeBrowsingResponse, so the callback is
        // not answered twice.
        if (base != null) base.onSafeBrowsingHit(view, request, threatType, callback);
        else super.onSafeBrowsingHit(view, request, threatType, callback);
    }
}
