/*
 * Builds the request signature: a base string, the sorted key=value parameters and the JSON body
 * are joined with "&" and passed to FingerprintSigner together with the SDK context. The result
 * goes into the caller's map under "Ks-Sig1". Because putSignature always signs a new empty map,
 * the parameter part is empty and the source has the form base + "&&" + json, for example
 * "/api&&{"a":1}".
 */
package com.kwad.sdk.core.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.log.ErrorReporter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.yxcorp.kuaishou.addfp.FingerprintSigner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SignUtil {
    public static String getFingerprint(String str) {
        MethodBeat.i(10780);
        Context context = KsAdSDKImpl.get().getContext();
        // Without a context, or when the signer returns null, the signature is "", so the header
        // value is never null.
        if (context == null) {
            MethodBeat.o(10780);
            return "";
        }
        str = FingerprintSigner.sign(context, str);
        if (str == null) {
            str = "";
        }
        MethodBeat.o(10780);
        return str;
    }

    private static List<String> buildSortedParams(Map<String, String> map) {
        MethodBeat.i(10778);
        List<String> arrayList = new ArrayList(map.size());
        for (Map.Entry entry : map.entrySet()) {
            String str = (String) entry.getKey();
            if (!isSkippedKey(str)) {
                // A null value becomes an empty string, giving "k=".
                arrayList.add(str + "=" + nullToEmpty((String) entry.getValue()));
            }
        }
        try {
            // Sorting in natural String order makes the signature independent of map iteration
            // order; "a=2" comes before "aa=1" because '=' sorts below 'a'.
            Collections.sort(arrayList);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        MethodBeat.o(10778);
        return arrayList;
    }

    public static void putSignature(String str, Map<String, String> map, JSONObject jSONObject) {
        MethodBeat.i(10776);
        // Only a new empty map is signed; the caller's map is just the target for the header.
        map.put("Ks-Sig1", getFingerprint(buildSignSource(str, new HashMap(), jSONObject)));
        MethodBeat.o(10776);
    }

    private static String buildSignSource(String str, Map<String, String> map, JSONObject jSONObject) {
        MethodBeat.i(10777);
        // A null JSON body makes toString throw NullPointerException.
        str = str + "&" + TextUtils.join("&", buildSortedParams(map)) + "&" + jSONObject.toString();
        MethodBeat.o(10777);
        return str;
    }

    // Empty keys and keys starting with "__" are left out of the signature.
    private static boolean isSkippedKey(String str) {
        boolean z = false;
        MethodBeat.i(10779);
        if (TextUtils.isEmpty(str) || str.startsWith("__")) {
            z = true;
        }
        MethodBeat.o(10779);
        return z;
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
