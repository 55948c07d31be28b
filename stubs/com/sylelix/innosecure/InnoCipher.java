// Stand-in for the Sylelix Inno device SDK (com.sylelix.innosdk / innosecure), which is not on the class path.
// The payload cipher of the stand-in: AES-128/CBC/PKCS5Padding, with key and IV the two halves of the
// SHA-256 of a key string the caller and the server both know (a request id, a process or biz name).
package com.sylelix.innosecure;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class InnoCipher {
    private InnoCipher() {
    }

    static byte[] run(int mode, byte[] data, String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        return cipher.doFinal(data);
    }
}
