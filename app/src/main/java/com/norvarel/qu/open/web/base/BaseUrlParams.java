package com.norvarel.qu.open.web.base;

/**
 * What a page address says about the page: the address, its "title" and "pageType".
 */
public class BaseUrlParams {
    public String url;
    public String title;
    public String pageType;
}
