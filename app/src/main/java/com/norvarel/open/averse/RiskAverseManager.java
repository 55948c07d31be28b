/*
 * Gates runtime permission requests through one process-wide instance. When the provider is
 * enabled and some requested permission has an ungranted risk item, a PermissionDialog is shown
 * first. Its callback either issues the real request or reports every permission as denied. The
 * Activity, platform Fragment and RxPermissionsFragment overloads follow the same flow. init
 * should run before the first request; otherwise getInstance builds a provider-less instance that
 * stays disabled until init replaces it.
 */
package com.norvarel.open.averse;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

import com.norvarel.open.averse.callback.AverseCallback;
import com.norvarel.open.averse.data.PermissionItem;
import com.norvarel.open.averse.dialog.PermissionDialog;
import com.norvarel.open.averse.report.ReportEvents;
import com.norvarel.open.averse.report.ReportTracker;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

import java.util.ArrayList;

public class RiskAverseManager extends RiskAverseBase {

    private static volatile RiskAverseManager instance;
    /**
     * Set only by init, so an instance created by getInstance alone does not stop a later init
     * from installing the real provider.
     */
    private static volatile boolean ready;
    private static volatile boolean pending;

    private RiskAverseManager(RiskAverseProvider delegate) {
        super(delegate);
    }

    private static boolean isReady() {
        return ready && instance != null;
    }

    /**
     * Only the first init takes effect; once ready, later providers are ignored.
     */
    public static synchronized void init(RiskAverseProvider provider) {
        if (isReady()) {
            return;
        }
        instance = new RiskAverseManager(provider);
        ready = true;
    }

    /**
     * Never returns null. Without init, the instance has no delegate, so isEnabled is false and
     * requests pass straight through.
     */
    public synchronized static RiskAverseManager getInstance() {
        if (instance == null) {
            instance = new RiskAverseManager(null);
        }
        return instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        RiskAverseManager manager = RiskAverseManager.getInstance();
        // When disabled, the system request goes out unchanged, with no dialog and no tracking
        // event.
        if (!manager.isEnabled()) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return;
        }
        ArrayList<PermissionItem> moveOut = manager.filterRiskItems(activity, permissions);
        // Null or empty means nothing needs explaining, so the plain request is made.
        if (moveOut == null || moveOut.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return;
        }
        // onClick requests the full permissions array whatever resultId is. onRefuse instead calls
        // the caller's result callback directly with the same request code, so its denial handling
        // runs without a system prompt.
        AverseCallback callback = new AverseCallback() {
            @Override
            public void onClick(int resultId) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }

            @Override
            public void onRefuse() {
                if (activity != null && permissions != null && permissions.length > 0) {
                    // One PERMISSION_DENIED per requested permission; two permissions give
                    // [DENIED, DENIED].
                    int[] results = new int[permissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = PackageManager.PERMISSION_DENIED;
                    }
                    activity.onRequestPermissionsResult(requestCode, permissions, results);
                }
            }
        };
        // The dialog lists only the filtered items, but the event records the whole permissions
        // array.
        new PermissionDialog(activity, moveOut, callback).show();
        ReportTracker.trackLimitIds(ReportEvents.LIMITS_OPEN_POP, permissions);
    }

    /**
     * Same flow as the Activity overload; the fragment's context is used both for the grant check
     * and as the dialog's context.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(final Fragment fragment, final String[] permissions, final int requestCode) {
        RiskAverseManager manager = RiskAverseManager.getInstance();
        if (!manager.isEnabled()) {
            fragment.requestPermissions(permissions, requestCode);
            return;
        }
        ArrayList<PermissionItem> moveOut = manager.filterRiskItems(fragment.getContext(), permissions);
        if (moveOut == null || moveOut.isEmpty()) {
            fragment.requestPermissions(permissions, requestCode);
            return;
        }
        AverseCallback callback = new AverseCallback() {
            @Override
            public void onClick(int resultId) {
                fragment.requestPermissions(permissions, requestCode);
            }

            @Override
            public void onRefuse() {
                if (fragment != null && permissions != null && permissions.length > 0) {
                    int[] results = new int[permissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = PackageManager.PERMISSION_DENIED;
                    }
                    fragment.onRequestPermissionsResult(requestCode, permissions, results);
                }
            }
        };
        new PermissionDialog(fragment.getContext(), moveOut, callback).show();
        ReportTracker.trackLimitIds(ReportEvents.LIMITS_OPEN_POP, permissions);
    }

    /**
     * Same flow again for RxPermissionsFragment, whose results reach its own
     * onRequestPermissionsResult with the given request code.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestPermissions(final RxPermissionsFragment fragment, final String[] permissions, final int requestCode) {
        RiskAverseManager manager = RiskAverseManager.getInstance();
        if (!manager.isEnabled()) {
            fragment.requestPermissions(permissions, requestCode);
            return;
        }
        ArrayList<PermissionItem> moveOut = manager.filterRiskItems(fragment.getContext(), permissions);
        if (moveOut == null || moveOut.isEmpty()) {
            fragment.requestPermissions(permissions, requestCode);
            return;
        }
        AverseCallback callback = new AverseCallback() {
            @Override
            public void onClick(int resultId) {
                fragment.requestPermissions(permissions, requestCode);
            }

            @Override
            public void onRefuse() {
                if (fragment != null && permissions != null && permissions.length > 0) {
                    int[] results = new int[permissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = PackageManager.PERMISSION_DENIED;
                    }
                    fragment.onRequestPermissionsResult(requestCode, permissions, results);
                }
            }
        };
        // The dialog is shown before the event is tracked, matching the other overloads.
        new PermissionDialog(fragment.getContext(), moveOut, callback).show();

        ReportTracker.trackLimitIds(ReportEvents.LIMITS_OPEN_POP, permissions);
    }
}
