// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.net.listener;

/** Gets the network monitor's reports, with the host's trace parameters; release builds report less. */
public class NetReportListener {
    private final Object traceParams;
    private final boolean release;

    public NetReportListener(Object traceParams, boolean release) {
        this.traceParams = traceParams;
        this.release = release;
    }

}
