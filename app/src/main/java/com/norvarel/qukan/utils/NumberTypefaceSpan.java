/*
 * A text span that swaps in a given typeface for both drawing and measuring, so the glyph widths
 * used for layout match what is drawn. Both overrides go through applyTypeface, which also
 * imitates any bold or italic style the surrounding text had but the new typeface lacks.
 */
package com.norvarel.qukan.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class NumberTypefaceSpan extends MetricAffectingSpan {
  public static MethodTrampoline sMethodTrampoline;

  private final Typeface typeface;

  public NumberTypefaceSpan(Typeface tf) {
    typeface = tf;
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 25737, this, new Object[]{ds}, void.class);
      if (result.handled && !result.fallThrough) {
        return;
      }
    }
    applyTypeface(ds);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 25738, this, new Object[]{paint}, void.class);
      if (result.handled && !result.fallThrough) {
        return;
      }
    }
    applyTypeface(paint);
  }

  private void applyTypeface(Paint paint) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(2, 25739, this, new Object[]{paint}, void.class);
      if (result.handled && !result.fallThrough) {
        return;
      }
    }
    Typeface old = paint.getTypeface();
    int oldStyle = old != null ? old.getStyle() : 0;

    // These are the style bits the old typeface had that the new one lacks. Old BOLD_ITALIC over a
    // NORMAL typeface gives fake 3, so both fake bold and a -0.25 skew are applied; old BOLD over
    // a BOLD typeface gives 0, so neither is.
    int fake = oldStyle & ~typeface.getStyle();

    if ((fake & Typeface.BOLD) != 0) {
      paint.setFakeBoldText(true);
    }
    if ((fake & Typeface.ITALIC) != 0) {
      paint.setTextSkewX(-0.25f);
    }
    paint.setTypeface(typeface);
  }
}
