/*
 * Bundles one countdown event's state, context, tag, event, action and style into an object that
 * can be built only through its nested Builder. newBuilder returns a fresh Builder, and chained
 * setters fill it. build then copies the Builder's current values into a new TimerEvent through
 * the private constructor. The event exposes getters only, so its values are fixed once built.
 */
package com.norvarel.open.common.timer;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 倒计时相关事件
 */
public class TimerEvent {

    private
    @Status.TimerState
    int state;
    private Context context;
    private long duration;
    private String tag;
    private String event;
    private String action;
    /**
     * The 2 here is always replaced in the constructor by the builder's style, whose own default
     * is also 2.
     */
    private
    @TimerStyle.Style
    int style = 2;

    /**
     * Private, so build() is the only way in. Each value is copied once, and later setter calls on
     * the same Builder do not change an event already built.
     */
    private TimerEvent(Builder builder) {
        this.state = builder.getState();
        this.context = builder.getContext();
        this.duration = builder.getDuration();
        this.tag = builder.getTag();
        this.action = builder.getAction();
        this.event = builder.getEvent();
        this.style = builder.getStyle();
    }

    public int getState() {
        return state;
    }

    public Context getContext() {
        return context;
    }

    public String getTag() {
        return tag;
    }

    public String getAction() {
        return action;
    }

    public String getEvent() {
        return event;
    }

    public int getStyle() {
        return style;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each setter returns this for chaining. Fields never set stay null or 0, except style, which defaults to 2.
     */
    public static final class Builder {
        private int state;
        private Context context;
        private long duration;
        private String tag;
        private String event;
        private String action;
        private
        @TimerStyle.Style
        int style = 2;

        /**
         * Private, yet the outer constructor can still call it, because nested classes share
         * private access.
         */
        private int getState() {
            return state;
        }

        public Builder setState(@Status.TimerState int state) {
            this.state = state;
            return this;
        }

        public String getAction() {
            return action;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getTag() {
            return tag;
        }

        private Context getContext() {
            return context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public String getEvent() {
            return event;
        }

        public Builder setEvent(String event) {
            this.event = event;
            return this;
        }

        /**
         * Each call creates a separate TimerEvent from the current values, so one Builder can be
         * reused and changed between builds.
         */
        public TimerEvent build() {
            return new TimerEvent(this);
        }

        public long getDuration() {
            return duration;
        }

        public int getStyle() {
            return style;
        }

        public Builder setStyle(@TimerStyle.Style int style) {
            this.style = style;
            return this;
        }
    }

    public interface Status {

        @Retention(RetentionPolicy.SOURCE)
        public @interface TimerState {
        }
    }
}
