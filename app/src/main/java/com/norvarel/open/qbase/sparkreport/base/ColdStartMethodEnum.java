/*
 * Each constant wraps one ColdStartTask, an anonymous subclass whose execute receives the
 * Application and sets up one SDK or service during cold start; some also override getPriority or
 * pass extra constructor arguments. The private static helpers hold the longer setups. Several of
 * them choose at runtime between running on the calling thread and handing the work to ThreadPool;
 * on the pool path they time the work and send the elapsed milliseconds to SparkReporter under a
 * named key. Shared state lives in the called managers and AppSwitches, not in this enum.
 */
package com.norvarel.open.qbase.sparkreport.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.trdparty.components.Components;
import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.router.Configuration;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.fastlogin.FastLoginService;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.open.qbase.abswitch.FeatureSwitchInitializer;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.ad.AdConfigService;
import com.norvarel.open.qbase.crash.CrashReporter;
import com.norvarel.open.qbase.inno.InnoInitializer;
import com.norvarel.open.qbase.player.PlayerCacheManager;
import com.norvarel.open.qbase.share.ShareConfigService;
import com.norvarel.open.qbase.sparkreport.SparkReporter;
import com.norvarel.open.qbase.sparkreport.SparkSwitches;
import com.norvarel.open.qbase.sparkreport.task.SparkTaskFlags;
import com.norvarel.open.qbase.trace.TraceConfig;
import com.norvarel.open.qbase.utils.AppSwitches;
import com.norvarel.open.qbase.videoplayer.AdVideoView;
import com.norvarel.open.qbase.videoplayer.utils.VideoCacheDirs;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.share.QShareApi;
import com.norvarel.qu.open.share.ShareAppidConfig;
import com.quaveza.perfmonitor.PerfMonitor;
import com.qukan.media.player.QkmPlayerView;
import com.ttshell.sdk.api.config.TTObConfig;
import com.ttshell.sdk.api.config.TTObSdk;

import java.io.File;
import java.util.Collections;

/**
 * 冷启动阶段执行的初始化任务
 */
public enum ColdStartMethodEnum {

    /**
     * innoInit picks the thread for Inno setup, and the user id it sends is read from
     * AccountManager at the moment that setup runs.
     */
    INNO_SDK_MAIN(new ColdStartTask("inno_sdk") {
        @Override
        public void execute(Application application) {
            innoInit(application);
        }

        @Override
        public int getPriority() {
            return -8;
        }
    }),

    CPC(new ColdStartTask("cpc") {  // CPC init

        @Override
        public void execute(Application application) {
            ICliFactory.obtainInstance(application, AppSwitches.getCpcAppId());
            // Registers a factory under AD_VIDEO_VIEW_KEY, so no view is created here; each
            // newInstance call builds its own.
            Components.getInstance().putComponents(AdVideoView.AD_VIDEO_VIEW_KEY, new Components.ComponentCallback() {
                @Override
                public <T> T newInstance(Object... params) {
                    // Only a Context as the first argument yields a view. For example,
                    // newInstance(activity) returns a new AdVideoView, while newInstance() or
                    // newInstance("x") returns null. The cast to T is unchecked, so the caller
                    // must expect an AdVideoView.
                    if (params != null && params.length > 0) {
                        Object first = params[0];
                        if (first instanceof Context) {
                            Context context = (Context) first;
                            return (T) new AdVideoView(context);
                        }
                    }
                    return null;
                }
            });
        }

        @Override
        public int getPriority() {
            return -8;
        }
    }),

    SHELL_AD(new ColdStartTask("shell_ad", true) {

        @Override
        public void execute(Application application) {
            // initShellAd uses AppSwitches.isShellAdAsync to decide whether this runs on the
            // calling thread or in ThreadPool.
            initShellAd(application);
        }

        @Override
        public int getPriority() {
            return -8;
        }


    }),

    COLD_REPORT(new ColdStartTask("cold_start_report_util_init") {  //冷启动任务初始化

        @Override
        public void execute(Application application) {
            SparkReporter.init();
        }

    }),
    USER_INFO(new ColdStartTask("user_info") {

        @Override
        public void execute(Application application) {
            // AccountManager.init runs before FeatureSwitchInitializer.init within this one task,
            // so that order holds whatever order the tasks themselves run in.
            AccountManager.init(application);
            FeatureSwitchInitializer.init(application);
        }

        @Override
        public int getPriority() {
            return -8;
        }
    }),

    DATA_TRACKER(new ColdStartTask("data_tracker") {

        @Override
        public void execute(Application application) {
            /**
             * 开启冷启动任务统计
             */
            DataTracker.setColdApplicationSwitch(SparkSwitches.isTaskEnabled(SparkTaskFlags.COLD_START_TASK));
            // The cold-start switch is set on the line above before init, so its value is in place
            // when DataTracker starts; crash reporting follows in the same task.
            DataTracker.init(application);
            CrashReporter.init(application);
        }

    }),


