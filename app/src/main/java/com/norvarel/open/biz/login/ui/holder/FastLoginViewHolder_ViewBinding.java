/*
 * Wires FastLoginViewHolder's fields to views in the source layout and routes clicks on the two
 * login buttons to its handlers. The constructor must run on the UI thread and fails if any
 * required view is missing. unbind later clears every field, detaches both click listeners and
 * then lets the base binding clear its own bindings.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.open.biz.login.ui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class FastLoginViewHolder_ViewBinding extends V2BaseLoginViewHolder_ViewBinding {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private FastLoginViewHolder target;

    /**
     * Both button views are kept so unbind can still remove their click listeners after the
     * holder's fields are cleared.
     */
    private View cmccLoginView;

    private View otherLoginView;

    @UiThread
    public FastLoginViewHolder_ViewBinding(final FastLoginViewHolder target, View source) {
        // The base binding runs first and binds the shared views before this class binds the
        // page's own ones.
        super(target, source);

        this.target = target;

        View view;
        target.imgAppIcon = Utils.findRequiredViewAsType(source, R.id.img_app_icon, "field 'imgAppIcon'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // This view is both a field and a click source, so it is looked up once and then cast to
        // Button.
        view = Utils.findRequiredView(source, R.id.tv_cmcc_login, "field 'tvCmccLogin' and method 'loginByCmcc'");
        target.tvCmccLogin = Utils.castView(view, R.id.tv_cmcc_login, "field 'tvCmccLogin'", Button.class);
        cmccLoginView = view;
        // Clicks go through ButterKnife's debouncing listener and call loginByCmcc with the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginByCmcc(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_other_login, "field 'tvOtherLogin' and method 'toOtherLogin'");
        target.tvOtherLogin = Utils.castView(view, R.id.tv_other_login, "field 'tvOtherLogin'", Button.class);
        otherLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toOtherLogin();
            }
        });
        target.fastLoginTitle = Utils.findRequiredViewAsType(source, R.id.fast_login_title, "field 'fastLoginTitle'", TextView.class);
        target.fastLoginImg = Utils.findRequiredViewAsType(source, R.id.fast_login_img, "field 'fastLoginImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 8396, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        FastLoginViewHolder target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgAppIcon = null;
        target.tvPhone = null;
        target.tvCmccLogin = null;
        target.tvOtherLogin = null;
        target.fastLoginTitle = null;
        target.fastLoginImg = null;

        cmccLoginView.setOnClickListener(null);
        cmccLoginView = null;
        otherLoginView.setOnClickListener(null);
        otherLoginView = null;

        // Base bindings are cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
