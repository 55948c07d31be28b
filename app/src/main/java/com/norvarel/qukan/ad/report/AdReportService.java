package com.norvarel.qukan.ad.report;

import com.norvarel.qukan.ad.feeds.FeedAd;

/**
 * Sends ad report records; found through ServiceManager.
 */
public interface AdReportService {

    void report(int reportType, AdReportModel adModel);

    /**
     * Reports a caught ad together with the ad it came from.
     */
    void reportWithCallback(AdReportModel adModel, FeedAd feedsCallback);
}
