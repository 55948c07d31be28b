package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ItemClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Every click passes the clicked view to the owner's findActivity. The owner is held strongly
     * for as long as the listener lives.
     */
    private final CircleCardItem owner;

    ItemClickListener(CircleCardItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(sMethodTrampoline != null){TrampolineResult result = sMethodTrampoline.invoke(1, 18035, this, new Object[]{v}, void.class);if(result.intercepted && !result.callOriginal){return;}}


        owner.findActivity(v);
    }
}
