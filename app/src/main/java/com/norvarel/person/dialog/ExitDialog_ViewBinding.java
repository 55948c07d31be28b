/*
 * Binds an ExitDialog's title text view and its two buttons from a view tree, wires both buttons
 * to the dialog's onViewClicked, and clears those links again in unbind. The constructor fills the
 * dialog's fields and keeps the button views so that unbind can remove their listeners. unbind can
 * succeed only once after construction: a second call finds target null and throws. The click
 * handlers and unbind first offer the call to their class's static MethodTrampoline and skip their
 * own body when it reports the call handled without pass-through.
 */
package com.norvarel.person.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ExitDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Non-null from construction until unbind. A null value marks the bindings as already cleared.
     */
    private ExitDialog target;
    private View negativeButtonView;
    private View positiveButtonView;

    @UiThread
    public ExitDialog_ViewBinding(final ExitDialog exitDialog, View view) {
        MethodBeat.i(8017);
        this.target = exitDialog;
        // ButterKnife's findRequired helpers throw IllegalStateException when the id is missing,
        // or when the cast finds a view of another type. The description string names the field in
        // that message.
        exitDialog.titleTextView = Utils.findRequiredViewAsType(view, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.negative_button, "field 'negativeButton' and method 'onViewClicked'");
        exitDialog.negativeButton = Utils.castView(findRequiredView, R.id.negative_button, "field 'negativeButton'", QkTextView.class);
        this.negativeButtonView = findRequiredView;
        // Both buttons hand the clicked view to the same onViewClicked on the dialog. The
        // debouncing base class guards against rapid repeated clicks.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(8019);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult invoke = methodTrampoline.invoke(1, 11644, this, new Object[]{clickedView}, Void.TYPE);
                    if (invoke.handled && !invoke.passThrough) {
                        MethodBeat.o(8019);
                        return;
                    }
                }
                exitDialog.onViewClicked(clickedView);
                MethodBeat.o(8019);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.positive_button, "field 'positiveButton' and method 'onViewClicked'");
        exitDialog.positiveButton = Utils.castView(findRequiredView2, R.id.positive_button, "field 'positiveButton'", QkTextView.class);
        this.positiveButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(8020);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult invoke = methodTrampoline.invoke(1, 11645, this, new Object[]{clickedView}, Void.TYPE);
                    if (invoke.handled && !invoke.passThrough) {
                        MethodBeat.o(8020);
                        return;
                    }
                }
                exitDialog.onViewClicked(clickedView);
                MethodBeat.o(8020);
            }
        });
        MethodBeat.o(8017);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(8018);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 11643, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(8018);
                return;
            }
        }
        ExitDialog exitDialog = this.target;
        if (exitDialog == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(8018);
            throw illegalStateException;
        }
        // target is cleared before the dialog's fields, so a repeated unbind hits the check above
        // instead of touching fields that are already null.
        this.target = null;
        exitDialog.titleTextView = null;
        exitDialog.negativeButton = null;
        exitDialog.positiveButton = null;
        // Removing the listeners detaches the anonymous classes, which capture the dialog, from
        // the button views.
        this.negativeButtonView.setOnClickListener(null);
        this.negativeButtonView = null;
        this.positiveButtonView.setOnClickListener(null);
        this.positiveButtonView = null;
        MethodBeat.o(8018);
    }
}
