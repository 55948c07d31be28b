package com.norvarel.qu.open.web.qruntime.interfaces;

/**
 * Told of a container page's load progress (0-100) and title.
 */
public interface IWebChromeClientListener {
    void onProgressChanged(int progress);

    void onTitleChanged(String title);
}
