/*
 * Shows an account screen with a title and two rows, one for a phone number and one for a wx name.
 * refreshBindState is the only place that sets row text and the phoneBound and wxBound flags, and
 * it runs from configViews and again from every onResume. onViewClicked reads those flags and
 * reports a pair event under the page name "account", but only for a row whose flag is still
 * false. A click has no other effect.
 */
package com.norvarel.person.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.annotation.Route;
import com.norvarel.open.common.base.BaseActivity;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@Route("rz_browser://com.norvarel.browserq/activity/account")
public class AccountActivity extends BaseActivity {
    /**
     * Static, and separate from the fields of the same name in the other activities.
     */
    public static MethodTrampoline sMethodTrampoline;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_wx_name)
    TextView tvWxName;
    /**
     * Both flags start false and are only ever set to true, in refreshBindState. Once a flag is
     * set, that row stops reporting clicks for the rest of the activity's life.
     */
    private boolean phoneBound = false;
    private boolean wxBound = false;

    @Override
    public String getCurrentPageName() {
        MethodBeat.i(8279);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11843, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                String patched = (String) invoke.result;
                MethodBeat.o(8279);
                return patched;
            }
        }
        MethodBeat.o(8279);
        // The page name sent with both click events.
        return "account";
    }

    @Override
    public int getLayoutId() {
        MethodBeat.i(8280);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11844, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(8280);
                return intValue;
            }
        }
        int layoutId = R.layout.layout_account_activity;
        MethodBeat.o(8280);
        return layoutId;
    }

    @Override
    public void configViews() {
        MethodBeat.i(8281);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11845, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8281);
                return;
            }
        }
        // Binding must come before refreshBindState, because it touches tvPhoneNum and tvWxName.
        ButterKnife.bind(this);
        this.textTitle.setText(ResourceUtils.getString2(R.string.account_management));
        refreshBindState();
        MethodBeat.o(8281);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(8282);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(4, 11846, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8282);
                return;
            }
        }
        // super.onResume runs before the refresh, and the refresh repeats on every return to the
        // screen, so it must tolerate repeated calls; it only sets text and flags.
        super.onResume();
        refreshBindState();
        MethodBeat.o(8282);
    }

    @Override
    public void initMultiData() {
        MethodBeat.i(8283);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11847, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8283);
                return;
            }
        }
        // No data is loaded here; the body only closes the MethodBeat pair.
        MethodBeat.o(8283);
    }

    private void refreshBindState() {
        MethodBeat.i(8284);
        if (sMethodTrampoline != null) {
            // Even this private method checks the trampoline, so its whole body can be replaced.
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 11848, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8284);
                return;
            }
        }
        // The phone number and WeChat name are always empty here, so neither view is updated.
        if (!TextUtils.isEmpty("")) {
            this.tvPhoneNum.setText("");
            this.phoneBound = true;
            // Passing null for all four sides removes every compound drawable from the row once it
            // counts as bound.
            this.tvPhoneNum.setCompoundDrawables(null, null, null, null);
        }
        if (!TextUtils.isEmpty("")) {
            this.tvWxName.setText("");
            this.wxBound = true;
            this.tvWxName.setCompoundDrawables(null, null, null, null);
        }
        MethodBeat.o(8284);
    }

    @Override
    public void initSimpleData(Bundle bundle) {
        MethodBeat.i(8285);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11849, this, new Object[]{bundle}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8285);
                return;
            }
        }
        MethodBeat.o(8285);
    }

    @Override
    public void initPresenter() {
        MethodBeat.i(8286);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11850, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8286);
                return;
            }
        }
        MethodBeat.o(8286);
    }

    @Override
    public void requestData() {
        MethodBeat.i(8287);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11851, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8287);
                return;
            }
        }
        MethodBeat.o(8287);
    }

    @OnClick({R.id.fl_bind_phone, R.id.fl_bind_wx})
    public void onViewClicked(View view) {
        MethodBeat.i(8288);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11852, this, new Object[]{view}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8288);
                return;
            }
        }
        int id = view.getId();
        if (id == R.id.fl_bind_phone) {
            // A click on a bound phone row is ignored without any report.
            if (!this.phoneBound) {
                DataReporter.trackPairEvent(getCurrentPageName(), "bind_phone");
            }
        } else if (id == R.id.fl_bind_wx && !this.wxBound) {
            DataReporter.trackPairEvent(getCurrentPageName(), "bind_wx");
        }
        MethodBeat.o(8288);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs after the superclass handler, passing the activity and the focus state to
        // MethodBeat.at.
        MethodBeat.at(this, hasFocus);
    }
}
