/*
 * Holds one process-wide map of NewsItemModel objects keyed by string. The map is created lazily
 * on the first getCache() call and returned as a raw HashMap, so callers read and write it
 * directly.
 */
package com.norvarel.qukan.content.feed.utils;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;

/**
 * 这里是缓存 NewsItem 的工具类
 */
public class NewsItemCache {
    /**
     * Shared by every caller through getCache; no code in this class removes entries.
     */
    private static HashMap<String, NewsItemModel> cache = null;
    // hot-patch hook; when set, it may replace the method body below
    public static MethodTrampoline sMethodTrampoline;

    public static HashMap getCache() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18719, null, new Object[0], HashMap.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (HashMap) patchResult.value;
            }
        }
        if (cache == null) {
            cache = new HashMap();
        }

        return cache;
    }
}
