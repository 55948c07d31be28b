/*
 * Thin subclass of DWebView that adds no behavior; each of its three constructors only forwards
 * its arguments to the matching superclass constructor.
 */
package com.norvarel.browserq.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.qu.open.web.bridge.basic.DWebView;

public class BlankWebView extends DWebView {

    public BlankWebView(Context context) {
        super(context);
    }

    public BlankWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
