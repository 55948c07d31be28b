package com.norvarel.platform.datatracker;

/** When delayed events are sent: every period, once enough are cached, and how many per post. */
public interface IStrategy {
    long getPostPeriodSeconds();

    int getPostMaxEventCount();

    int getBatchEventCount();
}
