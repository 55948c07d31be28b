/*
 * Declares the synchronous cold-start tasks that ColdStartConfig.getMainTasks collects in
 * declaration order. Each constant builds one ColdStartTask with a report key, optional flags such
 * as sensitive, priority, dependsOnIds and onlyExecuteInMainPro, and a TaskInitializer. That
 * initializer's init performs one setup step after consulting its own static trampoline. Two
 * dependencies are declared: INNO_SDK on OA_ID's task name, and FAST_LOGIN on the name
 * "data_tracker". QRUNTIME_FAST_INIT hands off to QAppInitializer, and PERF skips its work once
 * PerfMonitor is already initialized.
 */
package com.norvarel.open.qbase.coldstart;

import android.app.Application;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.framework.coldstart.coldqueue.ColdStartQueue;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.task.TaskInitializer;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.router.Configuration;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.fastlogin.FastLoginManager;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.open.qbase.abswitch.AbSwitch;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.crash.CrashUploader;
import com.norvarel.open.qbase.inno.InnoHelper;
import com.norvarel.open.qbase.player.QkPlayer;
import com.norvarel.open.qbase.share.ShareConfigProvider;
import com.norvarel.open.qbase.trace.TraceParams;
import com.norvarel.open.qbase.utils.QkApp;
import com.norvarel.open.qbase.videoplayer.utils.PlayerCacheUtils;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qu.open.share.QShareApi;
import com.norvarel.qu.open.share.ShareAppidConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.PerfMonitor;
import com.quaveza.perfmonitor.trace.TracePlugin;
import com.quaveza.perfmonitor.trace.config.TraceConfig;
import com.quaveza.perfmonitor.utils.PerfLogger;
import com.qukan.media.player.QkmPlayerView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * 非异步任务枚举类
 */
public enum SparkMainMethodEnum {

