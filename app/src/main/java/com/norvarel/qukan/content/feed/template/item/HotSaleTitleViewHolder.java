/*
 * Header row for the hot-sale list: a cover image whose height follows the screen width, and a
 * title line. What the title says depends on the hot_card_index switch.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class HotSaleTitleViewHolder extends BaseFeedItem {

    private final NetworkImageView coverImageView;
    private final TextView titleView;
    /**
     * The switch is read once, when the holder is created, so changing it later does not affect
     * holders that already exist.
     */
    private boolean hotCardIndexEnabled=ContentSwitch.isSwitchOn("hot_card_index");


    public HotSaleTitleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        super(parent, inflater.inflate(R.layout.feed_item_hot_sale_title, parent, false), viewType);
        coverImageView = (NetworkImageView) this.itemView.findViewById(R.id.niv_content_feed_item_sale_title);
        titleView = (TextView) this.itemView.findViewById(R.id.tv_content_feed_item_sale_title);
        // The cover keeps a 375:110 width-to-height ratio; for example, a width of 1080 gives 1080
        // * 110 / 375 = 316.8, which is cut to 316 px.
        float rate = 110;
        float w = FeedItemHelper.getScreenWidth(this);
        float h = w * rate / 375.f;
        ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();
        layoutParams.height = (int) h;
        coverImageView.setLayoutParams(layoutParams);
    }
    
    @Override
    protected void onBind(NewsItemModel model, int position) {
        if (model == null) return;
        final String imageUrl = model.newCoverImage;
        // With an empty URL the image view is left as it is.
        if (!TextUtils.isEmpty(imageUrl)) {
            coverImageView.noDefaultLoadImage().setImage(imageUrl);
        }
        // With the switch off the model title is shown; with it on, the publish time is shown
        // after a fixed prefix, or a fixed sentence is shown when there is no publish time.
        if (!hotCardIndexEnabled){
            titleView.setText(model.getTitle());
        }else{
            if (!TextUtils.isEmpty(model.publishTime))
            titleView.setText("更新时间"+model.publishTime);
            else
            titleView.setText("示例资讯用户关注的热点，每十分钟更新一次");
        }
    }
}
