/*
 * RSA-encrypts with an X.509 public key and decrypts with a PKCS#8 private key, each given as a
 * BytesCodec-encoded string. Data goes through in chunks because one RSA operation covers at most
 * one block: plaintext chunks are modulus bytes minus 11, ciphertext chunks are the full modulus
 * bytes. Output blocks are concatenated in order. Key parsing and cipher setup errors are thrown
 * to the caller, while errors inside the block loop are reported and make the method return null.
 */
package com.kwad.sdk.core.crypto;

import com.kwad.sdk.core.log.ErrorReporter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    // PKCS#1 padding takes 11 bytes of every encrypted block.
    private static int getEncryptBlockSize(KeyFactory keyFactory, Key key) {
        MethodBeat.i(10785);
        try {
            // Modulus bits divided by 8 gives key bytes: a 1024-bit key gives 128, so 117
            // plaintext bytes per block, and a 2048-bit key gives 256 and 245. If the spec cannot
            // be read, 117 is used, the value for a 1024-bit key.
            int bitLength = keyFactory.getKeySpec(key, RSAPublicKeySpec.class).getModulus().bitLength() / 8;
            int i = bitLength - 11;
            MethodBeat.o(10785);
            return i;
        } catch (Exception e) {
            MethodBeat.o(10785);
            return 117;
        }
    }

    public static byte[] encryptRsa(byte[] bArr, String str) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        MethodBeat.i(10783);
        // With ECB, each doFinal call handles one block on its own, which is what the chunking
        // loop relies on.
        bArr = encryptRsaWith(bArr, str, "RSA/ECB/PKCS1Padding");
        MethodBeat.o(10783);
        return bArr;
    }

    public static byte[] encryptRsaWith(byte[] bArr, String str, String str2) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        MethodBeat.i(10784);
        // The key string is decoded and parsed as an X.509 public key; a malformed key throws
        // InvalidKeySpecException here, outside the try.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(BytesCodec.getDecoder().decode(str));
        KeyFactory instance = KeyFactory.getInstance("RSA");
        PublicKey generatePublic = instance.generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(str2);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, generatePublic);
        int blockSize = getEncryptBlockSize(instance, generatePublic);
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] toByteArray;
        try {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                int length = bArr.length;
                // Trace with a 117-byte block: 250 input bytes give chunks of 117, 117 and 16 at
                // offsets 0, 117 and 234, and so three 128-byte blocks, 384 bytes in all. Each
                // doFinal resets the cipher for the next chunk. Empty input skips the loop and
                // returns an empty array.
                for (int i = 0; i < bArr.length; i += blockSize) {
                    int size = length - i;
                    if (size >= blockSize) {
                        size = blockSize;
                    }
                    byteArrayOutputStream.write(cipher.doFinal(bArr, i, size));
                }
                toByteArray = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                ErrorReporter.report(e);
                // Callers must expect null when any chunk fails.
                toByteArray = null;
            }
        } catch (Throwable th) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e3) {
                    ErrorReporter.report(e3);
                }
            }
            MethodBeat.o(10784);
            throw th;
        }
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e2) {
                ErrorReporter.report(e2);
            }
        }
        MethodBeat.o(10784);
        return toByteArray;
    }

    private static int getDecryptBlockSize(KeyFactory keyFactory, Key key) {
        MethodBeat.i(10786);
        try {
            // Every ciphertext block is exactly the modulus length, so no padding is subtracted: a
            // 1024-bit key gives 128, also used when the spec cannot be read.
            int bitLength = keyFactory.getKeySpec(key, RSAPrivateKeySpec.class).getModulus().bitLength() / 8;
            MethodBeat.o(10786);
            return bitLength;
        } catch (Exception e) {
            MethodBeat.o(10786);
            return 128;
        }
    }

    public static String decryptRsa(byte[] bArr, String str) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        MethodBeat.i(10787);
        // A null result from decryptRsaWith makes the String constructor throw
        // NullPointerException to the caller.
        str = new String(decryptRsaWith(bArr, str, "RSA/ECB/PKCS1Padding"), "UTF-8");
        MethodBeat.o(10787);
        return str;
    }

    public static byte[] decryptRsaWith(byte[] bArr, String str, String str2) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        MethodBeat.i(10788);
        // The key string is decoded and parsed as a PKCS#8 private key; parsing errors are thrown
        // to the caller.
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(BytesCodec.getDecoder().decode(str));
        KeyFactory instance = KeyFactory.getInstance("RSA");
        PrivateKey generatePrivate = instance.generatePrivate(pkcs8EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(str2);
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, generatePrivate);
        int blockSize = getDecryptBlockSize(instance, generatePrivate);
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] toByteArray;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            int length = bArr.length;
            // Input should be a whole number of blocks, for example 384 bytes split into three
            // 128-byte blocks. A shorter last block makes doFinal throw, and the method then
            // returns null.
            for (int i = 0; i < length; i += blockSize) {
                int size = length - i;
                if (size >= blockSize) {
                    size = blockSize;
                }
                byteArrayOutputStream.write(cipher.doFinal(bArr, i, size));
            }
            toByteArray = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            ErrorReporter.report(e);
            toByteArray = null;
        } catch (Throwable th) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
            MethodBeat.o(10788);
            throw th;
        }
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e2) {
                ErrorReporter.report(e2);
            }
        }
        MethodBeat.o(10788);
        return toByteArray;
    }
}
