/*
 * Lazily created single instance whose public file path, state, progress and byte-count fields are
 * read and written in place by all callers.
 */
package com.norvarel.qukan.web.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

/**
 *非线程安全的单例，需要调用者自己处理多线程问题
 */

public class DownLoadResponseItem implements Serializable {

    public static MethodTrampoline sMethodTrampoline;
    public String filePath;
    public int state;
    public int progress;
    public long bytes;
    public long total;

    private static DownLoadResponseItem INSTANCE;

    public static DownLoadResponseItem getInstance() {
        MethodTrampoline sMethodTrampoline = DownLoadResponseItem.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 26837, null, new Object[0],
                    DownLoadResponseItem.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (DownLoadResponseItem) patchResult.result;
            }
        }

        // Fast path that skips the lock once the instance exists.
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (DownLoadResponseItem.class) {
            // Checked again under the class lock, so a thread that waited returns the instance
            // another thread just created instead of making a second one.
            if (INSTANCE == null) {
                INSTANCE = new DownLoadResponseItem();
            }
        }

        return INSTANCE;
    }
}
