/*
 * A stateless RxJava Function that maps a news item to the value of its getId, shared as the
 * single INSTANCE.
 */
package com.norvarel.qukan.content;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import io.reactivex.functions.Function;

public final class NewsItemIdFunction implements Function {

    public static MethodTrampoline sMethodTrampoline;

    static final Function INSTANCE = new NewsItemIdFunction();

    private NewsItemIdFunction() {
    }

    @Override
    public Object apply(Object it) {
        if (sMethodTrampoline != null) {
            // Object.class is passed as the return type because apply returns Object. A result
            // from the trampoline is returned as it is, without any cast.
            TrampolineResult result = sMethodTrampoline.invoke(1, 16505, this, new Object[] {
                it
            }, Object.class);
            if (result.isPatched && !result.callOriginal) {
                return result.result;
            }
        }
        // An input that is not a NewsItemModel fails this cast with ClassCastException.
        return ((NewsItemModel) it).getId();
    }
}
