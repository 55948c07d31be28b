package com.norvarel.lockpop;

import android.content.Context;
import android.os.Build;

public class FilePathHelper {

    /**
     * Starts the lock-screen keep-alive service and the job that restarts it.
     */
    public static void startPopService(Context context) {
        CoreService.startCoreService(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DaemonJobService.scheduleJob(context);
        }
    }
}
