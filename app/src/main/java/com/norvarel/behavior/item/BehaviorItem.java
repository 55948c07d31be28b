/*
 * Builds one text log line from an event name plus an optional class name, class id, extra text
 * and explicit time. Callers fill a BehaviorItemBuilder, or its Builder alias, through chained
 * setters. build() then hands the builder to the BehaviorItem constructor, which reads each value
 * back through the builder's getters. toString() joins the timestamp and the non-empty parts into
 * one string. Every method here except the constructors first asks its class's own static
 * sMethodTrampoline, and returns a handled result unchanged when the original body is not
 * requested.
 */
package com.norvarel.behavior.item;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BehaviorItem extends BaseBehaviorItem {

    /**
     * This field hides BaseBehaviorItem.sMethodTrampoline and affects only toString here. The
     * inherited helpers, such as stripPrefix and formatTime, still check the base class field.
     */
    public static MethodTrampoline sMethodTrampoline;

    private String event;
    private String className;
    private String classId;

    public BehaviorItem(BehaviorItemBuilder builder) {
        MethodBeat.i(5032);
        // Values are read through the builder's getters, so a trampoline result on those getters
        // flows into the item.
        this.event = builder.getEvent();
        this.extra = builder.getExtra();
        this.className = builder.getClassName();
        this.classId = builder.getClassId();

        // Zero marks a missing time: setTime was never called, was given empty or unparsable text,
        // or was given "0". In that case the stamp made by the base constructor at creation is
        // kept. Any other value, negative included, is reformatted.
        if (builder.getTime() != 0) {
            this.timestamp = formatTime(builder.getTime());
        }

        MethodBeat.o(5032);
    }

    @Override
    public String toString() {
        MethodBeat.i(5033);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 832, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String) patchResult.value;
                MethodBeat.o(5033);
                return patched;
            }
        }

        // Parts are added in a fixed order, each only when non-empty. With timestamp T, event
        // "click", className "Main", classId "Main@4a2b" and extra "x", the result is T followed
        // by "click::Main$4a2b-->x".
        String text = timestamp;

        if (!TextUtils.isEmpty(event)) {
            text += event;
        }

        if (!TextUtils.isEmpty(className)) {
            text += "::" + className;
        }

        if (!TextUtils.isEmpty(classId)) {
            text += "$" + stripPrefix(classId);
        }

        if (!TextUtils.isEmpty(extra)) {
            // The shortened text is written back to the field, so after the first call the item
            // keeps at most 300 characters of extra, and later calls see the shortened value.
            if (extra.length() > 300) {
                extra = extra.substring(0, 300);
            }

            text = text + "-->" + extra;
        }

        MethodBeat.o(5033);
        return text;
    }

    /**
     * A mutable, chainable holder for the values the BehaviorItem constructor copies. event is
     * fixed when the builder is created, and the other parts are optional.
     */
    public static class BehaviorItemBuilder {

        public static MethodTrampoline sMethodTrampoline;

        /**
         * Holds milliseconds. A value of 0 stays the marker for "no time", which the BehaviorItem
         * constructor checks.
         */
        private long time;

        public String event;
        public String extra;
        private String className;
        private String classId;

        public BehaviorItemBuilder(String event) {
            this.event = event;
        }

        /**
         * Each setter stores its argument without filtering, null and empty included, and returns
         * this so calls can be chained. Emptiness is checked only later, in toString.
         */
        public BehaviorItemBuilder setExtra(String extra) {
            MethodBeat.i(5034);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 833, this, new Object[]{extra}, BehaviorItemBuilder.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    BehaviorItemBuilder patched = (BehaviorItemBuilder) patchResult.value;
                    MethodBeat.o(5034);
                    return patched;
                }
            }

            this.extra = extra;
            MethodBeat.o(5034);
            return this;
        }

        public BehaviorItemBuilder setClassName(String className) {
            MethodBeat.i(5035);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 834, this, new Object[]{className}, BehaviorItemBuilder.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    BehaviorItemBuilder patched = (BehaviorItemBuilder) patchResult.value;
                    MethodBeat.o(5035);
                    return patched;
                }
            }

            this.className = className;
            MethodBeat.o(5035);
            return this;
        }

        public BehaviorItemBuilder setClassId(String classId) {
            MethodBeat.i(5036);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 835, this, new Object[]{classId}, BehaviorItemBuilder.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    BehaviorItemBuilder patched = (BehaviorItemBuilder) patchResult.value;
                    MethodBeat.o(5036);
                    return patched;
                }
            }

            this.classId = classId;
            MethodBeat.o(5036);
            return this;
        }

        /**
         * Parses the time as a millisecond timestamp; unparsable values are ignored.
         */
        public BehaviorItemBuilder setTime(String time) {
            MethodBeat.i(5037);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 836, this, new Object[]{time}, BehaviorItemBuilder.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    BehaviorItemBuilder patched = (BehaviorItemBuilder) patchResult.value;
                    MethodBeat.o(5037);
                    return patched;
                }
            }

            // Parsing is decimal, through Long.valueOf. On failure the stack trace is printed and
            // the earlier value stays, so "abc" on a fresh builder leaves 0 and the built item
            // keeps the current time. Null or empty input skips parsing entirely.
            if (!TextUtils.isEmpty(time)) {
                try {
                    this.time = Long.valueOf(time);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            MethodBeat.o(5037);
            return this;
        }

        public String getEvent() {
            MethodBeat.i(5038);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 837, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    String patched = (String) patchResult.value;
                    MethodBeat.o(5038);
                    return patched;
                }
            }

            String value = event;
            MethodBeat.o(5038);
            return value;
        }

        public String getExtra() {
            MethodBeat.i(5039);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 838, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    String patched = (String) patchResult.value;
                    MethodBeat.o(5039);
                    return patched;
                }
            }

            String value = extra;
            MethodBeat.o(5039);
            return value;
        }

        public String getClassName() {
            MethodBeat.i(5040);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 839, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    String patched = (String) patchResult.value;
                    MethodBeat.o(5040);
                    return patched;
                }
            }

            String value = className;
            MethodBeat.o(5040);
            return value;
        }

        public String getClassId() {
            MethodBeat.i(5041);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 840, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    String patched = (String) patchResult.value;
                    MethodBeat.o(5041);
                    return patched;
                }
            }

            String value = classId;
            MethodBeat.o(5041);
            return value;
        }

        public long getTime() {
            MethodBeat.i(5042);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 841, this, new Object[0], Long.TYPE);
                if (patchResult.handled && !patchResult.callOriginal) {
                    // The value set by setTime comes back unchanged, so 0 is returned when no time
                    // was parsed.
                    long patched = (long) patchResult.value;
                    MethodBeat.o(5042);
                    return patched;
                }
            }

            long l = time;
            MethodBeat.o(5042);
            return l;
        }

        /**
         * Each call creates a new BehaviorItem whose timestamp is taken at this moment unless a
         * nonzero time was set. The builder is not reset and can build again.
         */
        public BehaviorItem build() {
            MethodBeat.i(5043);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 842, this, new Object[0], BehaviorItem.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    BehaviorItem patched = (BehaviorItem) patchResult.value;
                    MethodBeat.o(5043);
                    return patched;
                }
            }

            BehaviorItem item = new BehaviorItem(this);
            MethodBeat.o(5043);
            return item;
        }
    }

    /** Another name of {@link BehaviorItemBuilder}. */
    public static class Builder extends BehaviorItemBuilder {
        /**
         * Only forwards the event to the BehaviorItemBuilder constructor; all other behavior is
         * inherited.
         */
        public Builder(String event) {
            super(event);
        }
    }
}
