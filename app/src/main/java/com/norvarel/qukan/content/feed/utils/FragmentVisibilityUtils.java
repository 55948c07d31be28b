/*
 * Reports whether a support Fragment is visible to the user by reading its private
 * mUserVisibleHint field through reflection, caching the Field in a static after the first lookup.
 * A null fragment gives false, and if reflection fails, the fragment's public getUserVisibleHint()
 * answer is used instead.
 */
package com.norvarel.qukan.content.feed.utils;

import android.support.v4.app.Fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.reflect.Field;

public class FragmentVisibilityUtils {
    /**
     * Looked up once and shared by all calls; it stays null if the lookup throws, so the next call
     * tries again.
     */
    private static Field userVisibleHintField;
    // hot-patch hook; when set, it may replace the method body below
    public static MethodTrampoline sMethodTrampoline;

    public static boolean isUserVisible(Fragment fragment) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18720, null, new Object[]{fragment}, boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.value;
            }
        }
        if (fragment == null) {
            return false;
        }
        try {

            if (userVisibleHintField == null) {
                userVisibleHintField = Fragment.class.getDeclaredField("mUserVisibleHint");
                if (userVisibleHintField != null && !userVisibleHintField.isAccessible()) {
                    userVisibleHintField.setAccessible(true);
                }
            }

            if (userVisibleHintField != null) {
                return (Boolean) userVisibleHintField.get(fragment);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return fragment.getUserVisibleHint();
    }
}
