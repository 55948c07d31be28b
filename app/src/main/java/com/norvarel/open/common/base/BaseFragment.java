/*
 * Reports page show and leave events and Umeng page timing for a fragment, and passes the parent
 * fragment's lifecycle callbacks on to empty hooks that subclasses override. The visibility
 * callbacks send DataReporter events keyed by getPageName with getReportParams as extras, then run
 * the page hooks. onResume and onPause time the same name, using the class's simple name when it
 * is empty. configViews runs the view and data hooks in a fixed order once the layout root is set.
 * onBack asks two subclass handlers before falling back to the parent.
 */
package com.norvarel.open.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.norvarel.agile.base.AgileFragment;
import com.norvarel.agile.presenter.Presenter2;
import com.norvarel.agile.uitl.ViewUtils;
import com.norvarel.open.common.report.DataReporter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * @Filename : BaseFragment
 * <p>
 * 公用Fragment基类
 * 1. 封装了页面调用的采点逻辑
 */
public abstract class BaseFragment<P extends Presenter2> extends AgileFragment<P> {
    /** The host activity as a context, set on attach. */
    protected Context context;

    /**
     * 当前页面进入不可见状态
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        // Both the leave and show reports are skipped when the name is empty, so a page that
        // returns "" is only timed by Umeng.
        if (!TextUtils.isEmpty(getPageName())) {
            DataReporter.trackPageLeaveWithExtra(getPageName(), getReportParams());
        }
        // The hooks run after the leave report, in this order: onPageInvisible, onPageHide, then
        // onUnload.
        onPageInvisible();
        onPageHide();
        onUnload();
    }

    /**
     * 加载数据
     * 当前页面进入可见状态
     */
    @Override
    public void loadDataIfNeeded(boolean isViewCreated, boolean isFirstVisibleToUser) {
        super.loadDataIfNeeded(isViewCreated, isFirstVisibleToUser);

        if (!TextUtils.isEmpty(getPageName())) {
            DataReporter.trackPageShowWithExtra(getPageName(), getReportParams());
        }
        // The first-visible and load hooks run only when isViewCreated is true, while onPageShow
        // and onLoad run on every visible call.
        if (isViewCreated) {
            onFirstVisible();
            loadData();
            loadHomeData();
        }
        onPageShow();
        onLoad();
    }


    /**
     * 获取采点上报参数
     */
    protected HashMap<String, String> getReportParams() {
        // Each call builds a new empty map, and the show and leave reports each call it
        // separately, so an override can send different extras on enter and on leave.
        return new HashMap<>();
    }

    /**
     * 友盟计时页面title
     */
    @NonNull
    public abstract String getPageName();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host for the Activity-based attach callback.
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the host extends BaseActivity.
        this.activity = (BaseActivity) context;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // contentView is null if the view was never built, so release runs only on an inflated
        // layout.
        if (contentView != null) {
            ViewUtils.release(contentView);
        }
    }


    public boolean isFlagEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getPageName();
        // For example, a HomeFragment whose page name is "" is timed as "HomeFragment".
        if (TextUtils.isEmpty(title)) {
            title = getClass().getSimpleName();
        }
        MobclickAgent.onPageStart(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        String title = getPageName();
        // This is the same fallback as onResume, so each onPageEnd matches its onPageStart title.
        if (TextUtils.isEmpty(title)) {
            title = getClass().getSimpleName();
        }
        MobclickAgent.onPageEnd(title);
    }


    public void onInit(Bundle savedInstanceState) {

    }

    /*
     * The page hooks below are the names the app's tab pages use. AgileFragment's lifecycle runs
     * them: the presenter hooks with the data setup in onCreate, the view and data hooks once the
     * view exists, the show hooks when the page becomes visible, the hide hooks with onInvisible
     * and the back hooks from onBack.
     */

    /** The layout root (contentView), for view binding. */
    protected View rootView;

    @Override
    public void initMultiData() {
        super.initMultiData();
        // initPresenter runs before the createPresenter hook, so the hook sees the parent's
        // presenter setup.
        initPresenter();
        createPresenter();
    }

    @Override
    public void configViews() {
        super.configViews();
        // rootView points at the same view as contentView before any hook runs, so hooks can find
        // views through it.
        rootView = contentView;
        initView();
        initViews();
        // onViewCreated, initData(Bundle), onSetupData and onInit all receive the fragment
        // arguments, which are null when none were set, not a saved-state bundle.
        onViewCreated(getArguments());
        setupListeners();
        initData();
        initData(getArguments());
        onSetupData(getArguments());
        onInit(getArguments());
    }

    @Override
    public boolean onBack() {
        // The handlers are tried in turn and the first true result stops the chain, so the
        // parent's back handling runs only if both hooks return false.
        return handleBackPressed() || onBackPressed() || super.onBack();
    }

    public void createPresenter() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    public void setupListeners() {
    }

    public void initData() {
    }

    public void initData(Bundle bundle) {
    }

    public void onSetupData(Bundle savedInstanceState) {
    }

    public void loadData() {
    }

    public void loadHomeData() {
    }

    public void onFirstVisible() {
    }

    public void onPageShow() {
    }

    public void onLoad() {
    }

    public void onPageInvisible() {
    }

    public void onPageHide() {
    }

    public void onUnload() {
    }

    public boolean handleBackPressed() {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean isAutoRefresh() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean canRefresh() {
        return false;
    }

    public void onStopRefresh() {
    }

    public void onKeywordChanged(String keyword) {
    }

}
