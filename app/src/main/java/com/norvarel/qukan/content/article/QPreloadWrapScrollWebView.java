/*
 * Subclass whose protected no-argument constructor passes null to QWrapScrollWebView.
 */
package com.norvarel.qukan.content.article;

import com.norvarel.qkbase.web.view.wrap.QWrapScrollWebView;

public class QPreloadWrapScrollWebView extends QWrapScrollWebView {
    protected QPreloadWrapScrollWebView() {
        super(null);
    }
}
