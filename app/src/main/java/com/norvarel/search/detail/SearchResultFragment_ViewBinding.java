/*
 * Connects SearchResultFragment to its layout in the ButterKnife manner. The constructor finds the
 * web view and the search text view, stores them in the fragment's fields, and gives the search
 * box, back and close views debounced click listeners that all forward to onViewClicked. The three
 * clickable views are kept so unbind can remove their listeners; unbind also clears the fragment
 * fields, and a second unbind throws. Each method and listener is wrapped in MethodBeat.i/o and
 * first offered to sMethodTrampoline.
 */
package com.norvarel.search.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.open.common.base.BrowserBaseX5WebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.search.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class SearchResultFragment_ViewBinding implements Unbinder {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set by the constructor and cleared by unbind; null here marks the bindings as already
     * cleared.
     */
    private SearchResultFragment target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    private View etSearchView;
    private View imgBackView;
    private View imgCloseView;

    @UiThread
    public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
        MethodBeat.i(8885);
        this.target = target;

        View view;
        // Required lookups throw when the id is missing from source, so a layout without one of
        // these views fails at bind time instead of later.
        target.webSearchDetail = Utils.findRequiredViewAsType(source, R.id.web_search_detail,
                "field 'webSearchDetail'", BrowserBaseX5WebView.class);
        // et_search is both a field and a click target, so one lookup is cast into editText and
        // also gets a listener.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'editText' and method 'onViewClicked'");
        target.editText = Utils.castView(view, R.id.et_search, "field 'editText'",
                QkTextView.class);
        etSearchView = view;
        // The trampoline in each listener receives the anonymous listener as its receiver, not the
        // binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(8887);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27107, this, new Object[]{v}, void.class);
                    if (patchResult.handled && !patchResult.passThrough) {
                        MethodBeat.o(8887);
                        return;
                    }
                }
                // All three listeners call the same method; onViewClicked tells them apart by view
                // id.
                target.onViewClicked(v);
                MethodBeat.o(8887);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(8888);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27108, this, new Object[]{v}, void.class);
                    if (patchResult.handled && !patchResult.passThrough) {
                        MethodBeat.o(8888);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8888);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(8889);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27109, this, new Object[]{v}, void.class);
                    if (patchResult.handled && !patchResult.passThrough) {
                        MethodBeat.o(8889);
                        return;
                    }
                }
                target.onViewClicked(v);
                MethodBeat.o(8889);
            }
        });
        MethodBeat.o(8885);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(8886);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27106, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(8886);
                return;
            }
        }
        // Copying target into a local and nulling the field first makes any later unbind reach the
        // IllegalStateException.
        SearchResultFragment target = this.target;
        if (target == null) {
            // MethodBeat.o is called before throwing so the trace pair stays balanced on this path
            // too.
            RuntimeException e = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(8886);
            throw e;
        }
        this.target = null;

        target.webSearchDetail = null;
        target.editText = null;

        // Removing the listeners stops clicks from reaching the fragment through these views after
        // unbind.
        etSearchView.setOnClickListener(null);
        etSearchView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        MethodBeat.o(8886);
    }
}
