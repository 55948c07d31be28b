package com.norvarel.framework.x5.base;

import com.norvarel.qukan.patch.MethodTrampoline;

public class WebPageInfo {

    // Hot-patch hook
    public static MethodTrampoline sMethodTrampoline;

    public String url;
    public String title;
    /** The page's "pageType" query parameter, null when absent. */
    public String pageType;
    /**
     * Tag starts empty rather than null. Url and title start null.
     */
    public String tag = "";

}
