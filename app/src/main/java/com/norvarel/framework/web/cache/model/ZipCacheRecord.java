/*
 * Same shape as HtmlCacheRecord: a payload string plus inherited creation and update timestamps.
 */
package com.norvarel.framework.web.cache.model;

public class ZipCacheRecord extends TimestampedBase {
    public String payload;
}
