package com.norvarel.framework.core.service;

/** Told of every service key that is requested from ServiceManager. */
public interface ServiceListener {
    void onServiceRequested(String serviceKey);
}
