/*
 * Caches downloaded resources per request: each instance keeps the current URL, its parsed Uri, a
 * cache file path and a cache key, and shares the path configuration from CachePathManager.
 * Subclasses set url and uri, derive a key and a file path from the URL, and call downloadToFile.
 * That method fetches the URL on OkHttp's background thread, writes the body text to the given
 * path, and only then reports through the callback.
 */
package com.norvarel.framework.x5.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.http.basic.HttpClientProvider;
import com.norvarel.framework.web.cache.model.CachePathManager;
import com.norvarel.framework.web.pool.LoadCallback;
import com.norvarel.framework.web.support.UrlKeyUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseResourceCache {
	protected String domain = "cdn-host.example";
	protected String url;
	protected Uri uri;
	protected String cachePath;
	protected CachePathManager cacheConfig;
	private String cacheKey;

	public BaseResourceCache() {
		cacheConfig = CachePathManager.getInstance();
	}

	/**
	 * The first key computed is kept for the whole life of the instance, so a later call with a
	 * different url still returns the first url's key; one instance is meant to serve one URL.
	 */
	protected String getCacheKey(String url) {
		if (TextUtils.isEmpty(cacheKey)) {
			cacheKey = UrlKeyUtil.getUrlKey(url);
		}
		return cacheKey;
	}

	protected long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 远程动态下载
	 */
	public void downloadToFile(String url, final String path, final LoadCallback callback) {
		final OkHttpClient httpClient = HttpClientProvider.getInstance().getClient();
		Request request = new Request.Builder().get().url(url).build();

		// enqueue returns at once, and onResponse and onFailure run later on an OkHttp worker
		// thread, so the callback must not assume the caller's thread.
		httpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				AppLog.log("dynamic download onResponse: " + response.isSuccessful());
				if (!response.isSuccessful()) {
					// Closing the unsuccessful response releases its connection, because its body
					// is never read.
					response.close();
					callback.onFailed("dynamic download: server error.");
					return;
				}
				ResponseBody body = response.body();
				if (body != null) {
					try {
						// string() reads the whole body into memory as text and closes it; the
						// file is written before onSuccess, so it already exists on disk when the
						// callback runs.
						String content = body.string();
						FileUtil.writeToFile(content, path, false);
						callback.onSuccess(content);
					} catch (IOException e) {
						e.printStackTrace();
						callback.onFailed(e.getMessage());
					}
				} else {
					callback.onFailed("dynamic download response error.");
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				AppLog.log("dynamic download onFailure: " + e.getMessage());
				callback.onFailed(e.getMessage());
			}
		});
	}
}
