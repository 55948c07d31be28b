/*
 * An RxJava Consumer bound to one ShortVideoItemModel and its CommunityVideoAdapter. Each emitted
 * value is treated as an ad id and passed with that model to loadAd, unless the static trampoline
 * handles the call first.
 */
package com.norvarel.feed.video.detail.adapter;

import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.functions.Consumer;

public final class ItemAcceptConsumer implements Consumer {
    public static MethodTrampoline sMethodTrampoline;

    private final CommunityVideoAdapter presenter;
    private final ShortVideoItemModel model;

    ItemAcceptConsumer(CommunityVideoAdapter presenter, ShortVideoItemModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void accept(Object adId) throws Exception {
        MethodBeat.i(6619);
        MethodTrampoline sMethodTrampoline = ItemAcceptConsumer.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2376, this, new Object[]{adId}, Void.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                MethodBeat.o(6619);
                return;
            }
        }
        // The emitted value must be a String; otherwise the cast throws ClassCastException, which
        // accept is declared to let propagate.
        presenter.loadAd(model, (String) adId);
        MethodBeat.o(6619);
    }
}
