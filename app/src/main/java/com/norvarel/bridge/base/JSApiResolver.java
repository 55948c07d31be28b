/*
 * Keeps a static registry of JavaScript bridge handler classes. It maps each class to its
 * namespace, and maps each public method marked with JavascriptApi to its class, in one of two
 * tables depending on whether a namespace was given. init later walks the class-to-namespace
 * table, creates one instance per class and attaches it to a web view, while getApiObj builds a
 * fresh instance from a method name on demand. A third table of method names serves the old
 * bridge: hasMethod reads it, and both initDeclaredMethods and registration without a namespace
 * fill it. Every method first offers the call to the static sMethodTrampoline, and when that
 * reports a supported, non-ignored result, the method returns that result and skips its own body.
 */
package com.norvarel.bridge.base;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.commoninterface.IWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JSApiResolver
 * <p>
 * JSApiResolver 解析JavaScriptIterface提供的具体方法
 * 包括:
 * 1. 注册指定类的方法到内存中
 * 2. 查询是否存在
 * 3. 获取指定命名空间的API对象
 */
public class JSApiResolver {

	// key: methodName, value: Class<?>
    private static final Map<String, Class<?>> maps;

    //key: class<?>, value: namespace
    private static final Map<Class<?>, String> nameSpaces;

    //旧桥和新桥的方法存储
    //key: methodName, value: Class
    private static final Map<String, Class> declares;

    /**
     * Namespaced counterpart of maps: it maps a public JavascriptApi method name to its class and
     * is filled only when a non-empty namespace is registered; when two namespaced classes share a
     * name, the class registered last keeps it.
     */
    private static final Map<String, Class<?>> bizApiMap;

    static {
        // MethodBeat.i and MethodBeat.o bracket each method body with the same id, so every early
        // return in this class calls o before leaving.
        MethodBeat.i(5255);
        // All four tables are ConcurrentHashMaps, so none accepts a null key or value; lookups or
        // puts with null throw NullPointerException instead of returning false.
        maps = new ConcurrentHashMap<>();
        nameSpaces = new ConcurrentHashMap<>();
        declares = new ConcurrentHashMap<>();
        bizApiMap = new ConcurrentHashMap<>();
        MethodBeat.o(5255);
    }

    /**
     * Only read and written through isIsNewBridge and setIsNewBridge; nothing else in this class
     * branches on it.
     */
    private static boolean isNewBridge = false;

    /**
     * Only a stored value: setInitialized does not call init, and init does not set it.
     */
    private static boolean mInitialized;

