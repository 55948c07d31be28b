package com.norvarel.qu.open.web.bridge.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;

/**
 * WebView with JavaScript on and a way to call the page: callHandler("name", args) runs
 * window.name(args...) when the page defines it.
 */
public class DWebView extends WebView {
    public DWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }

    public void callHandler(String method) {
        callHandler(method, new Object[0]);
    }

    public void callHandler(String method, Object[] args) {
        evaluateJavascript(buildHandlerScript(method, args), null);
    }

    /** "window.m && window.m(a, b)" with the arguments written as JSON values. */
    public static String buildHandlerScript(String method, Object[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        String list = array.toString();
        return "window." + method + " && window." + method + "(" + list.substring(1, list.length() - 1) + ")";
    }
}
