/*
 * Provides a shared base for the app's FragmentActivity screens. onCreate runs a fixed series of
 * overridable hooks: saved state, pre-init, swipe-back setup, layout, status bar styling, widgets,
 * listeners and post-init. Resume, pause and destroy track visibility, report how long the page
 * was in use, hide the keyboard and loading UI, and cancel pending HTTP work and Rx subscriptions.
 * Most methods first consult the static sMethodTrampoline, and return early (with the hook's
 * value, where they return one) when the hook reports the call handled and not to proceed.
 * Permission requests are kept in a SparseArray keyed by generated request codes, so results reach
 * the right callback.
 */
package com.norvarel.qkbase.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;

import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.KeyboardUtils;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.http.napi.HttpTask;
import com.norvarel.framework.web.support.FileChooserHandler;
import com.norvarel.qkbase.FixSlidr;
import com.norvarel.qkbase.main.utils.ValueProvider;
import com.norvarel.qkbase.permission.PermissionRequestCallback;
import com.norvarel.qkbase.permission.PermissionUtils;
import com.norvarel.qkbase.view.activity.page.PageCommandProvider;
import com.norvarel.qukan.base.R;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.event.EventHub;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.BaseReporter;
import com.norvarel.qukan.report.ReportEvent;
import com.norvarel.qukan.utils.ColorUtils;
import com.norvarel.qukan.utils.http.RequestHolder;
import com.norvarel.qukan.utils.statusbar.StatusBarConfig;
import com.norvarel.qukan.utils.statusbar.StatusBarUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses customize a page by overriding the init hooks, getLayoutView and getStatusBarConfig;
 * setCurrentPageCmd, called from onCreate, supplies the page identifier stored in mPageCmd.
 */
public abstract class BaseActivity extends FragmentActivity implements PageCommandProvider, RequestHolder {

    /**
     * Passed as the third argument of the ReportEvent builder in the page use-time report built by
     * onPageUseTimeEvent.
     */
    public static final int USE_TIME = 100;
    private static final String TAG = "BaseActivity";
    /**
     * When non-null, each guarded method hands its call here first, with a method id, the receiver
     * (null for static methods) and its arguments packed in an Object array; a result that is
     * handled but not proceeding ends the method before its normal body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set from setCurrentPageCmd in onCreate unless mFromPluginActivity is true, and sent with the
     * use-time report on every pause.
     */
    public int mPageCmd;
    /**
     * Because this is true, every slide setup uses edge(true) and DISTANCE_THRESHOLD (0.35) rather
     * than DISTANCE_THRESHOLD_FOR_NOT_SIDE (0.5).
     */
    public final boolean EDGE = true;
    public long cpuStartTime;
    /**
     * elapsedRealtime captured at each onResume; onPause measures the on-screen duration from
     * here.
     */
    public long cpuResumeTime;
    /**
     * Time from LocaleTimeManager captured at each onResume; it is the baseline for the
     * server_use_time value in the pause report.
     */
    public long serverResumeTime;
    public String memberId;
    /**
     * Swipe-back tuning shared by all three slide setups: a black scrim fading from 0.8 alpha to 0
     * as the page slides, a fling velocity threshold of 5, and a left-edge position.
     */
    public static final int SCRIM_COLOR = 0xFF000000;
    public static final float SCRIM_START_ALPHA = 0.8f;
    public static final float SCRIM_END_ALPHA = 0;
    public static final float VELOCITY_THRESHOLD = 5f;
    public static final float DISTANCE_THRESHOLD = 0.35f;
    public static final float DISTANCE_THRESHOLD_FOR_NOT_SIDE = 0.5f;
    public static final SlidrPosition POSITION = SlidrPosition.LEFT;
    /**
     * Holds at most one observer; registerLifeObserve replaces any earlier one, and each notify
     * call is skipped while this is null.
     */
    protected ActivityLifeObserver activityLifeObserve;
    public final SlidrListenerWrapper slidrInterfaceWrapper = null;
    /**
     * The HTTP holder methods forward to this only when it is non-null; the constructor sets it to
     * null, so nothing is forwarded unless a subclass assigns a tracker.
     */
    protected com.norvarel.qukan.utils.http.RequestTracker mDefaultHttpManager = null;
    /**
     * 自定义slidr listener，传给滑动返回配置
     */
    protected SlidrListener mSlidrListener;
    protected boolean isShowRedConfig = true;
    //Activity 是否可见
    protected boolean isShow;
    /**
     * When true, onCreate does not ask for a page command and initContentView does not set a
     * layout, leaving both to the plugin host.
     */
    protected boolean mFromPluginActivity = false;
    /**
     * True between onUserLeaveHint and the next onResume, which resets it.
     */
    private boolean isUserLeave;

