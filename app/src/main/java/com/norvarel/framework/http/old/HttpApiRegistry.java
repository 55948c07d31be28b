/*
 * Keeps a process-wide table from integer request types to ApiRequestSpec handlers, and fills it
 * by loading one provider class per module name. registerModules uses the registry's own class
 * loader with debug off and delegates to loadModuleApis. loadModuleApis builds each provider's
 * class name, instantiates it, and lets it add its APIs. Every method first lets an installed
 * sMethodTrampoline handle the call and return early. The two loading methods are synchronized on
 * the class, but registerApiHandler and getApiHandler are not.
 */
package com.norvarel.framework.http.old;

import android.util.SparseArray;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class HttpApiRegistry {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Keyed by requestType. A SparseArray maps int keys without boxing them.
     */
    private static final SparseArray<ApiRequestSpec> apiHandlers;

    static {
        apiHandlers = new SparseArray<ApiRequestSpec>();
    }

    public static synchronized void registerModules(String... modules) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(169, 4972, null, new Object[]{modules}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        loadModuleApis(HttpApiRegistry.class.getClassLoader(), false, modules);
    }

    public static synchronized void loadModuleApis(ClassLoader loader, boolean isDebug, String... modules) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(169, 4973, null, new Object[]{loader, isDebug, modules}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        for (String module : modules) {
            // Dots and hyphens in the module name become underscores, so module "user-center.api"
            // maps to a class name ending in HttpApiManager_user_center_api.
            String register = "com.norvarel.qukan.http.HttpApiManager_" + module.replace(".", "_").replace("-", "_");
            try {
                Class<?> clazz = loader.loadClass(register);
                ModuleApiProvider provider = (ModuleApiProvider) clazz.newInstance();
                provider.addModuleApis(isDebug);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void registerApiHandler(int requestType, ApiRequestSpec handler, boolean override) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 4974, null, new Object[]{requestType, handler, override}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // Without override, a requestType that is already present is rejected. With override,
        // SparseArray.append falls back to replacing the value of an existing key.
        if (!override && apiHandlers.indexOfKey(requestType) >= 0) {
            throw new IllegalArgumentException(String.format("requestType %d is exist !", requestType));
        }
        apiHandlers.append(requestType, handler);
    }

    public static ApiRequestSpec getApiHandler(int requestType) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 4975, null, new Object[]{requestType}, ApiRequestSpec.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return (ApiRequestSpec) trampolineResult.result;
            }
        }
        // Returns null when no handler is registered for requestType.
        return apiHandlers.get(requestType);
    }
}
