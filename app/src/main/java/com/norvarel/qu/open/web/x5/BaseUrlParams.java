package com.norvarel.qu.open.web.x5;

/**
 * What a page address says about an X5 page: the address, its "title" and "pageType".
 */
public class BaseUrlParams {
    public String url;
    public String title;
    public String pageType;
}
