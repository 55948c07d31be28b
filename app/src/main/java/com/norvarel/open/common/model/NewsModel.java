package com.norvarel.open.common.model;

/**
 * The content a reading timer report is about: its id, type and address.
 */
public class NewsModel {
    public String newsId;
    public String type;
    public String contentUrl;
}
