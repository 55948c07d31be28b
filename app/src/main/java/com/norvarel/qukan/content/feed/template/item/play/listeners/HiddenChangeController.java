/*
 * Follows a feed video's playback progress and item lifecycle to decide when to put a praise panel
 * on the item through PraisePanelHelper. hiddenFlags gathers the conditions that block it: a
 * refresh not yet followed by activation, a detached item, or an item not visible to the user.
 * Reaching the high progress threshold starts bindHiddenListener on the item's
 * VideoOpTabController. If the controller is enabled, it gets a ControllerHiddenListener, which
 * rebinds when the controls hide. Otherwise, once all checks pass, it gets a
 * VideoControllerListener and the panel is attached. Every method first offers itself to the
 * static hook.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.LifecycleListener;
import com.norvarel.qukan.content.feed.template.item.FeedItemHelper;
import com.norvarel.qukan.content.feed.template.item.PraisePanelHelper;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayControl;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.feed.videos.VideoProgressTracker;
import com.norvarel.qukan.content.feed.videos.old.VideoOpTabController;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;

public class HiddenChangeController extends VideoProgressTracker implements LifecycleListener {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Each flag is a single bit in hiddenFlags, so conditions can be set and cleared
     * independently.
     */
    private static final int FLAG_MANUAL = 2;
    private static final int FLAG_ATTACH = 4;
    private static final int FLAG_VISIBLE_TO_USER = 8;

    /**
     * Zero means nothing blocks the panel. Example: a refresh followed by a detach gives 2 | 4 =
     * 6, and activation clears only the 2, leaving 4 until the item is attached again.
     */
    private int hiddenFlags;
    private BaseFeedItem feedItem;
    /**
     * Binding requires this to be non-null, isPlaying true and isInPlayback false.
     */
    private VideoPlayControl playState;

    public HiddenChangeController(BaseFeedItem feedItem, VideoPlayControl playState) {
        this.feedItem = feedItem;
        this.playState = playState;
    }

    /**
     * Returns null when feedItem is not a VideoPlayHost, which includes a null feedItem. A hook
     * result is cast to the controller type.
     */
    private BaseVideoController getVideoController() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 18446, this, new Object[0],
                    BaseVideoController.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (BaseVideoController) patch.result;
            }
        }
        return feedItem instanceof VideoPlayHost ? ((VideoPlayHost) feedItem).getController() : null;
    }

    @Override
    public void onPercentReached(boolean andUserVisible) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // This threshold gets no handling beyond the hook; only the high threshold starts
            // binding.
            TrampolineResult patch = trampoline.invoke(1, 18445, this, new Object[]{new Boolean(andUserVisible)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onHighPercentReached() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18447, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // Binding starts from here and again from onHiddenChange whenever the controls hide.
        bindHiddenListener();
    }

    @Override
    public void onPerformDestroy(boolean destroyed) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18448, this, new Object[]{new Boolean(destroyed)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // Destruction is passed to VideoProgressTracker unchanged.
        super.onPerformDestroy(destroyed);
    }

    private void bindHiddenListener() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 18449, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        BaseVideoController controller = getVideoController();
        // A null controller or a controller of another type gets no listener.
        if (!(controller instanceof VideoOpTabController)) return;

        if (controller.isEnabled()) {
            // While the controller stays enabled, each hide clears this listener and binds a new
            // one, until a hide finds the controller disabled.
            controller.setOnHiddenChangeListener(new ControllerHiddenListener(this, controller));
        } else {
            // Each failed check returns before any listener is set, so the controller keeps
            // whatever listener it already had.
            if (playState == null || playState.isInPlayback() || !playState.isPlaying()) return;
            if (feedItem == null || feedItem.getItemView() == null) return;
            // Any set bit in hiddenFlags, such as being detached or not visible to the user,
            // blocks the panel.
            if (FeedItemHelper.isActivityGone(feedItem) || hiddenFlags != 0) return;
            // Items without data, or items already liked, never get the panel.
            if (feedItem.getItemData() == null || feedItem.getItemData().isLike()) return;

            // The listener is set before the panel is attached, so it is in place once the panel
            // shows.
            controller.setOnHiddenChangeListener(new VideoControllerListener(this, controller));
            PraisePanelHelper.attach(feedItem);
        }
    }

    /**
     * The controller's hidden listener is cleared first, so a hide that retries binding keeps the
     * listener it sets; otherwise none is left.
     */
    final void onHiddenChange(BaseVideoController controller, boolean hidden) {
        controller.setOnHiddenChangeListener(null);
        if (hidden) {
            bindHiddenListener();
        }
    }

    /**
     * A visible=true call does nothing. On hide, the panel is detached first and then the listener
     * is cleared; the clear still runs when the hook skips the detach.
     */
    final void onVisibilityChange(BaseVideoController controller, boolean isVisible) {
        if (!isVisible) {
            notifyItemHidden();
            controller.setOnHiddenChangeListener(null);
        }
    }

    private void notifyItemHidden() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 18450, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        PraisePanelHelper.detach(feedItem);
    }

    @Override
    public void onRefresh() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18451, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // OR-ing the bit in makes repeated refreshes leave the same state.
        hiddenFlags = hiddenFlags | FLAG_MANUAL;
    }

    @Override
    public void onActivated() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18452, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // Clears only the refresh bit; attach and visibility bits stay as they are.
        hiddenFlags = hiddenFlags & ~FLAG_MANUAL;
    }

    @Override
    public void onDeactivated() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18453, this, new Object[0], void.class);
            // Deactivation changes no flags.
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
    }

    @Override
    public void onStateChanged(boolean attached, boolean levelReached) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18454, this,
                    new Object[]{new Boolean(attached), new Boolean(levelReached)}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // Attaching clears the attach bit, and detaching sets it, which blocks binding until the
        // item is attached again.
        if (attached) {
            hiddenFlags = hiddenFlags & ~FLAG_ATTACH;
        } else {
            hiddenFlags = hiddenFlags | FLAG_ATTACH;
        }
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18455, this, new Object[]{new Boolean(isVisibleToUser)},
                    void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // Example: with hiddenFlags at 0, becoming invisible gives 8, and any later bind attempt
        // stops at the flag check.
        if (isVisibleToUser) {
            hiddenFlags = hiddenFlags & ~FLAG_VISIBLE_TO_USER;
        } else {
            hiddenFlags = hiddenFlags | FLAG_VISIBLE_TO_USER;
        }
    }
}
