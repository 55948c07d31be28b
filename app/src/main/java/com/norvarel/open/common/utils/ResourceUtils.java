/*
 * Looks up strings, colors and drawables by resource id through the application resources from
 * App.get(). The numbered methods hold the logic and first let the static sMethodTrampoline
 * answer. getString and getDrawable only delegate to them, while getColor has no alias.
 */
package com.norvarel.open.common.utils;

import android.graphics.drawable.Drawable;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ResourceUtils {
    public static MethodTrampoline sMethodTrampoline;

    public static String getString2(int res) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9723, null, new Object[]{res}, String.class);
            if (result.handled && !result.failed) {
                return (String) result.value;
            }
        }
        return App.get().getResources().getString(res);
    }

    public static int getColor(int res) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9724, null, new Object[]{res}, int.class);
            if (result.handled && !result.failed) {
                return (Integer) result.value;
            }
        }
        // The single-argument Resources.getColor takes no Theme, so theme attributes are not
        // applied to the lookup.
        return App.get().getResources().getColor(res);
    }

    public static Drawable getDrawable2(int res) {
        MethodTrampoline mt = sMethodTrampoline;
        if (mt != null) {
            final TrampolineResult result = mt.invoke(9, 9725, null, new Object[]{res}, Drawable.class);
            if (result.handled && !result.failed) {
                return (Drawable) result.value;
            }
        }
        return App.get().getResources().getDrawable(res);
    }


    /**
     * Plain alias with no trampoline check of its own; changes to the lookup belong in getString2
     * so both names stay in step.
     */
    public static String getString(int res) {
        return getString2(res);
    }

    /**
     * Plain alias; the lookup and trampoline check live in getDrawable2.
     */
    public static Drawable getDrawable(int res) {
        return getDrawable2(res);
    }
}
