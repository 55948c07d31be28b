package com.norvarel.open.common.report;

import java.util.HashMap;

/**
 * Click and touch reports of pages and dialogs, through DataReporter.
 */
public class ReportUtils {
    public static void onClick(String page, String type) {
        DataReporter.trackViewClick(page, type);
    }

    public static void onClick(String page, String type, HashMap<String, String> extra) {
        DataReporter.trackViewClickWithExtra(page, type, extra == null ? new HashMap<String, String>() : extra);
    }

    public static void onDialogClick(String dialog, String type) {
        DataReporter.trackViewClick(dialog, type);
    }

    /** A touch outside the dialog's buttons, with where it was. */
    public static void onDialogTouch(String dialog, HashMap<String, String> extra) {
        DataReporter.trackCustomEvent(dialog, "touch", "dialog_touch", extra == null ? new HashMap<String, String>() : extra);
    }
}
