/*
 * Holds a list of news items given to cacheItems and, on request, returns part of the items whose
 * content type is 3, with the part chosen by the first requested position. getItemsForPositions
 * returns null until cacheItems has stored a non-empty list. When items are returned, they are
 * either the first three filtered items or all the items after them. Each public method first
 * offers its call and boxed arguments to sMethodTrampoline when one is set. If the result reports
 * the call intercepted and not to proceed, the method returns that result's value, or just
 * returns, without running its own body.
 */
package com.norvarel.qukan.content.preload;

import android.support.annotation.Nullable;
import android.util.Log;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class PreloadDataManager implements PreloadDataProvider{
    private static final String TAG = "c";
    public static MethodTrampoline sMethodTrampoline;
    private static final boolean DEBUG_LOG = com.airbnb.lottie.L.DBG;

    /**
     * Set only by cacheItems, which stores the caller's list reference, not a copy, so later
     * changes to that list are seen here. It is null until the first call.
     */
    private List<NewsItemModel> newsItems;

    @Override
    public void cacheItems(@Nullable List<NewsItemModel> newsItemModels) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20594, this, new Object[]{newsItemModels}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
        if (DEBUG_LOG) {
            Log.d(TAG, "prepareData() newsItemModels size== " + (newsItemModels == null ? null : newsItemModels.size()));
        }
        this.newsItems = newsItemModels;
    }

    @Override
    public List<NewsItemModel> getItemsForPositions(int[] positions) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20595, this, new Object[]{positions}, List.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return (List<NewsItemModel>) trampolineResult.value;
            }
        }
        // An interrupted calling thread gets null before any filtering is done.
        if (Thread.currentThread().isInterrupted()) {
            return null;
        }
        // 缓存列表为空，直接返回
        if (newsItems == null || newsItems.isEmpty())
            return null;
        // 参数位置为空，直接返回
        if (positions == null || positions.length <= 0)
            return null;
        // Only the first entry is read; any further positions are ignored.
        int position = positions[0];
        List<NewsItemModel> newsItemModels = new ArrayList<>();
        // Null entries are skipped, so the filtered list never contains null.
        for (NewsItemModel item : newsItems) {
            if (item != null && item.getContentType() == 3) {
                newsItemModels.add(item);
            }
        }
        if (DEBUG_LOG) {
            Log.d(TAG, "getPreloadData() newsItemModels size== " + newsItemModels.size());
        }
        // 如果筛选后list为空，直接返回
        if (newsItemModels.isEmpty()) {
            return null;
        }
        if (DEBUG_LOG) {
            Log.d(TAG, "getPreloadData() position== " + position);
        }

        int length = newsItemModels.size();
        int from = 0;
        int to = length;
        // Once there are more than three filtered items, the list is split at index 3: positions
        // up to 2, including negative ones, get the head, and larger positions get the tail.
        // Example: with five items, position 4 gives from 3 and to 5, so items 3 and 4; position 1
        // gives items 0 to 2. With three or fewer items, the whole filtered list is returned
        // whatever the position.
        if (length > 3) {
            if (position > 2) {
                from = 3;
            }
            if (position <= 2) {
                to = 3;
            }
        }
        // subList is a view over the freshly built list, not over newsItems, so changes to the
        // result do not reach the cache.
        return newsItemModels.subList(from, to);
    }

    @Override
    public void clear() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 20596, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                return;
            }
        }
    }
}
