/*
 * Records whether a web page load matched a configured blacklist, then answers later deeplink,
 * download and redirect checks from that record and reports each hit. shouldInterceptRequest looks
 * at each URL ending in ".html" and sets a hit flag plus per-action flags from switches read once
 * in the constructor. The three shouldIntercept*Url checks read those flags. On a hit they send a
 * JSON report built by getReportParams and clear the flags through resetVariable, so one page
 * match is consumed by the first check that acts on it. All of this state lives on the single
 * instance that getInstance returns, so every caller shares it.
 */
package com.norvarel.qukan.content.web.intercepter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.norvarel.qkbase.web.view.wrap.WebResourceInterceptor;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * url 拦截器
 *
 */
public class UrlInterceptor implements WebResourceInterceptor {

    /**
     * When set, each method except the constructor first hands its arguments to this object. A
     * result marked intercepted and not callOriginal is returned as is and the body is skipped;
     * for the boolean methods that result must be a non-null Boolean, since it is unboxed. When
     * null, the body always runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * These three switches and the blacklist are read only once, in the constructor; later changes
     * in ContentSwitch are not seen by the singleton.
     */
    private boolean deeplinkEnabled = false;

    private boolean downloadEnabled = false;

    private boolean redirectLimitEnabled = false;

    /**
     * Rule and URL of the last blacklist match; getReportParams copies them into every report.
     */
    private String matchedUrl;
    private String matchedRule;
    /**
     * Per-hit flags, set by shouldInterceptRequest and cleared by resetVariable.
     */
    private boolean hitBlacklist = false;
    private boolean shouldInterceptDeeplink = false;
    private boolean shouldInterceptDownload = false;
    private List<String> blacklist;

