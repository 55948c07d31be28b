/*
 * Declares a singleton ServiceMarker service through QkServiceDeclare that holds only a trampoline
 * slot and two key strings, "last_show_time" and "last_show_user".
 */
package com.norvarel.browserq.dialog.timer;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.spi.ServiceMarker;
import com.norvarel.qukan.patch.MethodTrampoline;

@QkServiceDeclare(api = ServiceMarker.class, singleton = true)
public class TimerDialogServiceImpl implements ServiceMarker {
    public static MethodTrampoline sMethodTrampoline;

    private final String lastShowTimeKey = "last_show_time";
    private final String lastShowUserKey = "last_show_user";

}
