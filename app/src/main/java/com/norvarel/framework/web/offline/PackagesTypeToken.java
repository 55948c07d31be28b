/*
 * Subclassing TypeToken keeps the Map<String, HtmlCacheRecord> type argument available at runtime,
 * so Gson can build a typed map.
 */
package com.norvarel.framework.web.offline;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.web.cache.model.HtmlCacheRecord;

import java.util.Map;

public class PackagesTypeToken extends TypeToken<Map<String, HtmlCacheRecord>> {
    final HPackageManager packageManager;

    PackagesTypeToken(HPackageManager packageManager) {
        super();
        this.packageManager = packageManager;
    }
}
