package com.norvarel.open.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The mobile carrier's name, "" when unknown (no SIM, no telephony).
 */
public class CarrierUtils {
    public static String getCarrierName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
