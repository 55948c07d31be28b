/*
 * Hosts pages in the QWebViewActivity web view, with DOM storage and hardware layers turned on. It
 * also tracks dialogs to dismiss on destroy and holds RxJava disposables for its subscriptions. As
 * a StatusBarHost, it lets the page decide whether the Back key goes to the page's "callClickBack"
 * handler or to back(). Each link the view is about to load passes through
 * UrlRouter.appendModeParam. Taobao links open in an external app and this screen closes.
 */
package com.norvarel.open.common.base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.web.StatusBarHost;
import com.norvarel.qu.open.QAppWebView;
import com.norvarel.qu.open.QWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseWebActivity extends QWebViewActivity implements StatusBarHost {
    private List<Dialog> dialogs;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * This field is static, so it is shared by every instance. It holds the URL of whichever
     * instance resumed last.
     */
    public static String url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QAppWebView mWebView = getWebView();
        // A hardware layer is only requested on API 21 and above.
        if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if(mWebView != null){
            mWebView.getSettings().setDomStorageEnabled(true);
        }
        // The list is created here, so a dialog passed to addDialog before onCreate is silently
        // dropped.
        dialogs = new ArrayList<>();
    }

    public void addDialog(Dialog dialog) {
        if (dialogs != null && dialog != null) {
            dialogs.add(dialog);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It goes either to the page handler or to back(), and never
        // reaches super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (interceptBack) {
                getWebView().callHandler("callClickBack");
            } else {
                back();
            }
            return true;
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
        url = getUrl();
        Log.e("urlurl", "url=" + url);
    }

    public void addDispose(io.reactivex.disposables.Disposable dispose) {
        // The composite is created on first use. After unDispose it stays disposed, and RxJava
        // disposes anything added to it later straight away.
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

        // The rewritten URL, not the original, is what the Taobao check and super receive.
        url = UrlRouter.appendModeParam(url);

        if (UrlRouter.isTaobaoLink(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True is returned even if startActivity threw. The web view then skips the link and
            // the activity stays open.
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tracked dialog is dismissed after super.onDestroy, so dialogs shown from this page
        // do not outlive it.
        if (dialogs != null && dialogs.size() > 0) {
            for (Dialog dialog : dialogs) {
                if (dialog != null) {
                    if (dialog instanceof CommonDialog) {
                        ((CommonDialog) dialog).dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            }
        }
    }
}
