/*
 * String keys for tracking: popup page names, the show and click actions, and per-button event
 * names built from a page name plus a suffix.
 */
package com.norvarel.open.averse.report;

public class ReportEvents {
    public static String PRIVACY_AGREEMENT_POP = "privacy_agreement_pop";//隐私协议同意弹框
    public static String PRIVACY_NO_CHECK_POP = "privacy_no_check_pop";//隐私协议再次提醒弹框
    public static String YOUTH_PROTECTION_POP = "youth_protection_pop";//青少年模式弹框
    public static String LIMITS_OPEN_POP = "limits_open_pop";//权限引导弹框

    public static String SHOW = "show";
    public static String CLICK = "click";

    /**
     * Each *_PAGE constant holds the same text as the matching *_POP constant above, so either one
     * can be passed as a page.
     */
    public static String PRIVACY_AGREEMENT_PAGE = "privacy_agreement_pop";
    public static String PRIVACY_AGREEMENT_YES = "privacy_agreement_pop_yes";
    public static String PRIVACY_AGREEMENT_NO = "privacy_agreement_pop_no";

    public static String PRIVACY_NO_CHECK_NO = "privacy_no_check_pop_no";
    public static String PRIVACY_NO_CHECK_YES = "privacy_no_check_pop_yes";

    public static String YOUTH_PROTECTION_PAGE = "youth_protection_pop";
    public static String YOUTH_PROTECTION_KNOW = "youth_protection_pop_know";
    public static String YOUTH_PROTECTION_INTO = "youth_protection_pop_into";
    public static String YOUTH_PROTECTION_CLOSE = "youth_protection_pop_close";

    public static String LIMITS_OPEN_PAGE = "limits_open_pop";
    /**
     * The permission dialog reports both its disagree button and its close image as
     * LIMITS_OPEN_CLOSE. Only agree has its own event.
     */
    public static String LIMITS_OPEN_AGREE = "limits_open_pop_agree";
    public static String LIMITS_OPEN_CLOSE = "limits_open_pop_close";
}
