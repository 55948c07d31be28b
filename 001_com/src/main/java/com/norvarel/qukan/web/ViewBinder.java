package com.norvarel.qukan.web;

import android.view.View;

/**
 * Links a WebBridgeApi to views and finds the api bound to a given view.
 */
public interface ViewBinder {
    void applyBinding(WebBridgeApi api);
    WebBridgeApi findBinding(View targetView);
}
