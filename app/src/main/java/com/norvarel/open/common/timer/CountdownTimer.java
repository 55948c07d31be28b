/*
 * Describes a countdown timer as a fixed set of settings: count, duration, context, three strings,
 * a tick interval and a TimerTickListener. These are gathered by the nested Builder. Callers chain
 * Builder setters and call build(); the private constructor then copies each value out of the
 * builder, and the timer offers getters only. Every method on both classes first consults its
 * class's static sMethodTrampoline, and returns the hook's value when it is handled and not
 * skipped. The outer class and the Builder hold separate hook fields, so setting one does not
 * affect the other.
 */
package com.norvarel.open.common.timer;

import android.content.Context;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class CountdownTimer {
    /**
     * Hook for the outer class only; Builder.sMethodTrampoline is a distinct field.
     */
    public static MethodTrampoline sMethodTrampoline;

    private int count;
    private long duration;
    private Context context;
    private String tag, name, label;
    /**
     * The initializer 2 runs before the constructor body, which then overwrites it with the
     * builder's interval, so a timer built without setInterval gets 0, not 2.
     */
    private int interval = 2;
    private TimerTickListener listener;


    /**
     * Reads the builder through its getters, including the private getCount and getContext, so
     * values substituted by the Builder's hook end up in the timer. No reference to the builder is
     * kept, so later builder changes never reach this timer.
     */
    private CountdownTimer(Builder builder) {
        this.count = builder.getCount();
        this.context = builder.getContext();
        this.duration = builder.getDuration();
        this.tag = builder.getTag();
        this.name = builder.getName();
        this.label = builder.getLabel();
        this.interval = builder.getInterval();
        this.listener = builder.getListener();
    }

    public int getCount() {
        if (sMethodTrampoline != null) {
            // As in every getter here, a handled hook value is cast to the declared return type,
            // and a value of the wrong type throws ClassCastException.
            TrampolineResult result = sMethodTrampoline.invoke(1, 9301, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        return count;
    }

    public Context getContext() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9302, this, new Object[0], Context.class);
            if (result.handled && !result.skipped) {
                return (Context) result.value;
            }
        }
        return context;
    }

    public String getTag() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9303, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return tag;
    }

    public String getName() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9304, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return name;
    }

    public String getLabel() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9305, this, new Object[0], String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return label;
    }

    public int getInterval() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9306, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.skipped) {
                return ((Integer) result.value).intValue();
            }
        }
        return interval;
    }

    /**
     * Returns the listener captured at build time, which is null if setListener was never called
     * on the builder.
     */
    public TimerTickListener getListener() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 9307, this, new Object[0], TimerTickListener.class);
            if (result.handled && !result.skipped) {
                return (TimerTickListener) result.value;
            }
        }
        return listener;
    }

    /**
     * Static, so the hook receives null in place of an instance; without a hook, each call returns
     * a fresh Builder with every field at its default.
     */
    public static Builder newBuilder() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 9308, null, new Object[0], Builder.class);
            if (result.handled && !result.skipped) {
                return (Builder) result.value;
            }
        }
        return new Builder();
    }


    /**
     * Mutable collector for timer settings; each setter stores its argument and returns this for
     * chaining. No setter validates input, so null strings, a null context or negative numbers
     * pass straight into the timer.
     */
    public static final class Builder {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Fields stay at Java defaults (0 or null) until their setter is called.
         */
        private int count;
        private long duration;
        private Context context;
        private String tag, name, label;
        private int interval;
        private TimerTickListener listener;

        public Builder() {
        }

        /**
         * Private because only the CountdownTimer constructor reads it; the outer class may call a
         * nested class's private members.
         */
        private int getCount() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(2, 9310, this, new Object[0], Integer.TYPE);
                if (result.handled && !result.skipped) {
                    return ((Integer) result.value).intValue();
                }
            }
            return count;
        }

        public Builder setCount(int count) {
            if (sMethodTrampoline != null) {
                // The argument is boxed into the Object[] so the hook sees the value being set. If
                // the hook handles the call, the field is not assigned and whatever Builder the
                // hook returns is handed back instead of this.
                TrampolineResult result = sMethodTrampoline.invoke(1, 9311, this, new Object[]{new Integer(count)}, Builder.class);
                if (result.handled && !result.skipped) {
                    return (Builder) result.value;
                }
            }
            this.count = count;
            return this;
        }

        public Builder setListener(TimerTickListener listener) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9312, this, new Object[]{listener}, Builder.class);
                if (result.handled && !result.skipped) {
                    return (Builder) result.value;
                }
            }
            this.listener = listener;
            return this;
        }

        public TimerTickListener getListener() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9313, this, new Object[0], TimerTickListener.class);
                if (result.handled && !result.skipped) {
                    return (TimerTickListener) result.value;
                }
            }
            return listener;
        }

        public String getName() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9314, this, new Object[0], String.class);
                if (result.handled && !result.skipped) {
                    return (String) result.value;
                }
            }
            return name;
        }

        public Builder setName(String name) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9315, this, new Object[]{name}, Builder.class);
                if (result.handled && !result.skipped) {
                    return (Builder) result.value;
                }
            }
            this.name = name;
            return this;
        }

        public Builder setTag(String tag) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9316, this, new Object[]{tag}, Builder.class);
                if (result.handled && !result.skipped) {
                    return (Builder) result.value;
                }
            }
            this.tag = tag;
            return this;
        }

        public String getTag() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9317, this, new Object[0], String.class);
                if (result.handled && !result.skipped) {
                    return (String) result.value;
                }
            }
            return tag;
        }

        /**
         * Like getCount, reachable only from CountdownTimer's constructor; a null context is
         * returned as is.
         */
        private Context getContext() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(2, 9318, this, new Object[0], Context.class);
                if (result.handled && !result.skipped) {
                    return (Context) result.value;
                }
            }
            return context;
        }

        public Builder setContext(Context context) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9319, this, new Object[]{context}, Builder.class);
                if (result.handled && !result.skipped) {
                    return (Builder) result.value;
                }
            }
            this.context = context;
            return this;
        }

        public String getLabel() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9320, this, new Object[0], String.class);
                if (result.handled && !result.skipped) {
                    return (String) result.value;
                }
            }
            return label;
        }

        public Builder setLabel(String label) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9321, this, new Object[]{label}, Builder.class);
                if (result.handled && !result.skipped) {
                    return (Builder) result.value;
                }
            }
            this.label = label;
            return this;
        }

        /**
         * Each call makes a new CountdownTimer from the current settings, so one builder can yield
         * several timers: setCount(3).build() followed by setCount(5).build() gives two timers
         * with counts 3 and 5.
         */
        public CountdownTimer build() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9322, this, new Object[0], CountdownTimer.class);
                if (result.handled && !result.skipped) {
                    return (CountdownTimer) result.value;
                }
            }
            return new CountdownTimer(this);
        }

        public long getDuration() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9323, this, new Object[0], Long.TYPE);
                if (result.handled && !result.skipped) {
                    return ((Long) result.value).longValue();
                }
            }
            return duration;
        }

        public int getInterval() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9325, this, new Object[0], Integer.TYPE);
                if (result.handled && !result.skipped) {
                    return ((Integer) result.value).intValue();
                }
            }
            return interval;
        }

        /**
         * The only way to change the interval; the value is stored unchecked, so setInterval(0)
         * and never calling it both leave the timer at 0.
         */
        public Builder setInterval(int interval) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 9326, this, new Object[]{new Integer(interval)}, Builder.class);
                if (result.handled && !result.skipped) {
                    return (Builder) result.value;
                }
            }
            this.interval = interval;
            return this;
        }
    }

}
