package com.norvarel.framework.http.napi.handler;

import com.norvarel.framework.core.utils.GsonUtils;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads the response body as T: the text itself for String, else JSON parsed into T (the type
 * argument the subclass gives).
 */
public abstract class ResponseParser<T> implements HttpRequestHandler<T> {
    /** The body as UTF-8 text; "" when there is none. */
    public static String parseToString(HttpResponse response) throws IOException {
        if (response == null) return "";
        HttpResponseBody body = response.body();
        if (body == null) return "";
        try (InputStream in = body.byteStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T dispatchResponse(HttpRequest request, HttpResponse response) throws Throwable {
        String text = parseToString(response);
        Type type = resultType();
        if (type == null || type == String.class || type == Object.class) return (T) text;
        return GsonUtils.getGson().fromJson(text, type);
    }

    private Type resultType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
            if (args.length == 1) return args[0];
        }
        return null;
    }

    @Override
    public void onFailed(HttpRequest request, String message, Throwable throwable) {
    }

    @Override
    public void onCancel(HttpRequest request) {
    }
}
