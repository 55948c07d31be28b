// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.utils;

/** Gets the monitor's reports, each as a type and a JSON text; this default writes them to logcat. */
public class PerfCallback {
    public void onReport(String type, String json) {
        android.util.Log.d("PerfCallback", type + " " + json);
    }
}
