package com.norvarel.open.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.open.common.start.ReviewBlockSwitch;
import com.norvarel.open.common.utils.deeplink.DeepLinkRouter;
import com.norvarel.qu.open.QApp;
import com.norvarel.qu.open.QWebViewActivity;

/**
 * Opens an address: app links (rz_browser://, rzbrowser://) go through DeepLinkRouter, web pages
 * open in the app's web activity with the "mode" parameter (pure while review blocking is on,
 * else not_pure).
 */
public class UrlRouter {
    public static final String MODE_PARAM = "mode";

    public static void openWebUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("rz_browser://") || lower.startsWith("rzbrowser://")) {
            DeepLinkRouter.route(context, url);
            return;
        }
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return;
        }
        Intent intent = new Intent(context, QApp.getX5WebViewActivity());
        intent.putExtra(QWebViewActivity.EXTRA_URL, appendModeParam(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Adds mode=pure|not_pure to a web address that has no mode yet. */
    public static String appendModeParam(String url) {
        if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical() || uri.getQueryParameter(MODE_PARAM) != null) {
            return url;
        }
        ReviewBlockSwitch blockSwitch = ReviewBlockSwitch.getInstance();
        String mode = blockSwitch.isReviewBlocked() ? blockSwitch.pureTag : blockSwitch.notPureTag;
        return uri.buildUpon().appendQueryParameter(MODE_PARAM, mode).build().toString();
    }

    /** Taobao / Tmall links, which the system (Taobao app) opens instead of the web view. */
    public static boolean isTaobaoLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("taobao://") || lower.startsWith("tbopen://") || lower.startsWith("tmall://");
    }
}
