/*
 * Supplies empty default bodies for every WebViewCallback method, so a subclass can override only
 * the callbacks it needs. Each method first checks the shared static sMethodTrampoline. When one
 * is installed, the method calls it with its own integer id, the receiver, the arguments packed
 * into an Object array and Void.TYPE as the expected return type. If the result is patched and
 * does not ask for the original, the method returns at once. Otherwise execution falls through to
 * the original body, which here holds no further code.
 */
package com.norvarel.framework.web.base;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class WebViewCallbacks implements WebViewCallback {
    // Hot-patch hook; when set, a patched implementation may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onCleared() {
        // The static field is read once into a local, so the null check and the invoke below see
        // the same object even if sMethodTrampoline is reassigned between them.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // A method without parameters passes an empty array rather than null, so the patch
            // side gets an array whose length is the parameter count, zero here.
            TrampolineResult invoke = methodTrampoline.invoke(1, 5751, this, new Object[0], Void.TYPE);
            // Both flags matter: a result that is patched but has callOriginal set still continues
            // into the original body.
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The int coordinates are boxed in declaration order (l, t, oldl, oldt) because the
            // trampoline takes an Object array, and a patch reads them back by index.
            TrampolineResult invoke = methodTrampoline.invoke(1, 5756, this, new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The booleans are boxed the same way as the ints, which puts the clamp flags at
            // indexes 2 and 3.
            TrampolineResult invoke = methodTrampoline.invoke(1, 5757, this, new Object[]{new Integer(scrollX), new Integer(scrollY), new Boolean(clampedX), new Boolean(clampedY)}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 5753, this, new Object[]{webView, new Integer(progress)}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 5759, this, new Object[]{webView, new Integer(errorCode), description, failingUrl}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 5761, this, new Object[]{webView, webResourceRequest, webResourceResponse}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 5752, this, new Object[]{webView, url}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void setPageHandler(WebViewParams webViewParams) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Each callback passes its own id (5750 here, 5751 for onCleared, and so on), and the
            // nine ids in this class all differ, which is how one shared trampoline tells the
            // methods apart.
            TrampolineResult invoke = methodTrampoline.invoke(1, 5750, this, new Object[]{webViewParams}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 5754, this, new Object[]{webView, title}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
    }
}