    /**
     * 判断是否使用的是新桥
     * @return isNewBridge
     */
    public static boolean isIsNewBridge() {
        MethodBeat.i(5238);
        // When sMethodTrampoline is set and reports the call as supported and not ignored, its
        // result, cast to the return type, is returned and the field below is not read; the same
        // guard opens every method here.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1014, null, new Object[]{}, boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                boolean value = (boolean) trampolineResult.result;
                MethodBeat.o(5238);
                return value;
            }
        }
        boolean value = isNewBridge;
        MethodBeat.o(5238);
        return value;
    }

    public static void setIsNewBridge(boolean isNewBridge) {
        MethodBeat.i(5239);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1015, null, new Object[]{isNewBridge}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                MethodBeat.o(5239);
                return;
            }
        }
        // Reached only when no trampoline handled the call; otherwise the stored flag stays
        // unchanged.
        JSApiResolver.isNewBridge = isNewBridge;
        MethodBeat.o(5239);
    }

    public static boolean isInitialized() {
        MethodBeat.i(5240);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1016, null, new Object[]{}, boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                boolean value = (boolean) trampolineResult.result;
                MethodBeat.o(5240);
                return value;
            }
        }
        boolean value = mInitialized;
        MethodBeat.o(5240);
        return value;
    }

    public static void setInitialized(boolean initialized) {
        MethodBeat.i(5241);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1017, null, new Object[]{initialized}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                MethodBeat.o(5241);
                return;
            }
        }
        mInitialized = initialized;
        MethodBeat.o(5241);
    }

    public static Class<?> getClass(String apiName) {
        MethodBeat.i(5242);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1018, null, new Object[]{apiName}, Class.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                Class<?> clazz = (Class) trampolineResult.result;
                MethodBeat.o(5242);
                return clazz;
            }
        }
        // Returns the class registered for this method name without a namespace; names registered
        // only under a namespace are not found here, and a null apiName throws because
        // ConcurrentHashMap rejects null keys.
        if (maps.containsKey(apiName)) {
            Class<?> clazz = maps.get(apiName);
            MethodBeat.o(5242);
            return clazz;
        }
        MethodBeat.o(5242);
        return null;
    }

    public static boolean hasApi(Class<?> apiClass) {
        MethodBeat.i(5243);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1019, null, new Object[]{apiClass}, boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                boolean value = (boolean) trampolineResult.result;
                MethodBeat.o(5243);
                return value;
            }
        }
        // True once the class has been registered through either overload, even if none of its
        // methods carries JavascriptApi.
        boolean containsKey = nameSpaces.containsKey(apiClass);
        MethodBeat.o(5243);
        return containsKey;
    }

    public static Object getApiObj(String nameSpace, String instance) {
        MethodBeat.i(5244);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1020, null, new Object[]{nameSpace, instance}, Object.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                Object result = trampolineResult.result;
                MethodBeat.o(5244);
                return result;
            }
        }
        Class<?> clazz;
        // The namespace only chooses the table, and the lookup key is always the method name in
        // instance. For example, after registerApiHandler(Foo.class, "biz") with a public
        // JavascriptApi method share, getApiObj("biz", "share") and getApiObj("x", "share") both
        // build a Foo. getApiObj("", "share") returns null unless share was also registered
        // without a namespace.
        if (TextUtils.isEmpty(nameSpace)) {
            clazz = getClass(instance);
        } else {
            clazz = bizApiMap.get(instance);
        }

        if (clazz != null) {
            try {
                // Each call makes a new instance through the no-argument constructor; if that
                // constructor is missing or inaccessible, the exception is printed and null is
                // returned.
                Object apiObject = clazz.newInstance();
                MethodBeat.o(5244);
                return apiObject;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        MethodBeat.o(5244);
        return null;
    }

    public static void registerApiHandler(Class<?> apiClass, String namespace) {
        MethodBeat.i(5245);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1021, null, new Object[]{apiClass, namespace}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                MethodBeat.o(5245);
                return;
            }
        }
        if (apiClass == null) {
            MethodBeat.o(5245);
            return;
        }

        // namespace must not be null, because this put would throw NullPointerException before the
        // emptiness check below; pass an empty string for the global scope.
        nameSpaces.put(apiClass, namespace);

        // An empty namespace sends the class's methods to maps and to the old-bridge declares
        // table, and a non-empty one sends them only to bizApiMap, so hasMethod does not see
        // namespaced methods.
        if (!TextUtils.isEmpty(namespace)) {
            addBizHandlerMethod(apiClass);
        } else {
            addApiHandlerMethod(apiClass);
        }
        MethodBeat.o(5245);
    }


    private static void addBizHandlerMethod(Class<?> apiClass) {
        MethodBeat.i(5246);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 1022, null, new Object[]{apiClass}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                MethodBeat.o(5246);
                return;
            }
        }
        if (apiClass == null) {
            MethodBeat.o(5246);
            return;
        }
        // getMethods returns public methods, inherited ones included, so an annotated public
        // method from a superclass is registered too, while non-public annotated methods are
        // skipped.
        Method[] methods = apiClass.getMethods();
        if (methods == null || methods.length == 0) {
            MethodBeat.o(5246);
            return;
        }
        for (Method method : methods) {
            if (method == null || TextUtils.isEmpty(method.getName())) {
                continue;
            }
            // Reflection only sees JavascriptApi here if that annotation is retained at runtime.
            if (method.getAnnotation(JavascriptApi.class) != null) {
                bizApiMap.put(method.getName(), apiClass);
            }
        }
        MethodBeat.o(5246);
    }

    public static void registerApiHandler(Class<?> apiClass) {
        MethodBeat.i(5247);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1023, null, new Object[]{apiClass}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                MethodBeat.o(5247);
                return;
            }
        }
        if (apiClass == null) {
            MethodBeat.o(5247);
            return;
        }

        // Behaves like registerApiHandler(apiClass, ""), storing the empty string as the class's
        // namespace.
        nameSpaces.put(apiClass, "");
        addApiHandlerMethod(apiClass);
        MethodBeat.o(5247);
    }

    private static void addApiHandlerMethod(Class<?> apiClass) {
        MethodBeat.i(5248);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 1024, null, new Object[]{apiClass}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                MethodBeat.o(5248);
                return;
            }
        }
        if (apiClass == null) {
            MethodBeat.o(5248);
            return;
        }
        Method[] methods = apiClass.getMethods();
        if (methods == null || methods.length == 0) {
            MethodBeat.o(5248);
            return;
        }
        for (Method method : methods) {
            if (method == null || TextUtils.isEmpty(method.getName())) {
                continue;
            }
            if (method.getAnnotation(JavascriptApi.class) != null) {
                // In maps the class registered last wins for a duplicate name, while
                // addDeclaredMethod keeps the first class it saw. So if two classes both declare
                // share, getClass("share") and declares can point to different classes.
                maps.put(method.getName(), apiClass);

                //get Declared method
                addDeclaredMethod(method, apiClass);
            }
        }
        MethodBeat.o(5248);
    }

    public static void unRegisterApiHandler(Class<?> apiClass) {
        MethodBeat.i(5249);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1025, null, new Object[]{apiClass}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                MethodBeat.o(5249);
                return;
            }
        }
        if (nameSpaces == null || nameSpaces.isEmpty()) {
            MethodBeat.o(5249);
            return;
        }
        // Only the namespace entry and the old-bridge names are dropped; entries in maps and
        // bizApiMap stay, so getClass and getApiObj still resolve this class's methods. A null
        // apiClass throws here unless the table is empty.
        nameSpaces.remove(apiClass);
        // 移除旧桥的兼容数据
        removeDeclaredMethod(apiClass);
        MethodBeat.o(5249);
    }

    public static void init(IWebView webview) {
        MethodBeat.i(5250);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1026, null, new Object[]{webview}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                MethodBeat.o(5250);
                return;
            }
        }
        // Iterating a ConcurrentHashMap does not throw if registrations change meanwhile, though a
        // class added during the loop may or may not be attached. Each class gets its own instance
        // here, separate from any that getApiObj creates.
        Iterator<Map.Entry<Class<?>, String>> iterator = nameSpaces.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Class<?>, String> entry = iterator.next();
            Class<?> clazz = entry.getKey();
            try {
                // If constructing a class fails, the error is printed, that class is skipped and
                // the rest are still attached; an empty namespace is passed to addJavascriptObject
                // as null.
                Object apiObject = clazz.newInstance();
                if (TextUtils.isEmpty(entry.getValue())) {
                    webview.addJavascriptObject(apiObject, null);
                } else {
                    webview.addJavascriptObject(apiObject, entry.getValue());
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        MethodBeat.o(5250);
    }

    /***************************************************************************** 
     * 兼容旧桥方法.
     * ******************************************************************************
     */

    /**
     * 初始化旧桥方法到declares中
     *
     * @param declaredFields 方法所在的class对象
     */
    public static void initDeclaredMethods(Class declaredFields) {
        MethodBeat.i(5251);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1027, null, new Object[]{declaredFields}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                MethodBeat.o(5251);
                return;
            }
        }
        try {
            // containsValue scans every entry, so each class is read only once. The check also
            // passes when the class's names came in through addDeclaredMethod, and then its
            // non-annotated methods are not added. A null class makes this throw, and the catch
            // below prints it.
            if (declares.containsValue(declaredFields)) {
                MethodBeat.o(5251);
                return;
            }
            // getDeclaredMethods takes every method the class itself declares, of any visibility
            // and with no annotation filter, but none it inherits; a name already mapped to
            // another class is overwritten here, unlike in addDeclaredMethod.
            Method[] methods = declaredFields.getDeclaredMethods();
            for (Method method : methods) {
                declares.put(method.getName(), declaredFields);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(5251);
    }

    /**
     * 存储declares
     */
    private static boolean addDeclaredMethod(Method method, Class clazz) {
        MethodBeat.i(5252);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 1028, null, new Object[]{method, clazz}, boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                boolean value = (boolean) trampolineResult.result;
                MethodBeat.o(5252);
                return value;
            }
        }
        // declares is never null after the static block, so only a null method or class returns
        // false here.
        if (method == null || declares == null || clazz == null) {
            MethodBeat.o(5252);
            return false;
        }
        String methodName = method.getName();
        if (TextUtils.isEmpty(methodName)) {
            MethodBeat.o(5252);
            return false;
        }

        // First writer wins: the method returns false and keeps the existing class when the name
        // is already taken, for example by an earlier initDeclaredMethods call.
        if (declares.containsKey(methodName)) {
            MethodBeat.o(5252);
            return false;
        }
        declares.put(methodName, clazz);
        MethodBeat.o(5252);
        return true;
    }

    private static boolean removeDeclaredMethod(Class relServer) {
        MethodBeat.i(5253);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 1029, null, new Object[]{relServer}, boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                boolean value = (boolean) trampolineResult.result;
                MethodBeat.o(5253);
                return value;
            }
        }
        if (relServer == null) {
            MethodBeat.o(5253);
            return false;
        }

        // Returns false unless at least one name still maps to this class; a result of true means
        // the names were scanned, not that any was removed.
        if (!declares.containsValue(relServer)) {
            MethodBeat.o(5253);
            return false;
        }

        Method[] methods = relServer.getDeclaredMethods();
        if (methods == null || methods.length == 0) {
            MethodBeat.o(5253);
            return false;
        }
        for (Method method : methods) {
            if (method == null || TextUtils.isEmpty(method.getName())) {
                continue;
            }
            String methodName = method.getName();
            // Removes every key equal to a name this class declares, whichever class that key maps
            // to at the moment.
            if (declares.containsKey(methodName)) {
                declares.remove(method.getName());
            }
        }
        MethodBeat.o(5253);
        return true;
    }

    public static boolean hasMethod(String methodName) {
        MethodBeat.i(5254);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1030, null, new Object[]{methodName}, boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.isIgnored) {
                boolean value = (boolean) trampolineResult.result;
                MethodBeat.o(5254);
                return value;
            }
        }
        // Only the old-bridge table is consulted, so names registered only under a namespace
        // answer false. A null methodName returns false while the table is empty and otherwise
        // throws NullPointerException from containsKey.
        if (declares == null || declares.isEmpty()) {
            MethodBeat.o(5254);
            return false;
        }


        if (declares.containsKey(methodName)) {
            MethodBeat.o(5254);
            return true;
        }
        MethodBeat.o(5254);
        return false;
    }
    /**
     * Static and public so it can be set from outside this class; while it is null, every method
     * runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
}
