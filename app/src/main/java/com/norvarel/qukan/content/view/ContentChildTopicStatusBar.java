/*
 * Shows a topic row under a feed item with an icon, title, member count and content count,
 * inflated from a video or an article layout chosen by the is_video_feed attribute. bindData reads
 * the item's child_card.topic_info, fills whichever fields are non-empty, keeps the topic URL and
 * reports an impression. Taps reach onClick through TopicStatusBarClickListener. onClick appends
 * the user token, device code, platform and an InnoMain value to the topic URL, opens it at the
 * app's web route and reports a click. Every method except the constructors consults the static
 * sMethodTrampoline first.
 */
package com.norvarel.qukan.content.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.content.model.ContentChildModel;
import com.norvarel.qukan.content.model.ContentChildTopicModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.utils.UserInfoUtils;

import org.json.JSONObject;

public class ContentChildTopicStatusBar extends LinearLayout implements View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;

    private Context context;
    private LinearLayout topicLayout;
    private NetworkImageView iconImage;
    private TextView titleView;
    private TextView memberCountView;
    private TextView contentCountView;

    private int channel;
    private NewsItemModel newsItem, topicItem;
    private Bundle topicBundle;

    /**
     * Assigned only when bindData reaches a non-null topic_info; while it is null or empty a tap
     * does nothing.
     */
    private String topicUrl;

    public ContentChildTopicStatusBar(Context context) {
        this(context, null);
    }

    public ContentChildTopicStatusBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentChildTopicStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentChildTopicStatusBar);
        boolean isVideoFeed = a.getBoolean(R.styleable.ContentChildTopicStatusBar_is_video_feed, false);
        a.recycle();

        // The flag defaults to false, so a view declared without the attribute gets the article
        // layout.
        int layoutId = isVideoFeed ? R.layout.tpl_child_video_topic_status_bar : R.layout.tpl_child_article_topic_status_bar;
        LayoutInflater.from(context).inflate(layoutId, this, true);

        initViews();
    }

    private void initViews() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 21457, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        topicLayout = (LinearLayout) findViewById(R.id.ll_topic_status);
        iconImage = findViewById(R.id.iv_portrait_topic_status);
        titleView = (TextView) findViewById(R.id.tv_title_topic_status);
        memberCountView = (TextView) findViewById(R.id.tv_person_topic_status);
        contentCountView = (TextView) findViewById(R.id.tv_counts_topic_status);

        // Taps go through a separate listener that calls back into onClick rather than registering
        // this view directly.
        topicLayout.setOnClickListener(new TopicStatusBarClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21458, this, new Object[]{v}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        if (v.getId() == R.id.ll_topic_status) {
            // With no topic URL the tap neither navigates nor reports.
            if (TextUtils.isEmpty(topicUrl)) return;;

            String url = buildTopicUrl(topicUrl);
            Bundle bundle = new Bundle();
            bundle.putString("field_url", url);
            // The full URL travels in the bundle under "field_url" to the router's web page route,
            // using the view's own context.
            Router.build("qkan://app/web").with(bundle).go(context);

            //被点击话题状态栏 CellId 19950824
            JSONObject jsonObject = new JSONObject();
            // A failure while filling the payload is swallowed and the click report is still sent.
            try {
                jsonObject.putOpt("content_id", newsItem.getId());
                jsonObject.putOpt("topic_id", newsItem.child_card.topic_info.topic_id);
                jsonObject.putOpt("content_type", newsItem.getContentType());
                jsonObject.putOpt("channel", channel);
            } catch (Exception e) {
                //ignore
            }
            // Shares its cell id and second argument with the impression report in bindData.
            ReportHelper.reportClick(19950824, 602, String.valueOf(channel), newsItem.getId(), jsonObject.toString());
            Log.i("feeddev", "=============" + topicUrl);
        }
    }

    public void bindData(NewsItemModel newsItem, int channel) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21459, this, new Object[]{newsItem, channel}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        // A null item returns before any field changes; a missing child_card or topic_info returns
        // after item and channel are stored but before any view or topicUrl is touched.
        if (newsItem == null) return;
        this.newsItem = newsItem;
        this.channel = channel;
        ContentChildModel childModel = newsItem.child_card;
        if (childModel == null) return;

        ContentChildTopicModel topic = childModel.topic_info;
        if (topic == null) return;
        // Copied as is, so an empty topic_url leaves the row inert on tap.
        topicUrl = topic.topic_url;

        topicItem = new NewsItemModel();
        topicItem.setId(topic.topic_id);
        topicItem.setContentType(16);
        topicBundle = new Bundle();
        topicBundle.putParcelable("field_news_item_element", QkJsonWriter.toQkJsonObject(topicItem));

        // Each count is shown only when non-empty, with a suffix appended, so "12" becomes "12圈友"
        // and "30" becomes "30内容"; absent values leave the old text in place.
        if (!TextUtils.isEmpty(topic.topic_member_count)) {
            memberCountView.setText(topic.topic_member_count + "圈友");
        }
        if (!TextUtils.isEmpty(topic.topic_content_count)) {
            contentCountView.setText(topic.topic_content_count + "内容");
        }
        if (!TextUtils.isEmpty(topic.topic_title)) {
            titleView.setText(topic.topic_title);
        }
        if (!TextUtils.isEmpty(topic.topic_icon)) {
            // The icon gets a 4 dp corner radius, converted to pixels, before loading.
            iconImage.setRoundingRadius(ScreenUtil.dp2px(4.0F)).setImage(topic.topic_icon);
        }

        //话题状态栏被展示 CellId 19950824
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("content_id", newsItem.getId());
            jsonObject.putOpt("topic_id", topic.topic_id);
            jsonObject.putOpt("content_type", newsItem.getContentType());
            jsonObject.putOpt("channel", channel);
        } catch (Exception e) {
            //ignore
        }
        // Sent on every bind that reaches a topic, so a rebound row reports again.
        ReportHelper.reportShow(19950824, 602, newsItem.getId(), jsonObject.toString());
    }

    /**
     * Appends query parameters that each start with "&", so the stored URL is expected to carry a
     * query already: a url ending in "?id=5" gives "?id=5&token=…&deviceCode=…&os=android&tk=…".
     * When the hook intercepts without proceeding, its value is returned instead.
     */
    private String buildTopicUrl(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 21460, this, new Object[]{url}, String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.value;
            }
        }

        String q = new StringBuilder(url)
                .append("&token=").append(UserInfoUtils.getToken(App.get()))
                .append("&deviceCode=").append(DeviceUtils.getDeviceCode(App.get()))
                .append("&os=android&tk=").append(InnoMain.loadInfo(App.get()))
                .toString();
        return q;
    }
}
