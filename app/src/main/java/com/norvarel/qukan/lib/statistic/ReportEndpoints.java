package com.norvarel.qukan.lib.statistic;

/** Where statistic events are uploaded (a JSON array of events per request). */
public class ReportEndpoints {
    public static String statisticUrl = "http://cmd.tracker.example/report";
}
