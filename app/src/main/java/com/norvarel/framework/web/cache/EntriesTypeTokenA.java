/*
 * Gson type token that captures Map<String, HtmlCacheRecord>, so JSON can be parsed into that
 * generic map; it also holds its owning OfflineResourceCache.
 */
package com.norvarel.framework.web.cache;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.web.cache.model.HtmlCacheRecord;

import java.util.Map;

public class EntriesTypeTokenA extends TypeToken<Map<String, HtmlCacheRecord>> {
    EntriesTypeTokenA(OfflineResourceCache outer) { this.outer = outer; }
    final OfflineResourceCache outer;
}
