package com.norvarel.behavior.item;

/** The builder of {@link BehaviorItem} (the same as BehaviorItem.BehaviorItemBuilder). */
public class BehaviorItemBuilder extends BehaviorItem.BehaviorItemBuilder {
    public BehaviorItemBuilder(String event) {
        super(event);
    }
}
