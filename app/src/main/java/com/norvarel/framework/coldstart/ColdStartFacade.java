/*
 * Exposes cold-start settings and task lists as static methods that each read from one lazily
 * fetched provider. Each method first offers the call to sMethodTrampoline and returns the
 * trampoline's result when it reports a patch without the original. Otherwise the method asks
 * getProvider, which looks the provider up through ServiceManager on first use and caches it. Most
 * methods return a fixed default when the provider is null, so callers get false, true, null, "v2"
 * or "default" instead of a provider answer.
 */
package com.norvarel.framework.coldstart;

import android.text.TextUtils;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.coldstart.coldtask.ColdStartTask;
import com.norvarel.framework.coldstart.model.ReportStrategy;
import com.norvarel.framework.coldstart.provider.ColdStartProvider;
import com.norvarel.framework.coldstart.provider.ExtendedColdStartProvider;
import com.norvarel.framework.coldstart.provider.IColdStartProvider;
import com.norvarel.framework.coldstart.report.ColdStartReporter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;
import java.util.Map;

public class ColdStartFacade {

    /**
     * Cached provider. It stays null until ServiceManager returns one, so a null lookup is tried
     * again on the next call.
     */
    private static ColdStartProvider provider = null;
    /**
     * Optional patch hook shared by every method in this class. When it is null, each method runs
     * its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Returns the trampoline's provider when patched. Otherwise it returns the cached provider,
     * fetching it by the IColdStartProvider key and casting it to ColdStartProvider on first use.
     * Every getter below goes through here, so changing the lookup changes all of them.
     */
    private static ColdStartProvider getProvider() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(10, 2995, null, new Object[0], ColdStartProvider.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (ColdStartProvider) patchResult.result;
            }
        }
        if (provider == null) {
            provider = (ColdStartProvider) ServiceManager.getService(IColdStartProvider.class);
        }
        return provider;
    }

    public static List<ColdStartTask> getColdStartTasks() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The trampoline gets no target because the method is static, plus an empty argument
            // array. The last argument is the expected result type, and the cast below relies on
            // it.
            TrampolineResult patchResult = trampoline.invoke(9, 2996, null, new Object[0], List.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (List) patchResult.result;
            }
        }
        return getProvider().getTasks();
    }

    public static List<ColdStartTask> getDelayedTasks() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 2997, null, new Object[0], List.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (List) patchResult.result;
            }
        }
        return getProvider().getDelayTasks();
    }

    public static boolean isStartupReady() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 2998, null, new Object[0], boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        // A null provider counts as not ready.
        ColdStartProvider provider = getProvider();
        if (provider == null) {
            return false;
        }
        return provider.isStartupReady();
    }

    public static boolean isReportAllowed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 2999, null, new Object[0], boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        ColdStartProvider provider = getProvider();
        if (provider == null) {
            // Reporting defaults to allowed when there is no provider, unlike the false defaults
            // of the other boolean checks here.
            return true;
        }
        return provider.isReportEnabled();
    }

    public static String getVersion() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3000, null, new Object[0], String.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        ColdStartProvider provider = getProvider();
        if (provider == null) {
            // Default version string. With VersionChecker, "v2" makes isV1OrV2Version and
            // isV2Version true and isV0Version false.
            return "v2";
        }
        return provider.getReportVersion();
    }

    public static ReportStrategy getReportStrategy() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3001, null, new Object[0], ReportStrategy.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (ReportStrategy) patchResult.result;
            }
        }
        ColdStartProvider provider = getProvider();
        if (provider == null) {
            // The strategy, like the extras below, is null without a provider, so callers must
            // handle null.
            return null;
        }
        return provider.getReportStrategy();
    }

    public static Map<String, Object> getExtras() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3002, null, new Object[0], Map.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (Map) patchResult.result;
            }
        }
        ColdStartProvider provider = getProvider();
        if (provider == null) {
            return null;
        }
        return provider.getExtraParams();
    }

    public static boolean isReported() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3003, null, new Object[0], boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        ColdStartProvider provider = getProvider();
        if (provider == null) {
            return false;
        }
        // Besides answering, this switches ColdStartReporter's privacy setting off whenever the
        // user has not agreed, so each call can change reporter state.
        if (!provider.isUserAgreed()) {
            ColdStartReporter.setPrivacyOff();
        }
        return provider.isUserAgreed();
    }

    public static String getProcessName() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3004, null, new Object[0], String.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        // The ColdStartProvider is held as ExtendedColdStartProvider, which the assignment shows
        // is a supertype of it. That type gives access to the process, channel, native id and
        // task-list getters.
        ExtendedColdStartProvider extendedColdStartProvider = getProvider();
        if (extendedColdStartProvider == null) {
            // The process name, and the channel below, fall back to "default" without a provider.
            return "default";
        }
        return extendedColdStartProvider.getProcessName();
    }

    public static String getNativeId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3005, null, new Object[0], String.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        ExtendedColdStartProvider extendedColdStartProvider = getProvider();
        // An empty or null native id is treated as a setup error and throws RuntimeException
        // instead of returning a default.
        if (TextUtils.isEmpty(extendedColdStartProvider.getNativeId())) {
            throw new RuntimeException("native id must be set! please check it");
        }
        return extendedColdStartProvider.getNativeId();
    }

    public static String getChannel() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3006, null, new Object[0], String.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        ExtendedColdStartProvider extendedColdStartProvider = getProvider();
        if (extendedColdStartProvider == null) {
            return "default";
        }
        return extendedColdStartProvider.getChannel();
    }

    public static List<ColdStartTask> getChannelTasks() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3007, null, new Object[0], List.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (List) patchResult.result;
            }
        }
        // getChannelTasks returns the provider's main tasks and getDeferredTasks its async tasks.
        // Both return null without a provider.
        ExtendedColdStartProvider extendedColdStartProvider = getProvider();
        if (extendedColdStartProvider == null) {
            return null;
        }
        return extendedColdStartProvider.getMainTasks();
    }

    public static List<ColdStartTask> getDeferredTasks() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3008, null, new Object[0], List.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (List) patchResult.result;
            }
        }
        ExtendedColdStartProvider extendedColdStartProvider = getProvider();
        if (extendedColdStartProvider == null) {
            return null;
        }
        return extendedColdStartProvider.getAsyncTasks();
    }

    public static boolean isEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 3009, null, new Object[0], boolean.class);
            if (patchResult.isPatched && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        ExtendedColdStartProvider extendedColdStartProvider = getProvider();
        // Cold start counts as disabled when there is no provider.
        if (extendedColdStartProvider == null) {
            return false;
        }
        return extendedColdStartProvider.isColdStartEnabled();
    }
}
