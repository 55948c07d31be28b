/*
 * Shows an end-of-video share panel inside the video container of a bound feed item and reports
 * when it is shown and when replay is tapped. attach finds or creates one helper per activity in a
 * weak map and binds the item. The helper builds a single VideoEndSharePanel, moves it into the
 * item's container, gives it the item's id, share level and a replay callback, and registers a
 * lifecycle listener on the item. Replay resumes playback through PlayerManager and hides the
 * panel; detach hides the panel for one activity and detachAll for every live helper. Each method
 * first offers its call to sMethodTrampoline, which can answer it and skip the default body.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.LifecycleListener;
import com.norvarel.qukan.content.feed.template.item.play.PlayerManager;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.feed.videos.old.VideoEndSharePanel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class SharePanelHelper {
    public static MethodTrampoline sMethodTrampoline;
    // One helper per activity
    private static Map<Object, WeakReference<SharePanelHelper>> instances = new WeakHashMap<>();
    /**
     * The item last bound. Hiding the panel leaves it set, so hidePanel and the listener still
     * reach that item.
     */
    private Reference<BaseFeedItem> itemRef;
    /**
     * Created by the first createPanel call and reused for every later bind on this helper.
     */
    private VideoEndSharePanel sharePanel;
    private ShareListener listener;

    private SharePanelHelper() {
        listener = new ShareListener();
    }

    @Deprecated
    private static void clearLegacyState() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 18317, null, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    private BaseFeedItem getCurrentItem() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18314, this, new Object[0], BaseFeedItem.class);
            if (result.handled && !result.proceed) {
                return (BaseFeedItem) result.returnValue;
            }
        }
        return itemRef == null ? null : itemRef.get();
    }

    public static void attach(final BaseFeedItem item) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 18315, null, new Object[]{item}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // An item with no activity has no key in the helper map and is not bound.
        Activity activity = item.getActivity();
        if (activity == null) return;

        WeakReference<SharePanelHelper> ref = instances.get(activity);
        // A missing entry and a collected helper both lead to a fresh helper stored under the
        // activity.
        SharePanelHelper helper = ref == null ? null : ref.get();
        if (helper == null) {
            helper = new SharePanelHelper();
            instances.put(activity, new WeakReference<>(helper));
        }
        helper.bindItem(item);
    }

    private void bindItem(BaseFeedItem item) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18316, this, new Object[]{item}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (item == null) return;

        // Any VideoPlayHost is accepted here, including items the praise helper skips.
        if (!(item instanceof VideoPlayHost)) return;

        BaseFeedItem oldItem = getCurrentItem();
        // Only a different previous item loses the listener; the same item keeps it until the
        // remove-and-add at the end.
        if (oldItem != null && oldItem != item) {
            oldItem.removeAttachListener(listener);
        }
        itemRef = new WeakReference<>(item);
        VideoPlayHost host = (VideoPlayHost) item;
        // With no container the item is still recorded in itemRef, but no panel is shown and no
        // listener is added.
        if (host.getContainer() == null) return;
        VideoEndSharePanel panel = createPanel(item.getContext());
        ViewGroup.LayoutParams lp = panel.getLayoutParams();
        // A new params object is not set on the panel here; addView applies it later, so both
        // branches end with the panel filling its parent.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The shared panel is taken out of its previous container before it is added to this one,
        // since a view can have only one parent.
        removePanel(panel);

        final NewsItemModel data = item.getItemData();
        // Missing item data leaves the panel detached, with no report and no listener.
        if (data == null) return;
        final int cmd = FeedItemHelper.getReportCmd(item);
        // Concatenating with an empty string gives the channel id as text for both report calls.
        final String channelId = "" + data.channelId;

        // Index -1 appends the panel as the container's last child, using the params prepared
        // above.
        host.getContainer().addView(panel, -1, lp);
        // The callback captures cmd, channelId and data from this bind, so a replay reports the
        // item that was bound at that time.
        panel.setData(data.getId(), data.getShareLevel(), new VideoEndSharePanel.ReplayListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onReplay() {
                MethodTrampoline replayTrampoline = sMethodTrampoline;
                if (replayTrampoline != null) {
                    TrampolineResult result = replayTrampoline.invoke(1, 18323, this, new Object[0], void.class);
                    if (result.handled && !result.proceed) {
                        return;
                    }
                }
                // Playback resumes before the panel is removed and the replay tap is reported.
                PlayerManager.getInstance().play();
                clearLegacyState();
                hidePanel();
                ReportHelper.reportCodeAndExtra(cmd, 612, channelId, data.id, "{\"type\":\"replay_click\"}");
            }
        });

        // Sent on every bind that reaches this point, so binding the same item twice reports
        // twice.
        ReportHelper.reportClickEventWithExtra(cmd, 601, channelId, data.getId(), null);

        // 移除后再添加，防止重复添加
        item.removeAttachListener(listener);
        item.addAttachListener(listener);
    }

    /**
     * Removes the panel and unregisters the listener but keeps itemRef, so a later bind of another
     * item still unregisters from this one first.
     */
    private void hidePanel() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18318, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        removePanel(sharePanel);
        BaseFeedItem item = getCurrentItem();
        if (item != null) {
            item.removeAttachListener(listener);
        }
    }

    /**
     * Only detaches the view; listeners and itemRef are untouched, and a null panel, as before the
     * first createPanel, is ignored.
     */
    private void removePanel(VideoEndSharePanel panel) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18319, this, new Object[]{panel}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (panel == null) return;
        ViewParent vp = panel.getParent();
        if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(panel);
        }
    }

    private VideoEndSharePanel createPanel(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18320, this, new Object[]{context},
                    VideoEndSharePanel.class);
            if (result.handled && !result.proceed) {
                return (VideoEndSharePanel) result.returnValue;
            }
        }
        // The panel is built with the first bound item's context and then reused for every later
        // item of this helper.
        if (sharePanel == null) {
            sharePanel = new VideoEndSharePanel(context);
        }
        return sharePanel;
    }

    public static void detach(BaseFeedItem item) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 18321, null, new Object[]{item}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // attach never stores a null activity key, so an item without an activity finds no helper.
        WeakReference<SharePanelHelper> ref = instances.get(item.getActivity());
        SharePanelHelper helper = ref == null ? null : ref.get();
        if (helper != null) {
            helper.hidePanel();
        }
    }

    public static void detachAll() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 18322, null, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // Helpers whose weak reference has already been cleared are skipped; each live helper
        // hides its own panel.
        for (WeakReference<SharePanelHelper> ref : instances.values()) {
            SharePanelHelper helper = ref.get();
            if (helper != null) helper.hidePanel();
        }
    }

    /**
     * Lifecycle callbacks on the bound item; only onRefresh and onDeactivated do anything beyond
     * offering the call to the trampoline.
     */
    private class ShareListener implements LifecycleListener {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onRefresh() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18325, this, new Object[0], void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
            // A refresh detaches the panel but keeps this listener registered, so later lifecycle
            // calls still arrive.
            removePanel(sharePanel);
        }

        @Override
        public void onDeactivated() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18327, this, new Object[0], void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
            // Unregisters from the bound item and leaves the panel in its container.
            BaseFeedItem item = getCurrentItem();
            if (item != null) {
                item.removeAttachListener(this);
            }
        }

        @Override
        public void onActivated() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18326, this, new Object[0], void.class);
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
                TrampolineResult result = trampoline.invoke(1, 18328, this,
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
                TrampolineResult result = trampoline.invoke(1, 18329, this, new Object[]{new Boolean(visible)},
                        void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
        }
    }


}
