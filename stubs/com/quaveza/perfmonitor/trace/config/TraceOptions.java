// Stand-in for the Quaveza performance monitor (com.quaveza.perfmonitor), which is not on the class path.
package com.quaveza.perfmonitor.trace.config;

/** Settings of the trace plugin: the host's trace settings and which traces run. */
public class TraceOptions {
    private final Object config;
    private final boolean frameTrace;
    private final boolean startupTrace;
    private final boolean blockTrace;
    private final boolean liteMode;

    private TraceOptions(Builder builder) {
        config = builder.config;
        frameTrace = builder.frameTrace;
        startupTrace = builder.startupTrace;
        blockTrace = builder.blockTrace;
        liteMode = builder.liteMode;
    }

    public static class Builder {
        private Object config;
        private boolean frameTrace;
        private boolean startupTrace;
        private boolean blockTrace;
        private boolean liteMode;

        public Builder setConfig(Object config) {
            this.config = config;
            return this;
        }

        public Builder enableFrameTrace(boolean enabled) {
            frameTrace = enabled;
            return this;
        }

        public Builder enableStartupTrace(boolean enabled) {
            startupTrace = enabled;
            return this;
        }

        public Builder enableBlockTrace(boolean enabled) {
            blockTrace = enabled;
            return this;
        }

        public Builder setLiteMode(boolean liteMode) {
            this.liteMode = liteMode;
            return this;
        }

        public TraceOptions build() {
            return new TraceOptions(this);
        }
    }
}
