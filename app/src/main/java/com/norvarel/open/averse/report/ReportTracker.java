/*
 * Sends tracking events through DataTracker. Clicks and plain events go through trackEvent, which
 * sends only in strict mode. trackEventWithExtra sends without that check.
 */
package com.norvarel.open.averse.report;

import com.norvarel.open.averse.RiskAverseManager;
import com.norvarel.platform.datatracker.DataTracker;

import java.util.HashMap;

public class ReportTracker {
    public static void onClick(String page, String event) {
        trackEvent(page, event, ReportEvents.CLICK);
    }

    /**
     * 权限上报
     */
    public static void trackLimitIds(String page, String[] ids) {
        HashMap<String, Object> map = new HashMap<>(16);
        // The id array is stored under limit_id and sent as a show event. Because it goes through
        // trackEventWithExtra, this report skips the strict-mode gate.
        map.put("limit_id", ids);
        trackEventWithExtra(page, ReportEvents.LIMITS_OPEN_PAGE, ReportEvents.SHOW, map);
    }

    /**
     * 内事件上报
     */
    public static void trackEvent(String page, String event, String action) {
        // When strict mode is off, plain events are dropped with no error.
        if (!RiskAverseManager.getInstance().isStrictMode()) {
            return;
        }
        DataTracker.newEvent().page(page).event(event).action(action).track();
    }

    public static void trackEventWithExtra(String page, String event, String action, HashMap map) {
        DataTracker.newEvent().page(page).event(event).action(action).extendInfo(map).track();
    }
}
