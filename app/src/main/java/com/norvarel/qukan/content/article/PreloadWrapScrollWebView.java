/*
 * Subclass whose protected no-argument constructor passes null to WrapScrollWebView.
 */
package com.norvarel.qukan.content.article;

import com.norvarel.qkbase.web.view.wrap.WrapScrollWebView;

public class PreloadWrapScrollWebView extends WrapScrollWebView {
    protected PreloadWrapScrollWebView() {
        super(null);
    }
}
