package com.norvarel.open.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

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

    /**
     * 当前页面进入不可见状态
     */
    @Override
    public void onInvisible() {
        // The leave event is sent only when a stat title is set. The Umeng page timing below falls
        // back to the class name instead.
        super.onInvisible();
        if (!TextUtils.isEmpty(getPageStatTitle())) {
            DataReporter.trackPageLeaveWithExtra(getPageStatTitle(), getReportParams());
        }
    }

    /**
     * 加载数据
     * 当前页面进入可见状态
     */
    @Override
    public void loadDataIfNeeded(boolean isViewCreated, boolean isFirstVisibleToUser) {
        // A show event is sent on every call with a non-empty title, not only on the first visible
        // pass.
        super.loadDataIfNeeded(isViewCreated, isFirstVisibleToUser);

        if (!TextUtils.isEmpty(getPageStatTitle())) {
            DataReporter.trackPageShowWithExtra(getPageStatTitle(), getReportParams());
        }
    }


    /**
     * 获取采点上报参数
     */
    protected HashMap<String, String> getReportParams() {
        // This returns a new empty map on each call. Subclasses override it to add extra report
        // fields.
        return new HashMap<>();
    }

    /**
     * 友盟计时页面title
     */
    @NonNull
    public abstract String getPageStatTitle();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) context;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentView != null) {
            ViewUtils.release(contentView);
        }
    }


    @Override
    public boolean isFlagEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getPageStatTitle();
        if (TextUtils.isEmpty(title)) {
            // With an empty title, the class simple name is used. onPause uses the same fallback
            // so that page start and page end carry the same name.
            title = getClass().getSimpleName();
        }
        MobclickAgent.onPageStart(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        String title = getPageStatTitle();
        if (TextUtils.isEmpty(title)) {
            // This fallback matches onResume, so the end event closes the page that was started.
            title = getClass().getSimpleName();
        }
        MobclickAgent.onPageEnd(title);
    }


    @Override
    public void onInit(Bundle savedInstanceState) {

    }

}
