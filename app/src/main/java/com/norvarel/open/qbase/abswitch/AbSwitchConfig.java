package com.norvarel.open.qbase.abswitch;

import com.google.gson.JsonObject;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;

/**
 * The AB/feature switches the server sends with the cold-start config (SwitchManagerImpl).
 */
public interface AbSwitchConfig {
    /** Null when the server sent no switch of that name. */
    FeaturesItemModel getFeature(String name);

    FeaturesItemModel getFeatureItem(String name);

    /** Replaces the switches with those of the server's "features" object. */
    void updateFeatures(JsonObject features);
}