    OA_ID(new ColdStartTask("oa_id") {
        @Override
        public void execute(Application application) {
            JFIdentifierManager.getInstance().initIdentifier(application);
        }

    }),

    PLAYER(new ColdStartTask("player") {  //播放器任务初始化

        @Override
        public void execute(Application application) {
            // The cache directory is created if it is absent, before its absolute path is handed
            // to the player cache; PlayerCacheManager is initialized after that.
            File cacheDir = VideoCacheDirs.getCacheDir(application);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            QkmPlayerView.QkmSetCache(cacheDir.getAbsolutePath(), 100);
            PlayerCacheManager instance = PlayerCacheManager.getInstance();
            instance.init();
        }

    }),
    ROUTER(new ColdStartTask("router") {

        @Override
        public void execute(Application application) {
            Router.initialize(new Configuration.Builder()
                    .registerModules("module_allspark")
                    .build());
        }
    }),

    SHARE(new ColdStartTask("share") {
        @Override
        public void execute(Application application) {
            // The qq, sina and wx app ids come from whatever ShareConfigService the ServiceManager
            // returns when this task runs.
            ShareConfigService service = ServiceManager.getService(ShareConfigService.class);
            QShareApi.init(new ShareAppidConfig.Builder()
                    .qqAppid(service.getQqAppId())
                    .sinaAppid(service.getSinaAppId())
                    .wxAppid(service.getWxAppId())
                    .build());
        }
    }),

    QRUNTIME_FAST_INIT(new ColdStartTask("qruntime_fast_init") {
        @Override
        public void execute(Application application) {
            initQRuntime(application);
        }
    }),

    PERF(new ColdStartTask("perf", true) {
        @Override
        public void execute(Application application) {
            initPerf(application);
        }
    }),

    /**
     * The list passed here holds the task name used by DATA_TRACKER. FastLoginService receives the
     * same COLD_START_TASK switch value that DATA_TRACKER hands to DataTracker.
     */
    FAST_LOGIN(new ColdStartTask("fast_login", Collections.singletonList("data_tracker")) {
        @Override
        public void execute(Application application) {
            ((FastLoginService) FastLoginService.getInstance()).init(SparkSwitches.isTaskEnabled(SparkTaskFlags.COLD_START_TASK));
            LoginManager.getInstance().init(application);
        }
    });

    /**
     * Holds the task each constant was declared with.
     */
    public ColdStartTask task;

    ColdStartMethodEnum(ColdStartTask task) {
        this.task = task;
    }

    /**
     * The thread is chosen by AppSwitches.isInnoAsyncEnabled: true hands initInnoMain to
     * ThreadPool with timing, and false runs it on the calling thread before execute returns.
     */
    private static void innoInit(Application application) {
        if (AppSwitches.isInnoAsyncEnabled()) {
            initInnoAsync(application);
        } else {
            initInnoMain(application);
        }
    }

