package com.norvarel.framework.core.model;

/** An app-wide EventBus event; type tells receivers what happened. */
public class BaseEvent {
    public int type;
    public Object data;

    public BaseEvent() {
    }

    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
