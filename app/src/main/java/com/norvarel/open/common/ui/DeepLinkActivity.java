/*
 * Receives a deep link intent, forwards it, and finishes in every case. As root of a task not
 * brought to front, it only opens the launch screen through the router, passing the link as
 * schemaUri. Otherwise it opens the launch screen if it is task root, then handles a non-empty
 * link itself: a login route opens phone login for signed-out users, a web view route opens the
 * query as a URL, and any other path is routed with its query pairs as extras.
 */
package com.norvarel.open.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.util.BridgeUtil2;
import com.norvarel.framework.router.IRouter;
import com.norvarel.framework.router.Router;
import com.norvarel.open.biz.login.ui.LoginLauncher;
import com.norvarel.open.biz.login.ui.base.LoginParams;
import com.norvarel.open.qbase.account.AccountManager;

public class DeepLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deepLinkScheme;
        if (getIntent() == null || getIntent().getData() == null) {
            deepLinkScheme = null;
        } else {
            deepLinkScheme = getIntent().getData().toString();
        }
        try {
            // A fresh task (no FLAG_ACTIVITY_BROUGHT_TO_FRONT) leaves the link to the launch
            // screen, which gets it as schemaUri; handleDeepLink is not called then.
            if (isTaskRoot() && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
                //task重启
                routeWithTab(this, deepLinkScheme, "");
            } else {
                if (isTaskRoot()) {
                    routeWithTab(this, deepLinkScheme, "");
                }
                if (!TextUtils.isEmpty(deepLinkScheme)) {
                    handleDeepLink(this, deepLinkScheme);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs even after a caught failure, so this activity does not stay on screen.
            finish();
        }
    }

    private static void routeWithTab(Context context, String deepLinkScheme, String tabName) {

        Router.build("/app/LaunchActivity")
                .with("schemaUri", deepLinkScheme)
                .with("tabName", tabName)
                .go(context);


    }

    private static void handleDeepLink(Context context, String scheme) {
        String route = scheme;
        if (scheme.contains("sample_browser://browser.example")) {
            int end = scheme.contains("?") ? scheme.indexOf("?") : scheme.length();
            route = scheme.substring("sample_browser://browser.example".length(), end);
        }
        if (route.equals("/app/LoginActivity")) {
            if (!AccountManager.isLoggedIn()) {
                LoginParams params = new LoginParams();
                params.setLoginType("tel_login");
                params.setCloseable(true);
                LoginLauncher.getInstance().launch(context, params, null);
            }
            return;
        }
        if (route.equals("/app/WebViewActivity")) {
            // Takes everything after the first '?' (the whole string if there is none) and deletes
            // each "webview_url=", so any further '&' pairs stay part of the URL.
            String url = scheme.substring(scheme.indexOf("?") + 1).replace("webview_url=", "");
            ApiRequest.WebViewOptions webViewOptions = new ApiRequest.WebViewOptions();
            webViewOptions.url = url;
            BridgeUtil2.openWebView(context, webViewOptions);
            return;
        }
        IRouter router = Router.build(route);
        if (scheme.contains("?")) {
            String query = scheme.substring(scheme.indexOf("?") + 1);
            String[] params = query.split("&");
            for (String param : params) {
                // Limit 2 keeps '=' inside values; the example above yields a="1" and b="", with
                // values passed as written, not decoded.
                String[] v = param.split("=", 2);
                router.with(v[0], v.length > 1 ? v[1] : "");
            }
        }
        router.go(context);

    }
}
