/*
 * Hosts a home-tab task page inside a web view that is created lazily and placed in a status
 * container. onCreate builds the URL from fragment arguments, adding a development host override
 * and query parameters. initViews posts a runnable after binding views, and configWebView then
 * adds the web view and wires its listeners. Page callbacks, lifecycle hooks and EventBus events
 * tell the page whether it is visible, who the user is and where the user came from. A sticky
 * event can also swap in a new URL and reload it.
 */
package com.norvarel.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarel.agile.presenter.Presenter2;
import com.norvarel.behavior.BehaviorRecorder;
import com.norvarel.behavior.item.BehaviorItemBuilder;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.base.BrowserBaseWebView;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.spi.MainTabIndex;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.StatusBarUtil;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.view.MultipleStatusView;
import com.norvarel.open.common.web.StatusBarHost;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;
import com.norvarel.qukan.utils.ColorUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("rz_browser://com.norvarel.browserq/fragment/home/task_web")
public class TaskWebFragment extends BaseFragment<Presenter2> implements IPageLifeCycleListener, IWebChromeClientListener {
    /**
     * Final URL handed to the web view; onCreate sets it and the sticky text event may replace it.
     */
    private String url;
    BrowserBaseWebView webView;
    /**
     * Read from the "home_tab_id" argument; it picks the URL source, the page name and how sticky
     * events are handled.
     */
    private int homeTabId;

    /**
     * Text taken from a sticky event when homeTabId is 0; onCreate prefers it over the argument
     * URL for the first tab when it is non-empty.
     */
    private String cachedUrl = "";

    @BindView(R2.id.refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R2.id.container) MultipleStatusView stateView;
    @BindView(R2.id.status_bar) View statusBar;

    /**
     * Stays false here, so pull-to-refresh is off and the touch listener never toggles the refresh
     * layout.
     */
    private boolean pullRefreshEnabled = false;

    /**
     * Set by the first pageFinish; until then onPause and onResume send no page state to the web
     * page.
     */
    private boolean pageLoaded = false;
    private boolean firstLoad3 = true;

