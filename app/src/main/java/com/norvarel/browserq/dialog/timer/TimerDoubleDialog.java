/*
 * A CommonDialog whose three view fields and two click targets are injected by
 * TimerDoubleDialog_ViewBinding. Both buttons send a click event and then dismiss. Each method
 * first offers the call to sMethodTrampoline. Otherwise getDialogPriority returns 0, and
 * getReportPageName supplies the page name that both click reports use.
 */
package com.norvarel.browserq.dialog.timer;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.browserq.R;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerDoubleDialog extends CommonDialog {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Assigned by the binding from these layout ids, and set back to null by its unbind.
     */
    @BindView(R.id.image_timer_bg)
    NetworkImageView imageTimerBg;
    @BindView(R.id.ll_coin)
    LinearLayout dayLinearLayout;
    @BindView(R.id.ll_how_day)
    LinearLayout llWhichDay;

    /**
     * Protected, so only this package or a subclass can construct the dialog.
     */
    protected TimerDoubleDialog() {
        super(null);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(5381);
        TrampolineResult trampolineResult;
        if (TimerDoubleDialog.sMethodTrampoline != null) {
            // The trampoline result is cast to int when it is handled, so it must be an Integer.
            trampolineResult = sMethodTrampoline.invoke(4, 1179, this, new Object[0], int.class);
            if (trampolineResult.skip || !trampolineResult.handled) {
                // do nothing
            } else {
                int returnValue = (int) trampolineResult.value;
                MethodBeat.o(5381);
                return returnValue;
            }
        }
        MethodBeat.o(5381);
        return 0;
    }

    /**
     * Reached through the binding's debounced listeners for either id.
     */
    @OnClick({R.id.tv_get_money, R.id.img_close})
    public void onViewClicked(View view) {
        MethodBeat.i(5382);
        TrampolineResult trampolineResult;
        if (TimerDoubleDialog.sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 1183, this, new Object[]{view}, void.class);
            if (trampolineResult.skip || !trampolineResult.handled) {
                // do nothing
            } else {
                MethodBeat.o(5382);
                return;
            }
        }
        // Both branches report under the same page name and differ only in the action label,
        // "get_money" or "close". Any other id falls through without dismissing.
        switch (view.getId()) {
            case R.id.tv_get_money:
                DataReporter.trackPairEvent(getReportPageName(), "get_money");
                dismiss();
                break;
            case R.id.img_close:
                DataReporter.trackPairEvent(getReportPageName(), "close");
                dismiss();
                break;
        }
        MethodBeat.o(5382);
    }

    @NonNull
    public String getReportPageName() {
        MethodBeat.i(5383);
        TrampolineResult trampolineResult;
        if (TimerDoubleDialog.sMethodTrampoline != null) {
            trampolineResult = sMethodTrampoline.invoke(1, 1184, this, new Object[0], String.class);
            if (trampolineResult.skip || !trampolineResult.handled) {
                // do nothing
            } else {
                String returnValue = (String) trampolineResult.value;
                MethodBeat.o(5383);
                return returnValue;
            }
        }
        MethodBeat.o(5383);
        // Fixed page name used for both click reports unless the trampoline returns another.
        return "new_user_gold_double";
    }
}
