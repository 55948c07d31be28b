/*
 * Routes web bridge calls to registered API handlers by a dotted name such as "namespace.method".
 * A name is first rewritten through a static alias map and then split; its namespace picks an
 * adapter. The adapter comes from the first registered factory that yields one and is cached per
 * manager instance. call parses the JSON arguments into CallParams and runs the adapter only if it
 * reports the method, while hasMethod asks the same question without running anything.
 */
package com.norvarel.framework.web.bridge.basic.jshandler;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.framework.web.bridge.model.ResponseItem;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

@Keep
public class ApiHandlerManager {
    private static final String TAG = "ApiHandlerManager";
    /**
     * Factories in registration order, shared by every manager; getAdapter takes the first one
     * that yields an adapter, so order decides which handler serves a namespace.
     */
    private static final List<ApiHandlerAdapterFactory> list = new CopyOnWriteArrayList<>();
    /**
     * Alias table applied before splitting, e.g. mapping "oldName" to "user.getInfo" lets callers
     * use either name.
     */
    private static final Map<String, String> methodNameMap = new ConcurrentHashMap<>();

    private final Map<String, ApiHandlerAdapter> cache = new ConcurrentHashMap<>();

    /**
     * When set, every method in this class first offers its call here and returns that value if it
     * is handled and not failed; otherwise the method's own logic runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    public ResponseItem call(BridgeContext context, String methodName, String args) {
        if (ApiHandlerManager.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerManager.sMethodTrampoline.invoke(1, 5918, this, new Object[]{context, methodName, args}, ResponseItem.class);
            if (result.handled && !result.failed) {
                return (ResponseItem) result.value;
            }
        }
        // An aliased name is swapped for its target first; a null CallParams (unparsable JSON, or
        // a name not splitting into one or two parts) ends the call with null.
        CallParams params = createCallParams(methodNameMap.containsKey(methodName) ? methodNameMap.get(methodName) : methodName, args);
        if (params != null) {
            ApiHandlerAdapter adapter = this.getAdapter(params.getNameSpace());
            // params doubles as the method descriptor, and its async flag comes from whether the
            // JSON carried a callback, so the adapter is asked about that form only.
            if (adapter != null && adapter.hasMethod(params)) {
                adapter.attachContext(context);
                return adapter.call(params);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean hasMethod(String methodName, String type) {
        if (ApiHandlerManager.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerManager.sMethodTrampoline.invoke(1, 5919, this, new Object[]{methodName, type}, Boolean.TYPE);
            if (result.handled && !result.failed) {
                return (Boolean) result.value;
            }
        }
        if (!TextUtils.isEmpty(methodName) && !TextUtils.isEmpty(type)) {
            String ns;
            String md;
            if (methodNameMap.containsKey(methodName)) {
                methodName = methodNameMap.get(methodName);
            }
            // "user.getInfo" gives namespace "user" and method "getInfo"; "login" gives the empty
            // namespace; "a.b.c" has three parts and answers false.
            String[] tmp = methodName.split("\\.");
            if (tmp.length == 2) {
                ns = tmp[0];
                md = tmp[1];
            } else {
                if (tmp.length != 1) {
                    return false;
                }

                ns = "";
                md = tmp[0];
            }

            // "all" accepts either form, checking async first; "asyn" and "syn" check one form
            // each; any other type answers false.
            if (TextUtils.equals(type, "all")) {
                return this.checkAdapterHasMethod(md, ns, true) || this.checkAdapterHasMethod(md, ns, false);
            } else if (TextUtils.equals(type, "asyn")) {
                return this.checkAdapterHasMethod(md, ns, true);
            } else {
                return TextUtils.equals(type, "syn") ? this.checkAdapterHasMethod(md, ns, false) : false;
            }
        } else {
            return false;
        }
    }

    public static boolean registerMethodNameMap(String key, String value) {
        if (ApiHandlerManager.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerManager.sMethodTrampoline.invoke(9, 5920, null, new Object[]{key, value}, Boolean.TYPE);
            if (result.handled && !result.failed) {
                return (Boolean) result.value;
            }
        }
        // put returns the previous value, so this is true only when the key already had a
        // non-empty target that is now replaced; a first registration returns false.
        return !TextUtils.isEmpty(methodNameMap.put(key, value));
    }

    public static void registerApi(String nameSpace, Class<? extends BaseApiHandler> apiHandler) {
        if (ApiHandlerManager.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerManager.sMethodTrampoline.invoke(9, 5921, null, new Object[]{nameSpace, apiHandler}, Void.TYPE);
            if (result.handled && !result.failed) {
                return;
            }
        }
        ApiHandlerAdapterFactory factory = new RejectAdapterFactory(nameSpace, apiHandler);
        // Any factory equal to the new one is removed before appending, and the lock keeps that
        // pair from interleaving with another registration; the copy-on-write list lets readers
        // iterate meanwhile.
        synchronized (list) {
            list.remove(factory);
            list.add(factory);
        }
    }

    private ApiHandlerAdapter getAdapter(String nameSpace) {
        if (ApiHandlerManager.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerManager.sMethodTrampoline.invoke(2, 5922, this, new Object[]{nameSpace}, ApiHandlerAdapter.class);
            if (result.handled && !result.failed) {
                return (ApiHandlerAdapter) result.value;
            }
        }
        ApiHandlerAdapter adapter = this.cache.get(null == nameSpace ? "" : nameSpace);
        if (adapter == null) {
            // On a cache miss factories are tried in order; if none yields an adapter, null is
            // returned and nothing is cached, so later lookups try again.
            Iterator<ApiHandlerAdapterFactory> iterator = list.iterator();

            while (iterator.hasNext()) {
                ApiHandlerAdapterFactory factory = iterator.next();
                adapter = factory.create(nameSpace);
                if (adapter != null) {
                    this.cache.put(nameSpace, adapter);
                    break;
                }
            }
        }

        return adapter;
    }

    private boolean checkAdapterHasMethod(String methodName, String nameSpace, boolean isAsync) {
        if (ApiHandlerManager.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerManager.sMethodTrampoline.invoke(2, 5923, this, new Object[]{methodName, nameSpace, new Boolean(isAsync)}, Boolean.TYPE);
            if (result.handled && !result.failed) {
                return (Boolean) result.value;
            }
        }
        ApiHandlerAdapter adapter = this.getAdapter(nameSpace);
        return adapter != null && adapter.hasMethod(new ApiHandlerMethodDes(methodName, nameSpace, isAsync));
    }

    private static CallParams createCallParams(String methodName, String args) {
        if (ApiHandlerManager.sMethodTrampoline != null) {
            TrampolineResult result = ApiHandlerManager.sMethodTrampoline.invoke(10, 5924, null, new Object[]{methodName, args}, CallParams.class);
            if (result.handled && !result.failed) {
                return (CallParams) result.value;
            }
        }
        // "_dscbstub" becomes the callback and "data" the argument; a missing key leaves null, and
        // unparsable JSON is logged and yields null.
        String cb = null;
        String arg = null;
        try {
            JSONObject json = new JSONObject(args);
            if (json.has("_dscbstub")) {
                cb = json.getString("_dscbstub");
            }
            if (json.has("data")) {
                arg = json.getString("data");
            }
        } catch (Throwable e) {
            Log.e("ApiHandlerManager", "create: ", e);
            return null;
        }

        String[] tmp = methodName.split("\\.");
        // {"_dscbstub":"cb1","data":"x"} with "user.getInfo" gives arg "x", callback "cb1", method
        // "getInfo", namespace "user", and async because a callback exists.
        return tmp.length == 2 ? new CallParams(arg, cb, tmp[1], tmp[0]) : (tmp.length == 1 ? new CallParams(arg, cb, tmp[0], "") : null);
    }
}
