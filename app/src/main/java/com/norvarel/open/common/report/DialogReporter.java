package com.norvarel.open.common.report;

import java.util.HashMap;

/**
 * Show, dismiss, click and touch reports of a dialog (named by its report name).
 */
public class DialogReporter {
    public static void reportShow(String dialog) {
        DataReporter.trackViewShowByType(dialog, "show");
    }

    public static void reportDismiss(String dialog) {
        DataReporter.trackCustomEvent(dialog, "dismiss", "dialog_dismiss", new HashMap<String, String>());
    }

    public static void reportClick(String dialog, String type) {
        ReportUtils.onDialogClick(dialog, type);
    }

    public static void reportTouch(String dialog, HashMap<String, String> extra) {
        ReportUtils.onDialogTouch(dialog, extra);
    }
}
