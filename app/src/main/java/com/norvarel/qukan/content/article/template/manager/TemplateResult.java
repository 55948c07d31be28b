/*
 * Turns an HtmlResult from the template chain into what the page loader needs: the request URL,
 * the prepared HTML data, whether the load is OK, whether a web view is bound, and a javascript:
 * URL that starts the page inside an already loaded template. create computes all of this once;
 * the getters then return the stored fields unless the static hook supplies a value.
 * TemplateLoader caches only results whose isOk is true.
 */
package com.norvarel.qukan.content.article.template.manager;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.norvarel.qukan.content.article.template.HtmlResult;
import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.content.article.template.html.HtmlConfig;
import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Result of template load.
 */
public class TemplateResult {
    public static MethodTrampoline sMethodTrampoline;

    private HtmlResult mResponse;
    private RequestTarget mRequest;

    /**
     * Set from request.getUrl() and used as the source of the page path.
     */
    private String mUrl;
    /**
     * Holds the HTML config's getUrl value, then whatever WebTplManager.fillWebViewSize makes of
     * it.
     */
    private String mHtmlData;
    /**
     * javascript: URL calling window.runPage with the encoded path, script and template; stays
     * null when the script is empty or the URL has no path.
     */
    private String mBodyRejectJs;
    private boolean mIsOk;

    /**
     * 0 when no web view was bound, 1 when one was.
     */
    private int mWebViewFrom = 0;

    // false: 不可提前url加载网页
    // true: 可提前url加载网页
    private boolean mIsPreTplUsable;

    /**
     * Only create calls this, filling the remaining fields after construction.
     */
    private TemplateResult(
        HtmlResult response,
        RequestTarget request) {
        mResponse = response;
        mRequest = request;
    }

    public HtmlResult getResponse() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16874, this, new Object[0], HtmlResult.class);
            if (args.isSupported && !args.isPassThrough) {
                return (HtmlResult) args.result;
            }
        }
        return mResponse;
    }

    public RequestTarget getRequest() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16875, this, new Object[0], RequestTarget.class);
            if (args.isSupported && !args.isPassThrough) {
                return (RequestTarget) args.result;
            }
        }
        return mRequest;
    }

    public String getUrl() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16876, this, new Object[0], String.class);
            if (args.isSupported && !args.isPassThrough) {
                return (String) args.result;
            }
        }
        return mUrl;
    }

    public String getHtmlData() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16877, this, new Object[0], String.class);
            if (args.isSupported && !args.isPassThrough) {
                return (String) args.result;
            }
        }
        return mHtmlData;
    }

    public String getBodyRejectJs() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16878, this, new Object[0], String.class);
            if (args.isSupported && !args.isPassThrough) {
                return (String) args.result;
            }
        }
        return mBodyRejectJs;
    }

    public boolean isOk() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16879, this, new Object[0], Boolean.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return (boolean) args.result;
            }
        }
        return mIsOk;
    }

    public int getWebViewFrom() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16880, this, new Object[0], Integer.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return (int) args.result;
            }
        }
        return mWebViewFrom;
    }

    public boolean isPreTplUsable() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16881, this, new Object[0], Boolean.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return (boolean) args.result;
            }
        }
        return mIsPreTplUsable;
    }

    @Override
    public String toString() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16882, this, new Object[0], String.class);
            if (args.isSupported && !args.isPassThrough) {
                return (String) args.result;
            }
        }
        // Reference fields are written as whether they are null, not as their contents; only the
        // flags and the web view source show values.
        final StringBuilder sb = new StringBuilder("Result{");
        sb.append("mResponse=").append(mResponse == null);
        sb.append(", mRequest=").append(mRequest == null);
        sb.append(", mUrl='").append(mUrl == null).append('\'');
        sb.append(", mHtmlData='").append(mHtmlData == null).append('\'');
        sb.append(", mBodyRejectJs='").append(mBodyRejectJs == null).append('\'');
        sb.append(", mIsOk=").append(mIsOk);
        sb.append(", mWebViewFrom=").append(mWebViewFrom);
        sb.append(", mIsPreTplUsable=").append(mIsPreTplUsable);
        sb.append('}');
        return sb.toString();
    }

    public static TemplateResult create(HtmlResult response, RequestTarget request, ContentWebView contentWebView) {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(9, 16883, null, new Object[]{response, request, contentWebView}, TemplateResult.class);
            if (args.isSupported && !args.isPassThrough) {
                return (TemplateResult) args.result;
            }
        }
        TemplateResult result = new TemplateResult(response, request);

        // A missing HTML config gives null data, which makes the result not OK.
        HtmlConfig html = response.getHtml();
        result.mHtmlData = html == null ? null : html.getUrl();
        result.mUrl = request.getUrl().toString();
        // OK means HTTP code 200 and non-empty HTML data, checked before fillWebViewSize changes
        // the data.
        result.mIsOk = !(response.getCode() != 200 || TextUtils.isEmpty(result.mHtmlData));
        result.mHtmlData = WebTplManager.fillWebViewSize(result.mHtmlData);
        // bindWebView runs before the preload flag is computed below, so for a new result the
        // lines below decide that flag.
        result.bindWebView(contentWebView == null ? null : contentWebView.getWeb());

        String script = response.getHtml().getScript();
        String template = response.getHtml().getTemplate();
        if (TextUtils.isEmpty(script)) {
            result.mIsPreTplUsable = false;
        } else {
            String targetUrl = result.mUrl;
            int index = indexOfPathStart(targetUrl);
            if (index <= 0) {
                result.mIsPreTplUsable = false;
            } else {
                String path = targetUrl.substring(index);
                path = Uri.encode(path);
                result.mBodyRejectJs = "javascript:window.runPage(\"" + path + "\",\"" + script + "\",\"" + template + "\")";
                // The inject URL is kept even on older systems, but the flag allows preloading
                // only above API level 18.
                result.mIsPreTplUsable = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2;
            }
        }
        return result;
    }

    public void bindWebView(final WebView webView) {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16884, this, new Object[]{webView}, Void.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return;
            }
        }
        // Can be called on an existing result to change its binding; it only ever clears the
        // preload flag, never sets it.
        mWebViewFrom = webView == null ? 0 : 1;

        // API 大于 18 才启用预加载
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mIsPreTplUsable = false;
        }

        if (TextUtils.isEmpty(mResponse.getHtml().getScript())) {
            mIsPreTplUsable = false;
        }
    }

    /**
     * Returns the index of the first slash after the host: the search starts four characters past
     * the start of "://", one character into the host, and the result is -1 when "://" is absent
     * or at position 0, or when no slash follows.
     */
    private static int indexOfPathStart(String targetUrl) {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(10, 16885, null, new Object[]{targetUrl}, Integer.TYPE);
            if (args.isSupported && !args.isPassThrough) {
                return (int) args.result;
            }
        }
        if (targetUrl == null) {
            return -1;
        }

        int index = targetUrl.indexOf("://");
        if (index <= 0) {
            return -1;
        }

        index += 4;
        index = targetUrl.indexOf("/", index);
        return index;
    }
}
