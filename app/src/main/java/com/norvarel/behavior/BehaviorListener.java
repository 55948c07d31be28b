package com.norvarel.behavior;

import com.norvarel.behavior.item.BaseBehaviorItem;

/** Told of each behaviour record as it is added. */
public interface BehaviorListener {
    void onRecordAdded(BaseBehaviorItem record);
}
