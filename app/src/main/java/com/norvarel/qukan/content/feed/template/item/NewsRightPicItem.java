/*
 * Builds and binds a news feed card with the title beside a right-hand thumbnail, a bottom bar and
 * an optional live or topic child strip. The view fields are looked up by initializers that run
 * after the super call, so the constructor body can build the binders. It also registers a
 * visibility callback that releases the live strip when the item is hidden and rebinds it when
 * shown. onItemCreated sets insets and sizes the thumbnail from the screen width. onBind fills the
 * content, chooses which child stub is visible, and registers a one-shot RightPicLayoutAdjuster
 * that, at the next pre-draw, places the bottom bar beside or below the picture by the title's
 * line count. Most methods first offer the call to a static MethodTrampoline and return early,
 * with its value where there is one, when the result is handled without calling the original.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.VisibilityCallback;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.ContentChildModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class NewsRightPicItem extends BaseFeedItem {
    // 热修复入口：非空时先交给补丁处理
    public static MethodTrampoline sMethodTrampoline;
    
    public NewsRightPicItem(LayoutInflater inflater, ViewGroup container, int index) {
        // The inflated layout is not attached here; the container only provides layout params.
        super(container,
                inflater.inflate(R.layout.tpl_news_right_pic_opt, container, false),
                index);
        
        ViewStub topBarStub = (ViewStub) getItemView().findViewById(R.id.vs_item_top_bar);
        // bottomBar is already set here, since the field initializers near the end of the class
        // run after super() and before this body.
        bottomBarBinder = new BottomBarBinder(this, bottomBar, true);
        topBarBinder = new TopBarHelper(topBarStub, R.id.item_top_bar);
        dividingView = getItemView().findViewById(R.id.view_bottom_dividing);
        
        // The stubs are kept so onBind can toggle them; each holder gets its stub plus the id of
        // the view it expects once inflated.
        liveStatusStub = (ViewStub) getItemView().findViewById(R.id.tpl_child_live_status);
        topicStatusStub = (ViewStub) getItemView().findViewById(R.id.tpl_child_topic_status);
        
        liveChildBinder = new LiveStatusHolder(liveStatusStub, R.id.lsb_child_article);
        topicChildBinder = new TopicStatusHolder(topicStatusStub, R.id.tsb_child_article);
        
        // Provisional width, a third of the screen width minus DP_4 in integer pixels;
        // layoutPicArea recomputes it with the 15 dp insets taken off.
        imageWidth = (ScreenUtil.getScreenWidth(itemView.getContext()) - DP_4) / 3;
        
        ClickDebouncer.of(getItemView()).setClickListener(new RightPicClickListener(this));
        
        // compactLayout is initialized to true, which selects the thin fill-and-stroke title
        // outline and rounded picture corners; fake bold is the other branch.
        if (compactLayout) {
            titleView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            titleView.getPaint().setStrokeWidth(0.2f);
            picView.setRoundingRadius(DP_6);
        } else {
            titleView.getPaint().setFakeBoldText(true);
        }
        titleView.setMaxLines(3);
        
        // Setting the width on the params before the first layout lets the initial measure use it;
        // layoutPicArea later overwrites width and height.
        picView.getLayoutParams().width = imageWidth;
        
        // All right-picture items share the one RightPicDeleteListener instance.
        bottomBar.setOnDeleteClickListener(RightPicDeleteListener.INSTANCE);
        
        // Each time the item is hidden, the live child binder is released; it is bound again when shown.
        addItemCallback(new VisibilityCallback() {
            // The anonymous callback has its own trampoline slot, separate from the outer class's.
            public static MethodTrampoline sMethodTrampoline;
            
            @Override
            public void onVisibilityChanged(boolean visible) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 17998, this, new Object[]{new Boolean(visible)},
                            void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
                // On show, only items whose child card is of type live are rebound, and only once
                // an item has been bound; on hide the live holder is released whatever the card
                // type.
                if(visible) {
                    if (liveChildBinder != null && newsItem != null && newsItem.child_card != null
                            && "live".equals(newsItem.child_card.type)) {
                        liveChildBinder.rebindIfReleased(NewsRightPicItem.this, newsItem, getLabelCid());
                    }
                } else {
                    if (liveChildBinder != null) {
                        liveChildBinder.release();
                    }
                }
            }
        });
    }
    
    /**
     * Returns the title view, or the trampoline's value when it handles the call.
     */
    public TextView onFeedRefreshed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 17987, this, new Object[0], TextView.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (TextView) patchResult.value;
            }
        }
        return titleView;
    }
    
    /**
     * Returns the bottom bar, or the trampoline's value when it handles the call.
     */
    public TplNewsBottomBar getVideoView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 17988, this, new Object[0], TplNewsBottomBar.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (TplNewsBottomBar) patchResult.value;
            }
        }
        return bottomBar;
    }
    
    @Override
    public void onItemCreated(IPageProvider provider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 17990, this, new Object[]{provider}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Runs once per created item after the base setup.
        super.onItemCreated(provider);
        
        layoutBottomBar();
        layoutPicArea();
        bindTitleColor(provider);
    }
    
    private void bindTitleColor(IPageProvider provider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 17991, this, new Object[]{provider}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // A null provider, or one with no title color, leaves the color from the layout untouched.
        ColorStateList titleColor = provider == null ? null : provider.getTitleColor();
        if (titleColor != null && titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }
    
    private void layoutBottomBar() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 17992, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // In the compact layout the root gets top padding, the bottom bar tighter padding and text
        // size 10, and its height below becomes WRAP_CONTENT instead of DP_30.
        if (compactLayout) {
            rightPicRootView.setPadding(0, DP_8, 0, 0);
            bottomBar.setPadding(0, DP_6, 0, DP_8);
            bottomBar.setTextSize(10);
        }
        
        // The title's top margin is cleared only when its params support margins.
        ViewGroup.LayoutParams tplBottomBarLayoutParams = titleView.getLayoutParams();
        if (tplBottomBarLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tplBottomBarLayoutParams;
            params.topMargin = 0;
            titleView.setLayoutParams(params);
        }
        
        ViewGroup.LayoutParams bottombar = bottomBar.getLayoutParams();
        bottombar.height = compactLayout ? ViewGroup.LayoutParams.WRAP_CONTENT : DP_30;
        bottomBar.setLayoutParams(bottombar);
    }
    
    private void layoutPicArea() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 17993, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // The 15 dp inset appears as title left padding, picture right margin and divider margins
        // on both sides, so the card content lines up with the divider.
        titleView.setPadding(DP_15, 0, 0, 0);
        
        ViewGroup.LayoutParams picViewLayoutParams = picView.getLayoutParams();
        if (picViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) picViewLayoutParams;
            params.rightMargin = DP_15;
            picView.setLayoutParams(params);
        }
    
        ViewGroup.LayoutParams dividingLayoutParams = dividingView.getLayoutParams();
        if (dividingLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dividingLayoutParams;
            params.leftMargin = DP_15;
            params.rightMargin = DP_15;
            dividingView.setLayoutParams(params);
        }
        
        // imageWidth is a third of the screen width less DP_30 and DP_4, in integer pixels; height
        // is 3:4 of it, or 2:3 in the compact layout, e.g. imageWidth 326 gives 326 * 3 / 4f =
        // 244.5 stored as 244, or 326 * 2 / 3f = 217.33 stored as 217.
        imageWidth = (FeedItemHelper.getScreenWidth(this) - DP_30 - DP_4) / 3;
        int h = (int) (imageWidth * 3 / 4f);
        if (compactLayout) {
            h = (int) (imageWidth * 2 / 3f);
        }
        // The picture's container and the picture share the computed height; only the picture also
        // gets the width.
        View rlPic = findView(R.id.inew_rl_pic);
        {
            ViewGroup.LayoutParams rlLayoutParams = rlPic.getLayoutParams();
            rlLayoutParams.height = h;
            rlPic.setLayoutParams(rlLayoutParams);
        }
        {
            ViewGroup.LayoutParams imageLayoutParams = picView.getLayoutParams();
            imageLayoutParams.width = imageWidth;
            imageLayoutParams.height = h;
            picView.setLayoutParams(imageLayoutParams);
        }
    }
    
    private void openArticle(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 17994, this, new Object[]{view}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Passes the item stored by the latest onBind, null if none has run.
        FeedItemHelper.navigationTo(this, newsItem);
    }
    
    @Override
    public void onBind(NewsItemModel newsItem, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 17995, this, new Object[]{newsItem, new Integer(position)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        if (newsItem == null) {
            return;
        }
        
        this.newsItem = newsItem;
        topBarBinder.bindTopBar(this, newsItem);
        topBarBinder.bindTitle(this, titleView, newsItem);
        bottomBarBinder.bind(newsItem, topBarBinder.isTopBarVisible());
        
        String[] cover = newsItem.getCover();
        // Without a cover the picture is left as it was.
        if (cover != null && cover.length > 0) {
            picView.setImage(cover[0]);
        }
        
        // isVideo drives the play icon, the duration label's visibility and whether its text is
        // filled.
        boolean isVideo = newsItem.getContentType() == 3;
        if (playIconView != null) {
            // The play icon shows only for video items while playIconEnabled is true, its default.
            playIconView.setVisibility(isVideo && playIconEnabled ? View.VISIBLE : View.GONE);
        }
        if (videoTimeView != null) {
            videoTimeView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            
            String videoTime = newsItem.getVideoTime();
            // Text is set only for video items with a non-empty duration other than "0"; otherwise
            // it is emptied, which clears text from an earlier bind.
            if (isVideo && !TextUtils.isEmpty(videoTime) && !"0".equals(videoTime)) {
                videoTimeView.setText(videoTime);
            } else {
                videoTimeView.setText("");
            }
        }
        
        // A new adjuster is added on each bind; it waits for the pre-draw pass, when the title's
        // line count and measured heights are available, and removes itself after one run.
        titleView.getViewTreeObserver().addOnPreDrawListener(new RightPicLayoutAdjuster());
        
        //上报item show事件
        FeedItemHelper.reportDataShow(this, newsItem, position);
        
        // No child card hides both stubs and shows the divider; a live or topic card shows its own
        // stub and hides the divider; any other type matches no branch and leaves visibilities as
        // they were.
        ContentChildModel child_card = newsItem.child_card;
        if (child_card == null) {
            liveStatusStub.setVisibility(View.GONE);
            topicStatusStub.setVisibility(View.GONE);
            dividingView.setVisibility(View.VISIBLE);
        } else if ("live".equals(child_card.type)) {
            // The holder is bound before the stub is made visible; setVisibility(VISIBLE) on a
            // ViewStub that is not yet inflated inflates it.
            liveChildBinder.bindLiveStatus(this, newsItem, getLabelCid());
            liveStatusStub.setVisibility(View.VISIBLE);
            topicStatusStub.setVisibility(View.GONE);
            dividingView.setVisibility(View.GONE);
        } else if ("topic".equals(child_card.type)) {
            topicChildBinder.bindTopicStatus(this, newsItem, getLabelCid());
            liveStatusStub.setVisibility(View.GONE);
            topicStatusStub.setVisibility(View.VISIBLE);
            dividingView.setVisibility(View.GONE);
        }
    }
    
    static final void onDeleteClick(View view) {}
    
    //整个item点击
    final void onRootClick(View view) {
        // Package-private entry point used by RightPicClickListener for clicks on the whole item.
        openArticle(view);
    }

    /**
     * One-shot pre-draw listener that chooses between two bottom bar placements from the title's
     * line count and whether the read tips are visible.
     */
    private class RightPicLayoutAdjuster implements ViewTreeObserver.OnPreDrawListener {
        public static MethodTrampoline sMethodTrampoline;
        
        /**
         * Set on the first successful run so a repeat call before removal returns at once.
         */
        boolean laidOut;
        
        @Override
        public boolean onPreDraw() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 17999, this, new Object[0], boolean.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    return (Boolean) patchResult.value;
                }
            }
            if (laidOut) {
                return true;
            }
            
            // If any view or the binder is null, nothing changes and the listener stays
            // registered, so the check repeats on the next pre-draw.
            if (titleView != null && picView != null && bottomBar != null && bottomBarBinder != null && dividingView != null) {
                laidOut = true;
                
                final TextView title = titleView;
                final View pic = picView;
                final LinearLayout bottomBar = NewsRightPicItem.this.bottomBar;
                final View view = dividingView;
                
                final RelativeLayout.LayoutParams picLayoutParams = (RelativeLayout.LayoutParams) pic.getLayoutParams();
                final RelativeLayout.LayoutParams liveBarLayoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                final RelativeLayout.LayoutParams dividingLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                
                final float count = title.getLineCount();
                boolean readTipsVisible = NewsRightPicItem.this.bottomBar.isReadTipsVisible();
                
                // reset bottom bar position rules
                liveBarLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                // Clearing all three rules matters because the same params are reused on every
                // bind, and rules set by the other branch would otherwise remain.
                liveBarLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                liveBarLayoutParams.addRule(RelativeLayout.BELOW, 0);
                // Example: a three-line title, or visible read tips, gives the stacked layout; a
                // two-line title without read tips keeps the bar beside the picture.
                titleExpanded = readTipsVisible || count > 2;
                if (titleExpanded) {
                    // display: title-> pic -> bottomBar
                    picLayoutParams.bottomMargin = 0;
                    liveBarLayoutParams.bottomMargin = 0;
                    dividingLayoutParams.topMargin = 0;
                    // The bar goes below whichever of title and picture is taller, so neither
                    // overlaps it.
                    if (title.getMeasuredHeight() > pic.getMeasuredHeight()) {
                        liveBarLayoutParams.addRule(RelativeLayout.BELOW, R.id.inew_text_title);
                    } else {
                        liveBarLayoutParams.addRule(RelativeLayout.BELOW, R.id.inew_rl_pic);
                    }
                } else {
                    // display: (title, pic) -> bottomBar
                    liveBarLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.inew_rl_pic);
                    liveBarLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.inew_rl_pic);
                    // With ALIGN_BOTTOM, the negative bottom margin lets the bar extend DP_8 past
                    // the picture's bottom edge, and the divider's DP_8 top margin leaves room for
                    // it.
                    liveBarLayoutParams.bottomMargin = -DP_8;
                    dividingLayoutParams.topMargin = DP_8;
                    bottomBarBinder.applyTruncatedSource(
                            NewsRightPicItem.this.bottomBar.getConfig(),
                            newsItem,
                            5
                    );
                }
                // The params were changed in place; setting them back requests a new layout so the
                // changes take effect.
                pic.setLayoutParams(picLayoutParams);
                bottomBar.setLayoutParams(liveBarLayoutParams);
                dividingView.setLayoutParams(dividingLayoutParams);
                
                // Must run after titleExpanded has been set above, since the delete margin depends
                // on it.
                adjustDeleteMargin();
                // Removal ends the one-shot run; a later bind registers a fresh adjuster.
                title.getViewTreeObserver().removeOnPreDrawListener(this);
                
                return true;
            }
            // Returning true lets the current frame draw even though the layout has not been
            // adjusted yet.
            return true;
        }
    
        // 按标题是否展开调整删除按钮的 rightMargin
        private void adjustDeleteMargin() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(2, 18000, this, new Object[0], void.class);
                if (patchResult.handled && !patchResult.callOriginal) {
                    return;
                }
            }
            // When getDeleView returns null, no margin is changed.
            final View deleView = bottomBar.getDeleView();
            if (deleView != null) {
                ViewGroup.LayoutParams layoutParams = deleView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    if (titleExpanded) {
                        params.rightMargin = DP_15;
                    } else {
                        params.rightMargin = 0;
                    }
                    deleView.setLayoutParams(params);
                }
            }
        }
    }
    
    /**
     * The flag is only stored; the play icon reflects it from the next onBind.
     */
    public void setPlayIconEnabled(boolean enabled) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 17989, this, new Object[]{new Boolean(enabled)},
                    void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        playIconEnabled = enabled;
    }
    
    private boolean playIconEnabled = true;
    /**
     * Initialized to true and not reassigned in this class.
     */
    private boolean compactLayout   = true;
    
    /**
     * These initializers run after super() and before the constructor body, so getItemView() is
     * already valid and the constructor can use the views.
     */
    private final TplNewsBottomBar bottomBar   = (TplNewsBottomBar)   getItemView().findViewById(R.id.tpl_bottom_bar);
    private View              playIconView     = getItemView().findViewById(R.id.inew_img_play);
    private View              rightPicRootView = getItemView().findViewById(R.id.inew_tpl_right_pic_root_view);
    private NetworkImageView  picView          = (NetworkImageView)  getItemView().findViewById(R.id.inew_img_pic);
    private TextView          titleView        = (TextView)          getItemView().findViewById(R.id.inew_text_title);
    private TextView          videoTimeView    = (TextView)          getItemView().findViewById(R.id.inew_text_video_time);
    private ViewStub          liveStatusStub;
    private ViewStub          topicStatusStub;
    private NewsItemModel     newsItem;
    private BottomBarBinder   bottomBarBinder;
    private TopBarHelper      topBarBinder;
    private TopicStatusHolder topicChildBinder;
    private LiveStatusHolder  liveChildBinder;
    private int               imageWidth;
    private View              dividingView;
    /**
     * Written by RightPicLayoutAdjuster and read by its adjustDeleteMargin; false until the first
     * adjustment.
     */
    private boolean           titleExpanded;
}
