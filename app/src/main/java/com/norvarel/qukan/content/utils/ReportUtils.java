/*
 * Sends one analytics event through the deferred report sender. The event is tagged with the time,
 * member id and device code, plus the caller's description, path and entry code. The static
 * trampoline may replace the whole call.
 */
package com.norvarel.qukan.content.utils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.impl.ReportSenders;

import java.util.HashMap;

public class ReportUtils {

    public static MethodTrampoline sMethodTrampoline;

    public static void reportEvent(String desc, String callerPath, int enterCode) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21087, null,
                    new Object[]{desc, callerPath, new Integer(enterCode)}, void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        // Everything from the account lookup to the send sits in one try with an empty catch, so
        // any failure silently drops the event and the method returns normally.
        try {
            HashMap<String, Object> data = new HashMap<>(3);
            data.put("time", System.currentTimeMillis());
            data.put("mid", ServiceLocator.getAccountService().getDataSource(App.get()).getMemberId());
            data.put("device_code", DeviceUtils.getDeviceId(App.get()));
            data.put("desc", desc);
            data.put("callerPath", callerPath);
            data.put("enterCode", enterCode);
            // The same command number is stored in the payload and also passed to send as its
            // identifier.
            data.put("cmd", 16681052);

            ReportSenders.getDeferredSender().send(16681052, data);
        } catch (Exception e) {

        }

    }

}
