/*
 * A single shared, stateless click listener, held in instance, that passes the clicked view to
 * BigPicNewsItemHolder.onDeleteClicked. When the static trampoline is installed and reports the
 * call handled without proceeding, that forwarding is skipped.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class DefaultItemClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    static final View.OnClickListener instance = new DefaultItemClickListener();

    private DefaultItemClickListener() {
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = DefaultItemClickListener.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 17963, this, new Object[]{v}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        BigPicNewsItemHolder.onDeleteClicked(v);
    }
}
