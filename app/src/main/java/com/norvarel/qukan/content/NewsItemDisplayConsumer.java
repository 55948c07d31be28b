/*
 * An RxJava Consumer that reports the exposure of each received news item through its fragment's
 * reportExposure.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Consumer;

public final class NewsItemDisplayConsumer implements Consumer {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsTabFragment fragment;

    NewsItemDisplayConsumer(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object item) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16506, this, new Object[] {
                item
            }, Void.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return;
            }
        }
        // Every accepted emission leads to one reportExposure call. An emission that is not a
        // NewsItemModel fails the cast with ClassCastException.
        fragment.reportExposure((NewsItemModel) item);
    }
}
