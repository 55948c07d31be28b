/*
 * Builds a one-line log entry from an event, a class name and a source, which the builder
 * constructor requires, plus optional extra text. SimpleBehaviorItemBuilder collects the values,
 * and build() passes it to the SimpleBehaviorItem constructor, which copies them through the
 * builder's getters. toString() renders the line. The timestamp always comes from the base
 * constructor at creation; unlike BehaviorItem, no explicit time can be supplied. Every method
 * except the constructors consults this class's own static sMethodTrampoline first.
 */
package com.norvarel.behavior.item;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class SimpleBehaviorItem extends BaseBehaviorItem {

    /**
     * Hides BaseBehaviorItem's field of the same name. stripPrefix and the timestamp helpers still
     * consult the base class field.
     */
    public static MethodTrampoline sMethodTrampoline;

    private String event;
    private String source;
    private String className;

    public SimpleBehaviorItem(SimpleBehaviorItemBuilder builder) {
        MethodBeat.i(5020);
        // super() has already set timestamp by this point, so the stamp records when the item was
        // built, not when the builder was filled.
        this.event = builder.getEvent();
        this.source = builder.getSource();
        this.className = builder.getClassName();
        this.extra = builder.getExtra();
        MethodBeat.o(5020);
    }

    @Override
    public String toString() {
        MethodBeat.i(5021);

        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 822, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                String patched = (String) patchResult.value;
                MethodBeat.o(5021);
                return patched;
            }
        }

        if (TextUtils.isEmpty(extra)) {
            // Unlike BehaviorItem, the parts are not checked for emptiness. A null event or source
            // is joined in as "null", and a null className becomes "" through stripPrefix. With
            // event "show", className "Home@9c" and source "push", the line is the timestamp
            // followed by "show$9c:push".
            String text = timestamp + this.event + "$" + stripPrefix(className) + ":" + source;
            MethodBeat.o(5021);
            return text;
        } else {
            // The stored extra is truncated to 300 characters
            if (extra.length() > 300) {
                extra = extra.substring(0, 300);
            }

            // Uses the same layout as the branch above, with "-->" and the extra appended.
            String text = timestamp + this.event + "$" + stripPrefix(className) + ":" + source + "-->" + extra;
            MethodBeat.o(5021);
            return text;
        }
    }

    /**
     * Event, class name and source are fixed when the builder is created, and only extra has a
     * setter. All four fields are also public and can be assigned directly.
     */
    public static class SimpleBehaviorItemBuilder {

        public static MethodTrampoline sMethodTrampoline;

        public String event;
        public String extra;
        public String source;
        public String className;

        public SimpleBehaviorItemBuilder(String event, String className, String source) {
            this.event = event;
            this.className = className;
            this.source = source;
        }

        /**
         * Stores the argument as given and returns this for chaining. A null or empty extra makes
         * toString take the shorter branch.
         */
        public SimpleBehaviorItemBuilder setExtra(String extra) {
            MethodBeat.i(5022);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 823, this, new Object[]{extra}, SimpleBehaviorItemBuilder.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    SimpleBehaviorItemBuilder patched = (SimpleBehaviorItemBuilder)patchResult.value;
                    MethodBeat.o(5022);
                    return patched;
                }
            }

            this.extra = extra;
            MethodBeat.o(5022);
            return this;
        }

        /**
         * The SimpleBehaviorItem constructor reads these getters, so a trampoline result here
         * changes the built item.
         */
        public String getEvent() {
            MethodBeat.i(5023);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 824, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    String patched = (String)patchResult.value;
                    MethodBeat.o(5023);
                    return patched;
                }
            }

            String value = event;
            MethodBeat.o(5023);
            return value;
        }

        public String getClassName() {
            MethodBeat.i(5024);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 825, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    String patched = (String)patchResult.value;
                    MethodBeat.o(5024);
                    return patched;
                }
            }

            String value = className;
            MethodBeat.o(5024);
            return value;
        }

        public String getSource() {
            MethodBeat.i(5025);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 826, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    String patched = (String)patchResult.value;
                    MethodBeat.o(5025);
                    return patched;
                }
            }

            String value = source;
            MethodBeat.o(5025);
            return value;
        }

        public String getExtra() {
            MethodBeat.i(5026);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 827, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    String patched = (String)patchResult.value;
                    MethodBeat.o(5026);
                    return patched;
                }
            }

            String value = extra;
            MethodBeat.o(5026);
            return value;
        }

        /**
         * Each call creates a new item stamped with the current time. The builder is not reset and
         * can build again.
         */
        public SimpleBehaviorItem build() {
            MethodBeat.i(5027);

            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 828, this, new Object[0], SimpleBehaviorItem.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    SimpleBehaviorItem patched = (SimpleBehaviorItem)patchResult.value;
                    MethodBeat.o(5027);
                    return patched;
                }
            }

            SimpleBehaviorItem item = new SimpleBehaviorItem(this);
            MethodBeat.o(5027);
            return item;
        }
    }
}
