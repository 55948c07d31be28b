package com.norvarel.open.qbase.qapp;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.norvarel.open.qbase.coldstart.ProcessHelper;

/**
 * Process setup for the web container: the QRuntime process keeps its WebView data apart from
 * the main process (Android 9+ refuses to share one data directory between processes).
 */
public class QAppHelper {
    private static boolean done;

    public static synchronized void setup(Context context) {
        if (done) {
            return;
        }
        done = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && ProcessHelper.isQRuntimeProcess(Application.getProcessName())) {
            WebView.setDataDirectorySuffix("qruntime");
        }
    }
}
