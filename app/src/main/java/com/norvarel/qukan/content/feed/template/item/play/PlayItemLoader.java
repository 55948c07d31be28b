/*
 * Serves as the subscribe logic of an RxJava Observable: each subscription passes the stored
 * channel and position with the emitter to VideoUrlLoader.fetchVideoModel, leaving all emission to
 * that call.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.ObservableOnSubscribe;

/**
 * 播放使用的loader
 */
public final class PlayItemLoader implements ObservableOnSubscribe {
    public static MethodTrampoline sMethodTrampoline;

    private final String channel;
    private final int position;

    PlayItemLoader(String channel, int position) {
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18376, this, new Object[] { emitter }, void.class);
            // A handled call that must not proceed returns without fetching, so nothing is emitted
            // from here.
            if (result.handled && !result.proceed) {
                return;
            }
        }
        VideoUrlLoader.fetchVideoModel(channel, position, emitter);
    }
}
