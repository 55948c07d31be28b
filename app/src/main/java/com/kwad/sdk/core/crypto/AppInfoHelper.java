/*
 * Reads and writes strings kept by ContextStorage using the SDK's context, and hands a key to the
 * cipher plugin that matches the SDK type. Every method first gets a Context and returns "" or
 * does nothing when it is null, so none of them throws for a missing context.
 */
package com.kwad.sdk.core.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.plugin.CipherPluginV1;
import com.kwad.sdk.plugin.CipherPluginV2;
import com.kwad.sdk.plugin.PluginManager;
import com.kwad.sdk.utils.ContextStorage;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class AppInfoHelper {
    public static String getStoredKey() {
        MethodBeat.i(10773);
        String str = "";
        Context context = KsAdSDKImpl.get().getContext();
        if (context != null) {
            // Only reached with a context; otherwise the caller gets "".
            str = ContextStorage.read(context);
        }
        MethodBeat.o(10773);
        return str;
    }

    public static void storeKey(Context context, String str) {
        MethodBeat.i(10775);
        // A null context or a null or empty value writes nothing, so a value stored earlier is
        // kept rather than cleared.
        if (context == null || TextUtils.isEmpty(str)) {
            MethodBeat.o(10775);
            return;
        }
        ContextStorage.write(context, str);
        MethodBeat.o(10775);
    }

    public static void dispatchKey(String str) {
        MethodBeat.i(10772);
        Context context = KsAdSDKImpl.get().getContext();
        CipherPluginV1 cipherPluginV1;
        if (context == null) {
            MethodBeat.o(10772);
        } else if (SdkConfig.sdkType == 1) {
            cipherPluginV1 = PluginManager.getPlugin(CipherPluginV1.class);
            if (cipherPluginV1 != null) {
                cipherPluginV1.storeKey(context, str);
            }
            MethodBeat.o(10772);
        } else {
            CipherPluginV2 cipherPluginV2 = PluginManager.getPlugin(CipherPluginV2.class);
            if (cipherPluginV2 != null) {
                cipherPluginV2.storeKey(context, str);
            }
            MethodBeat.o(10772);
        }
    }

    public static String getStoredAlt() {
        MethodBeat.i(10774);
        String str = "";
        Context context = KsAdSDKImpl.get().getContext();
        if (context != null) {
            // Same path as getStoredKey, but reads the second stored value through readAlt.
            str = ContextStorage.readAlt(context);
        }
        MethodBeat.o(10774);
        return str;
    }
}
