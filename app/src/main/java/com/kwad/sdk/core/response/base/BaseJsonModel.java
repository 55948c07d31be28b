/*
 * Serves as a base for JSON models: parseJson and toJson delegate field mapping to the
 * JsonSerializer returned for this object. Each then calls afterParseJson or afterToJson, empty
 * hooks that subclasses can override.
 */
package com.kwad.sdk.core.response.base;

import android.support.annotation.Nullable;

import com.kwad.sdk.core.JsonSerializable;
import com.kwad.sdk.core.json.serializer.JsonSerializer;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import org.json.JSONObject;

public class BaseJsonModel implements JsonSerializable {
    public void parseJson(@Nullable JSONObject jsonObject) {
        MethodBeat.i(12324);
        JsonSerializer.get(this).parseJson(this, jsonObject);
        // The hook runs after the serializer fills the fields, so overrides see parsed values
        // along with the same possibly null object.
        afterParseJson(jsonObject);
        MethodBeat.o(12324);
    }

    public void afterParseJson(@Nullable JSONObject jsonObject) {

    }

    @Override
    public JSONObject toJson() {
        MethodBeat.i(12325);
        JSONObject jsonObject = JsonSerializer.get(this).toJson(this);
        afterToJson(jsonObject);
        MethodBeat.o(12325);
        return jsonObject;
    }

    public void afterToJson(JSONObject jsonObject) {

    }
}
