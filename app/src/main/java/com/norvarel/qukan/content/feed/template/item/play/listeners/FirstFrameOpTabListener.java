/*
 * Once the first frame renders, runs the CorePlayerListener base handling and then shows the
 * controls of the feed item's controller. Controls are shown only when the item is a VideoPlayHost
 * and its controller is a VideoOpTabController. The static hook can take the call first and skip
 * all of this.
 */
package com.norvarel.qukan.content.feed.template.item.play.listeners;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.feed.videos.old.VideoOpTabController;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.BaseVideoController;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;

public class FirstFrameOpTabListener extends CorePlayerListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Can hold any BaseFeedItem, including null; its type is checked on each call rather than at
     * construction.
     */
    private BaseFeedItem feedItem;

    public FirstFrameOpTabListener(BaseFeedItem feedItem) {
        this.feedItem = feedItem;
    }

    @Override
    public void onFirstFrameStart(long startTime) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 18422, this, new Object[]{new Long(startTime)}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // The base handling runs before the controls check, even when the item turns out not to be
        // a host.
        super.onFirstFrameStart(startTime);
        if (!(feedItem instanceof VideoPlayHost)) return;
        BaseVideoController controller = ((VideoPlayHost) feedItem).getController();
        // Any other controller type, or a null controller, is left unchanged.
        if (controller instanceof VideoOpTabController) {
            ((VideoOpTabController) controller).showControls();
        }
    }
}
