/*
 * Binds HistoryLoginViewHolder's other-login button, list container and warning text to views in
 * the source layout, and sends button clicks to toOtherLogin. Only the button gets a listener, so
 * unbind detaches just that one, clears the fields, and then calls the base unbind. A second
 * unbind throws IllegalStateException.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.open.biz.login.ui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class HistoryLoginViewHolder_ViewBinding extends V2BaseLoginViewHolder_ViewBinding {
    public static MethodTrampoline sMethodTrampoline;

    private HistoryLoginViewHolder target;

    /**
     * Kept so unbind can remove the listener after target.tvOtherLogin has been cleared.
     */
    private View otherLoginView;

    @UiThread
    public HistoryLoginViewHolder_ViewBinding(final HistoryLoginViewHolder target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_other_login, "field 'tvOtherLogin' and method 'toOtherLogin'");
        target.tvOtherLogin = Utils.castView(view, R.id.tv_other_login, "field 'tvOtherLogin'", Button.class);
        otherLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.toOtherLogin();
            }
        });

        // The container and the warning view are plain field bindings with no listeners.
        target.ll_history_login_container = Utils.findRequiredViewAsType(source, R.id.ll_history_login_container, "field 'll_history_login_container'", LinearLayout.class);
        target.tv_history_login_warning = Utils.findRequiredViewAsType(source, R.id.tv_history_login_warning, "field 'tv_history_login_warning'", TextView.class);
    }

    @Override
    public void unbind() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 8406, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        HistoryLoginViewHolder target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvOtherLogin = null;
        target.ll_history_login_container = null;
        target.tv_history_login_warning = null;

        otherLoginView.setOnClickListener(null);
        otherLoginView = null;

        // Base bindings are cleared after this class's own.
        super.unbind();
    }
}
