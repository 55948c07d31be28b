/*
 * Compresses text with GZIP, encrypts it with AES using key slot 0 from KeyProvider, and encodes
 * the bytes with BytesCodec; decrypt runs the same steps backwards. Signing goes to SignUtil, and
 * addHeaders adds a package id and an encoding marker. When an exception is thrown, encrypt and
 * decrypt report it and return their input unchanged instead of throwing.
 */
package com.kwad.sdk.core.crypto;

import android.content.Context;
import android.support.annotation.NonNull;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.log.ErrorReporter;
import com.kwad.sdk.utils.KeyProvider;
import com.kwai.sodler.lib.util.AppIdentity;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Map;

import org.json.JSONObject;

public final class HybridCipher implements CryptoStrategy {
    private static String getPackageId() {
        MethodBeat.i(10749);
        String result = "";
        Context context = KsAdSDKImpl.get().getContext();
        if (context != null) {
            // The package name with the AppIdentity suffix appended; "" when the SDK has no
            // context.
            result = context.getPackageName() + AppIdentity.getIdSuffix(context);
        }
        MethodBeat.o(10749);
        return result;
    }

    @Override
    public String encrypt(String str) {
        MethodBeat.i(10746);
        try {
            // Text becomes bytes in the default charset, which is UTF-8 on Android and matches the
            // UTF-8 decoding in decrypt. A failed AES step returns an empty array, not an
            // exception, so only errors from gzip or encoding reach the catch.
            byte[] encrypted = AesGzipUtil.aesEncrypt(KeyProvider.getKey(0).getBytes("UTF-8"), AesGzipUtil.gzipBytes(str.getBytes()));
            String str2 = new String(BytesCodec.getEncoder().encode(encrypted), "UTF-8");
            MethodBeat.o(10746);
            return str2;
        } catch (Exception e) {
            ErrorReporter.report(e);
            MethodBeat.o(10746);
            return str;
        }
    }

    @Override
    public void sign(String str, Map<String, String> map, JSONObject jSONObject) {
        MethodBeat.i(10748);
        SignUtil.putSignature(str, map, jSONObject);
        MethodBeat.o(10748);
    }

    @Override
    public void addHeaders(@NonNull Map<String, String> map) {
        MethodBeat.i(10745);
        // put replaces any values already under these two keys.
        map.put("Ks-PkgId", getPackageId());
        map.put("Ks-Encoding", "2");
        MethodBeat.o(10745);
    }

    @Override
    public String decrypt(String str) {
        MethodBeat.i(10747);
        try {
            // Read inside out: BytesCodec-decode, AES-decrypt with key slot 0, gunzip, then UTF-8
            // decode. A failed AES step yields an empty array, which gunzip rejects, so that case
            // also ends in the catch and returns the input.
            String str2 = new String(AesGzipUtil.gunzipBytes(AesGzipUtil.aesDecrypt(KeyProvider.getKey(0), BytesCodec.getDecoder().decode(str.getBytes()))), "UTF-8");
            MethodBeat.o(10747);
            return str2;
        } catch (Exception e) {
            // Decrypt failures use reportQuietly, while encrypt failures use report.
            ErrorReporter.reportQuietly(e);
            MethodBeat.o(10747);
            return str;
        }
    }
}
