/*
 * Drives a RecyclerView news feed of NewsItemModel rows. Row 0 is always a refresh tip, and each
 * later position maps to a data index by subtracting getHeaderCount(). getContentViewType chooses
 * an integer view type for each row, createContentViewHolder builds a matching holder, and either
 * tryBindCustomView (for template IFeedItem holders) or bindContentViewHolder sends the row to a
 * per-type bind method. Those methods share the data list, the NewsListPresenter kept in
 * newsDataManager, the title font and colour settings read from preferences in the constructor,
 * and a map that stops repeated show reports. Most methods first offer their call to
 * sMethodTrampoline, which can replace the method's own body.
 */
package com.norvarel.qukan.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.elvenor.advlib.ui.adapter.PlayerDeckAdapter;
import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.framework.router.Router;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qukan.ad.cpc.CpcExtInfo;
import com.norvarel.qukan.ad.feeds.NativeFeedAd;
import com.norvarel.qukan.content.base.service.template.IFeedItem;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.base.service.template.RecyclerViewProvider;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.core.utils.ContentLogger;
import com.norvarel.qukan.content.feed.NewsItemViewADCpc;
import com.norvarel.qukan.content.feed.adapter.DataEntranceViewHolder;
import com.norvarel.qukan.content.feed.news.NewsListPresenter;
import com.norvarel.qukan.content.feed.template.FeedTemplateManager;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.FeedItemHelper;
import com.norvarel.qukan.content.feed.template.item.TopBarHelper;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.feed.widgets.NewsItemBottomBarView;
import com.norvarel.qukan.content.feed.widgets.NewsItemTopBarView;
import com.norvarel.qukan.content.feed.widgets.ProperRatingBar;
import com.norvarel.qukan.content.feed.widgets.ShortVideoRecommendView;
import com.norvarel.qukan.content.feed.widgets.SpringbackLayout;
import com.norvarel.qukan.content.model.DoubleGoldBannerModel;
import com.norvarel.qukan.content.model.FeedBannerModel;
import com.norvarel.qukan.content.model.H5CardModel;
import com.norvarel.qukan.content.model.H5GameModel;
import com.norvarel.qukan.content.model.LiberalMediaAuthorModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.TodayWeatherModel;
import com.norvarel.qukan.content.model.WeatherModel;
import com.norvarel.qukan.content.model.WemediaMemberModel;
import com.norvarel.qukan.content.model.base.ContentTypeColorModel;
import com.norvarel.qukan.content.report.ContentReporter;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.utils.LocaleWebUrl;
import com.norvarel.qukan.content.utils.NoopUtils;
import com.norvarel.qukan.content.view.AuthorCardView;
import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.config.ImageLoadCallback;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.recycler.AdvancedRecyclerView;
import com.norvarel.qukan.ui.recycler.BaseLoadMoreAdapter;
import com.norvarel.qukan.utils.TypefaceManager;
import com.norvarel.qukan.utils.UserInfoUtils;
import com.norvarel.qukan.widgets.banner.banner.BannerView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsAdapter extends BaseLoadMoreAdapter<NewsItemModel> {
  /**
   * When set, each guarded method passes its own fixed number, the receiver and boxed arguments to
   * invoke(). If the result is supported and callOriginal is false, the method returns
   * result.result (or just returns) and skips its own body. With the field null, every method runs
   * normally.
   */
  public static MethodTrampoline sMethodTrampoline;

  /**
   * Gates the warning logs in the title-colour catch blocks and the debug line in
   * notifyItemSafely; nothing else depends on it.
   */
  private static final boolean DEBUG = com.airbnb.lottie.L.DBG;

  /**
   * Read once when the class loads, so every size below is fixed to the screen width at that
   * moment and is shared by all adapter instances.
   */
  private static final int screenWidth = ScreenUtil.getScreenWidth(App.get());
  /**
   * Each MARGIN_n holds n dp converted to pixels once, at class load. For example, at a density of
   * 3, MARGIN_10 is 30 px and MARGIN_34 is 102 px.
   */
  private static final int MARGIN_32 = ScreenUtil.dpToPx(32.0F);
  private static final int MARGIN_34 = ScreenUtil.dpToPx(34.0F);
  private static final int MARGIN_30 = ScreenUtil.dpToPx(30.0F);
  private static final int MARGIN_28 = ScreenUtil.dpToPx(28.0F);
  private static final int MARGIN_24 = ScreenUtil.dpToPx(24.0F);
  private static final int MARGIN_20 = ScreenUtil.dpToPx(20.0F);
  private static final int MARGIN_16 = ScreenUtil.dpToPx(16.0F);
  private static final int MARGIN_12 = ScreenUtil.dpToPx(12.0F);
  private static final int MARGIN_10 = ScreenUtil.dpToPx(10.0F);
  private static final int MARGIN_8 = ScreenUtil.dpToPx(8.0F);
  private static final int MARGIN_6 = ScreenUtil.dpToPx(6.0F);
  private static final int MARGIN_3 = ScreenUtil.dpToPx(3.0F);
  /**
   * Static but assigned by every constructor, so all instances and all holders read the value from
   * the most recent construction. It is a 16:9 height for the screen width less 30 dp.
   */
  private static int cardImageHeight;
  /**
   * A soft reference, so the context can be cleared under memory pressure. hasContext() then
   * returns false and most bind methods return without touching their views.
   */
  private final SoftReference<Context> contextRef;
  private final int bannerViewType;
  public ArrayList<NewsItemModel> pendingItems;
  /**
   * getHeaderCount() returns this plus one for the fixed tip row. onViewAttachedToWindow also
   * skips position 1 whenever this value is positive.
   */
  @Deprecated
  private int headerCount;
  private RecyclerView recyclerView;
  protected LayoutInflater inflater;
  /**
   * The presenter that supplies refresh type, page counts, pv id, H5 card and game data,
   * short-video lists and author lists. release() sets it to null; getContentViewType and the
   * FeedProvider getters test for that.
   */
  private NewsListPresenter newsDataManager;
  /**
   * Built lazily by createContentViewHolder for the first template row, around whatever
   * recyclerView holds at that moment, and then reused for every later template row.
   */
  private IPageProvider feedPresenter;
  private long createTime;

  /**
   * Size in dp from the stored font level. Title views apply it with COMPLEX_UNIT_DIP, and
   * FeedProvider hands it to template rows.
   */
  private float titleFontSize;
  private boolean boldTitle;
  private ColorStateList titleColor;

  /**
   * Called by onQuestionSubmit and onRatingSubmit. When it is null, both submit methods do
   * nothing, not even their reports.
   */
  private OnItemActionListener actionListener;
  /**
   * Receives delete clicks from the bottom bars that bindBaseData and bindLiveData wire up,
   * together with the clicked row's data index.
   */
  private OnItemDeleteListener itemClickListener2;
  private OnWeatherClickListener weatherClickListener;
  /**
   * Never null after the constructor, which falls back to a default instance. It is passed to each
   * bottom bar's setData.
   */
  private ContentTypeColorModel typeColorModel;
  /**
   * Stamped onto template models, used as the cid in every report and reused as the text channel
   * name.
   */
  private int channelId;

  /**
   * One third of the screen width less 34 dp; picWidth has the same value. For example, with a
   * 1080 px screen at density 3: (1080 - 102) / 3 = 326 px.
   */
  private int itemWidth;
  private int picWidth;

  /**
   * bindRefreshTip draws this text. clearRefreshTip() nulls it, which makes row 0 collapse on its
   * next bind.
   */
  private String refreshTipText;
  /**
   * Type 0 picks the normal tip colours; any other value picks the warning colours.
   */
  private int refreshTipType;

  /**
   * When true, onViewAttachedToWindow starts ad playback for attached rows. Detaching always stops
   * it, whatever this flag holds.
   */
  private boolean autoPlay;
  /**
   * Value 1 selects the big weather layout and its 150/375 height; every other value selects the
   * small layout.
   */
  private int weatherLayoutMode;
  private boolean showNewsDivider = true;

  /**
   * When non-empty, its first occurrence in a title is coloured red by bindBaseData and
   * bindLiveData.
   */
  protected String highlightKeyword;
  private boolean firstBindPending = true;

  private boolean useNewStyle;
  private int lastHighlightPosition = -1;

  /**
   * Reads the font settings and the content-type colour JSON from preferences, computes the shared
   * sizes, and registers ad UI values with CpcExtInfo. Of these values, only "remove_ad_padding"
   * is taken back, by release().
   */
  public NewsAdapter(Context context, @Nullable int channelId, List<NewsItemModel> dataList,
                     @Nullable NewsListPresenter newsDataManager) {
    super(context, dataList);
    this.bannerViewType = 27;
    this.pendingItems = new ArrayList<>(15);
    this.createTime = SystemClock.elapsedRealtime();
    this.channelId = channelId;
    this.newsDataManager = newsDataManager;
    // Read once here. The holder constructors consult the field, so every holder built by this
    // adapter follows the switch state at construction time.
    this.useNewStyle = ContentSwitch.getInstance().isFeedCardUiOptEnabled();
    this.cardImageHeight = ((screenWidth - MARGIN_30) * 9 / 16);

    this.contextRef = new SoftReference<>(context);

    // 初始化字体大小设置
    int fontLevel = (Integer) PreferenceUtil.getParam(context, "field_home_page_font_size", Integer.valueOf(1));
    // A missing preference gives level 1. FeedUrlUtils turns the level into the dp size used for
    // every title.
    titleFontSize = FeedUrlUtils.getTextSizeForLevel(fontLevel);

    int colorLevel = 1;
    // True only when the stored thickness equals 1. A missing preference also yields 1, so titles
    // count as bold by default.
    boldTitle = (colorLevel == PreferenceUtil.getInt(context, "field_home_page_font_thickness", colorLevel));
    String colorJson = (String) PreferenceUtil.getParam(context, "key_content_type_color", (Object) "");
    // An empty string skips parsing. A parse that returns null is caught by the next check, so
    // typeColorModel ends up non-null either way.
    if (!TextUtils.isEmpty(colorJson)) {
      typeColorModel = ContentTypeColorModel.fromJSON(colorJson);
    }
    if (typeColorModel == null) {
      typeColorModel = new ContentTypeColorModel();
    }

    // Example with screenWidth 1080 and density 3: MARGIN_34 is 102, so (1080 - 102) / 3 = 326 px
    // for both itemWidth and picWidth.
    itemWidth = (screenWidth - MARGIN_34) / 3;
    picWidth = (screenWidth - MARGIN_34) / 3;

    CpcExtInfo.getInstance().addValue("remove_ad_padding");

    // Any extra values come as a JSON string from ContentSwitch and are added only when the string
    // is non-empty.
    String enhanceCfg = ContentSwitch.getInstance().getFallbackValue();
    if (!TextUtils.isEmpty(enhanceCfg)) {
      CpcExtInfo.getInstance().addValuesFromJson(enhanceCfg);
    }

    CpcExtInfo.getInstance().addValue("ui_type_change_height_margin");
  }

  /**
   * Only stores the flag. Holders that are already attached keep their state until they are
   * detached and attached again.
   */
  public void setAutoPlay(boolean autoPlay) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16324, this, new Object[]{new Boolean(autoPlay)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }
    this.autoPlay = autoPlay;
  }

  /**
   * Drops the inflater, delete listener, presenter, base-class context and colour model. It also
   * removes the "remove_ad_padding" value that the constructor added. createContentViewHolder
   * makes a new inflater from the parent if it is needed again.
   */
  public void release() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16325, this, new Object[0], void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }
    inflater = null;
    itemClickListener2 = null;
    newsDataManager = null;
    context = null;
    typeColorModel = null;

    CpcExtInfo.getInstance().removeValue("remove_ad_padding");
  }

  /**
   * Detach mirrors attach. The carousel loop stops here and restarts in onViewAttachedToWindow,
   * and ad playback is stopped whatever the autoPlay flag holds.
   */
  @Override
  public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16326, this, new Object[]{holder}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }
    super.onViewDetachedFromWindow(holder);

    if (holder instanceof BannerViewHolder) {
      BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
      if (bannerViewHolder.banner != null) {
        bannerViewHolder.banner.stopLoop();
      }
    }

    // setPlayState looks up the row by the holder's layout position and acts only on rows carrying
    // a usable NativeFeedAd.
    setPlayState(holder, false);
  }

  /**
   * The listener receives the holder and the data index, computed at click time as the adapter
   * position minus getHeaderCount().
   */
  public void setItemClickListener(OnItemDeleteListener listener) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16327, this, new Object[]{listener}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }
    this.itemClickListener2 = listener;
  }

  /**
   * Only stores the values. Row 0 shows them the next time it is bound.
   */
  public void setRefreshTip(String text, int type) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16328, this, new Object[]{text, new Integer(type)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }
    refreshTipText = text;
    refreshTipType = type;
  }


  /**
   * Asks FeedTemplateManager first; any non-null template item wins over the built-in types.
   * Otherwise the type number picks a layout and holder. Numbers with no branch, such as 4 and 40,
   * fall to the last branch and get a VideoViewHolder.
   */
  @Override
  public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16329, this, new Object[]{parent, new Integer(viewType)},
          RecyclerView.ViewHolder.class);
      if (result.supported && !result.callOriginal) {
        return (RecyclerView.ViewHolder) result.result;
      }
    }
    // Lazily created from the parent, which also covers the case where release() has nulled the
    // inflater.
    if (inflater == null) {
      inflater = LayoutInflater.from(parent.getContext());
    }

    RvBaseFeedItem item = FeedTemplateManager.getInstance().createItemView(viewType, parent);
    if (item != null) {
      // The provider wraps recyclerView as it stands now. It therefore relies on
      // onAttachedToRecyclerView having stored the view before the first template row is created.
      if (feedPresenter == null) {
        feedPresenter = new FeedProvider(recyclerView);
      }
      item.onItemCreated(feedPresenter);
      return item;
    }
    // Type -1 is returned for null models, out-of-range positions and H5 rows without data. It
    // gets a bare View with nothing bound to it.
    if (viewType == -1) {
      return new EmptyViewHolder(parent);
    } else if (viewType == 14) {
      // Row 0 gets a plain holder whose item view is the tip TextView that bindRefreshTip casts
      // and fills.
      return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_refresh_tip, parent, false)) {
      };
    } else if (viewType == 9) {
      // Type 9 has no case in bindContentViewHolder, so this inflated layout is shown as it is.
      return new RecyclerView.ViewHolder(inflater.inflate(R.layout.view_news_update_style_ui_optimize, parent, false)) {
      };
    } else if (viewType == 12) {
      // 长图
      return new NewsLongPicViewHolder(inflater.inflate(R.layout.news_long_pic_ui_optimize, parent, false));
    } else if (viewType == 20) { // guide_banner
      return new GuideBannerViewHolder(inflater.inflate(R.layout.item_guide_banner_ui_optimize, parent, false));
    } else if (viewType == 21) { // rating
      return new RatingViewHolder(inflater.inflate(R.layout.item_feedback_star_ui_optimize, parent, false));
    } else if (viewType == 22) { // question
      return new QuestionViewHolder(inflater.inflate(R.layout.item_feedback_satisfy_ui_optimize, parent, false));
    } else if (viewType == 23) { // web
      return new WebViewHolder(inflater.inflate(R.layout.item_web_ui_optimize, parent, false));
    } else if (viewType == 24) {
      return new BigPicViewHolder(inflater.inflate(R.layout.item_theme_big_pic_ui_optimize, parent, false));
    } else if (viewType == 19) {
      return new ShortVideoViewHolder(inflater.inflate(R.layout.item_recommend_short_video_list_ui_optimize, parent, false));
    } else if (viewType == 25) {
      return new AuthorCardViewHolder(inflater.inflate(R.layout.item_news_attention_author_list, parent, false));
    } else if (viewType == 27) {
      return new DoubleGoldBannerViewHolder(inflater.inflate(R.layout.item_news_double_gold_banner_ui_optimize, parent, false));
    } else if (viewType == 28) {
      return new BannerViewHolder(inflater.inflate(R.layout.item_banner_ui_optimize, parent, false));
    } else if (viewType == 33) {
      return new LiveViewHolder(inflater.inflate(R.layout.item_news_feed_live_ui_optimize, parent, false));
    } else if (viewType == 34) {
      return new WeatherViewHolder(inflater.inflate(R.layout.item_weather_local_big, parent, false));
    } else if (viewType == 35) {
      return new AudioViewHolder(inflater.inflate(R.layout.item_audio_ui_optimize, parent, false));
    } else if (viewType == 36 || viewType == 38) {
      // Types 36 and 38 share this holder, and so do 37 and 39 below. bindContentViewHolder then
      // sends 36 and 37 to the H5 card binders and 38 and 39 to the H5 game binders.
      return new BigNewsViewHolder(inflater.inflate(R.layout.news_big_ui_optimize, parent, false));
    } else if (viewType == 37 || viewType == 39) {
      return new MorePicViewHolder(inflater.inflate(R.layout.news_more_pic_ui_optimize, parent, false));
    } else {
      return new VideoViewHolder(inflater.inflate(R.layout.news_right_style_new, parent, false));
    }
  }

  /**
   * Handles only holders that implement IFeedItem, meaning rows built from templates. Before
   * bindData it stamps refresh, channel and source fields onto the model, so the item and its
   * reports see current values. It returns true for those holders and false for all others.
   */
  @Override
  protected boolean tryBindCustomView(RecyclerView.ViewHolder holder, int newPosition) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(4, 16330, this, new Object[]{holder, new Integer(newPosition)},
          boolean.class);
      if (result.supported && !result.callOriginal) {
        return (Boolean) result.result;
      }
    }
    if (holder instanceof IFeedItem) {
      final NewsItemModel model = getItem(newPosition);
      if (model != null) {
        // The refresh type comes from the presenter at bind time. A 0 is stored as 2:
        // getRefreshType() returning 0 gives refreshOp 2, while returning 1 leaves 1.
        model.refreshOp = newsDataManager.getRefreshType();

        if (model.refreshOp == 0)
          model.refreshOp = 2;
        model.refreshTimes = newsDataManager.getTotalPageCount();
        model.refreshPosition = newPosition;

        model.channelId = channelId;
        // The channel name is just the numeric id as text; for example, channel 255 gives "255".
        model.channelName = String.valueOf(channelId);

        // 同步 Reporter 信息
        model.fromPage = "home_news";
        model.fromBottomName = "news";
        model.fromPvId = newsDataManager.getPvId();
      }

      IFeedItem feedItemView = (IFeedItem) holder;
      // bindData is called even when getItem returned null for an out-of-range position, so the
      // template item must cope with a null model.
      feedItemView.bindData(model, newPosition);

      // Any exception from reporting is swallowed, so a tracking failure never stops the row from
      // being shown.
      try {
        reportItemShow(model);
      } catch (Exception ignore) {

      }

      return true;
    }
    return false;
  }

  /**
   * Calls getContentViewType(position) again and casts the holder to the class that
   * createContentViewHolder made for that type. Type 4 goes to the pre-draw video binder and 12 to
   * the long-picture binder. Types with no case here (for example 9, 40, -1 and template ids) get
   * no binding from this method.
   */
  @Override
  public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16331, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    int viewType = getContentViewType(position);
    switch (viewType) {
      case 14:
        bindRefreshTip(holder);
        break;
      case 4:
        bindVideoWithPreDraw((VideoViewHolder) holder, position);
        break;
      case 12:
        bindVideo((VideoViewHolder) holder, position);
        break;
      case 20:
        bindGuideBanner((GuideBannerViewHolder) holder, getItem(position));
        break;
      case 19:
        bindShortVideo((ShortVideoViewHolder) holder, position);
        break;
      case 23:
        bindWeb((WebViewHolder) holder, position);
        break;
      case 21:
        bindRating((RatingViewHolder) holder, position);
        break;
      case 22:
        bindQuestion((QuestionViewHolder) holder, position);
        break;
      case 24:
        bindBigPic((BigPicViewHolder) holder, position);
        break;
      case 25:
        bindAuthorCard((AuthorCardViewHolder) holder, position);
        break;
      case 27:
        bindDoubleGoldBanner((DoubleGoldBannerViewHolder) holder, position);
        break;
      case 28:
        bindBanner((BannerViewHolder) holder, position);
        break;
      case 33:
        bindLive((LiveViewHolder) holder, position);
        break;
      case 34:
        bindWeather((WeatherViewHolder)holder, position);
        break;
      case 35:
        bindAudio((AudioViewHolder) holder, position);
        break;
      case 39:
        bindMorePic((MorePicViewHolder) holder, position);
        break;
      case 38:
        bindBigNews((BigNewsViewHolder) holder, position);
        break;
      case 37:
        bindH5CardMore((MorePicViewHolder) holder, position);
        break;
      case 36:
        bindH5Card((BigNewsViewHolder) holder, position);
        break;
    }
  }

  /**
   * Sends one show event per model id for the life of this adapter. The id is put into reportedIds
   * before tracking, so even a failed track is not retried. A null id is a valid HashMap key, so
   * after the first such model every later null-id model is skipped too.
   */
  private void reportItemShow(NewsItemModel newsItemModel) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16332, this, new Object[]{newsItemModel}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }
    if (newsItemModel == null) {
      return;
    }
    if (reportedIds.containsKey(newsItemModel.id)) return;
    reportedIds.put(newsItemModel.id, newsItemModel);
    String id = newsItemModel.id;
    // The event carries only the id, type string and channel id. The event name, page, module,
    // action and topic are fixed strings.
    Map<String, Object> extendInfo = new HashMap<>();
    extendInfo.put("id", id);
    extendInfo.put("type", newsItemModel.getType());
    extendInfo.put("cid", channelId);
    DataTracker.newInnoEvent()
        .event("show")
        .platform("android")
        .page("news_feed")
        .module("news_feed")
        .action("feed_item_show")
        .topic("log_newsfeedsdk_qtt_client")
        .extendInfo(extendInfo)
        .track();
  }

  /**
   * Binds an H5 game with fewer than three image URLs (type 38). bindBaseData runs first and lays
   * out the normal title and bottom bar. The lines after it replace the title and image with the
   * game's own and hide the bottom bar, play and tips areas. Without game data, the model's own
   * title stays and the image is not set.
   */
  private void bindBigNews(BigNewsViewHolder holder, final int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16333, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) return;
    NewsItemModel model = getItem(position);
    if (model == null) {
      return;
    }
    bindBaseData(holder, model, position);

    H5GameModel h5GameModel = newsDataManager.getH5Game(model.id);
    if (h5GameModel != null && h5GameModel.h5gameCardList != null) {
      holder.titleText.setText(h5GameModel.h5gameCardList.title);
      holder.image.setError(R.drawable.img_news_default_big)
          .setImage(h5GameModel.h5gameCardList.imgUrl);
    }

    // hide other views
    holder.bottomBar.setVisibility(View.GONE);
    holder.playLayout.setVisibility(View.GONE);
    holder.tipsLayout.setVisibility(View.GONE);

    // The cast assumes the divider sits in a LinearLayout. The 20 dp top margin is written back so
    // the change takes effect.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
    lp.setMargins(0, MARGIN_20, 0, 0);
    holder.divider.setLayoutParams(lp);
  }

  /**
   * Used for h5 game cards with 3 or more images. This path does not call bindBaseData(), so
   * title size, weight and color are set here directly. The title is always drawn fake-bold,
   * whatever isFontBold() says.
   */
  private void bindMorePic(MorePicViewHolder holder, final int position) {
    // Unlike bindBigNews, this returns before touching any view when the game data or its URL
    // array is missing.
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16334, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) {
      return;
    }

    NewsItemModel model = getItem(position);
    if (model == null) {
      return;
    }

    H5GameModel h5GameModel = newsDataManager.getH5Game(model.id);
    if (h5GameModel == null || h5GameModel.h5gameCardList == null
        || h5GameModel.h5gameCardList.img_urls == null) {
      return;
    }

    TextView titleText = holder.titleText;
    SpannableString spannableString = new SpannableString(h5GameModel.h5gameCardList.title);
    if (model.isFontBold()) {
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    titleText.setText(spannableString);
    titleText.getPaint().setFakeBoldText(true);
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);
    // Disabling the title for read items lets a ColorStateList with a disabled state draw read
    // titles in another colour.
    titleText.setEnabled(!model.isRead());
    try {
      // The item's own font colour wins when TopBarHelper resolves one; otherwise the view keeps
      // its own colour. Any exception is only logged, and only when DEBUG is set.
      ColorStateList ownColor = TopBarHelper.ownTitleColor(titleText);
      ColorStateList colors = TopBarHelper.getTitleColor(model.getFontColor());
      titleText.setTextColor(colors != null ? colors : ownColor);
    } catch (Exception e) {
      if (DEBUG)
        Log.w(TAG, "bindH5GameMore() Error: ", e);
    }

    String imgUrls[] = h5GameModel.h5gameCardList.img_urls;

    NetworkImageView pics[] = {holder.pic0, holder.pic1, holder.pic2,};

    // The count badge shows only for more than three URLs. Five URLs show a count of 5 while only
    // three are loaded; exactly three hide the badge.
    if (imgUrls.length > 3) {
      holder.tipsLayout.setVisibility(View.VISIBLE);
      holder.picCount.setText(String.format(Locale.getDefault(), "%d图", imgUrls.length));
    } else {
      holder.tipsLayout.setVisibility(View.GONE);
    }

    if (imgUrls.length <= 0) {
      return;
    }

    // There are only three image slots, so the break stops at index 3 and keeps pics[] within
    // bounds.
    for (int i = 0; i < imgUrls.length; i++) {
      if (i >= 3) break; //此处显示3个
      pics[i].setImage(imgUrls[i]);
    }
    // With extra data, the bottom bar shows category, time text and comment count, and hides the
    // source and delete views. Without it, the whole bar is hidden.
    if (h5GameModel.h5gameCardList.extra != null) {
      holder.bottomBar.setVisibility(View.VISIBLE);
      holder.bottomBar.typeView.setText(h5GameModel.h5gameCardList.extra.category_name);
      holder.bottomBar.fromView.setVisibility(View.GONE);
      holder.bottomBar.timeView.setText(h5GameModel.h5gameCardList.extra.timestamp_desc);
      holder.bottomBar.commentNumView.setText(String.format(Locale.getDefault(), "%s评论",
          h5GameModel.h5gameCardList.extra.comment_count));

      holder.bottomBar.deleteView.setVisibility(View.GONE);
    } else {
      holder.bottomBar.setVisibility(View.GONE);
    }
  }

  /**
   * Sizes the row from the screen width in units of a 375-wide design. The big layout is 150/375
   * of the width and the small one 45/375. For example, at 1080 px: big is 1080 * 150 / 375 = 432
   * and small is 48600 / 375 = 129 after integer division.
   */
  private void bindWeather(WeatherViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16335, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (contextRef == null) return;
    NewsItemModel newsItemModel = getItem(position);
    if(newsItemModel == null || newsItemModel.getWeatherDataModel() == null ) return;
    if(holder == null) return;
    final  View itemView =  holder.itemView;

    // Rows with no weather model return before resizing, so they keep their previous size.
    WeatherModel weatherModel = newsItemModel.getWeatherDataModel().weather;
    if(weatherModel == null) return;
    if(weatherLayoutMode==1){
      itemView.getLayoutParams().width = screenWidth;
      itemView.getLayoutParams().height = screenWidth * 150 / 375;
      holder.bigLayout.setVisibility(View.VISIBLE);
      holder.smallLayout.setVisibility(View.GONE);
    }else{
      itemView.getLayoutParams().width = screenWidth;
      itemView.getLayoutParams().height = screenWidth * 45 / 375;
      holder.bigLayout.setVisibility(View.GONE);
      holder.smallLayout.setVisibility(View.VISIBLE);
    }
    TodayWeatherModel today = weatherModel.today;
    TodayWeatherModel future = weatherModel.future;
    if(weatherLayoutMode == 1&& holder.bigLayout.getVisibility() == View.VISIBLE){
      if (!TextUtils.isEmpty(weatherModel.bg_image)) {
        holder.bgImage.setImage(weatherModel.bg_image);
      }
      if (today != null) {
        holder.tempText.setText(TextUtils.isEmpty(weatherModel.temp) ? "" : weatherModel.temp);
        // The icon text is a single "/" drawn with the numeric typeface span.
        SpannableStringBuilder sb = new SpannableStringBuilder("/");
        sb.setSpan(TypefaceManager.getInstance(itemView.getContext()).getNumSpanAlt(), 0, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.iconText.setText(sb);
        // Today's range is shown with "~" instead of "/"; for example "12/20" shows as "12~20".
        String todayRange = today.temperature.replace("/","~");
        holder.todayRangeText.setText(todayRange);
        holder.windText.setText(TextUtils.isEmpty(today.wind) ? "" : today.wind);
        holder.todayDescText.setText(TextUtils.isEmpty(today.weather) ? "" : today.weather);
      }
      if (future != null) {
        // The forecast range must split into at least two parts. "15/22" fills both texts; a value
        // without "/" leaves the two texts as they were.
        String[] futureRange = future.temperature.split("/");
        if (futureRange.length >= 2) {
          holder.futureRangeText1.setText(futureRange[0]);
          holder.futureRangeText2.setText(futureRange[1]);
          holder.futureRangeText1.setVisibility(View.VISIBLE);
          holder.futureRangeText2.setVisibility(View.VISIBLE);
        }
        holder.futureDescText.setText(TextUtils.isEmpty(future.weather) ? "" : future.weather);
        if (!TextUtils.isEmpty(future.icon)) {
          holder.iconImage.setImage(future.icon);
        }
      }
    }else {
      // The small layout adds "C" to the temperature, so "18" shows as "18C"; an empty temperature
      // shows nothing.
      holder.smallTempText.setText(TextUtils.isEmpty(weatherModel.temp) ? "" : weatherModel.temp + "C");
      if (today != null) {
        holder.smallWeatherText.setText(TextUtils.isEmpty(today.weather) ? "" : today.weather);
        if (!TextUtils.isEmpty(today.icon_s)) {
          holder.smallIcon.setImage(today.icon_s);
        }
      }
    }
    // Both the big and the small choose-city areas call the same weatherClickListener. The click
    // listeners are set again on every bind.
    holder.bigChooseCity.setOnClickListener(new View.OnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16401, this, new Object[]{v}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }
        weatherClickListener.onWeatherClick();
      }
    });

    holder.smallChooseCity.setOnClickListener(new View.OnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16402, this, new Object[]{v}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }
        weatherClickListener.onWeatherClick();
      }
    });


  }

  /**
   * Reads the banner model from a preference JSON on every bind. If there is no model or no image
   * URL, it returns and leaves the row as it is. When the image loads, the row takes bannerHeight.
   * After the configured show time, if the row still has that height, it shrinks to zero over 200
   * ms and its item is removed from the data list.
   */
  private void bindDoubleGoldBanner(final DoubleGoldBannerViewHolder holder, final int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16336, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    String doubleGoldBannerModelJson = (String) PreferenceUtil.getParam(context, "key_double_gold_banner_model", (Object) "");
    final DoubleGoldBannerModel doubleGoldBannerModel;
    if(!TextUtils.isEmpty(doubleGoldBannerModelJson)){
      doubleGoldBannerModel = JSONUtils.fromJson(doubleGoldBannerModelJson, DoubleGoldBannerModel.class);
    }else{
      doubleGoldBannerModel = null;
    }
    if (doubleGoldBannerModel == null || TextUtils.isEmpty(doubleGoldBannerModel.doubleGoldBannerImageUrl))
      return;


    // The banner keeps a 100:375 ratio on the width less 24 dp. Example at 1080 px, density 3:
    // (1080 - 72) * 100 / 375 = 268 px.
    final int bannerHeight = (screenWidth - MARGIN_24) * 100 / 375;

    holder.cover
        .setImageWidthAndHeight(screenWidth - MARGIN_24, bannerHeight).setImageLoadListener(new ImageLoadCallback() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onSuccess() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16403, this, new Object[0], void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        // Fixes the row height only once the image has loaded. A failed load leaves the layout
        // height, so the delayed collapse below finds no match and does not run.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = bannerHeight;
        holder.itemView.setLayoutParams(layoutParams);
      }

      @Override
      public void onFailed(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16404, this, new Object[]{url}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

      }
    }).setImage(doubleGoldBannerModel.doubleGoldBannerImageUrl);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16405, this, new Object[]{v}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        // Clicks during a fast double tap, or with an empty skip URL, do nothing. Otherwise the
        // URL is passed through LocaleWebUrl, opened on the web route, and the click is reported.
        if (!ClickUtil.isFastDoubleClick() && !TextUtils.isEmpty(doubleGoldBannerModel.doubleGoldBannerSkipUrl)) {
          Bundle bundle = new Bundle();
          bundle.putString("field_url", LocaleWebUrl.buildWebUrl(context, doubleGoldBannerModel.doubleGoldBannerSkipUrl));
          Router.build("qkan://app/web")
              .with(bundle)
              .go(context);
          ContentReporter.reportSimple(100014, 201, "news_home_feed");

        }
      }
    });

    holder.cover.postDelayed(new Runnable() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void run() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16406, this, new Object[0], void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        // The collapse runs only if the row still has exactly the height set on load. A failed
        // image or an earlier change to the row leaves it in place.
        if (holder.itemView.getHeight() == bannerHeight) { // 如果还是原来高度
          ValueAnimator valueAnimator = ValueAnimator.ofInt(holder.itemView.getHeight(), 0);
          valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
              MethodTrampoline trampoline = sMethodTrampoline;
              if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 16407, this, new Object[]{animation}, void.class);
                if (result.supported && !result.callOriginal) {
                  return;
                }
              }

              // Each animation frame writes the current height into the row's layout params, so
              // the row shrinks smoothly instead of jumping.
              ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
              layoutParams.height = (int) animation.getAnimatedValue();
              holder.itemView.setLayoutParams(layoutParams);
            }
          });
          valueAnimator.addListener(new AnimatorListenerAdapter() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationEnd(Animator animation) {
              MethodTrampoline trampoline = sMethodTrampoline;
              if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 16408, this, new Object[]{animation}, void.class);
                if (result.supported && !result.callOriginal) {
                  return;
                }
              }

              // The holder's current adapter position is used, because the list may have changed
              // since binding. getHeaderCount() turns it into the data index, and the range check
              // keeps remove() inside the list.
              int adapterPosition = holder.getAdapterPosition();
              // For example, with getHeaderCount() of 1 and the banner at adapter position 3, data
              // index 2 is removed and position 3 is announced.
              int index = adapterPosition - getHeaderCount();
              if (dataList != null && index >= 0 && index < dataList.size()) {
                dataList.remove(index);
                notifyItemRemoved(adapterPosition);
              }
            }
          });
          valueAnimator.setDuration(200);
          valueAnimator.start();
        }
      }
    }, doubleGoldBannerModel.showTime > 0 ? doubleGoldBannerModel.showTime * 1000 : 5000L);
  }

  /**
   * Binds the image carousel (type 28). It sizes the row, installs the click, image-load and page
   * listeners, then builds and starts the loop. Banner clicks open the jump URL. Every report
   * sends the banner's one-based position: clicks use action 2 with log type 902, and shows use
   * action 6 with log type 901.
   */
  private void bindBanner(BannerViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16337, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) {
      return;
    }

    NewsItemModel model = getItem(position);
    if (model == null) {
      return;
    }


    final List<FeedBannerModel> data = model.banners;
    if (data == null||data.isEmpty()){
        return;
    }

    // Height keeps a 240:750 ratio of the width less 24 dp. Example at 1080 px, density 3: 1008 /
    // 750 * 240 = 322.56, cast to 322 px.
    int bannerHeight = (int) ((screenWidth - MARGIN_24) / 750.0 * 240);
    ViewGroup.LayoutParams layoutParams = holder.banner.getLayoutParams();
    layoutParams.height = bannerHeight;
    holder.banner.setLayoutParams(layoutParams);

    holder.banner.setDatas(data);
    holder.banner.setOnItemClickListener(new BannerView.ItemClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public <T> void onItemClick(T item, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16409, this, new Object[]{item, new Integer(position)}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        // Inside the listeners, position is the carousel page index, which shadows the row
        // position. Adding 1 makes the reported position one-based.
        FeedBannerModel bannerModel = (FeedBannerModel) item;
        if (bannerModel == null) return;
        ContentRouter.openWebUrl(context, bannerModel.getJump_url());
        reportBannerEvent(1001, 2, 902, bannerModel.getId(), position + 1, bannerModel.getName());
      }
    });
    holder.banner.setOnLoadImgListener(new BannerView.ImageLoadListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public <T> void onLoadImage(T item, NetworkImageView image) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16410, this, new Object[]{item, image}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        FeedBannerModel bannerModel = (FeedBannerModel) item;
        if (bannerModel == null) return;
        image.setError(R.drawable.img_banner_default).setPlaceHolder(R.drawable.img_banner_default)
            .setImage(bannerModel.getImg_url());
      }
    });

    // The first page is reported here on every bind and later pages through onPageSelected, so
    // rebinding the row reports the first page again.
    if (data.size() > 0) {
      FeedBannerModel feedBannerModel = data.get(0);
      if (feedBannerModel != null) {
        reportBannerEvent(1001, 6, 901, feedBannerModel.getId(), position + 1, feedBannerModel.getName());
      }
    }

    holder.banner.setOnPageSelectListener(new BannerView.PageSelectListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public <T> void onPageSelected(T item, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16392, this, new Object[]{item, new Integer(position)}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        FeedBannerModel bannerModel = (FeedBannerModel) item;
        if (bannerModel != null) {
          reportBannerEvent(1001, 6, 901, bannerModel.getId(), position + 1, bannerModel.getName());
        }
      }
    });

    // The banner is built after its data and listeners are set, then its loop starts.
    // onViewDetachedFromWindow stops the loop and attach restarts it.
    holder.banner.buildBanner();

    holder.banner.startLoop();
  }

  /**
   * Builds a small JSON with the banner id, position and name and sends it with the channel id as
   * text. putOpt leaves out any key whose value is null.
   */
  private void reportBannerEvent(int command, int action, int serviceLogType, String key, int position, String name) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16338, this,
          new Object[]{new Integer(command), new Integer(action), new Integer(serviceLogType), key, new Integer(position), name},
          void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt("banner_id", key);
      jsonObject.putOpt("position", position);
      jsonObject.putOpt("name", name);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ContentReporter.reportTyped(command, action, serviceLogType, String.valueOf(channelId), null, jsonObject.toString());
  }

  /**
   * Hands the presenter's author list for this row to the AuthorCardView, together with the
   * algorithm, host and channel ids. It saves every non-null author id, each followed by a comma,
   * to preferences and reports the same list. For example, authors 11 and 12 give "11,12,".
   */
  private void bindAuthorCard(AuthorCardViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16339, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) return;
    NewsItemModel model = getItem(position);
    String nodeId = model.id;
    LiberalMediaAuthorModel liberalMediaAuthorModel = newsDataManager.getLiberalMediaAuthor(nodeId);
    if (liberalMediaAuthorModel == null || liberalMediaAuthorModel.authorList == null) {
      return;
    }
    List<WemediaMemberModel> wemediaMemberModelList = liberalMediaAuthorModel.authorList;
    holder.authorCard.setAlgorithmId(model.algorithmId);
    holder.authorCard.setHostId(model.id);

    holder.authorCard.setCid(channelId);
    holder.authorCard.setCmd(1001);
    holder.authorCard.setData(wemediaMemberModelList);
    StringBuilder dislikeAuthorIdList = new StringBuilder();
    for (int i = 0; i < wemediaMemberModelList.size(); i++) {
      if (wemediaMemberModelList.get(i) != null) {
        dislikeAuthorIdList.append(wemediaMemberModelList.get(i).getAuthorId() + ",");
      }
    }
    PreferenceUtil.setParam(context, "key_dislike_author_id_list", (Object) dislikeAuthorIdList.toString());
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt("content_type", 20);
      jsonObject.putOpt("al_id", model.algorithmId);
      jsonObject.putOpt("authorid", dislikeAuthorIdList.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ContentReporter.reportFailure(1001, 701, String.valueOf(channelId), "", jsonObject.toString());

  }

  /**
   * Binds the horizontal short-video strip (type 19). The presenter supplies the video list and an
   * optional title, and the string resource is used when no title is given. Clicks on the
   * more-area report action 240 and spring-back releases report 241. Each bind also reports action
   * 606 with the pv id, algorithm id, refresh data and position.
   */
  private void bindShortVideo(ShortVideoViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16340, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) return;
    NewsItemModel model = getItem(position);
    String hostId = getItem(position).id;
    holder.recommendView.bindData(newsDataManager.getSmallVideoList(hostId), hostId, 0, channelId);
    if (holder.moreLayout != null) {
      holder.moreLayout.setOnClickListener(new View.OnClickListener() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onClick(View v) {
          MethodTrampoline trampoline = sMethodTrampoline;
          if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 16393, this, new Object[]{v}, void.class);
            if (result.supported && !result.callOriginal) {
              return;
            }
          }
          NoopUtils.noOp();
          ContentReporter.reportSimple(1001, 240, String.valueOf(channelId));
        }
      });
    }

    // A recycled holder may still be scrolled from its last row, so the strip is reset before new
    // data shows.
    holder.springBackLayout.resetScroll();
    String title = newsDataManager.getSmallVideoTitle(hostId);
    if (TextUtils.isEmpty(title)) {
      title = App.get().getResources().getString(R.string.short_video_feed_title);
    }
    holder.title.getPaint().setFakeBoldText(true); //加粗标题
    holder.title.setText(title);
    holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);
    holder.springBackLayout.setOnReleaseListener(new SpringbackLayout.OnReleaseListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onRelease() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16394, this, new Object[0], void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }
        NoopUtils.noOp();
        ContentReporter.reportSimple(1001, 241, String.valueOf(channelId));
      }
    });

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt("pv_id", model.fromPvId);
      jsonObject.putOpt("al_id", model.algorithmId);
      jsonObject.putOpt("op", model.refreshOp);
      jsonObject.putOpt("refresh_num", model.refreshTimes);
      jsonObject.putOpt("refresh_position", position);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ContentReporter.reportFailure(1001, 606, String.valueOf(channelId), "", jsonObject.toString());

    // Spacing is fixed in code: 10 dp top padding, a 34 dp high more-area and a 6 dp gap under the
    // title. Every bind applies it regardless of the layout values.
    holder.itemView.setPadding(0, ScreenUtil.dipToPx(10f), 0, 0);
    ViewGroup.LayoutParams moreHolderLP = holder.moreLayout.getLayoutParams();
    moreHolderLP.height = ScreenUtil.dipToPx(34f);
    holder.moreLayout.setLayoutParams(moreHolderLP);

    ViewGroup.LayoutParams layoutParamsForTitle = holder.title.getLayoutParams();
    if (layoutParamsForTitle instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParamsForTitle;
      params.bottomMargin = ScreenUtil.dipToPx(6f);
      holder.title.setLayoutParams(params);
    }
  }

  /**
   * Creates the web view once per holder and turns off destroying it on detach, so a recycled
   * holder keeps its page. A reload happens only when the URL really changed.
   */
  private void bindWeb(WebViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16344, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) {
      return;
    }

    if (holder.webView.getWeb() == null) {
      holder.webView.setNeedDestroyWidthDetached(false);
      holder.webView.initWebView(false);
    }

    NewsItemModel model = getItem(position);
    if (model == null) {
      return;
    }
    String oldUrl = holder.webView.getWeb().getUrl();
    String newUrl = model.getUrl();

    // Compares the URLs from their first ':' onward, so only the scheme is ignored. An old https
    // URL with extra query text still matches a new http URL for the same host and path, and no
    // reload happens. A URL with no ':' (or one at index 0) always reloads.
    if (!TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(newUrl)) {
      int oldIndex = oldUrl.indexOf(":");
      int newIndex = newUrl.indexOf(":");
      if (oldIndex > 0 && newIndex > 0
          && oldUrl.substring(oldIndex).contains(newUrl.substring(newIndex))) {
        return;
      }
    }

    holder.webView.loadUrl(model.getUrl());
  }

  /**
   * Binds a two-choice survey (type 22). The first two options give the radio labels, and their
   * values are stored as tags that onQuestionSubmit reads back. Picking an option enables confirm
   * and reports action 221. A show report with show_type "question" is sent on every bind.
   */
  private void bindQuestion(final QuestionViewHolder holder, final int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16345, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if(contextRef == null || contextRef.get() == null)return;
    final NewsItemModel model = getItem(position);

    if (model == null) {
      return;
    }

    holder.bindEntrance(model.url, model.getCid());
    holder.title.setText(model.questionTitle);
    // With fewer than two options, the radio buttons keep their earlier labels and tags.
    if (model.options != null && model.options.size() > 1) {
      holder.satisfyRadio.setText(model.options.get(0).title);
      holder.satisfyRadio.setTag(model.options.get(0).value);
      holder.noSatisfyRadio.setText(model.options.get(1).title);
      holder.noSatisfyRadio.setTag(model.options.get(1).value);
    }

    holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16395, this, new Object[]{group, new Integer(checkedId)}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        holder.confirmButton.setEnabled(true);
        // Any checked id other than rb_satisfy is reported as "0".
        reportQuestionResult(1001,
            221,
            String.valueOf(channelId),
            null,
            holder.radioGroup.getCheckedRadioButtonId() == R.id.rb_satisfy ? "1" : "0",
            String.valueOf(model.questionType));
      }
    });

    NewsItemClickListener newsItemClickListener = new NewsItemClickListener(this, holder, position, model);
    holder.confirmButton.setOnClickListener(newsItemClickListener);
    reportQuestionShow(String.valueOf(channelId), String.valueOf(model.questionType), "question");
  }

  /**
   * Only runs when an action listener is set; otherwise nothing is reported either. The chosen
   * radio's tag is passed as data with action id 1. The tag must be an Integer, or the cast
   * throws. With nothing checked, no action is sent, but action 222 is still reported with "0".
   */
  final void onQuestionSubmit(QuestionViewHolder holder, int position, NewsItemModel model, View v) {
    if (actionListener != null) {
      if (holder.radioGroup.getCheckedRadioButtonId() == R.id.rb_satisfy) {
        actionListener.onItemAction(1, (Integer) holder.satisfyRadio.getTag(), position);
      } else if (holder.radioGroup.getCheckedRadioButtonId() == R.id.rb_no_satisfy) {
        actionListener.onItemAction(1, (Integer) holder.noSatisfyRadio.getTag(), position);
      }

      reportQuestionResult(1001,
          222,
          String.valueOf(channelId),
          null,
          holder.radioGroup.getCheckedRadioButtonId() == R.id.rb_satisfy ? "1" : "0",
          String.valueOf(model.questionType));
    }
  }

  /**
   * Binds a star-rating survey (type 21). The number of stars comes from the model. Rating changes
   * go to onRatingChanged and confirm clicks to onRatingSubmit, through listener objects that hold
   * the holder, model and bound position.
   */
  private void bindRating(final RatingViewHolder holder, final int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16346, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if(contextRef == null || contextRef.get() == null)return;
    final NewsItemModel model = getItem(position);
    if (model == null) {
      return;
    }
    holder.bindEntrance(model.url, model.getCid());
    holder.title.setText(model.questionTitle);
    holder.ratingBar.setTotalTicks(model.maxStarNum);
    holder.ratingBar.setListener(new RatingBarChangeListener(this, holder, model));

    NewsCardClickListener newsCardClickListener = new NewsCardClickListener(this, holder, position, model);
    holder.confirmButton.setOnClickListener(newsCardClickListener);
    reportQuestionShow(String.valueOf(channelId), String.valueOf(model.questionType), "question");
  }

  /**
   * Confirm is enabled only for a rating above zero, and every change is reported with action 219.
   */
  final void onRatingChanged(RatingViewHolder holder, NewsItemModel model, ProperRatingBar ratingBar) {
    holder.confirmButton.setEnabled(ratingBar.getRating() > 0);
    reportQuestionResult(1001,
        219,
        String.valueOf(channelId),
        null,
        String.valueOf(ratingBar.getRating()),
        String.valueOf(model.questionType));
  }

  /**
   * Sends action id 2 with the rating as data, then reports action 220. Without an action listener
   * it does neither.
   */
  final void onRatingSubmit(RatingViewHolder holder, int position, NewsItemModel model, View v) {
    if (actionListener != null) {
      actionListener.onItemAction(2, Integer.valueOf(holder.ratingBar.getRating()), position);

      reportQuestionResult(1001,
          220,
          String.valueOf(channelId),
          null,
          String.valueOf(holder.ratingBar.getRating()),
          String.valueOf(model.questionType));
    }
  }

  /**
   * Wraps the chosen option and question type in a JSON with the keys "result" and "questionType"
   * and sends it with a detailed report.
   */
  private void reportQuestionResult(int commandId, int actionId, String channelId, String id, String option, String questionType) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16347, this,
          new Object[]{new Integer(commandId), new Integer(actionId), channelId, id, option, questionType}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    JSONObject extras = new JSONObject();
    try {
      extras.put("result", option);
      extras.put("questionType", questionType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ContentReporter.reportDetailed(commandId, actionId, channelId, id, extras.toString());
  }

  /**
   * Sends an action 603 report with the given show key and question type.
   */
  private void reportQuestionShow(String cid, String questionType, String key) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16348, this, new Object[]{cid, questionType, key}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    JSONObject extras = new JSONObject();
    try {
      extras.put("show_type", key);
      extras.put("show_question_type", questionType);
    } catch (JSONException e) {
      ContentLogger.error(TAG, "reportShow() Error: ", e);
    }
    ContentReporter.reportFailure(1001, 603, cid, null, extras.toString());
  }

  /**
   * Restarts carousel loops and, when autoPlay is on, ad playback for rows that come into view. It
   * stops early if the presenter has been released.
   */
  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16349, this, new Object[]{holder}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    super.onViewAttachedToWindow(holder);
    if(this.newsDataManager == null){
      return;
    }

    int position = holder.getAdapterPosition();
    // Position 0, the refresh tip, and NO_POSITION (-1) are excluded. The upper bound converts the
    // position to a data index before comparing it with the data size.
    if(position>0 && position - getHeaderCount() < dataList.size()) {
      // With headerCount positive, position 1 is skipped as well. With headerCount 0,
      // getHeaderCount() is 1 and position 1 is data index 0, which is handled.
      if(headerCount<=0 || position != 1) {
        NewsItemModel data = getItem(position);

        if(data == null) {
          return;
        }

        if (holder instanceof BannerViewHolder) {
          BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
          if (bannerViewHolder.banner != null) {
            bannerViewHolder.banner.startLoop();
          }
        }

        if (autoPlay) {
          setPlayState(holder, true);
        }
      }
    }
  }


  /**
   * The stored view is used later by createContentViewHolder, which builds the FeedProvider around
   * it, and by notifyItemSafely, which checks layout state and posts retries on it.
   */
  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16350, this, new Object[]{recyclerView}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  /**
   * 刷新头提示
   */
  private void bindRefreshTip(RecyclerView.ViewHolder holder) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16351, this, new Object[]{holder}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    final TextView tipView = (TextView) holder.itemView;
    // The text is set before the context check, so the tip text updates even when the colours
    // cannot be resolved.
    tipView.setText(refreshTipText);
    if (contextRef == null)
      return;

    Context context = contextRef.get();
    if (context == null)
      return;

    // The warning colours are the defaults; only type 0 swaps in the normal tip colours.
    int bgColorResId = R.color.refresh_tip_warning_bg_below4;
    int textColorResId = R.color.refresh_tip_warning_text_color_below4;
    if (refreshTipType == 0) {
      bgColorResId = R.color.refresh_tip_bg_below4;
      textColorResId = R.color.refresh_tip_text_color_below4;
    }
    tipView.setBackgroundColor(context.getResources().getColor(bgColorResId));
    tipView.setTextColor(context.getResources().getColor(textColorResId));
    tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    // An empty tip keeps the row in the list at a 1 px height and invisible, so row 0 still exists
    // for data index mapping. clearRefreshTip() brings the row back to this state.
    if (TextUtils.isEmpty(refreshTipText)) {
      tipView.getLayoutParams().height = 1;
      tipView.setVisibility(View.INVISIBLE);
    } else {
      tipView.setVisibility(View.VISIBLE);
      // A visible tip is 32 dp high, and a LoadDataRunnable is posted 2000 ms later on the tip
      // view.
      tipView.getLayoutParams().height = MARGIN_32;
      tipView.postDelayed(new LoadDataRunnable(this), 2000);
    }
  }

  /**
   * Nulling the text and rebinding row 0 runs the empty branch of bindRefreshTip, which collapses
   * the tip to 1 px.
   */
  final void clearRefreshTip() {
    refreshTipText = null;
    notifyItemSafely(0);
  }

  /**
   * Maps an adapter position to a data item. It returns null for an empty list, for header
   * positions and for positions past the end. Example with getHeaderCount() of 1 and ten items:
   * position 0 gives null, 1 gives item 0, and 11 gives null.
   */
  public NewsItemModel getItem(int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16352, this, new Object[]{new Integer(position)},
          NewsItemModel.class);
      if (result.supported && !result.callOriginal) {
        return (NewsItemModel) result.result;
      }
    }
    if (dataList == null || dataList.isEmpty()) {
      return null;
    }

    if (position - getHeaderCount() < 0) {
      return null;
    }

    if (position - getHeaderCount() >= dataList.size()) {
      return null;
    }

    return dataList.get(position - getHeaderCount());
  }

  private static final String TAG = "NewsAdapter";

  /**
   * Most bind methods and both pre-draw listeners check this and skip all work once the context
   * has been collected.
   */
  private boolean hasContext() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16353, this, new Object[0], boolean.class);
      if (result.supported && !result.callOriginal) {
        return (Boolean) result.result;
      }
    }
    return contextRef != null && contextRef.get() != null;
  }

  /**
   * Binds an audio item (content type 14, view type 35). After bindBaseData, the cover height is
   * 0.5565 of the screen width: 1080 * 0.5565 = 601 px. New RelativeLayout params replace the
   * constructor's cardImageHeight sizing and any layout rules. The duration text is hidden when it
   * is empty or "0".
   */
  private void bindAudio(AudioViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16354, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) {
      return;
    }
    final NewsItemModel model = getItem(position);
    if (model == null) {
      return;
    }

    bindBaseData(holder, model, position);

    // This replaces the whole params object, so any margins or rules from the layout file are
    // dropped.
    holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.5565f)));
    holder.durationContainer.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(model.getVideoTime()) || "0".equals(model.getVideoTime())) {
      holder.durationText.setVisibility(View.GONE);
    } else {
      holder.durationText.setVisibility(View.VISIBLE);
      holder.durationText.setText(model.getVideoTime());
    }

    String[] covers = model.getCover();
    if (covers == null || covers.length <= 0) {
      return;
    }

    holder.cover.noDefaultLoadImage().setImage(covers[0]);
  }

  /**
   * Binds the long-picture row (type 12) through its VideoViewHolder base. Content type 3 turns on
   * the play icon and, when a real duration exists, the time label. With no cover URL it returns
   * before setting the image and the source label.
   */
  private void bindVideo(VideoViewHolder holder, int position) {

    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16355, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) {
      return;
    }
    NewsItemModel model = getItem(position);
    if (model == null) {
      return;
    }

    boolean isShortVideo = model.getContentType() == 3;

    bindBaseData(holder, model, position);

    if (getContentViewType(position) != 12) {
      holder.titleText.getViewTreeObserver().addOnPreDrawListener(new TitlePreDrawListener(holder));
    }
    holder.playIcon.setVisibility(isShortVideo ? View.VISIBLE : View.GONE);

    // The time shows only for short videos with a duration other than empty or "0"; all other
    // items hide it.
    if (!isShortVideo || TextUtils.isEmpty(model.getVideoTime()) || "0".equals(model.getVideoTime())) {
      holder.videoTime.setVisibility(View.GONE);
    } else {
      holder.videoTime.setVisibility(View.VISIBLE);
      holder.videoTime.setText(model.getVideoTime());
    }

    String[] covers = model.getCover();
    if (covers == null || covers.length <= 0) {
      return;
    }

    holder.image.setImage(covers[0]);
    holder.image.setImage(covers[0]);
    // The long-picture layout has its own play overlay, and it follows the same short-video flag
    // as the icon.
    if (holder instanceof NewsLongPicViewHolder) {
      //noinspection ConstantConditions
      ((NewsLongPicViewHolder) holder).itemView.findViewById(R.id.inew_ll_play).setVisibility(isShortVideo ? View.VISIBLE : View.GONE);
    }
    bindSource(holder.bottomBar, model);
  }

  /**
   * Binds the default article row (type 4). It does the same work as bindVideo, plus a
   * VideoPreDrawListener that places the bottom bar once the title's line count is known. Under
   * the margin switch it also tightens the title padding, the image margin and the divider
   * margins. Items with no cover return before those margin changes and before bindSource.
   */
  private void bindVideoWithPreDraw(VideoViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16356, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) {
      return;
    }
    NewsItemModel model = getItem(position);
    if (model == null) {
      return;
    }

    boolean isShortVideo = model.getContentType() == 3;

    bindBaseData(holder, model, position);
    // A new listener is added on every bind. Each one removes itself on its first pre-draw, so one
    // bind leads to one layout decision.
    holder.titleText.getViewTreeObserver().addOnPreDrawListener(new VideoPreDrawListener(holder, model));
    holder.playIcon.setVisibility(isShortVideo ? View.VISIBLE : View.GONE);

    if (!isShortVideo || TextUtils.isEmpty(model.getVideoTime()) || "0".equals(model.getVideoTime())) {
      holder.videoTime.setVisibility(View.GONE);
    } else {
      holder.videoTime.setVisibility(View.VISIBLE);
      holder.videoTime.setText(model.getVideoTime());
    }

    String[] covers = model.getCover();
    if (covers == null || covers.length <= 0) {
      return;
    }

    holder.image.setImage(covers[0]);
    holder.image.setImage(covers[0]);
    if (ContentSwitch.getInstance().isFeedMarginBeijingAbEnabled()) {
      holder.titleText.setPadding(MARGIN_12, 0, MARGIN_20, 0);
      ViewGroup.LayoutParams layoutParamsForImage = holder.image.getLayoutParams();
      if (layoutParamsForImage instanceof ViewGroup.MarginLayoutParams) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParamsForImage;
        params.rightMargin = MARGIN_12;
        holder.image.setLayoutParams(params);
      }
      ViewGroup.LayoutParams layoutParamsForDivider = holder.divider.getLayoutParams();
      if (layoutParamsForDivider instanceof ViewGroup.MarginLayoutParams) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParamsForDivider;
        params.leftMargin = MARGIN_12;
        params.rightMargin = MARGIN_12;
        holder.divider.setLayoutParams(params);
      }
    }
    bindSource(holder.bottomBar, model);
  }

  /**
   * Binds a promo banner (type 20). show() runs first because a recycled holder may still be
   * hidden. For "guideBanner" items, an empty status hides the row, "0" hides it for logged-in
   * users, and "1" hides it for logged-out users. Every other case reports a show with code 8029.
   * Clicks either navigate to the jump URL or open it on the web route.
   */
  private void bindGuideBanner(GuideBannerViewHolder holder, final NewsItemModel model) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16357, this, new Object[]{holder, model}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    holder.show();
    if (model == null || model.getStatus() == null) {
      return;
    }

    holder.bindEntrance(model.url, model.getCid());

    if (model.getType().equals("guideBanner")) {
      if (TextUtils.isEmpty(model.getStatus())) {
        holder.hide();
        return;
      } else {
        if (model.getStatus().equals("0") && UserInfoUtils.isLoggedIn(contextRef.get())) {
          holder.hide();
          return;
        }
        if (model.getStatus().equals("1") && !UserInfoUtils.isLoggedIn(contextRef.get())) {
          holder.hide();
          return;
        }
      }

      //上报显示
      ContentReporter.reportCode(8029, "banner_" + model.getWhichOne());
    }

    // The banner spans the screen width less its own side margins. Its height follows the server
    // width and height, which default to 750 by 200 when they are missing or not numeric.
    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) holder.banner.getLayoutParams();
    if (layoutParam != null)
      layoutParam.width = screenWidth - layoutParam.leftMargin - layoutParam.rightMargin;

    double widthImg = 750;
    if (!TextUtils.isEmpty(model.getBannerWidth())) {
      try {
        widthImg = Double.parseDouble(model.getBannerWidth());
      } catch (NumberFormatException ignored) {
      }
    }

    double heightImg = 200;
    if (!TextUtils.isEmpty(model.getBannerHeight())) {
      try {
        heightImg = Double.parseDouble(model.getBannerHeight());
      } catch (NumberFormatException ignored) {
      }
    }
    // Example: width 1032 with the default 750 by 200 gives 1032 / 750 * 200 = 275.2, stored as
    // 275 px.
    layoutParam.height = (int) (layoutParam.width / widthImg * heightImg);

    holder.banner.setImage(model.getBannerUrl());
    holder.banner.setOnClickListener(new View.OnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16396, this, new Object[]{v}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        Bundle bundle = new Bundle();
        // For "guideBanner" items, status "0" still reports the click but does not navigate.
        // "jumpUrl" items build a localized web URL and open it instead.
        if (model.getType().equals("guideBanner")) {
          bundle.putString("from", "banner_" + model.getWhichOne());
          if (!model.getStatus().equals("0")) {
            ContentRouter.navigate(contextRef.get(), model.getJumpUrl(), ContentRouter.taskRequestCode);
          }
          ContentReporter.reportSimple(8029, 401, "banner_" + model.getWhichOne());
        } else if (model.getType().equals("jumpUrl")) {
          bundle.putString("field_url", LocaleWebUrl.buildWebUrl(contextRef.get(), model.getJumpUrl()));
          Router.build("qkan://app/web")
              .with(bundle)
              .go(contextRef.get());
        }
      }
    });
  }

  /**
   * The live card's title and bottom bar follow the same rules as bindBaseData(), but on the live
   * holder's own views.
   */
  private void bindLiveData(final LiveViewHolder holder, NewsItemModel model, int position) {
    // Used only by bindLive, after the room topic has been copied into the model's title.
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16358, this, new Object[]{holder, model, new Integer(position)},
          void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) {
      return;
    }

    TextView titleText = holder.titleText2;
    SpannableString spannableString = new SpannableString(model.getTitle());
    if (model.isFontBold()) {//如果该值为true 才设置字体有力变体
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    // Only the first occurrence is coloured. For example, keyword "ab" in title "abcab" colours
    // characters 0 to 2.
    if (!TextUtils.isEmpty(highlightKeyword)) {
      String title = model.getTitle();
      int start = title.indexOf(highlightKeyword);
      int end = start + highlightKeyword.length();
      if (start >= 0 && end <= title.length()) {
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
    }
    titleText.setText(spannableString);
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);
    //是否已读
    titleText.setEnabled(!model.isRead());
    try {
      ColorStateList ownColor = TopBarHelper.ownTitleColor(titleText);
      ColorStateList colors = TopBarHelper.getTitleColor(model.getFontColor());
      titleText.setTextColor(colors != null ? colors : ownColor);
    } catch (Exception e) {
      if (DEBUG)
        Log.w(TAG, "bindLiveData() Error: ", e);
    }

    if (contextRef != null && contextRef.get() != null) {
      PreferenceUtil.getInt(contextRef.get(), "key_coin_remove_ab", 0);
    }

    holder.bottomBar2.setData(model, typeColorModel);

    // The delete listener reads the adapter position at click time, so rows inserted or removed
    // since binding do not shift the index it reports.
    holder.bottomBar2.setOnClickDeleteListener(new View.OnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16397, this, new Object[]{v}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        if (itemClickListener2 != null) {
          itemClickListener2.onItemDelete(holder, holder.getAdapterPosition() - getHeaderCount());
        }
      }
    });
  }

  /**
   * Binds an H5 card with fewer than three image URLs (type 36). If the card list is missing,
   * nothing runs at all, not even bindBaseData. Otherwise the card title replaces the model title,
   * the bottom, play and tips areas are hidden, and the card type is reported before the first
   * image loads.
   */
  private void bindH5Card(BigNewsViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16359, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) return;
    NewsItemModel model = getItem(position);
    if (model == null) return;
    H5CardModel h5CardModel = newsDataManager.getH5Card(model.id);
    if (h5CardModel == null) return;
    H5CardModel.H5CardList h5CardList = h5CardModel.h5CardList;

    String[] covers = null;
    if (h5CardList != null) {
      bindBaseData(holder, model, position);
      holder.titleText.setText(h5CardList.mTitle);
      covers = h5CardList.mImageUrlList;

      // hide other views
      holder.bottomBar.setVisibility(View.GONE);
      holder.playLayout.setVisibility(View.GONE);
      holder.tipsLayout.setVisibility(View.GONE);

      // The divider may be absent from this layout. When present, it gets a 20 dp top margin, the
      // same as bindBigNews.
      if (null != holder.divider) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
        lp.setMargins(0, MARGIN_20, 0, 0);
        holder.divider.setLayoutParams(lp);
      }
      reportQuestionType(h5CardList.mCardType);
    }

    if (covers == null || covers.length <= 0) {
      return;
    }
    holder.image.setError(R.drawable.img_news_default_big).setImage(covers[0]);
  }

  /**
   * The three-image form of bindH5Card (type 37). It follows the same steps, except that the
   * holder has no play area and up to three image URLs fill the slots.
   */
  private void bindH5CardMore(MorePicViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16360, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) return;
    NewsItemModel model = getItem(position);
    if (model == null) return;
    H5CardModel h5CardModel = newsDataManager.getH5Card(model.id);
    if (h5CardModel == null) return;
    H5CardModel.H5CardList h5CardList = h5CardModel.h5CardList;

    String[] covers = null;
    if (h5CardList != null) {
      bindBaseData(holder, model, position);
      holder.titleText.setText(h5CardList.mTitle);
      covers = h5CardList.mImageUrlList;

      // hide other views
      holder.bottomBar.setVisibility(View.GONE);
      holder.tipsLayout.setVisibility(View.GONE);

      if (null != holder.divider) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
        lp.setMargins(0, MARGIN_20, 0, 0);
        holder.divider.setLayoutParams(lp);
      }
      reportQuestionType(h5CardList.mCardType);
    }

    if (covers == null || covers.length <= 0) {
      return;
    }

    NetworkImageView pics[] = {holder.pic0, holder.pic1, holder.pic2,};

    // There are only three image slots, so the break stops at index 3; covers beyond three are
    // ignored.
    for (int i = 0; i < covers.length; i++) {
      if (i >= 3) break;//此处显示3个
      pics[i].setImage(covers[i]);
    }
  }

  /**
   * Reports the card type under "q_type". putOpt leaves out a null type, so the report then
   * carries "{}".
   */
  private void reportQuestionType(String cardType) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16361, this, new Object[]{cardType}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt("q_type", cardType);
    } catch (JSONException e) {
    }
    ContentReporter.reportTyped(1001, 6, 133, null, null, jsonObject.toString());
  }

  /**
   * The shared binding for rows built on BaseFeedViewHolder. It binds the data entrance, queues an
   * UpdateItemRunnable on ThreadHelper's executor, builds the title span, and applies size, read
   * state and colour. It then fills the bottom bar, wires delete and top-bar clicks and fixes the
   * bar height. Callers run it first and then override parts, so its settings are the defaults for
   * each row.
   */
  private void bindBaseData(final BaseFeedViewHolder holder, final NewsItemModel model, final int position) {

    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16362, this, new Object[]{holder, model, new Integer(position)},
          void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) {
      return;
    }

    holder.bindEntrance(model.url, model.getCid());

    ThreadHelper.getInstance().getExecutor().execute(new UpdateItemRunnable(this, model, position));

    TextView titleText = holder.titleText;
    SpannableString spannableString = new SpannableString(model.getTitle());
    // The bold span is added only when the item asks for it. The holder constructor has already
    // set a bold or stroked paint.
    if (model.isFontBold()) {
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    if (!TextUtils.isEmpty(highlightKeyword)) {
      String title = model.getTitle();
      int start = title.indexOf(highlightKeyword);
      int end = start + highlightKeyword.length();
      if (start >= 0 && end <= title.length()) {
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
    }

    titleText.setText(spannableString);
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);
    //是否已读
    titleText.setEnabled(!model.isRead());

    try {
      ColorStateList ownColor = TopBarHelper.ownTitleColor(titleText);
      ColorStateList colors = TopBarHelper.getTitleColor(model.getFontColor());
      titleText.setTextColor(colors != null ? colors : ownColor);
    } catch (Exception e) {
      if (DEBUG)
        Log.w(TAG, "bindBaseData() Error: ", e);
    }

    if (contextRef != null && contextRef.get() != null) {
      PreferenceUtil.getInt(contextRef.get(), "key_coin_remove_ab", 0);
    }

    // The colour model comes from the preference JSON read in the constructor, or its default
    // instance.
    holder.bottomBar.setData(model, typeColorModel);

    holder.bottomBar.setOnClickDeleteListener(new View.OnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 16398, this, new Object[]{v}, void.class);
          if (result.supported && !result.callOriginal) {
            return;
          }
        }

        if (itemClickListener2 != null) {
          itemClickListener2.onItemDelete(holder, holder.getAdapterPosition() - getHeaderCount());
        }
      }
    });

    // The top bar is hidden here, but it is still given a listener. If something shows it later,
    // profile clicks report 708 and follow clicks report 707 with the follow state.
    if (holder.topBar != null) {
      holder.topBar.hide();//不显示顶部作者信息+关注 按钮
    }

    if (holder.topBar != null) {
      holder.topBar.setListener(new NewsItemTopBarView.TopBarClickListener() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onProfileClick() {
          MethodTrampoline trampoline = sMethodTrampoline;
          if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 16399, this, new Object[0], void.class);
            if (result.supported && !result.callOriginal) {
              return;
            }
          }

          reportItemClick(model, 708, false);
        }

        @Override
        public void onFollowClick() {
          MethodTrampoline trampoline = sMethodTrampoline;
          if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 16400, this, new Object[0], void.class);
            if (result.supported && !result.callOriginal) {
              return;
            }
          }

          reportItemClick(model, 707, true);
        }
      });
    }
    // The bottom bar's height is set to 30 dp in code on every bind.
    if (holder.bottomBar != null) {
      holder.bottomBar.getLayoutParams().height = ScreenUtil.dipToPx(30f);
    }
  }

  /**
   * Sends command 1001 with action 1, using the caller's code as the log type: 708 for profile
   * clicks and 707 for follow clicks.
   */
  private void reportItemClick(NewsItemModel model, int action, boolean withFollow) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16363, this,
          new Object[]{model, new Integer(action), new Boolean(withFollow)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }
    if (model == null) {
      return;
    }
    ContentReporter.reportTyped(1001, 1, action, null, null, createAuthorCardExtra(model, withFollow).toString());
  }

  /**
   * Collects the author id, member id, content id and channel. It adds is_follow as 1 or 0 only
   * when withFollow is true. putOpt leaves out null ids, and an error is logged while the partly
   * filled object is still returned.
   */
  @NonNull
  private JSONObject createAuthorCardExtra(@NonNull NewsItemModel model, boolean withFollow) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16365, this, new Object[]{model, new Boolean(withFollow)},
          JSONObject.class);
      if (result.supported && !result.callOriginal) {
        return (JSONObject) result.result;
      }
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.putOpt("author_id", model.getAuthorId());
      jsonObject.putOpt("member_id", model.getMemberId());
      jsonObject.putOpt("content_id", model.getId());
      jsonObject.putOpt("channel", channelId);
      if (withFollow) {
        jsonObject.putOpt("is_follow", model.isFollow() ? 1 : 0);
      }
    } catch (JSONException e) {
      ContentLogger.error(TAG, "createAuthorCardExtra() Error: ", e);
    }
    return jsonObject;
  }

  /**
   * A one-time layout step for a video-style row. On the first pre-draw with a title, it compares
   * the title height with 0.75 of itemWidth. A taller title moves the bottom bar below the title;
   * otherwise the bar goes below the picture. hasLayouted stops later pre-draws from repeating
   * this, and returning true lets every frame draw.
   */
  class TitlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static MethodTrampoline sMethodTrampoline;

    boolean hasLayouted;
    VideoViewHolder holder;

    TitlePreDrawListener(VideoViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16423, this, new Object[0], boolean.class);
        if (result.supported && !result.callOriginal) {
          return (Boolean) result.result;
        }
      }
      if (!hasContext()) {
        return true;
      }

      if (!hasLayouted && holder != null && holder.titleText != null) {
        TextView titleView = holder.titleText;
        LinearLayout bottomBar = holder.bottomBar;
        RelativeLayout.LayoutParams bottomBarLp = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        titleView.getLineCount();
        hasLayouted = true;

        // The threshold is the height of a 4:3 picture one third of the screen wide. With
        // itemWidth 326, a title taller than 244.5 px counts as too long.
        boolean isTitleTooLong = titleView.getHeight() > itemWidth * 0.75f;
        // 标题过高时底栏放在标题下方，否则放在图片下方
        bottomBarLp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        bottomBarLp.addRule(RelativeLayout.LEFT_OF, 0);
        bottomBarLp.addRule(RelativeLayout.BELOW, isTitleTooLong
                ? R.id.inew_text_title
                : R.id.inew_rl_pic);
        bottomBar.setLayoutParams(bottomBarLp);
        bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), 0, bottomBar.getPaddingBottom());
        return true;
      }
      return true;
    }
  }

  /**
   * Finds the title, top bar, bottom bar and divider that every standard card shares. Each layout
   * used with it must contain the title view, because the constructor changes its paint: with the
   * new style it uses a thin 0.2 fill-and-stroke, and otherwise fake bold.
   */
  public class BaseFeedViewHolder extends DataEntranceViewHolder {
    NewsItemTopBarView topBar;
    TextView titleText;
    NewsItemBottomBarView bottomBar;
    View divider;

    BaseFeedViewHolder(View v) {
      super(v);
      topBar = v.findViewById(R.id.item_top_bar);
      titleText = v.findViewById(R.id.inew_text_title);
      bottomBar = v.findViewById(R.id.newsItemBottomBarView);
      divider = v.findViewById(R.id.view_bottom_dividing);
      if (useNewStyle) {
        titleText.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        titleText.getPaint().setStrokeWidth(0.2F);
      } else {
        titleText.getPaint().setFakeBoldText(true);
      }
    }
  }

  /**
   * Holder for the big-picture card (type 24). Under the new style, the image gets 6 dp rounded
   * corners and the title area loses its background.
   */
  class BigPicViewHolder extends BaseFeedViewHolder {
    NetworkImageView image;
    TextView typeText;
    TextView title;
    View divider3;

    BigPicViewHolder(View v) {
      super(v);
      image = v.findViewById(R.id.iv_img);
      title = v.findViewById(R.id.tv_title);
      divider3 = v.findViewById(R.id.view_top_dividing);
      typeText = v.findViewById(R.id.tv_type_new);
      if (useNewStyle) {
        image.setRoundingRadius(MARGIN_6);
        View parentView = v.findViewById(R.id.inew_title_parent_view);
        parentView.setBackground(null);
      }
    }
  }

  /**
   * Holder for the collapsing banner (type 27). bindDoubleGoldBanner sets the row height in code,
   * both on image load and during collapse.
   */
  public static class DoubleGoldBannerViewHolder extends RecyclerView.ViewHolder {
    public NetworkImageView cover;

    public DoubleGoldBannerViewHolder(View itemView) {
      super(itemView);
      cover = itemView.findViewById(R.id.item_img_double_banner);
    }
  }

  public static class AuthorCardViewHolder extends RecyclerView.ViewHolder {
    public AuthorCardView authorCard;
    public TextView titleText;

    public AuthorCardViewHolder(View itemView) {
      super(itemView);
      authorCard = itemView.findViewById(R.id.recycler_view);
      titleText = itemView.findViewById(R.id.tv_attent_title);
    }
  }

  public static class BannerViewHolder extends RecyclerView.ViewHolder {
    public BannerView banner;

    public BannerViewHolder(View itemView) {
      super(itemView);
      banner = itemView.findViewById(R.id.banner);
    }
  }

  /**
   * Holder for the short-video strip. bindShortVideo fills the recommend view, sets the title and
   * sizes the more-area.
   */
  public static class ShortVideoViewHolder extends RecyclerView.ViewHolder {
    public ShortVideoRecommendView recommendView;
    public LinearLayout moreLayout;
    public SpringbackLayout springBackLayout;
    public TextView title;

    public ShortVideoViewHolder(View itemView) {
      super(itemView);
      recommendView = itemView.findViewById(R.id.recommendView);
      moreLayout = itemView.findViewById(R.id.ll_more);
      springBackLayout = itemView.findViewById(R.id.springBackLayout);
      title = itemView.findViewById(R.id.short_video_feed_title);
    }
  }

  /**
   * The two radio buttons carry the option values as tags, which onQuestionSubmit reads back.
   */
  public static class QuestionViewHolder extends DataEntranceViewHolder {
    public TextView title;
    public TextView confirmButton;
    public RadioGroup radioGroup;
    public RadioButton satisfyRadio;
    public RadioButton noSatisfyRadio;

    public QuestionViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.inew_text_title);
      confirmButton = itemView.findViewById(R.id.btn_confirm);
      radioGroup = itemView.findViewById(R.id.rg_satisfy_container);
      satisfyRadio = itemView.findViewById(R.id.rb_satisfy);
      noSatisfyRadio = itemView.findViewById(R.id.rb_no_satisfy);
    }
  }

  public static class RatingViewHolder extends DataEntranceViewHolder {
    public TextView title;
    public TextView confirmButton;
    public ProperRatingBar ratingBar;

    public RatingViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.inew_text_title);
      confirmButton = itemView.findViewById(R.id.btn_confirm);
      ratingBar = itemView.findViewById(R.id.inew_rating_bar);
    }
  }

  /**
   * Fixes the web container height in the constructor: the display width less 30 dp, times 22/25,
   * plus 15 dp. Example at 1080 px, density 3: (1080 - 90) * 22 / 25 = 871, plus 45 = 916 px. New
   * plain params replace the old ones, so any margins from the layout are lost.
   */
  public static class WebViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout parent;
    public ContentWebView webView;

    public WebViewHolder(View itemView) {
      super(itemView);
      parent = itemView.findViewById(R.id.ll_web_parent);
      webView = itemView.findViewById(R.id.webView);

      ViewGroup.LayoutParams lp = parent.getLayoutParams();
      lp.height = (ScreenUtil.getDisplayWidth(itemView.getContext()) - ScreenUtil.dpToPx(30.0F)) * 22 / 25
          + ScreenUtil.dpToPx(15.0F);
      parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp.height));
    }
  }

  /**
   * Starts at the big-layout height (150/375 of the screen width). bindWeather resizes the row on
   * each bind according to weatherLayoutMode.
   */
  public static class WeatherViewHolder extends RecyclerView.ViewHolder {
    TextView tempText;
    TextView iconText;
    TextView windText;
    TextView todayRangeText;
    TextView todayDescText;
    TextView futureRangeText1;
    TextView futureRangeText2;
    TextView futureDescText;
    NetworkImageView iconImage;
    NetworkImageView bgImage;
    RelativeLayout bigChooseCity;
    RelativeLayout smallChooseCity;
    RelativeLayout smallWeatherLayout;
    NetworkImageView smallIcon;
    TextView smallWeatherText;
    TextView smallTempText;
    RelativeLayout smallLayout;
    RelativeLayout bigLayout;

    public WeatherViewHolder(View itemView) {
      super(itemView);
      tempText = itemView.findViewById(R.id.item_weather_local_tab_tv_temp);
      iconText = itemView.findViewById(R.id.item_weather_local_tab_tv_icon);
      windText = itemView.findViewById(R.id.item_weather_local_tab_tv_today_wind);
      todayRangeText = itemView.findViewById(R.id.item_weather_local_tab_tv_today_range);
      todayDescText = itemView.findViewById(R.id.item_weather_local_tab_tv_today_desc);
      futureRangeText1 = itemView.findViewById(R.id.item_weather_local_tab_tv_future_range_1);
      futureRangeText2 = itemView.findViewById(R.id.item_weather_local_tab_tv_future_range_2);
      futureDescText = itemView.findViewById(R.id.item_weather_local_tab_tv_future_desc);
      iconImage = itemView.findViewById(R.id.item_weather_local_tab_iv_icon);
      bgImage = itemView.findViewById(R.id.item_weather_local_tab_iv_bg);
      bigChooseCity = itemView.findViewById(R.id.item_weather_local_tab_rl_choose_city);
      smallChooseCity = itemView.findViewById(R.id.item_weather_local_tab_small_rl_choose_city);
      smallWeatherLayout = itemView.findViewById(R.id.item_weather_local_tab_small_rl_weather);
      smallIcon = itemView.findViewById(R.id.item_weather_local_tab_small_iv_weather);
      smallWeatherText = itemView.findViewById(R.id.item_weather_local_tab_small_tv_weather);
      smallTempText = itemView.findViewById(R.id.item_weather_local_tab_small_tv_temp);
      smallLayout = itemView.findViewById(R.id.item_weather_local_tab_rl_small);
      bigLayout = itemView.findViewById(R.id.item_weather_local_tab_rl_big);
      itemView.getLayoutParams().width = screenWidth;
      itemView.getLayoutParams().height = screenWidth * 150 / 375;
    }
  }

  /**
   * hide() and show() change the picture and the guide layout together, and only when both views
   * were found.
   */
  public static class GuideBannerViewHolder extends DataEntranceViewHolder {
    public static MethodTrampoline sMethodTrampoline;

    NetworkImageView banner;
    LinearLayout guideLayout;

    private GuideBannerViewHolder(View itemView) {
      super(itemView);
      banner = itemView.findViewById(R.id.img_item_guide_banner);
      guideLayout = itemView.findViewById(R.id.item_linear_guide_view);
    }

    public void hide() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16411, this, new Object[0], void.class);
        if (result.supported && !result.callOriginal) {
          return;
        }
      }
      if (banner != null && guideLayout != null) {
        banner.setVisibility(View.GONE);
        guideLayout.setVisibility(View.GONE);
      }
    }

    public void show() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16412, this, new Object[0], void.class);
        if (result.supported && !result.callOriginal) {
          return;
        }
      }
      if (banner != null && guideLayout != null) {
        banner.setVisibility(View.VISIBLE);
        guideLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Holder for audio rows. The cover starts at cardImageHeight, and titleColor is applied when
   * set. Under the new style, the cover is rounded and the bottom bar's first child gets 6 dp
   * above and 8 dp below. The title's parent also gets 3 dp top padding.
   */
  public class AudioViewHolder extends BaseFeedViewHolder {

    LinearLayout durationContainer;
    NetworkImageView cover;
    TextView durationText;

    private AudioViewHolder(View v) {
      super(v);
      cover = v.findViewById(R.id.inew_img_pic);
      durationContainer = v.findViewById(R.id.news_sound_ll_play);
      durationText = v.findViewById(R.id.news_sound_tv_time);

      cover.getLayoutParams().height = cardImageHeight;
      if (titleColor != null && titleText != null) {
        titleText.setTextColor(titleColor);
      }
      if (useNewStyle) {
        cover.setRoundingRadius(MARGIN_6);
        if (bottomBar != null) {
          View bottomChild = bottomBar.getChildAt(0);
          if (bottomChild != null) {
            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) bottomChild.getLayoutParams();
            lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp2.topMargin = MARGIN_6;
            lp2.bottomMargin = MARGIN_8;
            bottomChild.setLayoutParams(lp2);
          }
        }
        ViewParent parentView = titleText.getParent();
        if (parentView instanceof View) {
          ((View) parentView).setPadding(0, MARGIN_3, 0, 0);
        }
      }
    }
  }

  /**
   * Used for type 12 through its subclass, for type 4, and as the fallback for unmatched types.
   * The picture is one third of the screen wide, and the title is capped at three lines, which
   * VideoPreDrawListener reads when it decides the layout.
   */
  class VideoViewHolder extends BaseFeedViewHolder {
    NetworkImageView image;
    View picContainer;
    ImageView playIcon;
    TextView videoTime;

    private VideoViewHolder(View v) {
      super(v);
      image = v.findViewById(R.id.inew_img_pic);
      picContainer = v.findViewById(R.id.inew_rl_pic);
      playIcon = v.findViewById(R.id.inew_img_play);
      videoTime = v.findViewById(R.id.inew_text_video_time);
      image.getLayoutParams().width = picWidth;
      titleText.setMaxLines(3);
    }
  }


  /**
   * Shared by the H5 card (36) and H5 game (38) binders. Both hide the play and tips areas that
   * this holder finds.
   */
  class BigNewsViewHolder extends BaseFeedViewHolder {
    NetworkImageView image;
    ImageView playIcon;
    TextView videoTime;
    TextView picCount;
    LinearLayout tipsLayout;
    LinearLayout playLayout;

    private BigNewsViewHolder(View v) {
      super(v);
      image = v.findViewById(R.id.inew_img_pic);
      playIcon = v.findViewById(R.id.inew_img_play);
      videoTime = v.findViewById(R.id.inew_text_video_time);
      picCount = v.findViewById(R.id.inew_text_pic_count);
      tipsLayout = v.findViewById(R.id.ll_images_num_tips);

      image.getLayoutParams().height = cardImageHeight;
      playLayout = v.findViewById(R.id.ll_play);
    }
  }

  /**
   * Each of the three pictures is picWidth wide at a 4:3 ratio. With picWidth 326, the height is
   * 326 * 3 / 4 = 244 px after integer division.
   */
  class MorePicViewHolder extends BaseFeedViewHolder {
    LinearLayout picContainer;

    NetworkImageView pic0;
    NetworkImageView pic1;
    NetworkImageView pic2;
    TextView picCount;

    View pic2Container;

    LinearLayout tipsLayout;

    private MorePicViewHolder(View v) {
      super(v);
      picContainer = v.findViewById(R.id.inew_lin_picture_set);
      pic0 = v.findViewById(R.id.inew_img_pic0);
      pic1 = v.findViewById(R.id.inew_img_pic1);
      pic2 = v.findViewById(R.id.inew_img_pic2);
      picCount = v.findViewById(R.id.inew_text_pic_count);
      pic2Container = v.findViewById(R.id.inew_view_pic2);
      tipsLayout = v.findViewById(R.id.ll_images_num_tips);

      int height = picWidth * 3 / 4;
      pic0.setImageWidthAndHeight(picWidth, height);
      pic1.setImageWidthAndHeight(picWidth, height);
      pic2.setImageWidthAndHeight(picWidth, height);
    }
  }

  /**
   * Stretches the picture to full width at 0.75 of itemWidth tall: 326 * 0.75 = 244.5, cast to 244
   * px. It also sets fixed margins for the picture block, title and bottom bar.
   */
  private class NewsLongPicViewHolder extends VideoViewHolder {
    private NewsLongPicViewHolder(View v) {
      super(v);
      image.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;// 左右铺满
      image.getLayoutParams().height = (int) (itemWidth * 0.75f);
      if (useNewStyle && image != null) {
        image.setRoundingRadius(MARGIN_6);
      }
      if (titleColor != null && titleText != null) {
        titleText.setTextColor(titleColor);
      }
      View parentView = v.findViewById(R.id.inew_img_pic_parent_view);
      if (parentView != null) {
        ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
          params.topMargin = MARGIN_6;
          parentView.setLayoutParams(layoutParams);
        }
      }
      if (titleText != null) {
        ViewGroup.LayoutParams layoutParams = titleText.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
          params.topMargin = 0;
          titleText.setLayoutParams(layoutParams);
        }
        ViewParent parent = titleText.getParent();
        if (parent instanceof View) {
          ((View) parent).setPadding(0, MARGIN_8, 0, 0);
        }
      }
      if (bottomBar != null) {
        View bottomChild = bottomBar.getChildAt(0);
        if (bottomChild != null) {
          ViewGroup.LayoutParams layoutParams = bottomChild.getLayoutParams();
          if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = MARGIN_6;
            params.bottomMargin = MARGIN_8;
            bottomChild.setLayoutParams(layoutParams);
          }
        }
      }
    }
  }

  /**
   * Backs type -1 with an empty View, so rows without usable data take no space and get no
   * binding.
   */
  public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(ViewGroup parent) {
      super(new View(parent.getContext()));
    }
  }

  /**
   * titleText2 and bottomBar2 look up the same ids as the base fields, so they are the same views;
   * bindLiveData writes through them. The new style swaps the text and lottie tags for the card
   * tag and its animation. Its bottom bar child always gets 6 dp above and 8 dp below.
   */
  class LiveViewHolder extends BaseFeedViewHolder {
    public static MethodTrampoline sMethodTrampoline;

    private NetworkImageView coverImage;
    private TextView liveCountText;
    TextView titleText2;
    NewsItemBottomBarView bottomBar2;
    @Nullable
    View divider2;

    public LiveViewHolder(View v) {
      super(v);

      coverImage = v.findViewById(R.id.inew_img_pic);
      liveCountText = v.findViewById(R.id.inew_text_pic_count);
      coverImage.getLayoutParams().height = cardImageHeight;
      titleText2 = v.findViewById(R.id.inew_text_title);
      bottomBar2 = v.findViewById(R.id.newsItemBottomBarView);
      divider2 = v.findViewById(R.id.view_bottom_dividing);

      View textTag = v.findViewById(R.id.inew_live_tag_text_view);
      View lotieTag = v.findViewById(R.id.inew_live_tag_lottie_view);
      View liveTagView = v.findViewById(R.id.inew_live_card_tag_view);
      if (titleColor != null && titleText2 != null) {
        titleText2.setTextColor(titleColor);
      }
      if (useNewStyle) {
        coverImage.setRoundingRadius(MARGIN_6);
        textTag.setVisibility(View.GONE);
        lotieTag.setVisibility(View.GONE);
        liveTagView.setVisibility(View.VISIBLE);
        LottieAnimationView animationView = v.findViewById(R.id.live_card_lottie_animation_view);
        if (animationView != null) {
          animationView.setAnimation("live/data_new.json");
        }
      } else {
        textTag.setVisibility(View.VISIBLE);
        lotieTag.setVisibility(View.VISIBLE);
        liveTagView.setVisibility(View.GONE);
      }
      if (bottomBar2 != null) {
        View bottomChild = bottomBar2.getChildAt(0);
        if (bottomChild != null) {
          ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomChild.getLayoutParams();
          lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          lp.topMargin = MARGIN_6;
          lp.bottomMargin = MARGIN_8;
          bottomChild.setLayoutParams(lp);
        }
      }
    }
  }

  /**
   * Static, so it reaches the adapter only through the RecyclerView's current adapter. Each call
   * casts that adapter and checks it for null. It gives template rows the title size and colour,
   * the data list, page and top counts, topic refresh and the report command.
   */
  private static class FeedProvider extends RecyclerViewProvider {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void commitInterests(Object data) {
      // The data must be a NewsItemModel, or the cast throws.
      commitModel((NewsItemModel) data);
    }

    @Override
    public boolean onItemClick(RvBaseFeedItem item, Object data) {
      return handleItemClick(item, (NewsItemModel) data);
    }

    FeedProvider(RecyclerView recyclerView) {
      super(recyclerView);
    }

    public void commitModel(NewsItemModel model) {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16414, this, new Object[]{model}, void.class);
        if (result.supported && !result.callOriginal) {
          return;
        }
      }

      NewsAdapter adapter = (NewsAdapter) getAdapter();
      if (adapter == null) {
        return;
      }
      if (adapter.newsDataManager == null) {
        return;
      }
    }

    /**
     * Sets the topic, clears the presenter's data and hides its loading tip, in that order. It
     * does nothing once the presenter has been released.
     */
    @Override
    public void refresh(String topicId) {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16415, this, new Object[]{topicId}, void.class);
        if (result.supported && !result.callOriginal) {
          return;
        }
      }

      NewsAdapter adapter = (NewsAdapter) getAdapter();
      if (adapter == null) {
        return;
      }
      if (adapter.newsDataManager == null) {
        return;
      }
      adapter.newsDataManager.setTopicId(topicId);
      adapter.newsDataManager.clearData();
      adapter.newsDataManager.hideLoadingTip();
    }

    /**
     * Returns null when no adapter is attached, and the adapter's dp title size otherwise.
     */
    @Override
    @Nullable
    public Float getTitleSize() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16416, this, new Object[0], Float.class);
        if (result.supported && !result.callOriginal) {
          return (Float) result.result;
        }
      }

      NewsAdapter adapter = (NewsAdapter) getAdapter();
      return adapter != null ? adapter.titleFontSize : null;
    }

    /**
     * Uses the superclass colour only when no adapter is attached. With an adapter, it returns
     * titleColor even when that is null.
     */
    @Override
    @Nullable
    public ColorStateList getTitleColor() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16417, this, new Object[0], ColorStateList.class);
        if (result.supported && !result.callOriginal) {
          return (ColorStateList) result.result;
        }
      }

      NewsAdapter adapter = (NewsAdapter) getAdapter();
      return adapter == null ? super.getTitleColor() : adapter.titleColor;
    }

    @Override
    protected List<NewsItemModel> dataList() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(4, 16418, this, new Object[0], List.class);
        if (result.supported && !result.callOriginal) {
          return (List) result.result;
        }
      }

      NewsAdapter adapter = (NewsAdapter) getAdapter();
      return adapter != null ? adapter.dataList : null;
    }

    /**
     * Follows the same margin switch that bindVideoWithPreDraw uses, not the useNewStyle field
     * read by the holders.
     */
    @Override
    public boolean isNewStyle() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16419, this, new Object[0], boolean.class);
        if (result.supported && !result.callOriginal) {
          return (Boolean) result.result;
        }
      }
      return ContentSwitch.getInstance().isFeedMarginBeijingAbEnabled();
    }

    /**
     * Returns 0 when no adapter or presenter is present; otherwise the presenter's current page.
     */
    @Override
    public int getCurPage() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16420, this, new Object[0], int.class);
        if (result.supported && !result.callOriginal) {
          return (Integer) result.result;
        }
      }

      NewsAdapter adapter = (NewsAdapter) getAdapter();
      if (adapter == null) {
        return 0;
      }
      if (adapter.newsDataManager == null) {
        return 0;
      }
      return adapter.newsDataManager.getCurrentPage();
    }

    @Override
    public int getTopSize() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16421, this, new Object[0], int.class);
        if (result.supported && !result.callOriginal) {
          return (Integer) result.result;
        }
      }

      NewsAdapter adapter = (NewsAdapter) getAdapter();
      if (adapter == null) {
        return 0;
      }
      if (adapter.newsDataManager == null) {
        return 0;
      }
      return adapter.newsDataManager.getTopCount();
    }

    /**
     * With the short-video click switch on, for a BaseFeedItem holding content type 3: if
     * markItemRead handles the click, it returns true without the default handling; otherwise the
     * default handling runs. All other clicks go straight to the default handling.
     */
    public boolean handleItemClick(RvBaseFeedItem<NewsItemModel> item, NewsItemModel model) {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16422, this, new Object[]{item, model}, boolean.class);
        if (result.supported && !result.callOriginal) {
          return (Boolean) result.result;
        }
      }

      if (ContentSwitch.getInstance().isShortVideoClickOptEnabled()
              && item instanceof BaseFeedItem
              && model.getContentType() == 3) {
        boolean opHandle = FeedItemHelper.markItemRead((BaseFeedItem) item);
        return !opHandle ? super.onItemClick(item, model) : true;
      }
      return super.onItemClick(item, model);
    }

    /**
     * Every template row reports under command 1001, the same command the adapter's own reports
     * use.
     */
    @Override
    public int getReportCmd() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16413, this, new Object[0], int.class);
        if (result.supported && !result.callOriginal) {
          return (Integer) result.result;
        }
      }
      return 1001;
    }
  }

  /**
   * Unlike reportItemShow, this path has no check for repeats, so a row is reported each time it
   * is called.
   */
  final void onItemVisible(NewsItemModel model, int position) {
    reportItemExpose(model, position);
  }

  /**
   * Holds every id already sent by reportItemShow, which stops later show events for that id.
   */
  private final Map<String, NewsItemModel> reportedIds = new HashMap<>();

  /**
   * One-time layout for the default article row, run on the first pre-draw when all of its views
   * exist. A title of more than two lines, or a visible read guide, puts the bottom bar below the
   * picture. Otherwise the bar sits left of the picture, aligned to its bottom edge, and the
   * source is limited to 5. Example: a 2-line title takes the side layout and a 3-line title the
   * stacked one.
   */
  class VideoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static MethodTrampoline sMethodTrampoline;

    boolean hasLayouted;
    VideoViewHolder holder;
    NewsItemModel model;

    VideoPreDrawListener(VideoViewHolder holder, NewsItemModel model) {
      this.holder = holder;
      this.model = model;
    }

    @Override
    public boolean onPreDraw() {
      MethodTrampoline trampoline = sMethodTrampoline;
      if (trampoline != null) {
        TrampolineResult result = trampoline.invoke(1, 16424, this, new Object[0], boolean.class);
        if (result.supported && !result.callOriginal) {
          return (Boolean) result.result;
        }
      }
      if (!hasContext()) {
        return true;
      }
      if (!hasLayouted && holder != null && holder.titleText != null && holder.picContainer != null
          && holder.bottomBar != null && holder.divider != null) {
        hasLayouted = true;
        // Removing itself first limits the work to one pass per bind. bindVideoWithPreDraw adds a
        // fresh listener on each bind.
        holder.titleText.getViewTreeObserver().removeOnPreDrawListener(this);
        TextView titleView = holder.titleText;
        View picContainer = holder.picContainer;
        LinearLayout bottomBar = holder.bottomBar;
        View divider = holder.divider;
        RelativeLayout.LayoutParams picLp = (RelativeLayout.LayoutParams) picContainer.getLayoutParams();
        RelativeLayout.LayoutParams bottomBarLp = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        RelativeLayout.LayoutParams dividerLp = (RelativeLayout.LayoutParams) divider.getLayoutParams();

        float curTextLineCount = titleView.getLineCount();
        boolean displayWrapContentMagin = holder.bottomBar.isReadGuideVisible();
        // All three rules are cleared first, because a recycled holder may still carry rules from
        // the other branch.
        bottomBarLp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        bottomBarLp.addRule(RelativeLayout.LEFT_OF, 0);
        bottomBarLp.addRule(RelativeLayout.BELOW, 0);

        // 标题超过两行或显示阅读引导时底栏放到图片下方，否则放在图片左侧并与其底部对齐
        if (displayWrapContentMagin || curTextLineCount > 2.0F) {
          picLp.bottomMargin = 0;
          bottomBarLp.bottomMargin = 0;
          dividerLp.topMargin = 0;
          bottomBarLp.addRule(RelativeLayout.BELOW, R.id.inew_rl_pic);
        } else {
          // The 10 dp picture bottom margin and the -10 dp bar margin cancel out, so the bar lines
          // up with the picture's bottom edge. The divider then gets the 10 dp gap.
          picLp.bottomMargin = MARGIN_10;
          bottomBarLp.addRule(RelativeLayout.LEFT_OF, R.id.inew_rl_pic);
          bottomBarLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.inew_rl_pic);
          bottomBarLp.bottomMargin = -MARGIN_10;
          dividerLp.topMargin = MARGIN_10;
          holder.bottomBar.setSourceWithLimit(model, 5);
        }

        picContainer.setLayoutParams(picLp);
        bottomBar.setLayoutParams(bottomBarLp);
        divider.setLayoutParams(dividerLp);
        return true;
      }
      return true;
    }
  }

  public int getHeaderCount() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16369, this, new Object[0], int.class);
      if (result.supported && !result.callOriginal) {
        return (Integer) result.result;
      }
    }
    // Every position-to-index conversion in this adapter goes through here. With headerCount 0,
    // data index 0 is position 1.
    return headerCount + 1;// 第 0 位固定为刷新提示
  }

  /**
   * An empty list gives 0, so even the refresh tip row disappears. Ten items give 10 +
   * getHeaderCount(), which is 11 when headerCount is 0.
   */
  @Override
  public int getDataCount() {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16370, this, new Object[0], int.class);
      if (result.supported && !result.callOriginal) {
        return (Integer) result.result;
      }
    }
    return !dataList.isEmpty() ? dataList.size() + getHeaderCount() : 0;
  }

  /**
   * Position 0 is always 14. Data rows are tested in order: a positive template id, then question
   * types 1 and 2, then the type strings, then content type 14, then the cover show type. Any
   * index outside the list gives -1.
   */
  @Override
  public int getContentViewType(int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16371, this, new Object[]{new Integer(position)}, int.class);
      if (result.supported && !result.callOriginal) {
        return (Integer) result.result;
      }
    }
    int headers = getHeaderCount();
    if (position == 0) {
      return 14;
    }
    int index = position - headers;
    if (index >= 0 && dataList != null && index < dataList.size()) {
      NewsItemModel model = dataList.get(index);
      if (model == null) {
        return -1;
      }
      int templateType = newsDataManager == null ? 0
          : FeedTemplateManager.getInstance().resolveTemplateId(model, newsDataManager.getPageType());
      if (templateType > 0) {
        return templateType;
      }
      if (model.questionType == 1) {
        return 22;
      }
      if (model.questionType == 2) {
        return 21;
      }
      String type = model.getType();
      if ("fancy_web".equals(type)) {
        return 23;
      }
      if ("short_video".equals(type)) {
        return 19;
      }
      if ("author_card".equals(type)) {
        return 25;
      }
      if ("double_gold_banner".equals(type)) {
        return 27;
      }
      if ("carousel_map".equals(type)) {
        return 28;
      }
      if ("live".equals(type)) {
        return 33;
      }
      if ("news_weather".equals(type)) {
        return 34;
      }
      // H5 game rows need the presenter's game data with a URL array: three or more URLs give 39,
      // fewer give 38, and missing data gives -1. H5 cards follow the same rule with 37 and 36.
      if ("h5game_card".equals(type)) {
        if (newsDataManager == null) {
          return -1;
        }
        H5GameModel h5GameModel = newsDataManager.getH5Game(model.id);
        if (h5GameModel != null && h5GameModel.h5gameCardList != null && h5GameModel.h5gameCardList.img_urls != null) {
          if (h5GameModel.h5gameCardList.img_urls.length >= 3) {
            return 39;
          }
          return 38;
        }
        return -1;
      }
      if ("h5_card".equals(type)) {
        if (newsDataManager == null) {
          return -1;
        }
        H5CardModel h5CardModel = newsDataManager.getH5Card(model.id);
        if (h5CardModel != null && h5CardModel.h5CardList != null && h5CardModel.h5CardList.mImageUrlList != null) {
          if (h5CardModel.h5CardList.mImageUrlList.length >= 3) {
            return 37;
          }
          return 36;
        }
        return -1;
      }
      if ("survey_card".equals(type)) {
        return 40;
      }
      if (14 == model.getContentType()) {
        return 35;
      }
      if (!"guideBanner".equals(type) && !"jumpUrl".equals(type)) {
        // A show type of 5 gives 12 and 7 gives 24. Every other value gives 4, except the id
        // "-10086", which gives 9. "guideBanner" and "jumpUrl" items skip this step and give 20.
        int showType = ConvertUtils.parseInt(model.getCoverShowType());
        if (showType != 5) {
          if (showType != 7) {
            if ("-10086".equals(model.getId())) {
              return 9;
            }
            return 4;
          }
          return 24;
        }
        return 12;
      }
      return 20;
    }
    return -1;
  }

  /**
   * Binds the big-picture card (type 24). After bindBaseData, the image gets new params of full
   * width by cardImageHeight, and the secondary title shows only when non-empty. The top divider
   * is hidden for position 1 and whenever a cover loads, so it shows only on coverless rows
   * elsewhere.
   */
  private void bindBigPic(BigPicViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16372, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (!hasContext()) {
      return;
    }
    NewsItemModel model = getItem(position);
    if (model == null) {
      return;
    }
    bindBaseData(holder, model, position);
    holder.image.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardImageHeight));
    if (!TextUtils.isEmpty(model.getTitle())) {
      holder.title.setVisibility(View.VISIBLE);
      holder.title.setText(model.getTitle());
    } else {
      holder.title.setVisibility(View.GONE);
    }
    if (position == 1) {
      holder.divider3.setVisibility(View.GONE);
    } else {
      holder.divider3.setVisibility(View.VISIBLE);
    }

    String[] covers = model.getCover();
    if (covers == null || covers.length <= 0) {
      return;
    }
    holder.image.setImage(covers[0]);
    holder.divider3.setVisibility(View.GONE);
    ViewGroup.LayoutParams layoutParamsForImage = holder.image.getLayoutParams();
    // The params were just replaced with RelativeLayout params, which extend MarginLayoutParams,
    // so the 10 dp top margin is applied.
    if (layoutParamsForImage instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParamsForImage;
      params.topMargin = MARGIN_10;
      holder.image.setLayoutParams(params);
    }
    ViewGroup.LayoutParams layoutParamsForDivider = holder.divider.getLayoutParams();
    if (layoutParamsForDivider instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParamsForDivider;
      params.topMargin = MARGIN_10;
      holder.divider.setLayoutParams(params);
    }
  }

  /**
   * Skipped without a context or presenter. The JSON carries pv id, the algorithm id at the data
   * index, refresh type and count, position and show type. trackId is added only when non-empty
   * and album_id only when positive. Items of type "active" report their activeId instead of their
   * id.
   */
  protected void reportItemExpose(NewsItemModel data, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(4, 16367, this, new Object[]{data, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (contextRef == null) return;
    if (contextRef.get() == null) return;

    if (newsDataManager != null) {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.putOpt("pv_id", newsDataManager.getPvId());
        jsonObject.putOpt("al_id", newsDataManager.getAlgorithmId(position - getHeaderCount()));
        jsonObject.putOpt("op", newsDataManager.getRefreshType());
        jsonObject.putOpt("refresh_num", newsDataManager.getTotalPageCount());
        jsonObject.putOpt("refresh_position", position);
        jsonObject.putOpt("show_type", data.getCoverShowType());
        if (!TextUtils.isEmpty(data.trackId)) {
          jsonObject.put("trackId", data.trackId);
        }
        if (data.getCollectionId() > 0) {
          jsonObject.put("album_id", data.getCollectionId());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      boolean isActive = TextUtils.equals("active", data.getType());
      ContentReporter.reportFailure(1001,
              603,
              String.valueOf(channelId), isActive ? data.activeId : data.getId(),
              jsonObject.toString());
    }
  }

  /**
   * Restarts the carousel loop in every visible banner row. The layout manager must be a
   * LinearLayoutManager. With no visible rows, the first and last positions are both -1, and the
   * lookup for -1 finds no holder.
   */
  public void startBanners(AdvancedRecyclerView recyclerView) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16374, this, new Object[]{recyclerView}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (recyclerView == null) {
      return;
    }
    RecyclerView rv = recyclerView.getRecyclerView();
    if (rv == null) {
      return;
    }

    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
    if (layoutManager == null) {
      return;
    }

    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
      RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
      if (holder instanceof BannerViewHolder) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        if (bannerViewHolder.banner != null) {
          bannerViewHolder.banner.startLoop();
        }
      }
    }
  }

  /**
   * Mirror of startBanners. It stops the loops of visible banner rows, while rows off screen were
   * already stopped when they detached.
   */
  public void stopBanners(AdvancedRecyclerView recyclerView) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16375, this, new Object[]{recyclerView}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (recyclerView == null) {
      return;
    }
    RecyclerView rv = recyclerView.getRecyclerView();
    if (rv == null) {
      return;
    }

    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
    if (layoutManager == null) {
      return;
    }

    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
      RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
      if (holder instanceof BannerViewHolder) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        if (bannerViewHolder.banner != null) {
          bannerViewHolder.banner.stopLoop();
        }
      }
    }
  }

  /**
   * Uses the holder's layout position to find the item. It acts only when the item carries a
   * NativeFeedAd with CPC available and the row's first child is a NewsItemViewADCpc. Each call
   * wraps that view's adBanner in a new PlayerDeckAdapter to play or stop.
   */
  public void setPlayState(RecyclerView.ViewHolder viewHolder, boolean isPlay) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16376, this, new Object[]{viewHolder, new Boolean(isPlay)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    if (viewHolder == null) return;

    NewsItemModel model = getItem(viewHolder.getLayoutPosition());

    if (viewHolder != null && viewHolder.itemView != null && model != null) {
      if (model.getAdModel() == null) return;
      if (model.getAdModel() instanceof NativeFeedAd) {
        if (!((NativeFeedAd) model.getAdModel()).isCpcAvailable()) {
          return;
        }
        if (viewHolder.itemView instanceof ViewGroup) {
          ViewGroup viewGroup = (ViewGroup) viewHolder.itemView;
          View view = viewGroup.getChildAt(0);
          if (view instanceof NewsItemViewADCpc) {
            NewsItemViewADCpc newsItemViewADCpc = (NewsItemViewADCpc) view;
            PlayerDeckAdapter deckAdapter = new PlayerDeckAdapter(newsItemViewADCpc.adBanner);
            if (isPlay) {
              deckAdapter.play();
            } else {
              deckAdapter.stop();
            }
          }
        }
      }
    } else {
      return;
    }
  }

  /**
   * The room topic replaces the model's title before bindLiveData() reads it, so this order must
   * stay.
   */
  public void bindLive(LiveViewHolder holder, int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16377, this, new Object[]{holder, new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    // The row needs both anchor and room data; otherwise nothing is bound.
    final NewsItemModel model = getItem(position);
    if (model == null || model.liveContent == null
        || model.liveContent.anchorData == null
        || model.liveContent.roomData == null) {
      return;
    }

    model.setTitle(model.liveContent.roomData.topic);
    bindLiveData(holder, model, position);
    holder.coverImage.setImage(model.liveContent.roomData.coverUrl);
    // The audience count is followed by a fixed text suffix.
    holder.liveCountText.setText(model.liveContent.roomData.audienceNum + "人正在凑热闹");
    // bindSource decides whether the source shows. The delete control is then forced visible and
    // the time hidden, overriding what setData chose.
    bindSource(holder.bottomBar2, model);
    holder.bottomBar2.deleteView.setVisibility(View.VISIBLE);
    holder.bottomBar2.timeView.setVisibility(View.GONE);

    // The data index and anchor id go into a JSON built by concatenation, with the id unquoted.
    // For example, userId 42 at index 3 gives {"authoid":42,"index_num":3}.
    int index_num = position - getHeaderCount();
    ContentReporter.reportFailure(
        554, 707,
        String.valueOf(channelId), "", "{\"authoid\":"+model.liveContent.anchorData.userId+",\"index_num\":"+index_num+"}");
  }

  /**
   * Shows the source label only when the source has text after trimming; null, "" or "   " hide
   * it.
   */
  private void bindSource(NewsItemBottomBarView bottomBarView, NewsItemModel model) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16373, this, new Object[]{bottomBarView, model}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    String source = model.getSource();
    if (bottomBarView != null) {
      if (source == null || TextUtils.isEmpty(source.trim())) {
        bottomBarView.setFromVisible(false);
      } else {
        bottomBarView.setFromVisible(true);
      }
    }
  }

  /**
   * actionId 1 comes from the two-choice question, with the chosen option's value as data.
   * actionId 2 comes from the rating, with the star count. The position is the one captured when
   * the row was bound.
   */
  public interface OnItemActionListener {
    void onItemAction(int actionId, int data, int position);
  }

  /**
   * Without this listener, question and rating submits do nothing and report nothing.
   */
  public void setActionListener(OnItemActionListener l) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16378, this, new Object[]{l}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    actionListener = l;
  }


  public interface OnWeatherClickListener {
    void onWeatherClick();
  }


  /**
   * The weather row's click listeners call this listener directly, so it should be set before any
   * weather row is bound.
   */
  public void setWeatherClickListener(OnWeatherClickListener l) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 16379, this, new Object[]{l}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    weatherClickListener = l;
  }

  /**
   * The position is the data index, already reduced by getHeaderCount().
   */
  public interface OnItemDeleteListener {
    void onItemDelete(RecyclerView.ViewHolder holder, int position);
  }

  /**
   * 安全地调用notifyItemChanged
   */
  private void notifyItemSafely(int position) {
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(2, 16381, this, new Object[]{new Integer(position)}, void.class);
      if (result.supported && !result.callOriginal) {
        return;
      }
    }

    // 未绑定或者已解绑，不处理
    if (recyclerView == null) {
      return;
    }
    if (DEBUG) {
      Log.d(TAG, "notifyItemChangedFix() isComputingLayout== " + recyclerView.isComputingLayout()
          + " mRecursionCount== " + mRecursionCount);
    }
    // 如果在computeLayout中，延迟发送
    if (recyclerView.isComputingLayout() && mRecursionCount < 10) {
      // While the RecyclerView is computing layout, the notify is retried 100 ms later, up to 10
      // times. After that, or when layout is idle, the counter resets and the notify runs, with
      // any IllegalStateException swallowed. Example: three busy checks post three retries, then
      // the fourth call notifies and resets the counter to 0.
      recyclerView.postDelayed(new ShowPositionRunnable(this, position), 100);
    } else {
      try {
        mRecursionCount = 0;
        notifyItemChanged(position);
      } catch (IllegalStateException ignore) {
      }
    }
  }

  /**
   * One counter is shared by all positions, so retries for different rows count toward the same
   * limit of 10.
   */
  private int mRecursionCount;

  /**
   * Increments before re-entering, so each retry moves toward the limit of 10 checked in
   * notifyItemSafely.
   */
  final void retryNotify(int position) {
    mRecursionCount++;
    notifyItemSafely(position);
  }
}
