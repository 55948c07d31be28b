/*
 * Groups feed items by the ViewGroup they are registered under, keeping one registry per group
 * that also observes ObserverHub. register creates a group's registry on first use, subscribes it
 * to the hub once, and appends a weak reference to the item.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.view.View;
import android.view.ViewGroup;

import com.norvarel.qukan.content.observable.Observer;
import com.norvarel.qukan.content.observable.ObserverHub;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewGroupItemRegistry implements Observer {

    private List<Reference<BaseFeedItem>> entries = new ArrayList<>();
    /**
     * Weak keys let a group's entry go once the ViewGroup is collected.
     */
    private static Map<View, ViewGroupItemRegistry> viewRegistry = new WeakHashMap<>();

    ViewGroupItemRegistry() {
    }

    public static void register(BaseFeedItem feedItem, ViewGroup viewGroup) {
        if (ViewGroupItemRegistry.sMethodTrampoline != null) {
            TrampolineResult result = ViewGroupItemRegistry.sMethodTrampoline.invoke(9, 17786, null, new Object[]{feedItem, viewGroup}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        ViewGroupItemRegistry registry = viewRegistry.get(viewGroup);
        if (registry == null) {
            registry = new ViewGroupItemRegistry();
            ObserverHub.getInstance().addListener(registry);
            viewRegistry.put(viewGroup, registry);
        }
        // There is no duplicate check: registering the same item twice stores two references, and
        // because items are held weakly, entries may later point to null.
        registry.entries.add(new WeakReference<>(feedItem));
    }

    public static MethodTrampoline sMethodTrampoline;

}
