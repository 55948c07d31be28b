/*
 * Routes encrypt, decrypt, sign and header calls to one CryptoStrategy chosen on first use. The
 * choice follows the KEY_CLOSE_AES development switch and SdkConfig.sdkType, falling back to
 * PassThroughCipher when the switch is on or the matching plugin or its cipher is missing. The
 * strategy is cached in a static field and never reset, so later changes to the switch or to the
 * plugins do not change it. decrypt alone also checks KEY_HOST_ENCRYPT_DISABLE on every call.
 */
package com.kwad.sdk.core.crypto;

import android.support.annotation.NonNull;

import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.plugin.CipherPluginV1;
import com.kwad.sdk.plugin.CipherPluginV2;
import com.kwad.sdk.plugin.DevelopMangerPlugin;
import com.kwad.sdk.plugin.PluginManager;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Map;

import org.json.JSONObject;

public class CryptoFacade {
    /**
     * Null until the first getCipher call, then kept for the life of the class.
     */
    private static CryptoStrategy cipher;

    private static CryptoStrategy getCipher() {
        MethodBeat.i(10771);
        if (cipher == null) {
            // The DevelopMangerPlugin lookup is dereferenced without a null check, so that plugin
            // must be registered; a non-null value must hold a Boolean or the cast throws
            // ClassCastException.
            DevelopMangerPlugin.DevelopValue developValue = PluginManager.getPlugin(DevelopMangerPlugin.class).getDevelopValue("KEY_CLOSE_AES");
            CryptoStrategy cryptoStrategy;
            if (developValue == null || !((Boolean) developValue.getValue())) {
                CipherPluginV1 cipherPluginV1;
                if (SdkConfig.sdkType == 1) {
                    cipherPluginV1 = PluginManager.getPlugin(CipherPluginV1.class);
                    // Example: sdkType 1 with a V1 plugin whose getCipher is non-null uses that
                    // cipher; sdkType 2 with no V2 plugin gets a PassThroughCipher.
                    cryptoStrategy = (cipherPluginV1 == null || cipherPluginV1.getCipher() == null) ? new PassThroughCipher() : cipherPluginV1.getCipher();
                } else {
                    CipherPluginV2 cipherPluginV2 = PluginManager.getPlugin(CipherPluginV2.class);
                    cryptoStrategy = (cipherPluginV2 == null || cipherPluginV2.getCipher() == null) ? new PassThroughCipher() : cipherPluginV2.getCipher();
                }
            } else {
                cryptoStrategy = new PassThroughCipher();
            }
            cipher = cryptoStrategy;
        }
        CryptoStrategy result = cipher;
        MethodBeat.o(10771);
        return result;
    }

    public static String encrypt(String str) {
        MethodBeat.i(10768);
        str = getCipher().encrypt(str);
        MethodBeat.o(10768);
        return str;
    }

    public static void sign(String str, Map<String, String> map, JSONObject jSONObject) {
        MethodBeat.i(10770);
        getCipher().sign(str, map, jSONObject);
        MethodBeat.o(10770);
    }

    public static void addHeaders(@NonNull Map<String, String> map) {
        MethodBeat.i(10767);
        getCipher().addHeaders(map);
        MethodBeat.o(10767);
    }

    public static String decrypt(String str) {
        MethodBeat.i(10769);
        // This switch is read on each call, not cached; when it holds true, the text is returned
        // unchanged. encrypt has no matching check.
        DevelopMangerPlugin.DevelopValue developValue = PluginManager.getPlugin(DevelopMangerPlugin.class).getDevelopValue("KEY_HOST_ENCRYPT_DISABLE");
        if (developValue == null || !((Boolean) developValue.getValue())) {
            str = getCipher().decrypt(str);
            MethodBeat.o(10769);
            return str;
        }
        MethodBeat.o(10769);
        return str;
    }
}
