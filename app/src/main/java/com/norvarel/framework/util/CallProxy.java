/*
 * Routes calls from page scripts to one of two handler objects, each reached by reflection on its
 * call(String, String) method. addJavascriptInterface wraps an object in a Delegate under the
 * bridge name "_dsbridge" (qRuntimeDelegate) or "_dsbridge_ori" (oriDelegate). call then picks a
 * delegate from the argument JSON and the method name. When forQRuntime is set, it also picks by
 * which delegate answers the "_dsb.hasNativeMethod" query. Failures come back as JSON strings with
 * code -1 rather than as exceptions. Each method except the constructors first offers the call to
 * the static sMethodTrampoline, whose intercepted, non-fallthrough result replaces the body.
 */
package com.norvarel.framework.util;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 处理不同类型h5与app 通信协议，按 "_dsbridge" 和 "_dsbridge_ori" 两个桥分发调用
 */
@Keep
public class CallProxy {
    public static final String BRIDGE_NAME = "_dsbridge";
    public static final String BRIDGE_NAME_ORI = "_dsbridge_ori";
    private static final String DSB = "_dsb";
    private static final String Q_RUNTIME_TYPE = "QRuntimeType";
    private static final String DSB_HAS_NATIVE_METHOD = "_dsb.hasNativeMethod";
    public static MethodTrampoline sMethodTrampoline;
    private Delegate qRuntimeDelegate;
    private Delegate oriDelegate;
    /**
     * Read only in call's fourth routing step; the no-argument constructor leaves it false, so
     * that step never applies.
     */
    private boolean forQRuntime;

    public CallProxy() {
        this(false);
    }

