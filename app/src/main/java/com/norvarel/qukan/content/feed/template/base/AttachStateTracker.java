/*
 * Keeps each BaseFeedItem's visibility in step with whether its view is attached to a window.
 * register picks one tracker per container. When the container is a RecyclerView or sits inside
 * one, a single tracker listens to that RecyclerView's child attach and detach events and is
 * shared by every container under it. Otherwise the tracker listens on the item's own view, and
 * the item's visibility is seeded from its current attach state. Every callback walks the
 * tracker's weak item list and calls setItemVisible on each item whose view is the reported view.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 状态跟踪器.
 * <p>
 * 当itemView和recyclerview同在一个container里,或者itemView在recyclerview里,判断itemView追踪recyclerview实现方案,不然就直接跟踪itemView
 */
public class AttachStateTracker implements RecyclerView.OnChildAttachStateChangeListener, View.OnAttachStateChangeListener {

    /**
     * When set, each method first hands its arguments to this trampoline; if the result is
     * intercepted and callOriginal is false, the method returns that result instead of running its
     * own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Weak keys let an entry go once its view is no longer strongly reachable; one tracker can sit
     * under several keys (RecyclerView, containers, item view).
     */
    private static Map<View, AttachStateTracker> trackerByView = new WeakHashMap<>();

    public static void register(BaseFeedItem item, ViewGroup container) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x09, 17746, null, new Object[]{item, container}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        // A container seen before reuses its tracker; failing that, an item view registered
        // through the non-RecyclerView branch finds its own.
        AttachStateTracker tracker = trackerByView.get(container);
        if (tracker == null) {
            tracker = trackerByView.get(item.getItemView());
        }

        if (tracker == null) {
            RecyclerView recyclerView = findRecyclerView(container);
            tracker = new AttachStateTracker();
            if (recyclerView != null) {
                // Containers inside the same RecyclerView share one tracker and one listener.
                AttachStateTracker shared = trackerByView.get(recyclerView);
                if (shared != null) {
                    tracker = shared;
                } else {
                    // Added once per RecyclerView, so this tracker gets attach events for all
                    // direct children, including the views of every container later mapped to it.
                    recyclerView.addOnChildAttachStateChangeListener(tracker);
                    trackerByView.put(recyclerView, tracker);
                }
                // Keying the container lets later register calls skip the ancestor search. This
                // branch sets no initial visibility: items learn it from the next child attach or
                // detach callback.
                trackerByView.put(container, tracker);
            } else {
                // isAttachedToWindow exists from KitKat on; older releases test for a window id
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    item.setItemVisible(item.getItemView().isAttachedToWindow());
                } else {
                    item.setItemVisible(item.getItemView().getWindowId() != null);
                }
                item.getItemView().addOnAttachStateChangeListener(tracker);
                trackerByView.put(item.getItemView(), tracker);
            }
        }

        // Each call makes a new reference, but ItemReference compares referents, so the remove
        // drops an earlier live reference to an equal item and the list keeps one entry per item.
        ItemReference reference = new ItemReference(item);
        tracker.itemRefs.remove(reference); // 先remove再add，避免重复添加
        tracker.itemRefs.add(reference);
    }

    private static RecyclerView findRecyclerView(ViewGroup container) {
        ViewParent viewParent = container;
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x0a, 17747, null, new Object[]{container}, RecyclerView.class);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return (RecyclerView) tpRet.result;
            }
        }
        // do-while tests the container before its parents, so a container that is itself a
        // RecyclerView is returned; the walk ends with null once a parent is not a ViewGroup.
        do {
            if (viewParent instanceof RecyclerView) {
                return (RecyclerView) viewParent;
            }
            viewParent = viewParent.getParent();
        } while (viewParent instanceof ViewGroup);
        return null;
    }

    /**
     * Filled only by register; entries whose item was collected stay in the list and are skipped
     * by the null checks in the callbacks.
     */
    private List<Reference<BaseFeedItem>> itemRefs = new ArrayList<>();

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17748, this, new Object[]{view}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        // Matching is by view identity: attaching child A shows only items whose item view is A,
        // even though items from other containers share this tracker.
        for (Reference<BaseFeedItem> ref : itemRefs) {
            BaseFeedItem item = ref.get();
            if (item != null && item.getItemView() == view) {
                item.setItemVisible(true);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17749, this, new Object[]{view}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        for (Reference<BaseFeedItem> ref : itemRefs) {
            BaseFeedItem item = ref.get();
            if (item != null && item.getItemView() == view) {
                item.setItemVisible(false);
            }
        }
    }

    /**
     * Same matching as the RecyclerView callbacks, but fired by the item view's own listener, so
     * only items sharing that view match.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17750, this, new Object[]{v}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        for (Reference<BaseFeedItem> ref : itemRefs) {
            BaseFeedItem item = ref.get();
            if (item != null && item.getItemView() == v) {
                item.setItemVisible(true);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17751, this, new Object[]{v}, Void.TYPE);
            if(tpRet.intercepted && !tpRet.callOriginal){
                return;
            }
        }
        for (Reference<BaseFeedItem> ref : itemRefs) {
            BaseFeedItem item = ref.get();
            if (item != null && item.getItemView() == v) {
                item.setItemVisible(false);
            }
        }
    }

    /**
     * 按引用对象判断相等的弱引用
     */
    private static class ItemReference extends WeakReference<BaseFeedItem> {

        public static MethodTrampoline sMethodTrampoline;

        public ItemReference(BaseFeedItem referent) {
            super(referent);
        }

        /**
         * Lets ArrayList.remove in register find an earlier reference to an equal item.
         */
        @Override
        public boolean equals(Object obj) {
            if (sMethodTrampoline != null) {
                TrampolineResult tpRet = sMethodTrampoline.invoke(0x01, 17752, this, new Object[]{obj}, Boolean.TYPE);
                if(tpRet.intercepted && !tpRet.callOriginal){
                    return (Boolean) tpRet.result;
                }
            }
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Reference)) {
                return false;
            }

            // The other reference's referent is compared with equals; if it is already cleared,
            // comparison falls back to reference identity, so a cleared entry matches only itself.
            // Example: old ref to item X, new ref to X gives X.equals(X), true, and the old entry
            // is removed.
            Object value = ((Reference) obj).get();
            return value != null ? value.equals(get()) : super.equals(obj);
        }
    }
}
