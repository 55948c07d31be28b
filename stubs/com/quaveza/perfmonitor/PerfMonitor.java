// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
// Holds the plugins it was initialised with, once per process. The real monitor collects and uploads
// performance data; the stand-in collects nothing and only logs, through the logger, what is set up.
package com.quaveza.perfmonitor;

import android.app.Application;

import com.quaveza.perfmonitor.plugin.Plugin;
import com.quaveza.perfmonitor.utils.PerfCallback;
import com.quaveza.perfmonitor.utils.PerfLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PerfMonitor {
    private static volatile PerfMonitor instance;
    private static volatile PerfLogger logger;
    private static volatile PerfCallback callback;

    private final Application application;
    private final List<Plugin> plugins;

    private PerfMonitor(Application application, List<Plugin> plugins) {
        this.application = application;
        this.plugins = Collections.unmodifiableList(new ArrayList<>(plugins));
    }

    /** Installs monitor; a second call is ignored. */
    public static synchronized void init(PerfMonitor monitor) {
        if (instance != null || monitor == null) {
            return;
        }
        instance = monitor;
        for (Plugin plugin : monitor.plugins) {
            log("plugin " + plugin.getTag());
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static boolean isInstalled() {
        return instance != null;
    }

    public static void setLogger(PerfLogger perfLogger) {
        logger = perfLogger;
    }

    public static void setCallback(PerfCallback perfCallback) {
        callback = perfCallback;
    }

    static void log(String message) {
        PerfLogger current = logger;
        if (current != null) {
            current.d("PerfMonitor", message);
        }
    }

    public static class Builder {
        private final Application application;
        private final List<Plugin> plugins = new ArrayList<>();

        public Builder(Application application) {
            this.application = application;
        }

        public Builder addPlugin(Plugin plugin) {
            if (plugin != null && !plugins.contains(plugin)) {
                plugins.add(plugin);
            }
            return this;
        }

        public PerfMonitor build() {
            return new PerfMonitor(application, plugins);
        }
    }
}
