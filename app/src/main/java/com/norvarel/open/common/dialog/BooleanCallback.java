/*
 * Single-method callback that hands one primitive boolean result back to its caller.
 */
package com.norvarel.open.common.dialog;

public interface BooleanCallback {
    void onResult(boolean result);
}
