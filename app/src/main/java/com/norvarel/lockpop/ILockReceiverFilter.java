package com.norvarel.lockpop;

import android.content.Context;
import android.content.Intent;

/**
 * Handles each broadcast LockScreenReceiver receives, after the lock-event callback has seen it.
 */
public interface ILockReceiverFilter {
    void handle(Context context, Intent intent);
}
