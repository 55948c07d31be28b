/*
 * Overrides the screen brightness of a single activity's window rather than changing the system
 * setting.
 */
package com.norvarel.qukan.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ScreenBrightnessUtils {

  public static MethodTrampoline sMethodTrampoline;

  public static void setScreenBrightness(float screenBrightness, Activity activity) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline
          .invoke(9, 25697, null, new Object[]{new Float(screenBrightness), activity}, void.class);
      if (result.handled && !result.fallThrough) {
        return;
      }
    }
    Window window = activity.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    // Values run from 0 (darkest) to 1 (full), and a negative value such as
    // BRIGHTNESS_OVERRIDE_NONE hands control back to the system brightness. Writing the params
    // back with setAttributes is what applies the change.
    lp.screenBrightness = screenBrightness;
    window.setAttributes(lp);
  }

  /** Same as {@link #setScreenBrightness(float, Activity)}. */
  public static void setBrightness(float screenBrightness, Activity activity) {
    setScreenBrightness(screenBrightness, activity);
  }
}
