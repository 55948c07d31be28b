/*
 * Serves both as the item factory and as the VideoFeedItem2.PlayerFactory. createItem hands this
 * same instance to each VideoFeedItem2 it builds. createController builds its VideoPlayControl
 * through VideoPlayItem.create. Each method makes its own sMethodTrampoline check with a different
 * id, so a patch can take over either method without the other. A method's result is replaced only
 * when the hook reports the call handled without fall-through.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.VideoFeedItem2;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayControl;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.patch.MethodTrampoline;

public class PlayableNewsItemFactory implements ItemFactory<NewsItemModel>, VideoFeedItem2.PlayerFactory {
    /**
     * This single static field is shared by both createItem and createController. While it is
     * null, both methods always run their built-in code.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // hot-patch hook: an installed patch may supply the result instead
        MethodTrampoline sMethodTrampoline = PlayableNewsItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17918, this,
                    new Object[]{inflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (BaseFeedItem) patchResult.result;
            }
        }
        // Passing this makes the factory the item's PlayerFactory. Any controller the item
        // requests through that interface is served by createController below.
        VideoFeedItem2 videoFeedItem2 = new VideoFeedItem2(inflater, parent, viewType, this);

        return videoFeedItem2;
    }

    @Override
    public VideoPlayControl createController(BaseFeedItem item, boolean followSystem, boolean muteOnStart) {
        // hot-patch hook: an installed patch may supply the result instead
        MethodTrampoline sMethodTrampoline = PlayableNewsItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The item and the two boxed booleans are passed in parameter order, and
            // VideoPlayControl.class is the return type expected from the hook.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17919, this,
                    new Object[]{item, new Boolean(followSystem), new Boolean(muteOnStart)},
                    VideoPlayControl.class);
            if (patchResult.handled && !patchResult.fallThrough) {
                return (VideoPlayControl) patchResult.result;
            }
        }

        return VideoPlayItem.create(item, followSystem, 0);
    }
}
