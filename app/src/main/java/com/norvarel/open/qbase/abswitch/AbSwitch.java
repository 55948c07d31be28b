package com.norvarel.open.qbase.abswitch;

import android.app.Application;

/**
 * Start-up entry of the feature switches (the cold-start task's name for AbSwitchInitializer).
 */
public class AbSwitch {
    public static void init(Application application) {
        AbSwitchInitializer.init(application);
    }
}
