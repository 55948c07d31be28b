/*
 * Turns a URL into a lowercase MD5 key built from its host, port and path, and keeps each key in a
 * static map so repeated URLs skip the hashing.
 */
package com.norvarel.framework.web.support;

import android.net.Uri;

import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;

public class UrlKeyUtil {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Maps each lowercased normalized URL to its key; entries are only ever added, never removed.
     */
    private static Map<String, String> keyCache = new HashMap<>();

    public static String normalizeUrl(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 6282, null, new Object[]{url}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.result;
            }
        }
        Uri uri = Uri.parse(url);
        return uri.getHost() + (uri.getPort() == 80 ? "" : "" + uri.getPort()) + uri.getPath();
    }

    public static String getUrlKey(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 6283, null, new Object[]{url}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.result;
            }
        }
        // Lowercasing first makes URLs that differ only in case share one cache entry and one key.
        String normalizedUrl = normalizeUrl(url).toLowerCase();
        if (keyCache.containsKey(normalizedUrl)) {
            return keyCache.get(normalizedUrl);
        }
        String md5Key = Md5Util.md5(normalizedUrl).toLowerCase();
        keyCache.put(normalizedUrl, md5Key);
        return md5Key;
    }
}
