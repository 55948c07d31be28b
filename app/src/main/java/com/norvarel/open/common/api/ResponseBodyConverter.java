/*
 * Retrofit converter that parses a response body into T with a Gson TypeAdapter and applies
 * app-wide checks when the result is a BaseResponseBean. Such a result updates the local time
 * reference from its currentTime, runs the first-open check, and turns a non-zero code into a
 * ResultException, so callers get an error rather than a failed body. The body is closed on every
 * path.
 */
package com.norvarel.open.common.api;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.norvarel.api.ResultException;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.utils.AppFirstOpenHelper;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Convert a {@link ResponseBody} to an instance of T using an {@link TypeAdapter}
 */
public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    // Set by the hot-patch runtime; when present it may replace the method bodies below
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Used only to create the JsonReader, so Gson's reader settings, such as leniency, apply while
     * parsing.
     */
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.typeAdapter = typeAdapter;
        this.gson = gson;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        MethodTrampoline trampoline = ResponseBodyConverter.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 8726, this, new Object[]{value}, Object.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (T) patchResult.result;
            }
        }

        JsonReader jsonReader = gson.newJsonReader(value.charStream());

        try {
            T result = typeAdapter.read(jsonReader);
            // Rejects content after the first JSON value: "{}{}" fails here instead of returning
            // the first object.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            // The time update and the first-open check run before the code test, so they also
            // happen for error responses.
            if (result instanceof BaseResponseBean) {
                LocaleTimeManager.getInstance().setLocaleTime(((BaseResponseBean) result).currentTime);

                AppFirstOpenHelper.checkServiceFirstOpen();

                if (((BaseResponseBean) result).getCode() != 0) {
                    throw new ResultException(((BaseResponseBean) result).getCode(), ((BaseResponseBean) result).getMessage());
                }
            }
            return result;
        } finally {
            value.close();
        }
    }
}
