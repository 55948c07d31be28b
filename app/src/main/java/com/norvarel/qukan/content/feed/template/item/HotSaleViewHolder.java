/*
 * One row of a hot-topic ranking: a rank number, the topic title and an optional tag icon. A click
 * sends a hot-topic request, then opens the item's link and marks the item as clicked. When the
 * hot_card_index switch is on, rows use round badge backgrounds for ranks 1–3 and grey out clicked
 * titles. With the switch on, a report is also sent on every bind and on every click. The switch
 * is read once per holder, and both binding and clicking use the model fields set by the feed.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.content.response.ContentViewResponse;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.utils.TypefaceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSaleViewHolder extends BaseFeedItem {
    private final TextView indexView;
    private final View lineView;
    private final TextView contentView,hotIndexView;
    private final ImageView tagImageView;
    /**
     * Indexed by rank minus one: "1" gets the red badge, "2" the first orange badge and "3" the
     * second.
     */
    private final int[] radiusBackgrounds = new int[]{
            R.drawable.bg_red_radius,
            R.drawable.bg_orange_radius,
            R.drawable.bg_orange_radius2
    };
    /**
     * Filled with "1", "2" and "3" in the constructor; it decides whether a hotIndex gets the
     * badge style.
     */
    private List<String> rankTags=new ArrayList<>();
    private boolean hotCardIndexEnabled = ContentSwitch.isSwitchOn("hot_card_index");

    public HotSaleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        super(parent, inflater.inflate(R.layout.feed_item_hot_sale_item, parent, false), viewType);
        rankTags.add("1");
        rankTags.add("2");
        rankTags.add("3");
        indexView = (TextView) this.itemView.findViewById(R.id.tv_content_feed_item_sale_index);
        hotIndexView = (TextView) this.itemView.findViewById(R.id.tv_hot_new_index);
        contentView = (TextView) this.itemView.findViewById(R.id.tv_content_feed_item_sale_content);
        lineView = this.itemView.findViewById(R.id.v_content_feed_item_sale_line);
        tagImageView=this.itemView.findViewById(R.id.img_tag);
        // The handler reads the currently bound item through getItemData, so a recycled holder
        // acts on whatever row it shows now.
        this.getItemView().setOnClickListener(v -> {
            final NewsItemModel item = getItemData();
            if (item == null) return;
            sendHotTopicRequest(item);//热点上报
            openLink(item);
            // The flag is stored on the model so that later binds of the same item keep the grey
            // title while the switch is on.
            item.isClick=true;
            if (hotCardIndexEnabled){
                // The title is greyed here at once, because no rebind happens after the click.
                contentView.setTextColor(Color.parseColor("#969998"));
                JSONObject dataJson = new JSONObject();
                try {
                    dataJson.putOpt("tpl_id", item.getTplId());
                    dataJson.putOpt("newsType", item.getHotIndex());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ReportHelper.reportEventWithThreeExtras(1001,3,String.valueOf(getLabelCid()), "",dataJson.toString());
            }
        });
    }

    /**
     * A non-empty land link goes through FeedItemHelper.navigationTo; otherwise the title is
     * handed to onTitleSelected.
     */
    private void openLink(NewsItemModel item) {
        if(!TextUtils.isEmpty(item.getLandLink())) {
            FeedItemHelper.navigationTo(this, item);
        }else {
            onTitleSelected(item.getTitle());
        }
    }

    @Override
    protected void onBind(NewsItemModel model, int position) {
            if (model == null) return;
            // Another item is fetched from the page provider with offset 1; when that item uses
            // template 101312, this row's divider line is hidden.
            final NewsItemModel lastModel = (NewsItemModel) getPageProvider().select(this, 1);
            if(lastModel != null && lastModel.getTplId() == 101312) {
                // Visibility is changed only when it differs, which avoids needless view updates.
                if(lineView.getVisibility() != View.GONE) lineView.setVisibility(View.GONE);
            } else {
                if(lineView.getVisibility() != View.VISIBLE) lineView.setVisibility(View.VISIBLE);
            }
            final String hotIndex = model.getHotIndex();
            // If hotIndex is empty, neither index view is touched and both keep their state from
            // the previous bind.
            if (!TextUtils.isEmpty(hotIndex)){
                // Because of short-circuiting, parseInt runs only when the switch is on and
                // hotIndex is "1", "2" or "3", so it never sees a non-numeric value; for example,
                // "2" selects radiusBackgrounds[1].
                if (hotCardIndexEnabled&&rankTags.contains(hotIndex)&&radiusBackgrounds.length>Integer.parseInt(hotIndex)-1){
                    hotIndexView.setBackgroundResource(radiusBackgrounds[Integer.parseInt(hotIndex)-1]);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hotIndex);
                    Object span = TypefaceManager.getInstance(getContext()).getNumSpanAlt();
                    stringBuilder.setSpan(span, 0, hotIndex.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    hotIndexView.setText(stringBuilder);
                    indexView.setVisibility(View.GONE);
                    hotIndexView.setVisibility(View.VISIBLE);
                }else{
                    indexView.setVisibility(View.VISIBLE);
                    hotIndexView.setVisibility(View.GONE);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hotIndex);
                    Object span = TypefaceManager.getInstance(getContext()).getNumSpanAlt();
                    stringBuilder.setSpan(span, 0, hotIndex.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    indexView.setText(stringBuilder);
                    // A tips colour sent with the item wins over the rank colours; null means the
                    // value was empty or could not be parsed, so the row falls back to a fixed
                    // colour per rank, with a default for every other rank.
                    Integer color = parseTipsColor(model.getTipsColor());
                    if(color != null) {
                        indexView.setTextColor(color);
                    } else {
                        switch (hotIndex){
                            case "1":
                                indexView.setTextColor(-3731183);
                                break;
                            case "2":
                                indexView.setTextColor(-643068);
                                break;
                            case "3":
                                indexView.setTextColor(-430513);
                                break;
                            default:
                                indexView.setTextColor(-6907496);
                                break;
                        }
                    }
                }
            }

            contentView.setText(model.getTitle());
            // Each bind sets the title colour in both branches, so a recycled row cannot keep the
            // grey of an earlier item.
            if (hotCardIndexEnabled&&model.isClick){
                contentView.setTextColor(Color.parseColor("#969998"));
            }else{
                contentView.setTextColor(Color.parseColor("#323332"));
            }
            String rankTag=model.getRankTag();
            // The cast requires the title's layout params to be margin params; the margin and icon
            // are reset in both branches for the same reason of recycling.
            ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            if (hotCardIndexEnabled&&( TextUtils.equals("1",rankTag)||TextUtils.equals("2",rankTag)||TextUtils.equals("3",rankTag))){
                layoutParams.rightMargin = ScreenUtil.dp2px(10.0F);
                contentView.setLayoutParams(layoutParams);
                // "1" shows ic_bao, "2" ic_hot and "3" ic_new.
                tagImageView.setImageResource( TextUtils.equals("1",rankTag)? R.mipmap.ic_bao:( TextUtils.equals("2",rankTag)? R.mipmap.ic_hot: R.mipmap.ic_new));
                tagImageView.setVisibility(View.VISIBLE);
            }else{
                layoutParams.rightMargin = 0;
                contentView.setLayoutParams(layoutParams);
                tagImageView.setVisibility(View.GONE);
            }
            // With the switch on, this report is sent on every bind, carrying tpl_id and the rank
            // as newsType under the label cid.
            if (hotCardIndexEnabled){
                JSONObject dataJson = new JSONObject();
                try {
                    dataJson.putOpt("tpl_id", model.getTplId());
                    dataJson.putOpt("newsType", hotIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ReportHelper.reportClickEventWithExtra(1001,3,String.valueOf(getLabelCid()), "",dataJson.toString());
            }
    }

    /**
     * The request carries cid, is_auto 0, expose_source (from isRecommend), show_view 1,
     * hotTopicId and _fp_ 1; token and trackId are added only when they are non-empty. The headers
     * map is left empty.
     */
    private void sendHotTopicRequest(NewsItemModel hotWordEntity) {
        if (hotWordEntity == null) return;
        final String exposeSource = hotWordEntity.isRecommend? "relation_recommend":"normal_recommend";
        NameValueUtils nameValue = NameValueUtils.getInstance()
                .addInt("cid", getLabelCid())
                .addInt("is_auto", 0)
                .add("expose_source", exposeSource)
                .addInt("show_view", 1)
                .add("hotTopicId",hotWordEntity.getId())
                .addInt("_fp_", 1);
        String token = ServiceLocator.getAccountService().getDataSource(App.get()).getToken();
        if (!TextUtils.isEmpty(token)) {
            nameValue.add("token", token);
        }
        if (!TextUtils.isEmpty(hotWordEntity.trackId)) {
            nameValue.add("trackId", hotWordEntity.trackId);
        }
        final Map<String, String> headers = new HashMap<>(1);
        final HttpRequest2 httpRequest = HttpRequest2.Builder.fromResponse(new ContentViewResponse())
                .addHeaders(headers)
                .addParams(nameValue.getPairs())
                .build();
        // The application context is passed, not the view's context, so the async call does not
        // hold a reference to the view's context.
        HttpHelper.requestAsync(getContext().getApplicationContext(), httpRequest);
    }

    /**
     * Color.parseColor throws on input it cannot read, and that is turned into null here;
     * "#FF0000" gives opaque red, while "abc" gives null.
     */
    private Integer parseTipsColor(String tipsColor) {
        if(!TextUtils.isEmpty(tipsColor)) {
            try {
                return Color.parseColor(tipsColor);
            } catch (Exception ex) {

            }
        }
        return null;
    }

    private void onTitleSelected(String title) {
        // 暂不处理
    }
}
