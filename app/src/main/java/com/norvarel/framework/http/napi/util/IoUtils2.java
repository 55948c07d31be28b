package com.norvarel.framework.http.napi.util;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.utils.NativeUtils;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Request parameter helpers: the app's basic params, merging, signing; closing quietly. */
public final class IoUtils2 {
    private IoUtils2() {
    }

    /**
     * The app's common request params (open.common.api.CommonParams.getCommonParams, looked up by
     * name so the framework does not depend on that module); empty when it is not there.
     */
    @SuppressWarnings("unchecked")
    public static List<NameValueUtils.NameValuePair> getBasicParams() {
        try {
            Method m = Class.forName("com.norvarel.open.common.api.CommonParams").getMethod("getCommonParams");
            Object list = m.invoke(null);
            if (list instanceof List) return new ArrayList<>((List<NameValueUtils.NameValuePair>) list);
        } catch (Throwable ignored) {
            // not available
        }
        return new ArrayList<>();
    }

    /** The params followed by the basic params whose names are not already there. */
    public static List<NameValueUtils.NameValuePair> mergeParams(List<NameValueUtils.NameValuePair> params,
                                                                List<NameValueUtils.NameValuePair> basic) {
        List<NameValueUtils.NameValuePair> out = new ArrayList<>();
        if (params != null) out.addAll(params);
        if (basic != null) {
            for (NameValueUtils.NameValuePair p : basic) {
                if (p == null) continue;
                boolean present = false;
                for (NameValueUtils.NameValuePair q : out) {
                    if (q != null && TextUtils.equals(q.getName(), p.getName())) {
                        present = true;
                        break;
                    }
                }
                if (!present) out.add(p);
            }
        }
        return out;
    }

    /** The signature of the params sorted by name and joined "a=1&b=2" (NativeUtils). */
    public static String sign(List<NameValueUtils.NameValuePair> params) {
        if (params == null || params.isEmpty()) return "";
        List<NameValueUtils.NameValuePair> sorted = new ArrayList<>(params);
        sorted.removeAll(Collections.singleton(null));
        Collections.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (NameValueUtils.NameValuePair p : sorted) {
            if (sb.length() > 0) sb.append('&');
            sb.append(p.getName()).append('=').append(p.getValue() == null ? "" : p.getValue());
        }
        return NativeUtils.getInnoSoInfo(sb.toString());
    }

    public static Map<String, String> toMap(List<NameValueUtils.NameValuePair> params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            for (NameValueUtils.NameValuePair p : params) {
                if (p != null && p.getName() != null) map.put(p.getName(), p.getValue());
            }
        }
        return map;
    }

    public static void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
