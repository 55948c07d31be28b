/*
 * Sets the contract that the tracker-backed and statistic-backed senders share. It covers sending
 * an event map as given, sending one built later by a provider, and flushing whatever the sender
 * has queued.
 */
package com.norvarel.qukan.report.impl;

import com.norvarel.qkbase.main.utils.ValueProvider;

import java.util.HashMap;
import java.util.Map;

public interface ReportSender<T extends HashMap> {

    void report(int eventCode, Map<String, Object> map);

    /** Same as {@link #report(int, Map)}. */
    default void send(int eventCode, Map<String, Object> map) {
        report(eventCode, map);
    }

    void reportWithCallback(int eventCode, ValueProvider<Map<String, Object>> valueCallback);

    void flush();

}
