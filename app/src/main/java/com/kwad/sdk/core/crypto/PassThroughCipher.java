/*
 * Fallback strategy that RSA-encrypts with the public key in KeyProvider slot 1 and RSA-decrypts
 * with the private key in slot 2, passing bytes through BytesCodec as text. sign and addHeaders do
 * nothing, so no signature or extra headers are added. On any exception both directions return the
 * input unchanged.
 */
package com.kwad.sdk.core.crypto;

import android.support.annotation.NonNull;

import com.kwad.sdk.core.log.ErrorReporter;
import com.kwad.sdk.utils.KeyProvider;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Map;

import org.json.JSONObject;

class PassThroughCipher implements CryptoStrategy {
    PassThroughCipher() {
    }

    @Override
    public String encrypt(String str) {
        MethodBeat.i(10781);
        try {
            // RsaUtil returns null if a block fails inside its loop; the encode step then fails as
            // well, so the catch returns the plain input.
            byte[] encryptRsa = RsaUtil.encryptRsa(str.getBytes(), KeyProvider.getKey(1));
            String str2 = new String(BytesCodec.getEncoder().encode(encryptRsa), "UTF-8");
            MethodBeat.o(10781);
            return str2;
        } catch (Exception e) {
            ErrorReporter.report(e);
            MethodBeat.o(10781);
            return str;
        }
    }

    @Override
    public void sign(String str, Map<String, String> map, JSONObject jSONObject) {
    }

    @Override
    public void addHeaders(@NonNull Map<String, String> map) {
    }

    @Override
    public String decrypt(String str) {
        MethodBeat.i(10782);
        try {
            // Failures here are not reported, unlike in encrypt, and the input is returned as is;
            // a null from the RSA step makes the String constructor throw, which lands in the same
            // catch.
            str = RsaUtil.decryptRsa(BytesCodec.getDecoder().decode(str.getBytes()), KeyProvider.getKey(2));
            MethodBeat.o(10782);
            return str;
        } catch (Exception e) {
            MethodBeat.o(10782);
            return str;
        }
    }
}
