/*
 * Static registry that maps bridge API names to classes and classes to JavaScript namespaces, and
 * later creates instances of them. register fills classesByName, which findClass and
 * createInstance read. registerName fills namesByClass, which registerAll walks to create one
 * instance per class and attach it to a BridgeHost. Before that walk, registerAll calls init and
 * nameSpace on JSApiManager by reflection. All state lives in static maps shared across the
 * process, and every method first defers to sMethodTrampoline when a patch replaces its body.
 */
package com.norvarel.framework.web.bridge;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.utils.ReflectUtils;
import com.norvarel.framework.web.bridge.basic.jspackage.BridgeHost;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;

public class BridgeRegistry {
    // Hot-patch hook; when set, a patched implementation may replace a method body.
    public static MethodTrampoline sMethodTrampoline;
    public static final Map<String, Class<?>> classesByName = new HashMap<>();
    public static final Map<Class<?>, String> namesByClass = new HashMap<>();

    /**
     * Read by isRegistered and separate from classesByName, so a name added through register is
     * not found here unless it is also put into this map.
     */
    public static final Map<String, Class> registeredNames = new HashMap<>();

    public static Class<?> findClass(String apiName) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 5774, null, new Object[]{apiName}, Class.class);
            if (invoke.isPatched && !invoke.callOriginal) {
                return (Class) invoke.result;
            }
        }
        // Returns null both for an unknown name and for a name registered with a null class.
        if (!classesByName.containsKey(apiName)) {
            return null;
        }
        Object registeredClass = classesByName.get(apiName);
        return (Class) registeredClass;
    }

    public static Object createInstance(String namespace, String apiName) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 5775, null, new Object[]{namespace, apiName}, Object.class);
            if (invoke.isPatched && !invoke.callOriginal) {
                return invoke.result;
            }
        }
        Object instance = null;
        // Only an empty or null namespace is handled; any non-empty namespace yields null.
        if (TextUtils.isEmpty(namespace)) {
            Class findClass = findClass(apiName);
            if (findClass != null) {
                try {
                    // Needs an accessible no-argument constructor; if creation fails, the
                    // exception is logged and null is returned.
                    instance = findClass.newInstance();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            return instance;
        }
        return null;
    }

    public static void registerAll(BridgeHost bridgeHost) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 5776, null, new Object[]{bridgeHost}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
        // Each reflective call has its own try, so if init fails it is logged and nameSpace and
        // the loop still run.
        try {
            ReflectUtils.invokeMethodByClassName("com.norvarel.qukan.web.JSApiManager", "init");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        try {
            ReflectUtils.invokeMethodByClassName("com.norvarel.qukan.web.JSApiManager", "nameSpace");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // HashMap order is unspecified, so handlers are added in no fixed order, and every call
        // makes a fresh instance per class.
        for (Map.Entry entry : namesByClass.entrySet()) {
            Class cls = (Class) entry.getKey();
            try {
                Object newInstance = cls.newInstance();
                // An empty namespace, as in registerName(X.class, ""), adds the instance as a
                // plain handler; any other namespace exposes it as a JS object under that name.
                if (TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    bridgeHost.addHandler(newInstance);
                } else {
                    bridgeHost.addJsObject(newInstance, (String) entry.getValue());
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public static void register(String apiName, Class<?> cls) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 5777, null, new Object[]{apiName, cls}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
        classesByName.put(apiName, cls);
    }

    public static void registerName(Class<?> cls, String namespace) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 5778, null, new Object[]{cls, namespace}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
        // A second registerName for the same class replaces its namespace, since HashMap.put
        // overwrites the existing key.
        namesByClass.put(cls, namespace);
    }

    public static boolean isRegistered(String name) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 5780, null, new Object[]{name}, Boolean.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return registeredNames.containsKey(name);
    }
}
