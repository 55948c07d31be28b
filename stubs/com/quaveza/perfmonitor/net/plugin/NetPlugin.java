// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.net.plugin;

import com.quaveza.perfmonitor.net.config.NetConfig;
import com.quaveza.perfmonitor.plugin.Plugin;

/** The network monitor plugin (one per process). */
public final class NetPlugin extends Plugin {
    private static final NetPlugin INSTANCE = new NetPlugin();
    private volatile NetConfig config;

    private NetPlugin() {
    }

    public static NetPlugin getInstance() {
        return INSTANCE;
    }

    public void setConfig(NetConfig config) {
        this.config = config;
    }

}
