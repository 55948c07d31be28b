package com.norvarel.qu.open.share.model;

/**
 * A share request: how (wayType "sdk" or "system"), where (target, a SharePlatform) and what.
 */
public class QMediaMessage {
    public String wayType;
    public int target;
    public String imgUrl;
    public QTextImageObject mediaObject;
}
