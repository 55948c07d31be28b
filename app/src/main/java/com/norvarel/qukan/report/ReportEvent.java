/*
 * Immutable report event assembled by a builder and flattened into a parameter map for
 * BaseReporter. The builder fixes cmd, action and metric at construction and takes the rest
 * through chainable setters. Construction copies the builder's fields and turns null or empty
 * channel, selectedId and extra into "". toMap always writes cmd, action, metric and status, and
 * adds the other fields only when they are non-zero or non-empty, so unset values are left out.
 * Most methods first consult the static sMethodTrampoline, but the statusText, count and network
 * setters do not.
 */
package com.norvarel.qukan.report;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;

public class ReportEvent {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Every field is final and set once from the builder, so an event cannot change after build.
     */
    private final int cmd;
    private final int fp;
    private final int action;
    private final int metric;
    private final int tCmd;
    private final String channel;
    private final long useTime;
    private final String selectedId;
    private final int source;
    private final boolean statusFlag;
    private final String statusText;
    private final String extra;
    private final int count;
    private final int network;

    private ReportEvent(ReportEventBuilder builder) {
        this.cmd = builder.cmd;
        this.fp = builder.fp;
        this.action = builder.action;
        this.metric = builder.metric;
        this.tCmd = builder.tCmd;
        // channel, selectedId and extra become "" when null or empty, so toMap never meets null
        // for them. statusText is copied as is and may stay null.
        this.channel = TextUtils.isEmpty(builder.channel) ? "" : builder.channel;
        this.useTime = builder.useTime;
        this.selectedId = TextUtils.isEmpty(builder.selectedId) ? "" : builder.selectedId;
        this.source = builder.source;
        this.statusFlag = builder.statusFlag;
        this.statusText = builder.statusText;
        this.extra = TextUtils.isEmpty(builder.extra) ? "" : builder.extra;
        this.count = builder.count;
        this.network = builder.network;
    }

    /**
     * BaseReporter reads this value as the command passed to the sender.
     */
    public int getCmd() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24003, this, new Object[0], int.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Integer) patchResult.result;
            }
        }
        return cmd;
    }

    public Map<String, Object> toMap() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24015, this, new Object[0], Map.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Map) patchResult.result;
            }
        }
        // At most 13 keys are written: cmd, action, metric and status always, plus up to nine
        // optional ones. A new map is built on each call.
        Map<String, Object> map = new HashMap<>(16);
        map.put("cmd", cmd);
        map.put("action", action);
        map.put("metric", metric);
        // Zero counts as unset for each optional numeric field. A real 0 for tCmd, useTime,
        // source, fp, count or network is therefore never sent.
        if (tCmd != 0) {
            map.put("tCmd", tCmd);
        }
        if (!TextUtils.isEmpty(channel)) {
            map.put("channel", channel);
        }
        if (useTime != 0) {
            map.put("useTime", useTime);
        }
        if (!TextUtils.isEmpty(selectedId)) {
            map.put("selectedId", selectedId);
        }
        if (source != 0) {
            map.put("source", source);
        }
        if (fp != 0) {
            map.put("fp", fp);
        }
        // status holds statusText when it is non-empty and otherwise the flag as 1 or 0, so the
        // value type differs. With statusText "timeout" the map gets "timeout". With no text and
        // the flag true it gets 1.
        map.put("status", TextUtils.isEmpty(statusText) ? (statusFlag ? 1 : 0) : statusText);
        if (!TextUtils.isEmpty(extra)) {
            map.put("extra", extra);
        }
        if (count != 0) {
            map.put("count", count);
        }
        if (network != 0) {
            map.put("network", network);
        }
        return map;
    }

    /** Same as {@link #toMap()}. */
    public Map<String, Object> getParams() {
        return toMap();
    }

    /** Same as {@link #toMap()}. */
    public Map<String, Object> toParams() {
        return toMap();
    }

    /**
     * Mutable builder whose setters write a field and return this, so calls chain. build can be
     * called repeatedly to get separate events from the current values.
     */
    public static class ReportEventBuilder {
        public static MethodTrampoline sMethodTrampoline;
        private final int cmd;
        private final int action;
        private final int metric;
        private int tCmd;
        private String channel;
        private long useTime;
        private String selectedId;
        private int source;
        private boolean statusFlag;
        private String statusText;
        private int fp;
        private String extra;
        private int count;
        private int network;

        /**
         * cmd, action and metric are required and cannot change later. Every other field starts at
         * 0, false or null.
         */
        public ReportEventBuilder(int cmd, int action, int metric) {
            this.cmd = cmd;
            this.action = action;
            this.metric = metric;
        }

        public ReportEventBuilder setTCmd(int tCmd) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 24016, this, new Object[]{tCmd}, ReportEventBuilder.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (ReportEventBuilder) patchResult.result;
                }
            }
            this.tCmd = tCmd;
            return this;
        }

        public ReportEventBuilder setChannel(String channel) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 24017, this, new Object[]{channel}, ReportEventBuilder.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (ReportEventBuilder) patchResult.result;
                }
            }
            // Null or empty values are accepted here. They are replaced by "" only when the event
            // is built.
            this.channel = channel;
            return this;
        }

        public ReportEventBuilder setSelectedId(String selectedId) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 24019, this, new Object[]{selectedId}, ReportEventBuilder.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (ReportEventBuilder) patchResult.result;
                }
            }
            // As with channel, a null or empty id is replaced by "" in the event, and toMap then
            // leaves it out.
            this.selectedId = selectedId;
            return this;
        }

        public ReportEventBuilder setUseTime(long useTime) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 24020, this, new Object[]{useTime}, ReportEventBuilder.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (ReportEventBuilder) patchResult.result;
                }
            }
            // Zero, the default, keeps useTime out of the map.
            this.useTime = useTime;
            return this;
        }

        public ReportEventBuilder setSource(int source) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 24021, this, new Object[]{source}, ReportEventBuilder.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (ReportEventBuilder) patchResult.result;
                }
            }
            this.source = source;
            return this;
        }

        public ReportEventBuilder setStatusFlag(boolean statusFlag) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 24022, this, new Object[]{statusFlag}, ReportEventBuilder.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (ReportEventBuilder) patchResult.result;
                }
            }
            // toMap ignores this flag whenever statusText is non-empty.
            this.statusFlag = statusFlag;
            return this;
        }

        public ReportEventBuilder setExtra(String extra) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 24024, this, new Object[]{extra}, ReportEventBuilder.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (ReportEventBuilder) patchResult.result;
                }
            }
            this.extra = extra;
            return this;
        }

        public ReportEventBuilder setStatusText(String statusText) {
            // Takes precedence over the flag in toMap. It assigns directly, with no trampoline
            // check.
            this.statusText = statusText;
            return this;
        }

        /** Same as {@link #setStatusFlag(boolean)}. */
        public ReportEventBuilder setStatus(boolean status) {
            return setStatusFlag(status);
        }

        /** Same as {@link #setUseTime(long)}. */
        public ReportEventBuilder setTime(long time) {
            return setUseTime(time);
        }

        public ReportEventBuilder setCount(int count) {
            // A zero count is left out of the map, the same as never calling this setter.
            this.count = count;
            return this;
        }

        public ReportEventBuilder setNetwork(int network) {
            // A zero network value is likewise omitted by toMap.
            this.network = network;
            return this;
        }

        public ReportEvent build() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 24025, this, new Object[0], ReportEvent.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (ReportEvent) patchResult.result;
                }
            }
            // Each call creates a new event from the builder's current values. Setter calls made
            // afterwards do not affect events that were already built.
            return new ReportEvent(this);
        }
    }
}
