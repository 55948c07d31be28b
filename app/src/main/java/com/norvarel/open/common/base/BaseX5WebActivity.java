/*
 * This is the X5-kernel version of BaseWebActivity. It turns on DOM storage and hardware layers,
 * keeps RxJava disposables, and routes URLs through UrlRouter in the same way. On creation it
 * records whether the X5 extension is active, in GlobalConfig.x5Loaded and in a "web" DataReporter
 * event. Unlike the plain web activity, it consumes Back only while the page asks to intercept it,
 * and it does not track dialogs.
 */
package com.norvarel.open.common.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.web.StatusBarHost;
import com.norvarel.qu.open.QX5WebViewActivity;
import com.norvarel.qu.open.web.qruntime.webview.QX5WebView;

import java.util.HashMap;

public class BaseX5WebActivity extends QX5WebViewActivity implements StatusBarHost {
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * This is static and separate from BaseWebActivity.url. It holds the URL of the X5 activity
     * that resumed last.
     */
    public static String url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QX5WebView mWebView = getWebView();
        if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (mWebView != null) {
            mWebView.getSettings().setDomStorageEnabled(true);

            // X5 counts as in use when the web view exposes its extension. For example, a view
            // with no extension stores "0" and reports isLoadX5 = "0".
            boolean isUseX5 = mWebView.getX5WebViewExtension() != null;
            Log.i("xweb", "isUseX5: " + (isUseX5 ? 1 : 0));
            GlobalConfig.x5Loaded = String.valueOf(isUseX5 ? 1 : 0);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("isLoadX5", String.valueOf(isUseX5 ? 1 : 0));
            DataReporter.trackCommonEvent("web", hashMap);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only an intercepted Back is consumed here. Otherwise super handles it like any other
            // key.
            if (interceptBack) {
                getWebView().callHandler("callClickBack");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean interceptBack; //是否拦截手机返回键

    @Override
    public void setStatusColor(String color) {
    }

    @Override
    public void setInterceptBack(boolean isInterceptBack) {
        interceptBack = isInterceptBack;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing web view yields "" rather than a NullPointerException.
        url = getWebView() != null ? getWebView().getUrl() : "";
        Log.e("urlurl", "url=" + url);
    }

    public void addDispose(io.reactivex.disposables.Disposable dispose) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(dispose);
    }

    public void unDispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(View webView, String url) {

        // The rewritten URL is used for both the Taobao check and super.
        url = UrlRouter.appendModeParam(url);

        if (UrlRouter.isTaobaoLink(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True is returned even when launching the external app fails, so the link never loads
            // in the web view.
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }
}
