/*
 * Binds and clears the activity's one view field. The constructor finds ff_search_content in
 * source as a FrameLayout and stores it on the activity. unbind drops both the activity reference
 * and that field, and a second unbind throws IllegalStateException because target is already null.
 */
package com.norvarel.search.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.search.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class SearchDetailActivity_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;

    private SearchDetailActivity target;

    @UiThread
    public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
        MethodBeat.i(8863);
        this.target = target;
        // findRequiredViewAsType throws if source has no view with this id; the quoted field name
        // appears in that error message.
        target.searchContent = Utils.findRequiredViewAsType(source, R.id.ff_search_content, "field 'searchContent'", FrameLayout.class);
        MethodBeat.o(8863);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(8864);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27085, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8864);
                return;
            }
        }
        SearchDetailActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(8864);
            throw illegalStateException;
        }
        // The reference is cleared first, so the null check above rejects any repeat call.
        this.target = null;
        target.searchContent = null;
        MethodBeat.o(8864);
    }
}
