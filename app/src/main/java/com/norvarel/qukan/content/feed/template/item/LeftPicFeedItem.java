/*
 * Feed row with a title beside one cover picture, which also shows a duration and a playing state
 * for video items. The constructor inflates the layout, caches the child views, hides the delete,
 * read-tip and time parts of the bottom bar, and wires the item and delete click listeners. onBind
 * stores the item, fills the top bar, title, bottom bar, image and video views, then reports the
 * show. onShown and onHidden start and stop the inline player using that stored item. Each method
 * apart from the constructor, onItemClick, initView and findActivity first offers the call to the
 * static trampoline and returns early when it consumes it.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.feed.widgets.VideoPlayingView;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

/**
 * 标题+图片
 */
public class LeftPicFeedItem extends BaseFeedItem {
    /**
     * When this is non-null, each guarded method passes itself and its boxed arguments here before
     * running its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    private TextView titleView;
    private NetworkImageView imageView;
    private TextView videoTimeView;
    /**
     * The last item given to onBind; openDetail and onShown read it, so it stays null until the
     * first non-null bind.
     */
    private NewsItemModel newsItem;
    private View coverShadeView;
    private VideoPlayingView videoPlayerView;
    private View videoPlayingTips;
    private View leftRootView;
    /**
     * Binds the top bar held in the vs_item_top_bar stub; its visibility decides how the bottom
     * bar is laid out in onBind.
     */
    private TopBarHelper topBarStub;
    /**
     * Binds the bottom bar on each onBind, given whether the top bar is shown.
     */
    private BottomBarBinder topBarHelper;

    public LeftPicFeedItem(final LayoutInflater inflater, final ViewGroup parent, final int itemType) {
        // The row is inflated with attachToRoot false, so the parent only supplies layout params;
        // initView runs next so the cached views exist before any bind.
        super(parent, inflater.inflate(R.layout.tpl_rec_left_pic, parent, false), itemType);
        initView();

        // 修改底色栏，去掉删除，已读提示，时间相关
        final TplNewsBottomBar bottomBar = (TplNewsBottomBar) getItemView().findViewById(R.id.tpl_bottom_bar);
        final TplNewsBottomBar.BarConfig config = bottomBar.getConfig();
        config.setDeleteVisible(false); // 删除是否有效
        config.setReadTipsVisible(false);
        config.setTimeVisible(false);
        // 上部区域
        final ViewStub topViewStub = (ViewStub) getItemView().findViewById(R.id.vs_item_top_bar);
        topBarHelper = new BottomBarBinder(this, bottomBar, true);
        topBarStub = new TopBarHelper(topViewStub, R.id.item_top_bar);

        // 拦截到点击事件
        ClickDebouncer.of(getItemView()).setClickListener(new ItemClickListener2(this));
        // Every row shares the one static delete listener instead of creating its own.
        bottomBar.setOnDeleteClickListener(DeleteClickListener2.deleteListener);
    }

