/*
 * Listener whose single method receives current and previous scroll positions.
 */
package com.norvarel.qkbase.web.view.wrap;

public interface OnScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
