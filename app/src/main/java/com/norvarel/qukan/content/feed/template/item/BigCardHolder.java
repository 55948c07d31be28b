/*
 * Renders one feed entry whose list of child news items is laid out as a large cover card followed
 * by up to three smaller cards. onBind first picks one of two stylings from the parent's bgColor.
 * It then hands the first child to bindBigCardImages and the second to fourth children to
 * bindSmallCard, copying the parent's template id and channel id onto each child before binding
 * it. Both binders share bindTitle, attach a debounced click that opens the child's detail page,
 * and report a show event for each child they bind.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.RelativeTimeUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.util.Date;
import java.util.Locale;

/**
 * 大卡片样式:第一条为带标题图的大图,其后至多三条小卡片
 */
public class BigCardHolder extends BaseFeedItem {
    
    private View bigCardRoot;
    private View topDivider;
    private View bottomDivider;
    private ConstraintLayout bigImgLayout;
    /**
     * Containers for the second to fourth children; onBind sets one GONE when the list is too
     * short, and bindSmallCard makes it visible again.
     */
    private ConstraintLayout rightImgOneLayout;
    private ConstraintLayout rightImgTwoLayout;
    private ConstraintLayout rightImgThreeLayout;


    /**
     * All containers are looked up once per holder, so each bind reuses them instead of searching
     * the view tree again.
     */
    public BigCardHolder(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
        super(parent, inflater.inflate(R.layout.tpl_news_bigcard, parent, false), viewType);
        bigCardRoot = getItemView().findViewById(R.id.inew_tpl_bigcard_root_view);
        topDivider = getItemView().findViewById(R.id.item_top_dividing);
        bottomDivider = getItemView().findViewById(R.id.item_bottom_dividing);
        bigImgLayout = getItemView().findViewById(R.id.item_big_img);
        rightImgOneLayout = getItemView().findViewById(R.id.item_right_img_one);
        rightImgTwoLayout = getItemView().findViewById(R.id.item_right_img_two);
        rightImgThreeLayout = getItemView().findViewById(R.id.item_right_img_three);
    }

    @Override
    public void onItemCreated(final IPageProvider provider) {
        super.onItemCreated(provider);
    }

    /**打开详情页**/
    private void openItem(NewsItemModel newsItem) {
        FeedItemHelper.navigationTo(this, newsItem);
    }

