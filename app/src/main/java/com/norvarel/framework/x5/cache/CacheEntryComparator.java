/*
 * Sorts cache map entries by createTime, newest first; entries with equal times compare as equal.
 */
package com.norvarel.framework.x5.cache;

import com.norvarel.framework.web.cache.model.ZipCacheRecord;

import java.util.Comparator;
import java.util.Map;

public class CacheEntryComparator implements Comparator<Map.Entry<String, ZipCacheRecord>> {
    final WebResourceCache cache;

    CacheEntryComparator(WebResourceCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Map.Entry<String, ZipCacheRecord> a, Map.Entry<String, ZipCacheRecord> b) {
        // The comparison is reversed for descending order: createTime 200 against 100 returns -1,
        // so the entry with 200 comes first.
        if (a.getValue().createTime > b.getValue().createTime) {
            return -1;
        } else if (a.getValue().createTime < b.getValue().createTime) {
            return 1;
        } else {
            return 0;
        }
    }
}
