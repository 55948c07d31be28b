/*
 * Holds Priority, a source-retention annotation with no members, dropped after compiling.
 */
package com.norvarel.open.common.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogPriority {

    @Retention(RetentionPolicy.SOURCE)
    @interface Priority {

    }
}
