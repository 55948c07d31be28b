package com.norvarel.qukan.content.app;

/**
 * Switches and hosts of the content module, read when a request or config is built.
 */
public class AppFlags {

    /** Host of the content API (recommend widget). */
    public static String baseUrl = "https://browser-api.example";

    /** Host of the widget feed and related-video API. */
    public static String widgetBaseUrl = "https://browser-api.example";

    /** True: the article template config comes from R.string.art_tpl_config, else from the online one. */
    public static boolean useLocalConfig = false;
}
