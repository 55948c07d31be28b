package com.norvarel.open.common.utils.deeplink;

/**
 * Deep-link hosts whose "url" parameter is a web page to open (rz_browser://web?url=...).
 */
public class DeepLinkPaths {
    public static final String[] WEB_URL_HOSTS = {"web", "webview", "h5"};
}
