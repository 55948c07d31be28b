package com.norvarel.qu.open;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.qu.open.web.qruntime.webview.QX5WebView;

/**
 * The container's X5 web view as app views extend it.
 */
public class QAppX5WebView extends QX5WebView {
    public QAppX5WebView(Context context) {
        super(context);
    }

    public QAppX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
