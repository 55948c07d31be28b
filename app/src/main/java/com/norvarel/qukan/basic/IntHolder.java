package com.norvarel.qukan.basic;

/** An int posted on the EventBus (e.g. the network state: 1, 2 or 3 from NetWorkChangeReceiver). */
public class IntHolder {
    private final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
