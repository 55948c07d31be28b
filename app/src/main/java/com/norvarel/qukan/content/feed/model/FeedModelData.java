/*
 * Plain data holder carrying a single feed label string.
 */
package com.norvarel.qukan.content.feed.model;

public class FeedModelData {

    public String feedLabel;
}
