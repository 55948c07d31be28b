/*
 * Provides PerfConfig settings: log server hosts, a timeout, report and debug switches, a proxy
 * URL and a package name. Every getter checks the static MethodTrampoline first and returns its
 * value when it intercepts without proceeding; otherwise the getter returns a constant. Unlike the
 * other providers here, its QkServiceDeclare does not set singleton = true.
 */
package com.norvarel.open.common.provider;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.qbase.perf.PerfConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(api = PerfConfig.class)
public class PerfProvider implements PerfConfig {
    /**
     * Hook consulted by every getter in this class. While it is null, the constants below are
     * returned.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public String getLogServerHosts() {
        MethodTrampoline sMethodTrampoline = PerfProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // As in the other providers, the call carries the constant 1, a per-method number, the
            // receiver, no arguments and the expected return type.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9071, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // Two hosts are packed into one string, separated by semicolons and ending with one. For
        // example, Java's String.split(";") on this value yields two elements, because split drops
        // the trailing empty string.
        return "test-logserver.example;log.example;";
    }

    @Override
    public int getTimeoutMillis() {
        MethodTrampoline sMethodTrampoline = PerfProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9072, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        // If the value is in milliseconds, as the method name indicates, 1000 is one second.
        return 1000;
    }

    @Override
    public boolean isReportEnabled() {
        MethodTrampoline sMethodTrampoline = PerfProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9073, this, new Object[0], boolean.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Boolean) patchResult.result;
            }
        }
        // Reporting is on by default and is switched off only if the hook returns false.
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        MethodTrampoline sMethodTrampoline = PerfProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9074, this, new Object[0], boolean.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Boolean) patchResult.result;
            }
        }
        // Debug is off by default, the opposite of isReportEnabled.
        return false;
    }

    @Override
    public String getProxyUrl() {
        MethodTrampoline sMethodTrampoline = PerfProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9075, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // An empty string rather than null is returned when no proxy is set.
        return "";
    }

    @Override
    public String getPackageName() {
        MethodTrampoline sMethodTrampoline = PerfProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9076, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // This is the qbase package name, not the com.norvarel.open.common value returned by
        // LoginKitProvider.getApplicationId.
        return "com.norvarel.open.qbase";
    }
}
