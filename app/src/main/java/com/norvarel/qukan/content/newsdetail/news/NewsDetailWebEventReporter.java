/*
 * Implements WebHandlerRegistry.WebHandler and keeps a final reference to the activity given at
 * construction. The constructor is package-private, and the class declares no methods.
 */
package com.norvarel.qukan.content.newsdetail.news;

import com.norvarel.qukan.content.web.WebHandlerRegistry;
import com.norvarel.qukan.patch.MethodTrampoline;

public final class NewsDetailWebEventReporter implements WebHandlerRegistry.WebHandler {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsDetailNewActivity activity;

    NewsDetailWebEventReporter(NewsDetailNewActivity activity) {
        this.activity = activity;
    }
}
