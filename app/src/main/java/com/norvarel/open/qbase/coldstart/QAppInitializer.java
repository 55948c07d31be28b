/*
 * Picks the QApp initialization path for the current process, using the process name stored in
 * ColdStartQueue.processName. Only the Q runtime process gets the full QApp.init; the main process
 * and every other process get QApp.fastInit. The fast path also queues the QRUNTIME_LATE task on
 * the cold-start thread pool, so QApp.lateInit runs there rather than inline. Each entry point can
 * be taken over by the static trampoline before its body runs.
 */
package com.norvarel.open.qbase.coldstart;

import android.app.Application;
import android.content.Context;

import com.norvarel.framework.coldstart.coldqueue.ColdStartQueue;
import com.norvarel.framework.coldstart.coldqueue.SparkColdStartThreadPool;
import com.norvarel.framework.coldstart.coldrunnable.ColdRunnableScheduler;
import com.norvarel.open.qbase.qapp.QAppHelper;
import com.norvarel.open.qbase.utils.QkApp;
import com.norvarel.qu.open.QApp;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 这里用来区分主题和调起的快初始化
 */
public class QAppInitializer {
    public static MethodTrampoline sMethodTrampoline;

    public static void initialize(Application application) {
        MethodTrampoline trampoline = QAppInitializer.sMethodTrampoline;
        if (trampoline != null) {
            // This is a static method, so the trampoline gets null as the instance and the
            // application as its one argument.
            TrampolineResult trampolineResult = trampoline.invoke(9, 10217, null, new Object[]{application}, void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }
        // The main-process branch and the final else do the same thing; only the Q runtime check
        // leads to the other path.
        if (ProcessHelper.isMainProcess(ColdStartQueue.processName)) {
            initFastQApp(application);
        } else if (ProcessHelper.isQRuntimeProcess(ColdStartQueue.processName)) {
            initFullQApp(application);
        } else {
            initFastQApp(application);
        }
    }

    /**
     * 全初始化
     */
    private static void initFullQApp(Context context) {
        MethodTrampoline trampoline = QAppInitializer.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(10, 10218, null, new Object[]{context}, void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }
        String customUrl = QkApp.getCustomUrl();
        String businessParams = QkApp.getBusinessParams();
        // QApp.init comes first, then QAppHelper.setup and the bridge-tracker flag, in the same
        // order as the fast path.
        QApp.init(context, businessParams, customUrl);
        QAppHelper.setup(context);
        QApp.setEnableBridgeTracker(QkApp.isBridgeTrackerEnabled());
    }

    /**
     * Q站快初始化
     */
    public static void initFastQApp(Application application) {
        MethodTrampoline trampoline = QAppInitializer.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 10219, null, new Object[]{application}, void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }
        String customUrl = QkApp.getCustomUrl();
        String businessParams = QkApp.getBusinessParams();
        // fastInit takes the Application itself, where the full path accepts any Context.
        QApp.fastInit(application, businessParams, customUrl);
        QAppHelper.setup(application);
        QApp.setEnableBridgeTracker(QkApp.isBridgeTrackerEnabled());
        // QApp.lateInit is not called here. Instead, the QRUNTIME_LATE task (the same object that
        // getAsyncTasks returns) is wrapped with the application and handed to the cold-start
        // executor.
        SparkColdStartThreadPool.getExecutor()
                .execute(ColdRunnableScheduler.createDependRunnable(application, SparkAsyncMethodEnum.QRUNTIME_LATE.task));
    }

}
