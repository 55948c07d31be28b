// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.plugin;

/** A part of the monitor (trace, net, biz ...), added with PerfMonitor.Builder.addPlugin. */
public abstract class Plugin {
    private volatile boolean started;

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** A short name for logs. */
    public String getTag() {
        return getClass().getSimpleName();
    }
}
