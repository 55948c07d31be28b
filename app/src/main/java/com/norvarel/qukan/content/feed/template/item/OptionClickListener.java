/*
 * Forwards a click on one option cell to the OptionAdapter that created it, together with that
 * cell's holder, unless an installed MethodTrampoline takes the call over. The adapter then finds
 * the clicked entry from the holder's position.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class OptionClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final FeedOptionItem.OptionAdapter adapter;
    /**
     * Fixed at creation; the shown entry is looked up by position when the click happens, so a
     * recycled holder clicks its current entry.
     */
    private final FeedOptionItem.OptionViewHolder holder;

    OptionClickListener(FeedOptionItem.OptionAdapter adapter, FeedOptionItem.OptionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = OptionClickListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18096, this, new Object[]{v}, void.class);
            if (result.hasInvoked && !result.callOriginal) {
                return;
            }
        }
        adapter.onItemClick(holder, v);
    }
}
