/*
 * Wraps a single int set by the constructor; the field is not final.
 */
package com.norvarel.qukan.content.base.model;

import com.norvarel.qukan.patch.MethodTrampoline;

public class ValueHolder {
    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public static MethodTrampoline sMethodTrampoline;
}
