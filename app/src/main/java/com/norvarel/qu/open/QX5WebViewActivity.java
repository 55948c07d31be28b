package com.norvarel.qu.open;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.webview.QX5WebView;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;

/**
 * Full-screen page of the web container on the X5 (Tencent) WebView. The page address comes in the
 * "url" extra. Back goes back in the page history first, then closes.
 */
public class QX5WebViewActivity extends AppCompatActivity implements IPageLifeCycleListener, IWebChromeClientListener {
    public static final String EXTRA_URL = "url";
    private QX5WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, QApp.getX5WebViewActivity());
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new QX5WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setPageLifeCycleListener(this);
        webView.setWebChromeClientListener(this);
        setContentView(webView);
        String url = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public QX5WebView getWebView() {
        return webView;
    }

    /** The page shown now, or the one asked for while nothing is loaded yet. */
    public String getUrl() {
        String url = webView == null ? null : webView.getUrl();
        if (TextUtils.isEmpty(url) && getIntent() != null) {
            url = getIntent().getStringExtra(EXTRA_URL);
        }
        return url == null ? "" : url;
    }

    /** Web links stay in the page; any other scheme is handed to the system. */
    @Override
    public boolean shouldOverrideUrlLoading(View webView, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void pageStart(View webView, String url, Bitmap favicon) {
    }

    @Override
    public void pageFinish(View webView, String url) {
    }

    @Override
    public void pageError(View webView, String url) {
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onTitleChanged(String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    public void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
