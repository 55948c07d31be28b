/*
 * Loads the number font from the app's assets and hands out NumberTypefaceSpan instances wrapping
 * it. getInstance lazily creates one shared manager, and both span getters build a new span on
 * every call.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TypefaceManager {
  public static MethodTrampoline sMethodTrampoline;

  private static Typeface numTypeface;
  private static Typeface numTypefaceAlt;

  public static TypefaceManager sInstance;

  /**
   * The context argument is unused because the assets come from App.get(). Both static typefaces
   * are loaded from the same file, so the two span getters render identically.
   */
  public TypefaceManager(Context context) {
    numTypeface = Typeface.createFromAsset(App.get().getAssets(), "fonts/qtt_num_typeface.ttf");
    numTypefaceAlt = Typeface.createFromAsset(App.get().getAssets(), "fonts/qtt_num_typeface.ttf");
  }

  public static TypefaceManager getInstance(Context ctx) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25740, null, new Object[]{ctx}, TypefaceManager.class);
      if (result.handled && !result.fallThrough) {
        return (TypefaceManager) result.value;
      }
    }
    // The first call's context is passed on, though the constructor ignores it.
    if (sInstance == null) sInstance = new TypefaceManager(ctx);
    return sInstance;
  }

  public NumberTypefaceSpan getNumSpan() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 25741, this, new Object[0], NumberTypefaceSpan.class);
      if (result.handled && !result.fallThrough) {
        return (NumberTypefaceSpan) result.value;
      }
    }
    return new NumberTypefaceSpan(numTypefaceAlt);
  }

  public NumberTypefaceSpan getNumSpanAlt() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 25742, this, new Object[0], NumberTypefaceSpan.class);
      if (result.handled && !result.fallThrough) {
        return (NumberTypefaceSpan) result.value;
      }
    }
    return new NumberTypefaceSpan(numTypeface);
  }
}
