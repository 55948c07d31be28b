/*
 * Carries a success flag and a message describing a simple status change.
 */
package com.norvarel.open.common.event;

/**
 * @description: 简单状态修改
 */
public class StatusEvent {

    public boolean isSuccess;

    public String message;

    public StatusEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
