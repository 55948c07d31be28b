/*
 * Binds EditH5Dialog's views and click handlers for ButterKnife. The constructor looks up the text
 * field and both buttons in the inflated layout and stores them in the dialog's fields. It gives
 * each button a debounced listener that forwards to onViewClicked. unbind reverses this once,
 * clearing the dialog's fields and the listeners, and throws if it is called again.
 */
package com.norvarel.person.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class EditH5Dialog_ViewBinding implements Unbinder {

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    /**
     * Dialog being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private EditH5Dialog target;

    /**
     * Kept only so unbind can remove the click listeners from the same views.
     */
    private View negativeButtonView;
    private View positiveButtonView;

    @UiThread
    public EditH5Dialog_ViewBinding(final EditH5Dialog target,
                                    View source) {
        MethodBeat.i(8004);
        this.target = target;

        View view;
        // ButterKnife's required lookups throw IllegalStateException naming the field when the id
        // is missing from the layout, so a layout without these ids fails here rather than later.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view,
                "field 'titleTextView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.negative_button,
                "field 'negativeButton' and method 'onViewClicked'");
        target.negativeButton = Utils.castView(view, R.id.negative_button,
                "field 'negativeButton'", QkTextView.class);
        negativeButtonView = view;
        // The listener captures target, so both buttons keep the dialog reachable until unbind
        // clears them; the debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(8006);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    // Here this is the anonymous listener, not the dialog; the negative and
                    // positive handlers use separate ids, 11635 and 11636.
                    TrampolineResult patchResult = trampoline.invoke(1, 11635, this,
                            new Object[]{clickedView}, void.class);
                    if (patchResult.intercepted && !patchResult.runOriginal) {
                        MethodBeat.o(8006);
                        return;
                    }
                }
                target.onViewClicked(clickedView);
                MethodBeat.o(8006);
            }
        });
        view = Utils.findRequiredView(source, R.id.positive_button,
                "field 'positiveButton' and method 'onViewClicked'");
        target.positiveButton = Utils.castView(view, R.id.positive_button,
                "field 'positiveButton'", QkTextView.class);
        positiveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(8007);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 11636, this,
                            new Object[]{clickedView}, void.class);
                    if (patchResult.intercepted && !patchResult.runOriginal) {
                        MethodBeat.o(8007);
                        return;
                    }
                }
                target.onViewClicked(clickedView);
                MethodBeat.o(8007);
            }
        });
        MethodBeat.o(8004);
    }

    /**
     * Clears target before touching anything else, so any later unbind sees null and throws;
     * MethodBeat.o still runs before the throw, so trace pairs stay matched.
     */
    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(8005);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11634, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8005);
                return;
            }
        }
        EditH5Dialog target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(8005);
            throw e;
        }
        this.target = null;

        target.titleTextView = null;
        target.negativeButton = null;
        target.positiveButton = null;

        // Removing the listeners drops their captured reference to the dialog.
        negativeButtonView.setOnClickListener(null);
        negativeButtonView = null;
        positiveButtonView.setOnClickListener(null);
        positiveButtonView = null;
        MethodBeat.o(8005);
    }
}
