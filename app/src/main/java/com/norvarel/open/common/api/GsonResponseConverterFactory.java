/*
 * Retrofit converter factory that turns response bodies into the requested type with Gson.
 * getDefault takes the Gson from GsonUtils, and create rejects null. responseBodyConverter looks
 * up a TypeAdapter for the target type and wraps it in ResponseBodyConverter. It never returns
 * null there, so it accepts every type, and factories registered after it are not reached for
 * response bodies; ApiClient places it after the scalars factory.
 */
package com.norvarel.open.common.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.utils.GsonUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonResponseConverterFactory extends Converter.Factory {

    public static MethodTrampoline sMethodTrampoline;
    private final Gson gson;

    /**
     * Shared Gson from GsonUtils; used by ApiClient.createResponseConverter.
     */
    public static GsonResponseConverterFactory getDefault() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 8751, null, new Object[0], GsonResponseConverterFactory.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (GsonResponseConverterFactory) trampolineResult.result;
            }
        }

        return create(GsonUtils.getGson());
    }

    public static GsonResponseConverterFactory create(Gson gson) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 8752, null, new Object[]{gson}, GsonResponseConverterFactory.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (GsonResponseConverterFactory) trampolineResult.result;
            }
        }

        return new GsonResponseConverterFactory(gson);
    }

    private GsonResponseConverterFactory(Gson gson) {
        // Fails at construction rather than at the first response.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8753, this, new Object[]{type, annotations, retrofit}, Converter.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Converter<ResponseBody, ?>) trampolineResult.result;
            }
        }

        // The adapter is resolved when Retrofit asks for a converter for a method's return type,
        // not for each response; the same Gson and adapter then serve every reply of that method.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 8754, this, new Object[]{type, annotations, retrofit}, Converter.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Converter<?, String>) trampolineResult.result;
            }
        }

        // No custom string conversion; the base class returns null, so Retrofit uses its built-in
        // string handling.
        return super.stringConverter(type, annotations, retrofit);
    }
}
