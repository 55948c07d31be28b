/*
 * Connects a TipsDialog to its views. The constructor looks up tv_tips_content into the dialog's
 * field and attaches click handlers to the disagree and agree views, both of which call
 * onViewClicked. unbind undoes this once: it clears the dialog field, detaches both listeners and
 * drops the held views, and a second unbind throws. Each click handler and unbind can be taken
 * over by a MethodTrampoline.
 */
package com.norvarel.browserq.startPage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.browserq.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TipsDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set in the constructor and cleared by unbind. A null value here is how a repeated unbind is
     * detected.
     */
    private TipsDialog target;
    /**
     * Kept so that unbind can remove the listeners set on these views.
     */
    private View viewDisagree;
    private View viewAgree;

    @UiThread
    public TipsDialog_ViewBinding(TipsDialog target, View source) {
        MethodBeat.i(5732);
        
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and
        // the quoted text names the field in that error.
        target.tvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onViewClicked'");
        viewDisagree = view;
        // ButterKnife's DebouncingOnClickListener forwards a click to doClick and ignores a quick
        // repeat, so one tap on a button reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View p0) {
                MethodBeat.i(5734);
                MethodTrampoline invoke = sMethodTrampoline;
                if (invoke != null) {
                    TrampolineResult trampolineResult = invoke.invoke(1, 1460, this, new Object[]{p0}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(5734);
                        return;
                    }
                }
                // target here is the constructor parameter, not the field, so clearing this.target
                // in unbind does not affect it. unbind stops clicks by removing the listener
                // instead.
                target.onViewClicked(p0);
                MethodBeat.o(5734);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
        viewAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void doClick(View p0) {
                MethodBeat.i(5735);
                MethodTrampoline invoke = sMethodTrampoline;
                if (invoke != null) {
                    TrampolineResult trampolineResult = invoke.invoke(1, 1461, this, new Object[]{p0}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(5735);
                        return;
                    }
                }

                // Same forwarding as the disagree handler, and onViewClicked tells the two apart
                // by view id.
                target.onViewClicked(p0);
                MethodBeat.o(5735);
            }
        });

        MethodBeat.o(5732);
    }

    @CallSuper
    @Override
    public void unbind() {
        MethodBeat.i(5733);

        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(1, 1459, this, new Object[0], Void.TYPE);

            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5733);

                return;
            }
        }

        // Copied to a local so the dialog's view field can still be reset after this.target is
        // nulled below.
        TipsDialog target = this.target;
        // A null target means unbind already ran. The exit marker is recorded before throwing so
        // that enter and exit stay paired.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");

            MethodBeat.o(5733);
            throw exception;
        }
        this.target = null;

        // After unbind, tvTipsContent is null again, as it was before binding.
        target.tvTipsContent = null;

        // Listeners are removed before the fields are nulled. Both views are non-null here because
        // the constructor set them together with target.
        viewDisagree.setOnClickListener(null);
        viewDisagree = null;
        viewAgree.setOnClickListener(null);
        viewAgree = null;

        MethodBeat.o(5733);
    }
}
