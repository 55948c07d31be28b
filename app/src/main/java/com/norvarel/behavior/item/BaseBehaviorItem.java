/*
 * Builds the base of a behavior log entry. Each new instance gets a formatted time string, and two
 * string helpers are offered for subclasses to use when they render themselves. Each of the three
 * helper methods first checks the static sMethodTrampoline. If that returns a handled result that
 * does not ask for the original body, the method returns the cast result instead of running its
 * own code.
 */
package com.norvarel.behavior.item;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseBehaviorItem {

    /**
     * Only the methods declared in this class consult this field. Subclasses declare their own
     * static field with the same name, which hides this one instead of replacing it.
     */
    public static MethodTrampoline sMethodTrampoline;

    protected String timestamp;
    protected String extra;

    public BaseBehaviorItem() {
        MethodBeat.i(5028);
        // currentTimestamp can be overridden, and it runs before any subclass constructor body, so
        // an override must not read subclass fields.
        timestamp = currentTimestamp();
        MethodBeat.o(5028);
    }

    protected String currentTimestamp() {
        MethodBeat.i(5029);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 829, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String)patchResult.value;
                MethodBeat.o(5029);
                return patched;
            }
        }

        String formatted = formatTime(System.currentTimeMillis());
        MethodBeat.o(5029);
        return formatted;
    }

    protected String formatTime(long millis) {
        MethodBeat.i(5030);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 830, this, new Object[]{Long.valueOf(millis)}, String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String)patchResult.value;
                MethodBeat.o(5030);
                return patched;
            }
        }

        // The pattern gives a two-digit month and day, then the 24-hour time, using the default
        // locale and time zone. The appended ": " lets callers add the event text directly after
        // the stamp.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd:HH:mm:ss");
        String formatted = format.format(new Date(millis)) + ": ";
        MethodBeat.o(5030);
        return formatted;
    }

    /**
     * Returns the part after the first '@', or the whole string when there is none.
     */
    protected String stripPrefix(String name) {
        MethodBeat.i(5031);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 831, this, new Object[]{name}, String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String)patchResult.value;
                MethodBeat.o(5031);
                return patched;
            }
        }

        if (TextUtils.isEmpty(name)) {
            MethodBeat.o(5031);
            return "";
        }

        // The text after '@' is returned only when it is non-empty: "Foo@1a2b" gives "1a2b", while
        // "Foo@" comes back unchanged. Null or empty input gives "" rather than null.
        int atIndex = name.indexOf("@");
        if (atIndex >= 0 && name.length() > atIndex + 1) {
            String stripped = name.substring(atIndex + 1);
            MethodBeat.o(5031);
            return stripped;
        } else {
            MethodBeat.o(5031);
            return name;
        }
    }
}
