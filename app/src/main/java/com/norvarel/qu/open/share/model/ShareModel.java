package com.norvarel.qu.open.share.model;

import java.util.List;

/**
 * A share as pages describe it in JSON.
 */
public class ShareModel {
    public String wayType;
    public int target;
    public String title;
    public String desc;
    public String imgUrl;
    public String link;
    public List<Pic> pics;
    public int type;
}
