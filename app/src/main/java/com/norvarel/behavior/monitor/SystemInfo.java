/*
 * Provides static helpers that report the process's heap sizes and an estimate of active threads
 * as text or a count. Each helper first checks the static sMethodTrampoline, passing no instance,
 * and returns its handled result when the original body is not requested.
 */
package com.norvarel.behavior.monitor;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 系统监控
 */

public class SystemInfo {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * 获取内存信息
     */
    public static String getMemoryInfo() {
        // Each Runtime figure is bytes divided by 1048576 and narrowed to float, so a
        // 268435456-byte maximum prints as "maxMemory:256.0". totalMemory is the heap currently
        // reserved, and freeMemory is the unused part of it.
        MethodBeat.i(5050);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 849, null, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String) patchResult.value;
                MethodBeat.o(5050);
                return patched;
            }
        }

        // Memory sizes in MB
        String info = "maxMemory:" + (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024)) +
                "--totalMemory:" + (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024)) +
                "--freeMemory:" + (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));

        MethodBeat.o(5050);
        return info;
    }

    /**
     * 获取线程数量
     */
    public static int getActiveThreadCount() {
        MethodBeat.i(5051);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 850, null, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                int patched = (int) patchResult.value;
                MethodBeat.o(5051);
                return patched;
            }
        }

        // Thread.activeCount is an estimate that covers the current thread's group and its
        // subgroups.
        int count = Thread.activeCount();
        MethodBeat.o(5051);
        return count;
    }
}
