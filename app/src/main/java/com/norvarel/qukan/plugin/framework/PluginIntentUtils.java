package com.norvarel.qukan.plugin.framework;

import android.os.Bundle;
import android.os.IBinder;

/** Reads what ServiceProxy's intents carry. */
public class PluginIntentUtils {
    /** The binder stored under key, or null. */
    public static IBinder getBinder(Bundle extras, String key) {
        return extras == null ? null : extras.getBinder(key);
    }
}
