/*
 * Shows a live-stream row under a feed item, with anchor portrait, status text, audience count,
 * room topic and a looping Lottie animation. The row is inflated from an article or a video layout
 * chosen by the is_article_feed attribute. bindData copies child_card.live_info into the views,
 * keeps the item, channel and agreement URL, requests the animation by URL and reports an
 * impression. The animation comes back through LiveCompositionListener into setComposition. Taps
 * come back through LiveStatusBarClickListener into onClick, which opens the agreement URL and
 * reports a click.
 */
package com.norvarel.qukan.content.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.feed.template.item.FeedItemHelper;
import com.norvarel.qukan.content.model.ContentChildModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.ReportUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.CircleImageView;

import org.json.JSONObject;

public class ContentChildLiveStatusBar extends LinearLayout implements View.OnClickListener {

    /**
     * Static hook shared by every instance; while it is null, each guarded method runs its own
     * body directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    private Context context;
    private LinearLayout liveStatusLayout;
    private CircleImageView portraitImage;
    private NetworkImageView portraitNetworkImage;
    private TextView titleView;
    private TextView statusView;
    private TextView personView;
    private LottieAnimationView moveAnimation;
    /**
     * Set only by setComposition once the download succeeds; stopLiveAnimation does nothing until
     * then.
     */
    private LottieComposition composition;

    private NewsItemModel newsItem;
    private int channel;
    /**
     * Cleared on each bindData and filled only when live_info carries a non-empty agreement, so it
     * can be null when a tap arrives.
     */
    private String agreementUrl;


    /**
     * Read once in the constructor; it picks the layout and which of the two portrait fields is
     * filled, leaving the other null.
     */
    private boolean articleFeed;

    public ContentChildLiveStatusBar(Context context) {
        this(context, null);
    }

    public ContentChildLiveStatusBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentChildLiveStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The flag defaults to false, which selects the video layout, and the TypedArray is
        // recycled right after this single read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentChildLiveStatusBar);
        articleFeed = a.getBoolean(R.styleable.ContentChildLiveStatusBar_is_article_feed, false);
        a.recycle();

