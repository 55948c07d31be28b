/*
 * Keeps a process-wide set of exit event keys. Both static methods offer the call to the
 * trampoline first, and they change the set only when there is no trampoline or when it lets the
 * call fall through.
 */
package com.norvarel.qukan.report.exit;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashSet;
import java.util.Set;

/**
 * 退出相关事件的key集合
 */
public class ExitKeyRegistry {

    // 热修复补丁入口，非空时先交给补丁处理
    public static MethodTrampoline sMethodTrampoline;

    /**
     * This is a plain HashSet. Adding a duplicate key leaves one entry, and removing an absent key
     * changes nothing.
     */
    static Set<String> exitKeys = new HashSet<>();

    public static void addKey(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24137, null, new Object[]{key}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Null or empty keys are ignored silently, in both add and remove.
        if (exitKeys != null && !TextUtils.isEmpty(key)) {
            exitKeys.add(key);
        }
    }

    public static void removeKey(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24138, null, new Object[]{key}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (exitKeys != null && !TextUtils.isEmpty(key)) {
            exitKeys.remove(key);
        }
    }

}
