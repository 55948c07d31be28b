/*
 * FrameLayout subclass exposing a public ADBanner field; its protected constructor passes a null
 * Context.
 */
package com.norvarel.qukan.content.feed;

import android.widget.FrameLayout;

import com.elvenor.advlib.ui.banner.ADBanner;

public class NewsItemViewADCpc extends FrameLayout {
    public ADBanner adBanner;

    protected NewsItemViewADCpc() {
        super(null);
    }
}
