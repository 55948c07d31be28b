package com.norvarel.open.webcache;

/**
 * Settings of the web resource cache (WebCacheProvider).
 */
public interface WebCacheConfig {
    boolean isEnabled();

    String getAppId();

    boolean isDebug();

    boolean isRelease();

    String getChannel();

    /** How many files the cache keeps at most. */
    int getLimit();
}
