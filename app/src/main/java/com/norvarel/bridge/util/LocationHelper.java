/*
 * Reports the device's best cached position, or an error, to one shared static callback.
 * setLocationCallback must run before requestLocation or a denied permission result, because both
 * hand their outcome straight to that callback. When fine or coarse location is granted,
 * requestLocation reads a fix through findBestLocation; otherwise it asks for both under request
 * code 1001. onPermissionResult then reruns requestLocation on a grant or reports a denial. Each
 * method first offers its call to sMethodTrampoline.
 */
package com.norvarel.bridge.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ResultCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class LocationHelper {
    /**
     * Holds the one receiver for every result this class produces; setLocationCallback replaces
     * it, so only the most recently set callback is called.
     */
    private static ResultCallback<ApiResponse.PositionInfo> locationCallback;
    // Hot-patch hook: when set, a patched implementation may replace a method's body
    public static MethodTrampoline sMethodTrampoline;

    public static void requestLocation(Activity activity) {
        MethodBeat.i(5310);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1106, null, new Object[]{activity}, void.class);
            // When the hook intercepts and does not ask to pass through, the original body is
            // skipped; in every other case the code below runs normally. The same check opens each
            // method here.
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(5310);
                return;
            }
        }
        ApiResponse.PositionInfo positionInfo = new ApiResponse.PositionInfo();
        // Either permission is enough to go on to the cached-fix lookup.
        if (SystemUtils.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION") || SystemUtils.isPermissionGranted(activity, "android.permission.ACCESS_COARSE_LOCATION")) {
            Location location = findBestLocation(activity);
            // A null result means no provider had a cached fix; this is reported as errorCode -1,
            // and no fresh fix is requested from the providers.
            if (location == null) {
                positionInfo.errorInfo = new ApiResponse.ErrorInfo();
                positionInfo.errorInfo.errorCode = -1;
                positionInfo.errorInfo.errorMsg = "获取位置信息失败";
                locationCallback.action(positionInfo);
                MethodBeat.o(5310);
                return;
            }
            positionInfo.coordInfo = new ApiResponse.CoordInfo();
            // Numeric values are delivered as decimal strings, so a latitude of 31.25 arrives as
            // "31.25".
            positionInfo.coordInfo.lat = String.valueOf(location.getLatitude());
            positionInfo.coordInfo.lon = String.valueOf(location.getLongitude());
            positionInfo.coordInfo.speed = String.valueOf(location.getSpeed());
            positionInfo.coordInfo.accuracy = String.valueOf(location.getAccuracy());
            positionInfo.coordInfo.altitudeAccuracy = String.valueOf(location.getAccuracy());
            // The timestamp is the moment of reporting, not the time the cached fix was taken.
            positionInfo.timestamp = System.currentTimeMillis();
            locationCallback.action(positionInfo);
        } else {
            // No callback fires on this path; the outcome arrives later through
            // onPermissionResult, which the activity must forward with request code 1001.
            SystemUtils.requestPermissions(activity, 1001, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
        }
        MethodBeat.o(5310);
    }

    /**
     * Takes a raw callback and stores it unchecked as the shared receiver for both success and
     * error results.
     */
    public static void setLocationCallback(ResultCallback resultCallback) {
        MethodBeat.i(5311);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1107, null, new Object[]{resultCallback}, void.class);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(5311);
                return;
            }
        }
        locationCallback = resultCallback;
        MethodBeat.o(5311);
    }

    /**
     * Returns null when there are no providers or none has a cached fix; it never starts a new
     * location request.
     */
    private static Location findBestLocation(Context context) {
        MethodBeat.i(5312);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 1109, null, new Object[]{context}, Location.class);
            if (invoke.intercepted && !invoke.passThrough) {
                Location patched = (Location) invoke.result;
                MethodBeat.o(5312);
                return patched;
            }
        }
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        List<String> allProviders = locationManager.getAllProviders();
        Location location = null;
        // Keep the most accurate last known fix across all providers
        for (String provider : allProviders) {
            Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
            // A fix replaces the current one only if it is non-null and either nothing is held yet
            // or its accuracy radius is strictly smaller. With gps at 20 m and network at 50 m,
            // gps wins in either order; on a tie, the provider listed first is kept.
            if (!(lastKnownLocation == null || (location != null && !(lastKnownLocation.getAccuracy() < location.getAccuracy())))) {
                location = lastKnownLocation;
            }
        }
        MethodBeat.o(5312);
        return location;
    }

    /**
     * Must be forwarded from the activity's permission result, and only request code 1001 is
     * handled. Either the fine-location or the coarse-location entry being granted (0) is enough. An
     * empty array counts as denied. When granted, requestLocation runs again and now passes the
     * permission check.
     */
    public static void onPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MethodBeat.i(5313);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 1110, null,
                    new Object[]{activity, new Integer(requestCode), permissions, grantResults}, void.class);
            if (invoke.intercepted && !invoke.passThrough) {
                MethodBeat.o(5313);
                return;
            }
        }
        ApiResponse.PositionInfo positionInfo = new ApiResponse.PositionInfo();
        // Any request code other than 1001 is ignored and no callback is made.
        switch (requestCode) {
            case 1001:
                // Only the first two entries are checked, and they match the fine-then-coarse
                // order used when asking in requestLocation.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    requestLocation(activity);
                    break;
                }
                // A denial is reported as errorCode -2.
                Toast.makeText(activity, "没有定位权限", Toast.LENGTH_SHORT).show();
                positionInfo.errorInfo = new ApiResponse.ErrorInfo();
                positionInfo.errorInfo.errorCode = -2;
                positionInfo.errorInfo.errorMsg = "没有定位权限";
                locationCallback.action(positionInfo);
                break;
        }
        MethodBeat.o(5313);
    }
}
