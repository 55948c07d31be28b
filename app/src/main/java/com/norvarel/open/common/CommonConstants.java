/*
 * Shared string keys and image addresses for preferences and dialogs, held in mutable public
 * static fields.
 */
package com.norvarel.open.common;

public class CommonConstants {
    public static String desktopShortcutKey = "desktop_shortcut";
    public static String coldStartResumeTimeKey = "key_request_cold_start_time_on_resume";
    public static String timerCoinImageUrl = "https://cdn.example/browser_app/ic_timer_coin.png";
    public static String timerDoubleImageUrl = "https://cdn.example/browser_app/timer_double.webp";
    public static String otherUrlKey = "key_other_url";

    /**
     * FLOW_HELP_DIALOG_KEY copies this value once, at class initialization, so reassigning this
     * field later leaves that constant unchanged.
     */
    public static String flowHelpDialogKey = "key_flow_help_dialog";

    public static String newTaskDialogKey = "key_new_task_dialog";
    public static String personFromInviteKey = "key_person_from_invite";


    /** The same key as flowHelpDialogKey. */
    public static final String FLOW_HELP_DIALOG_KEY = flowHelpDialogKey;
}
