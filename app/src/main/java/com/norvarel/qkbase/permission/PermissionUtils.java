/*
 * Decides whether to ask the user for a runtime permission from an Activity, a support Fragment or
 * a platform Fragment. When it does ask, it first shows an explanation dialog through
 * PopupManager, and that dialog's first button triggers the system request. Each entry point
 * returns silently if the permission is already held. Otherwise it invokes the callback with the
 * permission name when the permission was already requested in this process, or, for the Activity
 * and support Fragment paths, is judged permanently denied. No grant result is handled here.
 */
package com.norvarel.qkbase.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.widget.TextView;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.averse.RiskAverseManager;
import com.norvarel.qkui.dialog.action.DialogButtonActions;
import com.norvarel.qukan.pop.PopupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限获取工具类
 */
public class PermissionUtils {
    /**
     * Permissions confirmed in the explanation dialog since the process started; it is static and
     * never cleared, so later requests for them skip the dialog and go to the callback.
     */
    private final static List<String> requestedPermissions = new ArrayList<String>(10);

    /**
     * Records a confirmed request in memory and in preferences keyed by the permission name; an
     * empty name is ignored, and repeated calls keep one list entry.
     */
    private static void markRequested(Activity activity, String permission) {
        if (!TextUtils.isEmpty(permission)) {
            if (!requestedPermissions.contains(permission)) {
                requestedPermissions.add(permission);
            }
            // 1 表示已请求过该权限
            PreferenceUtil.putInt(activity, permission, 1);
        }
    }

