package com.norvarel.open.webcache;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.norvarel.open.webcache.report.WebCacheReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Serves cached files to web views: null when the address is not cached.
 */
public class WebCacheLoader {
    static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    static InputStream open(Context context, String url) {
        if (!WebCacheManager.isCacheable(url)) {
            return null;
        }
        File file = WebCacheManager.getCacheFile(context, url);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            WebCacheReporter.getInstance().onHit(url);
            return in;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** For system web views. */
    public static WebResourceResponse load(Context context, String url) {
        InputStream in = open(context, url);
        return in == null ? null
                : new WebResourceResponse(mimeType(WebCacheManager.getCacheFile(context, url)), "UTF-8", in);
    }

    /** For X5 web views. */
    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse getCacheResource(Context context, String url) {
        InputStream in = open(context, url);
        return in == null ? null : new com.tencent.smtt.export.external.interfaces.WebResourceResponse(
                mimeType(WebCacheManager.getCacheFile(context, url)), "UTF-8", in);
    }

    /** The same as load, for the system web views that ask by this name. */
    public static WebResourceResponse loadResource(Context context, String url) {
        return load(context, url);
    }
}
