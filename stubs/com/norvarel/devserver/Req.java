package com.norvarel.devserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the dev API server: method, path and the parameters from the query string, a
 * form body and a JSON object body, merged (the first non-empty value of a name wins, so the
 * app's own parameters beat the common ones ApiClient appends).
 */
final class Req {
    final String method;
    final String path;
    final String body;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    Req(String method, String path, String query, String body, String contentType, Map<String, String> headers) {
        this.method = method;
        // Base URLs are joined to paths in several ways ("host/" + "/content/view"), so doubled
        // slashes are collapsed and a trailing slash is dropped.
        String p = path.replaceAll("/{2,}", "/");
        this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
        this.body = body == null ? "" : body;
        this.headers.putAll(headers);
        addForm(query);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.contains("json") || this.body.trim().startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(this.body);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        JsonElement v = en.getValue();
                        put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: read it as a form below
            }
        }
        if (!ct.contains("json")) {
            addForm(this.body);
        }
        addQdata(params.get("qdata"));
    }

    /** The content module's encrypted parameters (HttpHelper.encryptParams: a JSON object, biz "feed"). */
    private void addQdata(String qdata) {
        if (qdata == null || qdata.isEmpty()) {
            return;
        }
        try {
            byte[] plain = com.sylelix.innosecure.InnoSecureUtils.decodeSo(null, java.util.Base64.getDecoder().decode(qdata), "feed");
            if (plain != null) {
                for (Map.Entry<String, JsonElement> en : JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    put(en.getKey(), en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
                }
            }
        } catch (RuntimeException ignored) {
            // not the content module's qdata: the other parameters stand
        }
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                put(k, v);
            }
        }
    }

    private void put(String k, String v) {
        if (k.isEmpty()) {
            return;
        }
        String old = params.get(k);
        if (old == null || old.isEmpty()) {
            params.put(k, v);
        }
    }

    String str(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    int num(String name, int def) {
        try {
            return Integer.parseInt(str(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The sign-in token: the "token" parameter, else the "token" header. */
    String token() {
        String t = str("token", null);
        if (t == null) {
            t = headers.get("token");
        }
        return t == null ? "" : t;
    }

    JsonObject asJson() {
        JsonObject o = new JsonObject();
        o.addProperty("method", method);
        o.addProperty("path", path);
        JsonObject p = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            p.addProperty(e.getKey(), e.getValue());
        }
        o.add("params", p);
        o.addProperty("body", body);
        return o;
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
