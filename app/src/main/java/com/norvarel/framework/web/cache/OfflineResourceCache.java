/*
 * Offline resource cache built on DynamicResourceCache; its records live in one static concurrent
 * map keyed by string, shared by every instance and thread.
 */
package com.norvarel.framework.web.cache;

import com.norvarel.framework.web.cache.model.HtmlCacheRecord;
import com.norvarel.qukan.patch.MethodTrampoline;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OfflineResourceCache extends DynamicResourceCache {

    private static final Map<String, HtmlCacheRecord> entries = new ConcurrentHashMap<>();
    public static MethodTrampoline sMethodTrampoline;
}
