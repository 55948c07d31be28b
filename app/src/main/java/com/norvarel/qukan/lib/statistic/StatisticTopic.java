package com.norvarel.qukan.lib.statistic;

/** The topics statistic events are filed under. */
public class StatisticTopic {
    public static final String TOPIC_IMAGE_LOAD = "image_load";
    public static final String TOPIC_IMAGE_URL = "image_url";
}
