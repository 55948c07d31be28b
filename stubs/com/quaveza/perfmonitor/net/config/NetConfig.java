// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.net.config;

/** Settings of the network monitor: the host's trace settings and whether it runs in lite mode. */
public class NetConfig {
    private final Object traceConfig;
    private final boolean liteMode;

    public NetConfig(Object traceConfig, boolean liteMode) {
        this.traceConfig = traceConfig;
        this.liteMode = liteMode;
    }

}
