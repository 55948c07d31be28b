/*
 * Second Gson type token for a Map<String, HtmlCacheRecord>, keeping the generic type for parsing
 * and a reference to its OfflineResourceCache.
 */
package com.norvarel.framework.web.cache;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.web.cache.model.HtmlCacheRecord;

import java.util.Map;

public class EntriesTypeTokenB extends TypeToken<Map<String, HtmlCacheRecord>> {
    EntriesTypeTokenB(OfflineResourceCache outer) { this.outer = outer; }
    final OfflineResourceCache outer;
}