    /**
     * Starts the identifier manager with the application. It is marked sensitive, and INNO_SDK
     * depends on it by task name.
     */
    OA_ID(new ColdStartTask.Builder().reportKey("oa_id").sensitive(true).task(new TaskInitializer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                // Every initializer passes its own fixed id, itself and the application; a handled
                // result without proceed skips the setup step entirely.
                TrampolineResult trampolineResult = trampoline.invoke(1, 10233, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            JFIdentifierManager.getInstance().initIdentifier(application);
        }
    }).build()),

    //初始化需要依赖oaid
    INNO_SDK(new ColdStartTask.Builder().sensitive(true).dependsOnIds(Arrays.asList(OA_ID.task.getTaskName())).reportKey("inno_sdk").priority(-2).task(new TaskInitializer() {
        // INNO_SDK waits on OA_ID through OA_ID.task.getTaskName(). This compiles only because
        // OA_ID is declared first, since naming a later constant in this initializer would be an
        // illegal forward reference. It also has priority -2, as DATA_TRACKER does.
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 10235, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            // The user id is read at the moment this init runs. The outcome and the subchannel
            // arrive through the two callbacks rather than as a return value.
            InnoHelper.init(application, AccountManager.getInstance().getUserId(), new InnoHelper.InitCallback() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onInitResult(String host, int ip, String subChannel) {
                    MethodTrampoline callbackTrampoline = sMethodTrampoline;
                    if (callbackTrampoline != null) {
                        // The int ip is boxed so it fits the Object argument array.
                        TrampolineResult callbackResult = callbackTrampoline.invoke(1, 10236, this, new Object[]{host, new Integer(ip), subChannel}, void.class);
                        if (callbackResult.handled && !callbackResult.proceed) {
                            return;
                        }
                    }
                    // QkApp and AbSwitch are set up from this callback, so they are tied to
                    // InnoHelper reporting its result, not to this init returning.
                    QkApp.init(application);
                    AbSwitch.init(application);
                }
            }, new InnoMain.SubChannelReturn() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void getResult(String s) {
                    MethodTrampoline callbackTrampoline = sMethodTrampoline;
                    if (callbackTrampoline != null) {
                        TrampolineResult callbackResult = callbackTrampoline.invoke(1, 10237, this, new Object[]{s}, void.class);
                        if (callbackResult.handled && !callbackResult.proceed) {
                            return;
                        }
                    }
                    // The subchannel string is saved in preferences under a fixed key before
                    // QkApp's in-memory copy is updated.
                    PreferenceUtil.putString(application, "inno_main_call_back_info", s);
                    QkApp.setSubChannel(s);
                }
            });
        }
    }).build()),

    DATA_TRACKER(new ColdStartTask.Builder().reportKey("data_tracker").priority(-2).task(new TaskInitializer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 10238, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            // The switch is true only in the main process and is set before DataTracker.init runs.
            // Stored crashes are uploaded only after the tracker is initialized.
            DataTracker.setColdApplicationSwitch(ProcessHelper.isMainProcess(ColdStartQueue.processName));
            DataTracker.init(application);
            CrashUploader.uploadStoredCrashes(application);
        }
    }).build()),

    USER_INFO(new ColdStartTask.Builder().reportKey("user_info").task(new TaskInitializer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 10239, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            AccountManager.init(application);
        }
    }).build()),

    PLAYER(new ColdStartTask.Builder().reportKey("player").sensitive(true).task(new TaskInitializer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 10240, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            File cacheDir = PlayerCacheUtils.getCacheDir(application);
            // Creates the player cache directory when it is missing; its absolute path then goes
            // to QkmSetCache with a fixed 100 as the second argument.
            if (!cacheDir.exists()) cacheDir.mkdirs();
            QkmPlayerView.QkmSetCache(cacheDir.getAbsolutePath(), 100);
            QkPlayer.getInstance().init();
        }
    }).build()),

    ROUTER(new ColdStartTask.Builder().reportKey("router").task(new TaskInitializer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 10241, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            // Router is set up with one registered module name.
            Router.initialize(new Configuration.Builder().registerModules("module_allspark").build());
        }
    }).build()),

    SHARE(new ColdStartTask.Builder().reportKey("share").task(new TaskInitializer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 10242, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            // The qq, sina and wx app ids all come from the registered ShareConfigProvider
            // service.
            ShareConfigProvider service = ServiceManager.getService(ShareConfigProvider.class);
            QShareApi.init(new ShareAppidConfig.Builder()
                    .qqAppid(service.getQqAppId())
                    .sinaAppid(service.getSinaAppId())
                    .wxAppid(service.getWxAppId())
                    .build());
        }
    }).build()),

    QRUNTIME_FAST_INIT(new ColdStartTask.Builder().reportKey("qruntime_fast_init").task(new TaskInitializer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 10243, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            // Runs QAppInitializer.initialize, so the choice between the fast and full QApp path
            // happens inside the main task list.
            QAppInitializer.initialize(application);
        }
    }).build()),

    /**
     * Flagged to execute only in the main process.
     */
    PERF(new ColdStartTask.Builder().reportKey("perf").onlyExecuteInMainPro(true).task(new TaskInitializer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 10244, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            // Returning once PerfMonitor is initialized keeps repeated runs from building and
            // adding the plugins again.
            if (PerfMonitor.isInitialized()) {
                return;
            }

            // All four trace identifiers come from QkApp, and the three lifecycle switches are
            // then read back from the resulting TraceParams.
            TraceParams traceParams = new TraceParams(
                    QkApp.getPerfAppId(), QkApp.getPerfVersion(), QkApp.getPerfChannel(), QkApp.getPerfDeviceId());
            boolean enableActivityLifecycle = traceParams.isActivityLifecycleEnabled();
            boolean enableFragmentLifecycle = traceParams.isFragmentLifecycleEnabled();
            boolean enableLifecycle = traceParams.isLifecycleEnabled();
            PerfMonitor.Builder builder = new PerfMonitor.Builder(application);

            boolean isDebug = QkApp.isDebug();
            boolean isRelease = QkApp.isRelease();

            // DebugPlugin is added only when QkApp.isDebug() is true; the network monitor and the
            // trace plugin are always added.
            if (isDebug) {
                builder.addPlugin(new com.quaveza.perfmonitor.biz.debug.DebugPlugin(application));
            }

            //net
            com.quaveza.perfmonitor.net.monitor.NetMonitor monitor = com.quaveza.perfmonitor.net.monitor.NetMonitor.getInstance();
            // The shared NetMonitor instance gets a report listener carrying the trace params and
            // the release flag before it is added as a plugin.
            monitor.setListener(new com.quaveza.perfmonitor.net.listener.NetReportListener(traceParams, isRelease));
            builder.addPlugin(monitor);

            //trace
            TraceConfig config = new TraceConfig.Builder()
                    .setParams(traceParams)
                    .setActivityLifecycleEnabled(enableActivityLifecycle)
                    .setFragmentLifecycleEnabled(enableFragmentLifecycle)
                    .setLifecycleEnabled(enableLifecycle)
                    .setRelease(isRelease)
                    .build();
            TracePlugin traceMonitor = new TracePlugin(config);
            builder.addPlugin(traceMonitor);

            // PerfMonitor.init runs before the logger is set and before the trace plugin starts.
            // The PerfLogger is installed only when isRelease is false.
            PerfMonitor.init(builder.build());
            if (!isRelease) {
                PerfMonitor.setLogger(new PerfLogger());
            }
            traceMonitor.start();
        }
    }).build()),

    /**
     * FAST_LOGIN depends on the literal name "data_tracker" rather than
     * DATA_TRACKER.task.getTaskName(), so that string must match the name the framework gives
     * DATA_TRACKER's task.
     */
    FAST_LOGIN(new ColdStartTask.Builder().reportKey("fast_login").sensitive(true).dependsOnIds(Collections.singletonList("data_tracker")).task(new TaskInitializer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void init(Application application) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 10234, this, new Object[]{application}, void.class);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }
            ((FastLoginManager) FastLoginManager.getInstance()).setColdApplicationSwitch(ProcessHelper.isMainProcess(ColdStartQueue.processName));
            // As in DATA_TRACKER, the main-process switch on FastLoginManager is set before
            // LoginManager.init runs.
            LoginManager.getInstance().init(application);
        }
    }).build());


    public static MethodTrampoline sMethodTrampoline;
    /**
     * Public and not final, like SparkAsyncMethodEnum.task; ColdStartConfig.getMainTasks reads it
     * from every constant.
     */
    public ColdStartTask task;

    SparkMainMethodEnum(ColdStartTask task) {
        this.task = task;
    }
}
