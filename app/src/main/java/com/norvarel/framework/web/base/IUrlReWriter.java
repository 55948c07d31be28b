package com.norvarel.framework.web.base;

/** Decides, for a URL the page navigates to, who loads it. */
public interface IUrlReWriter {
    enum LoadingStatus {
        /** No decision: the WebView goes on as it would. */
        Nothing,
        /** The WebView loads the URL itself. */
        Self,
        /** Handled elsewhere (another page, app or action): the WebView must not load it. */
        Open
    }

    LoadingStatus shouldOverrideUrlLoading(String url);
}
