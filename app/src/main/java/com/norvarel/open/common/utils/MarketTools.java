package com.norvarel.open.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场小工具，跳转各个市场评论页面相应的代码
 *
 */

public class MarketTools {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Returns a new ArrayList on each call; its order only marks candidates, because
     * filterInstalledMarkets rebuilds the list in installed-package order.
     */
    private static List<String> getMarketPackages() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9673, null, new Object[0], List.class);
            if (result.handled && !result.failed) {
                return (List<String>) result.value;
            }
        }
        List<String> packageNames = new ArrayList<>();
        packageNames.add("com.oppo.market");//oppo
        packageNames.add("com.bbk.appstore");//vivo
        packageNames.add("com.xiaomi.market");//小米
        packageNames.add("com.tencent.android.qqdownloader");//应用宝
        return packageNames;
    }

    /**
     * Reorders in place by removing the first occurrence and reinserting it at index 0; a name not
     * in the list leaves it unchanged. Example: [a, b, c] with c gives [c, a, b].
     */
    private static void moveToFront(List<String> packages, String packageName) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9674, null, new Object[]{packages, packageName}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        if (packages.contains(packageName)) {
            packages.remove(packageName);
            packages.add(0, packageName);
        }
    }

    private static boolean isOppoDevice() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9675, null, new Object[0], boolean.class);
            if (result.handled && !result.failed) {
                return (Boolean) result.value;
            }
        }
        // Compares Build.BRAND ignoring case, so brand strings that differ only in letter case
        // still match.
        return "OPPO".equalsIgnoreCase(Build.BRAND);
    }

    private static boolean isVivoDevice() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9676, null, new Object[0], boolean.class);
            if (result.handled && !result.failed) {
                return (Boolean) result.value;
            }
        }
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * The result follows the order of pm.getInstalledPackages, not the order of markets, and each
     * installed name appears once; markets must be non-null.
     */
    private static List<String> filterInstalledMarkets(Context context, @NonNull List<String> markets) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9677, null, new Object[]{context, markets}, List.class);
            if (result.handled && !result.failed) {
                return (List<String>) result.value;
            }
        }
        List<String> realMarkets = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if (markets.contains(packageInfo.applicationInfo.packageName)) {
                realMarkets.add(packageInfo.applicationInfo.packageName);
            }
        }
        return realMarkets;
    }

    public static void goToMarketForReview(Context ctx) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9678, null, new Object[]{ctx}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        List<String> filterInstalledMarkets = filterInstalledMarkets(ctx, getMarketPackages());
        // The null check covers a trampoline returning null; with no listed store installed, a
        // toast is shown and no activity is started.
        if (filterInstalledMarkets == null || filterInstalledMarkets.size() == 0) {
            GoldToast.showToast("感谢好评");
            return;
        }

        // Only one branch runs, tested in this order. The matching store becomes index 0 if
        // installed; otherwise the first installed store in package order is used.
        if (RomUtils.isMiui()) {
            moveToFront(filterInstalledMarkets, "com.xiaomi.market");
        } else if (isOppoDevice()) {
            moveToFront(filterInstalledMarkets, "com.oppo.market");
        } else if (isVivoDevice()) {
            moveToFront(filterInstalledMarkets, "com.bbk.appstore");
        }

        String packageName = filterInstalledMarkets.get(0);
        String uiriString = "market://details?id=" + ctx.getPackageName();
        if (TextUtils.equals(packageName, "com.xiaomi.market")) {
            // getMiuiVersionNumber returns 0 when the version can't be parsed, which keeps the
            // details URI.
            if (getMiuiVersionNumber() > 7) { // MIUI的版本号大于7
                uiriString = "market://comments?id=" + ctx.getPackageName();
            }
        } else if (TextUtils.equals(packageName, "com.bbk.appstore")) {
            uiriString = "market://details?id=" + ctx.getPackageName() + "&th_name=need_comment";
        }

        startMarketActivity(ctx, packageName, uiriString);
    }

    private static void startMarketActivity(Context ctx, String pkgName, String url) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9679, null, new Object[]{ctx, pkgName, url}, void.class);
            if (result.handled && !result.failed) {
                return;
            }
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // setPackage binds the intent to the chosen store only; if that store has no matching
            // activity, the ActivityNotFoundException below is caught.
            intent.setPackage(pkgName);
            // ctx may be a non-Activity context, and starting an activity from one requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("MarketTools", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
    }

    private static int getMiuiVersionNumber() {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9680, null, new Object[0], int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        // Example: a name "V10" loses its first character to substring(1), giving 10; a remainder
        // that isn't an integer gives 0.
        String versionName = RomUtils.getMiuiVersionName(); // 获取MIUI的版本名称
        if (!versionName.isEmpty()) {
            try {
                return Integer.valueOf(versionName.substring(1));
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

}
