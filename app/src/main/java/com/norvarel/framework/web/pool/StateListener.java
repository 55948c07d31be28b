/*
 * Callback receiving one boolean each time a ready state changes.
 */
package com.norvarel.framework.web.pool;

public interface StateListener {
    void onStateChanged(boolean ready);
}