    /**
     * When the activity is null or the permission is already granted, nothing happens, not even
     * the callback.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        if (activity != null && !PermissionUtils.hasPermission(activity, permission)) {
            if (requestedPermissions.contains(permission)) {
                if (callback != null) {
                    callback.onPermissionResult(permission);
                }
            } else {
                // Reached only for permissions not yet requested in this process, such as after a
                // restart, so the stored flag decides.
                if (isPermanentlyDenied(activity, permission)) {
                    if (callback != null) {
                        callback.onPermissionResult(permission);
                    }
                } else {
                    showRationaleAndRequest(activity, permission, requestCode, callback);
                }
            }
        }
    }

    /**
     * The stored 1 is written only by markRequested, so only the Activity and support Fragment
     * confirm paths arm this check.
     */
    private static boolean isPermanentlyDenied(Activity activity, String permission) {
        // 这里通过两个条件判断是由于只有授权过一次的权限 shouldShowRequestPermissionRationale 才会返回 true
        // 第一次安装(未授权过) shouldShowRequestPermissionRationale 也返回 false，为了防止这种情况加此判断
        // 如果未授予过权限，一般流程都会走一遍，此方法返回false则不会拦截，会走请求权限切换；
        // 如果已授予过权限，此时再授权shouldShowRequestPermissionRationale都为false，说明选择了“禁止”
        return PreferenceUtil.getInt(activity, permission) == 1
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Only the dialog's first button leads to a system request; the second reports through the
     * callback without asking.
     */
    private static void showRationaleAndRequest(
            final Activity activity,
            final String permission,
            final int requestCode,
            final PermissionCallback callback) {

        PermissionExplainDialog dialog = new PermissionExplainDialog(activity, permission);
        dialog.setListener(new DialogButtonActions() {
            @Override
            public void onFirstButtonClick(DialogInterface dialog, TextView firstButton) {
                try {
                    // Marking before requesting makes any repeat call take the callback branch
                    // instead of stacking another dialog; exceptions are swallowed and the dialog
                    // still closes.
                    markRequested(activity, permission);
                    RiskAverseManager.requestPermissions(activity, new String[]{permission},
                            requestCode);
                } catch (Exception e) {
                    // ignore
                }
                dialog.dismiss();
            }

            @Override
            public void onSecondButtonClick(DialogInterface dialog, TextView secondButton) {
                // Declining does not mark the permission, so the next call shows the explanation
                // dialog again.
                if (callback != null) {
                    callback.onPermissionResult(permission);
                }
                dialog.dismiss();
            }
        });
        PopupManager.tryShow(activity, dialog);
    }



    /**
     * Same decision sequence as requestPermission, but the system request is issued by the support
     * Fragment.
     */
    public static void requestPermissionFromFragment(Fragment fragment, String permission, int requestCode, PermissionCallback callback) {
        if (fragment != null && fragment.getActivity() != null) {
            if (PermissionUtils.hasPermission(fragment.getActivity(), permission)) {
                return;
            }
            if (requestedPermissions.contains(permission)) {
                if (callback != null) {
                    callback.onPermissionResult(permission);
                }
            } else {
                if (isPermanentlyDenied(fragment.getActivity(), permission)) {
                    if (callback != null) {
                        callback.onPermissionResult(permission);
                    }
                } else {
                    showRationaleAndRequestFromFragment(fragment, permission, requestCode, callback);
                }
            }
        }
    }

    private static void showRationaleAndRequestFromFragment(
            final Fragment fragment,
            final String permission,
            final int requestCode,
            final PermissionCallback callback) {

        PermissionExplainDialog dialog = new PermissionExplainDialog(fragment.getActivity(), permission);
        dialog.setListener(new DialogButtonActions() {
            @Override
            public void onFirstButtonClick(DialogInterface dialog, TextView firstButton) {
                markRequested(fragment.getActivity(), permission);
                try {
                    // Fragment.requestPermissions delivers the result to this fragment's
                    // onRequestPermissionsResult rather than the activity's; a thrown exception is
                    // ignored.
                    fragment.requestPermissions(new String[]{permission},
                            requestCode);
                } catch (Exception ignore) {

                }
                dialog.dismiss();
            }

            @Override
            public void onSecondButtonClick(DialogInterface dialog, TextView secondButton) {
                if (callback != null) {
                    callback.onPermissionResult(permission);
                }
                dialog.dismiss();
            }
        });

        PopupManager.tryShow(fragment.getActivity(), dialog);
    }

    /**
     * Shorter sequence: there is no permanent-denial check and no markRequested call. The dialog
     * therefore reappears on every call until the permission is granted, unless another entry
     * point already put it in the in-memory list.
     */
    public static void requestPermissionFromAppFragment(android.app.Fragment fragment, String permission, int requestCode, PermissionCallback callback) {
        if (fragment != null && fragment.getActivity() != null) {
            if (PermissionUtils.hasPermission(fragment.getActivity(), permission)) {
                return;
            }
            if (requestedPermissions.contains(permission)) {
                if (callback != null) {
                    callback.onPermissionResult(permission);
                }
            } else {
                PermissionExplainDialog dialog = new PermissionExplainDialog(fragment.getActivity(), permission);
                dialog.setListener(new DialogButtonActions() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onFirstButtonClick(DialogInterface dialog, TextView firstButton) {
                        try {
                            // The RequiresApi annotation reflects API 23, where platform Fragment
                            // permission requests exist; the fragment is passed as the request
                            // host.
                            RiskAverseManager.requestPermissions(fragment, new String[]{permission},
                                    requestCode);
                        } catch (Exception e) {
                            // ignore
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onSecondButtonClick(DialogInterface dialog, TextView secondButton) {
                        if (callback != null) {
                            callback.onPermissionResult(permission);
                        }
                        dialog.dismiss();
                    }
                });
                PopupManager.tryShow(fragment.getActivity(), dialog);
            }
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install time.
     */
    public static boolean hasPermission(Context context, String per) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Targets below 23, including the 0 from a failed lookup, use PermissionChecker, which
            // also accounts for app-op state that settings can revoke for legacy apps.
            if (getTargetSdkVersion(context) >= 23) {//6.0才用动态权限
                return ContextCompat.checkSelfPermission(context, per)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                return PermissionChecker.checkSelfPermission(context, per)
                        == PackageManager.PERMISSION_GRANTED;
            }
        }
        return true;
    }

    /**
     * Reads this app's own targetSdkVersion from its package info and returns 0 if the package is
     * not found.
     */
    private static int getTargetSdkVersion(Context context) {
        int targetSdk = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdk = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdk;
    }
}
