/*
 * Routes login, encoding, background and toast queries, failure reports and app identity values to
 * one IConfig registered through setConfig. Until a non-null config is stored, each method logs an
 * error and falls back to false, true, "", -1, null or doing nothing. The toast methods make sure
 * IConfig.showToast runs on the main thread, posting a Runnable when called from another thread.
 * Every method consults the static trampoline first and pairs its MethodBeat entry mark with an
 * exit mark on each return path.
 */
package com.norvarel.http;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ConfigFacade {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The one shared implementation. It is null until setConfig runs, and each method reads it at
     * call time, so a later setConfig takes effect on the next call.
     */
    private static IConfig config;

    /**
     * Replaces any earlier config. Passing null puts every method back on its logged fallback.
     */
    public static void setConfig(IConfig config) {
        MethodBeat.i(7658);
        // a loaded hot patch may take over each method of this class
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // When the trampoline handles the call without asking for the original, the stored
            // config is left unchanged.
            TrampolineResult patched = trampoline.invoke(9, 7037, null, new Object[]{config}, void.class);
            if (patched.handled && !patched.callOriginal) {
                MethodBeat.o(7658);
                return;
            }
        }
        ConfigFacade.config = config;
        MethodBeat.o(7658);
    }

    /**
     * With no config the answer is false. BaseResponseParser.getObj returns null when this is
     * true, so responses are then not rejected on this ground.
     */
    public static boolean hasLogin(int requestCode) {
        MethodBeat.i(7659);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7038, null, new Object[]{requestCode}, boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean hasLogin = (Boolean) patched.result;
                MethodBeat.o(7659);
                return hasLogin;
            }
        }
        if (config == null) {
            Log.e("ActionsConfig", "config not impl @ hasLogin");
            MethodBeat.o(7659);
            return false;
        } else {
            boolean hasLogin = config.hasLogin(requestCode);
            MethodBeat.o(7659);
            return hasLogin;
        }
    }

    public static boolean isNewEncode(int requestCode) {
        MethodBeat.i(7660);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7039, null, new Object[]{requestCode}, boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean isnewEncode = (Boolean) patched.result;
                MethodBeat.o(7660);
                return isnewEncode;
            }
        }
        // Like hasLogin, the fallback is false when no config is registered.
        if (config == null) {
            Log.e("ActionsConfig", "config not impl @ isNewEncode(int)");
            MethodBeat.o(7660);
            return false;
        } else {
            boolean isNewEncode = config.isNewEncode(requestCode);
            MethodBeat.o(7660);
            return isNewEncode;
        }
    }

    /**
     * With no config this only logs, so the preparation is skipped, not deferred. It must be
     * called again after setConfig to reach the config.
     */
    public static void prepare() {
        MethodBeat.i(7661);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7040, null, new Object[0], void.class);
            if (patched.handled && !patched.callOriginal) {
                MethodBeat.o(7661);
                return;
            }
        }
        if (config == null) {
            Log.e("ActionsConfig", "config not impl @ perpare");
            MethodBeat.o(7661);
        } else {
            config.prepare();
            MethodBeat.o(7661);
        }
    }

    public static boolean isBackground(Context context) {
        MethodBeat.i(7662);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7041, null, new Object[]{context}, boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean isBackground = (Boolean) patched.result;
                MethodBeat.o(7662);
                return isBackground;
            }
        }
        // Unlike the boolean checks above, the fallback here is true, so callers treat the app as
        // in the background when no config is set.
        if (config == null) {
            Log.e("ActionsConfig", "config not impl @ isBackground");
            MethodBeat.o(7662);
            return true;
        } else {
            boolean isBackground = config.isBackground(context);
            MethodBeat.o(7662);
            return isBackground;
        }
    }

    public static void showToast(final String message) {
        MethodBeat.i(7663);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7042, null, new Object[]{message}, void.class);
            if (patched.handled && !patched.callOriginal) {
                MethodBeat.o(7663);
                return;
            }
        }
        // Without a config the message is dropped after logging, and nothing is queued for later.
        if (config == null) {
            Log.e("ActionsConfig", "config not impl @ showToast");
            MethodBeat.o(7663);
            return;
        }

        // Comparing the current thread's Looper with the main Looper shows whether the toast can
        // be shown at once. A thread without a Looper gets null here and takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // showToast always passes Type.SUCCESS. showToastOfType is the variant that lets the
            // caller pick the type, as BaseResponseParser does with Type.ERROR.
            config.showToast(message, IConfig.Type.SUCCESS);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                // This Runnable has its own trampoline field, separate from the enclosing class's,
                // so its run can be replaced on its own.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {
                    MethodBeat.i(7674);
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult patched = trampoline.invoke(1, 7053, this, new Object[0], void.class);
                        if (patched.handled && !patched.callOriginal) {
                            MethodBeat.o(7674);
                            return;
                        }
                    }
                    // The config is read again when the posted Runnable runs, because setConfig
                    // may have replaced or cleared it after posting. A null config then drops the
                    // toast without the log line.
                    IConfig current = config;
                    if (current != null) {
                        current.showToast(message, IConfig.Type.SUCCESS);
                    }
                    MethodBeat.o(7674);
                }
            });
        }
        MethodBeat.o(7663);
    }

    /**
     * Same thread handling as showToast, but the caller's type is passed through. message and type
     * are final so the posted Runnable can capture them.
     */
    public static void showToastOfType(final String message, final IConfig.Type type) {
        MethodBeat.i(7664);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7043, null, new Object[]{message, type}, void.class);
            if (patched.handled && !patched.callOriginal) {
                MethodBeat.o(7664);
                return;
            }
        }
        if (config == null) {
            Log.e("ActionsConfig", "config not impl @ showToast");
            MethodBeat.o(7664);
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            config.showToast(message, type);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void run() {
                    MethodBeat.i(7675);
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult patched = trampoline.invoke(1, 7054, this, new Object[0], void.class);
                        if (patched.handled && !patched.callOriginal) {
                            MethodBeat.o(7675);
                            return;
                        }
                    }
                    // As in showToast's Runnable, the config is re-read at run time and a null one
                    // silently drops the toast.
                    IConfig current = config;
                    if (current != null) {
                        current.showToast(message, type);
                    }
                    MethodBeat.o(7675);
                }
            });
        }
        MethodBeat.o(7664);
    }

    /**
     * Forwards the error code to the config. With none registered, the code is only logged and
     * then lost.
     */
    public static void onFailed(int errorCode) {
        MethodBeat.i(7665);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7044, null, new Object[]{errorCode}, void.class);
            if (patched.handled && !patched.callOriginal) {
                MethodBeat.o(7665);
                return;
            }
        }
        if (config == null) {
            Log.e("ActionsConfig", "config not impl @ onFailed");
            MethodBeat.o(7665);
        } else {
            config.onFailed(errorCode);
            MethodBeat.o(7665);
        }
    }

    /**
     * The readiness test behind the getters below. It is true exactly when a config is registered,
     * so each getter can dereference config after it passes. Though private, it still goes through
     * the trampoline like the public methods.
     */
    private static boolean isAbilityReady() {
        MethodBeat.i(7666);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(10, 7045, null, new Object[0], boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean isabilityReady = (Boolean) patched.result;
                MethodBeat.o(7666);
                return isabilityReady;
            }
        }
        if (config == null) {
            Log.e("ActionsConfig", "ability is null");
            MethodBeat.o(7666);
            return false;
        }
        MethodBeat.o(7666);
        return true;
    }

    public static Application getApplication() {
        MethodBeat.i(7667);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7046, null, new Object[0], Application.class);
            if (patched.handled && !patched.callOriginal) {
                Application application = (Application) patched.result;
                MethodBeat.o(7667);
                return application;
            }
        }
        // Without a config the caller gets null, so callers of getApplication must handle a
        // missing Application.
        if (!isAbilityReady()) {
            MethodBeat.o(7667);
            return null;
        }
        Application application = config.getApplication();
        MethodBeat.o(7667);
        return application;
    }

    public static String getChannel() {
        MethodBeat.i(7668);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7047, null, new Object[0], String.class);
            if (patched.handled && !patched.callOriginal) {
                String channel = (String) patched.result;
                MethodBeat.o(7668);
                return channel;
            }
        }
        // The fallback is the empty string, as for getUid, getDeviceId, getAppVersion and
        // getProcessName. Callers cannot tell it from an empty value returned by the config
        // itself.
        if (!isAbilityReady()) {
            MethodBeat.o(7668);
            return "";
        }
        String channel = config.getChannel();
        MethodBeat.o(7668);
        return channel;
    }

    public static String getUid() {
        MethodBeat.i(7669);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7048, null, new Object[0], String.class);
            if (patched.handled && !patched.callOriginal) {
                String uid = (String) patched.result;
                MethodBeat.o(7669);
                return uid;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(7669);
            return "";
        }
        String uid = config.getUid();
        MethodBeat.o(7669);
        return uid;
    }

    public static int getVersionCode() {
        MethodBeat.i(7670);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7049, null, new Object[0], int.class);
            if (patched.handled && !patched.callOriginal) {
                int versionCode = (Integer) patched.result;
                MethodBeat.o(7670);
                return versionCode;
            }
        }
        // The fallback is -1, the only numeric default among these getters.
        if (!isAbilityReady()) {
            MethodBeat.o(7670);
            return -1;
        }
        int versionCode = config.getVersionCode();
        MethodBeat.o(7670);
        return versionCode;
    }

    public static String getDeviceId() {
        MethodBeat.i(7671);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7050, null, new Object[0], String.class);
            if (patched.handled && !patched.callOriginal) {
                String deviceId = (String) patched.result;
                MethodBeat.o(7671);
                return deviceId;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(7671);
            return "";
        }
        String deviceId = config.getDeviceId();
        MethodBeat.o(7671);
        return deviceId;
    }

    public static String getAppVersion() {
        MethodBeat.i(7672);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7051, null, new Object[0], String.class);
            if (patched.handled && !patched.callOriginal) {
                String appVersion = (String) patched.result;
                MethodBeat.o(7672);
                return appVersion;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(7672);
            return "";
        }
        String appVersion = config.getAppVersion();
        MethodBeat.o(7672);
        return appVersion;
    }

    public static String getProcessName() {
        MethodBeat.i(7673);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(9, 7052, null, new Object[0], String.class);
            if (patched.handled && !patched.callOriginal) {
                String processName = (String) patched.result;
                MethodBeat.o(7673);
                return processName;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(7673);
            return "";
        }
        // Like the other identity getters, this passes the config's return value to the caller
        // unchanged.
        String processName = config.getProcessName();
        MethodBeat.o(7673);
        return processName;
    }
}
