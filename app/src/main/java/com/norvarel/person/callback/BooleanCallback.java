/*
 * Callback that hands a single boolean result back to its caller.
 */
package com.norvarel.person.callback;

public interface BooleanCallback {
    void onResult(boolean result);
}
