/*
 * Holds Action, a source-retention annotation with no members declared.
 */
package com.norvarel.open.common.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ReportAction {

    @Retention(RetentionPolicy.SOURCE)
    @interface Action {

    }
}
