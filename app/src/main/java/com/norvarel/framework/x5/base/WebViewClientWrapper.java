/*
 * Forwards each X5 web view client callback to an optional delegate set through setBase, and also
 * to the SDK's own WebViewClient behaviour. Methods that return a boolean ask the delegate first
 * and ask super only when the delegate does not return true. Request interception returns the
 * delegate's response when it is non-null and otherwise super's. Most void callbacks run the
 * delegate and then super. The SSL error, HTTP auth and blank-screen callbacks run exactly one of
 * them. Every method first consults the static trampoline and returns early when it intercepts
 * without requesting the original. With no delegate set, the wrapper acts like a plain
 * WebViewClient.
 */
package com.norvarel.framework.x5.base;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Kept by the shrinker, so this class and its members keep their names in release builds.
 */
@Keep
public class WebViewClientWrapper extends WebViewClient {

    // Hot-patch hook; when set, each call may be redirected to patched code.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Null until setBase is called. Each callback checks it before delegating, so callbacks that
     * arrive earlier reach only super.
     */
    private WebViewClient base;

    /**
     * Replaces any earlier delegate rather than chaining to it. Passing null returns the wrapper
     * to super-only behaviour.
     */
    public void setBase(WebViewClient base) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Each method passes its own fixed id and its arguments as an Object array, along with
            // the expected return type.
            TrampolineResult trampolineResult = trampoline.invoke(1, 6412, this, new Object[]{base}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.base = base;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6413, this, new Object[]{view, url}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.returnValue;
            }
        }
        // Short-circuit OR: if the delegate returns true, super is never called and the result is
        // true. If there is no delegate, or it returns false, the result is whatever super
        // returns.
        return (base != null && base.shouldOverrideUrlLoading(view, url)) || super.shouldOverrideUrlLoading(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6414, this, new Object[]{view, request}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.returnValue;
            }
        }
        // Same rule as the String overload: the delegate decides first, and super is asked only if
        // there is no delegate or it answers false.
        return (base != null && base.shouldOverrideUrlLoading(view, request)) || super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6415, this, new Object[]{view, url, favicon}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Base runs first, then super always runs as well. The void callbacks below keep this
        // order, except onReceivedSslError, onReceivedHttpAuthRequest and onDetectedBlankScreen.
        if (base != null) {
            base.onPageStarted(view, url, favicon);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6416, this, new Object[]{view, url}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Delegate first, then super, under the order described in onPageStarted.
        if (base != null)
            base.onPageFinished(view, url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6417, this, new Object[]{view, url}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (base != null)
            base.onLoadResource(view, url);
        // The SDK default runs after the delegate for every resource load.
        super.onLoadResource(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6418, this, new Object[]{view, url}, WebResourceResponse.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (WebResourceResponse) trampolineResult.returnValue;
            }
        }
        // A non-null response from the delegate is served as is and super is not consulted. A null
        // response means no override, so the request falls to super.
        if (base != null) {
            WebResourceResponse webResourceResponse = base.shouldInterceptRequest(view, url);
            if (webResourceResponse != null)
                return webResourceResponse;
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest, Bundle bundle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6419, this, new Object[]{view, webResourceRequest, bundle}, WebResourceResponse.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (WebResourceResponse) trampolineResult.returnValue;
            }
        }
        if (base != null) {
            // The delegate receives the two-argument overload without the Bundle, so any extra
            // data in it reaches only super. That two-argument call may itself be an override on
            // the delegate.
            WebResourceResponse webResourceResponse = base.shouldInterceptRequest(view, webResourceRequest);
            if (webResourceResponse != null)
                return webResourceResponse;
        }
        // Reached when there is no delegate or it returned null; super gets the original three
        // arguments, Bundle included.
        return super.shouldInterceptRequest(view, webResourceRequest, bundle);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6420, this, new Object[]{view, request}, WebResourceResponse.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (WebResourceResponse) trampolineResult.returnValue;
            }
        }
        if (base != null) {
            // Same first-non-null rule as the other interception overloads.
            WebResourceResponse webResourceResponse = base.shouldInterceptRequest(view, request);
            if (webResourceResponse != null)
                return webResourceResponse;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6421, this, new Object[]{view, cancelMsg, continueMsg}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (base != null) {
            // The delegate and then super both receive the same cancel and continue messages.
            base.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The int error code is boxed into an Integer to fit the Object argument array.
            TrampolineResult trampolineResult = trampoline.invoke(1, 6422, this,
                    new Object[]{view, new Integer(errorCode), description, failingUrl}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (base != null) {
            base.onReceivedError(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6423, this, new Object[]{view, request, error}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (base != null) {
            // Resource-level error variant: same delegate-then-super order as the legacy error
            // callback above.
            base.onReceivedError(view, request, error);
        }
        super.onReceivedError(view, request, error);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6424, this, new Object[]{view, request, errorResponse}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Delegate first, then the SDK default, for each HTTP error response.
        if (base != null)
            base.onReceivedHttpError(view, request, errorResponse);
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6425, this, new Object[]{view, dontResend, resend}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The delegate and then super both receive the same dontResend and resend messages.
        if (base != null)
            base.onFormResubmission(view, dontResend, resend);
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The reload flag is boxed into a Boolean for the argument array.
            TrampolineResult trampolineResult = trampoline.invoke(1, 6426, this, new Object[]{view, url, new Boolean(isReload)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (base != null)
            base.doUpdateVisitedHistory(view, url, isReload);
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6427, this, new Object[]{view, handler, error}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (base != null) {
            // Only one of base and super receives the handler. Super runs only when no delegate
            // is set, so its default cancel cannot pre-empt the delegate's decision.
            base.onReceivedSslError(view, handler, error);
        } else {
            // Only the SDK default handles the SSL error, and only because no delegate is set.
            super.onReceivedSslError(view, handler, error);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6428, this, new Object[]{view, request}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The delegate and then super both receive the same client certificate request.
        if (base != null)
            base.onReceivedClientCertRequest(view, request);
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6429, this, new Object[]{view, handler, host, realm}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Only one side receives the auth handler: the delegate if one is set, otherwise super, so
        // super's default cannot act on the handler before the delegate decides.
        if (base != null) {
            base.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6430, this, new Object[]{view, event}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.returnValue;
            }
        }
        // Key events follow the boolean rule: a true from the delegate consumes the event without
        // asking super; otherwise super's answer is returned.
        return (base != null && base.shouldOverrideKeyEvent(view, event)) || super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6431, this, new Object[]{view, event}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (base != null) {
            // Delegate and then super, under the order noted in onPageStarted.
            base.onUnhandledKeyEvent(view, event);
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Both scale values are boxed into Float objects for the argument array.
            TrampolineResult trampolineResult = trampoline.invoke(1, 6432, this,
                    new Object[]{view, new Float(oldScale), new Float(newScale)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (base != null) {
            base.onScaleChanged(view, oldScale, newScale);
        }
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6433, this, new Object[]{view, realm, account, args}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (base != null) {
            // The account may be null; it is passed on unchanged to both the delegate and super.
            base.onReceivedLoginRequest(view, realm, account, args);
        }
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onDetectedBlankScreen(String url, int status) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The int status is boxed into an Integer for the argument array; the URL is passed as
            // is.
            TrampolineResult trampolineResult = trampoline.invoke(1, 6434, this, new Object[]{url, new Integer(status)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // As with the SSL error and HTTP auth callbacks, base and super exclude each other here. Super runs only when
        // no delegate is set.
        if (base != null)
            base.onDetectedBlankScreen(url, status);
        else
            super.onDetectedBlankScreen(url, status);
    }
}
