/*
 * Builds and caches a tree of watch nodes that mirrors how support fragments are nested, so
 * visibility state and lifecycle listeners can be kept per fragment. getOrCreateNode looks a
 * fragment up in a weak-keyed map. If there is no node, it creates one with the fragment's
 * computed visibility and its own LifecycleDispatcher. It then walks upward through
 * attachToParent, which re-enters getOrCreateNode for the parent and links the node as that
 * parent's child. addListener only reaches fragments already passed to getOrCreateNode. Every
 * method first offers the call to its class's static sMethodTrampoline; when the result is handled
 * and does not ask for the original, that result replaces the body.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.support.v4.app.Fragment;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FragmentWatcherRegistry {

    /**
     * Weak keys let an entry drop once its fragment is collected; the node holds the fragment only
     * through a WeakReference, so the value does not pin its own key.
     */
    private Map<Fragment, FragmentWatchNode> nodes;
    private static LifecycleListener rootListener = new LifecycleDispatcher();

    /**
     * Last node touched by getOrCreateNode, read back by getCurrentNode.
     */
    private FragmentWatchNode currentNode;

    public FragmentWatchNode getOrCreateNode(Fragment fragment) {
        if (FragmentWatcherRegistry.sMethodTrampoline != null) {
            TrampolineResult result = FragmentWatcherRegistry.sMethodTrampoline.invoke(1, 17817, this, new Object[]{fragment}, FragmentWatchNode.class);
            if (result.handled && !result.callOriginal) {
                return (FragmentWatchNode) result.value;
            }
        }
        FragmentWatchNode node = nodes.get(fragment);
        if (node == null) {
            node = new FragmentWatchNode(fragment, isFragmentVisible(fragment), new LifecycleDispatcher());
            nodes.put(fragment, node);
        }
        // Set before the ancestors are walked, so the recursive calls overwrite it: after
        // getOrCreateNode(child) where child has parent P and P has no parent, currentNode holds
        // P's node, and in general it holds the top-most ancestor's node.
        currentNode = node;

        Fragment parent = fragment.getParentFragment();
        attachToParent(parent, node);
        return node;
    }

    private void attachToParent(Fragment parent, FragmentWatchNode node) {
        if (FragmentWatcherRegistry.sMethodTrampoline != null) {
            TrampolineResult result = FragmentWatcherRegistry.sMethodTrampoline.invoke(2, 17818, this, new Object[]{parent, node}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        if (parent == null) {
            return;
        }
        // Fetching or creating the parent node recurses up the chain, so one call links every
        // level from the fragment to its root; addChild skips a link that already exists, so
        // repeated calls add no duplicate children.
        getOrCreateNode(parent).addChild(node);
    }

    public FragmentWatchNode getCurrentNode() {
        if (FragmentWatcherRegistry.sMethodTrampoline != null) {
            TrampolineResult result = FragmentWatcherRegistry.sMethodTrampoline.invoke(1, 17820, this, new Object[0], FragmentWatchNode.class);
            if (result.handled && !result.callOriginal) {
                return (FragmentWatchNode) result.value;
            }
        }
        return currentNode;
    }

    public void addListener(Fragment fragment, LifecycleListener listener) {
        if (FragmentWatcherRegistry.sMethodTrampoline != null) {
            TrampolineResult result = FragmentWatcherRegistry.sMethodTrampoline.invoke(1, 17822, this, new Object[]{fragment, listener}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Only looks up; a fragment never passed to getOrCreateNode has no node, and the listener
        // is silently dropped.
        FragmentWatchNode node = nodes.get(fragment);
        if (node == null) {
            return;
        }
        // Listeners land on the node's dispatcher, which getListener exposes for firing events.
        node.listeners.addListener(listener);
    }

    /**
     * True only if the fragment and every ancestor are visible and have a true user-visible hint;
     * for a visible child whose parent's hint is false, the recursion returns false at the parent.
     */
    private static boolean isFragmentVisible(Fragment fragment) {
        if (FragmentWatcherRegistry.sMethodTrampoline != null) {
            TrampolineResult result = FragmentWatcherRegistry.sMethodTrampoline.invoke(10, 17824, null, new Object[]{fragment}, boolean.class);
            if (result.handled && !result.callOriginal) {
                return (boolean) result.value;
            }
        }
        if (!(fragment.isVisible() && fragment.getUserVisibleHint())) {
            return false;
        }

        Fragment parent = fragment.getParentFragment();
        if (parent == null) {
            return true;
        } else {
            return isFragmentVisible(parent);
        }
    }

    public FragmentWatcherRegistry() {
        nodes = new WeakHashMap<>();
    }

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Per-fragment node holding a cached visibility flag, child nodes and a dispatcher that fans
     * events out to registered listeners.
     */
    public static class FragmentWatchNode {

        /**
         * Weak so a cached node does not keep its fragment alive; getFragment returns null once
         * the fragment is collected.
         */
        private Reference<Fragment> fragmentRef;
        private boolean visible;
        private List<FragmentWatchNode> children;
        private LifecycleDispatcher listeners;

        FragmentWatchNode(Fragment fragment, boolean visible, LifecycleDispatcher listeners) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.visible = visible;
            this.listeners = listeners;
            this.children = new ArrayList<>();
        }

        public void addChild(FragmentWatchNode child) {
            if (FragmentWatchNode.sMethodTrampoline != null) {
                TrampolineResult result = FragmentWatchNode.sMethodTrampoline.invoke(1, 17825, this, new Object[]{child}, void.class);
                if (result.handled && !result.callOriginal) {
                    return;
                }
            }
            // Null children are ignored and duplicates are rejected by contains, which uses
            // equals; this class does not override equals, so the check compares identity.
            if (child != null && !children.contains(child)) {
                this.children.add(child);
            }
        }

        public void setVisible(boolean visible) {
            if (FragmentWatchNode.sMethodTrampoline != null) {
                TrampolineResult result = FragmentWatchNode.sMethodTrampoline.invoke(1, 17826, this, new Object[]{new Boolean(visible)}, void.class);
                if (result.handled && !result.callOriginal) {
                    return;
                }
            }
            // Only stores the flag; nothing here notifies listeners of the change.
            this.visible = visible;
        }

        public boolean isVisible() {
            if (FragmentWatchNode.sMethodTrampoline != null) {
                TrampolineResult result = FragmentWatchNode.sMethodTrampoline.invoke(1, 17827, this, new Object[0], boolean.class);
                if (result.handled && !result.callOriginal) {
                    return (boolean) result.value;
                }
            }
            return visible;
        }

        public List<FragmentWatchNode> getChildren() {
            if (FragmentWatchNode.sMethodTrampoline != null) {
                TrampolineResult result = FragmentWatchNode.sMethodTrampoline.invoke(1, 17828, this, new Object[0], List.class);
                if (result.handled && !result.callOriginal) {
                    return (List) result.value;
                }
            }
            return children;
        }

        public Fragment getFragment() {
            if (FragmentWatchNode.sMethodTrampoline != null) {
                TrampolineResult result = FragmentWatchNode.sMethodTrampoline.invoke(1, 17829, this, new Object[0], Fragment.class);
                if (result.handled && !result.callOriginal) {
                    return (Fragment) result.value;
                }
            }
            return fragmentRef == null ? null : fragmentRef.get();
        }

        public LifecycleListener getListener() {
            if (FragmentWatchNode.sMethodTrampoline != null) {
                TrampolineResult result = FragmentWatchNode.sMethodTrampoline.invoke(1, 17830, this, new Object[0], LifecycleListener.class);
                if (result.handled && !result.callOriginal) {
                    return (LifecycleListener) result.value;
                }
            }
            // The dispatcher is returned as a LifecycleListener, so calling its callbacks relays
            // them to every listener added through addListener.
            return listeners;
        }

        public static MethodTrampoline sMethodTrampoline;

    }

}
