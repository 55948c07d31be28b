/*
 * Builds a readable network description from the NetworkType's toString, appending the Wi-Fi name
 * when the type is NETWORK_WIFI. getNetworkType is a plain alias for getNetworkDescription. The
 * other two methods first let the static sMethodTrampoline answer, and run their own body only
 * when it is null, unhandled or failed.
 */
package com.norvarel.open.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvarel.framework.core.network.NetworkType;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class NetworkTypeHelper {
    public static MethodTrampoline sMethodTrampoline;

    public static String getNetworkDescription(Context context) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9688, null, new Object[]{context}, String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        NetworkType networkType = NetworkUtil.getNetworkType(context);
        String desc = networkType.toString();
        if (networkType == NetworkType.NETWORK_WIFI) {
            // Example: a Wi-Fi type whose extra info is X gives the type's toString followed by "
            // name = X"; any other type returns its toString alone.
            desc = desc + " name = " + getWifiName(context);
        }
        return desc;
    }

    private static String getWifiName(Context context) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(10, 9689, null, new Object[]{context}, String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        ConnectivityManager cManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty string is returned only when the connectivity service is unavailable.
        if (cManager != null) {
            NetworkInfo info = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getExtraInfo of the Wi-Fi NetworkInfo supplies the name string as the system reports
            // it.
            return info.getExtraInfo();
        }
        return "";
    }

    /** The network description (getNetworkDescription). */
    public static String getNetworkType(Context context) {
        return getNetworkDescription(context);
    }
}
