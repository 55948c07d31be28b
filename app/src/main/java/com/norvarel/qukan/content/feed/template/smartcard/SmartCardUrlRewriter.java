package com.norvarel.qukan.content.feed.template.smartcard;

import android.text.TextUtils;
import android.webkit.WebView;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.UrlUtils;
import com.norvarel.framework.http.interceptor.DefaultInterceptors;
import com.norvarel.framework.http.interceptor.ParamsInterceptor;
import com.norvarel.framework.router.Router;
import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.framework.web.base.IUrlReWriter;
import com.norvarel.framework.web.base.WebUrlReWriter;
import com.norvarel.qkbase.web.IBridgeFactoryService;
import com.norvarel.qukan.bridge.BridgeUtil;
import com.norvarel.qukan.content.feed.template.smartcard.bridge.H5EnvBridge;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.PluginUtils;
import com.norvarel.qukan.web.ExcuseChecker;

import java.util.List;

import okhttp3.HttpUrl;

public class SmartCardUrlRewriter extends WebUrlReWriter {
    public static MethodTrampoline sMethodTrampoline;

    private WebView webView;

    public SmartCardUrlRewriter(BaseWebViewManager manager, WebView webView) {
        super(manager);
        this.webView = webView;
    }

    @Override
    public IUrlReWriter.LoadingStatus shouldOverrideUrlLoading(String url) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {url};
            TrampolineResult invoke = methodTrampoline.invoke(1, 18618, this, objArr, IUrlReWriter.LoadingStatus.class);
            if (invoke.handled && !invoke.fallThrough) {
                return (IUrlReWriter.LoadingStatus) invoke.result;
            }
        }
        // Tested before any scheme check, so a mall link is claimed whatever its scheme, but only
        // while the bcmall plugin is installed.
        if (!TextUtils.isEmpty(url) && isBcMallUrl(url) && PluginUtils.isPluginInstalled("bcmall")) {
            return LoadingStatus.Open;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {

            if (url.startsWith("qukan://")) {
                // true from handleQukanScheme maps to Open, false maps to Self.
                return handleQukanScheme(url) ? LoadingStatus.Open : LoadingStatus.Self;
            } else if (url.startsWith("file://")) {
                ExcuseChecker bridge = getUrlBridge(webView, url);
                if (bridge != null) {
                    return bridge.excuseUrl(url) ? LoadingStatus.Open : LoadingStatus.Self;
                }
            } else if (url.startsWith("youqu://")) {
                // Always answers Open once FeedUrlUtils has been asked to reload the plugin for
                // this URL.
                FeedUrlUtils.reloadPlugin(webView.getContext(), url);
                return LoadingStatus.Open;
            }

            return LoadingStatus.Self;
        } else if (url.contains("art?target")) {
            return LoadingStatus.Self;
        } else if (BridgeUtil.processUrl(webView, url)) {
            return LoadingStatus.Open;
        } else {
            ExcuseChecker bridge = getUrlBridge(webView, url);
            if (bridge != null) {
                return bridge.excuseUrl(url) ? LoadingStatus.Open : LoadingStatus.Self;
            }

        }
        // Only http URLs are rewritten; the base class then decides on the rewritten string.
        if (url.startsWith("http")) {
            url = resolveHttpUrl(url, false);
        }
        return super.shouldOverrideUrlLoading(url);
    }

    /**
     * Public and static so code outside this rewriter can reuse the mapping. Substrings are tested
     * in order, so a URL containing both "goto?target" and "call?target" gets the factory bridge.
     * Returns null when nothing matches, and the callers then go on to their next step.
     */
    public static ExcuseChecker getUrlBridge(WebView webView, String url) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {webView, url};
            TrampolineResult invoke = methodTrampoline.invoke(9, 18619, null, objArr, ExcuseChecker.class);
            if (invoke.handled && !invoke.fallThrough) {
                return (ExcuseChecker) invoke.result;
            }
        }
        if (url.contains("goto?target")) {
            return ServiceManager.getService(IBridgeFactoryService.class).createUrlBridge(webView, url);
        } else if (url.contains("tools?target")) {
            return ServiceManager.getService(IBridgeFactoryService.class).createUrlBridge(webView, url);
        } else if (url.contains("call?target")) {
            return new H5EnvBridge(webView);
        }
        return null;
    }

    /**
     * Runs the URL through DefaultInterceptors.filter first, keeping the original text when the
     * filter returns empty, then through a new ParamsInterceptor; isPost is passed to the latter
     * and is false from shouldOverrideUrlLoading.
     */
    private String resolveHttpUrl(String url, boolean isPost) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {url, new Boolean(isPost)};
            TrampolineResult invoke = methodTrampoline.invoke(2, 18620, this, objArr, String.class);
            if (invoke.handled && !invoke.fallThrough) {
                return (String) invoke.result;
            }
        }
        DefaultInterceptors interceptors = DefaultInterceptors.getInstance();
        if (interceptors != null) {
            String filterUrl = interceptors.filter(HttpUrl.parse(url));
            if (!TextUtils.isEmpty(filterUrl)) {
                url = filterUrl;
            }
        }
        ParamsInterceptor gccInterceptor = new ParamsInterceptor();
        if (gccInterceptor != null) {
            url = gccInterceptor.process(url, isPost);
        }
        return url;
    }

    /**
     * Returns true only when the URL parses and its bc_qtt query parameter is exactly "1":
     * "...?bc_qtt=1" gives true, while "bc_qtt=01" or a missing parameter gives false. A non-http
     * URL makes HttpUrl.parse return null, and the resulting exception is caught, giving false.
     */
    private boolean isBcMallUrl(String url) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {url};
            TrampolineResult invoke = methodTrampoline.invoke(2, 18621, this, objArr, Boolean.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            HttpUrl httpUrl = HttpUrl.parse(url);
            String bcQtt = httpUrl.queryParameter("bc_qtt");
            return "1".equals(bcQtt);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 处理qukan://协议
     *
     * @param url the url
     */
    private boolean handleQukanScheme(String url) {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = {url};
            TrampolineResult invoke = methodTrampoline.invoke(2, 18622, this, objArr, Boolean.TYPE);
            if (invoke.handled && !invoke.fallThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // the target and the alert are read from the parameters
        String target = "", alert = null;
        List<NameValueUtils.NameValuePair> nvPairs = FeedUrlUtils.parseParams(url);
        // Only a URL whose scheme host, as UrlUtils reports it, is "view" is acted on; any other
        // host returns false at once.
        if ("view".equals(UrlUtils.getSchemeHost(url, "qukan://"))) {

            for (NameValueUtils.NameValuePair pair : nvPairs) {
                // Keeps target and alert pairs, and the last one of each wins.
                if ("target".equals(pair.getName())) {
                    target = pair.getValue();
                } else if ("alert".equals(pair.getName())) {
                    alert = pair.getValue();
                }
            }
        } else {
            return false;
        }

        // An empty target returns false and the caller answers Self.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            if (TextUtils.isEmpty(alert)) {

                Router.build(target).go(webView.getContext());
                return true;
            } else {


                return true;
            }
        }
    }
}
