/*
 * Shows a notice dialog built from the dialog_float_rate_notice layout that neither the back key
 * nor an outside touch cancels, so in the shown code it closes only through onViewClicked.
 * Clicking the close image or the done text stores true under KEY_FLOAT_RATE_DIALOG, dismisses the
 * dialog and reports a dismiss event under the page name. Every method apart from the constructor
 * first offers the call to the static MethodTrampoline. When the trampoline reports the call
 * handled without pass-through, the method uses its result instead of its own body.
 */
package com.norvarel.person.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FloatRateNoticeDialog extends CommonDialog {
    public static MethodTrampoline sMethodTrampoline;
    @BindView(2131493251)
    ImageView mImvClose;
    @BindView(2131493970)
    TextView mTvDone;

    public FloatRateNoticeDialog(Context context) {
        super(context, R.style.AlphaDialog);
        MethodBeat.i(8021);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_float_rate_notice, null);
        setContentView(inflate);
        // Binding must follow setContentView on the inflated root. It fills mImvClose and mTvDone
        // and routes both views' clicks to onViewClicked.
        ButterKnife.bind(this, inflate);
        MethodBeat.o(8021);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(8022);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 11646, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                // A handled result must be an Integer, because it is cast and unboxed directly.
                // Otherwise the priority is 1.
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(8022);
                return intValue;
            }
        }
        MethodBeat.o(8022);
        return 1;
    }

    @NonNull
    public String getPageName() {
        MethodBeat.i(8023);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 11647, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(8023);
                return patched;
            }
        }
        MethodBeat.o(8023);
        return "dialog_float_rate_notice";
    }

    @OnClick({2131493251, 2131493970})
    public void onViewClicked(View view) {
        MethodBeat.i(8024);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 11648, this, new Object[]{view}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(8024);
                return;
            }
        }
        int id = view.getId();
        // Any other id falls through with no effect. The flag is written before dismiss, and the
        // event is reported after it using the page name, which the trampoline may also replace.
        if (id == R.id.imv_close || id == R.id.tv_done) {
            SpUtils.putBoolean("KEY_FLOAT_RATE_DIALOG", true);
            dismiss();
            DataReporter.trackPairEvent(getPageName(), "dismiss");
        }
        MethodBeat.o(8024);
    }
}
