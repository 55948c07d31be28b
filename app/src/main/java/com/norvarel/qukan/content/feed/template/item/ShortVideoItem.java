/*
 * Feed card for a single short video: a 16:9 cover area with a title and a duration, plus a bottom
 * bar driven by VideoItemViewHolder. The constructor sizes the cover area from the screen width
 * and wires both the card click and the bottom bar's more-action to openShortVideo. onItemCreated
 * applies new-style padding from the page provider. onBind fills the title, text size, cover and
 * duration, then reports the show. openShortVideo packs the current item into a Bundle and
 * navigates through FeedItemHelper.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.videoplayer.QkVideoView;

import java.util.ArrayList;

public class ShortVideoItem extends BaseFeedItem {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 视频播放器
     */
    private QkVideoView videoView;

    /**
     * 封面图片
     */
    private NetworkImageView bgImage;

    /**
     * 标题
     */
    private TextView titleView;
    private TextView recommendTipsView;
    private ViewGroup endShareContainer;
    /**
     * These two placeholder titles are read from resources on first need and then cached.
     * emptyTitle is the text treated as blank, and emptyFeedTitle is its replacement.
     */
    private String emptyTitle;
    private String emptyFeedTitle;

    /**
     * Last size applied to the title. It starts at 0, so the first bind always sets it, and later
     * binds call setTextSize only when the size changes.
     */
    private float titleSize;

    private FrameLayout playLayout;
    private TextView videoTimeView;

    private ViewGroup playProgressContainer;
    private ProgressBar playProgressBar;
    private View topView;

    private final VideoItemViewHolder bottomBar;
    /**
     * Cover height above which a portrait video gets the shifted matrix in onBind. It is the 16:9
     * height plus 300px.
     */
    private int coverMaxHeight;
    /**
     * Tracks whether bgImage currently uses MATRIX scaling, so a reused card switches scale type
     * only when it needs to change.
     */
    private boolean matrixApplied;

    public ShortVideoItem(LayoutInflater inflater, ViewGroup parent, int position) {
        super(parent, inflater.inflate(R.layout.tpl_video_video, parent, false), position);
        videoView = (QkVideoView) findView(R.id.qk_video_tpl_vv);
        bgImage = (NetworkImageView) findView(R.id.iv_bg_tpl_vv);
        titleView = (TextView) findView(R.id.tv_title_tpl_vv);
        recommendTipsView = (TextView) findView(R.id.tv_recommend_tips_tpl_vv);
        playLayout = (FrameLayout) findView(R.id.fl_play_tpl_vv);
        videoTimeView = (TextView) findView(R.id.tv_video_time_tpl_vv);
        playProgressContainer = (ViewGroup) findView(R.id.rl_pb_play_tpl_vv);
        playProgressBar = (ProgressBar) findView(R.id.pb_play_tpl_vv);
        titleView.getPaint().setFakeBoldText(true);
        View view = findView(R.id.ll_video_bottom_tpl_vb);
        bottomBar = new VideoItemViewHolder(this, view);
        // The bottom bar's more-action opens the same short video as a card click.
        bottomBar.setListener(new ShortVideoBottomCallback(this));

        topView = findView(R.id.rl_top_tpl_vv);
        // 16:9 area based on the screen width
        int minSize = (int) (ScreenUtil.getScreenWidth(App.get()) * 9f / 16f);
        coverMaxHeight = minSize + 300;
        topView.getLayoutParams().height = minSize;
        videoView.getLayoutParams().height = minSize;

        endShareContainer = (ViewGroup) findView(R.id.fl_video_end_share_tpl_vv);
        inflater.inflate(R.layout.tpl_short_video_tip, endShareContainer, true);
        ClickDebouncer.of(getItemView()).setClickListener(new ShortVideoClickListener(this));
    }

    final void onItemClick(View view) {
        openShortVideo(view);
    }

    /**
     * Uses the whole card view rather than a clicked child view.
     */
    final void onFeedRefreshed() {
        openShortVideo(getItemView());
    }

    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18330, this, new Object[]{pageProvider}, Void.TYPE);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return;
                }
            }
        }

        super.onItemCreated(pageProvider);
        // Here the new style comes from the page provider, not from ContentSwitch. It adds 12dp
        // title padding and, when the params support margins, 12dp side margins on the cover.
        if (this.getPageProvider().isNewStyle()) {
            int padding = ScreenUtil.dp2px(12.0F);
            this.titleView.setPadding(padding, 0, padding, 0);
            ViewGroup.LayoutParams layoutParams = this.bgImage.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginParams.leftMargin = padding;
                marginParams.rightMargin = padding;
                this.bgImage.setLayoutParams(marginParams);
            }
        }

    }

    private void openShortVideo(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18331, this, new Object[]{view}, Void.TYPE);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return;
                }
            }
        }

        NewsItemModel mItemData = this.getItemData();
        // With no bound item there is nothing to open.
        if (mItemData != null) {
            Bundle bundle = new Bundle();
            // The extras are start position 0, the fixed from value 2001, the report channel name
            // and the label cid.
            bundle.putInt("field_short_video_position", 0);
            bundle.putInt("field_short_video_from", 2001);
            String channelName = FeedItemHelper.getReportChannelName(this);
            bundle.putString("short_video_from_bottom", channelName);
            int labelCid = this.getLabelCid();
            bundle.putInt("short_video_from_channel_id", labelCid);
            bundle.putString("field_short_video_host_id", "");
            // The list holds only this card's item, which is serialized with
            // QkJsonWriter.toQkJsonArray and passed as a Parcelable.
            ArrayList list = new ArrayList();
            NewsItemModel itemData = this.getItemData();
            list.add(itemData);
            bundle.putParcelable("field_short_video_element", QkJsonWriter.toQkJsonArray(list));
            FeedItemHelper.navigationTo(this, this.getItemData(), bundle);
        }
    }

    @Override
    public void onBind(NewsItemModel newsItemModel, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18332, this, new Object[]{newsItemModel, new Integer(position)}, Void.TYPE);
            if (result.handled) {
                boolean proceed = result.proceed;
                if (!proceed) {
                    return;
                }
            }
        }

        if (newsItemModel == null) {
            return;
        }
        if (emptyTitle == null) {
            emptyTitle = getItemView().getContext().getString(R.string.short_video_empty_title);
        }
        // A missing or placeholder title is replaced inside the model itself, so anything that
        // later reads this model sees the feed placeholder.
        if (TextUtils.isEmpty(newsItemModel.title) || TextUtils.equals(newsItemModel.title, emptyTitle)) {
            if (emptyFeedTitle == null) {
                emptyFeedTitle = getItemView().getContext().getString(R.string.short_video_feed_item_empty_title);
            }
            newsItemModel.setTitle(emptyFeedTitle);
        }

        bottomBar.bind(newsItemModel, position);
        titleView.setText(newsItemModel.getTitle());
        // The title is disabled once the item is read, so a state-dependent text colour can mark
        // it.
        titleView.setEnabled(!newsItemModel.isRead());

        // When the page gives no usable size (null or NaN), the size falls back to 1.0 dp.
        Float pageTitleSize = getPageProvider().getTitleSize();
        float size = 1.0F;
        if (pageTitleSize != null && !pageTitleSize.isNaN()) {
            size = pageTitleSize;
        }

        if (titleSize != size) {
            titleSize = size;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size); //单位是dp
        }


        String[] cover = newsItemModel.getCover();
        String coverImage = newsItemModel.newCoverImage;
        // The cover comes from newCoverImage first, otherwise from the first entry of getCover().
        // With neither, bgImage is left as it is.
        if (TextUtils.isEmpty(coverImage) && cover != null && cover.length > 0) {
            coverImage = cover[0];
        }

        if (!TextUtils.isEmpty(coverImage)) {
            // A tall portrait video, such as 1920 high by 1080 wide against a limit of 907, gets
            // MATRIX scaling shifted up 200px. Any other item restores CENTER_CROP if the matrix
            // was in use.
            if (newsItemModel.smallVideoHeight > newsItemModel.smallVideoWidth && newsItemModel.smallVideoHeight > coverMaxHeight) {
                if (!matrixApplied) {
                    bgImage.setScaleType(ImageView.ScaleType.MATRIX);
                    Matrix matrix = new Matrix();
                    matrix.postTranslate(0.0F, -200.0F);
                    bgImage.setImageMatrix(matrix);
                    matrixApplied = true;
                }
            } else if (matrixApplied) {
                bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                matrixApplied = false;
            }

            bgImage.noDefaultLoadImage().setImage(coverImage);
        }

        playLayout.setVisibility(View.VISIBLE);
        if (videoTimeView != null) {
            String videoTime = newsItemModel.getVideoTime();
            // An empty or "0" duration shows as blank text.
            if (!TextUtils.isEmpty(videoTime) && !"0".equals(videoTime)) {
                videoTimeView.setText(videoTime);
            } else {
                videoTimeView.setText("");
            }
        }
        // The show is reported twice: once plainly and once with the extra argument 606.
        FeedItemHelper.reportDataShow(this, newsItemModel, position);
        FeedItemHelper.reportDataShow(this, newsItemModel, position, 606);
    }
}
