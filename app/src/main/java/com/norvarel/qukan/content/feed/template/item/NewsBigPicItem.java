/*
 * Builds and binds a news feed card that shows a title above a full-width 16:9 cover picture, a
 * video-duration label and a bottom bar. The constructor inflates the layout, finds the views,
 * inflates the play-layout stub, routes root clicks through ClickDebouncer to BigPicClickListener
 * and styles the title by a ContentSwitch flag. onItemCreated then sets margins, a shared 15 dp
 * inset and the picture height. onBind fills the title, cover and duration, stores the item for
 * openArticle and reports the show event. Each private and overridden method first offers the call
 * to the static MethodTrampoline, and skips its own body when the result is handled without asking
 * for the original.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class NewsBigPicItem extends BaseFeedItem {
    // 热修复入口：非空时先交给补丁处理
    public static MethodTrampoline sMethodTrampoline;
    
    public NewsBigPicItem(LayoutInflater inflater, ViewGroup container, int index) {
        // attachToRoot is false: the container only supplies layout params, and the inflated view
        // is handed to BaseFeedItem as the item view.
        super(container, inflater.inflate(R.layout.tpl_news_big_pic_opt, container, false), index);
        titleView = (TextView) getItemView().findViewById(R.id.inew_text_title);
        picView = (NetworkImageView) getItemView().findViewById(R.id.inew_img_pic);
        videoTimeView = (TextView) getItemView().findViewById(R.id.inew_text_video_time);
        getItemView().findViewById(R.id.ll_play);
        bottomBar = (TplNewsBottomBar) getItemView().findViewById(R.id.tpl_bottom_bar);
        ViewStub topBarStub = (ViewStub) getItemView().findViewById(R.id.vs_item_top_bar);
        bottomBarBinder = new BottomBarBinder(this, bottomBar, true);
        topBarBinder = new TopBarHelper(topBarStub, R.id.item_top_bar);
        
        // inflate() replaces the stub in the hierarchy and returns the inflated layout; a stub can
        // be inflated only once, and this runs once per item.
        View viewPlayLayout = ((ViewStub) getItemView().findViewById(R.id.vs_item_play_layout)).inflate();
        View llPlay = viewPlayLayout.findViewById(R.id.ll_play);
        // The duration label is looked up again inside the inflated play layout, and this later
        // reference is the one onBind writes to.
        videoTimeView = (TextView) viewPlayLayout.findViewById(R.id.inew_text_video_time);
        if (llPlay != null) {
            llPlay.setVisibility(View.VISIBLE);
        }
    
        ClickDebouncer.of(getItemView()).setClickListener(new BigPicClickListener(this));
        // With the card UI flag on, the title glyphs are thickened by a 0.2 px fill-and-stroke
        // outline and the picture gets rounded corners; otherwise the title uses fake bold.
        if (ContentSwitch.getInstance().isFeedCardUiOptEnabled()) {
            titleView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            titleView.getPaint().setStrokeWidth(0.2f);
            picView.setRoundingRadius(DP_6);
        } else {
            titleView.getPaint().setFakeBoldText(true);
        }
    
        bottomBar.setOnDeleteClickListener(FeedItemClickListener2.INSTANCE);
        Context context = getContext();
        // Without a context both strings stay null, and onBind's equality check then matches no
        // non-empty title.
        if (context != null) {
            emptyTitle = context.getString(R.string.short_video_empty_title);
            emptyFeedTitle = context.getString(R.string.short_video_feed_item_empty_title);
        }
    }
    
    @Override
    public void onItemCreated(IPageProvider provider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18001, this, new Object[]{provider}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // The base class runs first; the two helpers below then adjust title, bottom bar, picture
        // and divider geometry once per created item.
        super.onItemCreated(provider);
        onFeedRefreshed();
        getVideoView();
    }
    
    private void onFeedRefreshed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 18002, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        ViewGroup.LayoutParams tplBottomBarLayoutParams = titleView.getLayoutParams();
        if (tplBottomBarLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tplBottomBarLayoutParams;
            params.topMargin = 0;
            titleView.setLayoutParams(params);
        }
        ViewGroup.LayoutParams bottombar = bottomBar.getLayoutParams();
        bottombar.height = ScreenUtil.dpToPx(30.0F);
    }
    
    private void getVideoView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 18003, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // One 15 dp inset is shared by the title padding, the picture margins and the divider
        // margins, so their left and right edges line up.
        int padding = ScreenUtil.dpToPx(15.0F);
        titleView.setPadding(padding, 0, padding, 0);
        
        ViewGroup.LayoutParams picViewLayoutParams = picView.getLayoutParams();
        if (picViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) picViewLayoutParams;
            params.leftMargin = params.rightMargin = padding;
            picView.setLayoutParams(params);
        }
        // The layout must contain view_bottom_dividing; a missing view would throw on
        // getLayoutParams.
        View view = getItemView().findViewById(R.id.view_bottom_dividing);
        ViewGroup.LayoutParams dividingLayoutParams = view.getLayoutParams();
        if (dividingLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dividingLayoutParams;
            params.leftMargin = params.rightMargin = padding;
            view.setLayoutParams(params);
        }
        // Width is the screen width minus both insets, and height keeps 16:9 in float math before
        // truncation; e.g. a 1080 px screen with 45 px insets gives w = 990 and h = 9 * 990 / 16 =
        // 556.875, stored as 556.
        float w = (FeedItemHelper.getScreenWidth(this) - padding * 2);
        float h = 9 * (w) / 16;
        ViewGroup.LayoutParams imageLayoutParams = picView.getLayoutParams();
        imageLayoutParams.height = (int) h;
        picView.setLayoutParams(imageLayoutParams);
    }
    
    //整个item点击
    private void openArticle(View view) {
        // Reached from root clicks via onRootClick; before the first onBind newsItem is null and
        // the click does nothing.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 18004, this, new Object[]{view}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        if(null == newsItem) {
            return;
        }
        FeedItemHelper.navigationTo(this, newsItem);
    }
    
    @Override
    public void onBind(NewsItemModel newsItem, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 18005, this, new Object[]{newsItem, new Integer(position)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        if (newsItem == null) {
            return;
        }
        // An empty title, or one equal to the placeholder string, is replaced by emptyFeedTitle;
        // setTitle changes the passed model itself, so the new title stays in it after binding.
        if (TextUtils.isEmpty(newsItem.title) || TextUtils.equals(newsItem.title, emptyTitle)) {
            newsItem.setTitle(emptyFeedTitle);
        }
        // Stored before any binding so openArticle navigates to the item currently shown.
        this.newsItem = newsItem;
        topBarBinder.bindTopBar(this, newsItem);
        topBarBinder.bindTitle(this, titleView, newsItem);
        // bindTopBar must run first, since the bottom bar binding reads whether the top bar ended
        // up visible.
        bottomBarBinder.bind(newsItem, topBarBinder.isTopBarVisible());
        
        //设置图片
        String[] cover = newsItem.getCover();
        // newCoverImage takes priority. The first legacy cover is used only when it is empty, and
        // if both are missing the image is cleared.
        String coverUrl = newsItem.newCoverImage;
        if (TextUtils.isEmpty(coverUrl)) {
            if (cover != null && cover.length > 0) {
                coverUrl = cover[0];
            }
        }
        // Clearing the drawable when no URL is found keeps a picture from an earlier bind from
        // staying on screen.
        if (!TextUtils.isEmpty(coverUrl)){
            picView.setImage(coverUrl);
        } else {
            picView.setImageDrawable(null);
        }
        
        if (videoTimeView != null) {
            String videoTime = newsItem.getVideoTime();
            // A duration of "0" is treated like a missing one: the label text is emptied rather
            // than the view hidden.
            if (!TextUtils.isEmpty(videoTime) && !"0".equals(videoTime)) {
                videoTimeView.setText(videoTime);
            } else {
                videoTimeView.setText("");
            }
        }
        //上报item show事件
        FeedItemHelper.reportDataShow(this, newsItem, position);
    }
    
    static final void onDeleteClick(View view) {}
    
    /**
     * Package-private entry point used by BigPicClickListener for clicks on the whole item.
     */
    final void onRootClick(View view) {
        openArticle(view);
    }
    
    private final TplNewsBottomBar bottomBar;
    private final NetworkImageView picView;
    private final TextView         titleView;
    private       TextView         videoTimeView;
    private final TopBarHelper     topBarBinder;
    private final BottomBarBinder  bottomBarBinder;
    private NewsItemModel newsItem;
    
    private final boolean compactLayout = false;
    /**
     * Placeholder title that onBind treats the same as an empty title; read once from resources in
     * the constructor.
     */
    private String emptyTitle;
    private String emptyFeedTitle;
}
