/*
 * Keeps the VideoDetailsActivity handed to its package-private constructor, as a
 * SystemEventService listener with a public static trampoline slot.
 */
package com.norvarel.qukan.content.videodetail;

import com.norvarel.qukan.content.sys.SystemEventService;
import com.norvarel.qukan.patch.MethodTrampoline;

public final class ActivityCallback implements SystemEventService.Listener {
    public static MethodTrampoline sMethodTrampoline;

    private final VideoDetailsActivity activity;

    ActivityCallback(final VideoDetailsActivity activity) {
        this.activity = activity;
    }


}
