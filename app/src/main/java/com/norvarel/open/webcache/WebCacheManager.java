package com.norvarel.open.webcache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.core.service.ServiceManager;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The web resource cache: files under filesDir/webcache, one per address (scheme, host and path;
 * the query is ignored), served to web views instead of loading them again.
 */
public class WebCacheManager {
    private static final WebCacheManager INSTANCE = new WebCacheManager();
    private volatile String currentPage = "";

    public static WebCacheManager getInstance() {
        return INSTANCE;
    }

    static WebCacheConfig config() {
        return ServiceManager.getService(WebCacheConfig.class);
    }

    public static boolean isEnabled() {
        WebCacheConfig config = config();
        return config != null && config.isEnabled();
    }

    public static File getCacheDir(Context context) {
        return new File(context.getFilesDir(), "webcache");
    }

    /** The cache file of an address (it may not exist). */
    public static File getCacheFile(Context context, String url) {
        Uri uri = Uri.parse(url);
        String key = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            name = String.valueOf(key.hashCode());
        }
        String path = uri.getPath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && dot > path.lastIndexOf('/')) {
            name += path.substring(dot);
        }
        return new File(getCacheDir(context), name);
    }

    /** Keeps the cache within the configured number of files, dropping the oldest. */
    public void checkCache(Context context) {
        WebCacheConfig config = config();
        File[] files = getCacheDir(context).listFiles();
        if (config == null || files == null || files.length <= config.getLimit()) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length - config.getLimit(); i++) {
            files[i].delete();
        }
    }

    /** A page starts loading: it becomes the page cache hits are counted for. */
    public void onPageStarted(Context context, String url) {
        currentPage = url == null ? "" : url;
        File dir = getCacheDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void prepare(Context context, String url) {
        onPageStarted(context, url);
    }

    public String getCurrentPage() {
        return currentPage;
    }

    static boolean isCacheable(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
