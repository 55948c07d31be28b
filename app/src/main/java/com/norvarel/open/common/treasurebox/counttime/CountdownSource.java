/*
 * Declares the callback through which countdown values and their finished state are delivered.
 */
package com.norvarel.open.common.treasurebox.counttime;

public interface CountdownSource<T extends CountdownItem> {


    interface ValueListener {
        void onValue(String value, boolean finished);
    }
}
