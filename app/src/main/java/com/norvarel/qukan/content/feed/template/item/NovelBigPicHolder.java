/*
 * Shows a feed item for a novel with a title, top bar, bottom bar and either one large cover or a
 * row of three covers. The constructor reads the card-style switch once and applies fixed styling.
 * onItemCreated then adjusts margins, paddings, heights and the title color from the page
 * provider, and onBind fills the views per item and stores it for later taps. Clicks arrive
 * through CardClickListener and DeleteClickListener. reportEvent sends an event on each bind and
 * each tap, carrying the book id and the cover layout.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qkbase.main.utils.ValueProvider;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.report.ReportEvent;
import com.norvarel.qukan.report.impl.ReportSenders;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.round.RoundCornersTransformation;

import org.json.JSONObject;

/**
 * 小说卡片
 * 封面少于三张时显示单张大图,否则左中右三图
 */
public class NovelBigPicHolder extends BaseFeedItem {

    /**
     * Read once per holder, so a change to the switch only affects holders created afterwards.
     */
    private final boolean isApStyle;
    private final TextView titleView;
    private final NetworkImageView bgImg;
    private final NetworkImageView leftPicImg;
    private final NetworkImageView middlePicImg;
    private final NetworkImageView rightPicImg;
    private final TplNewsBottomBar bottomBar;
    private final RelativeLayout topContainer;
    private final LinearLayout picSetLayout;
    private TopBarHelper topBarHolder;
    private BottomBarBinder bottomBarBinder;
    /**
     * Last item bound; onItemTap and reportEvent read it, and it stays null until the first
     * non-null bind.
     */
    private NewsItemModel newsItem;

