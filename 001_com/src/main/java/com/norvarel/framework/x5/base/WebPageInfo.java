package com.norvarel.framework.x5.base;

import com.norvarel.qukan.patch.MethodTrampoline;

public class WebPageInfo {

    // Hot-patch hook
    public static MethodTrampoline sMethodTrampoline;

    public String url;
    public String title;
    /**
     * Tag starts empty rather than null. Url and title start null.
     */
    public String tag = "";

}
