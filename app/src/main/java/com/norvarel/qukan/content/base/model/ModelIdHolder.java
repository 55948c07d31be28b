/*
 * Wraps a single int that is fixed at construction and never reassigned.
 */
package com.norvarel.qukan.content.base.model;

import com.norvarel.qukan.patch.MethodTrampoline;

public class ModelIdHolder {
    private final int value;

    public ModelIdHolder(int value) {
        this.value = value;
    }

    public static MethodTrampoline sMethodTrampoline;
}
