package com.norvarel.lockpop;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the lock-screen process alive: restarted by DaemonJobService, it re-arms that job.
 */
public class CoreService extends Service {

    public static void startCoreService(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CoreService.class);
        try {
            context.startService(intent);
        } catch (Exception e) {
            // Background start limits (API 26+): hand the start to a job instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                IntentJobService.scheduleIntent(context, intent, false);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DaemonJobService.scheduleJob(getApplicationContext());
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
