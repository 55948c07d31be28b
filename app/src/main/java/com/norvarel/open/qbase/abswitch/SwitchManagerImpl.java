package com.norvarel.open.qbase.abswitch;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the feature switches in memory and in SpUtils, so the last server state holds from the
 * next start on until new switches arrive.
 */
@QkServiceDeclare(api = AbSwitchConfig.class, singleton = true)
public class SwitchManagerImpl implements FeaturesService {
    private static final String KEY_FEATURES = "key_ab_switch_features";
    private final Gson gson = new Gson();
    private Map<String, FeaturesItemModel> features;

    private synchronized Map<String, FeaturesItemModel> features() {
        if (features == null) {
            features = parse(SpUtils.getString(KEY_FEATURES, ""));
        }
        return features;
    }

    private Map<String, FeaturesItemModel> parse(String json) {
        Map<String, FeaturesItemModel> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JsonObject object = gson.fromJson(json, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                FeaturesItemModel item = gson.fromJson(entry.getValue(), FeaturesItemModel.class);
                if (item != null) {
                    if (TextUtils.isEmpty(item.name)) {
                        item.name = entry.getKey();
                    }
                    map.put(entry.getKey(), item);
                }
            }
        } catch (RuntimeException e) {
            map.clear();
        }
        return map;
    }

    @Override
    public synchronized FeaturesItemModel getFeature(String name) {
        return name == null ? null : features().get(name);
    }

    @Override
    public FeaturesItemModel getFeatureItem(String name) {
        return getFeature(name);
    }

    @Override
    public synchronized void updateFeatures(JsonObject json) {
        if (json == null) {
            return;
        }
        features = parse(json.toString());
        SpUtils.putString(KEY_FEATURES, json.toString());
    }
}
