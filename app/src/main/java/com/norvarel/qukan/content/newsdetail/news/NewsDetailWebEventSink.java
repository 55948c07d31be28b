/*
 * Implements WebHandlerRegistry.Callback2 rather than WebHandler, keeping the activity passed to
 * its package-private constructor. It adds no methods.
 */
package com.norvarel.qukan.content.newsdetail.news;

import com.norvarel.qukan.content.web.WebHandlerRegistry;
import com.norvarel.qukan.patch.MethodTrampoline;

public final class NewsDetailWebEventSink implements WebHandlerRegistry.Callback2 {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsDetailNewActivity activity;

    NewsDetailWebEventSink(NewsDetailNewActivity activity) {
        this.activity = activity;
    }
}
