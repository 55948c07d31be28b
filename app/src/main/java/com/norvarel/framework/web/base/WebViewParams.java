package com.norvarel.framework.web.base;

import com.norvarel.qukan.patch.MethodTrampoline;

public abstract class WebViewParams {
    public static MethodTrampoline sMethodTrampoline;
    public String url;
    public String title;
    /** The page's "pageType" query parameter, null when absent. */
    public String pageType;
    /**
     * Starts as an empty string, never null, until reassigned.
     */
    public String extra = "";
}
