// Stand-in for the Sylelix Inno device SDK (com.sylelix.innosdk / innosecure), which is not on the class path.
// Encrypts request payloads and decrypts responses with a key string (see InnoCipher); null on failure.
package com.sylelix.innosecure;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class InnoSecureUtils {
    private InnoSecureUtils() {
    }

    public static byte[] secureSo(Context context, String plain, String key) {
        if (plain == null) {
            return null;
        }
        try {
            return InnoCipher.run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] decodeSo(Context context, byte[] data, String key) {
        if (data == null) {
            return null;
        }
        try {
            return InnoCipher.run(Cipher.DECRYPT_MODE, data, key);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
