/*
 * Runs the reward strip shown during a rewarded video. On bind it hides the standalone countdown
 * text and lays out the reward container. It picks a tip text and an icon and draws the starting
 * count. After that, each progress update from the play module goes through mProgressListener into
 * updateCountDown. That method shows the whole seconds left until the target is reached, then
 * switches to the success tip and fires onRewardVerify once per bind. onCreate must run before
 * onBind, because the view fields it fills are used there, and onUnbind takes the listener back
 * off the play module.
 */
package com.kwad.sdk.reward.countdown;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListenerAdapter;
import com.kwad.sdk.core.download.launch.ApkDownloadHelper;
import com.kwad.sdk.core.download.launch.DownloadLauncher;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.imageloader.core.decode.DecodedResult;
import com.kwad.sdk.core.imageloader.core.listener.SimpleImageLoadingListener;
import com.kwad.sdk.core.imageloader.utils.IoUtils;
import com.kwad.sdk.core.log.ErrorReporter;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.photo.AdInfoHelper;
import com.kwad.sdk.core.response.photo.AdResponseHelper;
import com.kwad.sdk.core.response.photo.AdTemplateHelper;
import com.kwad.sdk.glide.framesequence.FrameSequence;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.widget.AnimatedImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.InputStream;

public class RewardCountDownPresenter extends RewardPresenter implements View.OnClickListener {
    private TextView countDownText;
    private ImageView soundSwitch;
    private ImageView closeButton;
    private ViewGroup rewardContainer;
    private AnimatedImageView rewardIcon;
    private TextView rewardCountDownText;
    private TextView rewardTipText;
    /**
     * Tip shown while the count is running; it is filled in initRewardContainer from the response,
     * or from the default string resource when the response gives an empty tip.
     */
    private String rewardTip;
    private AdTemplate adTemplate;
    private ApkDownloadHelper downloadHelper;
    private VideoPlayStateListener mProgressListener;
    /**
     * Guards notifyRewardVerify so it fires at most once per bind; onBind resets it to false.
     */
    private boolean rewardVerified;

    public RewardCountDownPresenter() {
        MethodBeat.i(14070);
        // The same listener instance is added in onBind and removed in onUnbind, so it must not be
        // replaced between those calls.
        this.mProgressListener = new VideoPlayStateListenerAdapter() {
            @Override
            public void onPlayProgress(long duration, long playedDuration) {
                MethodBeat.i(14082);
                AdInfo adInfo = AdTemplateHelper.getAdInfo(RewardCountDownPresenter.this.adTemplate);
                long maxDuration = AdInfoHelper.getRewardTimeMillis(adInfo);
                // the countdown is capped at the reward time unless the whole video has to be watched
                long min = (AdInfoHelper.isRewardAfterFullPlay(adInfo) || maxDuration <= 0) ? duration : Math.min(duration, maxDuration);
                // Example: a 30000 ms video with a reward time of 15000 ms and no full-play rule
                // gives a target of 15000, so the reward fires about 15 s into playback.
                RewardCountDownPresenter.this.updateCountDown(min, playedDuration);
                MethodBeat.o(14082);
            }
        };
        MethodBeat.o(14070);
    }

    private void updateCountDown(long duration, long playedDuration) {
        MethodBeat.i(14075);
        // remaining time in seconds, rounded to the nearest second
        int seconds = (int) ((((float) (duration - playedDuration)) / ((float) 1000)) + 0.5f);
        // The cast truncates toward zero, so values between -1 and 0 become 0; once playback has
        // started, a count of 0 or less takes the reward branch.
        if (seconds < 0 || (seconds == 0 && playedDuration > 0)) {
            this.rewardCountDownText.setVisibility(View.GONE);
            this.rewardTipText.setText(getContext().getString(R.string.ksad_reward_success_tip));
            // Every later progress update also lands here, but onRewardVerify is delivered once.
            if (!this.rewardVerified) {
                this.rewardVerified = true;
                notifyRewardVerify();
            }
        } else if (seconds == 0) {
            MethodBeat.o(14075);
            return;
        } else {
            this.rewardCountDownText.setText(seconds + "s");
            this.rewardCountDownText.setVisibility(View.VISIBLE);
            this.rewardTipText.setText(this.rewardTip);
        }
        MethodBeat.o(14075);
    }