    private static void initInnoAsync(final Application application) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Elapsed wall-clock milliseconds, sent as a string: a start of 1000 and an end of
                // 1250 reports "250" under inno_sdk_async.
                long startTime = System.currentTimeMillis();
                initInnoMain(application);
                // 落点报数
                long cost = System.currentTimeMillis() - startTime;
                SparkReporter.report("inno_sdk_async", cost + "");
            }
        });
    }

    private static void initInnoMain(final Application application) {
        InnoInitializer.init(application, AccountManager.getInstance().getUserId(), new InnoInitializer.InnoInitCallback() {
            @Override
            public void onError(String errmsg, int errtype, String errname) {
                // An init error is recorded by marking the failure in AppSwitches for this
                // application.
                AppSwitches.markInnoInitFailed(application);
            }
        }, new InnoMain.SubChannelReturn() {
            @Override
            public void getResult(String s) {
                // The sub-channel result is persisted in preferences under
                // inno_main_call_back_info and is also passed to AppSwitches.setInnoSubChannel.
                PreferenceUtil.putString(application, "inno_main_call_back_info", s);
                AppSwitches.setInnoSubChannel(s);
            }
        });
    }

    private static void initQRuntime(final android.content.Context context) {
        // V0 runs only when COLD_START_TASK is off and its legacy flag is on. If COLD_START_TASK
        // is enabled the result is V1, and if neither flag is set the result is also V1.
        if (SparkSwitches.isTaskEnabled(SparkTaskFlags.COLD_START_TASK)) {
            QRuntimeInitV1(context);
        } else if (SparkSwitches.isLegacyTaskEnabled(SparkTaskFlags.COLD_START_TASK)) {
            QRuntimeInitV0(context);
        } else {
            QRuntimeInitV1(context);
        }
    }
    
    /**
     * V0 版本：在当前线程完成全部初始化
     */
    private static void QRuntimeInitV0(android.content.Context context) {
        String appkey = AppSwitches.getAppKey();
        QApp.init(context, AppSwitches.getAppId(), appkey);
        QApp.setEnableBridgeTracker(AppSwitches.isBridgeTrackerEnabled());
    }

    private static void QRuntimeInitV1(final android.content.Context context) {
        String appkey = AppSwitches.getAppKey();
        // lateInit is handed to ThreadPool only after fastInit and the bridge tracker switch, so
        // it always follows both.
        QApp.fastInit(context, AppSwitches.getAppId(), appkey);
        QApp.setEnableBridgeTracker(AppSwitches.isBridgeTrackerEnabled());
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                QApp.lateInit(context);
                // 落点报数
                long cost = System.currentTimeMillis() - startTime;
                // Measures the cost of lateInit alone in milliseconds and reports it under
                // qruntime_late_init; fastInit time is not included.
                SparkReporter.report("qruntime_late_init", cost + "");
            }
        });
    }

    private static void initPerf(final Application application) {
       // Returns early once PerfMonitor is installed, so running this again does not build a
       // second monitor or add the plugins twice.
       if (PerfMonitor.isInstalled()) {
            return;
        }
        
        // 获取启动参数
        TraceConfig traceConfig = new TraceConfig(
                AppSwitches.getFrameTraceSwitch(),
                AppSwitches.getStartupTraceSwitch(),
                AppSwitches.getBlockTraceSwitch(),
                AppSwitches.getNetTraceSwitch());

        // The three trace flags are read from the TraceConfig built above from AppSwitches and are
        // fed into the trace options; the net switch goes only into TraceConfig.
        boolean isFrameTraceEnabled = traceConfig.isFrameTraceEnabled();
        boolean isStartupTraceEnabled = traceConfig.isStartupTraceEnabled();
        boolean isBlockTraceEnabled = traceConfig.isBlockTraceEnabled();

        PerfMonitor.Builder builder = new PerfMonitor.Builder(application);
        // 业务
        boolean isBizEnable = AppSwitches.isBizMonitorEnabled();
        boolean isLiteMode = AppSwitches.isLiteMode();
        // The biz plugin is optional, while the net and trace plugins are always added.
        if (isBizEnable) {
            builder.addPlugin(new com.quaveza.perfmonitor.biz.plugin.BizPlugin(application));
        }

        // 网络
        com.quaveza.perfmonitor.net.plugin.NetPlugin netConstructor = com.quaveza.perfmonitor.net.plugin.NetPlugin.getInstance();
        netConstructor.setConfig(new com.quaveza.perfmonitor.net.config.NetConfig(traceConfig, isLiteMode));
        builder.addPlugin(netConstructor);

        // trace
        com.quaveza.perfmonitor.trace.config.TraceOptions options = new com.quaveza.perfmonitor.trace.config.TraceOptions.Builder()
                .setConfig(traceConfig)
                .enableFrameTrace(isFrameTraceEnabled)
                .enableStartupTrace(isStartupTraceEnabled)
                .enableBlockTrace(isBlockTraceEnabled)
                .setLiteMode(isLiteMode)
                .build();
        com.quaveza.perfmonitor.trace.TracePlugin trace = new com.quaveza.perfmonitor.trace.TracePlugin(options);
        // trace is kept in a local variable so it can be started last, after PerfMonitor.init has
        // taken the built config.
        builder.addPlugin(trace);
        // Perf初始化
        PerfMonitor.init(builder.build());

        // Lite mode skips the PerfCallback; init has already run in either case.
        if (!isLiteMode) {
            PerfMonitor.setCallback(new com.quaveza.perfmonitor.utils.PerfCallback());
        }

        // 最后启动
        trace.start();
    }

    private static void initShellAd(final Context context) {
        // Uses the same thread choice as Inno setup: the async path wraps initShellAdMain with
        // timing and reports it under shell_ad_init_async.
        if (AppSwitches.isShellAdAsync()) {
            initShellAdAsync(context);
        } else {
            initShellAdMain(context);
        }
    }

    private static void initShellAdAsync(final Context context) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                initShellAdMain(context);
                // 落点报数
                long cost = System.currentTimeMillis() - startTime;
                SparkReporter.report("shell_ad_init_async", cost + "");
            }
        });
    }

    private static void initShellAdMain(final Context context) {
        AdConfigService service;
        // Both Exception and Throwable are caught, so any failure while looking up the ad service,
        // including an Error, simply skips ad setup.
        try {
            service = ServiceManager.getService(AdConfigService.class);
        } catch (Exception e) {
            return;
        } catch (Throwable e) {
            return;
        }

        // A null or empty app id ends setup before TTObSdk.init; getAppId is called again below
        // for the builder.
        if (TextUtils.isEmpty(service.getAppId())) {
            return;
        }
        // Debug follows the service's isDebug, and multi-process support follows AppSwitches; the
        // remaining builder values are fixed.
        TTObSdk.init(context,
                new TTObConfig.Builder()
                        .appId(service.getAppId())
                        .useTextureView(false)
                        .appName(service.getAppName())
                        .titleBarTheme(-1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(service.isDebug())
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(AppSwitches.isMultiProcessEnabled())
                        .build());
    }

}
