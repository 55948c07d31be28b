package com.norvarel.qukan.web;

import android.view.View;

/**
 * Links a WebBridgeApi to views and finds the api bound to a given view.
 */
public interface ViewBinder {
    void applyBinding(WebBridgeApi api);
    WebBridgeApi findBinding(View targetView);

    /** The api bound to the page this target (a bridge's context) belongs to. */
    WebBridgeApi applyBinding(Object target);

    /** The api bound to the page of this host (a bridge's host). */
    WebBridgeApi bind(Object host);
}
