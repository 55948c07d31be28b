/*
 * Binds a feed card that has no picture: a title, an optional top bar, a bottom bar, a divider and
 * an optional live or topic status block loaded from view stubs. The constructor finds the views,
 * builds the helper binders and styles the title according to the feed card UI switch.
 * onItemCreated then adjusts title and divider spacing and applies the page provider's title
 * color. Each onBind stores the model, which later clicks and visibility changes read, and sets
 * the bars, spacing, divider and status block from it. Hiding the item releases the live binder,
 * and showing it again rebinds a live child card.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.VisibilityCallback;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.ContentChildModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;

/**
 * 无图新闻条目
 */
public class NoPicNewsItem extends BaseFeedItem {

    // ========== 状态字段 ==========
    private NewsItemModel newsItem;

    /**
     * Read once when the item is built, so it fixes the title style and the bottom bar sizing for
     * this item's whole life.
     */
    private boolean apSupported = ContentSwitch.getInstance().isFeedCardUiOptEnabled();
    private ViewStub liveStatusStub;
    private ViewStub topicStatusStub;
    private TextView titleView;
    private TopicStatusHolder topicStatusBinder;
    private LiveStatusHolder liveStatusBinder;
    private TplNewsBottomBar bottomBar;
    private View dividerView;
    private BottomBarBinder bottomBarHelper;
    private TopBarHelper topBarHelper;
    /**
     * Falls back to 0 when the preference is absent, and it is only consulted in onBind when the
     * page provider reports a top size of 0.
     */
    private int topItemCount;

