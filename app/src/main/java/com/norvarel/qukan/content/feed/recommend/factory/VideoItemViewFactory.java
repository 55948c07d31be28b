/*
 * Produces video feed items and their playback controllers. createItem builds a
 * RecommendVideoHolder and passes this factory in as its ControllerFactory, so the holder can
 * later call createController to get a VideoPlayControl from VideoPlayItem.create. Both methods
 * first offer the call to the static trampoline and return its value when it intercepts without
 * pass-through.
 */
package com.norvarel.qukan.content.feed.recommend.factory;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvarel.qukan.content.feed.recommend.item.RecommendVideoHolder;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayControl;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VideoItemViewFactory
        implements RecommendVideoHolder.ControllerFactory, ItemFactory<NewsItemModel> {
    // Hot-patch hook; when set, a patch may handle calls in place of the methods below.
    public static MethodTrampoline sMethodTrampoline;

    @Override public BaseFeedItem createItem(LayoutInflater inflater, ViewGroup container,
            int viewType) {
        MethodTrampoline sMethodTrampoline = VideoItemViewFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17590, this,
                    new Object[]{inflater, container, new Integer(viewType)}, BaseFeedItem.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (BaseFeedItem) patchResult.value;
            }
        }
        // Passing this lets the holder ask for controllers through the ControllerFactory interface
        // without depending on this concrete class.
        return new RecommendVideoHolder(inflater, container, viewType, this);
    }

    @Override public VideoPlayControl createController(BaseFeedItem item, boolean muted) {
        MethodTrampoline sMethodTrampoline = VideoItemViewFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17591, this,
                    new Object[]{item, new Boolean(muted)}, VideoPlayControl.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (VideoPlayControl) patchResult.value;
            }
        }
        // A new controller is created on every call; nothing is cached here, and muted is
        // forwarded unchanged.
        return VideoPlayItem.create(item, muted, 1);
    }
}
