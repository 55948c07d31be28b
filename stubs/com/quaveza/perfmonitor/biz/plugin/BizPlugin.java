// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.biz.plugin;

import android.app.Application;

import com.quaveza.perfmonitor.plugin.Plugin;

/** Business-event monitoring. */
public class BizPlugin extends Plugin {
    private final Application application;

    public BizPlugin(Application application) {
        this.application = application;
    }
}
