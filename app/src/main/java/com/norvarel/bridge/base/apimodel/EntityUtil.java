/*
 * Static factory for ResponseItem replies and parser of request parameters into typed objects.
 * Unless the trampoline answers first, the getResp overloads chain down to the three-argument
 * form, and only that form constructs the item, so defaults are set on the way: a missing message
 * becomes "" and missing data becomes null. Each method first gives sMethodTrampoline the call and
 * returns its value when handled without exception. Every return path closes the MethodBeat.i
 * marker opened at entry with a MethodBeat.o carrying the same id.
 */
package com.norvarel.bridge.base.apimodel;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class EntityUtil {


    public static final int SUCCESS = 0;

    /**
     * Shared by all static methods here; when it is null each method runs its local body.
     */
    public static MethodTrampoline sMethodTrampoline;

    public static ResponseItem getResp() {
        MethodBeat.i(5256);
        
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 1039, null, new Object[]{}, ResponseItem.class);
            if (result.isHandled && !result.hasException) {
                ResponseItem qttResponse = (ResponseItem) result.value;

                MethodBeat.o(5256);
                return qttResponse;
            }
        }

        // Chains to getResp(0, null) and then getResp(0, "", null); each hop consults the
        // trampoline again, so any level can supply the answer.
        ResponseItem qttResponse = getResp(SUCCESS, null);
        
        MethodBeat.o(5256);
        return qttResponse;
    }

    public static ResponseItem getResp(int errcode, Object data) {
        MethodBeat.i(5257);
        
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 1040, null, new Object[]{errcode, data}, ResponseItem.class);
            if (result.isHandled && !result.hasException) {
                ResponseItem qttResponse = (ResponseItem) result.value;

                MethodBeat.o(5257);
                return qttResponse;
            }
        }

        ResponseItem qttResponse = getResp(errcode, "", data);

        MethodBeat.o(5257);
        return qttResponse;
    }

    public static ResponseItem getResp(Object data) {
        MethodBeat.i(5258);
        
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 1041, null, new Object[]{data}, ResponseItem.class);
            if (result.isHandled && !result.hasException) {
                ResponseItem qttResponse = (ResponseItem) result.value;

                MethodBeat.o(5258);
                return qttResponse;
            }
        }

        ResponseItem qttResponse = getResp(SUCCESS, "", data);
        
        MethodBeat.o(5258);
        return qttResponse;
    }

    public static ResponseItem getResp(int errcode, String errmsg, Object data) {
        MethodBeat.i(5259);
        
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 1042, null, new Object[]{errcode, errmsg, data}, ResponseItem.class);
            if (result.isHandled && !result.hasException) {
                ResponseItem qttResponse = (ResponseItem) result.value;

                MethodBeat.o(5259);
                return qttResponse;
            }
        }

        ResponseItem qttResponse = new ResponseItem();

        qttResponse.errcode = errcode;
        qttResponse.errmsg = errmsg;
        qttResponse.payload = data;

        // Both field sets come from the same inputs, and code inverts the sense of errcode:
        // errcode 0 gives code 1, while errcode 2 or any other non-zero value gives code 0.
        qttResponse.code = (errcode == SUCCESS) ? 1 : 0;
        qttResponse.msg = errmsg;
        qttResponse.data = data;

        MethodBeat.o(5259);
        return qttResponse;
    }

    /**
     * 将paramsData转换成t
     */
    public static <T> T parseParams(Object paramsData, Class<T> clazz) {
        MethodBeat.i(5260);
        
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 1043, null, new Object[]{paramsData, clazz}, Object.class);
            if (result.isHandled && !result.hasException) {
                T t = (T) result.value;

                MethodBeat.o(5260);
                return t;
            }
        }

        // Null input and empty text both return null before the JSON parser is reached; any other
        // object is parsed from its toString output, so a String holding JSON text is passed
        // through as it is.
        if (paramsData == null) {

            MethodBeat.o(5260);
            return null;
        }

        String json = paramsData.toString();

        if (TextUtils.isEmpty(json)) {

            MethodBeat.o(5260);
            return null;
        }

        T paramsDataObj = JSONUtils.fromJson(json, clazz);

        MethodBeat.o(5260);
        return paramsDataObj;
    }
}
