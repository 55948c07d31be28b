package com.norvarel.framework.web.base;

import com.norvarel.qukan.patch.MethodTrampoline;

public abstract class WebViewParams {
    public static MethodTrampoline sMethodTrampoline;
    public String url;
    public String title;
    /**
     * Starts as an empty string, never null, until reassigned.
     */
    public String extra = "";
}
