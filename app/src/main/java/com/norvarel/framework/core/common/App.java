package com.norvarel.framework.core.common;

import android.app.Application;

/**
 * Holds the application object the whole program reads. The application class sets it with
 * {@link #set(Application)}; until then it is looked up from the running process.
 */
public final class App {
    public static boolean debug;
    private static volatile Application sApplication;

    private App() {
    }

    public static void set(Application application) {
        if (application != null) {
            sApplication = application;
        }
    }

    public static Application get() {
        Application application = sApplication;
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Throwable ignored) {
                application = null;
            }
            if (application != null) {
                sApplication = application;
            }
        }
        return application;
    }

    public static void debug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }
}
