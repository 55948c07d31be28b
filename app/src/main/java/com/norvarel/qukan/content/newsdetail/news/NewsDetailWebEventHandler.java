/*
 * Implements WebHandlerRegistry.WebHandler and stores the activity passed to its package-private
 * constructor. It adds no methods beyond that.
 */
package com.norvarel.qukan.content.newsdetail.news;

import com.norvarel.qukan.content.web.WebHandlerRegistry;
import com.norvarel.qukan.patch.MethodTrampoline;

public final class NewsDetailWebEventHandler implements WebHandlerRegistry.WebHandler {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsDetailNewActivity activity;

    NewsDetailWebEventHandler(NewsDetailNewActivity activity) {
        this.activity = activity;
    }
}