    private final static boolean DEBUG = com.airbnb.lottie.L.DBG;
    private final static String TAG = "a";
    /**
     * Holder idiom: INSTANCE, and with it the ContentSwitch reads, is built on the first access to
     * InstanceHolder, not when UrlInterceptor itself loads.
     */
    private static class InstanceHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static UrlInterceptor INSTANCE = new UrlInterceptor();
    }

    private UrlInterceptor() {
        super();
        // When this switch is off, blacklist stays null, so matchBlacklist always returns false
        // and no check fires.
        if (ContentSwitch.getInstance().isWebviewLimitPageActionEnabled()) {
            blacklist = ContentSwitch.getInstance().getLimitPageConfigList();
            deeplinkEnabled = ContentSwitch.getInstance().isDeeplinkSubLimitEnabled();
            downloadEnabled = ContentSwitch.getInstance().isDownloadSubLimitEnabled();
            redirectLimitEnabled = ContentSwitch.getInstance().isRedirectSubLimitEnabled();
        }
    }

    public static UrlInterceptor getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(9, 21541, null, new Object[0], UrlInterceptor.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (UrlInterceptor) trampolineResult.result;
            }
        }
        return InstanceHolder.INSTANCE;
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url, String method) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21542, this, new Object[]{view, url, method}, WebResourceResponse.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (WebResourceResponse) trampolineResult.result;
            }
        }
        // Only URLs ending in ".html" change the flags; a request such as one ending in ".js"
        // leaves the last page's flags in effect, and a later ".html" URL that misses the
        // blacklist clears them again.
        if (!TextUtils.isEmpty(url) && url.endsWith(".html")) {
            if (DEBUG) {
                Log.d(TAG, "intercept() " + "url== " + url);
            }
            hitBlacklist = matchBlacklist(url);
            // Example: rule "abc", deeplink switch on, download switch off: a URL ending
            // "/abc/x.html" sets hitBlacklist and shouldInterceptDeeplink true but
            // shouldInterceptDownload false, and the redirect check still sees the hit.
            shouldInterceptDeeplink = deeplinkEnabled && hitBlacklist;
            shouldInterceptDownload = downloadEnabled && hitBlacklist;
        }
        // Always null, so the WebView loads the request itself; this method only records state.
        return null;
    }

    /**
     * Returns true at most once per hit. resetVariable also clears the download and redirect
     * flags, so after a deeplink interception those checks return false until the next hit.
     */
    public boolean shouldInterceptDeeplinkUrl(String url, String currentUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21543, this, new Object[]{url, currentUrl}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "shouldInterceptDeeplinkUrl() " + "mShouldInterceptDeeplink== " + shouldInterceptDeeplink +
                    " url== " + url +
                    " currentUrl== " + currentUrl);
        }
        // read before resetVariable() clears the flag
        boolean shouldIntercept = shouldInterceptDeeplink;
        if (shouldIntercept) {
            reportInterceptEvent(getReportParams(currentUrl, "deeplink", url));
            resetVariable();
        }
        return shouldIntercept;
    }

    /**
     * Same pattern as shouldInterceptDeeplinkUrl, using the download flag and the "download"
     * action name.
     */
    public boolean shouldInterceptDownloadUrl(String url, String currentUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21544, this, new Object[]{url, currentUrl}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "shouldInterceptDownloadUrl() " + "mShouldInterceptDownload== " + shouldInterceptDownload +
                    " url== " + url +
                    " currentUrl== " + currentUrl);
        }
        // read before resetVariable() clears the flag
        boolean shouldIntercept = shouldInterceptDownload;
        if (shouldIntercept) {
            reportInterceptEvent(getReportParams(currentUrl, "download", url));
            resetVariable();
        }
        return shouldIntercept;
    }

    public boolean shouldInterceptRedirectUrl(String url, String currentUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21545, this, new Object[]{url, currentUrl}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "shouldInterceptRedirectUrl() " + "mHitBlacklist== " + hitBlacklist +
                    " url== " + url +
                    " currentUrl== " + currentUrl);
        }
        // Unlike the other two checks this reads hitBlacklist directly, so it fires on any page
        // match whatever the deeplink and download switches are.
        if (!hitBlacklist) {
            return false;
        }

        // A hit is always reported and cleared; redirectLimitEnabled only chooses the action name,
        // "limitRedirect" or "redirect", and whether true is returned to block the redirect.
        if (this.redirectLimitEnabled) {
            reportInterceptEvent(getReportParams(currentUrl, "limitRedirect", url));
            resetVariable();
            return true;
        } else {
            reportInterceptEvent(getReportParams(currentUrl, "redirect", url));
            resetVariable();
            return false;
        }
    }

    private boolean matchBlacklist(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 21546, this, new Object[]{url}, boolean.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "matchBlacklist() url== " + url);
        }
        // Null or empty input matches nothing.
        if (TextUtils.isEmpty(url) || blacklist == null || blacklist.isEmpty()) {
            return false;
        }
        // Plain substring match in list order: the first rule found anywhere in the URL wins, so
        // when several rules match, order decides which one is reported.
        for (String rule : blacklist) {
            if (url.contains(rule)) {
                this.matchedRule = rule;
                this.matchedUrl = url;
                return true;
            }
        }
        return false;
    }

    private void resetVariable() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 21547, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "resetVariable() ");
        }

        // Only the three flags are cleared; matchedRule and matchedUrl keep the last hit's values
        // until matchBlacklist finds a new one.
        this.hitBlacklist = false;
        this.shouldInterceptDownload = false;
        this.shouldInterceptDeeplink = false;
    }

    @NonNull
    private JSONObject getReportParams(String referer, String action, String redirectUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 21548, this, new Object[]{referer, action, redirectUrl}, JSONObject.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (JSONObject) trampolineResult.result;
            }
        }
        // referer is the caller's currentUrl and redirectUrl the URL being checked, while "match"
        // and "url" come from the last blacklist hit.
        JSONObject params = new JSONObject();
        try {
            params.put("match", matchedRule);
            params.put("url", matchedUrl);
            params.put("referer", referer);
            params.put("os", 1);
            params.put("action", action);
            params.put("timestamp", System.currentTimeMillis());
            // Left out when empty, so a null or empty target adds no redirectUrl key.
            if (!TextUtils.isEmpty(redirectUrl)) {
                params.put("redirectUrl", redirectUrl);
            }
        } catch (Throwable e) {
            if (DEBUG) {
                Log.w(TAG, "getReportParams() Error", e);
            }
        }
        return params;
    }

    private void reportInterceptEvent(@NonNull JSONObject params) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 21549, this, new Object[]{params}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "reportInterceptEvent() " + "report param== " + params.toString());
        }
        // The params travel as a JSON string; the numeric arguments go to ReportHelper unchanged.
        ReportHelper.reportClickEvent(16681016, 601, null, params.toString());
    }

    /**
     * Clears the per-hit flags so a page match does not carry over to the next user of the shared
     * instance.
     */
    public void onDetachedFromWindow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21550, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(TAG, "onDetachedFromWindow() ");
        }
        resetVariable();
    }
}
