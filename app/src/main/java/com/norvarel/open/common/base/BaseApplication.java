/*
 * Abstract application base that prepares storage, delegates and SDKs at startup and attaches
 * ApplicationObserver to the process lifecycle. attachBaseContext records the start time,
 * initializes MMKV, stores the singleton, and creates and attaches the two delegates. onCreate
 * then initializes the ad factory and manager, starts ColdStartTimer, runs the delegates around
 * super.onCreate, registers the web activities with QApp, and adds the observer. onCreate and
 * onTerminate use the delegates created in attachBaseContext, which Android calls first.
 */
package com.norvarel.open.common.base;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.elvenor.advlib.core.ICliFactory;
import com.norvarel.agile.base.delegate.AgileBaseDelegate;
import com.norvarel.agile.lifecycle.AgileLifecycleDelegate;
import com.norvarel.framework.core.common.App;
import com.norvarel.open.common.ColdStartTimer;
import com.norvarel.open.common.utils.AppVersionUtils;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.qbase.MultiDexApplication;
import com.norvarel.qu.open.QApp;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

/*
    应用方法必须继承此类, 作为Application, 以便启动引擎, 监听应用前后台.
 */
public abstract class BaseApplication extends MultiDexApplication {
    /**
     * Same interception as elsewhere. Static methods pass null as the target object.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set in attachBaseContext, so getInstance returns null before that point.
     */
    private static BaseApplication instance;
    protected static boolean initialized;
    protected boolean coldStart;
    /**
     * An elapsedRealtime value, not wall-clock time, so compare it only with
     * SystemClock.elapsedRealtime.
     */
    private long appStartTime;

    private AgileLifecycleDelegate agileLifecycleDelegate;
    private AgileLifecycleDelegate agileBaseDelegate;

    public BaseApplication() {
    }

    @Override
    protected void attachBaseContext(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(4, 8779, this, new Object[]{context}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // Captured before any other setup so the start time covers as much of startup as possible.
        this.appStartTime = SystemClock.elapsedRealtime();
        super.attachBaseContext(context);
        // MMKV is ready before either delegate is attached.
        this.initMmkv(context);
        instance = this;
        this.agileLifecycleDelegate = new BaseApplicationDelegate();
        this.agileBaseDelegate = new AgileBaseDelegate(context);
        // The base delegate attaches before the lifecycle delegate.
        this.agileBaseDelegate.onAttach((Application) this);
        this.agileLifecycleDelegate.onAttach((Application) this);
    }

    private void initMmkv(final Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(2, 8780, this, new Object[]{context}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // Storage lives in the app's files directory under "mmkv". Native libraries are loaded
        // through ReLinker, which can unpack and load a library itself when the system loader
        // fails.
        MMKV.initialize(this.getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                // 通过 ReLinker 加载 MMKV 的 so 库
                ReLinker.loadLibrary(context, libName);
            }
        });
        // Turns off MMKV's own logging.
        MMKV.setLogLevel(MMKVLogLevel.LevelNone);
    }

    @Override
    public void onCreate() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8781, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // The CLI factory and the ad manager both receive the same version name.
        ICliFactory.obtainInstance(this, AppVersionUtils.getVersionName(App.get()));
        // the ad manager AdServiceImpl loads reward videos through, on the same SDK factory
        com.quaveza.gcenter.support.ad.AdManager.getInstance().init(this, AppVersionUtils.getVersionName(App.get()));
        // Cold-start timing begins after the ad SDK setup.
        ColdStartTimer.markStart();
        // Order matters: the base delegate's onCreate runs before super.onCreate and the lifecycle
        // delegate's after it. onTerminate reverses this.
        this.agileBaseDelegate.onCreate(this);
        super.onCreate();
        this.agileLifecycleDelegate.onCreate(this);
        QApp.setPackageNameForInno("com.norvarel.open.common");
        QApp.setWebDebuggable(EnvUtils.isDevEnv());
        QApp.registerWebViewActivity(BaseWebActivity.class);
        QApp.registerX5WebViewActivity(BaseX5WebActivity.class);
        // Registered last, so foreground and background reporting starts only after everything
        // above is in place.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
    }

    public static BaseApplication getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(9, 8782, null, new Object[0], BaseApplication.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (BaseApplication) patchResult.value;
            }
        }

        return instance;
    }

    public static boolean isDebug() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(9, 8783, null, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (Boolean) patchResult.value;
            }
        }

        // The flavor is a fixed literal that never equals "dev", so this returns false unless the
        // handler answers instead.
        String buildFlavor = "pureOnline";
        return TextUtils.equals(buildFlavor, "dev");
    }

    public boolean isColdStartV2() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8784, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (Boolean) patchResult.value;
            }
        }

        // Returns the field as it stands; nothing in this class assigns it.
        return this.coldStart;
    }

    @Override
    public void onTerminate() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8785, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        super.onTerminate();
        this.agileLifecycleDelegate.onTerminate(this);
        this.agileBaseDelegate.onTerminate(this);
    }

    public long getAppStartTime() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8786, this, new Object[0], Long.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (Long) patchResult.value;
            }
        }

        return this.appStartTime;
    }

    public void setAppStartTime(long appStartTime) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8787, this, new Object[]{Long.valueOf(appStartTime)}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // Lets callers move the baseline, which changes what getAppStartTime returns.
        this.appStartTime = appStartTime;
    }

}