    @Override
    public void onBind(final NewsItemModel newsItem, final int position) {
        MethodTrampoline trampoline = LeftPicFeedItem.sMethodTrampoline;
        if (trampoline != null) {
            // position is boxed because the trampoline takes an Object array.
            TrampolineResult result = trampoline.invoke(1, 18171, this,
                    new Object[]{newsItem, new Integer(position)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // A null item leaves the views showing whatever was bound last.
        if (newsItem == null) return;

        // Stored before any view binding so later clicks and onShown see this item.
        this.newsItem = newsItem;
        // The top bar is bound first because the bottom bar binding below needs its visibility.
        topBarStub.bindTopBar(this, newsItem);

        bindTitle(titleView, newsItem);

        //拼装底部样式停靠逻辑
        topBarHelper.bind(newsItem, topBarStub.isTopBarVisible());

        // 加载主图
        final String[] cover = newsItem.getCover();
        // Only the first cover is used; a null or empty array leaves the image view as it was.
        if (cover != null && cover.length > 0) {
            imageView.setImage(cover[0]);
        }

        // 视频
        final boolean isVideo = newsItem.getContentType() == 3;

        if (videoTimeView != null) {
            videoTimeView.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            final String videoTime = newsItem.getVideoTime();
            // Empty and "0" durations are blanked, e.g. "03:12" is shown but "0" becomes "".
            // Non-video rows are cleared too, so a reused row does not keep an old duration.
            if (isVideo && !TextUtils.isEmpty(videoTime) && !"0".equals(videoTime)) {
                videoTimeView.setText(videoTime);
            } else {
                videoTimeView.setText("");
            }
        }

        // Runs after the duration setup so that a playing video can hide the duration view again.
        updateVideoState(isVideo, newsItem.isPlaying);

        // The show report comes last, after all views are filled.
        FeedItemHelper.reportDataShow(this, newsItem, position);
    }

    /**
     * Reached from ItemClickListener2 once the debounced click gets past its trampoline check.
     */
    final void onItemClick(final View v) {
        openDetail(v);
    }

    public void bindTitle(final TextView titleView, final NewsItemModel newsItem) {
        MethodTrampoline trampoline = LeftPicFeedItem.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18172, this, new Object[]{titleView, newsItem},
                    void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        titleView.setText(newsItem.getTitle());
        // Read items get a disabled title, so a state-list text color can show its disabled
        // variant.
        titleView.setEnabled(!newsItem.isRead());
        // If the font color cannot be parsed, the exception is swallowed and only logged in debug
        // builds. The title keeps its previous color then; without a font color it gets its own
        // colors back.
        final ColorStateList ownColor = TopBarHelper.ownTitleColor(titleView);
        try {
            // A value such as "#FF3333" is applied as one color for every state, so the
            // enabled/disabled difference set above no longer shows in the color.
            if (!TextUtils.isEmpty(newsItem.getFontColor()))
                titleView.setTextColor(Color.parseColor(newsItem.getFontColor()));
            else
                titleView.setTextColor(ownColor);
        } catch (Exception e) {
            if (AppHelper.isDebugBuild()) {
                Log.e("RvBaseFeedItem", "bindData: ", e);
            }
        }
    }

    /**
     * Plain lookups with no null checks; a missing id leaves that field null.
     */
    private void initView() {
        titleView = (TextView) getItemView().findViewById(R.id.inew_text_title);
        imageView = (NetworkImageView) getItemView().findViewById(R.id.inew_img_pic);
        videoTimeView = (TextView) getItemView().findViewById(R.id.inew_text_video_time);
        coverShadeView = getItemView().findViewById(R.id.cover_shade_view);
        videoPlayerView = (VideoPlayingView) getItemView().findViewById(R.id.video_player_view);
        videoPlayingTips = getItemView().findViewById(R.id.video_playing_tips);
        leftRootView = getItemView().findViewById(R.id.inew_rect_left_root_view);
    }

    /**
     * A playing video hides the duration, shows the playing tip and the shade, and gets a fixed
     * light gray background. Any other case hides the tip and the shade and restores the selector
     * background, but leaves the duration visibility as onBind set it.
     */
    private void updateVideoState(final boolean isVideo, final boolean isVideoPlaying) {
        MethodTrampoline trampoline = LeftPicFeedItem.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18173, this,
                    new Object[]{new Boolean(isVideo), new Boolean(isVideoPlaying)}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        if (isVideo && isVideoPlaying) {
            videoTimeView.setVisibility(View.GONE);
            videoPlayingTips.setVisibility(View.VISIBLE);
            coverShadeView.setVisibility(View.VISIBLE);
            leftRootView.setBackground(new ColorDrawable(0xFFF5F5F5));
        } else {
            videoPlayingTips.setVisibility(View.GONE);
            coverShadeView.setVisibility(View.GONE);
            leftRootView.setBackgroundResource(R.drawable.selector_white_gray);
        }
    }

    /**
     * Navigates with the stored newsItem, so a click that comes before any bind passes null.
     */
    private void openDetail(final View v) {
        MethodTrampoline trampoline = LeftPicFeedItem.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18170, this, new Object[]{v}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        FeedItemHelper.navigationTo(this, newsItem);
    }

    static final void findActivity(final View view) {
    }

    @Override
    protected void onShown() {
        MethodTrampoline trampoline = LeftPicFeedItem.sMethodTrampoline;
        if (trampoline != null) {
            // The trampoline is asked before super.onShown, so consuming the call also skips the
            // base class handling.
            TrampolineResult result = trampoline.invoke(4, 18174, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        super.onShown();
        // Playback starts only for a stored video item still marked as playing; the player view is
        // null-checked because its lookup may have found nothing.
        if (newsItem != null && newsItem.getContentType() == 3 && newsItem.isPlaying) {
            if (videoPlayerView != null) {
                videoPlayerView.startPlay();
            }
        }
    }

    @Override
    protected void onHidden() {
        MethodTrampoline trampoline = LeftPicFeedItem.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 18175, this, new Object[0], void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // Unlike onShown, stopping does not depend on the item type, so any playback ends when the
        // row is hidden.
        super.onHidden();
        if (videoPlayerView != null) {
            videoPlayerView.stopPlay();
        }
    }
}
