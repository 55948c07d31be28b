/*
 * Drives a news detail screen: it reads the article model, its id and routing values from the
 * launching intent, swaps them for those of a later intent or a silent load result, and reports
 * reading time and a page view on each pause. Most methods first offer the call to the static
 * sMethodTrampoline hook and run their own body only when the hook is absent, unsupported or asks
 * for the original. Setup runs doBeforeInit and then doAfterInit, which derives canComment, and
 * finish hands the current model back as the activity result. EventBus registration in
 * doBeforeInit is paired with unregistration, and with disposal of the tracked Disposables, in
 * onDestroySuper.
 */
package com.norvarel.qukan.content.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.router.support.RouteParams;
import com.norvarel.qkui.toast.QkToast;
import com.norvarel.qukan.content.base.PluginBaseActivity;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.model.H5ReplayCallbackModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.WemediaMemberModel;
import com.norvarel.qukan.content.newsdetail.event.NewsDetailEvent;
import com.norvarel.qukan.content.newsdetail.service.ContentCacheService;
import com.norvarel.qukan.content.report.service.ReportService;
import com.norvarel.qukan.content.sys.FontSizeEvent;
import com.norvarel.qukan.content.utils.ContentUtils;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.objectreader.object.QkJsonReader;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.utils.IdGenerator;
import com.norvarel.qukan.utils.http.RequestTracker;

import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情基类：
 * 1、新闻数据初始化：查看doBeforeInit()
 * 2、事件初始化
 * 3、子类重写doAfterInit()实现个性逻辑
 */
public abstract class NewsDetailBaseNewActivity extends PluginBaseActivity {

    /**
     * Shared hook checked at the top of the gated methods: when set, invoke gets an integer id
     * unique to each method, the receiver and the arguments; if the returned TrampolineResult is
     * supported and callOriginal is false, the method returns res.result (cast to its return type)
     * and skips its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    public final static int PAGE_TYPE_FOR_UPDATE_TPL_DEF = 0;  // 默认类型
    public final static int PAGE_TYPE_FOR_UPDATE_TPL_ART = 1;  // 文章类页面
    public final static int PAGE_TYPE_FOR_UPDATE_TPL_VIDEO = 2;  // 视频页面

    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;

    protected boolean startFromPush = false;  // 从推送过来
    protected boolean wemediaJumpSwitch;  // 自媒体跳转开关 默认开
    /**
     * Read from the route param field_news_from_action, 0 when absent.
     */
    protected int newsFromAction;
    protected RouteParams routeParams;
    protected boolean canComment;  // 标识文章是否允许评论

    public String targetUrl; //新闻对应的目标链接
    /**
     * Set by parseFromType from the fr query parameter of targetUrl, so it is 1 whenever the URL
     * is empty or fr yields 0.
     */
    public int mFromType;
    protected boolean isContentLoaded;
    protected long feedWebClickTime;  // 统计web页点击时间
    public H5ReplayCallbackModel replayCallbackModel;
    public String newsItemID;  // 新闻id

    /**
     * Read by the delayed message runnable when it fires, not when it is posted, so setting this
     * in the 500 ms window still stops the message.
     */
    protected boolean messageSuppressed = false;
    protected boolean hasWebError = false;
    /**
     * Pending title and content are shown by onResume only when both are non-empty, and cleared
     * only after the message is actually shown.
     */
    private String pendingMsgTitle;
    private String pendingMsgContent;
    private Reference<Activity> selfRef;
    private Bundle intentExtras;
    /**
     * Boxed so null means not read yet; getEnterTime fills it once and later calls return the
     * cached value.
     */
    private Long enterTime;

    /**
     * In doBeforeInit all three fields start as the same object, so the detail URL set on
     * originNewsItem is also seen through newsItem; handleLoadResult and onNewIntent later replace
     * newsItem alone.
     */
    public NewsItemModel newsItem;
    public NewsItemModel originNewsItem;  // 原始数据,用于数据上报
    public NewsItemModel reportNewsItem;  // 上Activity传过来的数据Model,用于上报

