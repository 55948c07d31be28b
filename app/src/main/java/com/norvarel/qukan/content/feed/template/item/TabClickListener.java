/*
 * Forwards a tap on one interest tab to InterestTabAdapter.onTabClick with the interest it was
 * built for. That method toggles the interest, redraws the grid and reports the change. An
 * installed trampoline may consume the tap first.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.model.InterestModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * <p>兴趣赛道的Adpater的Item点击监听</p>
 */
public final class TabClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final InterestCardHolder.InterestTabAdapter adapter;
    private final InterestModel interest;

    /**
     * bindTabHolder creates one per bind, so a recycled tab targets the interest from its latest
     * bind.
     */
    TabClickListener(InterestCardHolder.InterestTabAdapter adapter, InterestModel interest) {
        this.adapter = adapter;
        this.interest = interest;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18120, this, new Object[]{v}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        adapter.onTabClick(this.interest, v);
    }
}
