/*
 * Collects request parameters as string key/value pairs in a HashMap, built through create and
 * chained put calls that each return the builder. The int, boolean and long overloads turn their
 * value into text and hand it to the String overload, which is the only place entries are stored,
 * so its rules on keys and values apply to all of them. getParams hands back the builder's own
 * map.
 */
package com.norvarel.feed.video.utils;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

public class ParamsBuilder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Created in the constructor; its keys are never empty and its values never null, as
     * put(String, String) enforces.
     */
    private HashMap<String, String> params;

    /**
     * Private, so instances come only from create.
     */
    private ParamsBuilder() {
        MethodBeat.i(7152);
        params = new HashMap<>();
        MethodBeat.o(7152);
    }

    public static ParamsBuilder create() {
        MethodBeat.i(7153);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2936, null, new Object[0], ParamsBuilder.class);
            if (invoke.handled && !invoke.callOriginal) {
                ParamsBuilder result = (ParamsBuilder) invoke.result;
                MethodBeat.o(7153);
                return result;
            }
        }
        ParamsBuilder builder = new ParamsBuilder();
        MethodBeat.o(7153);
        return builder;
    }

    public ParamsBuilder put(String key, int value) {
        MethodBeat.i(7154);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2937, this, new Object[]{key, Integer.valueOf(value)}, ParamsBuilder.class);
            if (invoke.handled && !invoke.callOriginal) {
                ParamsBuilder result = (ParamsBuilder) invoke.result;
                MethodBeat.o(7154);
                return result;
            }
        }
        // For example put("page", 2) stores "2", and a negative value keeps its sign, as "-2".
        ParamsBuilder builder = put(key, Integer.toString(value));
        MethodBeat.o(7154);
        return builder;
    }

    public ParamsBuilder put(String key, boolean value) {
        MethodBeat.i(7155);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2938, this, new Object[]{key, Boolean.valueOf(value)}, ParamsBuilder.class);
            if (invoke.handled && !invoke.callOriginal) {
                ParamsBuilder result = (ParamsBuilder) invoke.result;
                MethodBeat.o(7155);
                return result;
            }
        }
        // Booleans are stored as "true" or "false".
        ParamsBuilder builder = put(key, Boolean.toString(value));
        MethodBeat.o(7155);
        return builder;
    }

    public ParamsBuilder put(String key, long value) {
        MethodBeat.i(7156);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2939, this, new Object[]{key, Long.valueOf(value)}, ParamsBuilder.class);
            if (invoke.handled && !invoke.callOriginal) {
                ParamsBuilder result = (ParamsBuilder) invoke.result;
                MethodBeat.o(7156);
                return result;
            }
        }
        ParamsBuilder builder = put(key, Long.toString(value));
        MethodBeat.o(7156);
        return builder;
    }

    public ParamsBuilder put(String key, String value) {
        MethodBeat.i(7157);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2940, this, new Object[]{key, value}, ParamsBuilder.class);
            if (invoke.handled && !invoke.callOriginal) {
                ParamsBuilder result = (ParamsBuilder) invoke.result;
                MethodBeat.o(7157);
                return result;
            }
        }
        // Recreates the map if it is missing, so a put never fails on a null map.
        if (params == null) {
            params = new HashMap<>();
        }
        // A null or empty key is skipped without error and the builder is still returned, so the
        // chain continues; a repeated key replaces the earlier value.
        if (!TextUtils.isEmpty(key)) {
            // A null value is stored as an empty string, so getParams never yields null values.
            String nonNullValue = value == null ? "" : value;
            params.put(key, nonNullValue);
        }
        MethodBeat.o(7157);
        return this;
    }

    public HashMap<String, String> getParams() {
        MethodBeat.i(7158);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2942, this, new Object[0], HashMap.class);
            if (invoke.handled && !invoke.callOriginal) {
                HashMap result = (HashMap) invoke.result;
                MethodBeat.o(7158);
                return result;
            }
        }
        // The map itself is returned, not a copy, so later put calls on this builder show up in a
        // map already handed out.
        HashMap<String, String> params = this.params;
        MethodBeat.o(7158);
        return params;
    }
}