    public NoPicNewsItem(LayoutInflater layoutInflater, ViewGroup parent, int position) {
        super(parent, layoutInflater.inflate(R.layout.tpl_news_no_pic, parent, false), position);

        View itemView = getItemView();
        titleView = itemView.findViewById(R.id.inew_text_title);
        bottomBar = itemView.findViewById(R.id.tpl_bottom_bar);
        dividerView = itemView.findViewById(R.id.view_bottom_dividing);
        ViewStub topBarStub = itemView.findViewById(R.id.vs_item_top_bar);
        bottomBarHelper = new BottomBarBinder(this, bottomBar, true);
        topBarHelper = new TopBarHelper(topBarStub, R.id.item_top_bar);
        liveStatusStub = itemView.findViewById(R.id.tpl_child_live_status);
        topicStatusStub = itemView.findViewById(R.id.tpl_child_topic_status);
        liveStatusBinder = new LiveStatusHolder(liveStatusStub, R.id.lsb_child_article);
        topicStatusBinder = new TopicStatusHolder(topicStatusStub, R.id.tsb_child_article);

        // Clicks on the whole card go through ClickDebouncer to handleViewClick, which navigates
        // with whatever model the last onBind stored.
        ClickDebouncer.of(itemView).setClickListener(this::handleViewClick);

        if (apSupported) {
            // A thin stroke added to the fill thickens the glyphs slightly, while the other branch
            // uses fake bold instead.
            titleView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            titleView.getPaint().setStrokeWidth(0.2f);
        } else {
            titleView.getPaint().setFakeBoldText(true);
        }
        bottomBar.setOnDeleteClickListener(deleteClickListener);

        topItemCount = PreferenceUtil.getInt(App.get(), "feed_top_item_count", 0);

        // The callback reads newsItem when it fires, so it always acts on the last bound model,
        // and it does nothing for a live card that was never bound.
        addItemCallback(new VisibilityCallback() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // The live status binder is released when the item is hidden and bound again when it is shown.
                if (liveStatusBinder == null) {
                    return;
                }
                if (!visible) {
                    liveStatusBinder.release();
                } else if (newsItem != null && newsItem.child_card != null && "live".equals(newsItem.child_card.type)) {
                    liveStatusBinder.rebindIfReleased(NoPicNewsItem.this, newsItem, getLabelCid());
                }
            }
        });

    }

    private static final View.OnClickListener deleteClickListener = v -> {findActivity(v);};

    static final void findActivity(View v)  {
        // do nothing
    }


    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        super.onItemCreated(pageProvider);
        // Spacing is set before the color, and the color is applied only when both the provider
        // and its title color are non-null, otherwise the layout's own color stays.
        onFeedRefreshed();
        getVideoView();
        applyTitleColor(pageProvider);
    }

    private void applyTitleColor(IPageProvider pageProvider) {
        ColorStateList titleColor = pageProvider == null ? null : pageProvider.getTitleColor();
        if (titleColor != null && titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    private void onFeedRefreshed() {
        // 补偿：删除标题顶边距
        ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
        // Only margin-type params can carry a top margin, so other params are left as they are,
        // and setLayoutParams re-applies the changed params so the view is laid out again.
        if (titleLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) titleLayoutParams;
            marginLayoutParams.topMargin = 0;
            titleView.setLayoutParams(marginLayoutParams);
        }
    }

    private void getVideoView() {
        // The same DP_15 inset on the title and on both sides of the divider keeps them aligned
        // with each other.
        titleView.setPadding(DP_15, 0, DP_15, 0);
        ViewGroup.LayoutParams dividerLayoutParams = dividerView.getLayoutParams();
        if (dividerLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams dividerMarginLayoutParams =
                    (ViewGroup.MarginLayoutParams) dividerLayoutParams;
            dividerMarginLayoutParams.leftMargin = DP_15;
            dividerMarginLayoutParams.rightMargin = DP_15;
            dividerView.setLayoutParams(dividerMarginLayoutParams);
        }

    }

    final void handleViewClick(View v) {
        handleDividerClick(v);
    }

    private void handleDividerClick(View v) {
        FeedItemHelper.navigationTo(this, newsItem);
    }

    @Override
    public void onBind(NewsItemModel item, int position) {
        // A null model is ignored, so the views and newsItem keep the state of the previous bind.
        if (item == null) {
            return;
        }
        newsItem = item;

        topBarHelper.bindTopBar(this, item);
        topBarHelper.bindTitle(this, titleView, item);

        bottomBarHelper.bind(item, topBarHelper.isTopBarVisible());
        boolean isTopItem = TextUtils.equals(item.getTips(), "置顶");
        // When the provider's top size is 0, position is compared with topItemCount, so with a
        // count of 2, position 1 gives false and position 2 gives true; otherwise the model's own
        // flag decides.
        boolean isEndTopCard = getPageProvider().getTopSize() == 0 ?  position >= topItemCount : item.isEndTopCard();
        // A live or topic child card below can still hide the divider, because that check runs
        // after this one.
        updateDividerVisibility(isTopItem, isEndTopCard);
        updateBottomBarLayout(isTopItem, isEndTopCard);

        FeedItemHelper.reportDataShow(this, item, position);

        ContentChildModel childCard = item.child_card;
        if (childCard == null) {
            // Both stubs are hidden explicitly so a status block shown by an earlier bind does not
            // stay visible.
            liveStatusStub.setVisibility(View.GONE);
            topicStatusStub.setVisibility(View.GONE);
            return;
        }

        if ("live".equals(childCard.type)) {
            liveStatusBinder.bindLiveStatus(this, item, getLabelCid());
            liveStatusStub.setVisibility(View.VISIBLE);
            topicStatusStub.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else if ("topic".equals(childCard.type)) {
            topicStatusBinder.bindTopicStatus(this, item, getLabelCid());
            liveStatusStub.setVisibility(View.GONE);
            topicStatusStub.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        } else {
            // An unknown child type hides both stubs but leaves the divider as
            // updateDividerVisibility set it.
            liveStatusStub.setVisibility(View.GONE);
            topicStatusStub.setVisibility(View.GONE);
        }

    }

    private void updateDividerVisibility(boolean isTopItem, boolean isEndTopCard) {
        // 底部分割线
        dividerView.setVisibility( isTopItem && !isEndTopCard? View.GONE : View.VISIBLE);
    }

    private void updateBottomBarLayout(boolean isTopItem, boolean isEndTopCard) {
        // 底标签高度动态调整
        ViewGroup.LayoutParams bottomLayoutParams = bottomBar.getLayoutParams();
        // With the switch off, a normal item gets a fixed DP_30 height and zero padding, while a
        // pinned item wraps its content with DP_4 top padding and DP_8 bottom padding only if it
        // ends the pinned group.
        bottomLayoutParams.height = apSupported || isTopItem? ViewGroup.LayoutParams.WRAP_CONTENT : DP_30;
        bottomBar.setLayoutParams(bottomLayoutParams);
        int paddingL = 0, paddingT = 0, paddingR = 0, paddingB = 0;
        if (apSupported) {
            paddingT = DP_2;
            // The bottom padding drops to 0 in the same case where the divider is hidden, a pinned
            // item that is not the last one.
            paddingB = isTopItem && !isEndTopCard ? 0 : DP_8;
        } else if (isTopItem) {
            paddingT = DP_4;

            paddingB = isEndTopCard ? DP_8 : 0;
        }
        bottomBar.setPadding(paddingL, paddingT, paddingR, paddingB);
    }

}
