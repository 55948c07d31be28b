/*
 * Parses hex color strings into Android color ints, checking their format before calling
 * Color.parseColor. Both parse methods trim the input and add a missing '#'. They then check it
 * with isHexColor and expand three-digit forms through expandShortHex. If that fails they fall
 * back to a default, which is a string or a color resource, or else to white. Each public method
 * first offers the call to sMethodTrampoline and returns its value when the result is handled
 * without fallThrough.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorUtils {

  public static MethodTrampoline sMethodTrampoline;

  public static boolean isHexColor(String hexColor) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25700, null, new Object[]{hexColor}, boolean.class);
      if (result.handled && !result.fallThrough) {
        return (boolean) result.value;
      }
    }
    if (hexColor == null || hexColor.isEmpty()) return false;

    String temp = hexColor.trim();

    Pattern p;
    // The trimmed length picks the pattern: under 6 expects #RGB, 6 or 7 expects #RRGGBB, and 8 or
    // more expects #AARRGGBB, so "#abc" and "#aabbcc" pass while "#abcd" fails.
    if (temp.length() < 6) {
      p = Pattern.compile("^#([0-9a-fA-F]{3})$");
    } else if (temp.length() < 8) {
      p = Pattern.compile("^#([0-9a-fA-F]{6})$");
    } else {
      p = Pattern.compile("^#([0-9a-fA-F]{8})$");
    }

    Matcher matcher = p.matcher(temp.trim());

    return matcher.matches();
  }

  public static int parseColorOrDefault(String color, String defaultColor) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25701, null, new Object[]{color, defaultColor}, int.class);
      if (result.handled && !result.fallThrough) {
        return (int) result.value;
      }
    }
    // color must be non-null because trim is called on it directly; "fff" becomes "#fff", passes
    // the check, and expands to "#ffffff".
    String temp = color.trim();
    if (temp.isEmpty() || temp.charAt(0) != '#') temp = "#" + temp;
    if (isHexColor(temp)) return Color.parseColor(temp.length() == 4 ? expandShortHex(temp) : temp);
    // An invalid color falls back to defaultColor, which gets no '#' prefix and no short-form
    // expansion.
    if (isHexColor(defaultColor)) return Color.parseColor(defaultColor);
    return Color.parseColor("#FFFFFF");
  }


  public static int resolveColor(Context context, String color, @ColorRes int defRes) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25703, null, new Object[]{context, color, new Integer(defRes)}, int.class);
      if (result.handled && !result.fallThrough) {
        return (int) result.value;
      }
    }
    // A null context yields 0, which as an ARGB value is fully transparent black, before any
    // default is consulted.
    if (context == null) return 0;
    if (TextUtils.isEmpty(color))
      return defRes == 0 ? Color.parseColor("#FFFFFF") :
          context.getResources().getColor(defRes);
    String temp = color.trim();
    if (temp.isEmpty() || temp.charAt(0) != '#') temp = "#" + temp;
    if (isHexColor(temp)) return Color.parseColor(temp.length() == 4 ? expandShortHex(temp) : temp);
    return defRes == 0 ? Color.parseColor("#FFFFFF") :
        context.getResources().getColor(defRes);
  }

  /**
   * Doubles each digit after '#', so "#1a2" becomes "#11aa22"; callers pass it only four-character
   * strings.
   */
  private static String expandShortHex(String hex) {
    StringBuilder sb = new StringBuilder("#");
    for (int i = 1; i < hex.length(); i++) {
      sb.append(hex.charAt(i)).append(hex.charAt(i));
    }
    return sb.toString();
  }

}
