package com.norvarel.qukan.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

/** The app's bridge component and the helpers for "QttBridge://host/path?query" urls. */
public class BridgeUtil {
    public static final String SCHEME = "QttBridge://";

    private static final IBridgeComponent COMPONENT = new BridgeComponentImpl();

    public static IBridgeComponent getComponent() {
        return COMPONENT;
    }

    public static boolean isBridgeUrl(String url) {
        return url != null && url.regionMatches(true, 0, SCHEME, 0, SCHEME.length());
    }

    /** "QttBridge://host/a/b?x=1" gives "QttBridge://host"; null for a url of another kind. */
    public static String getHost(String path) {
        if (!isBridgeUrl(path)) {
            return null;
        }
        int end = path.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = path.indexOf(c, SCHEME.length());
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return end > SCHEME.length() ? path.substring(0, end) : null;
    }

    /** The path without its query: "QttBridge://host/a/b?x=1" gives "QttBridge://host/a/b". */
    public static String getPath(String path) {
        if (!isBridgeUrl(path)) {
            return null;
        }
        int query = path.indexOf('?');
        return query >= 0 ? path.substring(0, query) : path;
    }

    /** A request for the url: its path, with the query's values as named values. */
    public static IBridgeComponent.IParams getUrlParams(String url) {
        MapParams params = new MapParams(url == null ? "" : url);
        if (url != null) {
            int query = url.indexOf('?');
            if (query >= 0) {
                Uri uri = Uri.parse("q://q" + url.substring(query));
                for (String name : uri.getQueryParameterNames()) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
        }
        return params;
    }

    /** The router registered for the url's host, or null. */
    public static IBridgeComponent.IRouter getRouterFromUrlHost(String url) {
        String host = getHost(url);
        return TextUtils.isEmpty(host) ? null : COMPONENT.getRouter(host);
    }

    /** Hands a bridge url to its router; false if it is no bridge url or nobody handles its host. */
    public static boolean processUrl(IBridgeComponent.IView view, String url) {
        IBridgeComponent.IRouter router = getRouterFromUrlHost(url);
        if (router == null) {
            return false;
        }
        router.process(view, getUrlParams(url), null);
        return true;
    }

    public static boolean processUrl(View view, String url) {
        return processUrl(new IViewImpl(view), url);
    }

    /**
     * A text value as the asked type: String, the numbers and boolean (0 or false for a missing primitive),
     * or any other type read from JSON.
     */
    public static Object parse(String value, Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        if (clazz == String.class || clazz == CharSequence.class || clazz == Object.class) {
            return value;
        }
        boolean empty = TextUtils.isEmpty(value);
        try {
            if (clazz == int.class || clazz == Integer.class) {
                return empty ? (clazz.isPrimitive() ? Integer.valueOf(0) : null) : Integer.valueOf(value.trim());
            }
            if (clazz == long.class || clazz == Long.class) {
                return empty ? (clazz.isPrimitive() ? Long.valueOf(0) : null) : Long.valueOf(value.trim());
            }
            if (clazz == double.class || clazz == Double.class) {
                return empty ? (clazz.isPrimitive() ? Double.valueOf(0) : null) : Double.valueOf(value.trim());
            }
            if (clazz == float.class || clazz == Float.class) {
                return empty ? (clazz.isPrimitive() ? Float.valueOf(0) : null) : Float.valueOf(value.trim());
            }
            if (clazz == boolean.class || clazz == Boolean.class) {
                return empty ? (clazz.isPrimitive() ? Boolean.FALSE : null)
                        : Boolean.valueOf("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
            }
            return empty ? null : new Gson().fromJson(value, clazz);
        } catch (Exception e) {
            if (clazz.isPrimitive()) {
                return clazz == boolean.class ? Boolean.FALSE : parse("0", clazz);
            }
            return null;
        }
    }
}
