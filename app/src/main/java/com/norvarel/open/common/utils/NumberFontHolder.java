/*
 * Loads the number typeface from assets when a holder is built and hands it out wrapped in a new
 * NumberTypefaceSpan on each call. getInstance creates the shared holder lazily on its first call.
 */
package com.norvarel.open.common.utils;

import android.graphics.Typeface;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.utils.NumberTypefaceSpan;

public class NumberFontHolder {

    private static Typeface numberFontA, numberFontB;

    public static NumberFontHolder instance;

    /**
     * The constructor is public, so each direct new call reloads both static typefaces from the
     * same asset file.
     */
    public NumberFontHolder() {
        numberFontA = Typeface.createFromAsset(App.get().getAssets(), "fonts/qtt_num_typeface.ttf");
        numberFontB = Typeface.createFromAsset(App.get().getAssets(), "fonts/qtt_num_typeface.ttf");
    }

    public static NumberFontHolder getInstance() {
        if (instance == null) {
            instance = new NumberFontHolder();
        }
        return instance;
    }

    public NumberTypefaceSpan getNumberFont() {
        return new NumberTypefaceSpan(numberFontB);
    }

    public NumberTypefaceSpan getAlternateNumberFont() {
        return new NumberTypefaceSpan(numberFontA);
    }


}
