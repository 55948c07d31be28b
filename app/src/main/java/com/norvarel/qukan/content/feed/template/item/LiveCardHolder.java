/*
 * Shows a live-stream feed card with a title, a 16:9 cover, a lazily inflated viewer-count tip and
 * top and bottom bars, and opens the item's land link on click. The constructor finds the views
 * and wires TopBarHelper, BottomBarBinder and the card click. It also picks compact or regular
 * styling from a switch read once. onItemCreated then applies padding, margins, the final cover
 * height and the title color. onBind fills the views and reports a 707 event, while a card click
 * reloads the link and reports 708. Each hooked method first offers the call to the static
 * trampoline.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class LiveCardHolder extends BaseFeedItem  {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Private and never reassigned, so onBind always goes through imageNumTipsStub for the
     * viewer-count tip.
     */
    private boolean useViewStub = true;
    /**
     * Read once per holder, so a later switch change affects only holders created afterwards.
     */
    private boolean isCompactStyle = ContentSwitch.getInstance().isFeedCardUiOptEnabled();
    private TextView titleView;
    private NetworkImageView coverImage;
    /**
     * May be null after the constructor if the tip sits inside imageNumTipsStub. onBind inflates
     * it on first need.
     */
    private View imageNumTipsView;
    private TextView imageCountText;
    private TplNewsBottomBar bottomBar;
    private NewsItemModel newsItem;
    private TopBarHelper topBarController; //topbar 控制器
    private BottomBarBinder bottomBarController; // bottombar 控制器
    private ViewStub imageNumTipsStub;

    public LiveCardHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        super(parent, inflater.inflate(R.layout.tpl_live_opt, parent, false), viewType);
        this.titleView = getItemView().findViewById(R.id.inew_text_title);
        this.coverImage = getItemView().findViewById(R.id.inew_img_pic);
        this.imageNumTipsView = getItemView().findViewById(R.id.ll_images_num_tips);
        this.imageCountText = getItemView().findViewById(R.id.inew_text_pic_count);
        this.bottomBar = getItemView().findViewById(R.id.tpl_bottom_bar);
        ViewStub topBar = getItemView().findViewById(R.id.vs_item_top_bar);
        this.bottomBarController = new BottomBarBinder(this, bottomBar, true);
        this.topBarController = new TopBarHelper(topBar, R.id.item_top_bar);
        imageNumTipsStub = getItemView().findViewById(R.id.vs_image_num_tips_layout);
        // Whole-card clicks go through ClickDebouncer to LandLinkClickListener, which calls
        // onCardClick.
        ClickDebouncer.of(getItemView()).setClickListener(new LandLinkClickListener(this));
        //图片比例 16:9
        float imageHeight = FeedItemHelper.getScreenWidth(this) * 9.0f / 16;

        // Provisional height at full screen width: 1080 px gives 1080*9/16 = 607.5, truncated to
        // 607. getVideoView later replaces it with a height based on the narrower, margined width.
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.height = (int) imageHeight;
        coverImage.setLayoutParams(params);

        View textTag = itemView.findViewById(R.id.inew_live_tag_text_view);
        View lottieTag = itemView.findViewById(R.id.inew_live_tag_lottie_view);
        View cardTag = itemView.findViewById(R.id.inew_live_card_tag_view);
        // Compact style gives the title a thin stroke, rounds the cover and swaps the two live
        // tags for the card tag. Regular style uses fake bold and the opposite tag visibility.
        if (isCompactStyle) {
            titleView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            titleView.getPaint().setStrokeWidth(0.2f);
            coverImage.setRoundingRadius(DP_6);
            textTag.setVisibility(View.GONE);
            lottieTag.setVisibility(View.GONE);
            cardTag.setVisibility(View.VISIBLE);
        } else {
            titleView.getPaint().setFakeBoldText(true);
            textTag.setVisibility(View.VISIBLE);
            lottieTag.setVisibility(View.VISIBLE);
            cardTag.setVisibility(View.GONE);
        }
        // The delete button gets the shared no-op listener, so a tap there does nothing unless a
        // trampoline handles it.
        bottomBar.setOnDeleteClickListener(NoOpClickListener.instance);
    }

    /**
     * Order matters here. super runs first, then the padding, then the margins and cover height,
     * then the title color. getVideoView must come after the constructor because it overwrites the
     * cover height set there.
     */
    @Override
    public void onItemCreated(IPageProvider provider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18122, this, new Object[]{provider}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        super.onItemCreated(provider);
        onFeedRefreshed();
        getVideoView();
        applyTitleColor(provider);
    }

    /**
     * A null provider or a null color keeps the layout's title color.
     */
    private void applyTitleColor(IPageProvider provider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18123, this, new Object[]{provider}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        ColorStateList titleColor = provider == null ? null :
                provider.getTitleColor();
        if (titleColor != null && titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    /**
     * Called from onItemCreated. In both styles the title's topMargin is cleared. The bottom bar
     * wraps its content in compact style and is DP_30 high otherwise.
     */
    private void onFeedRefreshed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18124, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        //去留白样式下调整标题区与底部栏的内边距，并去掉 titleView 的 topMargin
        if (isCompactStyle) {
            ViewParent parent = titleView.getParent();
            // Padding is applied only when the title's parent is a View.
            if (parent instanceof View) {
                ((View) parent).setPadding(
                        0, DP_8, 0, 0
                );
            }
            bottomBar.setPadding(
                    0, DP_6, 0, DP_8
            );
            bottomBar.setTextSize(10);
        }
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = 0;
            titleView.setLayoutParams(params);
        }
        params = bottomBar.getLayoutParams();
        params.height = isCompactStyle ? ViewGroup.LayoutParams.WRAP_CONTENT : DP_30;
        bottomBar.setLayoutParams(params);
    }

    /**
     * Pads the title by 15 dp on each side and gives the cover and bottom divider 15 dp side
     * margins. It then sizes the cover at 16:9 of the screen width minus DP_30. Example: a 1080 px
     * screen with DP_30 at 90 px gives 990*9/16 = 556.875, so the cover is 556 px high.
     */
    private void getVideoView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18125, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        titleView.setPadding(DP_15, 0, DP_15, 0);
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        // Margins change only for MarginLayoutParams; the height below is set either way.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = DP_15;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = DP_15;
            coverImage.setLayoutParams(lp);
        }

        View bottomDividing = getItemView().findViewById(R.id.view_bottom_dividing);
        lp = bottomDividing.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = DP_15;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = DP_15;
            bottomDividing.setLayoutParams(lp);
        }

        float width = FeedItemHelper.getScreenWidth(this) - DP_30;
        float height = width * 9.0f / 16;

        lp = coverImage.getLayoutParams();
        lp.height = (int) height;
        coverImage.setLayoutParams(lp);
    }

    /**
     * Does nothing until onBind has stored an item, or when that item's land link is null.
     */
    private void onLandLinkClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18126, this, new Object[]{view}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        if (newsItem == null) {
            return;
        }

        String link = newsItem.getLandLink();
        if (link == null) {
            return;
        }
        // Reloads the link, then reports. The extra JSON is built by concatenation, so member id
        // 42 at bound position 3 gives {"authoid":42,"index_num":3}.
        FeedUrlUtils.reloadPlugin(getItemView().getContext(), link);
        ReportHelper.reportEventWithThreeExtras(554,
                708,
                "1", "",
                "{\"authoid\":" + newsItem.getMemberId() + ",\"index_num\":" + getBoundPosition() + "}");
    }

    /**
     * Empty body, so calling it, as NoOpClickListener does, has no effect.
     */
    static final void findActivity(View v) {}

    /**
     * Entry point for LandLinkClickListener. It delegates to the private handler so that its
     * trampoline check runs.
     */
    final void onCardClick(View view) {
        this.onLandLinkClick(view);
    }

    /**
     * A null item returns early and keeps the previously stored newsItem, so a later click still
     * opens that item's link.
     */
    @Override
    public void onBind(NewsItemModel itemModel, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18127, this, new Object[]{itemModel, new Integer(position)}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        if (itemModel == null) {
            return;
        }
        // Stored for onLandLinkClick. The top bar is bound before the bottom bar because
        // bottomBarController.bind takes isTopBarVisible().
        this.newsItem = itemModel;

        //绑定顶部栏  Topbar
        topBarController.bindTopBar(this, itemModel);

        //绑定标题
        topBarController.bindTitle(this, this.titleView, itemModel);

        //绑定底部栏  Bottom
        bottomBarController.bind(itemModel, topBarController.isTopBarVisible());

        // 封面图
        String[] covers = itemModel.getCover();
        // Only the first cover is shown. With none, the drawable is cleared so a recycled holder
        // does not keep the old image.
        if (covers != null && covers.length > 0) {
            coverImage.setImage(covers[0]);
        } else {
            coverImage.setImageDrawable(null);
        }

        // 观看人数提示
        if (itemModel.getReadCount() != null) {
            // Inflates the stub on first use and finds the count text again inside it. Later binds
            // reuse the inflated view.
            if (useViewStub && imageNumTipsView == null) {
                imageNumTipsView = imageNumTipsStub.inflate();
                imageCountText = imageNumTipsView.findViewById(R.id.inew_text_pic_count);
            }
            imageNumTipsView.setVisibility(View.VISIBLE);
            // A read count of 120 yields the text "120" followed by the fixed suffix.
            String numTips = itemModel.getReadCount() + "人正在凑热闹";
            imageCountText.setText(numTips);
        } else {
            // Once the stub is inflated, setVisibility on the ViewStub is forwarded to the
            // inflated view, so this also hides a tip shown on an earlier bind.
            if (useViewStub) {
                imageNumTipsStub.setVisibility(View.GONE);
            } else {
                imageNumTipsView.setVisibility(View.GONE);
            }
        }
        // Reported on every bind using the position argument, whereas the click report uses
        // getBoundPosition().
        ReportHelper.reportClickEventWithExtra(554,
                707,
                "1", "",
                "{\"authoid\":" + itemModel.getMemberId() + ",\"index_num\":" + position + "}");
    }
}
