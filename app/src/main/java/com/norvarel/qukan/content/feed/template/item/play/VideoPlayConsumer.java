/*
 * Receives each value from the video-model stream, casts it to VideoModel, and hands it with the
 * stored news item to VideoUrlLoader.applyVideoModel; an installed trampoline may take over the
 * call first.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.VideoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 播放的时候 消费数据使用的consumer
 */
public final class VideoPlayConsumer implements io.reactivex.functions.Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final NewsItemModel newsItem;

    VideoPlayConsumer(NewsItemModel newsItem) {
        this.newsItem = newsItem;
    }

    @Override
    public void accept(Object v) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18377, this, new Object[] { v }, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // A value that is not a VideoModel throws ClassCastException here, and nothing is applied.
        VideoUrlLoader.applyVideoModel(newsItem, (VideoModel) v);
    }
}
