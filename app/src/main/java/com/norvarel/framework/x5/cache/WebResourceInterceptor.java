/*
 * Routes X5 WebView request interception into WebResourceCache. The URL-string variant and the
 * WebResourceRequest variant both drop non-HTTP URLs through the manager, then call interceptUri.
 * interceptUri consults the cache only when the manager reports JavaScript enabled and fullscreen
 * mode. A null result lets the WebView load the resource normally.
 */
package com.norvarel.framework.x5.cache;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;

import com.norvarel.framework.x5.base.BaseWebViewManager;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public class WebResourceInterceptor {

	private static WebResourceInterceptor instance = null;

	private WebResourceInterceptor() {
	}

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static WebResourceInterceptor getInstance() {
		if (instance == null) {
			instance = new WebResourceInterceptor();
		}
		return instance;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public WebResourceResponse interceptUrl(BaseWebViewManager manager, WebView view, String url) {
		if (!manager.isHttpUrl(url)) {
			return null;
		}
		return interceptUri(manager, view, Uri.parse(url));
	}

	/**
	 * 拦截请求
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public WebResourceResponse interceptRequest(BaseWebViewManager manager, WebView view, WebResourceRequest request) {
		if (!manager.isHttpUrl(request.getUrl().toString())) {
			return null;
		}
		return interceptUri(manager, view, request.getUrl());
	}

	/**
	 * 拦截请求
	 */
	public WebResourceResponse interceptUri(BaseWebViewManager manager, WebView view, Uri uri) {
		if (manager.isJsEnabled() && manager.isFullscreen()) {
			// A fresh cache object is taken per request because it holds that request's url, key
			// and path.
			WebResourceCache instance = WebResourceCache.getInstance();
			if (instance.checkUri(uri)) {
				return instance.getResponse();
			}
		}

		return null;
	}
}
