/*
 * Hosts an Android WebView inside a FrameLayout and runs each page load from start to finish. Each
 * page load goes through resolveUrl, which swaps in a CDN host and then rewrites the URL. The
 * anonymous WebViewCallbacks field gets page events from a WebViewWrapper. It drives the progress
 * bar and the loading mask, reports opens and errors, and retries a failed load on the next
 * rewritten URL until the rewriter returns the same URL. Navigation choices go through the inner
 * WebUrlRewriter, and the hosting activity's lifecycle pauses, resumes and notifies the page
 * through named JavaScript handlers. Most methods first hand their call to the static
 * sMethodTrampoline and return early when it takes the call.
 */
package com.norvarel.qukan.content.web.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.StringUtils;
import com.norvarel.framework.http.interceptor.CdnUrlRewriter;
import com.norvarel.framework.http.interceptor.DefaultInterceptors;
import com.norvarel.framework.router.Router;
import com.norvarel.framework.web.base.BaseWebViewManager;
import com.norvarel.framework.web.base.IUrlReWriter.LoadingStatus;
import com.norvarel.framework.web.base.WebUrlReWriter;
import com.norvarel.framework.web.base.WebViewCallbacks;
import com.norvarel.framework.web.base.WebViewParams;
import com.norvarel.framework.web.support.CacheSwitch;
import com.norvarel.framework.web.support.DownloadHelper;
import com.norvarel.open.webcache.WebCacheManager;
import com.norvarel.open.webcache.report.WebCacheReporter;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.PermissionUtils;
import com.norvarel.qkbase.permission.PermissionRequester;
import com.norvarel.qkbase.view.activity.BaseActivity;
import com.norvarel.qkbase.web.IBridgeFactoryService;
import com.norvarel.qkbase.web.view.wrap.OnScrollChangedListener;
import com.norvarel.qkbase.web.view.wrap.QRuntimeHelper;
import com.norvarel.qkbase.web.view.wrap.WebPageParams;
import com.norvarel.qkbase.web.view.wrap.WebViewWrapper;
import com.norvarel.qukan.ad.adservice.AdService;
import com.norvarel.qukan.bridge.BridgeUtil;
import com.norvarel.qukan.content.dialog.WebDialog;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.PermissionGrantedEvent;
import com.norvarel.qukan.content.report.service.ReportService;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.task.SaveImageTask;
import com.norvarel.qukan.content.web.ChoiceDialog;
import com.norvarel.qukan.content.web.ContentWebProgressController;
import com.norvarel.qukan.content.web.WebHandlerRegistry;
import com.norvarel.qukan.content.web.WebHandlerRegistry2;
import com.norvarel.qukan.content.web.WebUrlLoader;
import com.norvarel.qukan.content.web.intercepter.UrlInterceptor;
import com.norvarel.qukan.content.web.util.IdGenerator;
import com.norvarel.qukan.content.web.utils.AlertDialogHelper;
import com.norvarel.qukan.content.web.widget.DownloadConfirmPopup;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.pop.PopupManager;
import com.norvarel.qukan.report.ReportEvent;
import com.norvarel.qukan.report.impl.ReportSenders;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.utils.PerfTimer;
import com.norvarel.qukan.utils.http.ErrorReport;
import com.norvarel.qukan.web.ExcuseChecker;
import com.norvarel.qukan.web.QKWebView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view registers itself as an activity life observer in registerLifecycle, but only when its
 * context is a BaseActivity; in any other context, onActivityResume, onActivityPause and
 * onActivityFinish are not reached through that route.
 */
