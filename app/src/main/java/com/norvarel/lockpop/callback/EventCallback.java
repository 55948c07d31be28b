package com.norvarel.lockpop.callback;

/**
 * Lock-screen events reported to the host app through LockApp.sCallback.
 */
public interface EventCallback {
    /**
     * @param type  one of LockApp.FLAG_EVENT_*
     * @param value whether the app was in the foreground when the event came
     */
    void onEventReceived(int type, boolean value);

    /**
     * The lock-screen page was shown; foreground tells whether the app was in the foreground.
     */
    void onSuccessShowScreenLock(boolean foreground);
}
