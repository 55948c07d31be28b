package com.norvarel.qukan.content.app;

import com.norvarel.qukan.app.ApiHostHolder;

/**
 * Preference keys and paths of the content module.
 */
public class AppPrefKeys {

    /** 1: feed items are wrapped with the data-entrance view. */
    public static final String KEY_DATA_ENTRANCE = "key_data_entrance";

    /** 1: the feed scrolls to the top after a refresh. */
    public static final String SCROLL_TO_TOP_KEY = "key_feed_scroll_to_top";

    /** Host of the content API (view, video info, collection video list). */
    public static String baseUrl = ApiHostHolder.HOST;

    /** Directory of the files the H5 locale bridge stores; set by AppContext.init. */
    public static String LOCALE_DIR;

    /** Directory saved images go to; set by AppContext.init. */
    public static String saveDir;
}
