/*
 * Turns a JSON string, such as the feature configs saved in preferences, into a String-to-String
 * map by parsing it into a JsonObject and reusing JsonConfigMapper for the flattening.
 */
package com.norvarel.feed.video.featureconfig.parser;

import com.google.gson.JsonObject;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Map;

/**
 * String 转 Map
 */
public class StringConfigParser {
    public static MethodTrampoline sMethodTrampoline;

    private String json;

    public StringConfigParser(String json) {
        this.json = json;
    }

    public Map<String, String> toMap() {
        MethodBeat.i(6890);
        MethodTrampoline trampoline = StringConfigParser.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 2656, this, new Object[0], Map.class);
            if (patch.intercepted && !patch.callOriginal) {
                // The trampoline's result map is returned unchecked, in place of parsing.
                Map patched = (Map) patch.result;
                MethodBeat.o(6890);
                return patched;
            }
        }
        // If JSONUtils yields null, the mapper returns null and toMap passes that null back to its
        // caller.
        final JsonObject object = JSONUtils.fromJson(json, JsonObject.class);
        final JsonConfigMapper mapper = new JsonConfigMapper(object);
        Map<String, String> map = mapper.toStringMap();
        MethodBeat.o(6890);
        return map;
    }
}
