/*
 * Holds Page, a source-retention annotation with no members declared.
 */
package com.norvarel.open.common.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ReportPage {

    @Retention(RetentionPolicy.SOURCE)
    @interface Page {

    }
}
