/*
 * Writes feed messages to the platform Logger under the tag FeedLog, prefixing each with the
 * simple class name and hash code of the object that logged it.
 */
package com.norvarel.feed.video.utils;

import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FeedLogger {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Passes level 3, which is not the error level, so unless the hook intercepts, these messages
     * go to the debug branch.
     */
    public static void log(String message, Object source) {
        MethodBeat.i(7149);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2933, null, new Object[]{message, source}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7149);
                return;
            }
        }
        log(3, message, source);
        MethodBeat.o(7149);
    }

    public static void log(int level, String message, Object source) {
        MethodBeat.i(7150);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 2934, null, new Object[]{Integer.valueOf(level), message, source}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(7150);
                return;
            }
        }
        // With a null source the prefix is empty, giving ":message"; a source of class Foo with
        // hash code 42 gives "Foo@42:message".
        String tag = "";
        if (source != null) {
            tag = source.getClass().getSimpleName() + "@" + source.hashCode();
        }
        // level 6 is the error level
        if (level == 6) {
            Logger.error("FeedLog", tag + ":" + message);
        } else {
            Logger.debug("FeedLog", tag + ":" + message);
        }
        MethodBeat.o(7150);
    }
}
