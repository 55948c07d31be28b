package com.norvarel.framework.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.norvarel.framework.core.common.App;

import java.util.List;

/**
 * The device's last known position from the system LocationManager (newest of its providers);
 * {0, 0} when there is none or the permission is missing.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    /** {latitude, longitude}. */
    public static double[] getLocation(Context context) {
        Location location = lastKnown(context);
        if (location == null) return new double[]{0d, 0d};
        return new double[]{location.getLatitude(), location.getLongitude()};
    }

    public static double[] getLatLng(Context context) {
        return getLocation(context);
    }

    /** The last known position for the application context; null when there is none. */
    public static LocationInfo getLocation() {
        Location location = lastKnown(App.get());
        if (location == null) return null;
        return new LocationInfo(location.getLatitude(), location.getLongitude(), location.getTime());
    }

    private static Location lastKnown(Context context) {
        if (context == null) return null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) return null;
            Location best = null;
            List<String> providers = lm.getProviders(true);
            for (String provider : providers) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return best;
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
