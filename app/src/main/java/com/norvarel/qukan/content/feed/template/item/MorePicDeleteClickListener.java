/*
 * One shared, stateless listener, held in instance, that MorePicItem registers as its bottom bar's
 * delete listener. A click passes the view to the static MorePicItem.onDeleteClick, unless an
 * installed trampoline handles it without proceeding.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class MorePicDeleteClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    static final View.OnClickListener instance = new MorePicDeleteClickListener();

    private MorePicDeleteClickListener() {
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = MorePicDeleteClickListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17974, this, new Object[]{v}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        MorePicItem.onDeleteClick(v);
    }
}
