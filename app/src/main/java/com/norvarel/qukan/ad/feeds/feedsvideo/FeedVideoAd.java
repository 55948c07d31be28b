/*
 * Declared as the singleton FeedVideoAdService implementation; the shown body holds only a
 * trampoline field and an int starting at zero.
 */
package com.norvarel.qukan.ad.feeds.feedsvideo;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.qukan.patch.MethodTrampoline;

@QkServiceDeclare(
        api = FeedVideoAdService.class,
        singleton = true
)
public class FeedVideoAd implements FeedVideoAdService {
    public static MethodTrampoline sMethodTrampoline;
    private int adCount = 0;

}
