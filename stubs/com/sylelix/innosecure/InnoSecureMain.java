// Stand-in for the Sylelix Inno device SDK (com.sylelix.innosdk / innosecure), which is not on the class path.
// Encrypts the request data of one business (biz). The real SDK takes its key from the keyImage the
// host passes; the stand-in does not read keyImage and keys the cipher (InnoCipher) with biz instead.
package com.sylelix.innosecure;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class InnoSecureMain {
    private final String biz;

    public InnoSecureMain(Context context, String biz, String keyImage, String extra) {
        this.biz = biz;
    }

    /** The encrypted data, or null on failure. */
    public byte[] innoSecureEncodeV2(String data) {
        if (data == null) {
            return null;
        }
        try {
            return InnoCipher.run(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), biz);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
