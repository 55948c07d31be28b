/*
 * Binds the search tab fragment's views. The constructor looks up four required views under the
 * given root by id and stores them in the fragment's fields. unbind sets those fields back to null
 * and drops the fragment reference. A second unbind throws.
 */
package com.norvarel.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 搜索tab
 */
public class SearchTabFragment_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Non-null from construction until unbind. A null value marks the bindings as cleared.
     */
    private SearchTabFragment target;

    @UiThread
    public SearchTabFragment_ViewBinding(SearchTabFragment target, View view) {
        // Unlike unbind, the constructor does not consult the static hook.
        MethodBeat.i(7258);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted field name appears in the message.
        target.contentView = Utils.findRequiredViewAsType(view, R.id.ll_home_search_container,
            "field 'contentView'", RelativeLayout.class);
        target.rcvHome = Utils.findRequiredViewAsType(view, R.id.rcv_home, "field 'rcvHome'", RecyclerView.class);
        target.searchLayout = Utils.findRequiredViewAsType(view, R.id.search_container,
            "field 'searchLayout'", ViewGroup.class);
        target.feedLayout = Utils.findRequiredViewAsType(view, R.id.feed_fragment_container,
            "field 'feedLayout'", ViewGroup.class);
        MethodBeat.o(7258);
    }

    @CallSuper
    @Override
    public void unbind() {
        MethodBeat.i(7259);
        MethodTrampoline sMethodTrampoline = SearchTabFragment_ViewBinding.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 6738, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(7259);
                return;
            }
        }
        // The field is read into a local before it is set to null, so the fragment's fields can
        // still be cleared below.
        SearchTabFragment target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit call is made before throwing, so the entry and exit calls stay paired on
            // this path too.
            MethodBeat.o(7259);
            throw exception;
        }
        this.target = null;

        target.contentView = null;
        target.rcvHome = null;
        target.searchLayout = null;
        target.feedLayout = null;
        MethodBeat.o(7259);
    }
}
