/*
 * Works out whether watched fragments are really on screen and tells each one's LifecycleListener
 * when that changes. watch records the fragment and listener in a FragmentWatcherRegistry, then
 * walks the registry's node tree from its current node and drops a one-pixel WatchView into each
 * fragment's root view. That view reports its own visibility changes, which re-run doWatch at
 * once; page selection and idle scrolling in an enclosing ViewPager, which run doWatch 100 ms
 * later on the main thread; and window focus, which goes straight to onUserVisibleChanged. doWatch
 * recomputes visibility children first and calls onStateChanged only when a node's stored flag
 * flips.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.norvarel.qukan.content.feed.template.FeedTemplateManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

/**
 * Fragment 有可见性变更时回调通知给 listener。
 *
 */
public final class FragmentVisibleWatcher {

    /**
     * Null by default; when set, each method first offers its call to it and returns early, with
     * the trampoline's result where one is expected, if the call is intercepted and not passed on.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Holds the node tree; each node ties a fragment to its listener, its children and the last
     * visibility seen.
     */
    private FragmentWatcherRegistry tracker;

    FragmentVisibleWatcher() {
        tracker = new FragmentWatcherRegistry();
    }

    /**
     * 监测Fragment Visibility变化。在 Fragment 执行 onViewCreated 生命周期之后的任何时候都可以调用此方法
     *
     * @param fragment 要监视的 fragment
     */
    public void watch(Fragment fragment, LifecycleListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 17800, this, new Object[]{fragment, listener}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        // Registers the fragment and its listener before the walk; calling watch again is cheap
        // since attachWatchView skips any root that already has a WatchView.
        tracker.getOrCreateNode(fragment);
        tracker.addListener(fragment, listener);

        walkWatchTree(tracker.getCurrentNode());
    }

