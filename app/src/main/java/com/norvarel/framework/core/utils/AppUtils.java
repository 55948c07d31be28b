/*
 * Reports facts about the installed package (distribution channel, version code, version name,
 * package info) and launches the system installer for an APK file. Each method first asks the
 * shared static sMethodTrampoline, passing its own fixed pair of numbers. A handled, unskipped
 * result is returned, and the body below it does not run. Channel, version code and version name
 * are kept in static fields after a successful lookup, so later calls skip the package manager and
 * the channel readers.
 */
package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.meituan.android.walle.WalleChannelReader;

import java.io.File;

public class AppUtils {

    /**
     * Holds the channel with its leading "d" removed; an empty value counts as not cached and is
     * computed again.
     */
    private static String cachedChannel;
    private static String cachedVersionName;
    /**
     * -1 means not looked up yet; only a positive code is reused, so a failed lookup is retried.
     */
    private static int cachedVersionCode = -1;
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 获取渠道
     */
    public static String getChannel(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3611, null, new Object[]{context}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        String channel;
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        // 华为设备上的宿主应用先尝试读取华为渠道
        if (DeviceUtils.isHuawei() && isHostApp(context)) {
            // Only a non-empty result is cached; otherwise the generic channel reading below runs.
            channel = HuaweiChannelReader.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                cachedChannel = channel;
                return cachedChannel;
            }
        }

        try {
            // The second argument is what the reader returns when the APK carries no channel; an
            // exception leads to an empty string instead.
            channel = WalleChannelReader.getChannel(context, "d004");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            channel = "";
        }

        if (TextUtils.isEmpty(channel)) {
            channel = "d004";
        }

        // Strips one leading "d": "d004" becomes "004", while "abc" stays "abc". A bare "d"
        // becomes "", which the isEmpty check above will not treat as cached.
        cachedChannel = channel.startsWith("d") ? channel.substring(1) : channel;
        return cachedChannel;
    }

    private static boolean isHostApp(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 3612, null, new Object[]{context}, boolean.class);
            if (result.handled && !result.skipped) {
                return (Boolean) result.value;
            }
        }
        // A null context counts as not the host app.
        if (context == null) {
            return false;
        }
        String pkgName = context.getPackageName();
        return TextUtils.equals(pkgName, "com.norvarel.qukan") || TextUtils.equals(pkgName, "com.norvarel.qukan.debug");
    }

    public static PackageInfo getPackageInfo(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3613, null, new Object[]{context}, PackageInfo.class);
            if (result.handled && !result.skipped) {
                return (PackageInfo) result.value;
            }
        }
        // context must be non-null. A package that cannot be found prints the stack trace and
        // returns null, so callers must handle null.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            ThrowableExtension.printStackTrace(e1);
        }

        return pi;
    }

    public static int getVersionCode() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3614, null, new Object[0], int.class);
            if (result.handled && !result.skipped) {
                return (Integer) result.value;
            }
        }
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }

        try {
            // Reads through the App singleton rather than a context; any exception returns 0 and
            // leaves the cache at -1.
            cachedVersionCode = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0).versionCode;
            return cachedVersionCode;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    public static String getVersionName() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3615, null, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }

        try {
            cachedVersionName = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0).versionName;
            return cachedVersionName;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // The fixed fallback is returned but not cached.
            return "1.0.1";
        }
    }

    /**
     * 安装apk
     *
     * @param file    apk文件
     */
    public static void installApk(Context context, File file) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3625, null, new Object[]{context, file}, Void.TYPE);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        installApkFromPath(context, file.getAbsolutePath());
    }

    /**
     * 安装APK
     */
    public static void installApkFromPath(Context context, String filePath) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3626, null, new Object[]{context, filePath}, Void.TYPE);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        File file = new File(filePath);
        // A missing file is a silent no-op.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider", so it must match the provider
            // authority the app declares.
            Uri data = com.norvarel.framework.core.provider.FileProviderCompat.getUriForFile(context,context.getPackageName() + ".provider", file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            // Lets the installer read the content URI, and the next flag allows starting an
            // activity when the context is not an Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
