/*
 * Click listener that sends every click it receives back to ContentWebErrorView.onViewClick, which
 * decides by view id what the click does.
 */
package com.norvarel.qukan.content.web.view;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ErrorViewClickListener implements View.OnClickListener {

    ErrorViewClickListener(final ContentWebErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21557, this, new Object[]{view}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        errorView.onViewClick(view);
    }

    /**
     * The error view that built this listener in its field initializer; it receives every click.
     */
    private final ContentWebErrorView errorView;

    public static MethodTrampoline sMethodTrampoline;

}
