/*
 * An RxJava Predicate bound to one fragment and one id. Each tested item is passed with that id to
 * the fragment's isRecentlyBound, and the answer decides whether the item passes.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Predicate;

public final class FragmentItemFilter implements Predicate {

    public static MethodTrampoline sMethodTrampoline;

    private final NewsTabFragment fragment;
    private final long id;

    FragmentItemFilter(NewsTabFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public boolean test(Object boundItem) throws Exception {
        if (sMethodTrampoline != null) {
            // Boolean.TYPE tells the trampoline the expected return type. When it takes over, its
            // result is unboxed, so that result must hold a Boolean.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16501, this, new Object[] {
                boundItem
            }, Boolean.TYPE);
            if (result.isPatched && !result.callOriginal) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // The same fragment and id are used for every item tested by this filter.
        return fragment.isRecentlyBound(id, (NewsItemModel) boundItem);
    }
}
