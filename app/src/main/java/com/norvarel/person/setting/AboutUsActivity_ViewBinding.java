/*
 * Connects AboutUsActivity's fields and click handling to a root view, and undoes that connection
 * in unbind. The constructor looks up four views and assigns them into the activity's fields. It
 * then keeps the two clickable rows and gives each a debouncing listener that forwards to
 * onViewClicked. unbind clears the target, those fields and both listeners, and it works once
 * only.
 */
package com.norvarel.person.setting;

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
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AboutUsActivity_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * This is non-null from construction until unbind, which treats null as the sign that bindings
     * were already cleared.
     */
    private AboutUsActivity target;
    /**
     * Kept so that unbind can remove the listener set on this view.
     */
    private View userAgreementView;
    private View privacyPolicyView;

    @UiThread
    public AboutUsActivity_ViewBinding(final AboutUsActivity aboutUsActivity, View view) {
        MethodBeat.i(8275);
        this.target = aboutUsActivity;
        // The description string goes into the exception ButterKnife throws when the id is absent
        // or of the wrong type, so a layout lacking text_title fails right here.
        aboutUsActivity.textTitle = Utils.findRequiredViewAsType(view, R.id.text_title, "field 'textTitle'", TextView.class);
        aboutUsActivity.logoImg = Utils.findRequiredViewAsType(view, R.id.img_logo, "field 'logoImg'", NetworkImageView.class);
        aboutUsActivity.tvIcDescribe = Utils.findRequiredViewAsType(view, R.id.tv_ic_describe, "field 'tvIcDescribe'", TextView.class);
        aboutUsActivity.tvUserInfo = Utils.findRequiredViewAsType(view, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.fl_user_agreement, "method 'onViewClicked'");
        this.userAgreementView = findRequiredView;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the main thread, so a fast double tap runs doClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            // This listener class has its own trampoline field, separate from the outer class's
            // field.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View view) {
                MethodBeat.i(8277);
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 11841, this, new Object[]{view}, Void.TYPE);
                    if (invoke.handled && !invoke.callOriginal) {
                        MethodBeat.o(8277);
                        return;
                    }
                }
                // This uses the captured constructor argument, not target, so it would still reach
                // the activity after unbind; unbind removes the listener for that reason.
                aboutUsActivity.onViewClicked(view);
                MethodBeat.o(8277);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.fl_privacy_policy, "method 'onViewClicked'");
        this.privacyPolicyView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View view) {
                MethodBeat.i(8278);
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 11842, this, new Object[]{view}, Void.TYPE);
                    if (invoke.handled && !invoke.callOriginal) {
                        MethodBeat.o(8278);
                        return;
                    }
                }
                aboutUsActivity.onViewClicked(view);
                MethodBeat.o(8278);
            }
        });
        // Both listeners are installed before this closing call, so a failed lookup above throws
        // before any row is clickable.
        MethodBeat.o(8275);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(8276);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11840, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8276);
                return;
            }
        }
        AboutUsActivity aboutUsActivity = this.target;
        // A second unbind finds target null and throws; MethodBeat.o runs first so that the pair
        // still closes.
        if (aboutUsActivity == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(8276);
            throw illegalStateException;
        }
        this.target = null;
        aboutUsActivity.textTitle = null;
        aboutUsActivity.logoImg = null;
        aboutUsActivity.tvIcDescribe = null;
        aboutUsActivity.tvUserInfo = null;
        // The listener is detached before the reference is dropped, so the view no longer holds
        // the listener that captures the activity.
        this.userAgreementView.setOnClickListener(null);
        this.userAgreementView = null;
        this.privacyPolicyView.setOnClickListener(null);
        this.privacyPolicyView = null;
        MethodBeat.o(8276);
    }
}
