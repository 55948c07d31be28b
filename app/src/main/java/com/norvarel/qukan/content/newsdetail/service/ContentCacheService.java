/*
 * Keeps a small main-thread cache of up to five string entries, one per key, oldest first, and
 * tells registered observers each time a key is written. Writes arrive either as a JSON response,
 * which flush(String) splits into entries keyed by each item's id, or as a direct key and value
 * pair. Both paths go through put. When put runs off the main thread it reposts itself through a
 * CacheWriteTask, so the list changes and observer calls happen on the main thread. get scans the
 * list for a key. One shared instance is made lazily by the holder class.
 */
package com.norvarel.qukan.content.newsdetail.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvarel.qukan.content.newsdetail.IContentObservable;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentCacheService implements IContentObservable {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Ordered oldest first and capped at five; CopyOnWriteArrayList lets get iterate while another
     * thread changes the list without ConcurrentModificationException.
     */
    private List<CacheEntry> recentEntries;
    /**
     * Registration does not check for duplicates, so an observer added twice is notified twice per
     * key.
     */
    private final List<ContentObserver> observers;
    /**
     * Bound to the main looper; posts from any thread run on the main thread.
     */
    private Handler handler;

    public static ContentCacheService getInstance() {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 20541, null, new Object[0], ContentCacheService.class);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return (ContentCacheService) trampolineResult.value;
            }
        }
        // InstanceHolder is initialized by the JVM on first access, which creates the single
        // instance lazily and only once, even under concurrent calls.
        return InstanceHolder.INSTANCE;
    }

    private ContentCacheService() {
        this.recentEntries = new CopyOnWriteArrayList<>();
        this.observers = new CopyOnWriteArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void flush(String data) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20542, this, new Object[]{data}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return;
            }
        }
        // Null or empty input is ignored with no notification.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing code reads as -1, so only a response with code 0 is cached.
            if (jsonObject.optInt("code", -1) != 0) {
                return;
            }
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing or empty data array stores nothing.
            if (jsonArray == null || jsonArray.length() <= 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObj = jsonArray.optJSONObject(i);
                // Example: {"code":0,"data":[{"id":7,"t":"a"},{"t":"b"}]} stores one entry under
                // key "7", with the whole first item as its value; the second item has no id and
                // is skipped.
                if (itemObj != null && itemObj.opt("id") != null) {
                    String id = itemObj.optString("id", null);
                    if (!TextUtils.isEmpty(id)) {
                        // The value is the item re-serialized by toString, not the raw substring
                        // of the input.
                        put(id, itemObj.toString());
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private void put(String key, String value) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 20543, this, new Object[]{key, value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return;
            }
        }
        // Off the main thread the write is deferred and returns at once; the posted task calls
        // back into put on the main thread, where this branch is skipped.
        if (!isMainThread()) {
            handler.post(new CacheWriteTask(this, key, value));
            return;
        }
        // An empty value stores nothing, yet observers are still notified of the key below.
        if (!TextUtils.isEmpty(value)) {
            // A repeated key replaces its older entry: the old one is removed before the new one
            // is appended, so only one entry per key is held.
            recentEntries.remove(new CacheEntry(key, value));
            // Runs after the same-key removal. Replacing an existing key in a full list brings the
            // size to four, so nothing is evicted. A new sixth key drops index 0, the oldest
            // entry, which keeps the list at five.
            if (recentEntries.size() >= 5) {
                recentEntries.remove(0);
            }
            recentEntries.add(new CacheEntry(key, value));
        }
        notifyObservers(key);
    }

    /**
     * Package-private entry point that CacheWriteTask uses to reach the private put.
     */
    final void store(String key, String value) {
        put(key, value);
    }

    private void notifyObservers(String key) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 20544, this, new Object[]{key}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return;
            }
        }
        if (observers.isEmpty()) {
            return;
        }
        // Observers run synchronously in registration order on the calling thread, which is the
        // main thread when reached through put.
        for (ContentObserver observer : observers) {
            observer.onChanged(key);
        }
    }

    private boolean isMainThread() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 20545, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return (Boolean) trampolineResult.value;
            }
        }
        // Threads without a looper get null from myLooper, so they count as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void flush(String key, String value) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20546, this, new Object[]{key, value}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return;
            }
        }
        put(key, value);
    }

    @Override
    public String get(String key) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20547, this, new Object[]{key}, String.class);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return (String) trampolineResult.value;
            }
        }
        // Linear scan over at most five entries; returns the first value with an equal key, or
        // null when none matches.
        for (CacheEntry entry : recentEntries) {
            if (TextUtils.equals(entry.key, key)) {
                return entry.value;
            }
        }
        return null;
    }

    @Override
    public void registerObserver(ContentObserver observer) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20548, this, new Object[]{observer}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return;
            }
        }
        // No duplicate check; see the observers field.
        observers.add(observer);
    }

    @Override
    public void unregisterObserver(ContentObserver observer) {

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20549, this, new Object[]{observer}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.bypass) {
                return;
            }
        }
        // Removes one occurrence of the observer; an observer that was never registered is ignored
        // by the list.
        observers.remove(observer);
    }

    /**
     * Equality is by key only, which lets put remove an older entry with new CacheEntry(key,
     * value) whatever the stored value is.
     */
    private static class CacheEntry {

        public static MethodTrampoline sMethodTrampoline;

        private String key;
        private String value;

        CacheEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {

            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20551, this, new Object[]{obj}, Boolean.TYPE);
                if (trampolineResult.handled && !trampolineResult.bypass) {
                    return (Boolean) trampolineResult.value;
                }
            }
            // Requires the exact same class, so a subclass instance never counts as equal.
            if (obj == null || obj.getClass() != getClass()) {
                return false;
            }
            return TextUtils.equals(((CacheEntry) obj).key, key);
        }
    }

    private static class InstanceHolder {
        public static final ContentCacheService INSTANCE = new ContentCacheService();
    }
}
