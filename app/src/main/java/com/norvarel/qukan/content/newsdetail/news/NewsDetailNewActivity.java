/*
 * Shows one news article in a ContentWebView nested inside a DetailScrollView, with a
 * recommendation panel below it. doAfterInit checks the incoming item, then loads the article
 * through buildUrl, which appends client, device and user parameters. Page-finish sets pageLoaded
 * and handleLoadResult sets dataLoaded; only when both are true are tags and like/follow state
 * pushed into the page as javascript: URLs. Two scroll listeners switch the author header once the
 * scroll passes scrollThreshold, and tell the page whether the comment area is showing while
 * timing how long it stays visible. parseFromType maps a clicked URL to a new detail screen, a web
 * screen, or an in-place load.
 */
package com.norvarel.qukan.content.newsdetail.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.framework.web.support.CacheSwitch;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.web.view.wrap.OnScrollChangedListener;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.H5ReplayCallbackModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.PermissionGrantedEvent;
import com.norvarel.qukan.content.newsdetail.NewsDetailBaseNewActivity;
import com.norvarel.qukan.content.newsdetail.ScrollStateTracker;
import com.norvarel.qukan.content.newsdetail.recommend.RecommendPanelController;
import com.norvarel.qukan.content.newsdetail.recommend.ReenterChecker;
import com.norvarel.qukan.content.newsdetail.service.ContentCacheService;
import com.norvarel.qukan.content.newsdetail.service.ITemplateLoadService;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.web.WebHandlerRegistry;
import com.norvarel.qukan.content.web.WebHandlerRegistry2;
import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.pop.PopupTargets;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.view.CircleImageView;
import com.norvarel.qukan.utils.UserInfoUtils;
import com.norvarel.qukan.utils.statusbar.StatusBarConfig;
import com.norvarel.qukan.widgets.FilletBtView;
import com.norvarel.qukan.widgets.scrollerview.DetailScrollView;
import com.norvarel.qukan.widgets.scrollerview.listener.ScrollerStateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * parseFromType builds this same route to open a nested article, so one instance can start
 * another.
 */
@Route("feed://app/detail_news_new")
public class NewsDetailNewActivity extends NewsDetailBaseNewActivity implements View.OnClickListener, ReenterChecker, PopupTargets.TargetProvider {
    /**
     * Bound in initWidgets; the title-bar views come from the inflated title layout and stay null
     * until then, which is why several handlers null-check them.
     */
    ContentWebView webView;
    FrameLayout titleContainer;
    CircleImageView avatarView;
    TextView nicknameView;
    FilletBtView followButton;
    ImageView userTagView;
    ImageView moreView;
    DetailScrollView scrollView;
    ProgressBar progressBar;
    View followLayout;
    TextView closeText;

    /**
     * Read in doAfterInit from "key_adopen_in_webview" (default true); parseFromType and reenter
     * use it to decide whether a link without a content id opens the web route.
     */
    private boolean openInWebview;
    /**
     * Font size index from preferences; getExitTypeName turns it into the string that buildUrl and
     * changeFontSize send to the page.
     */
    private int fontSize;
    private int coinShowSetting;
    /**
     * Copied from newsItem in doAfterInit before loadTemplate, so buildUrl can append "&like=" and
     * updateLikeCount can pick the incremented count.
     */
    private boolean isLiked;
    /**
     * While this is zero, both scroll listeners keep the author header hidden whatever the scroll
     * position.
     */
    private int scrollThreshold;
    /**
     * pageLoaded and dataLoaded form a gate: setClientTags and pushLikeAndFollowToWeb return early
     * unless both are true.
     */
    private boolean pageLoaded;
    private boolean dataLoaded;
    /**
     * True while the page has been told the comment area is visible; it drives the comment timing
     * kept in commentResumeTime.
     */
    private boolean commentShown;
    /**
     * Read from CacheSwitch.enabled when the activity is constructed; when true, the like count is
     * pushed in a Runnable posted to the web view instead of inline.
     */
    private boolean delayRender = CacheSwitch.enabled;
    /**
     * Stamped with wall-clock time on the first onSaveInstanceState and reused on later saves, so
     * the saved value stays the first save time.
     */
    private long saveTime;
    /**
     * Set by the web view's own scroll listener; while true, the outer scroll view listener leaves
     * the author header alone, so the two listeners do not override each other.
     */
    private boolean scrolledPastThreshold;
    private int index = -1;

