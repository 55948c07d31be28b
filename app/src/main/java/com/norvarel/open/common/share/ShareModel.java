package com.norvarel.open.common.share;

import com.google.gson.annotations.SerializedName;

/**
 * A share a page asks for: where to (target, a SharePlatform; WeChat chat by default) and what.
 */
public class ShareModel {
    @SerializedName("target")
    public int target;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("link")
    public String link;
    @SerializedName("imgUrl")
    public String imgUrl;
}
