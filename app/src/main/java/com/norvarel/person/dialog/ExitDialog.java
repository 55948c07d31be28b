/*
 * Confirmation dialog for exiting, with a styled span as its title. The positive button hands the
 * decision to an optional ConfirmListener, and the negative button closes the dialog. Both buttons
 * report a paired event, cancel or sure, under getReportName, and the show and dismiss listeners
 * report page show and leave under the same name. Each method other than the constructor and the
 * two listeners first offers the call to sMethodTrampoline.
 */
package com.norvarel.person.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.start.ReviewBlockSwitch;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.span.TextStyle;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Confirmation dialog shown before exiting.
 */
public class ExitDialog extends CommonDialog {

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.negative_button)
    QkTextView negativeButton;
    @BindView(R.id.positive_button)
    QkTextView positiveButton;
    /**
     * Optional handler for the positive button; it stays null until setConfirmListener is called,
     * and a null value only skips the callback.
     */
    private ConfirmListener confirmListener;

    public ExitDialog(Context context) {
        this(context, R.style.AlphaDialog);
    }

    public ExitDialog(Context context, int resId) {
        super(context, resId);
        MethodBeat.i(8008);
        View view = LayoutInflater.from(context).inflate(R.layout.personal_dialog_layout, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Builds a bold size 16 heading whose wording depends on the review block switch, then a
        // blank line; the size 14 second line is added only when review blocking is off.
        SpanBuilder.Builder builder = SpanBuilder.create().append(!ReviewBlockSwitch.getInstance().isReviewBlocked() ? "确定退出" : "确认要退出吗")
                .textSize(16)
                .textColor(ResourceUtils.getColor(R.color.color_FF303741))
                .textStyle(TextStyle.BOLD)
                .append("\n\n");
        if (!ReviewBlockSwitch.getInstance().isReviewBlocked()){
            builder.append("退出浏览器后，你将无法再获得红包奖励").textSize(14).textColor(ResourceUtils.getColor(R.color.color_FF303741));
        }
        SpanBuilder title =builder.build();
        // Must follow ButterKnife.bind, which fills titleTextView; before binding, the field is
        // null.
        titleTextView.setText(title);
        setOnDismissListener(this::onDismiss);
        setOnShowListener(this::onShow);
        MethodBeat.o(8008);
    }

    final void onShow(DialogInterface dialog) {
        MethodBeat.i(8014);
        DataReporter.trackPageShow(getReportName());
        MethodBeat.o(8014);
    }

    final void onDismiss(DialogInterface dialog) {
        MethodBeat.i(8013);
        DataReporter.trackPageLeave(getReportName());
        MethodBeat.o(8013);
    }

    /**
     * Returns 1 unless the trampoline supplies a value; unboxing a null patched result would
     * throw.
     */
    @Override
    protected int getDialogPriority() {
        MethodBeat.i(8009);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4, 11637, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                int priority = (Integer) patchResult.result;
                MethodBeat.o(8009);
                return priority;
            }
        }
        MethodBeat.o(8009);
        return 1;
    }

    @OnClick({R.id.negative_button, R.id.positive_button})
    public void onViewClicked(View view) {
        MethodBeat.i(8010);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11638, this, new Object[]{view}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8010);
                return;
            }
        }
        int id = view.getId();
        if (id == R.id.negative_button) {
            dismiss();
            // Cancel is reported through trackPairEvent in addition to the page leave that the
            // dismiss listener sends.
            DataReporter.trackPairEvent(getReportName(), "cancel");
        } else if (id == R.id.positive_button) {
            // The positive branch does not dismiss; closing after confirming is left to the
            // listener or the caller, and sure is reported whether or not a listener is set.
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            DataReporter.trackPairEvent(getReportName(), "sure");
        }
        MethodBeat.o(8010);
    }

    @NonNull
    public String getReportName() {
        MethodBeat.i(8011);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11639, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                String name = (String) patchResult.result;
                MethodBeat.o(8011);
                return name;
            }
        }
        MethodBeat.o(8011);
        // Shares the report name dialog_login_out with EditH5Dialog, so events from both dialogs
        // are reported under the same name.
        return "dialog_login_out";
    }

    /**
     * Replaces any earlier listener; passing null turns the positive button into a report-only
     * action.
     */
    public void setConfirmListener(ConfirmListener listener) {
        MethodBeat.i(8012);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11640, this, new Object[]{listener}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8012);
                return;
            }
        }
        this.confirmListener = listener;
        MethodBeat.o(8012);
    }

    /**
     * Callback run when the positive button is clicked; it takes no arguments.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

}
