package com.norvarel.qu.open.share.model;

/**
 * Share targets.
 */
public class SharePlatform {
    public static final int SHARE_WX = 1;
    public static final int SHARE_WX_TIMELINE = 2;
    public static final int SHARE_QQ = 3;
    public static final int SHARE_QZONE = 4;
    public static final int SHARE_SINA = 5;
}
