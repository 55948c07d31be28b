// Stand-in for the Sylelix Inno device SDK (com.sylelix.innosdk / innosecure), which is not on the class path.
package com.sylelix.innosdk.utils.io;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed or broken: nothing left to release
        }
    }

    public static void destroyQuietly(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