        int layoutId = articleFeed ? R.layout.tpl_child_article_live_status_bar : R.layout.tpl_child_video_live_status_bar;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        initViews();
    }

    private void initViews() {
        if (sMethodTrampoline != null) {
            // If the hook intercepts and does not ask to proceed, view lookup is skipped and every
            // view field stays null.
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 21450, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        liveStatusLayout = findViewById(R.id.ll_live_status);
        // Both layouts use the same portrait id, but the article layout holds a CircleImageView
        // and the video layout a NetworkImageView, so the target field must match articleFeed.
        if (articleFeed) {
            portraitImage = findViewById(R.id.iv_portrait_live_status);
        } else {
            portraitNetworkImage = findViewById(R.id.iv_portrait_live_status);
        }
        titleView = findViewById(R.id.tv_title_live_status);
        statusView = findViewById(R.id.tv_status_live_status);
        personView = findViewById(R.id.tv_person_live_status);
        moveAnimation = findViewById(R.id.lottie_move);

        // Taps are routed through a separate listener object that calls back into onClick, rather
        // than registering this view directly.
        liveStatusLayout.setOnClickListener(new LiveStatusBarClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21451, this, new Object[]{v}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        if (v.getId() == R.id.ll_live_status) {
            FeedItemHelper.handleYouquScheme(context, agreementUrl);
            //被点击直播状态栏 cellID 16681046
            JSONObject jsonObject = new JSONObject();
            // Any exception while building the payload is swallowed, so the click report below is
            // still sent with whatever fields were added.
            try {
                jsonObject.putOpt("content_id", newsItem.getId());
                jsonObject.putOpt("content_type", newsItem.getContentType());
                jsonObject.putOpt("channel", channel);
                jsonObject.putOpt("member_id", newsItem.child_card.live_info.anchorData.userId);

            } catch (Exception e) {
                //ignore
            }
            // Uses the same cell id and second argument as the impression report in bindData, with
            // the channel passed as a string.
            ReportHelper.reportClick(16681046, 300, String.valueOf(channel), newsItem.getId(), jsonObject.toString());

            ReportUtils.reportEvent("主feed内容附属-直播卡片", "ContentChildLiveStatusBar#onClick", 47);
        }
    }

    public void bindData(NewsItemModel newsItem, int channel) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21452, this, new Object[]{newsItem, channel}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        // A null item returns before any field changes, so the previous item, channel and URL stay
        // in place.
        if (newsItem == null) return;

        this.newsItem = newsItem;
        this.channel = channel;
        // Reset before the early returns below; texts and images, by contrast, are only
        // overwritten when the new data has values.
        agreementUrl = null;

        ContentChildModel childCard = newsItem.child_card;
        // Either missing level returns early, which also skips the animation request and the
        // impression report.
        if (childCard == null) return;
        NewsItemModel.LiveContent live = childCard.live_info;
        if (live == null) return;
        if (!TextUtils.isEmpty(live.agreement)) {
            agreementUrl = live.agreement;
        }
        NewsItemModel.AnchorData anchorData = live.anchorData;
        NewsItemModel.RoomData roomData = live.roomData;

        if (anchorData != null) {
            if (!TextUtils.isEmpty(anchorData.avatar)) {
                if (articleFeed) {
                    portraitImage.setImage(anchorData.avatar);
                } else {
                    // Only the video layout's network image gets a 4 dp corner radius, converted
                    // to pixels before the image loads.
                    portraitNetworkImage
                            .setRoundingRadius(ScreenUtil.dp2px(4.0F))
                            .setImage(anchorData.avatar);
                }
            }

            // Compares member id and anchor user id as strings: member id "1024" with user id 1024
            // shows "作者直播中", otherwise the nickname, or "直播中" when it is empty.
            if (newsItem.getMemberId().equals(String.valueOf(live.anchorData.userId))) {
                statusView.setText("作者直播中");
            } else {
                if (TextUtils.isEmpty(anchorData.nickname)) {
                    statusView.setText("直播中");
                } else {
                    statusView.setText(anchorData.nickname);
                }
            }
        }
        if (roomData != null) {
            // The audience number is concatenated with "观看", so 350 shows as "350观看"; the title
            // keeps its previous text when topic is empty.
            personView.setText(roomData.audienceNum + "观看");
            if (!TextUtils.isEmpty(roomData.topic)) {
                titleView.setText(roomData.topic);
            }
        }

        //请求Lottie动画
        LottieCompositionFactory.fromUrl(App.get(), "https://static-oss.example/content_child_card/1.json")
                .addListener(new LiveCompositionListener(this));

        //直播状态栏被展示 cellID 16681046
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("content_id", newsItem.getId());
            jsonObject.putOpt("content_type", newsItem.getContentType());
            jsonObject.putOpt("channel", channel);
            // When anchorData is null this read throws inside the try, and the catch leaves
            // member_id out of the payload.
            jsonObject.putOpt("member_id", live.anchorData.userId);

        } catch (Exception e) {
            //ignore
        }
        ReportHelper.reportShow(16681046, 300, newsItem.getId(), jsonObject.toString());
    }

    /**
     * Entry point for LiveCompositionListener; it ignores a null result or a missing animation
     * view and stores the composition so stopLiveAnimation knows one has arrived.
     */
    final void setComposition(LottieComposition composition) {
        if (composition == null) return;
        if (moveAnimation == null) return;
        this.composition = composition;
        applyComposition(composition, moveAnimation);
    }

    private void applyComposition(LottieComposition composition, LottieAnimationView animationView) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 21453, this, new Object[]{composition, animationView}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        if (composition == null) return;
        if (animationView == null) return;
        animationView.setVisibility(VISIBLE);
        animationView.setImageAssetsFolder("images");
        animationView.setComposition(composition);
        // Integer.MAX_VALUE repeats keep the animation looping; cancelling first makes a later
        // composition restart playback from the beginning.
        animationView.setRepeatCount(Integer.MAX_VALUE);
        animationView.cancelAnimation();
        animationView.playAnimation();
    }

    public void stopLiveAnimation() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21454, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        if (composition == null) return;
        if (moveAnimation == null) return;
        moveAnimation.cancelAnimation();
    }
}
