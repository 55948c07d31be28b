/*
 * Carries one switch's fields (name, enable flag, experiment id and an optional config object) and
 * builds such models from JSON text, a Gson element, or a whole map of switches. getConfig(Class)
 * turns the config object into a typed value. When the config-optimisation flag is on, it keeps
 * that value for repeat calls with the same class. fromJSON and fromJsonObject return null when a
 * present field cannot be converted. parseMap uses org.json's lenient opt getters and stores
 * config in a separate field that neither getConfig method reads.
 */
package com.norvarel.qukan.bizswitch.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.bizswitch.SwitchConfigFlags;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturesItemModel implements Serializable {

    private static final long serialVersionUID = -4554031674980777201L;

    @SerializedName("name")
    public String name;

    @SerializedName("enable")
    public int enable;

    @SerializedName("use_exp_id")
    public String useExpId;

    /**
     * Kept as a Gson tree and converted on each typed request, unless the cached result can be
     * reused.
     */
    @SerializedName("config")
    private JsonObject config;

    /**
     * Filled only by parseMap; config stays null for those models.
     */
    private JSONObject configSystem;
    /**
     * The last typed config and the class it was built for, cached by getConfig(Class); clazz is
     * transient, so it is skipped when the model is serialized.
     */
    private Object obj = null;
    private transient Class clazz = null;

    /**
     * Synchronized so obj and clazz change together across threads. It returns null when there is
     * no config; a null from the converter is also returned and forces a fresh parse on the next
     * call.
     */
    public synchronized <T> T getConfig(Class<T> clazz) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(33,
                    16236, this, new Object[]{clazz}, Object.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (T) trampolineResult.result;
            }
        }

        if (config == null) {
            return null;
        }
        // configOptEnabled is fixed when SwitchConfigFlags is initialised. When on, the cached
        // object is reused only if it exists and was built for the same Class, so asking for A,
        // then B, then A parses three times. When off, every call returns a freshly parsed object.
        if (SwitchConfigFlags.configOptEnabled){
            if (obj == null || clazz != this.clazz){
                obj = JSONUtils.fromJson(config.toString(), clazz);
            }
        }else {
            obj = JSONUtils.fromJson(config.toString(), clazz);
        }
        this.clazz = clazz;
        return (T) obj;
    }

    /**
     * The same conversion without caching or locking; each call parses the config again.
     */
    public <T> T getConfigOld(Class<T> clazz) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1,
                    16237, this, new Object[]{clazz}, Object.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (T) trampolineResult.result;
            }
        }

        if (config == null) {
            return null;
        }
        return JSONUtils.fromJson(config.toString(), clazz);
    }




    /**
     * Returns the held JsonObject itself, so changes made through it alter what later conversions
     * parse.
     */
    @Nullable
    public JsonObject getConfig() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1,
                    16238, this, new Object[0], JsonObject.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (JsonObject) trampolineResult.result;
            }
        }

        return config;
    }

    public static FeaturesItemModel fromJSON(String dataTxt) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9,
                    16239, null, new Object[]{dataTxt}, FeaturesItemModel.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (FeaturesItemModel) trampolineResult.result;
            }
        }

        // Empty or null text gives null; other text yields either a full model or null, never a
        // partly filled one.
        if (TextUtils.isEmpty(dataTxt)) {
            return null;
        }
        FeaturesItemModel model = new FeaturesItemModel();

        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(dataTxt);
            JsonObject object = element.getAsJsonObject();
            if (object != null) {
                // Each key is optional; an absent key leaves the Java default, null or 0.
                if (object.has("name")) {
                    model.name = object.get("name").getAsString();
                }

                if (object.has("enable")) {
                    model.enable = object.get("enable").getAsInt();
                }

                if (object.has("use_exp_id")) {
                    model.useExpId = object.get("use_exp_id").getAsString();
                }

                if (object.has("config")) {
                    model.config = object.get("config").getAsJsonObject();
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a non-object top level, or a field that cannot be converted, such as
            // enable "abc" or config given as an array, all end here.
            return null;
        }

        return model;
    }

    public static FeaturesItemModel fromJsonObject(JsonElement element) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9,
                    16240, null, new Object[]{element}, FeaturesItemModel.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (FeaturesItemModel) trampolineResult.result;
            }
        }

        FeaturesItemModel model = new FeaturesItemModel();
        try {
            // A null element gives a model with default fields rather than null.
            JsonObject object = element == null ? null : element.getAsJsonObject();
            if (object != null) {
                JsonElement nameElement = object.get("name");
                // An absent key keeps the default, but a key present with a JSON null makes the
                // getter throw, so the whole result is null.
                model.name = nameElement == null ? model.name : nameElement.getAsString();
                JsonElement enableElement = object.get("enable");
                model.enable = enableElement == null ? model.enable : enableElement.getAsInt();
                JsonElement useExpIdElement = object.get("use_exp_id");
                model.useExpId = useExpIdElement == null ? model.useExpId : useExpIdElement.getAsString();
                JsonElement configElement = object.get("config");
                model.config = configElement == null ? model.config : configElement.getAsJsonObject();
            }
        } catch (Exception e) {
            return null;
        }

        return model;
    }

    public static Map<String, FeaturesItemModel> parseMap(String dataTxt) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9,
                    16241, null, new Object[]{dataTxt}, Map.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Map) trampolineResult.result;
            }
        }

        // Empty text, or text that org.json cannot read as an object, returns null rather than an
        // empty map.
        if (TextUtils.isEmpty(dataTxt)) {
            return null;
        }
        Map<String, FeaturesItemModel> result = new HashMap<>();
        JSONObject features;
        try {
            features = new JSONObject(dataTxt);
        } catch (JSONException e) {
            return null;
        }
        // Models are keyed by the outer key, not their name field, and entries whose value is not
        // an object are skipped; {"a":{"enable":1},"b":3} gives a map holding only a.
        Iterator<String> itor = features.keys();
        while (itor.hasNext()) {
            String key = itor.next();
            JSONObject jsonObject = features.optJSONObject(key);
            if (jsonObject == null) {
                continue;
            }
            FeaturesItemModel model = new FeaturesItemModel();
            if (jsonObject.has("name")) {
                // The opt getters do not throw; an enable that cannot be read as a number becomes
                // 0.
                model.name = jsonObject.optString("name");
            }
            if (jsonObject.has("enable")) {
                model.enable = jsonObject.optInt("enable");
            }
            if (jsonObject.has("use_exp_id")) {
                model.useExpId = jsonObject.optString("use_exp_id");
            }
            if (jsonObject.has("config")) {
                // Config goes to configSystem, so both getConfig methods see null for models built
                // here.
                model.configSystem = jsonObject.optJSONObject("config");
            }
            result.put(key, model);
        }

        return result;
    }


    public static MethodTrampoline sMethodTrampoline;
}
