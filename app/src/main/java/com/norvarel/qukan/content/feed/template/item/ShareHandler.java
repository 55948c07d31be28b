/*
 * Prepares a share for a feed item held by WeakHolder and listens to that item's lifecycle.
 * doShare checks that the item is still there, has data and sits in a FragmentActivity that is
 * live with a window. It then records the anchor view and sends one of two reports, depending on
 * share. onRefresh detaches this listener from the item; the other lifecycle callbacks only give
 * the trampoline a chance to act.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.LifecycleListener;
import com.norvarel.qukan.content.feed.template.base.WeakHolder;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

/**
 * 分享处理类
 */
public class ShareHandler extends WeakHolder implements LifecycleListener {
    /**
     * Checked at the start of every method; a non-null value can answer a call before the built-in
     * logic runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set only after doShare passes all its checks, so it holds the anchor of the last share that
     * got that far.
     */
    private View anchorView;

    public ShareHandler(BaseFeedItem item) {
        super(item);
    }

    public void doShare(View anchorView, boolean share, int pos) {
        MethodTrampoline trampoline = ShareHandler.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18178, this,
                    new Object[]{anchorView, new Boolean(share), new Integer(pos)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // Debug logging is gated on the Lottie library's L.DBG flag.
        if (com.airbnb.lottie.L.DBG) {
            Log.d("ShareManager", "doShare() source== " + pos);
        }

        final BaseFeedItem feedItem = getReferent();
        // The item may be gone or may have no data; either case ends the share before anything is
        // recorded.
        if (feedItem == null) return;
        if (feedItem.getItemData() == null) return;

        // The fragment manager and the activity checks both have to pass before any state or
        // report changes.
        FragmentManager fm = getFragmentManager(feedItem);
        if (fm == null) return;

        if (!hasValidActivity(feedItem)) return;


        this.anchorView = anchorView;

        NewsItemModel model = feedItem.getItemData();
        // Concatenating with "" gives the channel id's string form for the report.
        String channelId = model.channelId + "";
        final String cmd = String.valueOf(FeedItemHelper.getReportCmd(feedItem));
        // item列表点击分享，点击/曝光上报
        if (share) {
            ReportHelper.reportEventWithCounts(cmd, 401, 8005, channelId, model.getId(), Math.max(0, pos));
        } else {
            ReportHelper.reportEventWithCounts(cmd, 404, 8052, channelId, model.getId(), Math.max(0, pos));
        }


        Bundle bundle = new Bundle();
        bundle.putString("field_content_id", model.getId());
        bundle.putString("channel_id", model.getTrueCid());
    }

    /**
     * Live means non-null, not finishing, and with a window that has a decor view; a finishing
     * activity fails even though it still has a window.
     */
    private boolean hasValidActivity(BaseFeedItem feedItem) {
        MethodTrampoline trampoline = ShareHandler.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18179, this, new Object[]{feedItem}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        Activity activity = feedItem.getActivity();
        return activity != null && !activity.isFinishing() && activity.getWindow() != null
                && activity.getWindow().getDecorView() != null;
    }

    /**
     * Only a FragmentActivity yields a manager; any other activity, or none, gives null and
     * doShare stops.
     */
    private FragmentManager getFragmentManager(BaseFeedItem feedItem) {
        MethodTrampoline trampoline = ShareHandler.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18180, this, new Object[]{feedItem},
                    FragmentManager.class);
            if (result.handled && !result.passThrough) {
                return (FragmentManager) result.value;
            }
        }
        Activity activity = feedItem.getActivity();
        return activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager()
                : null;
    }

    /**
     * Removes this handler from the item's attach listeners, so it is no longer registered on that
     * item; a cleared item reference is ignored.
     */
    @Override
    public void onRefresh() {
        MethodTrampoline trampoline = ShareHandler.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18181, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        BaseFeedItem feedItem = getReferent();
        if (feedItem != null) {
            feedItem.removeAttachListener(this);
        }
    }

    @Override
    public void onActivated() {
        MethodTrampoline trampoline = ShareHandler.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18182, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
    }
    /**
     * Both flags are boxed so the trampoline receives them as objects.
     */
    @Override
    public void onStateChanged(boolean activated, boolean inUser) {
        MethodTrampoline trampoline = ShareHandler.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18184, this,
                    new Object[]{new Boolean(activated), new Boolean(inUser)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

    }
    @Override
    public void onDeactivated() {
        MethodTrampoline trampoline = ShareHandler.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18183, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

    }
    @Override
    public void onUserVisibleChanged(boolean userVisible) {
        MethodTrampoline trampoline = ShareHandler.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18185, this, new Object[]{new Boolean(userVisible)},
                    void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

    }
}
