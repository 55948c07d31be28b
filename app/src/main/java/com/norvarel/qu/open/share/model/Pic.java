package com.norvarel.qu.open.share.model;

/**
 * One picture of a share: its type ("image") and address.
 */
public class Pic {
    public String type;
    public String background;
}
