// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.trace.config;

/** Settings of the trace plugin: the host's trace parameters and which lifecycles are traced. */
public class TraceConfig {
    private final Object params;
    private final boolean activityLifecycleEnabled;
    private final boolean fragmentLifecycleEnabled;
    private final boolean lifecycleEnabled;
    private final boolean release;

    private TraceConfig(Builder builder) {
        params = builder.params;
        activityLifecycleEnabled = builder.activityLifecycleEnabled;
        fragmentLifecycleEnabled = builder.fragmentLifecycleEnabled;
        lifecycleEnabled = builder.lifecycleEnabled;
        release = builder.release;
    }

    public static class Builder {
        private Object params;
        private boolean activityLifecycleEnabled;
        private boolean fragmentLifecycleEnabled;
        private boolean lifecycleEnabled;
        private boolean release;

        public Builder setParams(Object params) {
            this.params = params;
            return this;
        }

        public Builder setActivityLifecycleEnabled(boolean enabled) {
            activityLifecycleEnabled = enabled;
            return this;
        }

        public Builder setFragmentLifecycleEnabled(boolean enabled) {
            fragmentLifecycleEnabled = enabled;
            return this;
        }

        public Builder setLifecycleEnabled(boolean enabled) {
            lifecycleEnabled = enabled;
            return this;
        }

        public Builder setRelease(boolean release) {
            this.release = release;
            return this;
        }

        public TraceConfig build() {
            return new TraceConfig(this);
        }
    }
}
