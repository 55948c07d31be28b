/*
 * Caches remote text resources for WebView interception, keyed by a hash of the URL. Record
 * metadata sits in a static concurrent map shared by all instances; it is loaded once from a JSON
 * map file while the map is empty and written back by saveToDisk, while each payload is stored in
 * its own file under the dynamics directory. A lookup runs shouldIntercept, which records the URI
 * and checks scheme, host and suffix, and then getResponse, which returns cached text or starts a
 * download and returns null. Records expire at updateTime, and each hit refreshes createTime,
 * which trimCache uses to keep the most recent ones.
 */
package com.norvarel.framework.web.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.web.cache.model.CachePathManager;
import com.norvarel.framework.web.cache.model.TimestampedBase;
import com.norvarel.framework.web.cache.model.ZipCacheRecord;
import com.norvarel.framework.web.pool.EmptyLoadCallback;
import com.norvarel.framework.web.pool.LoadCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Web页面缓存服务类
 */
public class WebPageCache extends DynamicResourceCache {

    /**
     * Default lifetime passed by getResponse; fetchContentAsync multiplies it by 1000 before
     * adding it to getTimestamp(), so 300 sets updateTime 300000 units past now.
     */
    public static int defaultExpireLength = 300;
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Record of the most recent fetch on this instance; on a miss, the download callback fills its
     * payload and stores it.
     */
    private ZipCacheRecord currentEntry;
    /**
     * Static, so every instance returned by getInstance reads and writes the same records; keys
     * are URL hashes from computeUrlHash.
     */
    private static final Map<String, ZipCacheRecord> memoryCache = new ConcurrentHashMap<>();

    private WebPageCache() {
        super();
    }

