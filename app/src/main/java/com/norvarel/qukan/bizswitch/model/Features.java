/*
 * Caches switch models by name. They are built either from a JSON object loaded in one go or, in
 * MMKV mode, from a per-name string read from a sharded MMKV store. getFeature checks the model
 * cache, then the JSON element map, then MMKV. It caches whatever it ends with, including the
 * shared empty placeholder for names it cannot resolve, so later calls for that name return the
 * cached model. The MMKV handle cache and the shard count are static and shared by all instances.
 */
package com.norvarel.qukan.bizswitch.model;

import android.support.v4.util.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.qukan.bizswitch.SwitchFlags;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Features {

    /**
     * Keyed by feature name, not shard name, so many entries may point to handles for the same
     * shard.
     */
    private static Map<String, MMKV> mmkvCache = new ConcurrentHashMap<>();
    /**
     * Read once at class initialisation; changing SwitchFlags.mmkvShardCount afterwards does not
     * change the sharding.
     */
    private static final int shardCount = SwitchFlags.mmkvShardCount;

    private Map<String, JsonElement> jsonFeatures = new ConcurrentHashMap<>();
    private Map<String, FeaturesItemModel> modelCache = new ConcurrentHashMap<>();

    public void load(JsonObject features) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1,
                    16226, this, new Object[]{features},void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }

        if (SwitchFlags.useMmkvStorage){
            return;
        }
        // Copies the entries into a new map, sized at twice the entry count, and swaps it in
        // whole. modelCache is not cleared, so models already built keep their earlier values.
        ArrayMap<String, JsonElement> map = new ArrayMap<>(features.size() * 2);
        for (Map.Entry<String, JsonElement> item : features.entrySet()) {
            map.put(item.getKey(), item.getValue());
        }
        jsonFeatures = map;
    }

    public FeaturesItemModel getFeature(String name) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1,
                    16228, this, new Object[]{name}, FeaturesItemModel.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (FeaturesItemModel) trampolineResult.result;
            }
        }

        FeaturesItemModel model = null;
        // name must not be null, since the concurrent model cache rejects null keys.
        model = modelCache.get(name);
        if (model != null) {
            return model;
        }
        JsonElement jsonElement = jsonFeatures.get(name);
        if (jsonElement != null) {
            model = FeaturesItemModel.fromJsonObject(jsonElement);
        } else if (SwitchFlags.useMmkvStorage) {
            String value = readFromMmkv(name);
            if (value != null) {
                // Text that is not valid JSON, or JSON that is not an object, leaves model null
                // and falls through to the placeholder.
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonParse = jsonParser.parse(value);
                    jsonFeatures.put(name, jsonParse);
                    model = FeaturesItemModel.fromJsonObject(jsonParse);
                } catch (Throwable e) {
                    //do nothing
                }
            }
        }
        // Missing or unparsable names get the shared placeholder, which is cached like a real
        // model, so a value written to MMKV after the first miss is not seen by this instance.
        if (model == null) {
            model = EmptyFeaturesItemModel.getInstance();
        }
        modelCache.put(name, model);
        return model;
    }

    private String readFromMmkv(String name) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2,
                    16232, this, new Object[]{name}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }

        // A null name returns here, before the shard hash would be taken on it.
        if (name == null) {
            return null;
        }
        return getMmkv(name).getString(name, null);
    }


    private MMKV getMmkv(String name) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2,
                    16233, this, new Object[]{name}, MMKV.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (MMKV) trampolineResult.result;
            }
        }



        // With one shard or fewer, every switch lives in qtt_switch_all. Otherwise the name hash
        // picks a shard in 0..count-1: for count 4 and hash -7, -7 % 4 = -3, abs gives 3, so the
        // shard is qtt_switch_3. Taking the remainder before abs keeps even Integer.MIN_VALUE
        // hashes in range.
        String shardName = shardCount <= 1 ? "qtt_switch_all" :
                "qtt_switch_" + (Math.abs(name.hashCode() % shardCount));
        MMKV mmkv = mmkvCache.get(name);
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(shardName, MMKV.MULTI_PROCESS_MODE);
            mmkvCache.put(name, mmkv);
        }
        return mmkv;
    }

    /**
     * Marks a switch that is not there: one shared instance with default fields, recognised by
     * identity; its private constructor allows no other instances.
     */
    public static class EmptyFeaturesItemModel extends FeaturesItemModel {

        private EmptyFeaturesItemModel() {

        }

        private static class EmptyModelHolder {
            final static EmptyFeaturesItemModel instance = new EmptyFeaturesItemModel();
        }

        public static EmptyFeaturesItemModel getInstance() {

            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(9,
                        16235, null, new Object[0], EmptyFeaturesItemModel.class);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return (EmptyFeaturesItemModel) trampolineResult.result;
                }
            }

            return EmptyModelHolder.instance;
        }


        public static MethodTrampoline sMethodTrampoline;
    }


    public static MethodTrampoline sMethodTrampoline;
}
