/*
 * A singleton TimerAdService that remembers a source string only while a weakly held activity is
 * still alive.
 */
package com.norvarel.home.timer;

import android.app.Activity;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.utils.ActivityUtils;
import com.norvarel.open.common.spi.TimerAdService;
import com.norvarel.open.common.utils.ObjectUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;

@QkServiceDeclare(
        api = TimerAdService.class,
        singleton = true
)
public class TimerAdServiceImpl implements TimerAdService {
    /**
     * Weak, so this long-lived singleton does not keep a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private String source;
    private final String tag ="TimerAdServiceImpl";

    private Activity getActivity() {
        MethodBeat.i(405);
        // Yields null when the reference is empty.
        Activity activity = !ObjectUtils.isEmpty(activityRef) ? this.activityRef.get() : null;
        MethodBeat.o(405);
        return activity;
    }

    @Override
    public void setSource(String source) {
        MethodBeat.i(406);
        // Cleared first, so a call made with no live activity leaves the source empty rather than
        // keeping an older value.
        this.source = "";
        if (ActivityUtils.isActivityAlive(this.getActivity())) {
            (new boolean[1])[0] = false;
            this.source = source;
        }
        MethodBeat.o(406);
    }

}
