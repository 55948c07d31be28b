/*
 * Keeps three in-memory, key-addressed stores on one lazily created, process-wide instance: lists
 * of news items, list models, and single news items. Each store is a HashMap that is created on
 * its first put, so a get before any put returns null rather than failing. Every method first
 * offers the call to sMethodTrampoline. When the hook takes the call, its result is used and the
 * map code is skipped. No method removes entries, so stored values stay reachable for the life of
 * the instance.
 */
package com.norvarel.qukan.content.newslist;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.NewsListModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.List;

public class NewsListCache {

    /**
     * Created by the first getInstance call that gets past the hook, then kept for the rest of the
     * process.
     */
    private static NewsListCache instance;
    /**
     * Optional hook shared by all callers. When it is non-null, every method passes its arguments
     * to it first.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * All three maps start null and are created by the matching put. A put with an existing key
     * replaces the earlier value, and HashMap also accepts a null key.
     */
    private HashMap<String, List<NewsItemModel>> newsListsCache;
    private HashMap<String, NewsListModel> newsListModelsCache;
    private HashMap<String, NewsItemModel> newsItemsCache;

    private NewsListCache() {
    }

    public static NewsListCache getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 20554, null, new Object[0], NewsListCache.class);
            // The hook's returnValue is used only when handled is true and fallThrough is false.
            // In every other case the normal body below runs.
            if (patchResult.handled && !patchResult.fallThrough) {
                return (NewsListCache) patchResult.returnValue;
            }
        }

        // The outer check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (NewsListCache.class) {
                if (instance == null) {
                    instance = new NewsListCache();
                }
            }
        }

        return instance;
    }

    public void putNewsList(String key, List<NewsItemModel> newsModelList) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20555, this, new Object[]{key, newsModelList}, void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        if (newsListsCache == null) {
            newsListsCache = new HashMap<>();
        }

        // Stores the caller's list reference as is, so later changes the caller makes to that list
        // are visible through getNewsList.
        newsListsCache.put(key, newsModelList);
    }

    public List<NewsItemModel> getNewsList(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20556, this, new Object[]{key}, List.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (List) patchResult.returnValue;
            }
        }
        // No putNewsList yet means no map, and absent data is reported as null.
        if (newsListsCache == null) return null;

        // A key stored with a null list also yields null here, so a caller cannot tell a stored
        // null from a missing key.
        if (newsListsCache.containsKey(key)) {
            return newsListsCache.get(key);
        } else {
            return null;
        }
    }


    public void putNewsListModel(String key, NewsListModel newsListModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20557, this, new Object[]{key, newsListModel}, void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }

        if (newsListModelsCache == null) {
            newsListModelsCache = new HashMap<>();
        }
        newsListModelsCache.put(key, newsListModel);
    }

    public NewsListModel getNewsListModel(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20558, this, new Object[]{key}, NewsListModel.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (NewsListModel) patchResult.returnValue;
            }
        }
        // As in getNewsList, both a missing map and a missing key give null.
        if (newsListModelsCache == null) return null;

        if (newsListModelsCache.containsKey(key)) {
            return newsListModelsCache.get(key);
        } else {
            return null;
        }
    }

    public void putNewsItem(String key, NewsItemModel newsItemModel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20559, this, new Object[]{key, newsItemModel}, void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        if (newsItemsCache == null) {
            newsItemsCache = new HashMap<>();
        }
        newsItemsCache.put(key, newsItemModel);
    }

    public NewsItemModel getNewsItem(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20560, this, new Object[]{key}, NewsItemModel.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (NewsItemModel) patchResult.returnValue;
            }
        }
        // A null result covers three cases: no putNewsItem call yet, an unknown key, and a key
        // stored with null.
        if (newsItemsCache == null) return null;

        if (newsItemsCache.containsKey(key)) {
            return newsItemsCache.get(key);
        } else {
            return null;
        }
    }
}