    public static WebPageCache getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 6063, null, new Object[0], WebPageCache.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (WebPageCache) trampolineResult.result;
            }
        }
        // Each call builds a new instance, while the static memoryCache stays shared between them.
        return new WebPageCache();
    }

    @Override
    public boolean shouldIntercept(Uri uri) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6064, this, new Object[]{uri}, boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (Boolean) trampolineResult.result;
            }
        }
        // Stored for isCacheableRequest and getResponse, which read uri and resourceName instead
        // of taking arguments.
        this.uri = uri;
        resourceName = uri.toString();
        return isCacheableRequest();
    }

    @Override
    public WebResourceResponse getResponse() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6065, this, new Object[0],
                    WebResourceResponse.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (WebResourceResponse) trampolineResult.result;
            }
        }
        try {
            // Makes sure memoryCache is filled before the lookup; it returns at once when entries
            // are already loaded.
            loadFromDisk();
            String resData = fetchContent(resourceName, defaultExpireLength);
            // An empty or null result means a miss: fetchContent has started a download, and this
            // request gets null.
            if (!TextUtils.isEmpty(resData)) {
                AppLog.log("getResponse: " + resourceName);
                // The text is encoded as UTF-8 bytes to match the charset declared on the
                // response.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(resData.getBytes("UTF-8"));
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(resourceName));
                // An unrecognized extension yields an empty MIME string rather than null.
                return new WebResourceResponse(mimeType == null ? "" : mimeType, "UTF-8", inputStream);
            }
        } catch (Exception e) {
            // Any failure in loading, reading or encoding is logged and answered with null.
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public void loadFromDisk() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6066, this, new Object[0], void.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // Disk is read only while the map is empty, so once records are loaded, later calls keep
        // the in-memory state, including entries added since.
        if (memoryCache.size() > 0) {
            return;
        }
        String mapPath = config.getDynamicsMapPath();
        File dynamicCacheFile = new File(mapPath);
        if (!dynamicCacheFile.exists()) {
            return;
        }

        String fileContent = FileUtil.readText(mapPath);
        // The anonymous TypeToken keeps the generic Map<String, ZipCacheRecord> type, so the
        // parser can build ZipCacheRecord values.
        Map<String, ZipCacheRecord> map = (Map<String, ZipCacheRecord>) JSONUtils.fromJson(fileContent,
                new TypeToken<Map<String, ZipCacheRecord>>() {
                }.getType());

        // A null parse leaves memoryCache untouched; otherwise its contents are replaced by the
        // file's records.
        if (map != null) {
            memoryCache.clear();
            memoryCache.putAll(map);
        }
    }

    @Override
    public void putEntry(String urlHash, TimestampedBase entry) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6067, this, new Object[]{urlHash, entry},
                    void.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // The entry must be a ZipCacheRecord or the cast throws ClassCastException; only memory
        // changes here, and saveToDisk persists it.
        memoryCache.put(urlHash, (ZipCacheRecord) entry);
    }

    @Override
    public synchronized void saveToDisk() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(33, 6069, this, new Object[0], void.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        // An empty map is never written, so an existing map file is not replaced with an empty
        // one.
        if (memoryCache.size() == 0) {
            return;
        }
        // Trimming first keeps the written file within the record limit.
        trimCache();
        // payloads are kept in their own files, the map file only stores the metadata
        for (Map.Entry<String, ZipCacheRecord> entry : memoryCache.entrySet()) {
            // This clears payloads in memory too, so a later hit finds an empty payload and
            // fetchContentAsync rereads it from the cache file.
            entry.getValue().payload = "";
        }
        String content = JSONUtils.toJson(memoryCache);
        FileUtil.writeStringToFile(content, new File(config.getDynamicsMapPath()).getAbsolutePath(), false);
    }

    @Override
    public boolean trimCache() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6071, this, new Object[0], boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (Boolean) trampolineResult.result;
            }
        }
        final int originSize = memoryCache.size();
        int threshold = 800;
        // Nothing is removed until the map holds more than 800 records; at exactly 800 it stays as
        // it is.
        if (originSize > threshold) {
            List<Map.Entry<String, ZipCacheRecord>> list = new ArrayList<>(memoryCache.entrySet());
            // most recently used entries first
            Collections.sort(list, new Comparator<Map.Entry<String, ZipCacheRecord>>() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public int compare(Map.Entry<String, ZipCacheRecord> o1, Map.Entry<String, ZipCacheRecord> o2) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult trampolineResult = trampoline.invoke(1, 6078, this,
                                new Object[]{o1, o2}, int.class);
                        if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                            return (Integer) trampolineResult.result;
                        }
                    }
                    // A newer createTime sorts first; since getEntry sets createTime on every hit,
                    // recently used records end up at the front.
                    if (o1.getValue().createTime > o2.getValue().createTime) {
                        return -1;
                    } else if (o1.getValue().createTime < o2.getValue().createTime) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            // Everything from index 700 on is dropped, leaving the 700 most recent; for example,
            // 850 records lose indexes 700 to 849, 150 in all.
            for (int i = threshold - 100; i < originSize; i++) {
                Map.Entry<String, ZipCacheRecord> entry = list.get(i);
                String key = entry.getKey();
                memoryCache.remove(key);
            }
        }
        // Reports true whether or not anything was removed.
        return true;
    }

    @Override
    public ZipCacheRecord getEntry(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6072, this, new Object[]{url},
                    ZipCacheRecord.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (ZipCacheRecord) trampolineResult.result;
            }
        }
        // A record whose updateTime is earlier than now is expired. It is removed from memory, its
        // cache path is passed to FileUtil.deleteFile, and the call reports a miss.
        String key = computeUrlHash(url);
        // Records are stored under the URL hash, never under the raw URL.
        ZipCacheRecord cacheRecord = memoryCache.get(key);
        if (cacheRecord == null) {
            return null;
        }

        long timestamp = getTimestamp();
        // updateTime is the expiry moment that fetchContentAsync set when it created the record.
        if (cacheRecord.updateTime < timestamp) {
            memoryCache.remove(key);
            String path = getCachePath(url);
            if (!TextUtils.isEmpty(path)) {
                File cacheFile = new File(path);
                FileUtil.deleteFile(cacheFile);
            }
            return null;
        }

        // A hit stamps createTime with the current time, which trimCache treats as recency.
        cacheRecord.createTime = getTimestamp();

        return cacheRecord;
    }

    @Override
    public String fetchContent(String url, long expire) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6074, this, new Object[]{url, new Long(expire)},
                    String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        // Without a callback, the return value is the only result: cached text on a hit, null on a
        // miss.
        return fetchContentAsync(url, expire, null);
    }

    @Override
    public String fetchContentAsync(final String url, final long expire, final LoadCallback callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6075, this,
                    new Object[]{url, new Long(expire), callback}, String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        try {
            loadFromDisk();
            // getEntry drops expired records, so an expired URL is treated as a miss and
            // downloaded again.
            currentEntry = getEntry(url);
            if (currentEntry != null) {
                // Payloads loaded from the map file or cleared by saveToDisk are empty, so the
                // text is read from the per-URL file.
                if (TextUtils.isEmpty(currentEntry.payload)) {
                    String filePath = getCachePath(url);
                    currentEntry.payload = FileUtil.readText(filePath);
                }
                if (callback != null) {
                    // On a hit, the callback runs synchronously before the method returns the same
                    // text.
                    callback.onSuccess(currentEntry.payload);
                }
                AppLog.log("from cache: " + url);
                return currentEntry.payload;
            }

            currentEntry = new ZipCacheRecord();
            // Expiry is fixed when the download starts; with expire 300 and timestamp T,
            // updateTime is T + 300000.
            currentEntry.updateTime = getTimestamp() + expire * 1000;

            AppLog.log("from remote: " + url);

            final String targetFile = getCachePath(url);
            // download writes into targetFile; this method returns null without waiting, and the
            // record reaches memoryCache only when onSuccess runs.
            download(url, targetFile, new EmptyLoadCallback() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onSuccess(String content) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult trampolineResult = trampoline.invoke(1, 6079, this, new Object[]{content},
                                void.class);
                        if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                            return;
                        }
                    }
                    currentEntry.payload = content;
                    // With expire 0 the record would expire immediately, so it is not stored and
                    // the next request downloads again.
                    if (expire != 0) {
                        putEntry(computeUrlHash(url), currentEntry);
                    }
                    if (callback != null) {
                        callback.onSuccess(content);
                    }
                }

            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Failures while starting the download reach the callback as the exception message,
            // and the method returns null.
            if (callback != null) {
                callback.onFailed(e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getCachePath(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 6076, this, new Object[]{url}, String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        // The path is built only while cacheKey is empty; after that, the stored value is returned
        // for any url passed to this instance.
        if (TextUtils.isEmpty(cacheKey)) {
            // For a hash h this gives <dynamics dir>/h, the same file that download fills and
            // fetchContentAsync reads.
            cacheKey = config.getDynamicsDir() + File.separator + computeUrlHash(url);
        }
        return cacheKey;
    }

    @Override
    protected boolean isCacheableRequest() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 6077, this, new Object[0], boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (Boolean) trampolineResult.result;
            }
        }
        // A plain prefix check, so both http and https pass while schemes such as file or data are
        // refused.
        if (!resourceName.startsWith("http")) {
            return false;
        }
        String host = uri.getHost().toLowerCase();
        // Substring match: any host containing domain qualifies, including its subdomains.
        if (!host.contains(domain)) {
            return false;
        }
        String lowerCaseExtension = FileUtil.getFileSuffix(uri.getPath());
        if (!CachePathManager.allowedSuffixes.contains(lowerCaseExtension)) {
            return false;
        }
        return true;
    }
}
