/*
 * Builds the ResponseItem objects that bridge calls return, carrying a code, a message and data.
 * The two public overloads fill in defaults and funnel into the private three-argument builder,
 * and each one first defers to sMethodTrampoline when it intercepts.
 */
package com.norvarel.framework.web.bridge.basic.jshandler;

import android.support.annotation.Keep;

import com.norvarel.framework.web.bridge.model.ResponseItem;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public class RespUtil {
    public static MethodTrampoline sMethodTrampoline;

    RespUtil() {
    }

    /**
     * Failure response: code -1, empty message and null data, which the jshandler call strategies
     * return whenever reflection fails.
     */
    public static ResponseItem getResp() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 5951, null, new Object[0], ResponseItem.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (ResponseItem)trampolineResult.result;
            }
        }
        return getResp(-1, null);
    }

    public static ResponseItem getResp(int code, Object data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 5952, null, new Object[]{new Integer(code), data}, ResponseItem.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (ResponseItem)trampolineResult.result;
            }
        }
        // Success paths call this with code 1, e.g. getResp(1, "ok") gives code 1, an empty
        // message and data "ok".
        return getResp(code, "", data);
    }

    private static ResponseItem getResp(int code, String msg, Object data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(10, 5953, null, new Object[]{new Integer(code), msg, data}, ResponseItem.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (ResponseItem)trampolineResult.result;
            }
        }
        // A new item is built on every call, so a caller can change its fields without affecting
        // other responses.
        ResponseItem responseItem = new ResponseItem();
        responseItem.code = code;
        responseItem.msg = msg;
        responseItem.data = data;
        return responseItem;
    }
}
