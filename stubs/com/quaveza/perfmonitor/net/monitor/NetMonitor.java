// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.net.monitor;

import com.quaveza.perfmonitor.net.listener.NetReportListener;
import com.quaveza.perfmonitor.plugin.Plugin;

/** The network monitor (one per process). */
public final class NetMonitor extends Plugin {
    private static final NetMonitor INSTANCE = new NetMonitor();
    private volatile NetReportListener listener;

    private NetMonitor() {
    }

    public static NetMonitor getInstance() {
        return INSTANCE;
    }

    public void setListener(NetReportListener listener) {
        this.listener = listener;
    }

}
