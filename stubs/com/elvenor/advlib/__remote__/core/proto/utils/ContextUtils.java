// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.__remote__.core.proto.utils;

import android.content.Context;

public class ContextUtils {
    private static volatile Context appContext;

    /** The application context: the one set, else the running process's application (null if none). */
    public static Context getAppContext() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return appContext;
    }

}
