/*
 * Dialog with an editable text field. Its confirm button saves the typed text through SpUtils
 * under key_h5_base_url, and its cancel button closes without saving. The constructor inflates the
 * layout and binds it through ButterKnife. It also registers show and dismiss listeners that
 * report page show and leave under getReportName. Each method other than the constructor and the
 * two listeners first offers the call to sMethodTrampoline.
 */
package com.norvarel.person.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.start.ReviewBlockSwitch;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.span.TextStyle;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Dialog for editing the H5 base url.
 */
public class EditH5Dialog extends CommonDialog {


    /**
     * Static hook checked on entry to each traced method; while it is null, or when its result
     * does not intercept or asks for the original to run, the method's own body runs.
     */
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    /**
     * Holds the text that the positive button saves; this field and both buttons are filled by
     * ButterKnife.bind in the constructor and are null before that call.
     */
    @BindView(R.id.title_text_view)
    EditText titleTextView;
    @BindView(R.id.negative_button)
    QkTextView negativeButton;
    @BindView(R.id.positive_button)
    QkTextView positiveButton;

    /**
     * Uses the AlphaDialog style as the default theme.
     */
    public EditH5Dialog(Context context) {
        this(context, R.style.AlphaDialog);
    }

    public EditH5Dialog(Context context, int resId) {
        super(context, resId);
        MethodBeat.i(7996);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_h5, null);
        setContentView(view);
        // Binding must come after inflation because it looks up the ids in this view and attaches
        // the debounced click listeners that call onViewClicked.
        ButterKnife.bind(this, view);

        SpanBuilder.Builder builder = SpanBuilder
                .create()
                .append(!ReviewBlockSwitch.getInstance().isReviewBlocked() ? "确定退出" : "确认要退出吗")
                .textSize(16)
                .textColor(ResourceUtils.getColor(R.color.color_FF303741))
                .textStyle(TextStyle.BOLD)
                .append("\n\n");
        if (!ReviewBlockSwitch.getInstance().isReviewBlocked()) {
            builder.append("退出浏览器后，你将无法再获得红包奖励")
                    .textSize(14)
                    .textColor(ResourceUtils.getColor(R.color.color_FF303741));
        }
        builder.build();
        // Both listeners call getReportName, so a trampoline that replaces it also changes the
        // page name reported on show and leave.
        setOnDismissListener(this::onDismiss);
        setOnShowListener(this::onShow);
        MethodBeat.o(7996);
    }

    final void onShow(DialogInterface dialog) {
        MethodBeat.i(8001);
        DataReporter.trackPageShow(getReportName());
        MethodBeat.o(8001);
    }

    final void onDismiss(DialogInterface dialog) {
        MethodBeat.i(8000);
        DataReporter.trackPageLeave(getReportName());
        MethodBeat.o(8000);
    }

    /**
     * Returns 1 unless the trampoline supplies a value; the cast unboxes the patched result, so a
     * null result would throw NullPointerException.
     */
    @Override
    protected int getDialogPriority() {
        MethodBeat.i(7997);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4, 11629, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                int priority = (Integer) patchResult.result;
                MethodBeat.o(7997);
                return priority;
            }
        }
        MethodBeat.o(7997);
        return 1;
    }

    /**
     * Called from the debounced listeners set up by EditH5Dialog_ViewBinding; any view id other
     * than the two buttons falls through and does nothing.
     */
    @OnClick({R.id.negative_button, R.id.positive_button})
    public void onViewClicked(View view) {
        MethodBeat.i(7998);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11630, this, new Object[]{view}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(7998);
                return;
            }
        }
        int id = view.getId();
        if (id == R.id.negative_button) {
            dismiss();
        } else if (id == R.id.positive_button) {
            // Stores the text exactly as typed, with no trimming or check, before the dialog
            // closes.
            SpUtils.putString("key_h5_base_url", titleTextView.getText().toString());
            dismiss();
        }
        MethodBeat.o(7998);
    }

    /**
     * Fixed name used by the show and leave tracking; a trampoline may supply another.
     */
    @NonNull
    public String getReportName() {
        MethodBeat.i(7999);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11631, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                String name = (String) patchResult.result;
                MethodBeat.o(7999);
                return name;
            }
        }
        MethodBeat.o(7999);
        return "dialog_login_out";
    }


}
