package com.talrafen.internal;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class ReportHelper {
    static String label = "";
    private static final String logTag = "n";
    private static String androidId = "";
    private static StringDecryptor decryptor;

    static {
        MethodBeat.i(15845);
        decryptor = new StringDecryptor();
        MethodBeat.o(15845);
    }

    public static SecretKey getAesKey() {
        MethodBeat.i(15834);
        SecretKeySpec key = new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES");
        MethodBeat.o(15834);
        return key;
    }

    public static String decryptBase64Aes(String originalData) {
        MethodBeat.i(15835);
        try {
            SecretKey key = getAesKey();
            byte[] originalBytes = Base64.decode(originalData, 0);
            String decrypted = decryptBytes(originalBytes, key);
            MethodBeat.o(15835);
            return decrypted;
        } catch (Exception e) {
            Throwable throwable = e;
            ThrowableExtension.printStackTrace(throwable);
            MethodBeat.o(15835);
            return "";
        }
    }

    public static String decryptBytes(byte[] originalBytes, SecretKey sk) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MethodBeat.i(15836);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, sk);
        String decrypted = new String(cipher.doFinal(originalBytes), "UTF-8");
        MethodBeat.o(15836);
        return decrypted;
    }

    public static boolean checkFileMd5(String md5, File file) {
        MethodBeat.i(15837);
        if (TextUtils.isEmpty(md5) || file == null) {
            MethodBeat.o(15837);
            return false;
        }
        String file_md5 = fileMd5(file);
        if (file_md5 == null) {
            MethodBeat.o(15837);
            return false;
        }
        boolean equalsIgnoreCase = file_md5.equalsIgnoreCase(md5);
        MethodBeat.o(15837);
        return equalsIgnoreCase;
    }

    public static String fileMd5(File file) {
        MethodBeat.i(15838);
        MessageDigest digest;
        InputStream is;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            Log.e(logTag, "Exception while getting digest", e);
            MethodBeat.o(15838);
            return null;
        }
        try {
            is = new FileInputStream(file);
        } catch (Exception e2) {
            Log.e(logTag, "Exception while getting FileInputStream", e2);
            MethodBeat.o(15838);
            return null;
        }
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = is.read(buffer);
                if (read <= 0) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            byte[] md5bytes = digest.digest();
            // Left-pad the hex digest with zeros to 32 characters
            return String.format("%32s", new BigInteger(1, md5bytes).toString(16)).replace(' ', '0');
        } catch (Exception ex) {
            RuntimeException runtimeException = new RuntimeException("Unable to process file for MD5", ex);
            MethodBeat.o(15838);
            throw runtimeException;
        } finally {
            try {
                is.close();
            } catch (Exception e3) {
                Log.e(logTag, "Exception on closing MD5 input stream", e3);
            }
            MethodBeat.o(15838);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        MethodBeat.i(15839);
        if (runnable == null) {
            MethodBeat.o(15839);
            return;
        }
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(runnable));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(15839);
    }

    public static void reportCustomParams(Context context, Object... params) {
        MethodBeat.i(15840);
        HashMap<String, String> p = new HashMap<String, String>();
        try {
            for (int i = 0; i < params.length; i++) {
                p.put("custom_" + i, String.valueOf(params[i]));
            }
            sendReport(context, "17949", p);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(15840);
    }

    public static void sendReport(Context context, String type, HashMap<String, String> param) {
        MethodBeat.i(15841);
        try {
            param.put("pac", context.getPackageName());
            param.put("ts", "" + System.currentTimeMillis());
            param.put("aid", getAndroidId(context));
            param.put("v", "1.03");
            param.put("model", Build.MODEL);
            param.put("os_v", "" + Build.VERSION.SDK_INT);
            new Thread(new ReportTask(type, param)).start();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(15841);
    }

    public static String urlEncode(String text) {
        MethodBeat.i(15842);
        try {
            text = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
        }
        MethodBeat.o(15842);
        return text;
    }

    public static String getAndroidId(Context context) {
        MethodBeat.i(15843);
        String id;
        try {
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            id = androidId;
            MethodBeat.o(15843);
            return id;
        } catch (Exception e) {
            id = "";
            MethodBeat.o(15843);
            return id;
        }
    }

    public static String decryptString(String v) {
        MethodBeat.i(15844);
        String decrypted = decryptor.decrypt(v);
        MethodBeat.o(15844);
        return decrypted;
    }
}
