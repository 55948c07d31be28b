/*
 * Caches text resources from a configured CDN host in a process-wide map of records keyed by URL
 * key, seeded once from a JSON map file. checkUri must run first to set url and uri; getResponse
 * then calls fetch. fetch returns cached text, or starts an asynchronous download and returns
 * null. So the first request for a URL is not served from this cache, while later ones are, once
 * the download has stored its record. getInstance builds a new object each time, so cacheKey,
 * cachePath and currentEntry belong to one request only.
 */
package com.norvarel.framework.x5.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.web.cache.model.CachePathManager;
import com.norvarel.framework.web.cache.model.TimestampedBase;
import com.norvarel.framework.web.cache.model.ZipCacheRecord;
import com.norvarel.framework.web.pool.EmptyLoadCallback;
import com.norvarel.framework.web.pool.LoadCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebResourceCache extends BaseResourceCache {
	/**
	 * Used as the expiry in seconds: 300 keeps a downloaded record valid for five minutes after
	 * the download starts.
	 */
	public static int timeoutSeconds = 300;

	/**
	 * Static, so all instances share one map; a concurrent map is used because download callbacks
	 * write to it from a network thread.
	 */
	private static final Map<String, ZipCacheRecord> memoryCache = new ConcurrentHashMap<>();
	private ZipCacheRecord currentEntry;

	private WebResourceCache() {
	}

	public static WebResourceCache getInstance() {
		return new WebResourceCache();
	}

	/**
	 * 预校验
	 */
	public boolean checkUri(Uri uri) {
		this.uri = uri;
		this.url = uri.toString();
		return isCacheable();
	}

	public WebResourceResponse getResponse() {
		try {
			loadMemoryCache();

			String content = fetch(url, timeoutSeconds);
			if (!TextUtils.isEmpty(content)) {
				AppLog.log("getResponse: " + url);
				ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes("UTF-8"));
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
				// An unknown extension gives a null MIME type, which becomes an empty string here.
				return new WebResourceResponse(mimeType == null ? "" : mimeType, "UTF-8", inputStream);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void loadMemoryCache() {
		// The file is read only while the map is empty; once any record exists, later calls return
		// at once and never reread it.
		if (memoryCache.size() > 0) {
			return;
		}
		String path = cacheConfig.getDynamicsMapPath();
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		String json = FileUtil.readFile(path);
		Type type = new TypeToken<Map<String, ZipCacheRecord>>() {
		}.getType();

		// If parsing yields null, the map is left as it was.
		Map<String, ZipCacheRecord> quickMap = (Map<String, ZipCacheRecord>) JSONUtils.fromJson(json, type);
		if (quickMap != null) {
			memoryCache.clear();
			memoryCache.putAll(quickMap);
		}
	}

	public void putEntry(String url, TimestampedBase entry) {
		memoryCache.put(url, (ZipCacheRecord) entry);
	}

	/**
	 * 获取缓存记录
	 */
	public ZipCacheRecord getEntry(String url) {
		String key = getCacheKey(url);
		ZipCacheRecord entry = memoryCache.get(key);
		if (entry == null) {
			return null;
		}

		long currentTime = getCurrentTime();
		// updateTime is an absolute expiry in milliseconds: a download started at 1000 with expire
		// 300 gives 301000, and at 301001 the record and its file are removed.
		if (entry.updateTime < currentTime) {
			memoryCache.remove(key);
			String cachePath = getCachePath(url);
			if (!TextUtils.isEmpty(cachePath)) {
				FileUtil.deleteFile(new File(cachePath));
			}
			return null;
		}
		// createTime is overwritten with the access time, so CacheEntryComparator ordering
		// reflects the most recent use.
		entry.createTime = getCurrentTime();
		return entry;
	}

	/**
	 * web请求拦截
	 */
	public String fetch(String url, long expire) {
		return fetchWithCallback(url, expire, null);
	}

	public String fetchWithCallback(final String url, final long expire, final LoadCallback callback) {
		try {

			loadMemoryCache();
			currentEntry = getEntry(url);
			if (null != currentEntry) {
				//从本地缓存加载
				if (TextUtils.isEmpty(currentEntry.payload)) {
					currentEntry.payload = FileUtil.readFile(getCachePath(url));
				}
				if (callback != null) {
					callback.onSuccess(currentEntry.payload);
				}
				AppLog.log("from cache: " + url);
				return currentEntry.payload;
			} else {
				// 离线包从远程尝试动态下载
				currentEntry = new ZipCacheRecord();
				// expire is in seconds and is converted to milliseconds before being added to the
				// current time.
				currentEntry.updateTime = getCurrentTime() + expire * 1000;
				AppLog.log("from remote: " + url);
				downloadToFile(url, getCachePath(url), new EmptyLoadCallback() {
					@Override
					public void onSuccess(String x) {
						currentEntry.payload = x;
						// With expire 0 the file is still written, but no record is stored, so the
						// next request downloads again.
						if (expire != 0) {
							putEntry(getCacheKey(url), currentEntry);

						}
						if (callback != null) {
							callback.onSuccess(x);
						}
					}

					@Override
					public void onFailed(String msg) {
						if (callback != null) {
							callback.onFailed(msg);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailed(e.getMessage());
			}
		}
		// Reached on the download path and after an exception; on the download path the text
		// arrives only through the callback.
		return null;
	}

	public String getCachePath(String url) {
		if (TextUtils.isEmpty(cachePath)) {
			// Memoized like the key, so the path always follows the first URL this instance saw.
			cachePath = cacheConfig.getDynamicsDir() + File.separator + getCacheKey(url);
		}
		return cachePath;
	}

	/**
	 * 是否允许缓存
	 */
	protected boolean isCacheable() {
		if (!url.startsWith("http")) {
			return false;
		}
		// A substring test: any host containing the configured domain passes.
		if (!uri.getHost().toLowerCase().contains(domain)) {
			return false;
		}

		String suffix = FileUtil.getFileSuffix(uri.getPath());
		// The final gate is the path's suffix, which must appear in CachePathManager's allowed
		// set.
		return CachePathManager.allowedSuffixes.contains(suffix);
	}
}