    public CallProxy(boolean forQRuntime) {
        this.forQRuntime = forQRuntime;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public boolean addJavascriptInterface(Object object, String name) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5643, CallProxy.this, new Object[]{object, name}, boolean.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (boolean) methodResult.result;
            }
        }
        try {
            // Unknown names return false and leave both delegates unchanged; a known name replaces
            // any delegate registered earlier under it. Both known names return true, even if
            // wrapping logged an exception.
            if (TextUtils.equals(name, BRIDGE_NAME)) {
                qRuntimeDelegate = Delegate.create(object);
            } else if (TextUtils.equals(name, BRIDGE_NAME_ORI)) {
                oriDelegate = Delegate.create(object);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @JavascriptInterface
    @Keep
    public String call(String method, String argStr) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(1, 5644, CallProxy.this, new Object[]{method, argStr}, String.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (String) methodResult.result;
            }
        }
        // A JSON object argument carrying a "QRuntimeType" key sends the call to qRuntimeDelegate
        // whatever the method name; null, empty or non-object arguments fail to parse and count as
        // false.
        boolean dsbIsQRuntime;
        try {
            JSONObject jsonObject = new JSONObject(argStr);
            dsbIsQRuntime = jsonObject.has(Q_RUNTIME_TYPE);
        } catch (Throwable t) {
            dsbIsQRuntime = false;
        }
        if (dsbIsQRuntime) {
            if (qRuntimeDelegate != null) {
                return qRuntimeDelegate.call(method, argStr);
            } else {
                return getCallbackMsg("qRuntimeDelegate == null");
            }
        }

        // dsbridge 特殊接口 _dsb.hasNativeMethod ，同时查询_dsbridge 和 _dsbridge_ori
        if (TextUtils.equals(DSB_HAS_NATIVE_METHOD, method)) {
            // This check must come before namespaceIsDsb, which would also match
            // "_dsb.hasNativeMethod" and send it to qRuntimeDelegate alone.
            return checkHasNativeCall(method, argStr);
        }
        // Example: "_dsb.closePage" has the prefix "_dsb" and goes to qRuntimeDelegate, while
        // "ui.closePage" falls through to the checks below.
        if (namespaceIsDsb(method)) {
            if (qRuntimeDelegate != null) {
                return qRuntimeDelegate.call(method, argStr);
            } else {
                return getCallbackMsg("delegate == null,dsbIsQRuntime");
            }
        }
        // 方法只在 qRuntime 桥上存在时交给 qRuntime 处理
        if (forQRuntime && !checkHasNativeMethod(oriDelegate, method) && checkHasNativeMethod(qRuntimeDelegate, method)) {
            // Reached only when forQRuntime is set, oriDelegate does not report the method and
            // qRuntimeDelegate does. Because && stops at the first false check, qRuntimeDelegate
            // is queried only after oriDelegate says no. Each query is a full reflective
            // hasNativeMethod call.
            if (qRuntimeDelegate != null) {
                return qRuntimeDelegate.call(method, argStr);
            } else {
                return getCallbackMsg("oriDelegate == null");
            }
        }
        // Default route for everything else, including methods that neither bridge reports.
        if (oriDelegate != null) {
            return oriDelegate.call(method, argStr);
        } else {
            return getCallbackMsg("oriDelegate == null");
        }
    }

    private boolean namespaceIsDsb(String method) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 5645, CallProxy.this, new Object[]{method}, boolean.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (boolean) methodResult.result;
            }
        }
        if (method == null) return false;
        // Compares the text before the first dot with "_dsb"; index -1 (no dot) and 0 (leading
        // dot) both give false. Example: "_dsb.a.b" gives index 4 and the prefix "_dsb", so true.
        int index = method.indexOf('.');
        if (index <= 0) return false;
        try {
            return TextUtils.equals(DSB, method.substring(0, index));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String checkHasNativeCall(String method, String argStr) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 5646, CallProxy.this, new Object[]{method, argStr}, String.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (String) methodResult.result;
            }
        }
        // Asks oriDelegate first and returns its reply if that reply's data is true. Otherwise the
        // qRuntimeDelegate reply is returned as is, so a false answer, an error JSON or "" for a
        // missing delegate all come from the second bridge.
        String msg = callDelegate(oriDelegate, method, argStr);
        if (checkHasNativeCall(msg)) return msg;

        return callDelegate(qRuntimeDelegate, method, argStr);
    }

    private boolean checkHasNativeCall(String msg) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 5647, CallProxy.this, new Object[]{msg}, boolean.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (boolean) methodResult.result;
            }
        }
        // Reads the boolean "data" field of a reply such as {"data":true}; an empty reply, invalid
        // JSON, or a missing or non-boolean data field all give false.
        if (TextUtils.isEmpty(msg)) return false;
        try {
            return new JSONObject(msg).getBoolean("data");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    private boolean checkHasNativeMethod(Delegate delegate, String method) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 5648, CallProxy.this, new Object[]{delegate, method}, boolean.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (boolean) methodResult.result;
            }
        }
        // Builds the same request a page would send to "_dsb.hasNativeMethod", naming the method
        // with type "all", and sends it to the given delegate only. A null delegate yields "" and
        // so false.
        String msg = callDelegate(delegate, DSB_HAS_NATIVE_METHOD, "{\"data\":{\"name\":\"" + method + "\",\"type\":\"all\"}}");
        return checkHasNativeCall(msg);
    }

    private String callDelegate(Delegate delegate, String methed, String argStr) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(2, 5649, CallProxy.this, new Object[]{delegate, methed, argStr}, String.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (String) methodResult.result;
            }
        }
        if (delegate == null) {
            return "";
        } else {
            return delegate.call(methed, argStr);
        }
    }

    private static String getCallbackMsg(String msg) {
        if (sMethodTrampoline != null) {
            TrampolineResult methodResult = sMethodTrampoline.invoke(10, 5650, null, new Object[]{msg}, String.class);
            if (methodResult.intercepted && !methodResult.fallthrough) {
                return (String) methodResult.result;
            }
        }
        // Example: "oriDelegate == null" becomes {"code":-1,"msg":"oriDelegate == null"}.
        return "{\"code\":-1,\"msg\":\"" + msg + "\"}";
    }

    /**
     * Pairs a handler object with the reflected call(String, String) found on it, and has its own
     * sMethodTrampoline, separate from CallProxy's.
     */
    public static class Delegate {
        public static MethodTrampoline sMethodTrampoline;
        private Method callMethod;
        private Object object;

        Delegate(Object object, Method callMethod) {
            this.callMethod = callMethod;
            this.object = object;
        }

        public static Delegate create(Object object) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(9, 5651, null, new Object[]{object}, Delegate.class);
                if (methodResult.intercepted && !methodResult.fallthrough) {
                    return (Delegate) methodResult.result;
                }
            }
            Method callMethod = null;
            try {
                // getDeclaredMethod finds only a method declared on the object's own class, not
                // one inherited from a superclass. When none is found, callMethod stays null and
                // the Delegate is still created. A null object also ends here, because the
                // NullPointerException from getClass is caught.
                callMethod = object.getClass().getDeclaredMethod("call", String.class, String.class);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }

            return new Delegate(object, callMethod);
        }

        private String call(String method, String args) {
            if (sMethodTrampoline != null) {
                TrampolineResult methodResult = sMethodTrampoline.invoke(2, 5652, this, new Object[]{method, args}, String.class);
                if (methodResult.intercepted && !methodResult.fallthrough) {
                    return (String) methodResult.result;
                }
            }
            // Any throwable from invoke becomes a code -1 message built from the throwable's
            // message. That includes the failed cast when the handler returns a non-String. A null
            // return passes through as null.
            try {
                if (callMethod != null) {
                    Object value = callMethod.invoke(object, method, args);
                    return (String) value;
                }
            } catch (Throwable tr) {
                return getCallbackMsg(tr.getMessage());
            }
            // Reached only when create found no call method.
            return "{\"code\":-1,\"msg\":\"callMethod == null\"}";
        }
    }
}
