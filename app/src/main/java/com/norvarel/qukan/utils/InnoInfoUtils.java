/*
 * Fetches three identifiers, info, tuid and oaid, from InnoMain for a context, and returns the
 * string "0" instead of calling InnoMain when the context is null. Each method first lets
 * sMethodTrampoline answer, and a handled result without fallThrough is returned as is.
 */
package com.norvarel.qukan.utils;

import android.content.Context;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class InnoInfoUtils {

  public static MethodTrampoline sMethodTrampoline;

  public static String getInnoInfo(Context context) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25743, null, new Object[]{context}, String.class);
      if (result.handled && !result.fallThrough) {
        return (String) result.value;
      }
    }
    // Callers get the string "0" rather than null when no context is given; the same rule holds
    // for the other two getters.
    if (context == null) return "0";
    return InnoMain.loadInfo(context);
  }

  public static String getInnoTuid(Context context) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25744, null, new Object[]{context}, String.class);
      if (result.handled && !result.fallThrough) {
        return (String) result.value;
      }
    }
    if (context == null) return "0";
    return InnoMain.loadTuid(context);
  }

  public static String getOaid(Context context) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25745, null, new Object[]{context}, String.class);
      if (result.handled && !result.fallThrough) {
        return (String) result.value;
      }
    }
    if (context == null) return "0";
    return InnoMain.getOaid(context);
  }
}
