/*
 * Shows a native tail frame at the end of playback unless a web end card takes over. onBind adds
 * tailFrameListener to callerContext.playEndListeners. On play end, the tail frame is shown only
 * when there is no end-card helper or tryShowWebCard returns false. The frame is one of four
 * views, picked by orientation and by the material's shape. Each frame is bound with the template,
 * report data and a click listener that reports click code 2. onUnbind tears the frames down only
 * if a tail frame was shown, then removes the callback.
 */
package com.kwad.sdk.reward.endcard.tailframe;

import android.support.annotation.Nullable;
import android.view.View;

import com.kwad.sdk.R;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.photo.AdInfoHelper;
import com.kwad.sdk.core.response.photo.AdTemplateHelper;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.listener.RewardCallback;
import com.kwad.sdk.reward.widget.tailframe.TailFrameClickListener;
import com.kwad.sdk.reward.widget.tailframe.TailFrameLandscapeHorizontal;
import com.kwad.sdk.reward.widget.tailframe.TailFrameLandscapeVertical;
import com.kwad.sdk.reward.widget.tailframe.TailFramePortraitHorizontal;
import com.kwad.sdk.reward.widget.tailframe.TailFramePortraitVertical;
import com.kwad.sdk.webcard.WebCardHelper;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TailFramePresenter extends RewardPresenter {
    private AdInfo adInfo;
    private AdTemplate adTemplate;
    @Nullable
    private WebCardHelper endCardHelper;
    private TailFrameLandscapeHorizontal landscapeHorizontalFrame;
    private TailFrameLandscapeVertical landscapeVerticalFrame;
    private TailFramePortraitHorizontal portraitHorizontalFrame;
    private TailFramePortraitVertical portraitVerticalFrame;
    /**
     * Set only by onPlayEnd; it decides whether hideAllFrames destroys the frames, and it is not
     * reset on bind.
     */
    private boolean shouldShowTailFrame;
    private RewardCallback tailFrameListener;

    public TailFramePresenter() {
        MethodBeat.i(14147);
        this.tailFrameListener = new RewardCallback() {
            @Override
            public void onPlayEnd() {
                MethodBeat.i(14161);
                // A null helper short-circuits, so tryShowWebCard is never called and the native
                // frame is shown.
                if (TailFramePresenter.this.endCardHelper == null || !TailFramePresenter.this.endCardHelper.tryShowWebCard()) {
                    TailFramePresenter.this.shouldShowTailFrame = true;
                    TailFramePresenter.this.showTailFrame();
                } else {
                    TailFramePresenter.this.shouldShowTailFrame = false;
                }
                MethodBeat.o(14161);
            }
        };
        MethodBeat.o(14147);
    }

    /**
     * All four frames are destroyed and hidden because which one was bound is not recorded.
     */
    private void hideAllFrames() {
        MethodBeat.i(14151);
        if (this.shouldShowTailFrame) {
            this.portraitVerticalFrame.destroy();
            this.portraitVerticalFrame.setVisibility(View.GONE);
            this.portraitHorizontalFrame.destroy();
            this.portraitHorizontalFrame.setVisibility(View.GONE);
            this.landscapeVerticalFrame.destroy();
            this.landscapeVerticalFrame.setVisibility(View.GONE);
            this.landscapeHorizontalFrame.destroy();
            this.landscapeHorizontalFrame.setVisibility(View.GONE);
        }
        MethodBeat.o(14151);
    }

    /**
     * A square material counts as horizontal; 720 by 1280 is vertical, 1280 by 720 is not.
     */
    private boolean isVerticalMaterial() {
        MethodBeat.i(14153);
        AdInfo.AdMaterialInfo.MaterialFeature feature = AdInfoHelper.getMaterialFeature(this.adInfo);
        boolean vertical = feature.height > feature.width;
        MethodBeat.o(14153);
        return vertical;
    }

    private void onTailFrameClick() {
        MethodBeat.i(14158);
        AdReporter.reportAdClick(this.adTemplate, 2, this.callerContext.rootContainer.getTouchCoords(), this.callerContext.reportExtData);
        this.callerContext.adInteractionListener.onAdClicked();
        MethodBeat.o(14158);
    }

    /**
     * Each show method binds its frame before making it visible, and its click listener sends the
     * click to onTailFrameClick.
     */
    private void showLandscapeHorizontal() {
        MethodBeat.i(14157);
        this.landscapeHorizontalFrame.bind(this.adTemplate, this.callerContext.reportExtData, new TailFrameClickListener() {
            @Override
            public void onFrameClicked() {
                MethodBeat.i(14165);
                TailFramePresenter.this.onTailFrameClick();
                MethodBeat.o(14165);
            }
        });
        this.landscapeHorizontalFrame.setVisibility(View.VISIBLE);
        MethodBeat.o(14157);
    }

    private void showLandscapeVertical() {
        MethodBeat.i(14156);
        this.landscapeVerticalFrame.bind(this.adTemplate, this.callerContext.reportExtData, new TailFrameClickListener() {
            @Override
            public void onFrameClicked() {
                MethodBeat.i(14164);
                TailFramePresenter.this.onTailFrameClick();
                MethodBeat.o(14164);
            }
        });
        this.landscapeVerticalFrame.setVisibility(View.VISIBLE);
        MethodBeat.o(14156);
    }

    private void showPortraitHorizontal() {
        MethodBeat.i(14155);
        this.portraitHorizontalFrame.bind(this.adTemplate, this.callerContext.reportExtData, new TailFrameClickListener() {
            @Override
            public void onFrameClicked() {
                MethodBeat.i(14163);
                TailFramePresenter.this.onTailFrameClick();
                MethodBeat.o(14163);
            }
        });
        this.portraitHorizontalFrame.setVisibility(View.VISIBLE);
        MethodBeat.o(14155);
    }

    private void showPortraitVertical() {
        MethodBeat.i(14154);
        this.portraitVerticalFrame.bind(this.adTemplate, this.callerContext.reportExtData, new TailFrameClickListener() {
            @Override
            public void onFrameClicked() {
                MethodBeat.i(14162);
                TailFramePresenter.this.onTailFrameClick();
                MethodBeat.o(14162);
            }
        });
        this.portraitVerticalFrame.setVisibility(View.VISIBLE);
        MethodBeat.o(14154);
    }

    /**
     * Orientation 0 takes the portrait frames, any other value the landscape ones; orientation 0
     * with 1080 by 1920 material shows the portrait vertical frame.
     */
    private void showTailFrame() {
        MethodBeat.i(14152);
        if (this.callerContext.orientation == 0) {
            if (isVerticalMaterial()) {
                showPortraitVertical();
            } else {
                showPortraitHorizontal();
            }
        } else if (isVerticalMaterial()) {
            showLandscapeVertical();
        } else {
            showLandscapeHorizontal();
        }
        MethodBeat.o(14152);
    }

    @Override
    protected void onBind() {
        MethodBeat.i(14149);
        super.onBind();
        this.adTemplate = this.callerContext.adTemplate;
        this.adInfo = AdTemplateHelper.getAdInfo(this.adTemplate);
        this.endCardHelper = this.callerContext.endCardHelper;
        // Registered on every bind and removed in onUnbind, so bind and unbind must come in pairs
        // or the callback is added twice.
        this.callerContext.playEndListeners.add(this.tailFrameListener);
        MethodBeat.o(14149);
    }

    @Override
    protected void onCreate() {
        MethodBeat.i(14148);
        super.onCreate();
        this.portraitVerticalFrame = (TailFramePortraitVertical) findViewById(R.id.ksad_video_portrait_vertical);
        this.portraitHorizontalFrame = (TailFramePortraitHorizontal) findViewById(R.id.ksad_video_portrait_horizontal);
        this.landscapeVerticalFrame = (TailFrameLandscapeVertical) findViewById(R.id.ksad_video_landscape_vertical);
        this.landscapeHorizontalFrame = (TailFrameLandscapeHorizontal) findViewById(R.id.ksad_video_landscape_horizontal);
        MethodBeat.o(14148);
    }

    @Override
    protected void onUnbind() {
        MethodBeat.i(14150);
        super.onUnbind();
        // Frames are torn down before the callback is removed; onPlayEnd arriving after this would
        // show a frame again.
        hideAllFrames();
        this.callerContext.playEndListeners.remove(this.tailFrameListener);
        MethodBeat.o(14150);
    }
}
