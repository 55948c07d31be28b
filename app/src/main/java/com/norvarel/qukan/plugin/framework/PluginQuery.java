package com.norvarel.qukan.plugin.framework;

import com.norvarel.qukan.plugin.PluginIdentity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The plugins known to the app (name and version), installed or not. */
public class PluginQuery {
    private static final PluginQuery INSTANCE = new PluginQuery();

    private final List<PluginIdentity> identities = new CopyOnWriteArrayList<>();

    public static PluginQuery getInstance() {
        return INSTANCE;
    }

    public void register(PluginIdentity identity) {
        if (identity != null && !identities.contains(identity)) {
            identities.add(identity);
        }
    }

    /** The known versions of the plugin of this name. */
    public List<PluginIdentity> getIdentities(String name) {
        List<PluginIdentity> result = new ArrayList<>();
        for (PluginIdentity identity : identities) {
            if (name != null && name.equals(identity.name)) {
                result.add(identity);
            }
        }
        return result;
    }
}