    /**
     * Created in onCreateSuper before the base setup runs; setListener calls showRecommend on it
     * without a null check.
     */
    private RecommendPanelController recommendPanel;
    /**
     * Pairs the web view with the outer scroll view; updated on every outer scroll event.
     */
    private ScrollStateTracker scrollHelper;

    public NewsDetailNewActivity() {
        this.commentShown = false;
        this.scrolledPastThreshold = false;
    }

    /**
     * Binds the title views from the inflated title layout and the web view from the activity
     * layout. It creates the inner WebView only when none exists yet, locks the web view's own
     * scrolling, and wraps both scrollers in a ScrollStateTracker.
     */
    @Override
    public void initWidgets() {
        titleContainer = (FrameLayout) findViewById(R.id.view_title);
        // Passing titleContainer as root attaches the title layout to it and returns the
        // container, so the lookups below search the attached title views.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_news_detail_title, titleContainer);
        closeText = inflate.findViewById(R.id.and_text_close);
        avatarView = inflate.findViewById(R.id.iv_header);
        nicknameView = inflate.findViewById(R.id.tv_nickname);
        followButton = inflate.findViewById(R.id.tv_follow);
        userTagView = inflate.findViewById(R.id.iv_user_tag);
        moreView = inflate.findViewById(R.id.avnd_img_more);
        followLayout = inflate.findViewById(R.id.ll_follow);
        progressBar = inflate.findViewById(R.id.progress_bar);
        webView = findViewById(R.id.and_view_custom_webview);
        scrollView = findViewById(R.id.scrollView);
        if (webView.getWeb() == null) {
            webView.initWebView(true);
        }
        webView.setOnlyLoadWithUrl(false);
        webView.setScrollLocked(true);
        scrollHelper = new ScrollStateTracker(webView, scrollView);
        // With ADJUST_NOTHING the soft keyboard neither resizes nor pans the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        webView.getWeb();
    }

