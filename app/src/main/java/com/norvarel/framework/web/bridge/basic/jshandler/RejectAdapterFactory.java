/*
 * Exposes the public instance methods of a BaseApiHandler subclass to a JavaScript bridge. create
 * checks the requested handler name, reflects over the class once to build a map from method
 * descriptors to call strategies, and wraps a fresh handler instance in an Adapter that shares
 * that map. Adapter.call picks the stored strategy, which invokes the method by reflection and
 * wraps its return value in a ResponseItem. Asynchronous methods also get a callback that later
 * serializes results and runs them as script in the handler's bound WebView, on the main thread.
 * Apart from constructors, each method first offers its call to a static sMethodTrampoline and
 * returns the hook's result when it intercepts without passing through.
 */
package com.norvarel.framework.web.bridge.basic.jshandler;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.basic.CompletionHandler;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.framework.web.bridge.model.ResponseItem;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RejectAdapterFactory implements ApiHandlerAdapterFactory {
    /**
     * Static hook read at the start of the factory's own methods. The nested and anonymous classes
     * each declare their own separate field of the same name, so setting this one does not affect
     * them.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Names are matched without regard to parameters, so every overload of a listed name is
     * skipped by the scan.
     */
    private static List<String> excludedMethodNames = new ArrayList();
    /**
     * The name this factory answers to in create; null and empty are treated alike when matching.
     */
    private String handlerName;
    /**
     * create needs a no-argument constructor on this class to succeed; equals compares it only by
     * class name.
     */
    private Class<? extends BaseApiHandler> handlerClass;
    /**
     * Built on the first successful name match in create and then reused; every Adapter this
     * factory creates shares this same map.
     */
    private Map<ApiHandlerMethodDes, ApiHandlerMethodCall> callMap;

    public RejectAdapterFactory(String handlerName, Class<? extends BaseApiHandler> handlerClass) {
        this.handlerName = handlerName;
        this.handlerClass = handlerClass;
    }

    // Methods that must never be exposed to the JS bridge
    static {
        excludedMethodNames.add("getClass");
        excludedMethodNames.add("hashCode");
        excludedMethodNames.add("clone");
        excludedMethodNames.add("notify");
        excludedMethodNames.add("notifyAll");
        excludedMethodNames.add("toString");
        excludedMethodNames.add("wait");
        excludedMethodNames.add("getBridge");
    }

    /**
     * Two factories are equal when their handler names match (TextUtils.equals, so two nulls
     * match) and both handler classes are non-null with the same class name. A null class on
     * either side makes them unequal even when the names match.
     */
    @Override
    public boolean equals(Object other) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5932, this, new Object[]{(Object)other}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Boolean)trampolineResult.result;
            }
        }
        if (!(other instanceof RejectAdapterFactory)) {
            return false;
        } else if (!TextUtils.equals(this.handlerName, ((RejectAdapterFactory)other).handlerName)) {
            return false;
        } else if (((RejectAdapterFactory)other).handlerClass != null && this.handlerClass != null) {
            return this.handlerClass.getName().equals(((RejectAdapterFactory)other).handlerClass.getName());
        } else {
            return false;
        }
    }

    /**
     * Returns null when the name does not match or the handler class can't be instantiated;
     * otherwise each call yields a new handler instance paired with the shared call map.
     */
    @Override
    public ApiHandlerAdapter create(String handlerName) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5933, this, new Object[]{(Object)handlerName}, ApiHandlerAdapter.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (ApiHandlerAdapter)trampolineResult.result;
            }
        }
        if (!this.matchesHandlerName(handlerName)) {
            return null;
        } else {
            // The reflection scan runs once per factory; later calls reuse the cached map even if
            // the first scan logged an error and returned a partial map.
            if (this.callMap == null) {
                this.callMap = this.buildCallMap();
            }

            try {
                // A missing or inaccessible no-argument constructor, or one that throws, is caught
                // here, logged and turned into null.
                return new Adapter((BaseApiHandler)this.handlerClass.newInstance(), this.callMap);
            } catch (Exception e) {
                Log.e("RejectAdapterFactory", "create: ", e);
                return null;
            }
        }
    }

    /**
     * An empty or null own name matches only an empty or null request, e.g. a factory named ""
     * accepts create(null) and create(""). A non-empty name needs an exact, case-sensitive match.
     */
    private boolean matchesHandlerName(String handlerName) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 5934, this, new Object[]{(Object)handlerName}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Boolean)trampolineResult.result;
            }
        }
        if (this.handlerName != null && this.handlerName.length() != 0) {
            return this.handlerName.equals(handlerName);
        } else {
            return handlerName == null || handlerName.length() == 0;
        }
    }

    /**
     * Classifies every public method of the handler class, inherited ones included as getMethods
     * returns them, into one of three call strategies keyed by method name, this factory's handler
     * name and an async flag.
     */
    private Map<ApiHandlerMethodDes, ApiHandlerMethodCall> buildCallMap() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 5935, this, new Object[0], Map.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (Map)trampolineResult.result;
            }
        }
        Map<ApiHandlerMethodDes, ApiHandlerMethodCall> callMap = new HashMap();

        try {

            for(Method method : this.handlerClass.getMethods()) {
                // Static methods are skipped because every strategy invokes its method on a
                // handler instance.
                if (!excludedMethodNames.contains(method.getName()) && !Modifier.isStatic(method.getModifiers())) {
                    Class[] paramTypes = method.getParameterTypes();
                    // Methods with parameters qualify only when the first one is String; any other
                    // shape, such as (int) or three parameters, is left out of the map without a
                    // log.
                    if (paramTypes != null && paramTypes.length != 0) {
                        if (paramTypes[0] == String.class) {
                            if (paramTypes.length == 1) {
                                // Example: a method getInfo(String) is stored under ("getInfo",
                                // handlerName, false) and receives the JS argument string.
                                callMap.put(new ApiHandlerMethodDes(method.getName(), this.handlerName, false), new SyncCall(method));
                            } else if (paramTypes.length == 2 && paramTypes[1].isAssignableFrom(CompletionHandler.class)) {
                                callMap.put(new ApiHandlerMethodDes(method.getName(), this.handlerName, true), new AsyncCall(method));
                            }
                        }
                    } else {
                        // A no-argument method, e.g. getVersion(), is stored as a NonCall keyed
                        // with async false and never sees the JS argument.
                        callMap.put(new ApiHandlerMethodDes(method.getName(), this.handlerName, false), new NonCall(method));
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the scan, but entries added before it are still returned and
            // cached.
            Log.e("RejectAdapterFactory", "createCallMap: ", e);
        }

        return callMap;
    }

    /**
     * Binds one handler instance to the factory's shared call map and routes each bridge call to
     * the stored strategy.
     */
    private static class Adapter implements ApiHandlerAdapter {
        private Map<ApiHandlerMethodDes, ApiHandlerMethodCall> callMap;
        private BaseApiHandler handler;
        public static MethodTrampoline sMethodTrampoline;

        Adapter(BaseApiHandler handler, Map<ApiHandlerMethodDes, ApiHandlerMethodCall> callMap) {
            this.handler = handler;
            this.callMap = callMap;
        }

        @Override
        public boolean hasMethod(ApiHandlerMethodDes apiHandlerMethodDes) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5941, this, new Object[]{(Object)apiHandlerMethodDes}, Boolean.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return (Boolean)trampolineResult.result;
                }
            }
            // True only when the scan stored a strategy under a key equal to the given descriptor.
            return this.callMap.get(apiHandlerMethodDes) != null;
        }

        @Override
        public void attachContext(BridgeContext bridgeContext) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5942, this, new Object[]{(Object)bridgeContext}, Void.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return;
                }
            }
            // The context goes to this adapter's own handler instance; other adapters from the
            // same factory hold separate instances.
            this.handler.setContext(bridgeContext);
        }

        @Override
        public ResponseItem call(CallParams callParams) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5943, this, new Object[]{(Object)callParams}, ResponseItem.class);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return (ResponseItem)trampolineResult.result;
                }
            }
            // callParams itself is used as the lookup key; with no entry, null is returned and
            // nothing is invoked.
            ApiHandlerMethodCall apiHandlerMethodCall = (ApiHandlerMethodCall)this.callMap.get(callParams);
            return apiHandlerMethodCall == null ? null : apiHandlerMethodCall.call(this.handler, callParams);
        }
    }

    /**
     * Strategy for no-argument methods; the argument carried in callParams is never passed on.
     */
    private static class NonCall implements ApiHandlerMethodCall {
        private Method method;
        public static MethodTrampoline sMethodTrampoline;

        private NonCall(Method method) {
            this.method = method;
        }

        @Override
        public ResponseItem call(BaseApiHandler handler, CallParams callParams) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5949, this, new Object[]{(Object)handler, (Object)callParams}, ResponseItem.class);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return (ResponseItem)trampolineResult.result;
                }
            }
            try {
                // A normal return is wrapped with code 1 and the return value as data (null for
                // void methods). Any failure, including an exception thrown inside the handler
                // method and wrapped by invoke, yields the default code -1 response.
                return RespUtil.getResp(1, this.method.invoke(handler));
            } catch (Exception e) {
                return RespUtil.getResp();
            }
        }
    }

    /**
     * Strategy for methods taking a single String.
     */
    private static class SyncCall implements ApiHandlerMethodCall {
        private Method method;
        public static MethodTrampoline sMethodTrampoline;

        private SyncCall(Method method) {
            this.method = method;
        }

        @Override
        public ResponseItem call(BaseApiHandler handler, CallParams callParams) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5950, this, new Object[]{(Object)handler, (Object)callParams}, ResponseItem.class);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return (ResponseItem)trampolineResult.result;
                }
            }
            try {
                // Passes callParams.getArg() as that String; errors collapse to the code -1
                // response exactly as in NonCall.
                return RespUtil.getResp(1, this.method.invoke(handler, callParams.getArg()));
            } catch (Exception e) {
                return RespUtil.getResp();
            }
        }
    }

    /**
     * Strategy for (String, callback) methods: the method's direct return value becomes the
     * immediate response, and later results reach JS through the callback built below.
     */
    private static class AsyncCall implements ApiHandlerMethodCall {
        private Method method;
        public static MethodTrampoline sMethodTrampoline;

        private AsyncCall(Method method) {
            this.method = method;
        }

        @Override
        public ResponseItem call(final BaseApiHandler handler, final CallParams callParams) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5944, this, new Object[]{(Object)handler, (Object)callParams}, ResponseItem.class);
                if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                    return (ResponseItem)trampolineResult.result;
                }
            }
            try {
                // The callback captures handler and callParams so that later deliveries know which
                // JS function and which view to target. It may be called after this method has
                // returned and from any thread, since evaluateScript moves the work to the main
                // thread.
                BaseApiHandler.Callback completionHandler =new BaseApiHandler.Callback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void complete(ResponseItem data) {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5945, this, new Object[]{(Object)data}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                return;
                            }
                        }
                        // A final result: closable true makes sendResult delete the JS callback
                        // after invoking it.
                        this.complete(data, true);
                    }

                    @Override
                    public void complete() {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5946, this, new Object[0], Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                return;
                            }
                        }
                        // Finishes with null data and still deletes the JS callback afterwards.
                        this.complete(null, true);
                    }

                    @Override
                    public void setProgressData(ResponseItem data) {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5947, this, new Object[]{(Object)data}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                return;
                            }
                        }
                        // Progress updates pass closable false, so the JS callback stays defined
                        // for further updates and the final result.
                        this.complete(data, false);
                    }

                    @Override
                    public void complete(ResponseItem data, boolean closable) {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5948, this, new Object[]{(Object)data, (Object)new Boolean(closable)}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                return;
                            }
                        }
                        try {
                            // Errors while delivering are only printed, so a handler calling
                            // complete never receives an exception.
                            sendResult(data,closable,callParams,handler);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                };
                // On an invocation error the code -1 response is returned, but if the handler
                // already stored the callback before failing, that callback can still fire later.
                return RespUtil.getResp(1, this.method.invoke(handler, callParams.getArg(),completionHandler));
            } catch (Exception e) {
                return RespUtil.getResp();
            }
        }
    }

    /**
     * Builds the script callback(json); and, when complete is true, appends a delete of that
     * window property. Example: a callback named cb_7 and a final result give "cb_7({...});delete
     * window.cb_7". The script runs only when the bridge's view is a platform WebView or an smtt
     * SDK WebView; any other view type drops it.
     */
    private static void sendResult(ResponseItem data, boolean complete, CallParams callParams, AbstractApiHandler handler) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(10, 5936, null, new Object[]{(Object)data, (Object)new Boolean(complete), (Object)callParams, (Object)handler}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        String jsonStr = JSONUtils.toJSONString(data);
        // The callback name is inserted as-is, so it has to be a JS expression naming a global
        // function for the script to work.
        String script = String.format("%s(%s);", new Object[]{callParams.getCallback(), jsonStr});
        if (complete) {
            // the JS callback is removed once the call has finished
            script = script + "delete window." + callParams.getCallback();
        }

        View bindView = handler.getBridge().view;
        if (bindView instanceof WebView) {
            evaluateScript((WebView)bindView, script);
        } else if (bindView instanceof com.tencent.smtt.sdk.WebView) {
            evaluateScript(((com.tencent.smtt.sdk.WebView)bindView), script);
        }

    }

    /**
     * Runs the script on the main thread. Off it, the work is posted to the view, and the Runnable
     * re-enters this same method, which then passes the Looper check. A null view does nothing.
     */
    private static void evaluateScript(final com.tencent.smtt.sdk.WebView webView, final String script) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(10, 5937, null, new Object[]{(Object)webView, (Object)script}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }

        if (webView != null) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                webView.post(new Runnable() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void run() {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5939, this, new Object[0], Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                return;
                            }
                        }
                        evaluateScript(webView, script);
                    }
                });
            } else {
                // evaluateJavascript is available from KITKAT (API 19); older versions fall back
                // to loading a javascript: URL. No result is collected either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }

            }
        }
    }

    /**
     * Same flow as the smtt overload, for the platform WebView; the two differ only in view type.
     */
    private static void evaluateScript(final WebView webView, final String script) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(10, 5938, null, new Object[]{(Object)webView, (Object)script}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }

        if (webView != null) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                // The posted Runnable calls back into this overload rather than the smtt one,
                // because webView is typed as the platform WebView.
                webView.post(new Runnable() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void run() {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 5940, this, new Object[0], Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                                return;
                            }
                        }
                        evaluateScript(webView, script);
                    }
                });
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    // Example: below API 19 the script above is run as
                    // loadUrl("javascript:cb_7({...});delete window.cb_7").
                    webView.loadUrl("javascript:" + script);
                }

            }
        }
    }
}
