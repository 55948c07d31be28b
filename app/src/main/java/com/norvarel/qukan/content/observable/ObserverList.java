/*
 * Generic base that keeps a list of items for subclasses such as VideoMuteNotifier to notify. The
 * list holds no null and no item twice. Both addItem and removeItem decide through containsItem,
 * so a hook on sMethodTrampoline that answers containsItem also changes what is added or removed.
 * Storage is a CopyOnWriteArrayList that subclasses read through the protected items field.
 */
package com.norvarel.qukan.content.observable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObserverList<T> {
    public static MethodTrampoline sMethodTrampoline;
    protected final List<T> items;

    public ObserverList() {
        items = new CopyOnWriteArrayList<>();
    }

    public void addItem(T item) {
        MethodTrampoline trampoline = ObserverList.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20562, this, new Object[]{item}, void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        // A null item is ignored. An item already present, judged by equals, is not added a second
        // time.
        if (item == null) return;
        if (containsItem(item)) {
            return;
        }
        items.add(item);
    }

    /**
     * 是否存在item
     *
     * @param item 对象
     * @return true，存在；false:，不存在
     */
    public boolean containsItem(T item) {
        MethodTrampoline trampoline = ObserverList.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20563, this, new Object[]{item}, boolean.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (Boolean) patchResult.returnValue;
            }
        }
        // A null item gives false without searching the list.
        return item != null && items.contains(item);
    }

    public void removeItem(T item) {
        MethodTrampoline trampoline = ObserverList.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 20564, this, new Object[]{item}, void.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return;
            }
        }
        // An item that is absent, or null, leaves the list unchanged.
        if (containsItem(item)) {
            items.remove(item);
        }
    }
}
