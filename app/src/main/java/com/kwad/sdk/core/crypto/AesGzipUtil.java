/*
 * Compresses and decompresses bytes with GZIP and runs AES in ECB mode with PKCS5 padding over
 * byte arrays. The byte-array helpers wrap the stream helpers, which copy data through a 1024-byte
 * buffer until read returns -1. The ciphers in this package chain them: gzip and then encrypt on
 * the way out, decrypt and then gunzip on the way in. Failures in the AES helpers are reported and
 * come back as an empty array instead of an exception.
 */
package com.kwad.sdk.core.crypto;

import com.kwad.sdk.core.log.ErrorReporter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesGzipUtil {
    public static final Charset UTF8_CHARSET;

    static {
        MethodBeat.i(10757);
        // Charset used by aesDecrypt to turn its key string into bytes.
        UTF8_CHARSET = Charset.forName("UTF-8");
        MethodBeat.o(10757);
    }

    public static void gzipTo(InputStream inputStream, OutputStream outputStream) throws IOException {
        MethodBeat.i(10754);
        // The GZIP stream wraps the caller's output; finish writes the GZIP trailer, and close
        // also closes that output stream, while the input stream is left open.
        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
        byte[] bArr = new byte[1024];
        while (true) {
            int read = inputStream.read(bArr, 0, 1024);
            if (read == -1) {
                gZIPOutputStream.finish();
                gZIPOutputStream.flush();
                gZIPOutputStream.close();
                MethodBeat.o(10754);
                return;
            }
            gZIPOutputStream.write(bArr, 0, read);
        }
    }

    /**
     * The key here is a String taken as UTF-8 bytes, unlike aesEncrypt, which takes raw key bytes;
     * mode 2 is Cipher.DECRYPT_MODE.
     */
    public static byte[] aesDecrypt(String str, byte[] bArr) {
        MethodBeat.i(10752);
        byte[] aesCrypt = aesCrypt(str.getBytes(UTF8_CHARSET), bArr, 2);
        MethodBeat.o(10752);
        return aesCrypt;
    }

    public static byte[] gzipBytes(byte[] bArr) throws IOException {
        MethodBeat.i(10753);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        gzipTo(byteArrayInputStream, byteArrayOutputStream);
        // The bytes are read only after gzipTo has finished and closed the stream, so the GZIP
        // trailer is included; closing a ByteArrayOutputStream has no effect on this result.
        bArr = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
        byteArrayInputStream.close();
        MethodBeat.o(10753);
        return bArr;
    }

    public static byte[] aesEncrypt(byte[] keyBytes, byte[] src) {
        MethodBeat.i(10751);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        byte[] aesCrypt = aesCrypt(keyBytes, src, 1);
        MethodBeat.o(10751);
        return aesCrypt;
    }

    private static byte[] aesCrypt(byte[] keyBytes, byte[] src, int i) {
        MethodBeat.i(10750);
        byte[] doFinal;
        try {
            // AES only accepts 16, 24 or 32 key bytes; any other length makes init throw, which
            // ends in the catch below.
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.init(i, secretKeySpec);
            doFinal = instance.doFinal(src);
            MethodBeat.o(10750);
            return doFinal;
        } catch (Exception e) {
            ErrorReporter.report(e);
            // On failure the result is an empty array; for encryption this can only mean failure,
            // because PKCS5 padding turns even empty input into 16 bytes.
            doFinal = new byte[0];
        }
        MethodBeat.o(10750);
        return doFinal;
    }

    public static void gunzipTo(InputStream inputStream, OutputStream outputStream) throws IOException {
        MethodBeat.i(10756);
        // The GZIPInputStream constructor reads the header at once and throws IOException for
        // input that is not GZIP, including empty input.
        GZIPInputStream gZIPInputStream = new GZIPInputStream(inputStream);
        byte[] bArr = new byte[1024];
        while (true) {
            int read = gZIPInputStream.read(bArr, 0, 1024);
            if (read == -1) {
                // Closing the GZIP stream also closes the caller's input stream; the output stream
                // stays open for the caller.
                gZIPInputStream.close();
                MethodBeat.o(10756);
                return;
            }
            outputStream.write(bArr, 0, read);
        }
    }

    public static byte[] gunzipBytes(byte[] bArr) throws IOException {
        MethodBeat.i(10755);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        gunzipTo(byteArrayInputStream, byteArrayOutputStream);
        // gunzipTo leaves the output stream open, so its bytes are complete here once the copy
        // loop has hit end of stream.
        bArr = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
        byteArrayInputStream.close();
        MethodBeat.o(10755);
        return bArr;
    }
}
