package com.norvarel.qu.open.web.qruntime.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.qu.open.QAppWebView;

/**
 * The container's web view as used in layouts.
 */
public class QWebView extends QAppWebView {
    public QWebView(Context context) {
        super(context);
    }

    public QWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
