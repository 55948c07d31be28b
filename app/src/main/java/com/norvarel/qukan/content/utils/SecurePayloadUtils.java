/*
 * Wraps values in a JSON envelope of the form {"payload":{...}} carrying a request id, an
 * encrypted request body, a decrypted response body or a switch flag. Encryption and decryption go
 * through InnoSecureUtils, keyed by reqId. Encrypted bytes travel as single-line Base64, and
 * decryptPayload expects that same encoding back. Each method returns "" for empty input and for
 * any exception, so a caller cannot tell the two apart from the result alone. Each method also
 * returns the static hook's value when it intercepts without fallback.
 */
package com.norvarel.qukan.content.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.sylelix.innosdk.pb.InnoMain;
import com.sylelix.innosecure.InnoSecureUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.json.JSONObject;

public class SecurePayloadUtils {
    public static MethodTrampoline sMethodTrampoline;

    public static String buildRequestIdPayload(String request) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 20979, null, new Object[]{request}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        if (TextUtils.isEmpty(request)) {
            return "";
        }
        try {
            JSONObject requestJsonObject = new JSONObject();
            JSONObject payload = new JSONObject();
            // The request id comes from InnoMain.getRid. If it is null, JSONObject.put removes the
            // key, and the result becomes {"payload":{}}.
            String reqId = InnoMain.getRid(request);
            payload.put("reqId", reqId);
            requestJsonObject.put("payload", payload);
            return requestJsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encryptPayload(Context context, String request, String reqId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 20980, null, new Object[]{context, request, reqId}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        // Both the request and the reqId must be non-empty, or the method returns "" without
        // calling the encryptor.
        if (TextUtils.isEmpty(request) || TextUtils.isEmpty(reqId)) {
            return "";
        }
        try {
            byte[] reqBody = InnoSecureUtils.secureSo(context, request, reqId);
            JSONObject requestJsonObject = new JSONObject();
            JSONObject payload = new JSONObject();
            // NO_WRAP keeps the Base64 on one line inside the JSON string, so bytes {1,2,3} become
            // "AQID".
            payload.put("reqBody", Base64.encodeToString(reqBody, Base64.NO_WRAP));
            requestJsonObject.put("payload", payload);
            return requestJsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String decryptPayload(Context context, String response, String reqId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 20981, null, new Object[]{context, response, reqId}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        // The response must be the NO_WRAP Base64 of the encrypted bytes, and reqId should match
        // the one used for that exchange.
        if (TextUtils.isEmpty(response) || TextUtils.isEmpty(reqId)) {
            return "";
        }
        try {
            // Malformed Base64 throws IllegalArgumentException here and returns "".
            byte[] base64Bytes = Base64.decode(response, Base64.NO_WRAP);
            byte[] resBody = InnoSecureUtils.decodeSo(context, base64Bytes, reqId);
            JSONObject decryptedResp = new JSONObject();
            JSONObject payload = new JSONObject();
            // The bytes are turned into text with the platform default charset, which is UTF-8 on
            // Android.
            payload.put("resBody", new String(resBody));
            decryptedResp.put("payload", payload);
            return decryptedResp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildSwitchPayload(String testKey) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 20982, null, new Object[]{testKey}, String.class);
            if (result.intercepted && !result.fallback) {
                return (String) result.value;
            }
        }
        // Empty input returns "" rather than a payload with isOpen false.
        if (TextUtils.isEmpty(testKey)) {
            return "";
        }
        try {
            JSONObject requestJsonObject = new JSONObject();
            JSONObject payload = new JSONObject();
            boolean isOpen = false;
            if (!TextUtils.isEmpty(testKey)) {
                // The match is exact and case-sensitive, so only "v5" gives true; "V5" and "v6"
                // give false.
                isOpen = TextUtils.equals("v5", testKey);
            }
            payload.put("isOpen", isOpen);
            requestJsonObject.put("payload", payload);
            return requestJsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }
}
