/*
 * Keeps the home feed's first page across launches in one process-wide instance. It serializes the
 * top and data lists of cid "255" responses into the Sp.BASE store under one key on a background
 * thread. It reads them back lazily, minus ad items, when getFirstPageItems is called. The
 * in-memory list is read at most once per successful load; later saves only change the stored
 * JSON, not the list already handed out.
 */
package com.norvarel.qukan.content.feed.news;

import android.text.TextUtils;

import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qkbase.main.utils.Sp;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.NewsListModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FirstPageCache {
    public static MethodTrampoline sMethodTrampoline;
    private List<NewsItemModel> items = new ArrayList<>();
    /**
     * Set once a read finishes or finds nothing stored; it stays false after a parse failure, so
     * the next getFirstPageItems call retries.
     */
    private boolean loaded = false;
    private boolean firstAccess = true;
    private boolean hasCachedItems;

    public static FirstPageCache instance;

    public static synchronized FirstPageCache getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(41, 17474, null, new Object[0], FirstPageCache.class);
            if (invoke.handled && !invoke.fallback) {
                return (FirstPageCache) invoke.result;
            }
        }
        if (instance != null) return instance;
        instance = new FirstPageCache();
        return instance;
    }

    public void loadFirstPageFromCache() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17475, this, new Object[0], void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        final String jsonList = Sp.BASE.getString("first_page_json_fy", "");
        // An absent or empty entry counts as loaded and leaves items as the empty list.
        if (TextUtils.isEmpty(jsonList)) {
            loaded = true;
            return;
        }
        try {
            List<NewsItemModel> list = NewsItemModel.fromJsonArray(jsonList);
            final Iterator<NewsItemModel> iterator = list.iterator();
            synchronized (list) {
                while (iterator.hasNext()) {
                    final NewsItemModel model = iterator.next();
                    // Ad entries are dropped on read, not on save, so the stored JSON still
                    // contains them.
                    if (model != null && model.isADType()) iterator.remove();
                }
            }
            items = list;
            loaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onNewsListLoaded(NewsListModel data) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17476, this, new Object[]{data}, void.class);
            if (invoke.handled && !invoke.fallback) {
                return;
            }
        }
        if (data == null) return;
        if ("255".equals(data.getCid())) {
            // 首页
            final List items = new ArrayList();
            // Both lists must be non-null and are saved with top first, then data. For example, 2
            // top items and 10 data items save one 12-item list, while a null top saves nothing
            // even if data is present.
            if (data.getTop() == null) return;
            items.addAll(data.getTop());
            if (data.getData() == null) return;
            items.addAll(data.getData());
            if (items.isEmpty()) return;
            // Serialization and storage run on ThreadPool.executor, so the caller does not wait
            // for them.
            ThreadPool.executor.execute(new FirstPageSaveTask(items));
        }
    }

    /**
     * Called from FirstPageSaveTask; a failure is printed, and the store is not updated if
     * serialization throws.
     */
    final static void saveFirstPage(List items) {
        try {
            final String json = JSONUtils.toJson(items);
            Sp.BASE.setString("first_page_json_fy", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public List<NewsItemModel> getFirstPageItems() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 17477, this, new Object[0], List.class);
            if (invoke.handled && !invoke.fallback) {
                return (List) invoke.result;
            }
        }
        final boolean firstAccess = this.firstAccess;
        if (this.firstAccess) this.firstAccess = false;
        if (items != null && !items.isEmpty()) {
            hasCachedItems = true;
        }
        // The store is read only until a read succeeds, and the list returned is the cache's own
        // list, not a copy.
        if (!loaded) {
            loadFirstPageFromCache();
        }
        return items;
    }
}
