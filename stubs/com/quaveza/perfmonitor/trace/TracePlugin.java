// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.trace;

import com.quaveza.perfmonitor.plugin.Plugin;
import com.quaveza.perfmonitor.trace.config.TraceConfig;

/** The method/lifecycle trace plugin; started by the host after PerfMonitor.init. */
public class TracePlugin extends Plugin {
    private final TraceConfig config;

    public TracePlugin(TraceConfig config) {
        this.config = config;
    }
}
