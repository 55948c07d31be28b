/*
 * Serves WebView requests from files under the h5_local_cache folder of the app cache directory,
 * but only while the offline switch is on. getOfflineResponse checks isOfflineEnabled, then maps
 * the URL path to a local file through resolveCacheFile. When that file exists, buildResponse
 * wraps it in a response; any failure yields null, so the WebView fetches the resource normally.
 * Every method first offers the call to the static trampoline and returns that result when it is
 * supported and not a pass-through.
 */
package com.norvarel.framework.web.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.model.AppConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * offline 体系内的缓存方案
 */
public class H5LocalCache {
    /**
     * When set, every method here passes its arguments to this object first; a supported,
     * non-pass-through result replaces the method's own logic.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Only URL paths ending in one of these extensions are looked up locally, in all-lowercase or
     * all-uppercase form; mixed case such as .Js does not match.
     */
    private static Pattern offlineExtensionPattern = Pattern.compile(
            ".*(.html|.HTML|.css|.CSS|.js|.JS|.gif|.GIF|.png|.PNG|.jpg|.JPG|.webp|.WEBP|.svg|.SVG|.woff|.WOFF|.json|.JSON|.mp3|.MP3|.atlas|.ATLAS|.swf|.SWF|.ani|.ANI|.sk|.SK)$");

    public static WebResourceResponse getOfflineResponse(Context context, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 6080, null, new Object[]{context, url},
                    WebResourceResponse.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (WebResourceResponse) trampolineResult.result;
            }
        }
        // With the switch off, nothing is read from disk, and null tells the caller to load from
        // the network.
        if (!isOfflineEnabled()) {
            return null;
        } else {
            Pair<File, Boolean> resource = resolveCacheFile(context, url);
            // second is true only when the path has an allowed extension, stays inside the cache
            // folder and the file exists; any other case falls through to null.
            if (resource.second) {
                WebResourceResponse response = buildResponse(resource.first, url);
                if (response != null) {
                    return response;
                }
            }
            return null;
        }
    }

    private static Pair<File, Boolean> resolveCacheFile(Context context, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(10, 6081, null, new Object[]{context, url},
                    Pair.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (Pair) trampolineResult.result;
            }
        }
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // A URL without a path, such as an opaque one, cannot map to a file.
            if (path == null) {
                return new Pair<>(null, false);
            } else if (!offlineExtensionPattern.matcher(path).matches()) {
                return new Pair<>(null, false);
            } else {
                String offlineCachePath = "h5_local_cache";
                // The URL path is appended as-is, so a path of /game/main.js maps to
                // <cacheDir>/h5_local_cache/game/main.js; host and query are ignored.
                File file = new File(context.getCacheDir() + File.separator + offlineCachePath + path);
                String basePath = new File(context.getCacheDir(), offlineCachePath).getCanonicalPath()
                        + File.separator;
                // Canonicalizing resolves segments such as .., so a path that escapes the cache
                // folder no longer starts with the base and is refused; the trailing separator
                // also keeps a sibling folder like h5_local_cache2 from matching.
                if (!file.getCanonicalPath().startsWith(basePath)) {
                    return new Pair<>(null, false);
                }
                // The file is returned even when it is absent, but the false flag keeps
                // getOfflineResponse from opening it.
                return file.exists() ? new Pair<>(file, true) : new Pair<>(file, false);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new Pair<>(null, false);
    }

    public static boolean isOfflineEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 6082, null, new Object[0], boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (Boolean) trampolineResult.result;
            }
        }
        String offlineSwitch = "sp_key_h5_offline_switch";
        // A missing setting defaults to 0, so offline serving stays off unless the value is
        // exactly 1.
        return AppConfig.getValue(offlineSwitch, 0) == 1;
    }

    private static WebResourceResponse buildResponse(File targetFile, String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(10, 6083, null, new Object[]{targetFile, url},
                    WebResourceResponse.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (WebResourceResponse) trampolineResult.result;
            }
        }
        try {
            // If opening the file throws, the exception is logged and null is returned; the open
            // stream is passed into the response rather than closed here.
            FileInputStream inputStream = new FileInputStream(targetFile);
            // The MIME type comes from the URL's extension; an unknown extension leaves it null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            WebResourceResponse response = new WebResourceResponse(mime, "utf-8", inputStream);
            // Response headers can only be set from API 21; on older devices the response goes out
            // without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headers = new HashMap<>();
                // 3600 * 3 gives max-age=10800, which lets the file be reused for three hours.
                headers.put("Cache-Control", "public,max-age=" + (3600 * 3));
                response.setResponseHeaders(headers);
            }
            return response;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
