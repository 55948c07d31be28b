package com.norvarel.open.qbase.abswitch.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * One AB/feature switch from the server: its name, enable (1 on, 0 off) and optional config.
 */
public class FeaturesItemModel {
    @SerializedName("name")
    public String name;
    @SerializedName("enable")
    public int enable;
    @SerializedName("config")
    public JsonElement config;

    /** The config when it is a JSON object, else null. */
    public JsonObject getConfig() {
        return config != null && config.isJsonObject() ? config.getAsJsonObject() : null;
    }
}
