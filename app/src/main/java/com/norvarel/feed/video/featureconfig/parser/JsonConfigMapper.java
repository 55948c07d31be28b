/*
 * Flattens a Gson JsonObject's top-level members into a String-to-String map, used for both the
 * server reply and the cached string.
 */
package com.norvarel.feed.video.featureconfig.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.Map;

/**
 * JsonObject转Map
 */
public class JsonConfigMapper {

    private static final String TAG = "a";
    public static MethodTrampoline sMethodTrampoline;

    private JsonObject json;

    static {
        MethodBeat.i(6889);
        MethodBeat.o(6889);
    }

    public JsonConfigMapper(JsonObject json) {
        this.json = json;
    }

    public Map<String, String> toStringMap() {
        MethodBeat.i(6888);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 2655, this, new Object[0], Map.class);
            if (patch.intercepted && !patch.callOriginal) {
                Map patched = (Map) patch.result;
                MethodBeat.o(6888);
                return patched;
            }
        }
        final Map<String, String> map = new HashMap<>(16);
        // A null object yields null rather than an empty map; mergeConfigMap treats null as
        // nothing to merge.
        if (json == null) {
            MethodBeat.o(6888);
            return null;
        }
        // Any Throwable during iteration is swallowed and the entries copied so far are still
        // returned.
        try {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                final String key = entry.getKey();
                final JsonElement value = entry.getValue();
                // Gson stores JSON null as JsonNull, which is kept as the text null; only a Java
                // null is skipped.
                if (value == null) {
                    continue;
                }
                // toString gives the member's JSON text, so strings keep their quotes and nested
                // objects stay serialized: {"x":"on","n":{"k":1}} maps x to "on" with quotes and n
                // to {"k":1}.
                map.put(key, value.toString());
            }
        } catch (Throwable ignored) {
        }
        MethodBeat.o(6888);
        return map;
    }
}
