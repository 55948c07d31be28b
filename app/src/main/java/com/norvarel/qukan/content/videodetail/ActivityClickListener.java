/*
 * Forwards a debounced click to the owning VideoDetailsActivity's onClick. If the static
 * MethodTrampoline is set and reports the call handled without proceed, the activity is never
 * reached.
 */
package com.norvarel.qukan.content.videodetail;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ActivityClickListener implements ClickDebouncer.OnDebouncedClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final VideoDetailsActivity activity;

    ActivityClickListener(final VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21202, this, new Object[]{view}, void.class);
            // Both flags must hold to skip the activity; a handled result that still asks to
            // proceed falls through.
            if (result.handled && !result.proceed) {
                return;
            }
        }
        activity.onClick(view);
    }


}
