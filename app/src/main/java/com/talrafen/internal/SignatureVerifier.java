package com.talrafen.internal;

import android.text.TextUtils;
import android.util.Base64;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 签名校验。
 */
public class SignatureVerifier {
    private PublicKey publicKey;
    private RemoteDexInfo apkInfo;
    private String filePath;

    public SignatureVerifier(RemoteDexInfo apkInfo, String filePath) {
        MethodBeat.i(15772);
        this.apkInfo = apkInfo;
        this.filePath = filePath;
        if (this.apkInfo != null) {
            try {
                String str = "";
                this.publicKey = parsePublicKey(str);
            } catch (Throwable t) {
                this.publicKey = null;
            }
        }
        MethodBeat.o(15772);
    }

    private PublicKey parsePublicKey(String key) {
        MethodBeat.i(15774);
        PublicKey publicKey;
        try {
            byte[] decode = Base64.decode(key, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));
        } catch (Throwable th) {
            MethodBeat.o(15774);
            return null;
        }
        MethodBeat.o(15774);
        return publicKey;
    }

    private String computeDigest(File file) {
        MethodBeat.i(15775);
        String digest = "";
        InputStream fileStream = null;
        try {
            fileStream = new FileInputStream(file);
            MessageDigest messageDigest = MessageDigest.getInstance("");
            DigestInputStream digestStream = new DigestInputStream(fileStream, messageDigest);
            byte[] buffer = new byte[4096];
            // 读完整个文件，摘要随读取更新
            while (digestStream.read(buffer) != -1) {
            }
            byte[] hash = messageDigest.digest();
            int j = 0;
            while (j < hash.length) {
                String hex = Integer.toString((hash[j] & 0xFF) + 256, 16).substring(1);
                digest += hex;
                j += 1;
            }
        } catch (Throwable t) {
            digest = "";
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Throwable ignored) {
                }
            }
        }
        MethodBeat.o(15775);
        return digest;
    }

    private String decryptWithKey(String sign) {
        MethodBeat.i(15776);
        if (this.publicKey != null) {
            String result;
            try {
                byte[] encrypted = Base64.decode(sign, Base64.DEFAULT);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, this.publicKey);
                result = new String(cipher.doFinal(encrypted), "UTF-8").trim();
            } catch (Throwable t) {
                MethodBeat.o(15776);
                return null;
            }
            MethodBeat.o(15776);
            return result;
        }
        MethodBeat.o(15776);
        return null;
    }

    public boolean verifySignature() {
        MethodBeat.i(15773);
        boolean matches = false;
        try {
            if (this.apkInfo != null) {
                String fileDigest = computeDigest(new File(this.filePath));
                String signDigest = decryptWithKey(this.apkInfo.getSign());
                if ((!TextUtils.isEmpty(fileDigest)) && (!TextUtils.isEmpty(signDigest))) {
                    matches = signDigest.equalsIgnoreCase(fileDigest);
                }
            }
        } catch (Throwable t) {
        }
        MethodBeat.o(15773);
        return matches;
    }
}