    /**
     * Restyles the follow button from newsItem.isFollow(): grey "followed" colours when following,
     * green gradient with white text otherwise. updateAuthorHeader also calls it to refresh the
     * button when the header appears. It returns early for a dead activity or unbound button.
     */
    @Override
    protected void onActivityResume() {
        if (!ActivityValidator.isActivityAlive(this)) return;
        if (followButton == null) return;
        if (newsItem != null) {
            if (newsItem.isFollow()) {
                followButton.setText(R.string.followed);
                followButton.setColors(Color.parseColor("#f5f5f5"), Color.parseColor("#f5f5f5"));
                followButton.setTextColor(Color.parseColor("#626665"));
            } else {
                followButton.setText(R.string.add_follow);
                followButton.setColors(Color.parseColor("#00C882"), Color.parseColor("#00A068"));
                followButton.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Passed to setSlidrListener in onCreateSuper; each callback has an empty body, so slide
     * events cause no action in this class.
     */
    private com.r0adkll.slidr.model.SlidrListener swipeListener = new com.r0adkll.slidr.model.SlidrListener() {

        @Override
        public void onSlideStateChanged(int position) {

        }

        @Override
        public void onSlideChange(float positionPercent) {

        }

        @Override
        public void onSlideOpened() {

        }

        @Override
        public void onSlideClosed() {

        }
    };

    /**
     * Wires the web view's bridge, load, URL and scroll callbacks, the outer scroll listener and
     * the JS handlers found for the inner WebView. It also starts the recommendation panel and
     * sets click listeners on the title views, so it needs newsItem, recommendPanel and the bound
     * views in place.
     */
    @Override
    public void setListener() {
        webView.setArtUrlListener(new NewsWebViewBridge(this));
        webView.hideProgressBar();
        webView.setProgressEndListener(new NewsWebViewLoadListener(this));
        webView.setOnLoadUrlListener(new ContentWebView.LoadUrlListener() {
            @Override
            public void onPageFinished(String realUrl) {
                // Whichever comes second, this page-finish or handleLoadResult, passes the
                // pageLoaded/dataLoaded gate and actually pushes tags and counts; the first call
                // returns early.
                pageLoaded = true;
                Logger.d("TAG", "webView加载完成");
                setClientTags();
                // With delayRender on, the like push runs as a posted Runnable after the current
                // message instead of inside the page-finish callback.
                if (delayRender) {
                    if (webView != null) webView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateLikeCount();
                        }
                    });
                } else {
                    updateLikeCount();
                }
            }

            @Override
            public void onPageStarted(String url) {
                // A new page start clears pageLoaded so nothing is pushed into a half-loaded page.
                // pvid and the content id are read from the new URL. If the id matches newsItemID
                // and an item is held, it returns after onActivityFinish with no reset; otherwise
                // the id is adopted and resetState reloads the data.
                pageLoaded = false;
                reportReadDuration();
                targetUrl = url;
                String[] strings = FeedUrlUtils.getPvAndContentId(targetUrl);

                pvid = strings[0];
                String contentId = strings[1];

                // A URL without a content id keeps the current item and skips onActivityFinish and
                // the reset.
                if (TextUtils.isEmpty(contentId)) return;
                onActivityFinish();

                if (contentId.equals(newsItemID) && newsItem != null) return;

                newsItemID = contentId;

                resetState(newsItemID, "imageNews");
            }

            @Override
            public void onPageError(String errorUrl) {
                onVisibilityChanged(true);
            }
        });
        webView.setInterceptUrlService(new NewsWebViewUrlResolver(this));


        webView.setOnWebViewScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.e("lvying", "NewDetailNewActivity mAndViewCustomWebview onScrollChanged");

                // Uses the inner WebView's scroll offset; a missing inner view counts as 0, which
                // hides the header.
                WebView realWebView = webView.getWeb();
                int webScrollY = realWebView == null ? 0 : realWebView.getScrollY();
                // Example: with scrollThreshold 300, scrollY 320 shows the header and sets
                // scrolledPastThreshold; scrollY 100 hides it and clears the flag. A threshold of
                // 0 always takes the hiding branch.
                if (webScrollY >= scrollThreshold && scrollThreshold != 0) {
                    updateAuthorHeader(true);
                    scrolledPastThreshold = true;
                } else {
                    scrolledPastThreshold = false;
                    updateAuthorHeader(false);
                }
            }
        });

        scrollView.setOnScrollChangedListener(new ScrollerStateListener() {
            @Override
            public void onScrolled(int scrollY) {
                // Every outer scroll step first updates the scroll tracker and refreshes the
                // recommendation panel, before the early return on a null web view.
                if (scrollHelper != null) scrollHelper.updateScrollState();
                if (recommendPanel != null) recommendPanel.refresh();

                if (webView == null) return;
                // The outer scroll position only drives the header when the web view listener has
                // not already shown it, the wemedia switch is on and the item is wemedia.
                if (!scrolledPastThreshold && wemediaJumpSwitch && newsItem != null && newsItem.isWemedia()) {
                    if (scrollY >= scrollThreshold && scrollThreshold != 0) {
                        updateAuthorHeader(true);
                    } else {
                        updateAuthorHeader(false);
                    }
                }

                WebView realWebView = webView.getWeb();
                // The first scroll below the top tells the page the comment area is showing and
                // starts the timer; the "window.isCommentShow &&" guard keeps the call harmless
                // when the page lacks that function.
                if (!commentShown) {
                    if (scrollY > 0 && realWebView != null) {
                        realWebView.loadUrl(String.format(Locale.getDefault(), "javascript:window.isCommentShow && window.isCommentShow('%s');", String.valueOf(true)));
                        commentShown = true;
                        commentResumeTime = SystemClock.elapsedRealtime();
                    }
                }

                // Returning to scrollY 0 tells the page the comment area is hidden. It reports the
                // time since commentResumeTime only when that is positive and then zeroes it, so
                // each visible stretch is reported once.
                if (commentShown) {
                    if (scrollY == 0) {
                        if (realWebView != null) {
                            realWebView.loadUrl(String.format(Locale.getDefault(), "javascript:window.isCommentShow && window.isCommentShow('%s');", String.valueOf(false)));
                            commentShown = false;

                            if (commentResumeTime > 0) {
                                ReportHelper.reportElapsedTime(4088, commentResumeTime, "{\"source\":0}");
                                commentResumeTime = 0;
                            }
                        }
                    }
                }
            }

            @Override
            public void onTopReached() {

            }

            @Override
            public void onEnabledChanged(boolean enabled) {

            }
        });

        // Handlers are registered on the registry found for the inner WebView; if none is found,
        // no JS handlers or callback are set.
        WebHandlerRegistry webHandler = WebHandlerRegistry2.getInstance().findHandler(webView.getWeb());
        if (webHandler != null) {
            webHandler.putHandler("setNewsHeight", new NewsDetailWebEventDelegate(this));
            webHandler.putHandler("openRecommend", new NewsDetailWebEventTracker(this));
            webHandler.putHandler("setNewsHeightV2", new NewsDetailWebEventHandler(this));
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // showRecommend gets the same parameterised URL that loadTemplate uses, plus the item's
        // id, cid and topic id; buildUrl also refreshes fontSize and coinShowSetting as a side
        // effect.
        recommendPanel.showRecommend(buildUrl(newsItem.getUrl(), null), newsItem.getId(), newsItem.getCid(), newsItem.getTopic_id(), "news_details");

        transaction.commit();

        if (webHandler != null) {
            webHandler.setCallback(new NewsDetailWebEventSink(this));
            webHandler.putHandler("H5RenderingCompleted", new NewsDetailWebEventReporter(this));
        }
        if (webHandler != null) {
            webHandler.putHandler("sendTopHeight", new NewsDetailWebEventLogger(this));
        }

        // All five title views share this activity's onClick.
        closeText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        followButton.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    /**
     * Switches the title bar between plain and author mode. It acts only on a change, checked
     * through avatarView's visibility, so repeated scroll events do not rebind the image and text.
     * Showing it fills the avatar, falling back to the default icon, and the nickname, falling
     * back to "", and shows the user tag only when authorInfo is non-empty. The follow button and
     * its layout stay GONE in both modes.
     */
    private void updateAuthorHeader(boolean show) {
        if (!ActivityValidator.isActivityAlive(this)) return;
        if (avatarView == null || nicknameView == null || followButton == null || userTagView == null)
            return;
        if (show) {
            if (avatarView.getVisibility() == View.GONE) {
                avatarView.setVisibility(View.VISIBLE);
                nicknameView.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
                if (followLayout != null) followLayout.setVisibility(View.GONE);
                if (newsItem != null) {
                    if (!TextUtils.isEmpty(newsItem.avatar)) {
                        avatarView.setPlaceHolderAndError(R.mipmap.icon_wemedia_avatar_default).setImage(newsItem.avatar);
                    } else {
                        avatarView.setImage(R.mipmap.icon_wemedia_avatar_default);
                    }

                    if (!TextUtils.isEmpty(newsItem.nickname)) nicknameView.setText(newsItem.nickname);
                    else nicknameView.setText("");


                    // Reuses onActivityResume to restyle the follow button for the current follow
                    // state.
                    onActivityResume();
                    if (!TextUtils.isEmpty(newsItem.authorInfo)) {
                        userTagView.setVisibility(View.VISIBLE);
                    } else {
                        userTagView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (avatarView.getVisibility() == View.VISIBLE) {

                avatarView.setVisibility(View.GONE);
                nicknameView.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                userTagView.setVisibility(View.GONE);
                if (followLayout != null) followLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches page messages by type. "replay" parses the body into H5ReplayCallbackModel and
     * stores it, returning on a parse result of null; "hidebar" hides the progress bar; "input"
     * with an empty body returns early. Other types are ignored.
     */
    final void handleJsMessage(String type, String body, String origin) {
        if ("input".equals(type)) {
            if (TextUtils.isEmpty(body)) return;
        } else if ("replay".equals(type)) {
            H5ReplayCallbackModel callbackModel = JSONUtils.toObject(body, H5ReplayCallbackModel.class);
            if (callbackModel == null) return;
            setReplayCallbackModel(callbackModel);
        } else if ("hidebar".equals(type)) {
            webView.hideProgressBar();
        }
    }

    /**
     * When the auto-play switch is on, sends the stored font size to the page's changeFontSize
     * (default index 1). In every case it sets pageLoaded to true.
     */
    final void lockPortrait() {
        if (ContentSwitch.getInstance().isAutoPlayEnabled()) {
            webView.getWeb().loadUrl(String.format(Locale.getDefault(), "javascript:changeFontSize('%s')", getExitTypeName((Integer) PreferenceUtil.getParam(this, "field_home_page_font_size", Integer.valueOf(1)))));
        }
        pageLoaded = true;
    }

    /**
     * Returns the URL for the web view to load itself, or null after opening another screen. A URL
     * with content_id and a non-empty id opens a new detail screen for that id and stores true
     * under "key_news_open_another_page". A URL without content_id opens the web route when
     * openInWebview is set and stores false. Anything else is returned unchanged, including a
     * content_id URL whose id is empty.
     */
    final String parseFromType(String url) {
        if (url.contains("content_id")) {
            String[] strings = FeedUrlUtils.getPvContentIdAndUnlike(url);
            String contentId = strings[1];
            String unlikeEnable = strings[2];

            if (TextUtils.isEmpty(contentId)) return url;

            PreferenceUtil.putBoolean(this, "key_news_open_another_page", true);

            NewsItemModel itemModel = new NewsItemModel();
            itemModel.setUrl(url);
            itemModel.setId(contentId);
            if (!TextUtils.isEmpty(unlikeEnable)) itemModel.setUnlikeEnable(ConvertUtils.parseInt(unlikeEnable));
            // The new item is marked as opened from the page with fixed values; the bundle's
            // "field_web_detail_from" carries the same 3 as fp.
            itemModel.fp = 3;
            itemModel.fromPage = "H5";
            itemModel.channelId = 270;

            Bundle bundle = new Bundle();
            bundle.putParcelable("field_news_item_element", QkJsonWriter.toQkJsonObject(itemModel));
            // The click time uses elapsedRealtime, so the opened screen can measure from it
            // without wall-clock changes affecting the result.
            bundle.putLong("field_web_detail_click", SystemClock.elapsedRealtime());
            bundle.putInt("field_web_detail_from", 3);

            Router.build("feed://app/detail_news_new").with(bundle).go(this);
        } else if (openInWebview) {
            PreferenceUtil.putBoolean(this, "key_news_open_another_page", false);

            Bundle extras = new Bundle();
            extras.putString("field_url", url);
            // The current page's URL goes along as Referer for the opened web screen.
            extras.putString("Referer", webView.getWeb().getUrl());

            Router.build("qkan://app/web").with(extras).go(this);
        } else {
            return url;
        }
        return null;
    }

    /**
     * Records where the next open goes: true for an item with a non-zero content type, false when
     * openInWebview is set, otherwise the preference is left as is. It always returns false.
     */
    @Override
    public boolean reenter(NewsItemModel itemModel) {
        if (itemModel != null && itemModel.getContentType() != 0) {
            PreferenceUtil.putBoolean(this, "key_news_open_another_page", true);
        } else if (openInWebview) {
            PreferenceUtil.putBoolean(this, "key_news_open_another_page", false);
        }
        return false;
    }

    /**
     * Sends a pageLeave event with useTime measured from cpuResumeTime. For example, a resume at
     * 10,000 ms and a pause at 25,000 ms gives 15,000. It adds track, album, topic, content id and
     * type only when originNewsItem supplies them. It then asks the page to close video and sets
     * isContentLoaded, which onResume clears again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        HashMap<String, Object> map = new HashMap<>();
        map.put("useTime", SystemClock.elapsedRealtime() - cpuResumeTime);
        map.put("type", "news");
        map.put("fp", fp + "");

        if (originNewsItem != null && !TextUtils.isEmpty(originNewsItem.trackId))
            map.put("trackId", originNewsItem.trackId);
        if (originNewsItem != null && originNewsItem.getCollectionId() > 0)
            map.put("album_id", originNewsItem.getCollectionId());
        if (originNewsItem != null) {
            map.put("topic_id", originNewsItem.getTopic_id());
            map.put("content_id", originNewsItem.getId());
            map.put("content_type", originNewsItem.getContentType());
        }


        DataTracker.newInnoEvent()
                .event("show")
                .platform("android")
                .page("news_details")
                .module("news_details")
                .action("pageLeave")
                .topic("log_newsfeedsdk_qtt_client")
                .extendInfo(map)
                .track();
        if (webView != null) webView.getWeb().loadUrl("javascript:window.clientCloseVideo && window.clientCloseVideo()");
        isContentLoaded = true;

        // A comment area still showing at pause is reported here and its start is zeroed; onResume
        // restarts the timer if commentShown is still true.
        if (commentShown) {
            ReportHelper.reportElapsedTime(4088, commentResumeTime, "{\"source\":0}");
            commentResumeTime = 0;
        }
    }

    @Override
    public void doBeforeInit() {
        super.doBeforeInit();
    }

    /**
     * Leaves the screen when there is neither an item nor an id. With no target URL it only resets
     * state to load by id. Otherwise it reads settings, records the id, refreshes or caches the
     * item, loads the page and sends a pageShow event. The steps past the targetUrl check
     * dereference newsItem directly.
     */
    @Override
    public void doAfterInit() {
        super.doAfterInit();

        if (newsItem == null && TextUtils.isEmpty(newsItemID)) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(targetUrl)) {
            resetState(newsItemID, "imageNews");
            return;
        }

        openInWebview = (Boolean) PreferenceUtil.getParam(this, "key_adopen_in_webview", Boolean.valueOf(true));
        newsItemID = newsItem.getId();
        // Stores the shown item's id under "key_like_content_id".
        PreferenceUtil.putParam((Context) this, "key_like_content_id", (Object) newsItemID);
        targetUrl = newsItem.getUrl();
        pvid = FeedUrlUtils.getPvId(targetUrl);
        // An item that needs updating is reloaded by id; otherwise its current JSON is written to
        // ContentCacheService under the same id.
        if (newsItem.needUpdate()) {
            resetState(newsItemID, "imageNews");
        } else {
            ContentCacheService contentCacheService = ContentCacheService.getInstance();
            contentCacheService.flush(newsItemID, QkJsonWriter.toJson(newsItem));
        }
        // Taken before loadTemplate because buildUrl appends "&like=" from this field.
        isLiked = newsItem.isLike();

        loadTemplate();

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", newsItem != null ? newsItem.id : "");

        DataTracker.newInnoEvent()
                .event("show")
                .platform("android")
                .page("news_details")
                .module("news_details")
                .action("pageShow")
                .topic("log_newsfeedsdk_qtt_client")
                .extendInfo(map)
                .track();
    }

    /**
     * Builds the parameterised article URL and loads it into webView through
     * ITemplateLoadService.loadArt.
     */
    private void loadTemplate() {
        String url = buildUrl(newsItem.getUrl(), null);
        String deliverUrl = newsItem.getDetailUrl();
        showDelayedMessage(url, deliverUrl);
    }

    private void showDelayedMessage(String url, String cacheUrl) {
        ITemplateLoadService.INSTANCE.loadArt(webView, url);
    }

    /**
     * Re-reads font size and coin setting from preferences into their fields, then appends query
     * parameters in a fixed order: device and user values, like state, optional follow/font/cid
     * flags, item fields, optional feature flags, two fixed flags, and finally the account hash
     * fragment. It requires newsItem to be non-null.
     */
    private String buildUrl(String url, String cid) {
        fontSize = (Integer) PreferenceUtil.getParam(this, "field_home_page_font_size", Integer.valueOf(1));
        coinShowSetting = (Integer) PreferenceUtil.getParam(this, "field_news_coin_show", Integer.valueOf(1));

        String fontSizeString = getExitTypeName(fontSize);

        // Adds "?" only when absent, so every parameter can start with "&". A URL ending in
        // ".../article" becomes ".../article?&v=...", while one that already has a query keeps it
        // and continues with "&v=".
        url = !url.contains("?") ? (url + "?") : url;
        // Index 0 is sent as lat and index 1 as lon.
        double[] location = LocationUtils.getLocation(this);
        // screen_width is sent in dp, converted from the pixel screen width; click_time comes from
        // getEnterTime().
        url += String.format(Locale.getDefault(), "&v=%s&lat=%s&lon=%s&network=%s&dc=%s&dtu=%s&showCoinTips=%d&uuid=%s&vn=%s&_fp_=%d&screen_width=%d&click_time=%d", UserInfoUtils.getDefaultIndex(), location[0], location[1],
                NetworkUtil.getNetworkType((Context) AppHelper.getAppContext()),
                DeviceUtils.getDeviceCode(AppHelper.getAppContext()),
                AppUtils.getChannel(this),
                coinShowSetting,
                DeviceUtils.getUuid(AppHelper.getAppContext()),
                AppUtils.getVersionName(),
                newsItem.fp,
                ScreenUtil.px2dip(AppHelper.getAppContext(), ScreenUtil.getScreenWidth(this)),
                getEnterTime());

        url += "&like=" + (isLiked ? 1 : 0);

        if (wemediaJumpSwitch && newsItem != null && newsItem.isWemedia()) {
            url += "&zmtgz=" + (newsItem.isFollow() ? 1 : 0);
        }

        if (!TextUtils.isEmpty(fontSizeString)) {
            url += "&fontSize=" + fontSizeString;
        }

        if (!TextUtils.isEmpty(cid))
            url += "&cid=" + cid;

        url += "&nocomment=1";

        url += "&dislikeEnable=" + newsItem.getUnlikeEnable();
        url += "&share_type=" + newsItem.shareType;
        url += "&cover_show_type=" + newsItem.getCoverShowType();
        // "saveTraffic=1" is added when the stored setting equals 1, which is also its default.
        boolean saveTraffic = PreferenceUtil.getInt(this, "4g_compress_pic_setting", 1) == 1;
        if (saveTraffic) {
            url += "&saveTraffic=1";
        }
        url += "&author_info=" + newsItem.authorInfo;
        if (originNewsItem != null && !TextUtils.isEmpty(originNewsItem.trackId))
            url += "&trackId=" + originNewsItem.trackId;
        if (!TextUtils.isEmpty(newsItem.getMemberId())) {
            url += "&member_id=" + newsItem.getMemberId();
        }
        if (FeedUrlUtils.isFeatureEnabled("comment_font")) {
            url += "&commentFont=1";
        }
        if (ContentSwitch.getInstance().isScxScrollReportEnabled()) {
            url += "&scrollReport=1";
        }
        url += "&is_common_feed=1";
        url += "&rec_native=1";

        // The fragment goes last because everything after "#" is the URL fragment, not query
        // parameters.
        if (!TextUtils.isEmpty(ServiceLocator.getAccountService().getDataSource(this).getHashFragment())) {
            url += "#" + ServiceLocator.getAccountService().getDataSource(this).getHashFragment();
        }

        return url;
    }

    @Override
    protected boolean interceptBack() {
        if (isInterceptEnabled()) return true;

        return false;
    }

    /**
     * Does nothing while back is intercepted. If the web view can step back in its history, it
     * does so and shows the close text so the user can still leave in one tap; otherwise the base
     * back handling runs.
     */
    @Override
    public void onBack(final View view) {
        if (isInterceptEnabled()) return;

        if (webView.goBack()) {
            closeText.setVisibility(View.VISIBLE);
            return;
        }

        super.onBack(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Clears dataLoaded so nothing is pushed into the page until handleLoadResult delivers the new
     * data.
     */
    @Override
    protected void resetState(String s, String imageType) {
        super.resetState(s, imageType);
        dataLoaded = false;
    }

    /**
     * Sets dataLoaded, then tries both pushes; they go through only if the page has already
     * finished loading.
     */
    @Override
    protected void handleLoadResult(boolean isHitCache, int succeed, List<NewsItemModel> data) {
        super.handleLoadResult(isHitCache, succeed, data);
        dataLoaded = true;
        setClientTags();
        updateLikeCount();
    }

    /**
     * Stores the new index as the home font size preference and sends its name to the page's
     * changeFontSize.
     */
    @Override
    public void setWebTextSize(int fontSize1) {
        fontSize = fontSize1;
        String fontSizeString = getExitTypeName(fontSize);
        PreferenceUtil.putParam(this, "field_home_page_font_size", Integer.valueOf(fontSize1));
        webView.getWeb().loadUrl(String.format(Locale.getDefault(), "javascript:changeFontSize('%s')", fontSizeString));
    }

    /**
     * When liked, the displayed count is passed through FeedUrlUtils.incrementNumber first; the
     * raw like number is passed unchanged in both cases.
     */
    private void updateLikeCount() {
        if (isLiked) pushLikeAndFollowToWeb(FeedUrlUtils.incrementNumber(newsItem.getLikeNumShow()), newsItem.getLikeNum());
        else pushLikeAndFollowToWeb(newsItem.getLikeNumShow(), newsItem.getLikeNum());
    }

    /**
     * Returns unless data and page are both loaded. resetLikeNum is called only for a non-empty
     * display count; attention gets "1" or "0" for the follow state, the author id and the member
     * id.
     */
    private void pushLikeAndFollowToWeb(String likeNumShow, String likeNumCount) {
        if (webView == null || !dataLoaded || !pageLoaded) return;
        if (!TextUtils.isEmpty(likeNumShow))
            webView.getWeb().loadUrl(String.format(Locale.getDefault(), "javascript:window.resetLikeNum && window.resetLikeNum('%s','%s');", likeNumShow, likeNumCount));
        if (newsItem != null)
            webView.getWeb().loadUrl(String.format(Locale.getDefault(), "javascript:window.attention && window.attention('%s','%s','%s');", newsItem.isFollow() ? "1" : "0", String.valueOf(newsItem.getAuthorId()), newsItem.getMemberId()));
    }


    /**
     * Sends the item's tags to clientTags as one JSON array string; a null or empty tag array
     * sends nothing.
     */
    public void setClientTags() {
        if (webView == null || !dataLoaded || !pageLoaded) return;

        String[] tag = newsItem.getTag();
        if (tag != null && tag.length > 0)
            webView.getWeb().loadUrl(String.format(Locale.getDefault(), "javascript:clientTags('%s')", JSONUtils.toJson(tag)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.and_text_close) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The web view is destroyed and the like listener cleared before base teardown; the read
     * duration is reported last.
     */
    @Override
    protected void onDestroySuper() {
        if (webView != null) webView.destroyWebView();
        setOnLikeClickResponseListener(null);
        super.onDestroySuper();
        reportReadDuration();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_news_detail_opt;
    }

    /**
     * isShowRedConfig, the swipe listener and recommendPanel are set before the base setup runs,
     * and fixWindowAnimating runs after it with the bound web view.
     */
    @Override
    protected void onCreateSuper(Bundle savedInstanceState) {
        isShowRedConfig = false;
        setSlidrListener(swipeListener);
        recommendPanel = new RecommendPanelController(getSupportFragmentManager(), R.id.recommend_content, true);
        super.onCreateSuper(savedInstanceState);
        fixWindowAnimating(webView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (saveTime == 0) {
            saveTime = System.currentTimeMillis();
        }
        outState.putLong("save_instance", saveTime);
    }

    /**
     * Restarts the comment timer if the comment area was still showing when paused, and clears
     * isContentLoaded, which onPause sets.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (commentShown) {
            commentResumeTime = SystemClock.elapsedRealtime();
        }

        isContentLoaded = false;
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        return new StatusBarConfig.StatusBarConfigBuilder().setDarkText(false).setTransparent(true).build();
    }

    @Override
    protected void onActivityPause() {
        if (newsItem == null) return;
    }

    /**
     * For request 10000 with RESULT_OK, passes the returned "images_max_index" to the web view.
     * The default of -1 means a missing extra is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            int index = data.getIntExtra("images_max_index", -1);
            if (index >= 0 && webView != null) {
                webView.notifyPicIndex(index);
            }
        }
    }

    /**
     * Posts PermissionGrantedEvent for this request code before delegating to super, without
     * checking grantResults.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == 0x01E4) {
            EventBus.getDefault().post(new PermissionGrantedEvent());
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getTargetViewKey() {
        return "content_h5";
    }

    @Override
    protected boolean hasNetworkRequest() {
        return true;
    }

    @Override
    public int setCurrentPageCmd() {
        return 1002;
    }
}
