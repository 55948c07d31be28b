/*
 * Pairs a payload string with the creation and update timestamps it inherits from TimestampedBase.
 */
package com.norvarel.framework.web.cache.model;

public class HtmlCacheRecord extends TimestampedBase {
    public String payload;
}
