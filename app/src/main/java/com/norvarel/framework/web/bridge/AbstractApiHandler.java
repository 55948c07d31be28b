/*
 * Base for JavaScript bridge API handlers: it holds the BridgeContext supplied by setContext and
 * gives subclasses helpers to decode call parameters, register completion callbacks on that
 * context and build ResponseItem results. Every method first consults the static sMethodTrampoline
 * and returns the patch result when the patch replaces the body. setContext must run before
 * registCallback or getBridge can do anything, since both depend on the stored context. The
 * getResp overloads all lead into the three-argument form, which is the only one that creates a
 * ResponseItem.
 */
package com.norvarel.framework.web.bridge;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.web.bridge.basic.CompletionHandler;
import com.norvarel.framework.web.bridge.model.BridgeContext;
import com.norvarel.framework.web.bridge.model.ResponseItem;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public abstract class AbstractApiHandler {
    // Hot-patch hook; when set, a patched implementation may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Result codes for ResponseItem.code; the getResp overloads without a code use 1, the value of
     * SUCCESS.
     */
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int COMPLETE = 3;
    public static final int CANCEL = 4;

    /**
     * Null until setContext is called; registCallback and getBridge both check for that case.
     */
    private BridgeContext bridge;

    protected <T> T parseParams(Object params, Class<T> cls) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 5762, this, new Object[]{params, cls}, Object.class);
            if (invoke.isPatched && !invoke.callOriginal) {
                return (T) invoke.result;
            }
        }
        // Null params and params whose toString is null or empty both yield null, so callers must
        // null-check the result; any other value has its string form handed to JSONUtils as JSON
        // for cls.
        if (params == null) {
            return null;
        }
        String json = params.toString();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSONUtils.fromJson(json, cls);
    }

    protected <T> void registCallback(String key, CompletionHandler<T> completionHandler) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 5763, this, new Object[]{key, completionHandler}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
        // Without a context the handler is dropped silently, so registering before setContext has
        // no effect.
        if (this.bridge != null) {
            this.bridge.completionHandlers.put(key, completionHandler);
        }
    }

    protected ResponseItem getResp() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 5764, this, new Object[0], ResponseItem.class);
            if (invoke.isPatched && !invoke.callOriginal) {
                return (ResponseItem) invoke.result;
            }
        }
        // Resolves as getResp(1, null) and then getResp(1, "", null): a success item with an empty
        // message and no data.
        return getResp(1, null);
    }

    protected ResponseItem getResp(int code, Object data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 5765, this,
                    new Object[]{new Integer(code), data}, ResponseItem.class);
            if (invoke.isPatched && !invoke.callOriginal) {
                return (ResponseItem) invoke.result;
            }
        }
        // Fills in an empty message, so getResp(FAIL, x) builds code 2, msg "" and data x.
        return getResp(code, "", data);
    }

    protected ResponseItem getResp(Object data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 5766, this, new Object[]{data}, ResponseItem.class);
            if (invoke.isPatched && !invoke.callOriginal) {
                return (ResponseItem) invoke.result;
            }
        }
        // Equivalent to getResp(1, data): success code with an empty message.
        return getResp(1, "", data);
    }

    protected ResponseItem getResp(int code, String msg, Object data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 5767, this, new Object[]{new Integer(code), msg, data}, ResponseItem.class);
            if (invoke.isPatched && !invoke.callOriginal) {
                return (ResponseItem) invoke.result;
            }
        }
        ResponseItem responseItem = new ResponseItem();
        responseItem.code = code;
        responseItem.msg = msg;
        responseItem.data = data;
        return responseItem;
    }

    public BridgeContext getBridge() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 5768, this, new Object[0], BridgeContext.class);
            if (invoke.isPatched && !invoke.callOriginal) {
                return (BridgeContext) invoke.result;
            }
        }
        // Calls fillFromView on the context on every access before returning it, and returns null
        // when no context was set.
        if (this.bridge != null) this.bridge.fillFromView();
        return this.bridge;
    }

    public void setContext(BridgeContext bridgeContext) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 5769, this, new Object[]{bridgeContext}, Void.TYPE);
            if (invoke.isPatched && !invoke.callOriginal) {
                return;
            }
        }
        this.bridge = bridgeContext;
    }
}
