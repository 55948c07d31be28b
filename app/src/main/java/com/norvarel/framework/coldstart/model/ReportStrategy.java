/*
 * Declares three strategy constants and a static method trampoline slot, with no behaviour of its
 * own.
 */
package com.norvarel.framework.coldstart.model;

import com.norvarel.qukan.patch.MethodTrampoline;

public enum ReportStrategy {
    REPORT_UNTIL_ASYNC_FINISH,
    REPORT_AFTER_ACTIVITY_ON_CREATE,
    REPORT_AUTO,;

    public static MethodTrampoline sMethodTrampoline;
}
