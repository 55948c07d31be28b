package com.norvarel.lockpop;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.Keep;

import com.norvarel.lockpop.callback.LockEventCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Static entry point for the lock-screen feature. It holds the application and the event callback
 * for the rest of the package.
 */
@Keep
public class LockApp {

    /**
     * Event codes 1 to 4, one for each action registered in initLockPop.
     */
    public static int FLAG_EVENT_SCREEN_ON = 1;

    public static int FLAG_EVENT_SCREEN_OFF = 2;

    public static int FLAG_EVENT_USER_PRESENT =  3;

    public static int FLAG_EVENT_CLOSE_SYSTEM_DIALOGS = 4;

    public static LockEventCallback sCallback;

    private static Application sApplication;

    public static MethodTrampoline sMethodTrampoline;

    public static Application getApplication() {
        MethodBeat.i(7789);
        MethodTrampoline trampoline = LockApp.sMethodTrampoline;
        TrampolineResult patch;
        Application app;
        if (trampoline != null
                && (patch = trampoline.invoke(9, 7168, null, new Object[0], Application.class)).handled
                && !patch.callOriginal) {
            // A patched result is returned, but the stored application is left unchanged.
            app = (Application) patch.result;
        } else {
            // null until init or setApplication has run.
            app = sApplication;
        }
        MethodBeat.o(7789);
        return app;
    }

    public static void setApplication(Application application) {
        MethodBeat.i(7790);
        MethodTrampoline trampoline = LockApp.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 7169, null, new Object[]{application}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7790);
                return;
            }
        }

        sApplication = application;
        MethodBeat.o(7790);
    }

    public static void init(Application application, ILockReceiverFilter filter, LockEventCallback callback) {
        MethodBeat.i(7791);
        MethodTrampoline trampoline = LockApp.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 7170, null,
                    new Object[]{application, filter, callback}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7791);
                return;
            }
        }
        // These are stored in every process, before the main-process check.
        LockApp.sCallback = callback;

        LockApp.sApplication = application;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs in every process that calls init, not only the main one.
            FilePathHelper.startPopService(application);
        }
        // The receiver is registered only in the main process, so each broadcast is handled once
        // rather than once per process.
        if (isInMainProcess(application)) {
            initLockPop(application, filter);
        }
        MethodBeat.o(7791);
    }

    public static void initLockPop(Context context, ILockReceiverFilter filter) {
        MethodBeat.i(7792);
        MethodTrampoline trampoline = LockApp.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 7171, null, new Object[]{context, filter},
                    void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7792);
                return;
            }
        }
        try {
            final IntentFilter lockFilter = new IntentFilter();
            lockFilter.setPriority(Integer.MAX_VALUE);
            lockFilter.addAction(Intent.ACTION_SCREEN_ON);
            lockFilter.addAction(Intent.ACTION_SCREEN_OFF);
            lockFilter.addAction(Intent.ACTION_USER_PRESENT);
            lockFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

            // Screen on/off broadcasts are delivered only to receivers registered at runtime. A
            // failed registration is swallowed and leaves lock events unhandled.
            context.registerReceiver(new LockScreenReceiver(filter), lockFilter);
        } catch (Exception e){
        }
        MethodBeat.o(7792);
    }

    private static boolean isInMainProcess(Context context) {
        MethodBeat.i(7793);
        MethodTrampoline trampoline = LockApp.sMethodTrampoline;
        TrampolineResult patch;
        boolean isIn;
        if (trampoline != null
                && (patch = trampoline.invoke(10, 7172, null, new Object[]{context}, boolean.class)).handled
                && !patch.callOriginal) {
            isIn = (Boolean) patch.result;
        } else {
            // The main process is the one named after the package. An empty name from
            // getCurrentProcessName makes this false.
            isIn = context.getPackageName().equals(getCurrentProcessName(context));
        }
        MethodBeat.o(7793);
        return isIn;
    }

    private static String getCurrentProcessName(Context context) {
        MethodBeat.i(7794);
        MethodTrampoline trampoline = LockApp.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(10, 7173, null, new Object[]{context}, String.class);
            if (patch.handled && !patch.callOriginal) {
                String name = (String) patch.result;
                MethodBeat.o(7794);
                return name;
            }
        }
        int pid = android.os.Process.myPid();
        // Stays "" when the list is null or holds no entry for this pid.
        String processName = "";
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    // If several entries share this pid, the last one wins.
                    processName = process.processName;
                }
            }
        }
        MethodBeat.o(7794);
        return processName;
    }
}
