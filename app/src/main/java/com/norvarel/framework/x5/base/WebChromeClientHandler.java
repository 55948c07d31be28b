/*
 * Adapts the X5 web view's chrome callbacks to app behaviour. Console messages, load progress and
 * page titles go to the BaseWebViewManager before the SDK default runs. JavaScript alerts become
 * toasts, file chooser requests go to the shared FileChooserLauncher, and full-screen video views
 * are shown and hidden through a FullScreenManager that this handler owns. Every callback first
 * reads the static trampoline. If the trampoline intercepts without asking for the original, the
 * callback returns its value and skips the rest. The manager supplies the activity, web view and
 * context, so it must already hold a web view when the handler is built.
 */
package com.norvarel.framework.x5.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.framework.x5.support.FileChooserLauncher;
import com.norvarel.framework.x5.support.FullScreenManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client bound to one BaseWebViewManager. Subclasses can reach the protected context and
 * manager and can override isFullScreenEnabled to change how both custom-view callbacks behave.
 */
public class WebChromeClientHandler extends WebChromeClient {

    // Hot-patch hook; when set, each call may be redirected to patched code.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Taken once from the manager's web view at construction, then used for every file chooser
     * launch.
     */
    protected Context context;
    protected BaseWebViewManager manager;
    /**
     * Created per handler, so show and hide calls on one handler reach the same FullScreenManager
     * instance.
     */
    private FullScreenManager fullScreenManager;

    /**
     * The web view's context is read right away, so the manager must return its web view at this
     * point and not only later.
     */
    public WebChromeClientHandler(BaseWebViewManager manager) {
        this.manager = manager;
        this.context = manager.getWebView().getContext();
        fullScreenManager = new FullScreenManager();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The static field is copied into a local so the null check and the invoke use the same
        // object even if the field is reassigned meanwhile.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6289, this, new Object[]{consoleMessage}, boolean.class);
            // Skipping the normal path needs both flags: intercepted with callOriginal true still
            // falls through to the manager and super calls below.
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.returnValue;
            }
        }
        // The manager sees the message first; the returned flag comes only from the SDK default,
        // so the manager cannot mark the message as consumed.
        manager.onConsoleMessage(consoleMessage);
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Primitive arguments are boxed so they fit the Object array passed to the trampoline.
            TrampolineResult trampolineResult = trampoline.invoke(1, 6290, this, new Object[]{view, new Integer(newProgress)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        manager.onProgressChanged(view, newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6291, this, new Object[]{view, title}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The page title is handed to the manager's onUrlChanged as its second argument; no URL is
        // read here.
        manager.onUrlChanged(view, title);
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6292, this, new Object[]{webView, url, message, jsResult}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.returnValue;
            }
        }
        // The message shows as a toast instead of a dialog. Confirming at once resolves the
        // script's alert call, and returning true tells the web view no default dialog is needed.
        ToastUtils2.show(message);
        jsResult.confirm();
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6295, this, new Object[]{valueCallback, s, s1}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Legacy chooser entry point: the accept-type and capture strings are ignored, and the
        // single-Uri callback is passed on as is.
        FileChooserLauncher.getInstance().openFileChooser(context, valueCallback);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6296, this, new Object[]{webView, uriCallback, fileChooserParams}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.returnValue;
            }
        }
        FileChooserLauncher.getInstance().openFileChooser(context, uriCallback);
        // Returning true commits this client to answering uriCallback through the launcher. The
        // chooser parameters (accept types, multiple selection) are not consulted.
        return true;
    }

    @Nullable
    @Override
    public View getVideoLoadingProgressView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6297, this, new Object[0], View.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (View) trampolineResult.returnValue;
            }
        }
        // A new empty frame filling its parent is built from the manager's activity on every call,
        // instead of a progress indicator.
        FrameLayout frameLayout = new FrameLayout(manager.getActivity());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6298, this, new Object[]{view, callback}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The flag from isFullScreenEnabled is passed at show time, and again at hide time, so
        // both calls see the same setting unless a subclass changes it between them.
        fullScreenManager.showCustomView(manager.getActivity(), view, callback, isFullScreenEnabled());
    }

    @Override
    public void onHideCustomView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6299, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The web view is passed here but not when showing, so the full-screen manager can return
        // display to it when the custom view is removed.
        fullScreenManager.hideCustomView(manager.getActivity(), manager.getWebView(), isFullScreenEnabled());
    }


    /**
     * Unless patched or overridden, always true, so custom views are shown in full-screen mode.
     */
    public boolean isFullScreenEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6300, this, new Object[0], boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.returnValue;
            }
        }
        return true;
    }


}
