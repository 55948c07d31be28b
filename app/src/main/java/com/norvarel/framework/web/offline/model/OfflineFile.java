package com.norvarel.framework.web.offline.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;

/**
 * Ordering hook for offline files. Without a patch every file compares as equal, so sorting keeps
 * whatever order the input had.
 */
public class OfflineFile implements Comparable {
    // Hot-patch hook; when it handles a call, its result replaces the method body.
    public static MethodTrampoline sMethodTrampoline;

    public File file;

    public boolean enabled = true;

    /**
     * The argument must be an OfflineFile or a File; any other type fails the cast with ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareFile(o instanceof OfflineFile ? ((OfflineFile) o).file : (File) o);
    }

    public int compareFile(File o) {
        MethodTrampoline trampoline = OfflineFile.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6165, this, new Object[]{o}, int.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Integer) patchResult.value;
            }
        }
        // Without a patch every file compares as equal.
        return 0;
    }
}
