/*
 * An RxJava Consumer that records each received news item against a fixed id through
 * NewsTabFragment's static markBound.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class ItemIdConsumer implements Consumer {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * This id is captured when the consumer is built and paired with every accepted item. If one
     * consumer receives several items, all of them are marked under this id.
     */
    private final long id;

    ItemIdConsumer(long id) {
        this.id = id;
    }

    @Override
    public void accept(Object boundItem) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16502, this, new Object[] {
                boundItem
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        // The cast fails with ClassCastException if the stream carries anything other than a
        // NewsItemModel.
        NewsTabFragment.markBound(id, (NewsItemModel) boundItem);
    }
}