    /**
     * Reset to true by every loadTaskUrl call so the next finished page switches the status view
     * to its content.
     */
    private boolean showStateOnFinish = true;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        homeTabId = bundle.getInt("home_tab_id");
        String taskUrl;
        // The first tab can reuse a cached URL from a sticky event; other tabs always take the
        // "task_url" argument.
        if (homeTabId == MainTabIndex.firstTab && !TextUtils.isEmpty(cachedUrl)) {
            taskUrl = cachedUrl;
        } else {
            taskUrl = bundle.getString("task_url");
        }
        // Development builds may override the H5 base URL
        if (EnvUtils.isDevEnv()) {
            String s = SpUtils.getString("key_h5_base_url");
            if (!TextUtils.isEmpty(s) && taskUrl != null) {
                // Swaps the fixed production host for the stored override while keeping the path
                // and query unchanged.
                taskUrl = taskUrl.replace("https://ratel-h5.qttfe.com", s);
            }
        }
        Log.i("dev_log", "任务中心地址: " + taskUrl);
        if (!TextUtils.isEmpty(taskUrl)) {
            // Parameters are appended in order; for example, a URL ending in "/task" with version
            // "2" and from "push" becomes "/task?H5Version=2&from=push".
            Uri.Builder builder = Uri.parse(taskUrl).buildUpon();
            String version = SpUtils.getString("key_h5_url_version");
            if (!TextUtils.isEmpty(version)) {
                builder.appendQueryParameter("H5Version", version);
            }
            // getNewsFrom also removes the argument, so onResume and onHiddenChanged will not see
            // this same value again.
            String fromParam = getNewsFrom();
            if (!TextUtils.isEmpty(fromParam)) {
                builder.appendQueryParameter("from", fromParam);
            }
            taskUrl = builder.build().toString();
        }
        url = taskUrl;
    }

    @Override public boolean onBackPressed() {
        // Always reports the back press as consumed, so the page never navigates back through this
        // fragment.
        return true;
    }

    @Override public int getLayoutId() {
        return R.layout.layout_fragment_task;
    }

    @Override public void initViews() {
        ButterKnife.bind(this, contentView);
        // Posting defers the next setup step until the message queue runs, after initViews has
        // returned.
        contentView.post(new TaskWebFragmentRefreshTask(this));
    }

    final void configWebView() {
        Log.e("k7_cold_start", "configViews: webview add");
        // The layout is inflated without a parent; only the web view found inside it is added to
        // the status container, filling it.
        View inflate = activity.getLayoutInflater().inflate(R.layout.layout_web, null);
        webView = (BrowserBaseWebView) inflate.findViewById(R.id.web);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        stateView.addView(webView, layoutParams);
        initListeners();
    }

    private void initListeners() {
        // The URL load is started before the page listeners are attached.
        loadTaskUrl();
        webView.setPageLifeCycleListener(this);
        webView.setWebChromeClientListener(this);
        webView.setContext(activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // Makes the placeholder view as tall as the system status bar, so the page's status color
        // can be painted behind it.
        params.height = StatusBarUtil.getStatusBarHeight(BaseApplication.getInstance());
        statusBar.setLayoutParams(params);

        refreshLayout.setEnableRefresh(pullRefreshEnabled);

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        stateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                stateView.showLoading();
                // Retry shows the loading state and reloads; pageFinish then shows the content
                // again because loadTaskUrl resets showStateOnFinish.
                loadTaskUrl();
            }
        });
        // Pull-to-refresh is only enabled while the page is scrolled to the top
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (pullRefreshEnabled && webView != null) {
                            if (webView.getScrollY() == 0) {
                                refreshLayout.setEnabled(true);
                            } else {
                                refreshLayout.setEnabled(false);
                            }
                        }
                        break;
                }
                // Returning false leaves the touch to the web view, so scrolling still works while
                // the refresh layout is being toggled.
                return false;
            }
        });
        webView.setWebViewH5Listener(new StatusBarHost() {
            @Override public void setStatusColor(String color) {
                if (webView != null) {
                    // The color is posted to the web view's queue, so the status bar update runs
                    // on the main thread rather than in the page's callback.
                    webView.post(new TaskWebFragmentLoadTask(TaskWebFragment.this, color));
                }
            }

            @Override public void setInterceptBack(boolean intercept) {
            }
        });
    }

    final void setStatusBarColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            if (statusBar != null) {
                // Parses the color text through ColorUtils, passing the white color resource as
                // well; empty text or a missing status bar changes nothing.
                statusBar.setBackgroundColor(ColorUtils.resolveColor(activity, color, R.color.white));
            }
        }
    }

    private void loadTaskUrl() {
        showStateOnFinish = true;
        if (webView != null) {
            // Logs a behavior record with the page name and the URL before each load; nothing is
            // recorded or loaded while webView is null.
            BehaviorRecorder.addRecord(
                    new BehaviorItemBuilder("webview_load")
                            .setExtra(getPageName() + "_url-->" + url)
                            .build());
            webView.loadUrl(url);
        }
    }

    @Override public void initData(Bundle bundle) {

    }

    @Override public void onLoad() {
    }

    @Override public void onUnload() {
    }

    @Override public void onProgressChanged(int newProgress) {

    }

    @Override public void onTitleChanged(String title) {
    }

    @Override public void onPause() {
        super.onPause();
        // Pages are told they are hidden only after at least one load has finished.
        if (pageLoaded && webView != null) {
            webView.notifyPageState("gone");
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Detaches the activity first, then stops loading and removes the view from its parent
            // before destroying it.
            webView.setContext(null);
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
                webView.removeAllViews();
            }
            webView.destroy();
        }
        // Registration is not done in this class, so the check avoids unregistering a subscriber
        // that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean isPaymentScheme(String url) {
        return url.startsWith("alipay") || url.startsWith("weixin");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (webView != null) {
            // refresh has an empty body, so the visible effect is telling the page that the login
            // state changed.
            refresh();
            webView.notifyLoginState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(EventPoster.StickyTextEvent event) {
        // Removing the sticky event stops it from being delivered again to later registrations.
        EventBus.getDefault().removeStickyEvent(event);
        // Tab 0 only caches the text for a later onCreate; the first tab loads it straight away as
        // its new URL.
        if (homeTabId == 0) {
            cachedUrl = event.text;
        } else if (homeTabId == MainTabIndex.firstTab) {
            url = event.text;
            loadTaskUrl();
        }
    }

    @Override public void onResume() {
        super.onResume();
        Log.e("dev_log", "task fragment onResume: ");
        String newFromField = getNewsFrom();
        // The page hears about its origin and visibility only once it has loaded and the fragment
        // is visible to the user.
        if (pageLoaded && webView != null && isVisibleToUser()) {
            if (!TextUtils.isEmpty(newFromField)) {
                webView.notifyPageFrom(newFromField);
            }
            webView.notifyPageState("visible");
        }
        if (webView != null) {
            // Always makes the view visible again and resumes it, which also undoes the hiding
            // done for a payment launch.
            webView.setVisibility(View.VISIBLE);
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String newFromField = getNewsFrom();
        if (webView != null) {
            if (!hidden) {
                if (!TextUtils.isEmpty(newFromField)) {
                    webView.notifyPageFrom(newFromField);
                }
            }
            // Unlike onPause and onResume, this sends the state even before the first page has
            // finished loading.
            webView.notifyPageState(hidden ? "gone" : "visible");
        }
    }

    /**
     * Reads "field_news_from" and deletes it, so each value is returned once; later calls get null
     * from the Bundle, which callers treat as empty.
     */
    private String getNewsFrom() {
        String newFromField = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            newFromField = bundle.getString("field_news_from");
            bundle.remove("field_news_from");
        }
        return newFromField;
    }

    public void refresh() {

    }

    @Override public String getPageName() {
        // The third tab and any unmatched tab id both report "home_task"; only the first tab
        // reports a different name.
        if (homeTabId == MainTabIndex.thirdTab) {
            return "home_task";
        } else if (homeTabId == MainTabIndex.firstTab) {
            return "home_scratch_card";
        }
        return "home_task";
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////webview生命周期回调开始/////////////////////////////////
    @Override public void pageError(View view, String url) {
        if (stateView != null) {
            // Shows a generic error view when a network is connected and a no-network view
            // otherwise.
            if (NetworkUtil.isNetworkConnected(activity)) {
                stateView.showError();
            } else {
                stateView.showNoNetwork();
            }
        }
    }

    @Override public void pageStart(View view, String url, Bitmap favicon) {

    }

    @Override public void pageFinish(View view, String url) {
        pageLoaded = true;

        // The flag is cleared on the first finished page and is read nowhere else in this class.
        if (firstLoad3) {
            firstLoad3 = false;
        }
        if (showStateOnFinish) {
            stateView.showContent();
        }
    }

    @Override public boolean shouldOverrideUrlLoading(View view, String url) {
        // Links with the "qruntime" scheme go to the app's router and are kept out of the web
        // view.
        if (url != null && url.startsWith("qruntime")) {
            UrlRouter.openWebUrl(activity, url);
            return true;
        } else if (isPaymentScheme(url) && webView != null) {
            if (view instanceof WebView) {
                ((WebView) view).stopLoading();
            }
            // The web view is hidden while the external payment app is opening; onResume or the
            // failure path makes it visible again.
            webView.setVisibility(View.GONE);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                if (url.startsWith("alipay")) {
                    GoldToast.showToast("未检测到支付宝");
                } else if (url.startsWith("weixin")) {
                    GoldToast.showToast("未检测到微信");
                }
                webView.setVisibility(View.VISIBLE);
                return false;
            }
            return true;
        }
        return false;
    }

    @Override public void loadDataIfNeeded(boolean isSuperVisible, boolean lazyInitialize) {
        super.loadDataIfNeeded(isSuperVisible, lazyInitialize);
    }
    /////////////////////webview生命周期回调结束/////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
}
