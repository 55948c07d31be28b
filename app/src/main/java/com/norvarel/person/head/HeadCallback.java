/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package com.norvarel.person.head;

public interface HeadCallback {
    void onCallback();
}
