/*
 * Click handler for one tab cell. It keeps the adapter, the tab's model and its position, then
 * hands all three plus the clicked view to the adapter's onItemClick, unless an installed
 * trampoline handles the click first.
 */
package com.norvarel.qukan.widgets;

import android.view.View;

import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TopTabClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final NewsItemModel model;
    private final TopTabView.TabAdapter adapter;
    /**
     * Fixed when bindItem creates this listener, so it is the position at that bind.
     */
    private final int position;

    TopTabClickListener(TopTabView.TabAdapter adapter, NewsItemModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26915, this, new Object[]{v}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        adapter.onItemClick(model, position, v);
    }
}
