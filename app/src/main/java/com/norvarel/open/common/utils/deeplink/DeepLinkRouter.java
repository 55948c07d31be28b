/*
 * Routes app deep links to pages: route normalizes and parses the link, looks up its lowercased
 * host in a static table of PageSpec entries filled by the static initializer, and passes the link
 * to that entry's interceptor. HomeStrategy opens the main page with tab, source and login extras;
 * WebUrlStrategy opens an http or https target given in the url parameter; PathStrategy builds a
 * page route from the path parameter. A link can also wait under destinationKey until
 * consumePendingDeepLink opens it from the top activity. Most methods first offer the call to a
 * static trampoline and return early when it intercepts without fall-through.
 */
package com.norvarel.open.common.utils.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.UrlUtils;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkRouter {
    /**
     * Preference key that consumePendingDeepLink and hasDeepLink both use; it is public and not
     * final, so reassigning it moves where both read and clear.
     */
    public static String destinationKey = "_destination";

    private static final String tag = "a";

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Maps each registered host key to its PageSpec; route looks keys up by the lowercased host.
     */
    private static Map<String, PageSpec> pageSpecs;

    static {
        pageSpecs = new HashMap<>();
        register("home", PageSpec.create("rz_browser://com.norvarel.browserq/activity/main", false, new HomeStrategy()));
        // Reuses the main page URL but carries the video tab, which HomeStrategy forwards as the
        // target tab.
        register("video", PageSpec.create("rz_browser://com.norvarel.browserq/activity/main", "video", false, new HomeStrategy()));
        register("native_path", PageSpec.create("rz_browser://com.norvarel.browserq/activity/", false, new PathStrategy()));

        // Each host in DeepLinkPaths.WEB_URL_HOSTS gets its own spec with the main page URL and a
        // WebUrlStrategy, so all of them open targets given in the url parameter.
        String[] webUrlHosts = DeepLinkPaths.WEB_URL_HOSTS;
        for (String webUrlHost : webUrlHosts) {
            register(webUrlHost, PageSpec.create("rz_browser://com.norvarel.browserq/activity/main", false, new WebUrlStrategy()));
        }
    }

    public static void route(@NonNull Context context, String deepLink) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 9831, null, new Object[]{context, deepLink}, Void.TYPE);
            if (invoke.intercepted && !invoke.fallThrough) {
                return;
            }
        }
        if (TextUtils.isEmpty(deepLink)) {
            AppLog.log(tag, "deep link is empty");
            return;
        }
        // String.replace swaps every occurrence, not only the scheme, so a link using the
        // rzbrowser scheme reaches parsing as rz_browser.
        if (deepLink.contains("rzbrowser")) {
            deepLink = deepLink.replace("rzbrowser", "rz_browser");
        }
        Uri uri = Uri.parse(deepLink);
        // Links with any other scheme, and opaque ones, fall through without a log entry.
        if (uri != null && uri.isHierarchical() && "rz_browser".equals(uri.getScheme())) {
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                AppLog.log(tag, "deep link host is empty");
                return;
            }
            // Because lookup uses the lowercased host, a host written as HOME reaches the home
            // entry, and a key registered with capitals could never be found.
            String lowerCaseHost = host.toLowerCase();
            PageSpec pageSpec = pageSpecs.get(lowerCaseHost);
            if (pageSpec == null) {
                AppLog.log(tag, "deep link pageSpec is null");
                return;
            }

            DeepLinkInterceptor interceptor = pageSpec.getInterceptor();
            if (interceptor != null) {
                // The interceptor receives the lowercased host, which HomeStrategy compares
                // against home.
                interceptor.handle(context, lowerCaseHost, uri, pageSpec);
            } else {
                AppLog.log(tag, "deep link interceptor is null");
            }
        }
    }

    private static void register(String host, PageSpec spec) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 9832, null, new Object[]{host, spec}, Void.TYPE);
            if (invoke.intercepted && !invoke.fallThrough) {
                return;
            }
        }
        // isRegistered's own body returns false, so without a trampoline a repeated host simply
        // replaces the earlier spec in the map.
        if (isRegistered(host)) {
            throw new IllegalArgumentException(String.format("%s %s", host, "already exist"));
        }
        if (pageSpecs == null) {
            pageSpecs = new HashMap<>(32);
        }
        pageSpecs.put(host, spec);
    }


    /**
     * 如果有 未处理的 链接则 给予 执行处理
     *
     * @return 是否消费待处理的 deepLink
     */
    public static boolean consumePendingDeepLink() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 9835, null, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (boolean) invoke.result;
            }
        }
        String deepLink = null;
        boolean consumed = false;
        try {
            deepLink = SpUtils.getString(DeepLinkRouter.destinationKey, "");
            // The stored link is opened only when a top activity exists to start it from;
            // otherwise it stays stored and false is returned.
            if (!TextUtils.isEmpty(deepLink)
                    && ActivityStack.getInstance().getTopActivity() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                ActivityStack.getInstance().getTopActivity().startActivity(intent);
                consumed = true;
                // Cleared only after startActivity returns, so a launch that throws leaves the
                // link stored for a later attempt, and the method returns false.
                SpUtils.putString(DeepLinkRouter.destinationKey, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return consumed;
    }

    /** Whether a deep link is waiting to be opened. */
    public static boolean hasDeepLink() {
        return !TextUtils.isEmpty(SpUtils.getString(DeepLinkRouter.destinationKey, ""));
    }

    private static boolean isRegistered(String host) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 9833, null, new Object[]{host}, Boolean.TYPE);
            if (invoke.intercepted && !invoke.fallThrough) {
                return (boolean) invoke.result;
            }
        }
        return false;
    }

    private static class HomeStrategy implements DeepLinkInterceptor {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void handle(@NonNull Context context,
                           @NonNull String host,
                           @NonNull Uri uri,
                           @NonNull PageSpec specs) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 9836, this, new Object[]{context, host, uri, specs}, Void.TYPE);
                if (invoke.intercepted && !invoke.fallThrough) {
                    return;
                }
            }
            AppLog.log(tag, "HomeStrategy work on " + host);

            // need_login=1 forces the login flag on; any other value, or none, falls back to the
            // spec's flag, which is false for both hosts registered with this strategy.
            boolean ignoreLogin = "1".equals(uri.getQueryParameter("need_login"));
            boolean needLogin = ignoreLogin ? true : specs.isNeedLogin();

            Bundle bundle = new Bundle();
            bundle.putBoolean("_login", needLogin);
            String from = uri.getQueryParameter("from");
            if (!TextUtils.isEmpty(from)) {
                bundle.putString("field_news_from", from);
            }
            // The spec's tab is written first, and for the home host a non-empty tab parameter
            // then overwrites it; e.g. a home link with tab=news and from=push yields
            // field_target_tab news, field_news_from push and _login false.
            if (specs.getTab() != null) {
                bundle.putString("field_target_tab", specs.getTab());
            }
            if (TextUtils.equals("home", host)) {
                String tab = uri.getQueryParameter("tab");
                if (!TextUtils.isEmpty(tab)) {
                    bundle.putString("field_target_tab", tab);
                }
            }
            Router.build(specs.getUrl())
                    .with(bundle)
                    .go(context);
        }
    }

    private static class WebUrlStrategy implements DeepLinkInterceptor {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void handle(@NonNull Context context,
                           @NonNull String host,
                           @NonNull Uri uri,
                           @NonNull PageSpec specs) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 9838, this, new Object[]{context, host, uri, specs}, Void.TYPE);
                if (invoke.intercepted && !invoke.fallThrough) {
                    return;
                }
            }
            String urlParmas = null;
            try {
                // The url parameter is passed through UrlUtils.decode, and an empty result ends
                // handling silently.
                urlParmas = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(urlParmas)) {
                    urlParmas = UrlUtils.decode(urlParmas);
                }

                if (TextUtils.isEmpty(urlParmas)) {
                    return;
                }

                // A case-insensitive http prefix also covers https; any other scheme is dropped
                // without logging.
                if (!urlParmas.toLowerCase().startsWith("http")
                        && !urlParmas.toLowerCase().startsWith("https")) {
                    return;
                }
                try {
                    // The deep link's from parameter is appended to the target's own query, so
                    // from=push on the link becomes from=push on the opened page.
                    String fixUri = Uri.parse(urlParmas)
                            .buildUpon()
                            .appendQueryParameter("from", uri.getQueryParameter("from"))
                            .build()
                            .toString();
                    // With an activity on top, the web page opens from it directly; otherwise the
                    // main page is routed to with the target in field_target_url.
                    if (ActivityStack.getInstance().getTopActivity() != null) {
                        UrlRouter.openWebUrl(ActivityStack.getInstance().getTopActivity(), fixUri);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("field_target_url", fixUri);
                        Router.build(specs.getUrl())
                                .with(bundle)
                                .go(context);
                    }
                } catch (Exception e) {
                    // Failures while building or opening the target are printed and swallowed; the
                    // outer catch does the same for reading and decoding.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class PathStrategy implements DeepLinkInterceptor {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void handle(Context context,
                           String host,
                           Uri uri,
                           PageSpec specs) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult invoke = methodTrampoline.invoke(1, 9837, this, new Object[]{context, host, uri, specs}, Void.TYPE);
                if (invoke.intercepted && !invoke.fallThrough) {
                    return;
                }
            }
            // 判断是否需要登录
            boolean needLogin = "1".equals(uri.getQueryParameter("need_login"));
            // With need_login=1 and no logged-in user, the link is dropped without any prompt.
            if (needLogin && !UserSession.isLoggedIn(context)) {
                return;
            }
            String path = "";
            if (uri != null) {
                String queryPath = uri.getQueryParameter("path");
                if (!TextUtils.isEmpty(queryPath)) {
                    // The path value is appended straight to the spec URL, which ends in
                    // activity/, so path=detail routes to that prefix followed by detail; an empty
                    // or missing path routes nowhere.
                    path = specs.getUrl() + queryPath;
                }
            }
            if (!TextUtils.isEmpty(path)) {
                Router.build(path)
                        .go(context);
            }
        }
    }
}
