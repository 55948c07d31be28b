/*
 * Routes permission requests through the risk settings. getInstance lazily creates one
 * RiskAverseKit around a DefaultRiskDataProvider. There are three requestPermissions overloads,
 * for a platform Activity, a platform Fragment and a support Fragment. Each asks that instance
 * whether permission control is on and which requested permissions are managed and still
 * ungranted. If any are, only the first goes to PermissionUtils, and its callback answers the
 * caller's onRequestPermissionsResult with every requested permission denied. Otherwise the
 * request goes to RiskAverseManager, or for the support Fragment straight to its own
 * requestPermissions.
 */
package com.norvarel.qukan.risk;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;

import com.norvarel.open.averse.RiskAverseManager;
import com.norvarel.qkbase.permission.PermissionCallback;
import com.norvarel.qkbase.permission.PermissionUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;

@Keep
public class RiskAverseKit extends RiskAverseBase {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RiskAverseKit mInstance;
    /**
     * Hides RiskAverseBase.sMethodTrampoline. It intercepts only the static methods and callbacks
     * here, while inherited instance methods consult the base class field.
     */
    public static MethodTrampoline sMethodTrampoline;

    private RiskAverseKit(RiskDataProvider dataProvider) {
        super(dataProvider);
    }

    public static synchronized RiskAverseKit getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(41, 24227, null, new Object[]{}, RiskAverseKit.class);
            if (result.handled && !result.passThrough) {
                return (RiskAverseKit) result.value;
            }
        }
        // Because the method is static synchronized, concurrent first calls create at most one
        // instance. A trampoline result bypasses this and leaves mInstance unchanged.
        if (mInstance == null) {
            RiskDataProvider dataProvider = new DefaultRiskDataProvider();
            mInstance = new RiskAverseKit(dataProvider);
        }
        return mInstance;
    }

    /**
     * 请求权限，启用权限管控且存在未授予的受管权限时交由权限工具处理
     *
     * @param activity       activity
     * @param permissions    所请求的权限
     * @param requestCode    请求码
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 24228, null, new Object[]{activity, permissions, requestCode}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        RiskAverseKit inc = RiskAverseKit.getInstance();
        if (inc.isPermissionEnable()) {
            // The result is null when nothing is managed or nothing was requested. The null and
            // empty checks below send those cases, and the all-granted case, to RiskAverseManager.
            ArrayList<PermissionModel> lPermissions = inc.getPermissions(activity, permissions);
            if (lPermissions != null
                    && !lPermissions.isEmpty()
                    && permissions != null
                    && permissions.length > 0) {
                // The first managed ungranted permission is handed to PermissionUtils, wherever it
                // stands in the request.
                PermissionUtils.requestPermission(activity, lPermissions.get(0).getName(), requestCode, new PermissionCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onPermissionResult(String permission) {
                        // The callback has its own static hook, separate from the enclosing class
                        // field.
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 24231, this, new Object[]{permission}, void.class);
                            if (result.handled && !result.passThrough) {
                                return;
                            }
                        }
                        // The permission passed in is ignored, and every requested permission is
                        // reported as denied, including ones already granted. For example, a
                        // request for {CAMERA, READ_CONTACTS} with CAMERA pending delivers
                        // {DENIED, DENIED} under the same requestCode.
                        if (activity != null
                                && permissions != null
                                && permissions.length > 0) {
                            int size = permissions.length;
                            int[] results = new int[size];
                            // The loop is required because a new int array holds zeros, and
                            // PERMISSION_GRANTED is 0, so unfilled slots would read as granted.
                            for (int i = 0; i < size; i++) {
                                results[i] = PackageManager.PERMISSION_DENIED;
                            }
                            // Invokes the activity's handler directly, so the result arrives
                            // through the same method a system request would use.
                            activity.onRequestPermissionsResult(requestCode, permissions, results);
                        }
                    }
                });
            } else {
                // Control is on but no managed permission is pending, so the whole request is
                // handed to RiskAverseManager.
                RiskAverseManager.requestPermissions(activity, permissions, requestCode);
            }
        } else {
            // Control is off, so the whole request goes to RiskAverseManager unfiltered.
            RiskAverseManager.requestPermissions(activity, permissions, requestCode);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(final Fragment fragment, final String[] permissions, final int requestCode) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 24229, null, new Object[]{fragment, permissions, requestCode}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        RiskAverseKit inc = RiskAverseKit.getInstance();
        if (inc.isPermissionEnable()) {
            // Same flow as the Activity overload; the fragment's Context is used for the grant
            // checks.
            ArrayList<PermissionModel> lPermissions = inc.getPermissions(fragment.getContext(), permissions);
            if (lPermissions != null
                    && !lPermissions.isEmpty()
                    && permissions != null
                    && permissions.length > 0) {
                // The first pending managed permission is sent to PermissionUtils through the
                // platform fragment variant.
                PermissionUtils.requestPermissionFromAppFragment(fragment, lPermissions.get(0).getName(), requestCode, new PermissionCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onPermissionResult(String permission) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 24232, this, new Object[]{permission}, void.class);
                            if (result.handled && !result.passThrough) {
                                return;
                            }
                        }
                        // As in the Activity callback, every requested permission is answered as
                        // denied through the fragment's own result handler.
                        if (fragment != null
                                && permissions != null
                                && permissions.length > 0) {
                            int size = permissions.length;
                            int[] results = new int[size];
                            for (int i = 0; i < size; i++) {
                                results[i] = PackageManager.PERMISSION_DENIED;
                            }
                            fragment.onRequestPermissionsResult(requestCode, permissions, results);
                        }
                    }
                });
            } else {
                // No managed permission is pending, so RiskAverseManager receives the full request
                // for this fragment.
                RiskAverseManager.requestPermissions(fragment, permissions, requestCode);
            }
        } else {
            RiskAverseManager.requestPermissions(fragment, permissions, requestCode);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(final android.support.v4.app.Fragment fragment, final String[] permissions, final int requestCode) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 24230, null, new Object[]{fragment, permissions, requestCode}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        RiskAverseKit inc = RiskAverseKit.getInstance();
        if (inc.isPermissionEnable()) {
            // Same filtering as the other overloads, using the support fragment's Context.
            ArrayList<PermissionModel> lPermissions = inc.getPermissions(fragment.getContext(), permissions);
            if (lPermissions != null
                    && !lPermissions.isEmpty()
                    && permissions != null
                    && permissions.length > 0) {
                // Unlike the other overloads, the fallback branches below call the support
                // fragment's requestPermissions directly instead of RiskAverseManager.
                PermissionUtils.requestPermissionFromFragment(fragment, lPermissions.get(0).getName(), requestCode, new PermissionCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onPermissionResult(String permission) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 24233, this, new Object[]{permission}, void.class);
                            if (result.handled && !result.passThrough) {
                                return;
                            }
                        }
                        if (fragment != null
                                && permissions != null
                                && permissions.length > 0) {
                            // The array is filled with PERMISSION_DENIED for the same reason as
                            // the other callbacks: zero would mean granted.
                            int size = permissions.length;
                            int[] results = new int[size];
                            for (int i = 0; i < size; i++) {
                                results[i] = PackageManager.PERMISSION_DENIED;
                            }
                            // Reports the denial through the support fragment's handler with the
                            // original requestCode and permission order.
                            fragment.onRequestPermissionsResult(requestCode, permissions, results);
                        }
                    }
                });
            } else {
                //直接申请系统权限
                fragment.requestPermissions(permissions, requestCode);
            }
        } else {
            //直接申请系统权限
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
