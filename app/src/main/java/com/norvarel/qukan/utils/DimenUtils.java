/*
 * Converts dp to pixels by delegating to ScreenUtil.dpToPx; the context argument is only forwarded
 * to sMethodTrampoline, which may supply the result instead.
 */
package com.norvarel.qukan.utils;

import android.content.Context;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class DimenUtils {
  public static MethodTrampoline sMethodTrampoline;

  public static int dpToPx(Context context, int dp) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25778, null, new Object[]{context, new Integer(dp)}, int.class);
      if (result.handled && !result.fallThrough) {
        return (int) result.value;
      }
    }
    return ScreenUtil.dpToPx(dp);
  }
}
