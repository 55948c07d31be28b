/*
 * Treats URLs from a WebView page as commands: the query string names a target, a callback and
 * other fields, and for "getToken" and "getEnv" the bridge answers by running a JavaScript call
 * back into the same WebView. An answer goes out only when the page currently loaded has a host in
 * the private-domain list kept in preferences, as checked by isPrivateDomain. excuseUrl returns
 * false only when no target is found, and true otherwise, including when there is no context. Each
 * method first offers its call to the static trampoline, whose value is used only when it is
 * handled and not pass-through.
 */
package com.norvarel.qukan.content.feed.template.smartcard.bridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.feed.template.smartcard.H5NeedEnvModel;
import com.norvarel.qukan.content.utils.ContentUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.UserInfoUtils;
import com.norvarel.qukan.web.ExcuseChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

public class H5EnvBridge implements ExcuseChecker {
    // hot-patch hook; when set, it may replace the method bodies below
    public static MethodTrampoline sMethodTrampoline;
    private WebView webView;

    public H5EnvBridge(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean excuseUrl(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18635, this, new Object[]{url}, boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.value;
            }
        }
        Context context = webView.getContext();
        // Without a context nothing can be answered, but the URL is still reported as taken.
        if (context == null) {
            return true;
        }

        String target = "";
        String value = "";
        String callback = "";
        String desc = "";
        String source = "";

        List<NameValueUtils.NameValuePair> nameValuePairs = ContentUtils.parseQuery(url);

        // Later pairs with the same name overwrite earlier ones, unknown names are ignored, and
        // fields absent from the query stay as empty strings.
        for (NameValueUtils.NameValuePair pair : nameValuePairs) {
            if ("target".equals(pair.getName())) {
                target = pair.getValue();
            } else if ("value".equals(pair.getName())) {
                value = pair.getValue();
            } else if ("callback".equals(pair.getName())) {
                callback = pair.getValue();
            } else if ("desc".equals(pair.getName())) {
                desc = pair.getValue();
            } else if ("source".equals(pair.getName())) {
                source = pair.getValue();
                // Any % not followed by two hex digits becomes %25 first, so URLDecoder does not
                // reject a lone percent sign; e.g. 'a%zz%41' becomes 'a%25zz%41' and decodes to
                // 'a%zzA'.
                source = source.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                try {
                    source = URLDecoder.decode(source, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        // A URL with no target is not treated as a command, so false reports it as not taken.
        if (TextUtils.isEmpty(target)) {
            return false;
        }

        if ("getToken".equals(target)) {
            // The user id goes back only when the current page's host passes the private-domain
            // check; otherwise the page's callback is never called.
            if (isPrivateDomain(webView.getUrl())) {
                String token = UserInfoUtils.getUserId(context);
                // The callback name is placed before the quoted value, e.g. callback 'cb' and id
                // '42' run javascript:cb('42').
                webView.loadUrl(String.format(Locale.getDefault(), "javascript:" + callback + "('%s')", token));
            }
        } else if ("getEnv".equals(target)) {
            if (isPrivateDomain(webView.getUrl())) {
                H5NeedEnvModel envModel = new H5NeedEnvModel(UserInfoUtils.getUserId(context),
                        UserInfoUtils.getLocationCity(context), AppUtils.getVersionName());
                // The model's JSON is passed as one single-quoted string argument, so the page
                // receives text to parse.
                webView.loadUrl(String.format(Locale.getDefault(), "javascript:" + callback + "('%s')", JSONUtils.toJSON(envModel)));
            }
        } else if ("bindTel".equals(target)) {
        }

        return true;
    }

    /**
     * Compares the url's host with a JSON array of domains stored under key_private_domains; an
     * empty setting, an empty url, a url without a host or a null list gives false.
     */
    private boolean isPrivateDomain(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 18636, this, new Object[]{url}, boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.value;
            }
        }
        String json = (String) PreferenceUtil.getParam(webView.getContext(), "key_private_domains", (Object) "");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        List<String> domains = JSONUtils.toList(json, String.class);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host) || domains == null) {
            return false;
        }
        // Host and domains are lower-cased with Locale.US, so the comparison ignores case without
        // depending on the device locale.
        host = host.toLowerCase(Locale.US);
        for (int i = 0; i < domains.size(); i++) {
            String domain = domains.get(i);
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            domain = domain.toLowerCase(Locale.US);
            // A leading dot is dropped, so '.example.com' and 'example.com' behave the same.
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }
            // Matches the exact host or any subdomain: with 'example.com', hosts 'example.com' and
            // 'a.example.com' pass, but 'badexample.com' does not, because the suffix must start
            // with a dot.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
