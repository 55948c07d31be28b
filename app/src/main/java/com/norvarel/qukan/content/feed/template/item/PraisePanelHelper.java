/*
 * Shows a praise panel over the video container of a bound feed item, then hides its praise layout
 * after a delay. attach finds or creates one helper per activity in a weak map and binds the item.
 * The helper inflates its panel once, moves it into the item's container, starts a 4000 ms
 * main-thread hide timer and registers a lifecycle listener on the item. A debounced tap on the
 * praise layout hides the panel and passes a refresh call to the item, and detach hides the panel
 * of the item's activity helper. Each method first offers its call to sMethodTrampoline, which can
 * answer it and skip the default body.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.LifecycleListener;
import com.norvarel.qukan.content.feed.template.item.play.PlaybackReleasable;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class PraisePanelHelper {
    public static MethodTrampoline sMethodTrampoline;
    // One helper per activity
    private static Map<Object, WeakReference<PraisePanelHelper>> instances = new WeakHashMap<>();
    /**
     * The item the panel was last bound to. Hiding the panel does not clear it, so later calls
     * still reach that item until it is collected.
     */
    private Reference<BaseFeedItem> itemRef;
    /**
     * Inflated once by createPanel and reused for every item bound to this helper; it stays null
     * until the first bind that reaches createPanel.
     */
    private View panelView;
    private View praiseLayout;
    private PraisePanelListener listener;
    /**
     * Uses the main looper so hideRunnable can touch views; onDeactivated cancels the pending
     * hide.
     */
    private Handler handler;
    private Runnable hideRunnable;

    private PraisePanelHelper() {
        handler = new Handler(Looper.getMainLooper());
        listener = new PraisePanelListener();
        hideRunnable = new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 18308, this, new Object[0], void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Hides only the praise layout; the panel stays in the container until
                // removeFromParent, and the next bind makes the layout visible again.
                praiseLayout.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Returns the bound item, or null when nothing is bound or the weak reference has been
     * cleared; despite its name it changes no state.
     */
    private BaseFeedItem onActivated() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18297, this, new Object[0], BaseFeedItem.class);
            if (result.handled && !result.proceed) {
                return (BaseFeedItem) result.returnValue;
            }
        }
        return itemRef == null ? null : itemRef.get();
    }

    public static void attach(final BaseFeedItem item) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 18298, null, new Object[]{item}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // Without an activity there is no key for the helper map, so nothing is bound.
        Activity activity = item.getActivity();
        if (activity == null) return;

        // A missing entry and a collected helper are treated alike: a fresh helper is made and
        // stored under the activity.
        WeakReference<PraisePanelHelper> ref = instances.get(activity);
        PraisePanelHelper helper = ref == null ? null : ref.get();
        if (helper == null) {
            helper = new PraisePanelHelper();
            instances.put(activity, new WeakReference<>(helper));
        }
        helper.bindItem(item);
    }

    private void bindItem(BaseFeedItem item) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18299, this, new Object[]{item}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (item == null) return;

        // Items that are VideoFeedItem, or that do not host a video container, get no panel.
        if (item instanceof VideoFeedItem) return;
        if (!(item instanceof VideoPlayHost)) return;

        BaseFeedItem oldItem = onActivated();
        // Only a different previous item loses the listener here; rebinding the same item keeps
        // its registration until the remove-and-add at the end.
        if (oldItem != null && oldItem != item) {
            oldItem.removeAttachListener(listener);
        }
        itemRef = new WeakReference<>(item);
        VideoPlayHost host = (VideoPlayHost) item;
        // createPanel returns the cached panel after its first call, so later items' context and
        // container are not used for inflation.
        View panel = createPanel(item.getContext(), host.getContainer());
        ViewGroup.LayoutParams lp = panel.getLayoutParams();
        // Either way the panel fills its parent; existing params are changed in place, so the
        // params type given at inflation is kept.
        if (lp == null) {
            panel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Detaching the panel from its previous parent also cancels any pending hide through
        // onDeactivated, so each bind restarts the timer. A bind at 0 ms and another at 3000 ms
        // hide the layout at 7000 ms, not at 4000 ms.
        removeFromParent(panel);

        // With no item data the panel stays detached and no listener is added, even though itemRef
        // already points to the new item.
        if (item.getItemData() == null) return;

        // The layout may still be GONE from an earlier hide, so it is shown again before the timer
        // is posted.
        praiseLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(hideRunnable, 4000);
        host.getContainer().addView(panel);
        item.removeAttachListener(listener); // 移除后再添加，防止重复添加
        item.addAttachListener(listener);
    }

    /**
     * Only cancels the pending hide of the praise layout; the panel stays where it is.
     */
    private void onDeactivated() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18300, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * Hides the panel first and then passes a refresh call to the bound item. itemRef is kept, so
     * the same item is still found after hidePanel.
     */
    private void resetPlayer() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18301, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        hidePanel();
        BaseFeedItem item = onActivated();
        if (item instanceof PlaybackReleasable) {
            ((PlaybackReleasable) item).onFeedRefreshed();
        }
    }

    private View createPanel(Context context, ViewGroup rootView) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18302, this, new Object[]{context, rootView},
                    View.class);
            if (result.handled && !result.proceed) {
                return (View) result.returnValue;
            }
        }
        // The layout lookup and click listener are set up only when the panel is inflated, so one
        // PraiseClickListener serves the cached panel.
        if (panelView == null) {
            panelView = LayoutInflater.from(context).inflate(R.layout.tpl_praise_pannel, rootView, false);
            praiseLayout = panelView.findViewById(R.id.ll_praise_tpl);
            ClickDebouncer.of(praiseLayout).setClickListener(new PraiseClickListener(this));
        }
        return panelView;
    }

    /**
     * Entry point for PraiseClickListener; the view argument is not used.
     */
    final void onPanelClick(View view) {
        resetPlayer();
    }

    /**
     * Removing the panel also cancels the hide timer, and the bound item stops sending lifecycle
     * calls to this helper's listener.
     */
    private void hidePanel() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18303, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        removeFromParent(panelView);
        BaseFeedItem item = onActivated();
        if (item != null) {
            item.removeAttachListener(listener);
        }
    }

    private void removeFromParent(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18304, this, new Object[]{view}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // A null view, as before the first inflate, returns before the timer is cancelled.
        if (view == null) {
            return;
        }
        ViewParent vp = view.getParent();
        if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(view);
        }
        // Runs whether or not the view had a parent, so every call with a non-null view cancels
        // the pending hide.
        onDeactivated();
    }

    public static void detach(BaseFeedItem item) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 18305, null, new Object[]{item}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // attach never stores a null activity, so an item without one finds no helper and nothing
        // is hidden.
        WeakReference<PraisePanelHelper> ref = instances.get(item.getActivity());
        PraisePanelHelper helper = ref == null ? null : ref.get();
        if (helper != null) {
            helper.hidePanel();
        }
    }

    /**
     * Lifecycle callbacks registered on the bound item; only onRefresh and onDeactivated do
     * anything beyond offering the call to the trampoline.
     */
    private class PraisePanelListener implements LifecycleListener {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onRefresh() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18309, this, new Object[0], void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
            // A feed refresh takes the panel out of its container and cancels the hide timer, but
            // keeps this listener registered.
            removeFromParent(panelView);
        }

        @Override
        public void onDeactivated() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18311, this, new Object[0], void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
            // Unregisters from the bound item, then cancels the hide timer; the panel is left in
            // its container.
            BaseFeedItem item = PraisePanelHelper.this.onActivated();
            if (item != null) {
                item.removeAttachListener(this);
            }
            PraisePanelHelper.this.onDeactivated();
        }

        @Override
        public void onActivated() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18310, this, new Object[0], void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
        }

        @Override
        public void onStateChanged(boolean isVisible, boolean isScrolling) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                // The booleans are boxed because the trampoline takes its arguments as an Object
                // array.
                TrampolineResult result = trampoline.invoke(1, 18312, this,
                        new Object[]{new Boolean(isVisible), new Boolean(isScrolling)}, void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
        }

        @Override
        public void onUserVisibleChanged(boolean visible) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18313, this, new Object[]{new Boolean(visible)},
                        void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
        }
    }

}
