/*
 * Reports whether the device looks rooted or looks like an emulator, using build properties, known
 * su paths and a shell lookup. isRooted runs three private checks in order: the test-keys tag,
 * then su files, then which su. It returns true at the first hit, so the cheaper checks run before
 * any process is launched. Each method first asks the shared static sMethodTrampoline, and when
 * that reports the call intercepted and not passed through, its value replaces the method's own
 * logic. With no trampoline set, only the plain checks run.
 */
package com.norvarel.qukan.content.utils;

import android.os.Build;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Device check utilities (root and emulator detection).
 */
public class DeviceCheckUtils {

    private static int cachedState = -1;
    /**
     * Shared replacement hook read by every method here; null means each method runs its own body.
     * Each method copies it into a local once, so the null check and the invoke see the same
     * reference.
     */
    public static MethodTrampoline sMethodTrampoline;
    
    /**
     * Device root check.
     * 
     * @return true if the device appears to be rooted
     */
    public static boolean isRooted() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21025, null, new Object[0], boolean.class);
            // Only an intercepted result that is not marked pass-through returns early, and its
            // value is unboxed, so it must be a non-null Boolean.
            if (result.intercepted && !result.passThrough) {
                return (Boolean) result.value;
            }
        }

        // Detect test-keys
        if (hasTestKeys()) {
            return true;
        }

        // Detect SU binary files
        if (hasSuBinaryFile()) {
            return true;
        }

        // Detect if which can find the su command
        if (canRunWhichSu()) {
            return true;
        }

        return false;
    }
    
    private static boolean hasTestKeys() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 21026, null, new Object[0], boolean.class);
            if (result.intercepted && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        String buildTags = android.os.Build.TAGS;
        // A null Build.TAGS counts as having no test-keys.
        return buildTags != null && buildTags.contains("test-keys");
    }
    
    private static boolean hasSuBinaryFile() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 21027, null, new Object[0], boolean.class);
            if (result.intercepted && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        String[] suPaths = {
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        };
        
        // Any one existing path is enough; for example, if only /system/xbin/su exists, the fourth
        // probe returns true.
        for (String path : suPaths) {
            if (new java.io.File(path).exists()) {
                return true;
            }
        }
        return false;
    }
    
    private static boolean canRunWhichSu() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 21028, null, new Object[0], boolean.class);
            if (result.intercepted && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        Process process = null;
        try {
            // Runs which by absolute path, so there is no PATH lookup; if that binary is missing,
            // exec throws and the catch returns false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any first line of output means which printed a location for su; no output gives
            // null, so the result is false.
            return in.readLine() != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                // The child process is destroyed in every outcome, including after a result has
                // already been returned.
                process.destroy();
            }
        }
    }

    /**
     * Emulator detection.
     * 
     * @return true if the device appears to be an emulator
     */
    public static boolean isEmulator() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21029, null, new Object[0], boolean.class);
            if (result.intercepted && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        try {
            // Matches build strings typical of emulator images; any exception while reading them
            // is logged and the method falls through to false.
            if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                "google_sdk".equals(Build.PRODUCT)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
