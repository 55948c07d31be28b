package com.norvarel.lockpop;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ActivityUtils {

    /**
     * Maps a broadcast action to LockApp's event codes; 0 for any other action.
     */
    public static int getEventType(String action) {
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            return LockApp.FLAG_EVENT_SCREEN_ON;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            return LockApp.FLAG_EVENT_SCREEN_OFF;
        }
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            return LockApp.FLAG_EVENT_USER_PRESENT;
        }
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            return LockApp.FLAG_EVENT_CLOSE_SYSTEM_DIALOGS;
        }
        return 0;
    }

    /**
     * True when this app's main process is running in the foreground.
     */
    public static boolean isAppRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Starts the activity again, through a PendingIntent when the context is no activity.
     */
    public static boolean retryStartActivity(Context context, Intent intent) {
        return ActivityLauncher.launchActivity(context, intent);
    }
}
