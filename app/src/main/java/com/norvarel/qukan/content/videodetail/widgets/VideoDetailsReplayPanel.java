/*
 * An overlay panel that shows a video's cover, duration and title, with a replay button, and
 * passes clicks on either part to a listener. The constructors inflate nothing; the first bindData
 * with a non-null item inflates the layout once, guarded by initialized. Later binds only refresh
 * the content. onClick tells the two clickable views apart by reference and forwards to
 * ReplayPanelListener, giving the last bound item for info clicks. Every method first checks the
 * shared sMethodTrampoline and returns early when it handles the call.
 */
package com.norvarel.qukan.content.videodetail.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.round.RoundCornersTransformation;
import com.norvarel.qukan.utils.TypefaceManager;

/**
 * <p>  视频end页 </p>
 */
public class VideoDetailsReplayPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Shared static hook checked first by each method; when it handles a call, that method's body
     * is skipped.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The view fields stay null until initViews runs from the first non-null bindData.
     */
    private ViewGroup infoLayout;
    private NetworkImageView coverImage;
    private TextView durationText;
    private TextView titleText;
    private TextView replayButton;

    /**
     * Last non-null item bound; it is passed to onInfoClick.
     */
    private NewsItemModel newsItem;

    /**
     * Ensures the layout is inflated and wired only once.
     */
    private boolean initialized;

    /**
     * May be null, in which case clicks do nothing.
     */
    private ReplayPanelListener callback;

    public VideoDetailsReplayPanel(@NonNull Context context) {
        super(context);
    }

    public VideoDetailsReplayPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailsReplayPanel(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        MethodTrampoline sMethodTrampoline = VideoDetailsReplayPanel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(2, 21417, this, new Object[0], void.class);
            if (invoke.isSupport && !invoke.passThrough) return;
        }

        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_detail_reply_panel, this);
        // Translucent black backdrop behind the panel's content.
        setBackgroundColor(Color.parseColor("#99000000"));

        infoLayout = ((ViewGroup) findViewById(R.id.video_info_layout));
        coverImage = ((NetworkImageView) findViewById(R.id.video_pic));
        durationText = ((TextView) findViewById(R.id.video_duration));
        titleText = ((TextView) findViewById(R.id.video_title));
        replayButton = ((TextView) findViewById(R.id.replay_btn));

        // Only these two views get this listener; onClick distinguishes them by identity.
        infoLayout.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        // Falls back to the default image when loading fails and rounds all four corners by 3dp.
        coverImage.setError(R.mipmap.img_news_default)
                .setRoundingRadius(ScreenUtil.dpToPx(3.0F))
                .setCornerType(RoundCornersTransformation.CornerType.ALL);

        initialized = true;
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnClickCallback(ReplayPanelListener listener) {
        MethodTrampoline sMethodTrampoline = VideoDetailsReplayPanel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 21418, this, new Object[]{listener}, void.class);
            if (invoke.isSupport && !invoke.passThrough) return;
        }

        this.callback = listener;
    }

    public void bindData(NewsItemModel newsItemModel) {
        MethodTrampoline sMethodTrampoline = VideoDetailsReplayPanel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 21419, this, new Object[]{newsItemModel}, void.class);
            if (invoke.isSupport && !invoke.passThrough) return;
        }

        // A null item is ignored, leaving the previous content and newsItem unchanged.
        if (newsItemModel == null) {
            return;
        }
        this.newsItem = newsItemModel;
        // Views are created lazily here, so they exist before any field below is used.
        if (!initialized) {
            initViews();
        }

        // Only the first cover URL is shown; a null or empty array shows the default image.
        if (newsItemModel.getCover() == null || newsItemModel.getCover().length == 0) {
            coverImage.setImage(R.mipmap.img_news_default);
        } else {
            String url = newsItemModel.getCover()[0];
            coverImage.setImage(url);
        }

        // Duration is hidden when it is empty or exactly "0"; a value like "00:00" does not equal
        // "0" and is still shown.
        if (TextUtils.isEmpty(newsItemModel.getVideoTime()) || "0".equals(newsItemModel.getVideoTime())) {
            durationText.setVisibility(View.GONE);
        } else {
            durationText.setVisibility(View.VISIBLE);
            durationText.setText(newsItemModel.getVideoTime());
        }

        // A null title becomes "" so the span range 0..length stays valid;
        // SPAN_EXCLUSIVE_INCLUSIVE would extend the typeface span over any text appended at the
        // end.
        String title = newsItemModel.getTitle() == null ? "" : newsItemModel.getTitle();
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        ssb.setSpan(TypefaceManager.getInstance(getContext()).getNumSpanAlt(), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        titleText.setText(ssb);
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline sMethodTrampoline = VideoDetailsReplayPanel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 21420, this, new Object[]{v}, void.class);
            if (invoke.isSupport && !invoke.passThrough) return;
        }

        // Reference comparison matches only the two views wired in initViews; clicks on other
        // views are ignored.
        if (v == infoLayout) {
            if (callback != null) {
                callback.onInfoClick(newsItem);
            }
        } else if (v == replayButton) {
            if (callback != null) {
                callback.onReplayClick();
            }
        }

    }

    /**
     * Implemented by the host to react to replay requests and to taps on the video info area.
     */
    public interface ReplayPanelListener {

        void onReplayClick();

        void onInfoClick(NewsItemModel newsItemModel);
    }
}
