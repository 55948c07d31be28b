package com.norvarel.platform.datatracker;

import android.content.Context;

import java.util.Map;

/**
 * What the app gives the data tracker: where and under which topics events go, the delay
 * strategy, whether the user has agreed to the privacy terms, and the HTTP post itself.
 */
public interface IDataTrackerProvider {
    String getDefaultTopic();

    String getServerAddress();

    String getCmdServerAddress();

    String getCmdTopic();

    String getInnoServerAddress();

    String getInnoTopic();

    IStrategy getTrackerStrategy();

    boolean hasAgreedPrivacyAgreement(Context context);

    String getAppName();

    /** Posts body (JSON) to url with the headers; the outcome goes to callback. */
    void postString(String url, Map<String, String> headers, String body, HttpRequestCallback callback);
}
