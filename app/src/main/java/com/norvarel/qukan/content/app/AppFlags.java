package com.norvarel.qukan.content.app;

import com.norvarel.qukan.app.ApiHostHolder;

/**
 * Switches and hosts of the content module, read when a request or config is built.
 */
public class AppFlags {

    /** Host of the content API (recommend widget). */
    public static String baseUrl = ApiHostHolder.HOST;

    /** Host of the widget feed and related-video API. */
    public static String widgetBaseUrl = ApiHostHolder.HOST;

    /** True: the article template config comes from R.string.art_tpl_config, else from the online one. */
    public static boolean useLocalConfig = false;
}
