package com.norvarel.open.common.event;

/**
 * Posted on the EventBus when an account dialog finishes: type 1 logged in.
 */
public class AccountEvent {
    public int type;

    public AccountEvent(int type) {
        this.type = type;
    }
}
