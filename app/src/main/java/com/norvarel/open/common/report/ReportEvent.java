/*
 * Holds Event, a source-retention annotation with no members declared.
 */
package com.norvarel.open.common.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ReportEvent {

    @Retention(RetentionPolicy.SOURCE)
    @interface Event {

    }
}
