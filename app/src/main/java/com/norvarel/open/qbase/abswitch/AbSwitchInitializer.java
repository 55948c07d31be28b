package com.norvarel.open.qbase.abswitch;

import android.app.Application;

import com.norvarel.framework.core.service.ServiceManager;

/**
 * Loads the stored feature switches at application start, so they hold before the cold-start
 * config brings new ones.
 */
public class AbSwitchInitializer {
    public static void init(Application application) {
        AbSwitchConfig config = ServiceManager.getService(AbSwitchConfig.class);
        if (config != null) {
            config.getFeature("");
        }
    }
}
