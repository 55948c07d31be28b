// Stand-in for Walle (com.meituan.android.walle, channel info in the APK signing block), which Maven Central does not serve.
package com.meituan.android.walle;

/** The APK has no APK Signing Block (it is not signed with scheme v2 or later). */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
