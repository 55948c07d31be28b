package com.norvarel.open.common.event;

/**
 * Result of a user action posted on the EventBus; on success message may carry an address to
 * open.
 */
public class UserEvent {
    public boolean isSuccess;
    public String message;

    public UserEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