    public NovelBigPicHolder(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
        super(parent, inflater.inflate(R.layout.tpl_novel_big_pic, parent, false), viewType);
        isApStyle = ContentSwitch.getInstance().isFeedCardUiOptEnabled();
        titleView = getItemView().findViewById(R.id.inew_text_title);
        bgImg = getItemView().findViewById(R.id.inew_img_bg);
        leftPicImg = getItemView().findViewById(R.id.inew_img_pic0);
        middlePicImg = getItemView().findViewById(R.id.inew_img_pic1);
        rightPicImg = getItemView().findViewById(R.id.inew_img_pic2);
        bottomBar = getItemView().findViewById(R.id.tpl_bottom_bar);
        topContainer = getItemView().findViewById(R.id.inew_view_top);
        picSetLayout = getItemView().findViewById(R.id.inew_lin_picture_set);
        final ViewStub topBarViewStub = getItemView().findViewById(R.id.vs_item_top_bar);
        bottomBarBinder = new BottomBarBinder(this, bottomBar, true);
        topBarHolder = new TopBarHelper(topBarViewStub, R.id.item_top_bar);
        // Listeners are attached once and reach the holder through onCardClick and onDeleteClick,
        // so rebinding only has to replace newsItem.
        ClickDebouncer.of(getItemView()).setClickListener(new CardClickListener(this));
        // The top container starts at a 16:9 ratio of the full screen width, e.g. 1080 px gives
        // 607.5, truncated to 607; adjustPaddings replaces this with a height based on the width
        // less DP_30.
        float height = ScreenUtil.getScreenWidth(getItemView().getContext()) * 9f / 16f;
        ViewGroup.LayoutParams params = topContainer.getLayoutParams();
        params.height = (int) height;
        topContainer.setLayoutParams(params);
        // In the switch style the title is limited to two lines and drawn with a thin 0.2 stroke
        // over the fill, which thickens the glyphs, and the novel tag view is shown; otherwise
        // fake bold is used.
        if (isApStyle) {
            titleView.setMaxLines(2);
            titleView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);   //设置画笔描边
            titleView.getPaint().setStrokeWidth(0.2f);    //设置画笔描边
            View tagView = findView(R.id.inew_novel_tag_view);
            tagView.setVisibility(View.VISIBLE);
        } else {
            titleView.getPaint().setFakeBoldText(true);
        }
        bottomBar.setOnDeleteClickListener(new DeleteClickListener(this));
    }

    /**
     * Deletion is left to the page provider, given this holder and its current bound position.
     */
    final void onDeleteClick(View view) {
        getPageProvider().onDelete(this, getBoundPosition());
    }

    public TplNewsBottomBar getBottomBar() {
        return bottomBar;
    }

    @Override
    protected void onBind(NewsItemModel item, int position) {
        // A null item returns early, keeping the previous item and views.
        if (item == null) {
            return;
        }
        this.newsItem = item;
        // bindTopBar runs first because the bottom bar binding takes isTopBarVisible() as input.
        topBarHolder.bindTopBar(this, item);
        topBarHolder.bindTitle(this, titleView, item);
        bottomBarBinder.bind(item, topBarHolder.isTopBarVisible());
        String[] strings = item.getCover();
        if (strings != null && strings.length > 0) {
            // One or two covers show only the first as a large image with all corners rounded by
            // DP_6 in the switch style or 0 otherwise; three or more show the first three side by
            // side, e.g. five covers use only indexes 0 to 2.
            if (strings.length < 3) {
                topContainer.setVisibility(View.VISIBLE);
                picSetLayout.setVisibility(View.GONE);
                Glide.with(App.get())
                        .asDrawable()
                        .load(strings[0])
                        .apply(RequestOptions
                                .bitmapTransform(
                                        new MultiTransformation<>(
                                                new RoundCornersTransformation(
                                                        isApStyle ? DP_6 : 0,
                                                        0,
                                                        RoundCornersTransformation.CornerType.ALL
                                                )
                                        )
                                )
                        )
                        .into(bgImg);
            } else {
                topContainer.setVisibility(View.GONE);
                picSetLayout.setVisibility(View.VISIBLE);
                // Only the outer edges of the row are rounded: left corners on the first image,
                // right corners on the third, none on the middle one.
                Glide.with(App.get()).asDrawable()
                        .load(strings[0])
                        .apply(RequestOptions
                                .bitmapTransform(
                                        new MultiTransformation<>(
                                                new RoundCornersTransformation(
                                                        isApStyle ? DP_6 : 0,
                                                        0,
                                                        RoundCornersTransformation.CornerType.LEFT
                                                )
                                        )
                                )
                        ).into(leftPicImg);
                Glide.with(App.get()).asDrawable().load(strings[1]).into(middlePicImg);
                Glide.with(App.get())
                        .asDrawable()
                        .load(strings[2])
                        .apply(RequestOptions
                                .bitmapTransform(
                                        new MultiTransformation<>(
                                                new RoundCornersTransformation(
                                                        isApStyle ? DP_6 : 0,
                                                        0,
                                                        RoundCornersTransformation.CornerType.RIGHT
                                                )
                                        )
                                )
                        ).into(rightPicImg);
            }
        } else {
            // With no covers both image areas hide and every Glide target is cleared, so a reused
            // view stops any earlier request and drops its image.
            topContainer.setVisibility(View.GONE);
            picSetLayout.setVisibility(View.GONE);
            Glide.with(App.get()).clear(bgImg);
            Glide.with(App.get()).clear(leftPicImg);
            Glide.with(App.get()).clear(middlePicImg);
            Glide.with(App.get()).clear(rightPicImg);
        }
        // Every non-null bind sends this event, built from the item just stored.
        reportEvent(1001, 992, 6);
    }

    @Override
    public void onItemCreated(IPageProvider provider) {
        // These layout adjustments run once per holder when it is created, not on each bind.
        super.onItemCreated(provider);
        adjustTitleAndBottomBar();
        adjustPaddings();
        applyTitleColor(provider);
    }


    private void applyTitleColor(IPageProvider provider) {
        ColorStateList titleTextColor = null;
        // A null provider or a null color keeps the text color from the layout.
        if (provider != null) {
            titleTextColor = provider.getTitleColor();
        }
        if (titleTextColor != null && titleView != null) {
            titleView.setTextColor(titleTextColor);
        }
    }

    private void adjustTitleAndBottomBar() {
        // In the switch style the title's parent gets DP_8 top padding, and the bottom bar gets
        // tighter padding and a text size of 10.
        if (isApStyle) {
            ViewParent parent = titleView.getParent();
            if (parent instanceof View) {
                View lin = (View) parent;
                lin.setPadding(0, DP_8, 0, 0);
            }
            bottomBar.setPadding(0, DP_6, 0, DP_8);
            bottomBar.setTextSize(10);
        }
        // The title's top margin is zeroed in both styles, but only when its params carry margins.
        ViewGroup.LayoutParams lp = titleView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = 0;
            titleView.setLayoutParams(lp);
        }
        lp = bottomBar.getLayoutParams();
        // The bottom bar wraps its content in the switch style and is fixed at DP_30 high
        // otherwise.
        lp.height = isApStyle ? ViewGroup.LayoutParams.WRAP_CONTENT : DP_30;
        bottomBar.setLayoutParams(lp);
    }

    private void adjustPaddings() {
        // The title, cover container and bottom divider all take DP_15 side insets so their edges
        // line up.
        titleView.setPadding(DP_15, 0, DP_15, 0);
        ViewGroup.LayoutParams lp = topContainer.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = DP_15;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = DP_15;
            topContainer.setLayoutParams(lp);
        }

        View dividingView = getItemView().findViewById(R.id.view_bottom_dividing);
        lp = dividingView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = DP_15;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = DP_15;
            dividingView.setLayoutParams(lp);
        }

        // The height keeps a 16:9 ratio of the width left after subtracting DP_30, e.g. a 1080 px
        // width and a DP_30 of 90 px give 990·9/16 = 556.875, stored as 556.
        int screenWidth = FeedItemHelper.getScreenWidth(this);
        float height = (screenWidth - DP_30) * 9f / 16f;
        lp = topContainer.getLayoutParams();
        lp.height = (int) height;
        topContainer.setLayoutParams(lp);
    }

    private void onItemTap(View v) {
        // Taps before any bind are ignored.
        if (newsItem == null) {
            return;
        }
        // Navigation happens first, then the tap event is reported.
        FeedItemHelper.navigationTo(this, newsItem);
        reportEvent(1001, 993, 1);
    }

    /**
     * Builds the status text from from_type, book_id and pic_type; pic_type is 1 for one or two
     * covers and 3 otherwise, so two covers give 1 while zero or four give 3.
     */
    private void reportEvent(int page_id, int event_code, int type) {
        try {
            JSONObject stateMap = new JSONObject();
            stateMap.putOpt("from_type", "novel_card");
            if (newsItem != null) {
                stateMap.putOpt("book_id", newsItem.book_id);
            }
            if (newsItem != null) {
                String[] strings = newsItem.getCover();
                stateMap.putOpt("pic_type", (strings != null && strings.length > 0 && strings.length < 3) ? 1 : 3);
            }
            // The event map is built inside the ValueProvider, when the deferred sender asks for
            // it, from the JSON captured here.
            ReportSenders.getDeferredSender().reportWithCallback(page_id, new ValueProvider() {
                @Override
                public Object get() {
                    return new ReportEvent.ReportEventBuilder(page_id, type, event_code).setStatusText(stateMap.toString()).build().toMap();
                }
            });
        } catch (Exception e) {
            // An exception while building the JSON or handing it to the sender is printed and not
            // rethrown, so it does not propagate into onBind or onItemTap.
            e.printStackTrace();
        }
    }

    /**
     * Called by CardClickListener for each debounced tap on the card.
     */
    final void onCardClick(View view) {
        onItemTap(view);
    }

}