    /**
     * Falls back to the bundled drawable when the URL is empty or FrameSequence is disabled;
     * otherwise the loader decodes the stream itself so animated images can play.
     */
    private void loadRewardIcon(final String str) {
        MethodBeat.i(14076);
        if (StringUtils.isEmpty(str) || !FrameSequence.isEnable()) {
            this.rewardIcon.setImageResource(R.drawable.ksad_reward_icon_detail);
            MethodBeat.o(14076);
            return;
        }
        KSImageLoader.loadImage(str, this.adTemplate, KSImageLoader.IMGOPTION_ENTRY, new SimpleImageLoadingListener() {
            @Override
            public boolean onDecode(String str, InputStream inputStream, DecodedResult decodedResult) {
                MethodBeat.i(14083);
                try {
                    // onDecode returns true only when a frame sequence was produced; a decode
                    // exception is reported and gives false.
                    FrameSequence decodeStream = FrameSequence.decodeStream(inputStream);
                    IoUtils.closeSilently(inputStream);
                    decodedResult.mFrameSequence = decodeStream;
                    boolean decoded = decodeStream != null;
                    MethodBeat.o(14083);
                    return decoded;
                } catch (Throwable th) {
                    ErrorReporter.report(th);
                    MethodBeat.o(14083);
                    return false;
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, DecodedResult decodedResult) {
                MethodBeat.i(14084);
                // Ignores a completed load for any URL other than the one this call asked for.
                if (str.equals(imageUri)) {
                    if (decodedResult.mFrameSequence != null) {
                        RewardCountDownPresenter.this.rewardIcon.setWebpStream(decodedResult.mFrameSequence);
                        RewardCountDownPresenter.this.rewardIcon.startAnimation();
                    } else if (!(decodedResult.mBitmap == null || decodedResult.mBitmap.isRecycled())) {
                        RewardCountDownPresenter.this.rewardIcon.setImageBitmap(decodedResult.mBitmap);
                    }
                }
                MethodBeat.o(14084);
            }
        });
        MethodBeat.o(14076);
    }

    /**
     * Needs the view fields from onCreate and adTemplate from onBind, so it is called from onBind
     * after adTemplate is assigned.
     */
    private void initRewardContainer() {
        MethodBeat.i(14074);
        // The sound switch's left margin is zeroed, and the old countdown text is hidden while the
        // container shows its own count.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.soundSwitch.getLayoutParams();
        marginLayoutParams.leftMargin = 0;
        this.soundSwitch.setLayoutParams(marginLayoutParams);
        this.countDownText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rewardContainer.getLayoutParams();
        // Keeps 40 dp clear on the right only while the close button exists and is VISIBLE.
        if (this.closeButton == null || this.closeButton.getVisibility() != View.VISIBLE) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 40.0f);
        }
        this.rewardContainer.setLayoutParams(layoutParams);
        AdInfo adInfo = AdTemplateHelper.getAdInfo(this.adTemplate);
        // Video seconds are turned into ms and then capped like the listener does, except that a
        // duration of 0 skips the cap; 30 s with a 15000 ms reward time gives 15000.
        long duration = AdInfoHelper.getVideoDurationSeconds(adInfo) * 1000;
        long maxDuration = AdInfoHelper.getRewardTimeMillis(adInfo);
        if (!AdInfoHelper.isRewardAfterFullPlay(adInfo) && maxDuration > 0 && duration != 0) {
            duration = Math.min(maxDuration, duration);
        }
        this.rewardTip = AdResponseHelper.getRewardTip(this.adTemplate);
        if (StringUtils.isEmpty(this.rewardTip)) {
            this.rewardTip = getContext().getString(R.string.ksad_reward_default_tip);
        }
        loadRewardIcon(AdResponseHelper.getRewardIconUrl(this.adTemplate));
        // Draws the first count with nothing played, so the reward branch cannot fire here for a
        // non-negative duration.
        updateCountDown(duration, 0);
        this.rewardContainer.setOnClickListener(this);
        this.rewardContainer.setVisibility(View.VISIBLE);
        MethodBeat.o(14074);
    }

    /**
     * Reports a click with code 41 and the root container's touch coordinates, then notifies the
     * interaction listener.
     */
    private void notifyAdClick() {
        MethodBeat.i(14078);
        AdReporter.reportAdClick(this.adTemplate, 41, this.callerContext.rootContainer.getTouchCoords(), this.callerContext.reportExtData);
        this.callerContext.adInteractionListener.onAdClicked();
        MethodBeat.o(14078);
    }

    private void notifyRewardVerify() {
        MethodBeat.i(14079);
        this.callerContext.adInteractionListener.onRewardVerify();
        MethodBeat.o(14079);
    }

    /**
     * Template and download helper come from callerContext before initRewardContainer or the
     * listener reads them; the flag is reset so each bind can verify again.
     */
    @Override
    protected void onBind() {
        MethodBeat.i(14072);
        super.onBind();
        this.adTemplate = this.callerContext.adTemplate;
        this.downloadHelper = this.callerContext.downloadHelper;
        this.rewardVerified = false;
        initRewardContainer();
        this.callerContext.playModule.addVideoPlayStateListener(this.mProgressListener);
        MethodBeat.o(14072);
    }

    /**
     * The last three views are looked up inside the reward container, not the whole layout.
     */
    @Override
    protected void onCreate() {
        MethodBeat.i(14071);
        super.onCreate();
        this.countDownText = (TextView) findViewById(R.id.ksad_video_count_down);
        this.soundSwitch = (ImageView) findViewById(R.id.ksad_video_sound_switch);
        this.closeButton = (ImageView) findViewById(R.id.ksad_detail_close_btn);
        this.rewardContainer = (ViewGroup) findViewById(R.id.ksad_reward_container_new);
        this.rewardIcon = (AnimatedImageView) this.rewardContainer.findViewById(R.id.ksad_detail_reward_icon_new);
        this.rewardCountDownText = (TextView) this.rewardContainer.findViewById(R.id.ksad_video_count_down_new);
        this.rewardTipText = (TextView) this.rewardContainer.findViewById(R.id.ksad_detail_reward_tip_new);
        MethodBeat.o(14071);
    }

    @Override
    protected void onUnbind() {
        MethodBeat.i(14073);
        super.onUnbind();
        this.callerContext.playModule.removeVideoPlayStateListener(this.mProgressListener);
        this.rewardIcon.stopAnimation();
        MethodBeat.o(14073);
    }

    /**
     * Only the reward container is handled; the click is reported from DownloadLauncher's
     * FinishCallback, so the report waits until onFinish is called.
     */
    @Override
    public void onClick(View view) {
        MethodBeat.i(14077);
        if (view == this.rewardContainer) {
            DownloadLauncher.handleClick(view.getContext(), this.adTemplate, new DownloadLauncher.FinishCallback() {
                @Override
                public void onFinish() {
                    MethodBeat.i(14085);
                    RewardCountDownPresenter.this.notifyAdClick();
                    MethodBeat.o(14085);
                }
            }, this.downloadHelper);
        }
        MethodBeat.o(14077);
    }
}
