package com.norvarel.open.qbase.abswitch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;

/**
 * Static shortcuts to the feature switches.
 */
public class AbSwitchManager {
    private static FeaturesItemModel get(String name) {
        AbSwitchConfig config = ServiceManager.getService(AbSwitchConfig.class);
        return config == null ? null : config.getFeature(name);
    }

    /** True only when the switch exists with enable 1. */
    public static boolean isEnabled(String name) {
        FeaturesItemModel item = get(name);
        return item != null && item.enable == 1;
    }

    /** A value from the switch's config; "" when the switch, its config or the key is missing. */
    public static String getValue(String name, String key) {
        FeaturesItemModel item = get(name);
        JsonObject config = item == null ? null : item.getConfig();
        JsonElement value = config == null ? null : config.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
