/*
 * Hosts a task-center web page inside a fragment and keeps the page in step with the fragment's
 * lifecycle. onCreate builds the page URL from the fragment arguments and stored settings, and
 * initData binds the views and posts a TaskFragmentRefreshTask to the content view. configWebView
 * inflates the X5 web view into the state view, and initListeners then loads the URL and wires
 * pull-to-refresh, retry, touch and status-color callbacks. Page callbacks switch the state view
 * between loading, content, error and no-network, lifecycle methods forward visibility to the
 * page, and onDestroy tears the web view down. Nearly every method first offers the call to
 * sMethodTrampoline and returns early when it takes the call over.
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
import com.norvarel.behavior.item.BehaviorItem;
import com.norvarel.behavior.BehaviorRecorder;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.base.BrowserBaseX5WebView;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.spi.MainTabIndex;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.StatusBarUtil;
import com.norvarel.open.common.view.MultipleStatusView;
import com.norvarel.open.common.web.StatusBarHost;
import com.norvarel.qu.open.web.qruntime.interfaces.IPageLifeCycleListener;
import com.norvarel.qu.open.web.qruntime.interfaces.IWebChromeClientListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.ColorUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务中心
 */
@Route("rz_browser://com.norvarel.browserq/fragment/home/task")
public class TaskFragment extends BaseFragment<Presenter2> implements IPageLifeCycleListener, IWebChromeClientListener {

    /**
     * Shared by all instances; while it is null every method runs its own body, otherwise the
     * hook's result decides whether the body runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * A plain view that initListeners sizes to the system status bar height and applyStatusColor
     * recolors.
     */
    @BindView(R.id.view_status_bar)
    View statusBar;

    /**
     * Null until configWebView runs, which is why the lifecycle and event methods null-check it
     * before use.
     */
    BrowserBaseX5WebView webView;
    /**
     * In the shown code this starts empty and is only read, so onCreate takes the task_url
     * argument.
     */
    private String pendingUrl = "";
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private String url;
    @BindView(R.id.state_view)
    MultipleStatusView stateView;

