package com.norvarel.qkbase.web.view;

/**
 * A page host (usually the activity) that lets native code call a named JavaScript method on its
 * web view.
 */
public interface WebMethodCallback {

    void callMethod(String method, Object[] args);
}
