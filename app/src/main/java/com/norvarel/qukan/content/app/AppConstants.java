package com.norvarel.qukan.content.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvarel.qukan.content.NewsTabFragment;

import java.util.Map;

/**
 * Values the host hands to the content module at start (RZApplication.initServices): the app name
 * and id sent with feed requests, and the provider of the user's token.
 */
public class AppConstants {

    public static final String KEY_APP_NAME = "key_app_name";
    public static final String KEY_NATIVE_ID = "key_native_id";

    public static String appName = "";
    public static String appId = "";

    private static TokenProvider tokenProvider;
    private static String memoryUserId;

    /** Gives the current user's token; the host answers from its session. */
    public interface TokenProvider {
        String getToken();
    }

    public static void init(Map<String, Object> extra, TokenProvider provider) {
        if (extra != null) {
            Object name = extra.get(KEY_APP_NAME);
            if (name != null) {
                appName = String.valueOf(name);
            }
            Object id = extra.get(KEY_NATIVE_ID);
            if (id != null) {
                appId = String.valueOf(id);
            }
        }
        tokenProvider = provider;
    }

    public static String getToken() {
        TokenProvider provider = tokenProvider;
        return provider == null ? null : provider.getToken();
    }

    /** The user id held in memory for this run, or null; it wins over the account service. */
    public static String getMemoryUserId() {
        return memoryUserId;
    }

    /** The news feed fragment for the given channel id ("field_label_cid"). */
    public static Fragment createFeedFragment(String cid) {
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle args = new Bundle();
        args.putString("field_label_cid", cid);
        fragment.setArguments(args);
        return fragment;
    }

    /** Starts a pull-to-refresh on a feed fragment made by createFeedFragment. */
    public static void refreshFeed(Fragment fragment) {
        if (fragment instanceof NewsTabFragment) {
            ((NewsTabFragment) fragment).collectExtras();
        }
    }
}
