// Stand-in for the desugar runtime's ThrowableExtension (Android build tools), which is not on the class path.
// Only the members the code calls: printStackTrace(Throwable) and printStackTrace(Throwable, PrintWriter).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static void printStackTrace(Throwable throwable, java.io.PrintWriter writer) {
        throwable.printStackTrace(writer);
    }
}
