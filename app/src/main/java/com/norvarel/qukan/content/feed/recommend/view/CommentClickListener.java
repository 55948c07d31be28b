/*
 * Forwards clicks on the comment view of a RecommendVideoBottom to the bar's onClick, unless the
 * static hot-patch hook handles them first. The bar then calls its comment listener and reports a
 * comment event.
 */
package com.norvarel.qukan.content.feed.recommend.view;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class CommentClickListener implements View.OnClickListener {
    // hot-patch hook, checked at the start of each method
    public static MethodTrampoline sMethodTrampoline;

    private final RecommendVideoBottom bottomBar;

    CommentClickListener(RecommendVideoBottom bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17705, this, new Object[]{view}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The bar chooses its branch by the view's id, so only the tv_comment view reaches the
        // comment handling.
        this.bottomBar.onClick(view);
    }
}
