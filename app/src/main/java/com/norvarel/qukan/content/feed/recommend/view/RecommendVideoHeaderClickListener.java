/*
 * Forwards clicks to the RecommendVideoHeader given at construction, after first offering each one
 * to the static MethodTrampoline when one is set.
 */
package com.norvarel.qukan.content.feed.recommend.view;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class RecommendVideoHeaderClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final RecommendVideoHeader header;

    RecommendVideoHeaderClickListener(RecommendVideoHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 17720, this, new Object[]{v}, void.class);
            // An intercepted result without callOriginal ends the click here; a null trampoline or
            // any other result lets header.onClick run.
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        header.onClick(v);
    }
}