    /**
     * Gates pull-to-refresh: it is passed to setEnableRefresh and also checked by the touch
     * listener before that listener toggles the layout.
     */
    private boolean refreshEnabled = false;
    /**
     * Set by the first pageFinish; onPause and onResume only push a visibility state to the page
     * after this is true.
     */
    private boolean pageLoaded = false;
    private int homeTabId;//脚部资讯 任务的id
    /**
     * Cleared by the first pageFinish.
     */
    private boolean firstLoad2 = true;
    /**
     * Set by every loadTaskUrl call; pageFinish shows the content view only while it is true.
     */
    private boolean loadPending = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(8964);
        MethodTrampoline trampoline = sMethodTrampoline;
        // When the hook intercepts and does not ask for the original, the body is skipped, so the
        // arguments are not read and url stays unset.
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27183, this, new Object[]{savedInstanceState}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8964);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            MethodBeat.o(8964);
            return;
        }

        // Bundle.getInt yields 0 when the key is missing, so a missing tab id falls through to the
        // default branches here and in getPageName.
        homeTabId = bundle.getInt("home_tab_id");
        if (homeTabId == MainTabIndex.firstTab && !TextUtils.isEmpty(pendingUrl)) {
            url = pendingUrl;
        } else {
            url = bundle.getString("task_url");
        }
        // In the dev environment, a non-empty stored base replaces every occurrence of the fixed
        // host prefix, because String.replace replaces all matches; a null url is left alone.
        if (EnvUtils.isDevEnv()) {
            String base = SpUtils.getString("key_h5_base_url");
            if (!TextUtils.isEmpty(base) && url != null) {
                url = url.replace("https://ratel-h5.qttfe.com", base);
            }
        }
        Log.i("xxq","任务中心地址: "+url);
        // A null or empty url skips query building, and loadTaskUrl later passes that value to the
        // web view unchanged.
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // H5Version is appended only when a non-empty value is stored. For example, ".../task"
            // becomes ".../task?H5Version=<value>&from=<from>".
            String newUrl = SpUtils.getString("key_h5_url_version");
            if (!TextUtils.isEmpty(newUrl)) {
                builder.appendQueryParameter("H5Version", newUrl);
            }
            // getNewsFrom removes the key after reading it, so this call consumes the value and
            // later calls in onResume or onHiddenChanged see nothing unless the arguments are
            // refilled.
            String from = getNewsFrom();
            if (!TextUtils.isEmpty(from)) {
                builder.appendQueryParameter("from", from);
            }
            // Uri.Builder encodes the appended values, so stored strings with spaces or ampersands
            // cannot break the query.
            url = builder.build().toString();
        }
        MethodBeat.o(8964);
    }

    @Override
    public boolean handleBackPressed() {
        MethodBeat.i(8965);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27184, this, new Object[0], boolean.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                boolean patched = (Boolean) patchResult.result;
                MethodBeat.o(8965);
                return patched;
            }
        }
        MethodBeat.o(8965);
        // Returns true without consulting the web view's history, so a back press never navigates
        // the page back.
        return true;
    }

    @Override
    public int getLayoutId() {
        MethodBeat.i(8966);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27185, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                int patched = (Integer) patchResult.result;
                MethodBeat.o(8966);
                return patched;
            }
        }
        MethodBeat.o(8966);
        return R.layout.layout_fragment_task;
    }

    @Override
    public void initData() {
        MethodBeat.i(8967);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27186, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8967);
                return;
            }
        }
        // Binding must come first because configWebView and initListeners dereference statusBar,
        // refreshLayout and stateView.
        ButterKnife.bind(this, contentView);
        // Posting defers the work to a later pass of the main thread's queue, after the current
        // layout setup returns.
        contentView.post(new TaskFragmentRefreshTask(this));
        MethodBeat.o(8967);
    }

    final void configWebView() {
        MethodBeat.i(8989);
        Log.e("k7_cold_start", "configViews: webview add");
        // Inflated with a null root, so the layout's own root is discarded and only the web view
        // is kept; the web view has no parent until the next line adds it.
        webView = (BrowserBaseX5WebView) activity.getLayoutInflater().inflate(R.layout.layout_x5, null).findViewById(R.id.web);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added as a child of the state view with MATCH_PARENT in both directions, so it fills the
        // area the state view manages.
        stateView.addView(webView, lp);
        // Must follow the assignment above, because initListeners calls methods on webView without
        // a null check.
        initListeners();

        MethodBeat.o(8989);
    }

    private void initListeners() {
        MethodBeat.i(8968);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 27187, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8968);
                return;
            }
        }

        // Loading starts before the lifecycle and chrome listeners below are attached on this same
        // main-thread pass.
        loadTaskUrl();//加载

        webView.setPageLifeCycleListener(this);
        webView.setWebChromeClientListener(this);
        webView.setContext(activity);

        // Hardware layers are requested only on Lollipop and later; older devices keep the default
        // layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Makes the colored strip exactly as tall as the device status bar so page content starts
        // below it.
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(BaseApplication.getInstance());
        statusBar.setLayoutParams(params);

        refreshLayout.setEnableRefresh(refreshEnabled);

        // Pulling down reloads through reloadPage rather than through loadTaskUrl.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MethodBeat.i(8992);
                reloadPage();
                MethodBeat.o(8992);
            }

        });

        // Retry shows the loading view and then reloads the full URL; pageFinish later switches
        // back to content because loadTaskUrl sets loadPending.
        stateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(8993);
                stateView.showLoading();
                loadTaskUrl();
                MethodBeat.o(8993);
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MethodBeat.i(8994);

                // Only ACTION_MOVE is examined; other actions leave the refresh layout as it is.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (refreshEnabled) {
                            if (webView != null) {
                                // Enabling the layout only at scroll offset 0 keeps a downward
                                // drag mid-page scrolling the page instead of starting a refresh.
                                if (webView.getScrollY() == 0) {
                                    refreshLayout.setEnabled(true);
                                } else {
                                    refreshLayout.setEnabled(false);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                MethodBeat.o(8994);
                // Returning false leaves the event unconsumed, so the web view still handles
                // scrolling and taps.
                return false;
            }
        });

        // Receives calls from the page; the color is handed to a TaskFragmentLoadTask posted on
        // the web view's queue rather than applied in the callback itself.
        webView.setWebViewH5Listener(new StatusBarHost() {
            @Override
            public void setStatusColor(String color) {
                MethodBeat.i(8995);
                if (webView != null) {
                    webView.post(new TaskFragmentLoadTask(TaskFragment.this, color));
                }
                MethodBeat.o(8995);
            }

            @Override
            public void setInterceptBack(boolean isIntercept) {
                MethodBeat.i(8996);
                MethodBeat.o(8996);
            }
        });
        MethodBeat.o(8968);
    }

    final void applyStatusColor(String color) {
        MethodBeat.i(8997);
        // Both an empty color string and an unbound status bar leave the current background in
        // place.
        if (!TextUtils.isEmpty(color) && statusBar != null) {
            // ColorUtils.resolveColor receives the activity, the page's color string and
            // R.color.white, and the int it returns becomes the background.
            statusBar.setBackgroundColor(ColorUtils.resolveColor(activity, color, R.color.white));
        }
        MethodBeat.o(8997);
    }

    private void loadTaskUrl() {
        MethodBeat.i(8969);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 27188, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8969);
                return;
            }
        }
        // Set even when the web view is still null, so a later pageFinish will show content.
        loadPending = true;
        if (webView != null) {
            // Records each load with the page name and URL, for example "home_task_url-->"
            // followed by the URL, before the load starts.
            BehaviorRecorder.addRecord(new BehaviorItem.BehaviorItemBuilder("webview_load").setExtra(getPageName() + "_url-->" + url).build());
            webView.loadUrl(url);
        }
        MethodBeat.o(8969);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        MethodBeat.i(8970);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27189, this, new Object[]{savedInstanceState}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8970);
                return;
            }
        }
        MethodBeat.o(8970);
    }

    @Override
    public void onFirstVisible() {
        MethodBeat.i(8971);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27190, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8971);
                return;
            }
        }
        MethodBeat.o(8971);
    }

    @Override
    public void onPageInvisible() {
        MethodBeat.i(8972);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27191, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8972);
                return;
            }
        }
        MethodBeat.o(8972);
    }

    @Override
    public void onProgressChanged(final int progress) {
        MethodBeat.i(8973);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27192, this, new Object[]{new Integer(progress)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8973);
                return;
            }
        }

        MethodBeat.o(8973);
    }

    @Override
    public void onTitleChanged(String title) {
        MethodBeat.i(8974);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27193, this, new Object[]{title}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8974);
                return;
            }
        }

        MethodBeat.o(8974);
    }

    @Override
    public void onPause() {
        MethodBeat.i(8975);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27194, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8975);
                return;
            }
        }
        super.onPause();
        // The page is told it is gone only after it has finished loading once, so an early pause
        // sends nothing.
        if (pageLoaded && webView != null) {
            webView.setVisibilityState("gone");
        }

        MethodBeat.o(8975);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(8976);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27196, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8976);
                return;
            }
        }
        // Teardown order matters: the context is cleared and loading stopped first, then the view
        // is detached from its parent, and destroy runs last, since a web view is expected to be
        // out of the view tree before destroy.
        super.onDestroy();
        if (webView != null) {
            webView.setContext(null);
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
                // Child views are cleared only when the web view had a parent; destroy below runs
                // either way.
                webView.removeAllViews();
            }
            webView.destroy();
        }
        // Checking registration first keeps unregister from being called for a fragment that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MethodBeat.o(8976);
    }

    /**
     * 链接点击跳转时，webview required 第三方app 地址
     *
     * @param url
     */
    private boolean isThirdPartyScheme(String url) {
        MethodBeat.i(8977);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 27197, this, new Object[]{url}, boolean.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                boolean patched = (Boolean) patchResult.result;
                MethodBeat.o(8977);
                return patched;
            }
        }

        if (url.startsWith("alipay") || url.startsWith("weixin")) {
            MethodBeat.o(8977);
            return true;
        }
        MethodBeat.o(8977);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        MethodBeat.i(8978);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27198, this, new Object[]{event}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8978);
                return;
            }
        }
        //获取登陆事件 刷新任务中心
        if (webView != null) {
            // This does nothing before configWebView has created the web view, because the check
            // above skips it.
            reloadPage();
            // Runs reloadPage, which does nothing here unless the hook takes it over, and then
            // asks the web view to refresh its page itself.
            webView.refreshPage();
        }
        MethodBeat.o(8978);
    }

    @Override
    public void onResume() {
        MethodBeat.i(8979);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27199, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8979);
                return;
            }
        }
        super.onResume();
        Log.e("xxq", "task fragment onResume: ");
        String from = getNewsFrom();

        // Updates the page's source and visibility only once it has loaded and the fragment is
        // visible to the user.
        if (pageLoaded && webView != null && isVisibleToUser()) {
            if (!TextUtils.isEmpty(from)) {
                webView.setNewsFrom(from);
            }
            webView.setVisibilityState("visible");
        }
        // Runs whenever the web view exists, which also restores a view hidden by
        // shouldOverrideUrlLoading when the user returns from the external app.
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            webView.onResume();
            webView.resumeTimers();
        }
        MethodBeat.o(8979);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        MethodBeat.i(8980);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27200, this, new Object[]{new Boolean(hidden)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8980);
                return;
            }
        }
        super.onHiddenChanged(hidden);
        String from = getNewsFrom();
        if (webView != null) {
            if (!hidden && !TextUtils.isEmpty(from)) {
                webView.setNewsFrom(from);
            }
            // Unlike onPause, this does not wait for pageLoaded, so a hide can reach a page that
            // is still loading.
            webView.setVisibilityState(hidden ? "gone" : "visible");
        }
        MethodBeat.o(8980);
    }

    private String getNewsFrom() {
        MethodBeat.i(8981);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 27201, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                String patched = (String) patchResult.result;
                MethodBeat.o(8981);
                return patched;
            }
        }
        // Returns an empty string when there are no arguments, and null when the key is absent,
        // which callers treat alike through TextUtils.isEmpty.
        Bundle bundle = getArguments();
        String from = "";
        if (bundle != null) {
            from = bundle.getString("field_news_from");
            // Removing the key makes the source a one-time value: the first caller gets it and
            // later callers get null.
            bundle.remove("field_news_from");
        }
        MethodBeat.o(8981);
        return from;
    }

    public void reloadPage() {
        MethodBeat.i(8982);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27202, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8982);
                return;
            }
        }

        MethodBeat.o(8982);
    }

    @Override
    public String getPageName() {
        MethodBeat.i(8983);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27204, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                String patched = (String) patchResult.result;
                MethodBeat.o(8983);
                return patched;
            }
        }
        // The third tab is checked before the first, and any other tab id, including the default
        // 0, also maps to "home_task".
        if (homeTabId == MainTabIndex.thirdTab) {
            MethodBeat.o(8983);
            return "home_task";
        } else if (homeTabId == MainTabIndex.firstTab) {
            MethodBeat.o(8983);
            return "home_scratch_card";
        }
        MethodBeat.o(8983);
        return "home_task";
    }

    @Override
    public void pageError(View v, String s) {
        MethodBeat.i(8984);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27205, this, new Object[]{v, s}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8984);
                return;
            }
        }

        if (stateView != null) {
            // Chooses the error screen when a network is connected and the no-network screen
            // otherwise, so a retry message matches the likely cause.
            if (NetworkUtil.isNetworkConnected(activity)) {
                stateView.showError();
            } else {
                stateView.showNoNetwork();
            }
        }
        MethodBeat.o(8984);
    }

    @Override
    public void pageStart(View view, String url, Bitmap bitmap) {
        MethodBeat.i(8985);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27206, this, new Object[]{view, url, bitmap}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8985);
                return;
            }
        }

        MethodBeat.o(8985);
    }

    @Override
    public void pageFinish(View v, String s) {
        MethodBeat.i(8986);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27207, this, new Object[]{v, s}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8986);
                return;
            }
        }

        // Set on every finished page, including ones navigated to later, not only the first load.
        pageLoaded = true;
        if (firstLoad2) {
            firstLoad2 = false;
        }
        // loadTaskUrl is the only shown code that sets this, and nothing shown clears it, so after
        // the first load every finish shows the content view.
        if (loadPending) {
            stateView.showContent();
        }
        MethodBeat.o(8986);
    }

    @Override
    public boolean shouldOverrideUrlLoading(View v, String url) {
        MethodBeat.i(8987);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27208, this, new Object[]{v, url}, boolean.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                boolean patched = (Boolean) patchResult.result;
                MethodBeat.o(8987);
                return patched;
            }
        }

        // Only app schemes are taken over; any other URL, or any call before the web view exists,
        // returns false and the web view loads it normally.
        if (isThirdPartyScheme(url) && webView != null) {
            if (v instanceof WebView) {
                ((WebView) v).stopLoading();
            }
            // Hidden while the external app opens; onResume makes it visible again when the user
            // returns.
            webView.setVisibility(View.GONE);
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                webView.setVisibility(View.VISIBLE);
                if (url.startsWith("alipay")) {
                    GoldToast.showToast("未检测到支付宝");
                } else if (url.startsWith("weixin")) {
                    GoldToast.showToast("未检测到微信");
                }
                MethodBeat.o(8987);
                // Returning false on failure lets the web view try the URL itself.
                return false;
            }
            MethodBeat.o(8987);
            // Returning true tells the web view the URL was handled here and must not be loaded.
            return true;
        }
        MethodBeat.o(8987);
        return false;
    }

    @Override
    public void loadDataIfNeeded(boolean forceLoad, boolean fragmentVisible) {
        MethodBeat.i(8988);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27209, this,
                    new Object[]{new Boolean(forceLoad), new Boolean(fragmentVisible)}, void.class);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                MethodBeat.o(8988);
                return;
            }
        }
        // No task-specific loading happens here; the base fragment's logic runs unchanged.
        super.loadDataIfNeeded(forceLoad, fragmentVisible);

        MethodBeat.o(8988);
    }
}