    /**
     * Depth-first, parent before children; a null node or one whose fragment is gone ends that
     * branch, so its children are not visited.
     */
    private void walkWatchTree(FragmentWatcherRegistry.FragmentWatchNode node) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 17801, this, new Object[]{node}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        if (node == null) {
            return;
        }
        Fragment fragment = node.getFragment();
        if (fragment == null) {
            return;
        }
        /// attach watch view
        attachWatchView(node, fragment.getView(), this);
        // Children are walked even when the parent's root could not host a WatchView.
        List<FragmentWatcherRegistry.FragmentWatchNode> children = node.getChildren();
        if (children == null || children.isEmpty()) {
            return;
        }
        for (FragmentWatcherRegistry.FragmentWatchNode child : children) {
            walkWatchTree(child);
        }
    }

    private static void attachWatchView(FragmentWatcherRegistry.FragmentWatchNode node, View view,
                                        FragmentVisibleWatcher watcher) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(10, 17802, null, new Object[]{node, view, watcher}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        // A null view, as before onViewCreated, or a root that is not a ViewGroup cannot hold the
        // marker, so the call does nothing.
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup vg = (ViewGroup) view;
        WatchView watchView = null;

        for (int i = 0, count = vg.getChildCount(); i < count; i++) {
            View subView = vg.getChildAt(i);
            // Only direct children are searched and the class must match exactly, so a subclass of
            // WatchView would not count.
            if (subView.getClass() == WatchView.class) {
                watchView = (WatchView) subView;
                break;
            }
        }

        /// 只置入一次。用于接收可见性与窗口焦点变化。
        if (watchView == null) {
            watchView = new WatchView(vg.getContext(), node, watcher);
            // Full width but one pixel high, so the marker takes part in layout and gets
            // visibility and focus events while using almost no space.
            watchView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            watchView.attachTo(vg);
        }
    }

    /**
     * A fragment counts as visible only if isVisible and getUserVisibleHint are both true for it
     * and for each ancestor up to the top fragment; a shown child whose parent has its hint set to
     * false counts as hidden.
     */
    private static boolean isFragmentVisible(Fragment fragment) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(10, 17803, null, new Object[]{fragment}, Boolean.TYPE);
            if (__result.intercepted && !__result.callOriginal) return (Boolean) __result.result;
        }
        return fragment.isVisible() && fragment.getUserVisibleHint() && (fragment.getParentFragment() == null || isFragmentVisible(fragment.getParentFragment()));
    }

    /// 设定状态的对齐时间（单位毫秒）
    private static final int DELAY_MILLISECONDS = 100;

    /**
     * Bound to the main looper, so delayed checks always run doWatch on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void handleMessage(android.os.Message msg) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 17807, this, new Object[]{msg}, Void.TYPE);
                if (__result.intercepted && !__result.callOriginal) return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Takes the node and clears the message's reference to it before running the
                    // check.
                    FragmentWatcherRegistry.FragmentWatchNode node = (FragmentWatcherRegistry.FragmentWatchNode) msg.obj;
                    msg.obj = null;
                    doWatch(node);
                    break;
                default:
                    break;
            }
        }
    };

    private void scheduleCheck(FragmentWatcherRegistry.FragmentWatchNode node) {

        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 17804, this, new Object[]{node}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        // Checks are not merged: two page events within 100 ms queue two messages and doWatch runs
        // twice, which only notifies if the state flipped in between.
        Message message = handler.obtainMessage(1);
        message.obj = node;
        handler.sendMessageDelayed(message, DELAY_MILLISECONDS);
    }

    /**
     * Children are updated before the parent, so when a parent's listener hears of a change its
     * children's stored flags are already current.
     */
    private void doWatch(FragmentWatcherRegistry.FragmentWatchNode node) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 17805, this, new Object[]{node}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        if (node == null) {
            return;
        }

        Fragment fragment = node.getFragment();
        if (fragment == null) {
            return;
        }

        List<FragmentWatcherRegistry.FragmentWatchNode> children = node.getChildren();
        if (children != null && !children.isEmpty()) {
            for (FragmentWatcherRegistry.FragmentWatchNode child : children) {
                doWatch(child);
            }
        }

        // Example: stored flag false, fragment now shown with a true hint and visible ancestors,
        // so visible is true; the flag becomes true and onStateChanged(true, false) fires. A
        // second call with nothing changed compares true with true and stays silent.
        boolean visible = isFragmentVisible(fragment);
        boolean lastVisible = node.isVisible();
        // The flag is stored before the listener runs, so a listener that triggers doWatch again
        // sees no change and is not called twice.
        node.setVisible(visible);
        if (visible != lastVisible) {
            LifecycleListener listener = node.getListener();
            if (listener != null) {
                listener.onStateChanged(visible, lastVisible);
            }
        }

        if (FeedTemplateManager.isDebug()) {
            Log.i("feedwatch2", "doWatch: frag[" + fragment.getClass() + "#" + fragment.hashCode() + "]" + "visibleChanged[" + visible + "," + lastVisible + "]");
        }

    }

    /**
     * Passes window focus straight to the listener with no comparison and without touching the
     * stored visibility flag, so each focus event reaches it, repeats included.
     */
    private void notifyForcedVisibility(FragmentWatcherRegistry.FragmentWatchNode node,
                                        boolean force) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 17806, this, new Object[]{node, new Boolean(force)}, Void.TYPE);
            if (__result.intercepted && !__result.callOriginal) return;
        }
        if (node == null) {
            return;
        }
        Fragment fragment = node.getFragment();
        if (fragment == null) return;

        LifecycleListener listener = node.getListener();
        if (listener != null) {
            listener.onUserVisibleChanged(force);
        }


        if (FeedTemplateManager.isDebug()) {
            Log.i("feedwatch2", "onWindowFocusChanged: frag[" + fragment.getClass() + "#" + fragment.hashCode() + "]" + "force[" + force + "]");
        }
    }

    /**
     * 监听宿主容器 ViewPager 的生命周期
     */
    private final static class WatchView extends FrameLayout implements ViewPager.OnPageChangeListener {

        public static MethodTrampoline sMethodTrampoline;

        /**
         * The node this marker reports for, and the watcher whose checks it drives.
         */
        private final FragmentWatcherRegistry.FragmentWatchNode node;
        private final FragmentVisibleWatcher watcher;
        /**
         * Set only when the hosting root sits directly in a ViewPager; otherwise null and the
         * pager hooks below are skipped.
         */
        private ViewPager pager;
        private WatchViewWatcher adapterWatcher;

        public WatchView(@NonNull Context context, FragmentWatcherRegistry.FragmentWatchNode node, FragmentVisibleWatcher watcher) {
            super(context);
            this.watcher = watcher;
            this.node = node;
        }

        /**
         * Hooks the pager when the root is one of its pages; the view is added to the root only if
         * the root already has a parent and this view has none, so a root with no parent gets
         * neither a marker nor pager hooks.
         */
        public void attachTo(ViewGroup vg) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 17808, this, new Object[]{vg}, Void.TYPE);
                if (__result.intercepted && !__result.callOriginal) return;
            }
            ViewParent parent = vg.getParent();
            if (parent instanceof ViewPager) {
                ViewPager vp = (ViewPager) parent;
                pager = vp;
                vp.addOnPageChangeListener(this);
                adapterWatcher = new WatchViewWatcher(this);
                vp.addOnAdapterChangeListener(adapterWatcher);
            }
            if (parent instanceof ViewGroup && getParent() == null) {
                vg.addView(this);
            }
        }

        /**
         * Removing before adding avoids registering the same listener twice across repeated attach
         * cycles.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (pager != null) {
                pager.removeOnPageChangeListener(this);
                pager.addOnPageChangeListener(this);
                if (adapterWatcher != null) {
                    pager.removeOnAdapterChangeListener(adapterWatcher);
                    pager.addOnAdapterChangeListener(adapterWatcher);
                }
            }
        }

        /**
         * Unhooks from the pager while detached so the pager stops calling into this view;
         * onAttachedToWindow hooks it back.
         */
        @Override
        protected void onDetachedFromWindow() {
            if (pager != null) {
                pager.removeOnPageChangeListener(this);
                if (adapterWatcher != null) {
                    pager.removeOnAdapterChangeListener(adapterWatcher);
                }
            }
            super.onDetachedFromWindow();
        }


        /**
         * Called for changes to this view or any ancestor, so hiding the fragment's root or
         * anything above it re-runs doWatch at once rather than after a delay.
         */
        @Override
        protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(4, 17809, this, new Object[]{changedView, new Integer(visibility)}, Void.TYPE);
                if (__result.intercepted && !__result.callOriginal) return;
            }
            super.onVisibilityChanged(changedView, visibility);
            watcher.doWatch(node);
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(4, 17810, this, new Object[]{visibility}, Void.TYPE);
                if (__result.intercepted && !__result.callOriginal) return;
            }
            super.onWindowVisibilityChanged(visibility);
        }

        /**
         * Window focus is reported separately through notifyForcedVisibility instead of through a
         * visibility recheck.
         */
        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 17811, this, new Object[]{hasWindowFocus}, Void.TYPE);
                if (__result.intercepted && !__result.callOriginal) return;
            }
            super.onWindowFocusChanged(hasWindowFocus);
            watcher.notifyForcedVisibility(node, hasWindowFocus);
        }

        /**
         * Scroll progress is ignored; checks wait for a selected page or an idle pager.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 17812, this, new Object[]{position, new Float(positionOffset), positionOffsetPixels}, Void.TYPE);
                if (__result.intercepted && !__result.callOriginal) return;
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 17813, this, new Object[]{position}, Void.TYPE);
                if (__result.intercepted && !__result.callOriginal) return;
            }
            // Runs the check 100 ms later on the main thread instead of inside the pager callback.
            watcher.scheduleCheck(node);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 17814, this, new Object[]{state}, Void.TYPE);
                if (__result.intercepted && !__result.callOriginal) return;
            }
            // Only the idle state triggers a check; dragging and settling are skipped, so one
            // swipe schedules at most this check plus the one from onPageSelected.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                watcher.scheduleCheck(node);
            }

        }
    }

    /**
     * Reacts to adapter swaps on the pager hosting a WatchView; the work is posted to the pager's
     * message queue instead of being done inside the adapter-change callback.
     */
    static class WatchViewWatcher implements ViewPager.OnAdapterChangeListener {

        public static MethodTrampoline sMethodTrampoline;

        private WatchView view;

        WatchViewWatcher(WatchView view) {
            this.view = view;
        }

        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            if (sMethodTrampoline != null) {
                TrampolineResult __result = sMethodTrampoline.invoke(1, 17815, this, new Object[]{viewPager, oldAdapter, newAdapter}, Void.TYPE);
                if (__result.intercepted && !__result.callOriginal) return;
            }
            viewPager.post(new ViewPagerWatchTask(this, viewPager));
        }

        final void registerListener(ViewPager viewPager) {
            // Remove then add, so the WatchView ends up registered as a page listener without
            // being added twice.
            viewPager.removeOnPageChangeListener(view);
            viewPager.addOnPageChangeListener(view);
        }
    }


}