    /**
     * Copied from the intent model in doBeforeInit; onPause checks it for the value 1.
     */
    public int fp;
    public long commentResumeTime = 0;
    protected final int screenWidth = IdGenerator.getNextId();
    public String pvid;  // pv_id
    private OnLikeClickResponseListener likeClickListener;
    private boolean isRequesting = false;
    private String searchFrom;
    /**
     * A value of 0 or less means no measurement is running; reportReadDuration then does nothing.
     */
    private long readStartTime;  // 统计阅读时长的初始时间
    /**
     * Disposables registered through addAutoDispose, all disposed and dropped in onDestroySuper.
     */
    private List<Disposable> disposables = new ArrayList<>();

    /**
     * Tracks a Disposable until the activity is destroyed; the list allows the same one to be
     * added twice, and removeAutoDispose removes only its first occurrence.
     */
    public void addAutoDispose(Disposable d) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20336, this, new Object[]{d}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        this.disposables.add(d);
    }

    public void removeAutoDispose(Disposable d) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20337, this, new Object[]{d}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        this.disposables.remove(d);
    }

    /**
     * Reads the key_router_time long extra lazily and caches it; a missing intent or any exception
     * while reading gives 0, which is also cached, so the intent is never read twice.
     */
    public final long getEnterTime() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x11, 20338, this, new Object[0], long.class);
            if (res.isSupported && !res.callOriginal) {
                return ((Long) res.result).longValue();
            }
        }
        if (null == enterTime) {
            try {
                Intent intent = getIntent();
                if (null == intent) {
                    enterTime = 0l;
                } else {
                    enterTime = intent.getLongExtra("key_router_time", 0l);
                }
            } catch (Throwable e) {
                enterTime = 0l;
                if (App.isDebug()) {
                    Log.e("NewsDetailBaseNewAct", "getEnterTime: ", e);
                }
            }
        }
        return enterTime;
    }

    @Override
    protected void onCreateSuper(Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20339, this, new Object[]{savedInstanceState}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // The request tracker and member id are set before super.onCreateSuper runs, and portrait
        // is requested before it too; initContentView asks for portrait again.
        mDefaultHttpManager = new RequestTracker();
        memberId = ServiceLocator.getAccountService().getDataSource(getApplicationContext()).getMemberId();
        lockPortrait();
        super.onCreateSuper(savedInstanceState);
        convertActivityToTranslucent(this);
        // Taken only after super.onCreateSuper returns.
        this.selfRef = new WeakReference<>(this);
    }

    @Override
    protected void initContentView() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20340, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        lockPortrait();
        super.initContentView();
    }

    private void lockPortrait() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x2, 20341, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // setRequestedOrientation can throw on some platform versions, for instance for
        // translucent activities. The exception is swallowed so creation goes on in the current
        // orientation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20342, this, new Object[]{layoutResID}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // Only an exception whose class name contains MissingWebViewPackage is handled: a toast is
        // shown and the activity finishes; every other exception is thrown on unchanged.
        try {
            super.setContentView(layoutResID);
        } catch (Exception e) {
            String name = e.getClass().getName();
            if (name != null && name.contains("MissingWebViewPackage")) {
                QkToast.show(this, getString(R.string.miss_web_view_tip));
                finish();
            } else {
                throw e;
            }
        }
    }

    @Override
    public void doBeforeInit() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20343, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // Registered before the early returns below, so unregistering in onDestroySuper is paired
        // with it on every path.
        EventBus.getDefault().register(this);
        // The wemedia jump switch defaults to true when the preference has never been stored.
        wemediaJumpSwitch = (boolean) PreferenceUtil.getParam(this, "key_wemedia_jump_switch", true);
        Intent intent = getIntent();
        // With no intent or no extras the method returns with newsItem and newsItemID unset, and
        // the screen is not finished here.
        if (null == intent) {
            return;
        }

        intentExtras = intent.getExtras();
        if (null == intentExtras) {
            return;
        }
        routeParams = RouteParams.getInstance(intentExtras);
        newsItemID = routeParams.getString("field_content_id", "");
        QkJsonElement jsonNewsItem = routeParams.getObject("field_news_item_element", QkJsonElement.class);
        newsItem = QkJsonReader.fromQkJsonObject(jsonNewsItem, NewsItemModel.class);

        originNewsItem = newsItem;
        reportNewsItem = newsItem;
        // The detail URL from field_news_json_url is filled in only when the model has none;
        // because the three model fields share one object, newsItem gets it too.
        if (originNewsItem != null && TextUtils.isEmpty(originNewsItem.getDetailUrl())) {
            String detailUrl = routeParams.getString("field_news_json_url");
            originNewsItem.setDetailUrl(detailUrl);
        }
        newsFromAction = routeParams.getInt("field_news_from_action", 0);
        startFromPush = routeParams.getBoolean("start_from_push", false);
        searchFrom = routeParams.getString("field_search_from", "");
        feedWebClickTime = routeParams.getLong("field_feed_web_click", 0);

        // Without either a model or an id there is nothing to show, so the activity finishes;
        // finish then sets an empty OK result.
        if (newsItem == null && TextUtils.isEmpty(newsItemID)) {
            finish();
            return;
        }
        // A model, when present, overrides the route id, so newsItemID always matches
        // newsItem.getId() afterwards.
        if (null != newsItem) {
            targetUrl = newsItem.getUrl();
            newsItemID = newsItem.getId();
            fp = newsItem.fp;
        }
        mFromType = parseFromType(targetUrl);
    }

    @Override
    public void initWidgets() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20344, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        super.initWidgets();
    }

    /**
     * For example a URL with fr=3 gives 3, one with fr=0 gives 1, and a null or empty URL gives 1
     * without parsing.
     */
    private int parseFromType(String targetUrl) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x2, 20345, this, new Object[]{targetUrl}, int.class);
            if (res.isSupported && !res.callOriginal) {
                return ((Integer) res.result).intValue();
            }
        }
        if (TextUtils.isEmpty(targetUrl)) {
            return 1;
        }
        int fr = ConvertUtils.parseInt((String) ContentUtils.parseQueryMap(targetUrl).get("fr"));
        return fr == 0 ? 1 : fr;
    }

    @Override
    public void doAfterInit() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20346, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // Runs after the parent's doAfterInit; canComment is true only when the model's
        // can-comment value is exactly the string 1 and keeps its old value when there is no
        // model.
        super.doAfterInit();
        if (newsItem != null) {
            canComment = "1".equals(this.newsItem.getCanComment());
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20347, this, new Object[]{newIntent}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // The new intent's values are read into locals first, so an intent carrying neither a
        // model nor an id leaves the current page state unchanged.
        super.onNewIntent(newIntent);
        if (null == newIntent) {
            return;
        }

        Bundle bundle = newIntent.getExtras();
        if (null == bundle) {
            return;
        }
        RouteParams routeParams = RouteParams.getInstance(bundle);
        String newsItemID = routeParams.getString("field_content_id", "");
        QkJsonElement jsonNewsItem = routeParams.getObject(
                "field_news_item_element", QkJsonElement.class);
        NewsItemModel newsItem = QkJsonReader.fromQkJsonObject(jsonNewsItem, NewsItemModel.class);

        if (newsItem == null && TextUtils.isEmpty(newsItemID)) {
            return;
        }

        this.newsItemID = newsItemID;
        this.newsItem = newsItem;

        // targetUrl is cleared first, so an intent carrying only an id drops the old URL and
        // mFromType falls back to 1; fp, originNewsItem and reportNewsItem are not touched.
        targetUrl = "";
        if (null != this.newsItem) {
            targetUrl = this.newsItem.getUrl();
            this.newsItemID = this.newsItem.getId();
        }
        mFromType = parseFromType(targetUrl);
        // Rerun so canComment and anything a subclass derives there follow the new model.
        doAfterInit();
    }

    protected void onStateChanged(boolean enabled) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20348, this, new Object[]{Boolean.valueOf(enabled)}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
    }

    protected void onActivityResume() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20349, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }

    }

    protected void onActivityPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20350, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }

    }

    protected void onActivityFinish() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20351, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // Marks the start of the reading-time measurement that reportReadDuration closes.
        readStartTime = LocaleTimeManager.getInstance().getLocaleTimeOrNow();
    }

    /**
     * Sends a report of type 2 with the model as JSON and the elapsed locale time since
     * readStartTime, then zeroes the start so one measurement is reported only once.
     */
    protected void reportReadDuration() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20352, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        if (readStartTime <= 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("field_news_item_element", QkJsonWriter.toQkJsonObject(newsItem));
        intent.putExtra("field_read_duration",
                LocaleTimeManager.getInstance().getLocaleTimeOrNow() - readStartTime);
        intent.putExtra("field_report_type", 2);
        ReportService.getInstance().report(intent);
        readStartTime = 0;
    }

    @Override
    protected boolean hasNetworkRequest() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20373, this, new Object[0], boolean.class);
            if (res.isSupported && !res.callOriginal) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        return true;
    }

    /**
     * The arguments are ignored; the call goes through onLoadResult as a non-silent failure with
     * code -1, so handleLoadResult only clears isRequesting.
     */
    protected void resetState(String type, String value) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20354, this, new Object[]{type, value}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        onLoadResult(false, -1, null, null);
    }

    @Override
    public void onBackPressed() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20355, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // A subclass returning true consumes the back press, and the parent's handling is skipped.
        if(interceptBack()){
            return;
        }
        // Exceptions from the parent's back handling are printed and swallowed, so the press then
        // has no further effect.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Return true to consume the back press.
     */
    protected abstract boolean interceptBack();

    @Override
    public void finish() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20356, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // The current model, which may have been replaced by a load or a new intent, goes back to
        // the caller as JSON under field_news_item_element; with no model the result is RESULT_OK
        // with an empty intent.
        Intent intent = new Intent();
        if (null != newsItem) {
            intent.putExtra("field_news_item_element", QkJsonWriter.toQkJsonObject(newsItem));
        }
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * The result is handled before any cache flush; only a silent load passes errMsg to the
     * content cache service's flush, and only when that service instance is non-null.
     */
    private void onLoadResult(boolean isSilent, int errCode, String errMsg, List<NewsItemModel> newsItems) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x2, 20358, this, new Object[]{Boolean.valueOf(isSilent), Integer.valueOf(errCode), errMsg, newsItems}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        handleLoadResult(isSilent, errCode, newsItems);
        if (isSilent) {
            IContentObservable observable = ContentCacheService.getInstance();
            if (null != observable) {
                observable.flush(errMsg);
            }
        }
    }

    /**
     * Only a silent load with errCode 0 and a non-empty list changes the model; every other case
     * just clears isRequesting. For example, a silent load with errCode 0 and two items uses the
     * first and ignores the second.
     */
    protected void handleLoadResult(boolean isSilent, int errCode, List<NewsItemModel> newsItems) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20359, this, new Object[]{Boolean.valueOf(isSilent), Integer.valueOf(errCode), newsItems}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        if (!isSilent || errCode != 0) {
            isRequesting = false;
            return;
        }

        if (newsItems.isEmpty()) {
            isRequesting = false;
            return;
        }

        newsItem = newsItems.get(0);
        // The reporting fields from the caller's model are copied onto the first loaded model
        // once; reportNewsItem is then cleared, so later loads keep their own values.
        if (this.reportNewsItem != null) {
            newsItem.fromPvId = reportNewsItem.fromPvId;
            newsItem.algorithmId = reportNewsItem.algorithmId;
            newsItem.channelId = reportNewsItem.channelId;
            newsItem.channelName = reportNewsItem.channelName;
            newsItem.fromPage = reportNewsItem.fromPage;
            newsItem.refreshOp = reportNewsItem.refreshOp;
            newsItem.refreshTimes = reportNewsItem.refreshTimes;
            newsItem.refreshPosition = reportNewsItem.refreshPosition;
            newsItem.fp = reportNewsItem.fp;
            this.reportNewsItem = null;
        }

        newsItem.setLoadTime(System.currentTimeMillis()); //保存刷新时间

        // When no target URL is known yet, the loaded model's URL is taken and doAfterInit reruns
        // so canComment and subclass state follow it; otherwise canComment is updated directly.
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = newsItem.getUrl();
            // 为了更新targetUrl
            doAfterInit();
        } else {
            canComment = "1".equals(this.newsItem.getCanComment());
        }

        // A pending request flag triggers one resume and one pause callback in that order before
        // it is cleared.
        if (isRequesting) {
            onActivityResume();
            onActivityPause();
            isRequesting = false;
        }
    }

    /**
     * Returns the same field as getNewsItem; both may be null before doBeforeInit has found a
     * model.
     */
    public NewsItemModel getNewsModel() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20360, this, new Object[0], NewsItemModel.class);
            if (res.isSupported && !res.callOriginal) {
                return (NewsItemModel) res.result;
            }
        }
        return newsItem;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20361, this, new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // Only request code 300 with data is handled; other results are ignored here.
        if (requestCode == 300 && null != data) {
            WemediaMemberModel wemediaItem = data.getParcelableExtra("field_media_item");
            // Without a media item the plain attention flag is applied and onActivityResume runs;
            // with one, the follow state is copied only when it differs and no resume callback
            // runs.
            if(wemediaItem == null) {
                boolean isFollow = data.getBooleanExtra("attention", false);
                if(newsItem != null) {
                    newsItem.setIsFollow(isFollow);
                    onActivityResume();
                }
            } else {
                if(newsItem == null || newsItem.isFollow() == wemediaItem.isFollow()) {
                    return;
                }
                newsItem.setIsFollow(wemediaItem.isFollow());
            }
        }
    }

    @Override
    protected void onResume() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20363, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        super.onResume();
        // Elapsed realtime is stored so reportPageView can report use_time as the milliseconds
        // since the last resume.
        resumeTime = SystemClock.elapsedRealtime();
        if (!TextUtils.isEmpty(pendingMsgTitle) && !TextUtils.isEmpty(pendingMsgContent)) {
            showDelayedMessage(pendingMsgTitle, pendingMsgContent);
        }
    }

    @Override
    protected void onStop() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20364, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20365, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // Read duration is reported before the page view, and both run on every pause, not only
        // when finishing.
        super.onPause();
        reportReadDuration();
        reportPageView(newsItem);
        // The preference content_back_to_home is set to true only when fp is 1 and the model's
        // true cid equals the string 255.
        if (fp == 1 && null != newsItem && newsItem.getTrueCid().equals("255")) {
            PreferenceUtil.setParam(AppHelper.getAppContext(), "content_back_to_home", true);
        }
    }

    /**
     * Builds the page-view stats and sends them as a list exposure under mPageCmd; nothing is sent
     * for a null model.
     */
    protected void reportPageView(NewsItemModel newsModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20366, this, new Object[]{newsModel}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        if(newsModel == null) {
            return;
        }
        HashMap<String, Object> statMap = new HashMap<>();
        statMap.put("client", "android");
        statMap.put("pv_id", newsModel.fromPvId);  // 从feed传过来的pvid
        statMap.put("al_id", newsModel.getAlgorithmId());
        statMap.put("channel_id", newsModel.channelId);
        statMap.put("from_page", newsModel.fromPage);
        statMap.put("use_time", SystemClock.elapsedRealtime() - resumeTime);
        String tab = "news_detail";
        // The tab name follows contentType: 3 gives video_detail, 12 image_detail, 16
        // topic_detail, and any other value keeps news_detail.
        if (newsModel.contentType == 3) {
            tab = "video_detail";
        } else if (newsModel.contentType == 12) {
            tab = "image_detail";
        } else if(newsModel.contentType == 16) {
            tab = "topic_detail";
        }
        statMap.put("search_from", searchFrom);//通过搜索跳转详情页时，需要上报该字段

        // trackId comes from originNewsItem, not from the model passed in, and is added only when
        // non-empty.
        if (originNewsItem != null && !TextUtils.isEmpty(originNewsItem.trackId)) {
            statMap.put("trackId", originNewsItem.trackId);
        }
        statMap.put("topic_id", newsModel.getTopic_id());
        ReportHelper.reportListExposure(mPageCmd, tab, newsModel.getId(), newsModel.refreshOp,
                newsModel.refreshTimes, newsModel.refreshPosition, statMap);
    }

    /**
     * 内部事件订阅方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsDetailEvent e) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20368, this, new Object[]{e}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }

    }

    /**
     * Reapplies the stored font size preference to the page, defaulting to 1 when none is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FontSizeEvent event) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20367, this, new Object[]{event}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        setWebTextSize((Integer) PreferenceUtil.getParam(this, "field_home_page_font_size", 1));
    }

    /**
     * Gets the font size value read from field_home_page_font_size.
     */
    public abstract void setWebTextSize(int type);

    /** Told when the page content shows (true) or hides; a subclass may react, the base does nothing. */
    protected void onVisibilityChanged(boolean visible) {
    }

    /**
     * Keeps the callback model in the public replayCallbackModel field.
     */
    protected void setReplayCallbackModel(H5ReplayCallbackModel replayCallbackModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20369, this, new Object[]{replayCallbackModel}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        this.replayCallbackModel = replayCallbackModel;
    }

    @Override
    protected void onDestroySuper() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20370, this, new Object[0], void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        // Disposal iterates an array copy, so removeAutoDispose calls made while a Disposable is
        // disposed do not disturb the loop; already disposed or null entries are skipped.
        EventBus.getDefault().unregister(this);
        if (disposables != null && disposables.size() > 0) {
            for (Disposable d : disposables.toArray(new Disposable[0])) {
                if (d != null && !d.isDisposed()) {
                    d.dispose();
                }
            }
            disposables.clear();
        }
        // Cleanup runs before the parent's destroy handling.
        super.onDestroySuper();
    }

    public void setOnLikeClickResponseListener(OnLikeClickResponseListener onLikeClickResponseListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20372, this, new Object[]{onLikeClickResponseListener}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        this.likeClickListener = onLikeClickResponseListener;
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    protected boolean isInterceptEnabled() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20375, this, new Object[0], boolean.class);
            if (res.isSupported && !res.callOriginal) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        return false;
    }

    /**
     * Maps the exit type to a label: 1 or less gives normal, 2 gives middle, 3 or more gives
     * large; for example 0 gives normal and 5 gives large.
     */
    protected String getExitTypeName(int exitType) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20371, this, new Object[]{Integer.valueOf(exitType)}, String.class);
            if (res.isSupported && !res.callOriginal) {
                return (String) res.result;
            }
        }
        if (exitType <= 1) {
            return "normal";

        } else if (exitType >= 3) {
            return "large";

        } else {
            return "middle";
        }
    }

    /**
     * Reads newsItem.getId(), so a model must be present; putOpt leaves out a null pvid, and a
     * JSONException is printed and the JSON built so far returned.
     */
    protected String buildExitParams(int exitType) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x4, 20374, this, new Object[]{Integer.valueOf(exitType)}, String.class);
            if (res.isSupported && !res.callOriginal) {
                return (String) res.result;
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.putOpt("contentId", newsItem.getId());
            object.putOpt("pvid", pvid);
            object.putOpt("exitType", exitType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * Set in onResume; reportPageView subtracts it from the current elapsed realtime.
     */
    private long resumeTime;

    /**
     * Posts the message 500 ms later on a Handler bound to the calling thread's looper; empty
     * title or content posts nothing.
     */
    private void showDelayedMessage(final String title, final String content) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x2, 20376, this, new Object[]{title, content}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                if (sMethodTrampoline != null) {
                    TrampolineResult res = sMethodTrampoline.invoke(0x1, 20382, this, new Object[0], void.class);
                    if (res.isSupported && !res.callOriginal) {
                        return;
                    }
                }
                // When suppressed, the pending title and content are kept, so the next onResume
                // tries to show them again.
                if (!messageSuppressed) {
                    MsgUtils.show(NewsDetailBaseNewActivity.this, title, content);
                    pendingMsgTitle = "";
                    pendingMsgContent = "";
                }
            }
        }, 500);

    }

    /**
     * Acts only on API levels 17 through 23 and a non-null view, where it reflectively calls
     * setDrawDuringWindowsAnimating(true) on the parent of the view's root; any failure is printed
     * and ignored.
     */
    protected final void fixWindowAnimating(final View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x14, 20377, this, new Object[]{v}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        if (v == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            invokeDispatchDone(v);
            return;
        }
        try {
            View rootView = v.getRootView();
            ViewParent viewParent = rootView.getParent();
            Method method = viewParent.getClass()
                    .getDeclaredMethod("setDrawDuringWindowsAnimating", boolean.class);
            method.setAccessible(true);
            method.invoke(viewParent, true);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reflectively calls handleDispatchDoneAnimating on the parent of the view's root view; any
     * failure is printed and ignored.
     */
    private void invokeDispatchDone(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x2, 20378, this, new Object[]{v}, void.class);
            if (res.isSupported && !res.callOriginal) {
                return;
            }
        }
        try {
            ViewParent viewParent = v.getRootView().getParent();
            Method method = viewParent.getClass()
                    .getDeclaredMethod("handleDispatchDoneAnimating");
            method.setAccessible(true);
            method.invoke(viewParent);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Declares no methods; an instance is only stored by setOnLikeClickResponseListener.
     */
    public interface OnLikeClickResponseListener {

    }

    public NewsItemModel getNewsItem() {
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(0x1, 20381, this, new Object[0], NewsItemModel.class);
            if (res.isSupported && !res.callOriginal) {
                return (NewsItemModel) res.result;
            }
        }
        return newsItem;
    }
}
