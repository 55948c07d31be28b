/*
 * An RxJava Predicate that keeps an item only when NewsTabFragment's static isBindTimeElapsed
 * returns true for the fixed id and that item.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Predicate;

public final class ItemIdFilter implements Predicate {

    public static MethodTrampoline sMethodTrampoline;

    private final long id;

    ItemIdFilter(long id) {
        this.id = id;
    }

    @Override
    public boolean test(Object boundId) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16504, this, new Object[] {
                boundId
            }, Boolean.TYPE);
            if (result.isPatched && !result.callOriginal) {
                // A result supplied by the trampoline is unboxed here, so it must be a Boolean or
                // the cast fails.
                return ((Boolean) result.result).booleanValue();
            }
        }
        // The tested value is cast to NewsItemModel, so an emission of any other type fails with
        // ClassCastException.
        return NewsTabFragment.isBindTimeElapsed(id, (NewsItemModel) boundId);
    }
}
