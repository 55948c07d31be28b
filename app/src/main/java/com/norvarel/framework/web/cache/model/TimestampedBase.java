/*
 * Supplies creation and update times, in epoch milliseconds, to cache records.
 */
package com.norvarel.framework.web.cache.model;

public class TimestampedBase {
    /**
     * Set at construction; updateTime stays 0 until assigned.
     */
    public long createTime = System.currentTimeMillis();
    public long updateTime;
}