    @Override
    public void onBind(NewsItemModel newsItem, int position) {
        // A null or empty list returns at once, leaving the views exactly as the last bind left
        // them.
        if (newsItem == null || newsItem.list == null || newsItem.list.size() == 0) {
            return;
        }
        
        // Any non-empty bgColor selects the colored style; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse as a color, such as "#RRGGBB" in
        // the wrong form.
        boolean itemHasBgColor = !TextUtils.isEmpty(newsItem.bgColor);
        // Both branches set the same background, padding and divider properties, so a reused
        // holder never keeps the other style: colored cards drop both dividers, gain 16 dp bottom
        // padding and give each small card 10 dp side padding.
        if (itemHasBgColor) {
            bigCardRoot.setBackgroundColor(Color.parseColor(newsItem.bgColor));
            bigCardRoot.setPadding(0, 0, 0, ScreenUtil.dp2px(16));
            topDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            rightImgOneLayout.setPadding(ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10), 0);
            rightImgTwoLayout.setPadding(ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10), 0);
            rightImgThreeLayout.setPadding(ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10), 0);
        } else {
            bigCardRoot.setBackgroundResource(R.drawable.selector_white_gray);
            bigCardRoot.setPadding(0, 0, 0, 0);
            topDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            rightImgOneLayout.setPadding(0, 0, 0, 0);
            rightImgTwoLayout.setPadding(0, 0, 0, 0);
            rightImgThreeLayout.setPadding(0, 0, 0, 0);
        }

        // The first child fills the big card. It is given the parent's template id and channel id
        // first, so the model passed to openItem and reportDataShow carries them; this changes the
        // child objects in the parent's list.
        if (newsItem.list.size() > 0) {
            NewsItemModel bigItem = newsItem.list.get(0);
            bigItem.setTplId(newsItem.getTplId());
            bigItem.channelId = newsItem.channelId;
            bindBigCardImages(bigImgLayout, itemHasBgColor, position, bigItem);
        } else {
            bigCardRoot.setVisibility(View.GONE);
        }

        // Each small slot binds only if the list reaches its index, e.g. a list of three children
        // fills the big card and slots one and two, and slot three is set GONE.
        if (newsItem.list.size() > 1) {
            NewsItemModel oneItem = newsItem.list.get(1); 
            oneItem.setTplId(newsItem.getTplId());
            oneItem.channelId = newsItem.channelId;
            bindSmallCard(rightImgOneLayout, oneItem, position);
        } else {
            rightImgOneLayout.setVisibility(View.GONE);
        }

        if (newsItem.list.size() > 2) {
            NewsItemModel twoItem = newsItem.list.get(2);
            twoItem.setTplId(newsItem.getTplId());
            twoItem.channelId = newsItem.channelId;
            bindSmallCard(rightImgTwoLayout, twoItem, position);
        } else {
            rightImgTwoLayout.setVisibility(View.GONE);
        }

        if (newsItem.list.size() > 3) {
            NewsItemModel threeItem = newsItem.list.get(3);
            threeItem.setTplId(newsItem.getTplId());
            threeItem.channelId = newsItem.channelId;
            bindSmallCard(rightImgThreeLayout, threeItem, position);
        } else {
            rightImgThreeLayout.setVisibility(View.GONE);
        }

    }

    /**绑定第一条数据的大图**/
    private void bindBigCardImages(View bigCardLayout, boolean itemHasBgColor, int position, NewsItemModel newsItem) {
        NetworkImageView titleImg = (NetworkImageView) bigCardLayout.findViewById(R.id.card_title_img_pic);
        NetworkImageView picImgview = (NetworkImageView) bigCardLayout.findViewById(R.id.itme_big_img_cover);
        TextView titleText = bigCardLayout.findViewById(R.id.itme_big_img_title);
        
        // The white title artwork is used on colored backgrounds and the black one on the default
        // background.
        if (itemHasBgColor) {
            titleImg.setBackgroundResource(R.mipmap.img_news_bigcard_title_white);
        } else {
            titleImg.setBackgroundResource(R.mipmap.img_news_bigcard_title_black);
        }

        // Only the first cover URL is loaded into the big image.
        String[] cover = newsItem.getCover();
        if (cover != null && cover.length > 0) {
            picImgview.setImage(cover[0]);
        }

        boolean showPlayButton = newsItem.getContentType() == 3; // 是否视频
        
        bindTitle(titleText, newsItem);
        titleText.setEnabled(!newsItem.isRead());

        // The debouncer wraps only the cover image, so taps there open the big child's detail
        // page, with rapid repeat taps filtered out.
        ClickDebouncer.of(picImgview).setClickListener(new ClickDebouncer.OnDebouncedClickListener() {
            @Override
            public void onClick(View v) {
                openItem(newsItem);
            }
        });

        LinearLayout playView = bigCardLayout.findViewById(R.id.ll_play);
        // The play overlay shows only for video children; a duration that is empty or "0" is shown
        // as blank text instead of "0".
        if (showPlayButton) {
            playView.setVisibility(View.VISIBLE);
            TextView videoTime= bigCardLayout.findViewById(R.id.inew_text_video_time);
            ImageView playImgView = bigCardLayout.findViewById(R.id.inew_img_play);
            playImgView.setImageResource(R.mipmap.icon_play_button_style);
            String duration = newsItem.getVideoTime();
            if (TextUtils.isEmpty(duration) || "0".equals(duration)) {
                videoTime.setText("");
            } else {
                videoTime.setText(duration);
            }
            
        } else {
            playView.setVisibility(View.GONE);
        }
        // One show event for the big child; with bindSmallCard reporting its own, a bind of four
        // children reports four events.
        FeedItemHelper.reportDataShow(this, newsItem, position);
    }

    /**绑定小卡片**/
    public void bindSmallCard(View smallCardLayout, NewsItemModel newsItem, int position) {

        // A null child hides its slot; otherwise the slot is made visible, which undoes a GONE set
        // by an earlier bind with a shorter list.
        if (newsItem == null) {
            smallCardLayout.setVisibility(View.GONE);
            return;
        }
        smallCardLayout.setVisibility(View.VISIBLE);

        final TextView titleText = smallCardLayout.findViewById(R.id.tv_title);
        final NetworkImageView picImgview = smallCardLayout.findViewById(R.id.iv_cover);
        final LinearLayout picCountLinearLayout = smallCardLayout.findViewById(R.id.ll_images_num);
        final TextView picCountText = smallCardLayout.findViewById(R.id.tv_pic_count);
        final TextView videoTime = smallCardLayout.findViewById(R.id.tv_video_time);
        final TextView sourceText = smallCardLayout.findViewById(R.id.tv_from);
        final TextView commentNumText = smallCardLayout.findViewById(R.id.tv_comment_num);
        final TextView timeText = smallCardLayout.findViewById(R.id.tv_time); 

        bindTitle(titleText, newsItem);

        String[] cover = newsItem.getCover();
        if (cover != null && cover.length > 0) {
            picImgview.setImage(cover[0]);
        }
        
        boolean showPlayButton = newsItem.getContentType() == 3;
        // Video children show the duration and hide the picture count; an empty or "0" duration
        // renders as blank text.
        if (showPlayButton) { // 视频
            picCountLinearLayout.setVisibility(View.GONE);
            videoTime.setVisibility(View.VISIBLE);
            String duration = newsItem.getVideoTime();
            if (!showPlayButton || TextUtils.isEmpty(duration) || "0".equals(duration)) {
                videoTime.setText("");
            } else {
                videoTime.setText(duration);
            }
        } else {
            // Non-video children show the image count from imageItemModels, e.g. five models give
            // "5图"; a null list hides the count.
            picCountLinearLayout.setVisibility(View.VISIBLE);
            videoTime.setVisibility(View.GONE);
            if (newsItem.imageItemModels != null) {
                picCountText.setText(String.format(Locale.getDefault(), "%d图", newsItem.imageItemModels.size()));
            } else {
                picCountLinearLayout.setVisibility(View.GONE);
            }
        }

        // Blank sources hide the label; longer ones are cut to their first 10 characters plus
        // "...", so a 14-character source shows 10 characters and the ellipsis.
        String source = newsItem.getSource();
        if (source == null ||TextUtils.isEmpty(source.trim())) {
            sourceText.setVisibility(View.GONE);
        } else {
            if (source.length() > 10) {
                source = source.substring(0, 10) + "...";
            }
            sourceText.setText(source);
            sourceText.setVisibility(View.VISIBLE);
        }

        // The comment count is hidden on every small card.
        commentNumText.setVisibility(View.GONE);

        // showTime is in seconds and is multiplied by 1000 into milliseconds, e.g. 1,700,000,000
        // becomes 1,700,000,000,000. A non-empty publishTime overrides it and is used as
        // milliseconds directly, so it must be a decimal long string or Long.valueOf throws
        // NumberFormatException.
        Date showDate = new Date(newsItem.getShowTime() * 1000L);
        Date displayDate = showDate;
        if (!TextUtils.isEmpty(newsItem.publishTime)) {
            displayDate = new Date(Long.valueOf(newsItem.publishTime));
        }
        // The relative text is computed against the current time at bind.
        timeText.setText(RelativeTimeUtils.formatRelativeTime(new Date(), displayDate));

        // Unlike the big card, the whole small-card container is the click target here.
        ClickDebouncer.of(smallCardLayout).setClickListener(new ClickDebouncer.OnDebouncedClickListener() {
            @Override
            public void onClick(View v) {
                openItem(newsItem);
            }
        });

        FeedItemHelper.reportDataShow(this, newsItem, position);
    }

    /**绑定标题**/
    public void bindTitle(final TextView titleView, final NewsItemModel item) {
        // The page provider's title size is applied in sp when it is non-null and not NaN;
        // otherwise the view keeps its current size. This needs getPageProvider() to return a
        // provider.
        titleView.setText(item.getTitle());
        Float titleSize = getPageProvider().getTitleSize();
        if (titleSize != null && !titleSize.isNaN()) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        // Read items get a disabled title, so a state-based text color can mark them as read.
        titleView.setEnabled(!item.isRead());
    }

}
