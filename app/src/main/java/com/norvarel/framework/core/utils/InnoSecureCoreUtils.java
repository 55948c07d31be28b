package com.norvarel.framework.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a report body with the client's Base64 AES key (AES-GCM; the 12-byte IV comes first).
 * Without a usable key it gives null, and the caller sends the body as it is.
 */
public final class InnoSecureCoreUtils {
    private InnoSecureCoreUtils() {
    }

    public static byte[] encrypt(Context context, String cid, String b64Key, String packageName, String body) {
        if (body == null || TextUtils.isEmpty(b64Key)) return null;
        try {
            byte[] key = Base64.decode(b64Key, Base64.NO_WRAP);
            if (key.length != 16 && key.length != 24 && key.length != 32) return null;
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            if (cid != null) cipher.updateAAD(cid.getBytes(StandardCharsets.UTF_8));
            byte[] sealed = cipher.doFinal(body.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