public class ContentWebView extends FrameLayout implements BaseActivity.ActivityLifeObserver {
    /**
     * This request code goes to PermissionRequester when the user picks an item in the save-image
     * dialog without write-storage permission already granted.
     */
    public static final int REQUEST_CODE_WRITE_STORAGE = 0x1e4;
    /**
     * When this hook is non-null, each guarded method calls invoke with its own integer id, the
     * receiver and its boxed arguments. If the result is handled and not marked proceedOriginal,
     * the method returns result.value cast to its return type, or simply returns, and its body
     * never runs. Each nested class has its own static hook of the same name, set independently.
     */
    public static MethodTrampoline sMethodTrampoline;
    private static boolean sWebViewChecked = false;
    /**
     * This flag is shared by every instance in the process, so only the first web view created
     * outside edit mode clears the WebView cache; later instances keep it.
     */
    private static boolean sCacheCleared = false;
    /**
     * Holds the URL after CDN host substitution but before the final rewrite; resolveUrl sets it
     * on every call. It starts as an empty string rather than null, so the equals call in
     * onReceivedError works even before any load.
     */
    protected String resolvedUrl = "";
    protected WebView webView;
    protected FrameLayout webContainer;
    protected RelativeLayout rootView;
    protected List<LoadUrlListener> loadUrlListeners;
    /**
     * Tracks the latest http or https page, set both by loadUrlInternal and by setPageHandler;
     * UrlInterceptor receives it as the page context for its download, deeplink and redirect
     * checks.
     */
    protected String currentUrl;
    /**
     * While true, activity resume and pause return before touching the web view, so its timers and
     * media keep running in the background.
     */
    protected boolean shouldPauseVideo;
    protected View maskingView;
    protected ProgressBar progressBar;
    protected ArtUrlListener artUrlListener;
    /**
     * Inflated lazily from progressPanelStub by ensureProgressBackground, so it stays null until
     * the first fast-progress fade or showProgressPanel call.
     */
    protected ContentWebProgressBackgroundView progressBackground;
    protected UrlInterceptService interceptUrlService;
    private ContentWebView.SaveImageAction saveImageAction;
    private ViewStub progressPanelStub;
    private ProgressEndListener progressEndListener;
    /**
     * Bound to the web view created first and reused by later createWebView calls; it is
     * registered with the WebHandlerRegistry2 singleton on creation and unregistered on destroy or
     * on detach when destroyOnDetach is set.
     */
    private WebHandlerRegistry webCacheListener;
    /**
     * Created in initViews, after which showLoadingMask and fadeOutProgressMask delegate to it
     * instead of driving progressBackground themselves.
     */
    private ContentWebProgressController progressPanel;
    private List<ProgressListener> progressListeners;
    /**
     * Set by onReceivedError and cleared at the next setPageHandler; while set, onCleared skips
     * both the web-cache finish report and the open report.
     */
    private boolean hasLoadError = false;
    /**
     * Lets onCleared send at most one open report per URL even when it fires several times for the
     * same page.
     */
    private String lastReportedUrl = "";
    /**
     * The first resume after construction sends webviewInit instead of show and resume, and pause
     * sends no hide or pause notifications until that first resume has happened.
     */
    private boolean firstResume = true;
    /**
     * Assigned in the constructors and again in onAttachedToWindow, and set to null on detach;
     * many paths check it before reporting or showing UI.
     */
    private Context context;
    /**
     * Times three phases in sequence: webLoadUrl ends when setPageHandler fires, webReceivedTitle
     * runs until onPageFinished, and webLoadResource runs until onCleared.
     */
    private PerfTimer timing = new PerfTimer();
    private boolean onlyLoadWithUrl = true;
    private boolean destroyOnDetach = false;
    /**
     * When true, the next reloadPage skips the reload and resets the flag to false, so it
     * suppresses exactly one reload.
     */
    private boolean skipReload = false;
    /**
     * Read once from the web_cache_2 feature flag in initViews; WebCacheReporter calls also need
     * WebCacheManager.isEnabled() at the time they run.
     */
    private boolean webCacheEnabled = false;
    /**
     * Tasks queue here until destroyWebView runs them once, while the web view still exists.
     */
    private List<PendingTask> pendingTasks = new ArrayList<PendingTask>();
    /**
     * Starts as true and is not changed in this class; it selects the posted-runnable branch in
     * showLoadingMask and the 40 ms polling rate in fadeOutProgressMask.
     */
    private boolean fastProgress = true;
    /**
     * Produces the next candidate URL; onReceivedError keeps retrying while it returns something
     * different from its input.
     */
    private CdnUrlRewriter cdnUrlRewriter;
    /**
     * A shared instance that may replace a URL's host before rewriting.
     */
    private DefaultInterceptors cdnHostResolver;
    /**
     * Counts consecutive retries after load errors and is attached to every error and open report.
     * It resets to zero when the rewriter offers no new URL or after an open report is sent.
     */
    private int cdnFailedCount;
    /**
     * Disposable for the mask polling subscription. It is kept so that only one poll runs at a
     * time and detach can stop it.
     */
    private Disposable progressTimer;
    private OnScrollChangedListener scrollListener;
    /**
     * Installed on the web view in createWebView only when that view is a WebViewWrapper; a plain
     * WebView gets none of this progress, retry or reporting logic.
     */
    private WebViewCallbacks pageEventListener = new WebViewCallbacks() {
        public static MethodTrampoline sMethodTrampoline;
        // Filled from the title field of the params passed to setPageHandler, then used as the
        // page URL by onCleared for listeners and the open report.
        private String lastUrl = "";

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21638, this, new Object[]{view, newProgress}, void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            // At 100 the bar is set to GONE and the end listener fires; below 100 the bar is shown
            // again only if it is INVISIBLE. For example, after a load reaches 100 the bar is
            // GONE, so a later 30 updates its value but leaves it hidden.
            if (progressBar != null) {
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                    if (progressEndListener != null) {
                        Log.d("onProgressChanged", "onLoadEnd: " + newProgress);
                        progressEndListener.onProgressEnd();
                    }
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            super.onProgressChanged(view, newProgress);

            // A single listener is called directly. With more listeners, the loop walks an array
            // copy, so a listener that adds to or removes from the list during a callback does not
            // upset the iteration.
            final List<ProgressListener> list = progressListeners;
            if (list != null && list.size() == 1) {
                list.get(0).onProgressChanged(view, newProgress);
            } else {
                final Object[] listeners = (list == null ? null : list.toArray());
                if (list != null) {
                    for (final Object listener : listeners) {
                        ((ProgressListener) listener).onProgressChanged(view, newProgress);
                    }
                }
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21639, this, new Object[]{view, url}, void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            // Title and resource timing meet here: the title phase ends and the resource phase
            // starts, and onCleared later stops the resource phase.
            timing.stopTiming("webReceivedTitle");
            timing.startTiming("webLoadResource");
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest req, WebResourceResponse errorResp) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21640, this, new Object[]{view, req, errorResp}, void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            // The report is guarded by an SDK check and a catch that swallows any exception, so a
            // failed report never escapes this callback.
            super.onReceivedHttpError(view, req, errorResp);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ErrorReport.reportError(context, req.getUrl().toString(), errorResp.getStatusCode(),
                            errorResp.getReasonPhrase(), cdnFailedCount);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21641, this, new Object[]{view, errorCode, description, failingUrl}, void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            // A callback arriving after destroyWebView has nulled the view is dropped, before any
            // report or retry.
            if (webView == null) {
                return;
            }

            // Marks the load as failed, so onCleared skips its success reports and the next
            // setPageHandler clears the back history.
            hasLoadError = true;

            // Each error is reported twice, once through ReportService with intent extras and once
            // through ErrorReport, both carrying the current retry count.
            if (context != null) {
                // report error
                Intent intent = new Intent();
                intent.putExtra("field_url", failingUrl);
                intent.putExtra("field_html_code", errorCode);
                intent.putExtra("field_description", description);
                intent.putExtra("field_cdn_failed_count", cdnFailedCount);
                intent.putExtra("field_report_type", 12);
                ReportService.getInstance().report(intent);
                ErrorReport.reportError(context, failingUrl, errorCode, description, cdnFailedCount);
            }

            // resolveUrl first overwrites resolvedUrl with the host-substituted URL and then
            // rewrites it with followRedirect set. If the rewrite differs, that URL loads and the
            // count goes up; for example, two differing rewrites bring cdnFailedCount to 2 before
            // a third attempt.
            String nextUrl = resolveUrl(resolvedUrl, true);
            if (!resolvedUrl.equals(nextUrl)) {
                Logger.info("cdn", "url \n "+resolvedUrl+"\nreload for error. refresh url:" + nextUrl);
                cdnFailedCount++;
                webView.loadUrl(nextUrl);
            } else {
                // The retry path has run out here: the count resets, the mask hides at once, and
                // listeners get onPageError with the WebView's failing URL rather than the
                // rewritten one.
                cdnFailedCount = 0;
                fadeOutProgressMask(true);
                if (loadUrlListeners != null) {
                    for (int j = 0; j < loadUrlListeners.size(); ++j) {
                        final LoadUrlListener listener = loadUrlListeners.get(j);
                        if (listener != null) {
                            listener.onPageError(failingUrl);
                        }
                    }
                }
                // The web-cache error report uses the final rewritten URL and joins the code and
                // description with a colon.
                if (webCacheEnabled && WebCacheManager.isEnabled()) {
                    WebCacheReporter.getInstance().reportError(nextUrl, errorCode + ":" + description);
                }
                // The base handler runs only once retries are exhausted; a retried error returns
                // without calling it.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onCleared() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21642, this, new Object[0], void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            // onCleared is taken as the end of a load. Without an error it reports web-cache
            // completion, then hides the mask, stops resource timing and tells listeners the page
            // finished.
            if (!hasLoadError && webCacheEnabled && WebCacheManager.isEnabled()) {
                WebCacheReporter.getInstance().reportFinished(lastUrl);
            }

            if (fastProgress) {
                fadeOutProgressMask(true);
            }

            timing.stopTiming("webLoadResource");

            // Listeners are called in insertion order, and null entries are skipped.
            if (loadUrlListeners != null) {
                for (int j = 0; j < loadUrlListeners.size(); ++j) {
                    final LoadUrlListener listener = loadUrlListeners.get(j);
                    if (listener != null) {
                        listener.onPageFinished(lastUrl);
                    }
                }
            }

            // An open report goes out only for an error-free load of a URL not reported just
            // before, and only while the view is attached.
            if (!hasLoadError && !(lastUrl.equals(lastReportedUrl)) && context != null) {
                // report open
                final Intent intent = new Intent(context, ReportService.class);
                intent.putExtra("field_url", lastUrl);
                intent.putExtra("field_html_code", 0);
                intent.putExtra("field_cdn_failed_count", cdnFailedCount);
                intent.putExtra("field_report_type", 12);
                ReportService.getInstance().report(intent);
                // Clearing the history removes the entries left by failed attempts, so goBack does
                // not step back into them.
                if (cdnFailedCount > 0) { // success if failed before
                    webView.clearHistory();
                }
                cdnFailedCount = 0;
            }
            // Updated on every call, including failed loads, so a later success for the same
            // lastUrl sends no open report.
            lastReportedUrl = lastUrl;
        }

        @Override
        public void setPageHandler(WebViewParams webViewEntity) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21643, this, new Object[]{webViewEntity}, void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            // When image caching is on, the page's loadArticleImage function is called if it
            // exists; any error from loadUrl is ignored.
            if (CacheSwitch.enabled) {
                if (getWeb() != null) {
                    try {
                        getWeb().loadUrl("javascript:window.loadArticleImage && window.loadArticleImage()");
                    } catch (Throwable ignore) {
                    }
                }
            }

            timing.stopTiming("webLoadUrl");
            timing.startTiming("webReceivedTitle");
            // A null params object is replaced with one built from a fixed message, so the code
            // below always has an object to read; lastUrl then holds whatever title that
            // constructor sets.
            if (webViewEntity == null) {
                webViewEntity = new WebPageParams("url is null");
                Logger.error("error : url params is NULL");
            }
            lastUrl = webViewEntity.title;

            if (loadUrlListeners != null) {
                for (int j = 0; j < loadUrlListeners.size(); ++j) {
                    final LoadUrlListener listener = loadUrlListeners.get(j);
                    if (listener != null) {
                        listener.onPageStarted(lastUrl);
                    }
                }
            }

            // A new page start after a failed load clears the history, so back navigation skips
            // the error page; the flag is then reset for this load.
            if (hasLoadError && webView != null) {
                webView.clearHistory();
            }
            hasLoadError = false;
            // Only values starting with http, which includes https, become currentUrl and start a
            // web-cache report; any other value is still passed to listeners.
            if (!TextUtils.isEmpty(lastUrl) && lastUrl.startsWith("http")) {
                currentUrl = lastUrl;

                if (webCacheEnabled && WebCacheManager.isEnabled()) {
                    WebCacheReporter.getInstance().reportStart(lastUrl);
                }
            }
        }

        @Override
        public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21644, this, new Object[]{l, t, oldl, oldt}, void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            // The external scroll listener runs before the base implementation.
            if (scrollListener != null) {
                scrollListener.onScrollChanged(l, t, oldl, oldt);
            }
            super.onScrollChanged(l, t, oldl, oldt);
        }
    };

    WebDialog dialog = null;

    /**
     * This constructor swallows any initViews failure silently, leaving whatever fields were set
     * before the failure; the attribute constructors instead report the failure and close the
     * activity.
     */
    public ContentWebView(Context context) {
        super(context);
        // The context must be stored before initViews because registerLifecycle reads it to
        // register with a BaseActivity.
        this.context = context;
        try {
            initViews();
        } catch (Exception e) {
            // do nothing
        }
    }

    public ContentWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        try {
            initViews();
        } catch (Exception e) {
            Logger.error("EM010：\n" + FeedUrlUtils.stackTraceToString(e));
            MsgUtils.show(getContext(), "页面初始化失败，请稍后重试或联系客服!", MsgUtils.Type.ERROR);
            // After a failed initialisation the hosting activity is finished, but only when the
            // context is an Activity; otherwise the broken view stays in place after the message.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public ContentWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Tasks are not run right away; they wait until destroyWebView or onDestroy.
     */
    public void addPendingTask(final PendingTask task) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21568, this, new Object[]{task}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        pendingTasks.add(task);
    }

    /**
     * The queue is copied and cleared before running, so a task that queues another leaves it for
     * a later run. An exception from one task stops the rest of this batch, and those tasks are
     * lost because the queue is already empty.
     */
    private void runPendingTasks() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 21569, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        try {
            final List<PendingTask> tasks = new ArrayList<PendingTask>(pendingTasks);
            pendingTasks.clear();
            for (final PendingTask task : tasks) {
                task.onRunPending();
            }
            tasks.clear();
        } catch (Exception e) {
            // do nothing
        }
    }

    public void setArtUrlListener(final ArtUrlListener artUrlListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21570, this, new Object[]{artUrlListener}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        this.artUrlListener = artUrlListener;
    }

    public void setInterceptUrlService(UrlInterceptService interceptUrlService) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21571, this, new Object[]{interceptUrlService}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        this.interceptUrlService = interceptUrlService;
    }

    public void setTiming(PerfTimer timing) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21572, this, new Object[]{timing}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        this.timing = timing;
    }

    /**
     * Adds rather than replaces, creating the list on first use; the same listener can be added
     * twice and is then called twice.
     */
    public void setOnLoadUrlListener(final LoadUrlListener loadUrlListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21573, this, new Object[]{loadUrlListener}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (loadUrlListeners == null) {
            loadUrlListeners = new ArrayList<LoadUrlListener>();
        }
        loadUrlListeners.add(loadUrlListener);
    }

    /**
     * Returns null before createWebView, after destroyWebView, or after a detach with
     * destroyOnDetach set.
     */
    public WebView getWeb() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21575, this, new Object[0], WebView.class);
            if (result.isHandled && !result.proceedOriginal) {
                // A handled hook result replaces the return value, cast to the declared return
                // type.
                return (WebView) result.value;
            }
        }

        return webView;
    }

    /**
     * Set before the activity pauses for the flag to take effect, since each lifecycle callback
     * reads it at call time.
     */
    public void setShouldPauseVideo(final boolean shouldPauseVideo) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21577, this, new Object[]{shouldPauseVideo}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        this.shouldPauseVideo = shouldPauseVideo;
    }

    /**
     * When true, onDetachedFromWindow destroys the web view and unregisters the cache registry, so
     * reattaching the view needs a new createWebView.
     */
    public void setNeedDestroyWidthDetached(final boolean needDestroyOnDetached) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21578, this, new Object[]{needDestroyOnDetached}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        this.destroyOnDetach = needDestroyOnDetached;
    }

    /**
     * Nothing happens when the layout has no masking view.
     */
    public void setMaskVisible(final boolean visible) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21579, this, new Object[]{visible}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (maskingView != null) {
            maskingView.setVisibility(!visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * show loading mask
     */
    public void showLoadingMask() {
        // The controller is used first when present. Without it, the fast-progress path defers to
        // a runnable posted on the web view, and otherwise the background view is shown at once.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21580, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (progressPanel != null) {
            progressPanel.scheduleShow();
        } else if (fastProgress) {
            if (webView == null) {
                return;
            }
            // Posting makes the work run after the current main-thread message, and only once a
            // web view exists to post on.
            webView.post(new ContentWebViewRunnable(this));
        } else if (progressBackground != null) {
            progressBackground.setAlpha(1);
            progressBackground.startLoading();
        }
    }

    /**
     * Inflates the background on first use, then makes it fully opaque and starts its loading
     * animation.
     */
    final void showProgressPanel() {
        ensureProgressBackground();

        if (progressBackground != null) {
            progressBackground.setAlpha(1);
            progressBackground.startLoading();
        }
    }

    /**
     * Hides the loading mask, either at once or once the page content covers more than half of the
     * web view's height.
     */
    public void fadeOutProgressMask(boolean immediately) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21581, this, new Object[]{immediately}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        // With a controller, the immediacy flag is passed through and none of the polling below
        // runs.
        if (progressPanel != null) {
            progressPanel.setLoading(immediately);
        } else {
            if (fastProgress) {
                ensureProgressBackground();
            }
            if (progressBackground == null || this.webView == null) {
                return;
            }
            // An immediate hide only sets alpha to zero and starts no timer.
            if (immediately) {
                progressBackground.setAlpha(0);
                return;
            }
            final WebView webView = this.webView;
            // Content height is scaled before comparing. For example, a content height of 400 at
            // scale 2.0 gives 800, which is more than half of a 1200-pixel view (600), so the mask
            // hides without polling.
            int contentHeight = webView.getContentHeight();
            int height = webView.getHeight();
            if (contentHeight > 0 && contentHeight * webView.getScale() > height * 0.5) {
                progressBackground.setAlpha(0);
                return;
            }
            // Any earlier poll is cancelled first, so two timers never fade the same mask.
            if (progressTimer != null && !progressTimer.isDisposed()) {
                progressTimer.dispose();
            }
            // poll until the page content fills at least half of the view, then hide the mask
            Observable<Long> obsBackground = fastProgress ?
                    Observable.interval(0, 40, TimeUnit.MILLISECONDS).take(100) :
                    Observable.interval(0, 100, TimeUnit.MILLISECONDS).take(50);
            // The first tick comes at once. Fast mode polls 100 times every 40 ms, about 4 s, and
            // the other mode 50 times every 100 ms, about 5 s; onComplete hides the mask when the
            // ticks run out, even if the content never grew.
            obsBackground.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                public static MethodTrampoline sMethodTrampoline;

                public void onTick(Long tick) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 21637, this, new Object[]{tick}, void.class);
                        if (result.isHandled && !result.proceedOriginal) {
                            return;
                        }
                    }

                    // Fields are read again on every tick because the view may be destroyed or
                    // detached between ticks; a tick with no web view or background does nothing.
                    final WebView webView = ContentWebView.this.webView;
                    final ContentWebProgressBackgroundView bg = progressBackground;
                    if (webView == null || bg == null) {
                        return;
                    }
                    final int measureHeight = webView.getContentHeight();
                    int maskHeight = webView.getHeight();
                    // Same half-height test as before polling, applied to the current layout; on
                    // success the mask hides and the rest of the ticks are cancelled.
                    if (measureHeight > 0 && (measureHeight * webView.getScale()) > maskHeight * 0.5) {
                        bg.setAlpha(0);
                        // progressTimer is already set by then, because onSubscribe runs during
                        // subscribe, before any tick reaches the main thread.
                        progressTimer.dispose();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 21634, this, new Object[]{e}, void.class);
                        if (result.isHandled && !result.proceedOriginal) {
                            return;
                        }
                    }

                    // An error in the timer stream still hides the mask, so it is not left
                    // covering the page.
                    Logger.error("\nEM008:\n" + e);
                    if (progressBackground != null) {
                        progressBackground.setAlpha(0);
                    }
                }

                @Override
                public void onComplete() {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 21635, this, new Object[0], void.class);
                        if (result.isHandled && !result.proceedOriginal) {
                            return;
                        }
                    }

                    // Reached when all ticks have been delivered without the content passing the
                    // height test.
                    if (progressBackground != null) {
                        progressBackground.setAlpha(0);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 21636, this, new Object[]{d}, void.class);
                        if (result.isHandled && !result.proceedOriginal) {
                            return;
                        }
                    }

                    // Stored so that the next fade, the tick that succeeds, and detach can each
                    // cancel this poll.
                    progressTimer = d;
                }

                @Override
                public void onNext(Long tick) {
                    onTick(tick);
                }
            });
        }
    }

    /**
     * Subclasses may return another layout, but it must contain the views with the ids that
     * initViews looks up, with matching types, or the casts there throw.
     */
    protected int getViewLayoutID() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 21582, this, new Object[0], int.class);
            if (result.isHandled && !result.proceedOriginal) {
                return (Integer) result.value;
            }
        }

        return R.layout.content_view_custom_webview_new;
    }

    /**
     * Runs from the constructors, so any exception here ends up in their catch blocks.
     */
    protected void initViews() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 21583, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        // The flag is read only here, so later changes to it do not affect this instance.
        webCacheEnabled = FeedUrlUtils.isFeatureEnabled("web_cache_2");

        registerLifecycle();
        // Each instance gets a fresh id as its view tag.
        setTag(IdGenerator.nextId());
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search the inflated children.
        final View v = inflater.inflate(getViewLayoutID(), this, true);
        rootView = (RelativeLayout) v.findViewById(R.id.vcw_root_view);
        maskingView = v.findViewById(R.id.vcw_view_masking);
        webContainer = (FrameLayout) v.findViewById(R.id.vcw_frame_web_view);
        progressBar = (ProgressBar) v.findViewById(R.id.vcw_progress);
        progressPanelStub = (ViewStub) v.findViewById(R.id.qtt_progress_panel);
        // The same stub is also inflated on demand by ensureProgressBackground.
        progressPanel = new ContentWebProgressController(this, progressPanelStub);

        // Both CDN helpers must exist before any load, since resolveUrl skips a step when either
        // is null.
        cdnUrlRewriter = new CdnUrlRewriter();
        cdnHostResolver = DefaultInterceptors.getInstance();
    }

    /**
     * Creates a web view with image-download handling off and no initial URL.
     */
    public void initWebView(boolean neverUseCustomWebView) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21584, this, new Object[]{neverUseCustomWebView}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        createWebView(neverUseCustomWebView, false, null);
    }

    /**
     * Must run after initViews, which sets up the container the new web view is added to. Each
     * call builds a fresh web view and adds it to that container.
     */
    public void createWebView(boolean neverUseCustomWebView, boolean isDownLoadImage, String initUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21585, this, new Object[]{neverUseCustomWebView, isDownLoadImage, initUrl}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        // QRuntimeHelper builds the web view, and may use initUrl, which can be null, when doing
        // so.
        webView = QRuntimeHelper.createWebView(getContext(), initUrl);
        if (webContainer != null) {
            if (webContainer.getLayoutParams() != null) {
                // The web view takes the container's declared height, which may be a fixed size or
                // a layout constant, and always the full width.
                webContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webContainer.getLayoutParams().height));
            } else {
                webContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        // A QKWebView's manager is marked valid again before first use.
        if (webView instanceof QKWebView) {
            ((QKWebView) webView).getWebManager().setInvalidated(false);
        }

        // Skipped in the layout editor, where the cache calls are not used.
        if (!sCacheCleared && !isInEditMode()) {
            webView.clearCache(true);
            sCacheCleared = true;
        }

        try {
            // Removes JavaScript interfaces that some WebView versions add by default; a failure
            // is only printed and setup goes on.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Both listeners call back into this view for download confirmation and for image
        // long-press handling.
        webView.setDownloadListener(new ContentWebDownloadListener(this, isDownLoadImage));
        webView.setOnLongClickListener(new ContentWebLongClickListener(this));

        if (!isInEditMode()) {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                cookieManager.setAcceptCookie(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(webView, true);
                }
            }
        }

        // Page events, URL rewriting and view attachment need the wrapper type; resource
        // interception is added only when the limit-page-action switch is on.
        if (webView instanceof WebViewWrapper) {
            ((WebViewWrapper) webView).setPageEventListener(pageEventListener);
            ((WebViewWrapper)webView).setUrlRewriter(new WebUrlRewriter(null));
            ((WebViewWrapper)webView).attachView(this);

            if (ContentSwitch.getInstance().isWebviewLimitPageActionEnabled()) {
                ((WebViewWrapper)webView).setResourceInterceptor(UrlInterceptor.getInstance());
            }
        }

        // The registry is created once per instance and registered again on every createWebView
        // call.
        if (webCacheListener == null) {
            webCacheListener = new WebHandlerRegistry(webView);
        }
        WebHandlerRegistry2.getInstance().register(webCacheListener);

        // The ad service is bound to the new web view through getWeb.
        ServiceManager.getService(AdService.class).bindWebView(getContext(), getWeb());

        webView.getSettings().setSavePassword(false);
    }

    /**
     * Does nothing unless the context is an Activity, which is never the case while detached. A
     * download the interceptor blocks shows no popup; otherwise the popup's listener later calls
     * onDownloadConfirmed.
     */
    final void showDownloadConfirm(final boolean isDownLoadImage,
                                   final String url,
                                   final String contentDisposition,
                                   final String mimeType,
                                   final String userAgent,
                                   final long contentLength) {
        if (context != null && context instanceof Activity) {
            if (ContentSwitch.getInstance().isWebviewLimitPageActionEnabled() &&
                    UrlInterceptor.getInstance().shouldInterceptDownloadUrl(url, currentUrl)) {
                return;
            }
            final DownloadConfirmClickListener listener = new DownloadConfirmClickListener(this,
                    url, contentDisposition, mimeType,
                    userAgent, contentLength, isDownLoadImage);
            final DownloadConfirmPopup popup = new DownloadConfirmPopup(context, url, listener);
            PopupManager.tryShow((Activity) context, popup);
        }
    }

    /**
     * For image downloads, either answer finishes the activity when the web view has no back
     * history, because the download page was its only content.
     */
    final void onDownloadConfirmed(String url,
                                   String contentDisposition,
                                   String mimeType,
                                   String userAgent,
                                   long contentLength,
                                   boolean isDownLoadImage, DialogInterface dialogInterface, int which) {
        // The download is started through DownloadHelper with the application context; any
        // exception is ignored, and the finally block still dismisses the dialog.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            try {
                DownloadHelper.showDownloadConfirm(context.getApplicationContext(),
                        1, false, url, contentDisposition, mimeType, userAgent, contentLength);
            } catch (final Exception ignore) {
            } finally {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                if (isDownLoadImage) {
                    if (webView != null && !webView.canGoBack()) {
                        ((Activity) context).finish();
                    }
                }
            }
        } else {
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
            // Cancelling a non-image download only dismisses the dialog.
            if (!isDownLoadImage) {
                return;
            }
            if (webView != null && !webView.canGoBack()) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Handles image long presses only; any other hit type, or any exception along the way, returns
     * false so the default long-press handling runs.
     */
    final boolean handleLongClick(View v) {
        try {
            final WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null != result && result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                final String url = result.getExtra();
                final Context context = this.getContext();
                final ChoiceDialog dialog = new ChoiceDialog(context, new String[]{"保存图片", "取消"});

                // The exit report is sent as soon as the dialog opens, and the enter report only
                // after a save starts.
                ReportHelper reportHelper = new ReportHelper(this.getContext().getClass().getSimpleName());
                reportHelper.reportExit();
                // Kept in a field so that a PermissionGrantedEvent arriving later can resume this
                // same save.
                this.saveImageAction = new ContentWebView.SaveImageAction(url, reportHelper);
                dialog.setOnItemSelectedListener(saveImageAction);
                PopupManager.tryShow((Activity) context, dialog);
                return true;
            }
        } catch (Exception ignore) {
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Only the visibility changes; the progress value is left as it is.
     */
    public void showProgressBar() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21586, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE, not INVISIBLE, so onProgressChanged does not show the bar again until showProgressBar
     * is called.
     */
    public void hideProgressBar() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21588, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the hosting activity forward resume, pause and finish events to this view.
     */
    private void registerLifecycle() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 21589, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).registerLifeObserve(this);
        }
    }

    /**
     * Same as loadUrlWithTitle with a null title.
     */
    public void loadUrl(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21591, this, new Object[]{url}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        loadUrlWithTitle(url, null);
    }

    public void loadUrlWithTitle(String url, String title) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21593, this, new Object[]{url, title}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        loadUrlInternal(url, title, false);
    }

    /**
     * Empty URLs and a missing web view are ignored. URLs starting with http go through resolveUrl
     * without following redirects and become currentUrl; other schemes, such as javascript, load
     * unchanged.
     */
    public void loadUrlInternal(String url, String title, boolean ignoreFixRichTextFlag) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21594, this, new Object[]{url, title, ignoreFixRichTextFlag}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        checkWebViewSdk();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (webView == null) {
            return;
        }

        if (url.startsWith("http")) {
            url = resolveUrl(url, false);
            currentUrl = url;
        }

        // The loader gets the title before the URL, and the title may be null.
        WebUrlLoader webConfig = WebUrlLoader.getInstance();
        webConfig.prepareUrl(title);
        webConfig.loadUrl(webView, url);
    }

    private static void checkWebViewSdk() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 21595, null, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (!sWebViewChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return;
        }

    }

    /**
     * Two steps: the host resolver may replace the URL, which is then stored in resolvedUrl, and
     * then the rewriter produces the URL that is returned. For example, with an input U that
     * resolves to U1 and is rewritten to U2, resolvedUrl becomes U1 and the method returns U2.
     */
    private String resolveUrl(String url, boolean followRedirect) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 21596, this, new Object[]{url, followRedirect}, String.class);
            if (result.isHandled && !result.proceedOriginal) {
                return (String) result.value;
            }
        }

        // HttpUrl.parse returns null for text it cannot parse as a URL, and an empty result from
        // resolveHost keeps the original URL.
        if (cdnHostResolver != null) {
            final String urlByCdnHost = cdnHostResolver.resolveHost(HttpUrl.parse(url));
            if (!TextUtils.isEmpty(urlByCdnHost)) {
                url = urlByCdnHost;
            }
        }
        // Saved before rewriting so that onReceivedError can rewrite the same base URL again with
        // followRedirect set.
        resolvedUrl = url;

        // Without a rewriter the host-resolved URL is returned as is, and onReceivedError then
        // sees no change and stops retrying.
        return cdnUrlRewriter != null ? cdnUrlRewriter.rewrite(url, followRedirect) : url;
    }

    public void onDestroy() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21597, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        destroyWebView();
    }

    /**
     * Tears down the web view and clears the reference even if a step inside the try throws.
     * Pending tasks run first, while the view still exists.
     */
    public void destroyWebView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21598, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        try {
            runPendingTasks();
            if (webView != null) {
                if (webContainer != null) {
                    // Detaching the view from the container comes before destroy.
                    webContainer.removeAllViews();
                }
                if (webView instanceof WebViewWrapper) {
                    ((WebViewWrapper) webView).recycle();
                }
                webView.destroy();
            }
        } catch (Exception ignore) {
        }
        // Nulled outside the try, so later calls see no web view even when teardown failed.
        webView = null;

        // Unregistering here stops the registry singleton from holding the destroyed web view.
        if (webCacheListener != null) {
            WebHandlerRegistry2.getInstance().unregister(webCacheListener);
            webCacheListener = null;
        }
    }

    /**
     * Returns false when there is no web view or no back history, so the caller can handle the
     * back press itself.
     */
    public boolean goBack() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21599, this, new Object[0], boolean.class);
            if (result.isHandled && !result.proceedOriginal) {
                return (Boolean) result.value;
            }
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when there is no web view. The skip flag is reset either way, so it skips one
     * reload at most.
     */
    public void reloadPage() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21600, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView != null) {
            if (!skipReload) {
                webView.reload();
            }
            skipReload = false;
        }
    }

    public String getWebViewTitle() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21602, this, new Object[0], String.class);
            if (result.isHandled && !result.proceedOriginal) {
                return (String) result.value;
            }
        }

        return null != webView ? webView.getTitle() : null;
    }

    /**
     * Resumes the web view and its timers. The first resume sends webviewInit; later ones send
     * webviewShow and then webviewResume, only to a WebViewWrapper with an attached context.
     */
    @Override
    public void onActivityResume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21603, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (shouldPauseVideo) {
            return;
        }

        if (webView == null) {
            return;
        }

        webView.onResume();
        webView.resumeTimers();
        if (firstResume) {
            firstResume = false;
            notifyWebInit();
        } else if (webView instanceof WebViewWrapper && context != null) {
            notifyWebShow();
            notifyWebResume();
        }
    }

    /**
     * Pauses the web view and its timers. The hide and pause handlers run only after the first
     * resume, and not while the activity is finishing.
     */
    @Override
    public void onActivityPause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21604, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (shouldPauseVideo) {
            return;
        }

        if (webView == null) {
            return;
        }

        webView.onPause();
        webView.pauseTimers();

        // Because of the isFinishing check, a closing page gets webviewLeave from onActivityFinish
        // instead of hide and pause.
        if (!firstResume && webView instanceof WebViewWrapper && context != null && context instanceof BaseActivity) {
            if (!((BaseActivity) context).isFinishing())
            {
                notifyWebHide();
                notifyWebPause();
            }
        }
    }

    /**
     * Runs even when shouldPauseVideo is set, since it does not read that flag.
     */
    @Override
    public void onActivityFinish() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21605, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        notifyWebLeave();
    }

    /**
     * Each notify method calls one named JavaScript handler on the wrapper; the handlers from here
     * through notifyWebHide take no arguments.
     */
    public void notifyWebInit() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21607, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView != null) {
            ((WebViewWrapper) webView).callHandler("webviewInit", (Object[]) null);
        }
    }

    public void notifyWebResume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21608, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView != null) {
            ((WebViewWrapper) webView).callHandler("webviewResume", (Object[]) null);
        }
    }

    public void notifyWebPause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21609, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView != null) {
            ((WebViewWrapper) webView).callHandler("webviewPause", (Object[]) null);
        }
    }

    public void notifyWebShow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21610, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView != null) {
            ((WebViewWrapper) webView).callHandler("webviewShow", null);
        }
    }

    public void notifyWebHide() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21611, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView != null) {
            ((WebViewWrapper) webView).callHandler("webviewHide", null);
        }
    }

    public void notifyWebLeave() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21612, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView instanceof WebViewWrapper) {
            ((WebViewWrapper) webView).callHandler("webviewLeave", null);
        }
    }

    /**
     * Sends the image index to the page as the handler's single argument.
     */
    public void notifyPicIndex(int index) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21613, this, new Object[]{index}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView instanceof WebViewWrapper) {
            ((WebViewWrapper) webView).callHandler("viewPicIndex", new Object[]{(index)});
        }
    }

    /**
     * Sends the scroll position and state to the page as three arguments, in that order.
     */
    public void notifyScrollStatusChanged(int scrollX, int scrollY, int scrollState) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21615, this, new Object[]{scrollX, scrollY, scrollState}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView instanceof WebViewWrapper) {
            ((WebViewWrapper) webView).callHandler("webviewScrollStatusChanged", new Object[]{scrollX, scrollY, scrollState});
        }
    }

    /**
     * Only one end listener is kept; a new one replaces the old.
     */
    public void setProgressEndListener(final ProgressEndListener progressEndListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21622, this, new Object[]{progressEndListener}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        this.progressEndListener = progressEndListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 21623, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        try {
            // Cleared first. Reporting in onReceivedError and onCleared, download confirmation and
            // image saving all check context, so they stop while the view is detached;
            // onAttachedToWindow sets it again.
            context = null;
            // With destroyOnDetach set, the web view is destroyed here rather than through
            // destroyWebView, so pending tasks do not run and the container keeps its child views.
            if (destroyOnDetach) {
                if (webView != null) {
                    if (webView instanceof WebViewWrapper) {
                        ((WebViewWrapper) webView).recycle();
                    }
                    webView.destroy();
                    webView = null;
                }

                if (webCacheListener != null) {
                    WebHandlerRegistry2.getInstance().unregister(webCacheListener);
                    webCacheListener = null;
                }
            }

            // Stops any mask poll still running, so ticks do not keep touching a detached view.
            if (progressTimer != null && !progressTimer.isDisposed()) {
                progressTimer.dispose();
            }
        } catch (Exception ignore) {
        }

        // The interceptor is told about the detach only while the limit-page-action switch is on.
        if (ContentSwitch.getInstance().isWebviewLimitPageActionEnabled()) {
            UrlInterceptor.getInstance().onDetachedFromWindow();
        }

        // Unregistering stops permission events reaching a detached view; onAttachedToWindow
        // registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 21624, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        // Brings back the context that detach cleared, so the paths that check it work again.
        context = getContext();
        // The isRegistered check stops a second registration when the view is attached more than
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onAttachedToWindow();
    }

    public void setOnWebViewScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21625, this, new Object[]{onScrollChangedListener}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        this.scrollListener = onScrollChangedListener;
    }

    /**
     * A locked view hides its vertical scrollbar and disables over-scroll; unlocking restores
     * both.
     */
    public void setScrollLocked(boolean hasLocked) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21626, this, new Object[]{hasLocked}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (webView != null) {
            webView.setVerticalScrollBarEnabled(!hasLocked);
            webView.setOverScrollMode(hasLocked ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
        }
    }

    public void setOnlyLoadWithUrl(final boolean onlyLoadWithUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21627, this, new Object[]{onlyLoadWithUrl}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        this.onlyLoadWithUrl = onlyLoadWithUrl;
    }

    /**
     * A ViewStub can be inflated only once, so the stub field is set to null right after inflating
     * to prevent a second attempt.
     */
    private void ensureProgressBackground() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 21628, this, new Object[0], void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        if (progressBackground == null && progressPanelStub != null) {
            progressBackground = (ContentWebProgressBackgroundView) progressPanelStub.inflate();
            progressPanelStub = null;
        }
    }

    /**
     * Runs on the main thread for every PermissionGrantedEvent and repeats the save from the last
     * long-pressed image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PermissionGrantedEvent event) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21629, this, new Object[]{event}, void.class);
            if (result.isHandled && !result.proceedOriginal) {
                return;
            }
        }

        // Nothing happens if no image has been long-pressed yet.
        if (saveImageAction != null) {
            saveImageAction.saveImage();
        }

    }

    public interface PendingTask {
        void onRunPending();
    }

    public interface ProgressEndListener {
        void onProgressEnd();
    }

    /**
     * onPageStarted comes from setPageHandler and onPageFinished from onCleared; onPageError fires
     * only after the CDN retries run out.
     */
    public interface LoadUrlListener {
        void onPageStarted(String url);

        void onPageError(String url);

        void onPageFinished(String url);
    }

    public interface ArtUrlListener {
        void onArtAction(String action, String data, String fromPageId);
    }

    /**
     * Returning a string different from its input makes the navigation load that string instead.
     */
    public interface UrlInterceptService {
        String rewriteUrl(String url);
    }

    public interface ProgressListener {
        void onProgressChanged(WebView view, int progress);
    }

    /**
     * Sends deferred events tagged with the page class name, only while QRuntimeHelper is enabled;
     * send failures are ignored.
     */
    private static class ReportHelper {
        private String pageName;
        public static MethodTrampoline sMethodTrampoline;

        private ReportHelper(String pageName) {
            this.pageName = pageName;
        }

        public void reportExit() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21653, this, new Object[0], void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            try {
                if (!QRuntimeHelper.isEnabled()) {
                    return;
                }
                // The exit and enter events use the same event group and differ only in the other
                // two builder values.
                ReportEvent event = new ReportEvent.ReportEventBuilder(100004, 6, 601).build();
                Map<String, Object> map = event.toMap();
                map.put("fromPage", pageName);

                ReportSenders.getDeferredSender().send(100004, map);
            } catch (Exception e) {

            }
        }

        public void reportEnter() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21654, this, new Object[0], void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            try {
                if (!QRuntimeHelper.isEnabled()) {
                    return;
                }
                ReportEvent event = new ReportEvent.ReportEventBuilder(100004, 1, 201).build();
                Map<String, Object> map = event.toMap();
                map.put("fromPage", pageName);

                ReportSenders.getDeferredSender().send(100004, map);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Decides, for each navigation, whether it is handled here (Open) or by the web view itself
     * (Self), before falling back to the base class.
     */
    private class WebUrlRewriter extends WebUrlReWriter {
        public static MethodTrampoline sMethodTrampoline;

        WebUrlRewriter(final BaseWebViewManager webViewManager) {
            super(webViewManager);
        }

        /**
         * A URL that is empty skips the first branch and goes through the second, http-style
         * checks.
         */
        @Override
        public LoadingStatus shouldOverrideUrlLoading(String url) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21647, this, new Object[]{url}, LoadingStatus.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return (LoadingStatus) result.value;
                }
            }

            // Non-http URLs are tried in order: the qukan scheme, file URLs through the two
            // bridges, the deeplink interceptor, and finally an external app.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                // Any qukan URL that handleQukanScheme does not handle is returned as Self, so it
                // never reaches the external-app step.
                if (url.startsWith("qukan://")) {
                    return handleQukanScheme(url) ? LoadingStatus.Open : LoadingStatus.Self;
                } else if (url.startsWith("file://")) {
                    // A file URL that neither bridge handles goes on to the interceptor check and
                    // then to openExternalApp.
                    if (BridgeUtil.processUrl(webView, url)) {
                        return LoadingStatus.Open;
                    }
                    final ExcuseChecker checker = ServiceManager.getService(IBridgeFactoryService.class).createUrlBridge(webView, url);
                    if (checker != null) {
                        return checker.excuseUrl(url) ? LoadingStatus.Open : LoadingStatus.Self;
                    }
                }

                if (ContentSwitch.getInstance().isWebviewLimitPageActionEnabled() &&
                        UrlInterceptor.getInstance().shouldInterceptDeeplinkUrl(url, currentUrl)) {
                    return LoadingStatus.Open;
                }

                // openExternalApp always returns true, so this line always ends with Open.
                return openExternalApp(url) ? LoadingStatus.Open : LoadingStatus.Self;
            } else {
                // Article-target URLs are checked first, then the two bridges; the interceptor and
                // CDN resolution come only after them.
                if (url.contains("art?target")) {
                    return handleArtTarget(url) ? LoadingStatus.Open : LoadingStatus.Self;
                } else if (BridgeUtil.processUrl(webView, url)) {
                    return LoadingStatus.Open;
                } else {
                    final ExcuseChecker checker = ServiceManager.getService(IBridgeFactoryService.class).createUrlBridge(webView, url);
                    if (checker != null) {
                        return checker.excuseUrl(url) ? LoadingStatus.Open : LoadingStatus.Self;
                    }
                }

                if (url.startsWith("http")) {
                    if (ContentSwitch.getInstance().isWebviewLimitPageActionEnabled() &&
                            UrlInterceptor.getInstance().shouldInterceptRedirectUrl(url, currentUrl)) {
                        return LoadingStatus.Open;
                    }
                    // This also updates resolvedUrl, so an error on this navigation retries from
                    // the URL the page navigated to.
                    url = resolveUrl(url, false);
                }

                // Runs for http and non-http URLs that reach this point; an unchanged result falls
                // through to the base class.
                if (interceptUrlService != null) {
                    final String resolvedUrl = interceptUrlService.rewriteUrl(url);
                    // When the service changes the URL, the new one is loaded through loadUrl and
                    // the original navigation is reported as Open.
                    if (!url.equals(resolvedUrl)) {
                        loadUrl(resolvedUrl);

                        return LoadingStatus.Open;
                    }
                }

                // The base class decides with the URL after CDN resolution, not the one the page
                // asked for.
                return super.shouldOverrideUrlLoading(url);
            }
        }

        /**
         * Reads the target, value and extra parameters; when a key repeats, the last one wins.
         * Returns false only when there is no target, so the navigation goes on as Self.
         */
        private boolean handleArtTarget(String url) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(2, 21649, this, new Object[]{url}, boolean.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return (Boolean) result.value;
                }
            }

            String action = "";
            String data = "";
            String fromPageId = "";
            // For a query such as target=share&value=a%20b&extra=7, the action is share, the data
            // is a%20b until it is decoded below, and the page id is 7.
            final List<NameValueUtils.NameValuePair> params = FeedUrlUtils.parseParams(url);
            for (NameValueUtils.NameValuePair param : params) {
                if ("target".equals(param.getName())) {
                    action = param.getValue();
                } else if ("value".equals(param.getName())) {
                    data = param.getValue();
                } else if ("extra".equals(param.getName())) {
                    fromPageId = param.getValue();
                }
            }

            if (TextUtils.isEmpty(action)) {
                return false;
            }

            data = StringUtils.decode(data);

            // Returns true even with no listener set, so the art URL is taken and dropped.
            if (artUrlListener != null) {
                artUrlListener.onArtAction(action, data, fromPageId);
            }

            return true;
        }

        /**
         * Parameters come from the full URL before the prefix is removed; the rest is then
         * compared exactly with view and message.
         */
        private boolean handleQukanScheme(String url) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(2, 21650, this, new Object[]{url}, boolean.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return (Boolean) result.value;
                }
            }

            // The query is parsed first because the prefix removal below replaces url.
            final List<NameValueUtils.NameValuePair> params = FeedUrlUtils.parseParams(url);

            url = StringUtils.stripPrefix(url, "qukan://");

            if ("view".equals(url)) {
                String alert = null;
                for (NameValueUtils.NameValuePair param : params) {
                    if ("target".equals(param.getName())) {
                        "login".equals(param.getValue());
                    } else if ("alert".equals(param.getName())) {
                        alert = param.getValue();
                    }
                }

                // no route is mapped for any target, so this branch always returns false
                final String targetRoute = "";
                if (TextUtils.isEmpty(targetRoute)) {
                    return false;
                } else {
                    if (TextUtils.isEmpty(alert)) {
                        Router.build(targetRoute).go(getContext());
                    } else {
                        if (getContext() != null) {
                            AlertDialogHelper.showAlertDialog(getContext(), alert, new RouteConfirmListener(this,targetRoute));
                        }
                    }
                }

                return true;
            } else if ("message".equals(url)) {
                for (NameValueUtils.NameValuePair param : params) {
                    if ("alert".equals(param.getName())) {
                        if (getContext() != null && !TextUtils.isEmpty(param.getValue())) {
                            AlertDialogHelper.showAlertDialog(getContext(), param.getValue(), null);
                        }
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Routes to the target without checking which button was pressed.
         */
        final void onRouteConfirm(String route, DialogInterface dialogInterface, int which) {
            Router.build(route).go(getContext());
        }

        /**
         * Opens the URL with any app able to view it.
         */
        private boolean openExternalApp(String url) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(2, 21651, this, new Object[]{url}, boolean.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return (Boolean) result.value;
                }
            }

            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // The BROWSABLE category and the null component limit the intent to activities that
            // accept links, whichever app they belong to.
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.setComponent(null);
            try {
                getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                MsgUtils.show(getContext(), "找不到可以打开的应用！", MsgUtils.Type.WARNING);
            } catch (Exception e) {
            }

            // Returns true even when no app was found or starting failed, so the web view never
            // tries to load the scheme itself.
            return true;
        }
    }

    /**
     * Holds the long-pressed image URL and its report helper until the save runs, either right
     * away or after permission is granted.
     */
    private class SaveImageAction implements ChoiceDialog.OnItemSelectedListener {
        String url;
        ReportHelper reportHelper;
        public static MethodTrampoline sMethodTrampoline;

        SaveImageAction(String url, ReportHelper reportHelper) {
            this.url = url;
            this.reportHelper = reportHelper;
        }

        @Override
        public void onItemSelected(int item) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21645, this, new Object[]{item}, void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            // The item index is not checked. With the permission already granted the save starts
            // at once; otherwise a request is made, but only from an Activity context.
            if (context != null &&
                    PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveImage();
            } else {
                // A detached view has a null context, so no request is made, and the pick is
                // dropped.
                if (context != null && context instanceof Activity) {
                    PermissionRequester.requestPermission(((Activity) context), Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_WRITE_STORAGE, null);
                }
            }
        }

        public void saveImage() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 21646, this, new Object[0], void.class);
                if (result.isHandled && !result.proceedOriginal) {
                    return;
                }
            }

            // The task uses the application context, so the save does not depend on this view or
            // its activity staying alive; the enter report follows.
            new SaveImageTask(App.get()).execute(new String[]{url});

            if (reportHelper != null) {
                reportHelper.reportEnter();
            }
        }
    }
}