    public BaseActivity() {
        mDefaultHttpManager = null;
    }

    /**
     * 新添加的http请求必须经过此方法包装.
     *
     * @param httpTask 要添加的任务.
     */
    public final void addHttpHolder(HttpTask httpTask) {
        // When the hook replaces this method, the request is not handed to mDefaultHttpManager.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(17, 12485, this, new Object[]{httpTask}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (mDefaultHttpManager != null) {
            mDefaultHttpManager.addRequest(httpTask);
        }
    }

    public final void removeHttpHolder(HttpTask httpTask) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(17, 12486, this, new Object[]{httpTask}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (mDefaultHttpManager != null) {
            mDefaultHttpManager.removeRequest(httpTask);
        }
    }

    /**
     * Called from both finish and onDestroy, so a finishing activity cancels its tracked requests
     * before it is destroyed as well.
     */
    public final void abortAllHttpRequest() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(17, 12487, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (mDefaultHttpManager != null) {
            mDefaultHttpManager.cancelAll();
        }
    }

    /**
     * The View parameter matches the signature Android requires for an android:onClick handler
     * declared in a layout; the body simply routes to finish.
     */
    public void onBack(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12488, this, new Object[]{view}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        finish();
    }

    @Override
    public void finish() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12489, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // The observer hears about the finish before requests are aborted and before the framework
        // finish runs.
        if (activityLifeObserve != null) {
            activityLifeObserve.onActivityFinish();
        }
        abortAllHttpRequest();
        super.finish();
    }

    @Override
    protected void onUserLeaveHint() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12490, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        super.onUserLeaveHint();
        // Set after super so the flag is true only once the framework callback has completed;
        // isUserLeave reads it until onResume clears it.
        isUserLeave = true;
    }

    public boolean isUserLeave() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12491, this, new Object[]{}, boolean.class);
            if (result.handled && !result.proceed) {
                return (boolean) result.value;
            }
        }
        return isUserLeave;
    }

    /**
     * Lets a subclass run FragmentActivity.onCreate directly, skipping the whole init sequence of
     * this class's onCreate.
     */
    protected final void superOnCreate(Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(20, 12492, this, new Object[]{savedInstanceState}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12493, this, new Object[]{savedInstanceState}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // The framework onCreate runs first so the window and fragment state exist before any hook
        // below touches them.
        super.onCreate(savedInstanceState);

        // Plugin pages keep whatever mPageCmd they already have.
        if (!mFromPluginActivity) {
            mPageCmd = setCurrentPageCmd();
        }

        cpuStartTime = SystemClock.elapsedRealtime();

        initSavedInstanceState(savedInstanceState);
        // The page counts as shown from creation, before onResume also sets it.
        setActivityShow(true);

        // 初始化UI之前需要做一些事情
        doBeforeInit();
        // Swipe-back is attached before the layout is set. initSlide and the status bar block
        // below each call getStatusBarConfig separately, so an override should return equivalent
        // configs on both calls.
        initSlide();
        initContentView();
        StatusBarConfig statusBarConfig = getStatusBarConfig();
        // With config enabled: the bar becomes translucent and tinted with backgroundColor;
        // lightMode then switches to light mode with color, otherwise fullScreen re-tints with
        // color. For example enabled=true, lightMode=false, fullScreen=true ends with the bar
        // tinted by color, not backgroundColor.
        if (statusBarConfig.enabled) {
            StatusBarUtils.makeTranslucent(this);
            StatusBarUtils.setStatusBarTint(this, statusBarConfig.backgroundColor);
            if (statusBarConfig.lightMode) {
                StatusBarUtils.setLightMode(this, true);
                StatusBarUtils.setLightModeColor(this, statusBarConfig.color);
            } else {
                if (statusBarConfig.fullScreen) {
                    StatusBarUtils.setStatusBarTint(this, statusBarConfig.color);
                }
            }
        }

        // Widgets, listeners and post-init run only after the layout and status bar are in place,
        // so views can be looked up here.
        initWidgets();
        setListener();
        doAfterInit();
    }

    /**
     * The listener is read when a SlidrConfig is built, so setting it in doBeforeInit or
     * initSavedInstanceState affects the slide attached by initSlide; the config keeps the value
     * it had when built.
     */
    protected void setSlidrListener(SlidrListener slidrListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12494, this, new Object[]{slidrListener}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        mSlidrListener = slidrListener;
    }

    /**
     * init the views.
     */
    /**
     * The page's layout; 0 (the default) when the subclass sets its own content.
     */
    public int getLayoutView() {
        return 0;
    }

    @SuppressLint("ResourceType")
    protected void initContentView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12495, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // Only a positive resource id is applied; 0 or below means the subclass sets its content
        // itself.
        if (getLayoutView() > 0) {
            // 插件界面不在这里设置布局
            if (mFromPluginActivity) {
                return;
            }
            setContentView(getLayoutView());
        }
    }

    /**
     * 初始化页面，在initWidgets()执行之前执行
     */
    public void initSavedInstanceState(Bundle savedInstanceState) {
        // Default body does nothing beyond the guard; this and the following hooks (doBeforeInit,
        // initWidgets, doAfterInit, setListener) exist for subclasses to override.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12496, this, new Object[]{savedInstanceState}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    /**
     * 如果需要做一些配置
     */
    public void doBeforeInit() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12497, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    /**
     * Runs after initContentView and status bar styling, and before setListener and doAfterInit.
     */
    public void initWidgets() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12498, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    /**
     * 初始化完成之后做一些事情
     */
    public void doAfterInit() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12499, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    public void setListener() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12500, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    protected void initSlide() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12501, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // The translucent path attaches a slide with only a primary color; otherwise the secondary
        // color comes from R.color.primary_dark.
        StatusBarConfig statusBarConfig = getStatusBarConfig();
        if (statusBarConfig.enabled) {
            initTranslucentSlide();
        } else {
            int color = getResources().getColor(R.color.primary);
            int statusBarColor = getResources().getColor(R.color.primary_dark);
            FixSlidr.attachSlidr(this, new SlidrConfig.Builder().primaryColor(color).secondaryColor(statusBarColor).scrimColor(SCRIM_COLOR).position(POSITION).scrimStartAlpha(SCRIM_START_ALPHA).scrimEndAlpha(SCRIM_END_ALPHA).velocityThreshold(VELOCITY_THRESHOLD).distanceThreshold(EDGE ? DISTANCE_THRESHOLD : DISTANCE_THRESHOLD_FOR_NOT_SIDE).edge(EDGE).listener(mSlidrListener).build());
        }
    }

    // 透明状态栏使用这个方法
    protected void initTranslucentSlide() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12502, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        int color = getResources().getColor(R.color.primary);
        FixSlidr.attachSlidr(this, new SlidrConfig.Builder().primaryColor(color).scrimColor(SCRIM_COLOR).position(POSITION).scrimStartAlpha(SCRIM_START_ALPHA).scrimEndAlpha(SCRIM_END_ALPHA).velocityThreshold(VELOCITY_THRESHOLD).distanceThreshold(EDGE ? DISTANCE_THRESHOLD : DISTANCE_THRESHOLD_FOR_NOT_SIDE).edge(EDGE).listener(mSlidrListener).build());
    }

    /**
     * 使用指定的第二颜色初始化滑动返回.
     *
     * @param bgColor 颜色字符串，解析失败时使用 #000000
     */
    protected void initSlide(String bgColor) {
        // Not called by onCreate; a subclass calls it itself to attach a slide whose secondary
        // color comes from the given string, keeping R.color.primary as the primary color.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12503, this, new Object[]{bgColor}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // A string that cannot be parsed falls back to "#000000" instead of failing.
        int color = ColorUtils.parseColorOrDefault(bgColor, "#000000");
        int statusBarColor = getResources().getColor(R.color.primary);
        FixSlidr.attachSlidr(this, new SlidrConfig.Builder().primaryColor(statusBarColor).secondaryColor(color).scrimColor(SCRIM_COLOR).position(POSITION).scrimStartAlpha(SCRIM_START_ALPHA).scrimEndAlpha(SCRIM_END_ALPHA).velocityThreshold(VELOCITY_THRESHOLD).distanceThreshold(EDGE ? DISTANCE_THRESHOLD : DISTANCE_THRESHOLD_FOR_NOT_SIDE).edge(EDGE).listener(mSlidrListener).build());
    }

    @Override
    protected void onResume() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12504, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        super.onResume();
        // Both baselines are reset on every resume, so each pause reports only the time since the
        // most recent resume.
        cpuResumeTime = SystemClock.elapsedRealtime();
        serverResumeTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow();

        // Returning to the page clears the leave flag set by onUserLeaveHint.
        isUserLeave = false;
        setActivityShow(true);
        if (activityLifeObserve != null) {
            activityLifeObserve.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12505, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        super.onPause();
        // The report is issued after the framework pause, using the baselines captured in
        // onResume.
        onPageUseTimeEvent(mPageCmd, cpuResumeTime, serverResumeTime);
        setActivityShow(false);
        // Hides any loading UI HttpHelper shows, so it does not stay up over the next screen.
        HttpHelper.hideLoading();

        // The keyboard is hidden only when some view holds focus; with no focused view there is
        // nothing to detach it from.
        View view = getCurrentFocus();
        if (view != null) {
            KeyboardUtils.hideKeyboard(this, view);
        }
        if (activityLifeObserve != null) {
            activityLifeObserve.onActivityPause();
        }
    }

    /**
     * Static, so the hook is called with a null receiver; pageCmd, cpuTime and serverTime are
     * captured by the supplier below.
     */
    public static void onPageUseTimeEvent(final int pageCmd, final long cpuTime, final long serverTime) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 12506, null, new Object[]{pageCmd, cpuTime, serverTime}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // The reporter gets a ValueProvider instead of a ready map; the map is built only when get
        // runs, so both durations are measured at that moment.
        BaseReporter.reportWithSupplier(pageCmd, new ValueProvider() {
            // The anonymous provider carries its own static hook field, separate from
            // BaseActivity.sMethodTrampoline.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Object get() {
                // MethodBeat.i and MethodBeat.o bracket each body with the same id, and every
                // return path calls MethodBeat.o first so the pair stays balanced.
                MethodBeat.i(8402);
                Map result = buildMap();
                MethodBeat.o(8402);
                return result;
            }

            public Map<String, Object> buildMap() {
                MethodBeat.i(8401);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 12532, this, new Object[]{}, Map.class);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(8401);
                        return (Map) trampolineResult.value;
                    }
                }
                // Durations are whole seconds, rounded. For example cpuTime 10,000 ms and
                // elapsedRealtime 15,600 ms give 5,600 * 1f / 1000 = 5.6, rounded to 6; the server
                // difference is computed the same way and embedded as JSON such as
                // {"server_use_time":6}.
                Map map = new ReportEvent.ReportEventBuilder(pageCmd, 3, USE_TIME)
                        .setUseTime((long) Math.round((SystemClock.elapsedRealtime() - cpuTime) * 1f / 1000))
                        .setStatusText(String.format("{\"server_use_time\":%1$s}", Math.round((LocaleTimeManager.getInstance().getLocaleTimeOrNow() - serverTime) * 1f / 1000)))
                        .build().toMap();
                MethodBeat.o(8401);
                return map;
            }
        });
    }

    /**
     * Lets a subclass run the framework onDestroy without the request, disposable and EventBus
     * cleanup below.
     */
    protected final void superOnDestroy() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(20, 12507, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onDestroy() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12508, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // Cleanup runs after the framework onDestroy has returned.
        super.onDestroy();

        abortAllHttpRequest();
        // CompositeDisposable.clear disposes every held subscription but leaves the container
        // usable, so later addDisposable calls still work.
        unDisposable();

        // Only objects that registered with the default EventBus are unregistered; the check
        // avoids calling unregister for an activity that never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12509, this, new Object[]{requestCode, resultCode, data}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // FileChooserHandler sees every result before super, so fragment results are still
        // dispatched afterwards by FragmentActivity.
        FileChooserHandler.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 注册Activity的生命周期回调
     */
    public void registerLifeObserve(ActivityLifeObserver activityLifeObserver) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12510, this, new Object[]{activityLifeObserver}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        this.activityLifeObserve = activityLifeObserver;
    }

    /**
     * Same as startActivity(cls, bundle) with no extras.
     */
    public void startActivity(Class<? extends Activity> cls) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12511, this, new Object[]{cls}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        startActivity(cls, null);
    }

    /**
     * The default is whatever StatusBarConfigBuilder builds with no settings; subclasses override
     * this to change status bar styling and pick the translucent slide setup.
     */
    public StatusBarConfig getStatusBarConfig() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12512, this, new Object[]{}, StatusBarConfig.class);
            if (result.handled && !result.proceed) {
                return (StatusBarConfig) result.value;
            }
        }
        return new StatusBarConfig.StatusBarConfigBuilder().build();
    }

    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12513, this, new Object[]{cls, bundle}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        Intent intent = new Intent(this, cls);
        // Extras are copied only when a bundle is supplied; a null bundle starts the activity with
        // a bare intent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * Same as the three-argument form with no extras.
     */
    public void startActivity4Res(Class<? extends Activity> cls, int requestCode) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12514, this, new Object[]{cls, requestCode}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        startActivity4Res(cls, requestCode, null);
    }

    public void startActivity4Res(Class<? extends Activity> cls, int requestCode, Bundle bundle) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12515, this, new Object[]{cls, requestCode, bundle}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * isShow is true from onCreate and each onResume until the next onPause sets it false.
     */
    public boolean getActivityShow() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12516, this, new Object[]{}, boolean.class);
            if (result.handled && !result.proceed) {
                return (boolean) result.value;
            }
        }
        return isShow;
    }

    public void setActivityShow(boolean activityShow) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12517, this, new Object[]{activityShow}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        isShow = activityShow;
    }

    /**
     * Empty dialog hooks: the default bodies do nothing beyond the guard, and subclasses override
     * the ones they need.
     */
    public void dialogIsShow() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12518, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    public void dialogCancelClick() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12519, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    public void dialogConfirmClick() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12520, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
    }

    /**
     * Posts a new EventHub instance on the default EventBus; every current subscriber for that
     * event type receives it. The context argument is not read by the default body.
     */
    public static void onAppWake(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 12521, null, new Object[]{context}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        EventBus.getDefault().post(new EventHub());
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void startActivityForResult(@RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12522, this, new Object[]{intent, requestCode, options}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // A null intent is dropped without error instead of being passed to the framework;
        // startActivity4Res reaches this method through the two-argument startActivityForResult.
        if (intent == null) {
            return;
        }

        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12523, this, new Object[]{fragment, intent, requestCode, options}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // Same null guard for starts made by child fragments.
        if (intent == null) {
            return;
        }

        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    /**
     * Default answer is false; subclasses that issue network calls override it.
     */
    protected boolean hasNetworkRequest() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12524, this, new Object[]{}, boolean.class);
            if (result.handled && !result.proceed) {
                return (boolean) result.value;
            }
        }
        return false;
    }

    /**
     * Created lazily by the first addDisposable call and cleared, not nulled, in onDestroy.
     */
    CompositeDisposable mCompositeDisposable;

    public void addDisposable(Disposable disposable) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12525, this, new Object[]{disposable}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // The container is created even when the disposable is null; a null disposable is then
        // ignored.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    public void unDisposable() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12526, this, new Object[]{}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Unlike most methods here, this one has no hook guard, so the framework call and the
        // MethodBeat notice always run.
        MethodBeat.at(this, hasFocus);
    }

    /**
     * The conversion is posted 200 ms later on the main thread; the runnable checks the activity
     * again, since it may no longer be valid by then.
     */
    protected void convertActivityToTranslucent(final Activity activity) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 12527, this, new Object[]{activity}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        ThreadHelper.getMainHandler().postDelayed(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                MethodBeat.i(8403);
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 12533, this, new Object[]{}, void.class);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(8403);
                        return;
                    }
                }
                // Skips the work if ActivityValidator reports the activity no longer valid by the
                // time the delayed task runs.
                if (!ActivityValidator.isActivityValid(activity)) {
                    MethodBeat.o(8403);
                    return;
                }
                // 通过反射调用隐藏的 convertToTranslucent
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    try {
                        // Fetches the activity's current options through the hidden Activity
                        // method, to pass them back into convertToTranslucent.
                        Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
                        getActivityOptions.setAccessible(true);
                        Object options = getActivityOptions.invoke(activity);

                        Class<?>[] classes = Activity.class.getDeclaredClasses();
                        Class<?> translucentConversionListenerClazz = null;
                        // The loop keeps the last nested Activity class whose simple name contains
                        // TranslucentConversionListener; if none matches, the type stays null, the
                        // method lookup below fails, and the catch block absorbs the failure.
                        for (Class clazz : classes) {
                            if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                                translucentConversionListenerClazz = clazz;
                            }
                        }
                        Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                                translucentConversionListenerClazz, ActivityOptions.class);
                        convertToTranslucent.setAccessible(true);
                        // Passes a null listener, so no completion callback is requested.
                        convertToTranslucent.invoke(activity, null, options);
                    } catch (Throwable t) {
                        // 反射失败时忽略
                    }
                }
                MethodBeat.o(8403);
            }
        }, 200);
    }

    // 要保存正在请求中的requestCode,在onRequestPermissionsResult中值取回callback
    private SparseArray<PermissionCallback> mPermissionCallback = new SparseArray<>();

    /**
     * 请求存储权限
     *
     * @param callback 申请成功/失败回调
     */
    public void requestStoragePermissions(PermissionCallback callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12528, this, new Object[]{callback}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // From Android 6.0 storage access is checked at run time; below it the callback is told
        // the permission is granted right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Already granted: the callback fires synchronously and no request code is taken.
            if (checkEachSelfPermission(permission)) {
                if (callback != null) {
                    callback.onPermissionGranted();
                }
            } else {
                // The callback is stored under a free code until onRequestPermissionsResult
                // removes it; a null callback is stored too, and the result handler then skips it.
                int requestCode = getRequestCode(mPermissionCallback);
                // 保存正在请求的callback
                mPermissionCallback.put(requestCode, callback);
                PermissionUtils.requestPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        requestCode,
                        new PermissionRequestCallback(this, requestCode));
            }
        } else {
            // 6.0系统以下默认拥有该权限
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }

    /**
     * 找到一个合适的requestCode来区别请求哪那个权限
     *
     * @param caller 已占用的requestCode
     * @return requestCode,唯一标记某个权限的请求
     */
    public <T> int getRequestCode(SparseArray<T> caller) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12529, this, new Object[]{caller}, int.class);
            if (result.handled && !result.proceed) {
                return (int) result.value;
            }
        }
        // Counting starts at a fixed value and climbs past codes still in use. For example, with
        // the start value and the next one both held by pending requests, the loop returns start +
        // 2.
        int requestCode = 0xB0B3;
        // Codes are freed only in onRequestPermissionsResult, so overlapping requests each get a
        // distinct code.
        while (caller.indexOfKey(requestCode) >= 0) {
            ++requestCode;
        }
        return requestCode;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 12531, this, new Object[]{requestCode, permissions, grantResults}, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only codes this class stored have a callback; the entry for the code is removed after
        // handling either way, so each callback fires at most once.
        PermissionCallback callback = mPermissionCallback.get(requestCode);
        // 如果正在等待该请求结果
        if (callback != null) {
            // 检查请求结果
            if (grantResults.length == 0) {
                // An empty result (such as a cancelled request) reports every requested permission
                // as denied.
                callback.onPermissionDenied(permissions);
            } else {
                List<String> deniedPermission = new ArrayList<>();
                // grantResults lines up index by index with permissions. For example permissions
                // [A, B] with results [GRANTED, DENIED] give a denied list of [B], so
                // onPermissionDenied receives only B.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermission.add(permissions[i]);
                    }
                }
                if (deniedPermission.isEmpty()) {
                    callback.onPermissionGranted();
                } else {
                    callback.onPermissionDenied(deniedPermission.toArray(new String[0]));
                }
            }
        }
        // 完成处理,脱离引用
        mPermissionCallback.remove(requestCode);
    }

    // 检查是否所有权限都被允许
    private boolean checkEachSelfPermission(String[] permissions) {
        // An empty array passes, since no permission fails the check.
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 12530, this, new Object[]{permissions}, boolean.class);
            if (result.handled && !result.proceed) {
                return (boolean) result.value;
            }
        }
        for (String permission : permissions) {
            // Stops at the first permission not granted; ContextCompat performs the check.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Single observer registered through registerLifeObserve; finish, pause and resume of this
     * activity are forwarded to it.
     */
    public interface ActivityLifeObserver {
        void onActivityFinish();

        void onActivityPause();

        void onActivityResume();
    }

    /**
     * 权限请求回调
     */
    public abstract static class PermissionCallback {
        /**
         * Both callbacks default to doing nothing beyond their own hook guard, so a subclass
         * overrides only the outcomes it needs.
         */
        public static MethodTrampoline sMethodTrampoline;

        public void onPermissionGranted() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 12534, this, new Object[]{}, void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
        }

        public void onPermissionDenied(String[] deniedPermission) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 12535, this, new Object[]{deniedPermission}, void.class);
                if (result.handled && !result.proceed) {
                    return;
                }
            }
        }
    }

    public static class SlidrListenerWrapper implements SlidrInterface {
        public static MethodTrampoline sMethodTrampoline;
    }
}
