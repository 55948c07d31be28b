// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.biz.debug;

import android.app.Application;

import com.quaveza.perfmonitor.plugin.Plugin;

/** The debug-build tools of the monitor. */
public class DebugPlugin extends Plugin {
    private final Application application;

    public DebugPlugin(Application application) {
        this.application = application;
    }
}
