/*
 * Replaces the end-screen app icon when reward playback ends. If isIconEnabled is set, the static
 * icon is hidden and the ad's icon URL is loaded into the left or right animated view, chosen by
 * orientation. Otherwise both animated views are hidden and the static icon is shown. Loading
 * tries to decode the image into an animated frame sequence and falls back to a plain bitmap. When
 * the URL is empty or frame sequences are disabled, the bundled end icon is used instead. Taps on
 * any of the three icon views go through DownloadLauncher, and its finish callback reports the
 * click and notifies the controller. onUnbind unregisters the callback and stops any animation.
 */
package com.kwad.sdk.reward.endcard2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kwad.sdk.R;
import com.kwad.sdk.core.download.launch.DownloadLauncher;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.imageloader.core.decode.DecodedResult;
import com.kwad.sdk.core.imageloader.core.listener.SimpleImageLoadingListener;
import com.kwad.sdk.core.imageloader.utils.IoUtils;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.response.photo.AdResponseHelper;
import com.kwad.sdk.glide.framesequence.FrameSequence;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.callback.RewardCallback;
import com.kwad.sdk.utils.StringUtil;
import com.kwad.sdk.widget.AnimatedImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.InputStream;

public class RewardIconPresenter extends RewardPresenter implements View.OnClickListener {

    private ViewGroup iconLayout;
    private ImageView iconView;
    private AnimatedImageView leftNewIconView;
    private AnimatedImageView rightNewIconView;
    /**
     * Held in a field so that onUnbind can remove the same instance onBind registered.
     */
    private RewardCallback rewardCallback =
            new RewardCallback() {
                @Override
                public void onPlayEnd() {
					MethodBeat.i(14210);
                    updateIconVisibility();
					MethodBeat.o(14210);
                }
            };

    public RewardIconPresenter() {
		MethodBeat.i(14200);
		MethodBeat.o(14200);
    }

    private void loadIcon(final AnimatedImageView view, final String url) {
		MethodBeat.i(14205);
        // If the URL is null or empty, or frame sequences are off, no network load happens and the
        // bundled drawable is set directly.
        if (StringUtil.isNullOrEmpty(url) || !FrameSequence.isEnable()) {
            view.setImageResource(R.drawable.ksad_reward_icon_end);
        } else {
            KSImageLoader.loadImage(url, rewardContext.adTemplate, KSImageLoader.IMGOPTION_ENTRY,
                    new SimpleImageLoadingListener() {
                        @Override
                        public boolean onDecode(String imageUri, InputStream imageStream,
                                DecodedResult decodedResult) {
							MethodBeat.i(14211);
                            try {
                                // Returns whether a frame sequence was produced and stores it on
                                // decodedResult for onLoadingComplete. Any throwable is logged and
                                // yields false.
                                FrameSequence frames = FrameSequence.decodeStream(imageStream);
                                IoUtils.closeSilently(imageStream);
                                decodedResult.mFrameSequence = frames;
								boolean bool = frames != null;
								MethodBeat.o(14211);
								return bool;
                            } catch (Throwable e) {
                                Logger.printStackTrace(e);
								MethodBeat.o(14211);
								return false;
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View v,
                                DecodedResult decodedResult) {
							MethodBeat.i(14212);
                            // A completed load for a different URI is ignored, so the view keeps
                            // its current image.
                            if (url.equals(imageUri)) {
                                // Animated frames take priority. The bitmap is used only when
                                // there are no frames, and a recycled bitmap is skipped, leaving
                                // the view as it was.
                                if (decodedResult.mFrameSequence != null) {
                                    view.setWebpStream(decodedResult.mFrameSequence);
                                    view.startPlay();
                                } else if (decodedResult.mBitmap != null && !decodedResult.mBitmap
                                        .isRecycled()) {
                                    view.setImageBitmap(decodedResult.mBitmap);
                                }
                            }
							MethodBeat.o(14212);
                        }
                    });
        }
		MethodBeat.o(14205);
    }

    private void updateIconVisibility() {
		MethodBeat.i(14204);
        // Each view is null-checked, since findViewById may have returned null for any of them.
        if (rewardContext.isIconEnabled) {
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
            final String iconUrl = AdResponseHelper.getIconUrl(rewardContext.adTemplate);
            // For orientation 1, the left animated view and the surrounding layout are shown. For
            // any other value, the right animated view is shown and the layout is hidden.
            if (rewardContext.orientation == 1) {
                if (leftNewIconView != null) {
                    loadIcon(leftNewIconView, iconUrl);
                    leftNewIconView.setVisibility(View.VISIBLE);
                    leftNewIconView.setOnClickListener(this);
                }
                if (iconLayout != null) {
                    iconLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (rightNewIconView != null) {
                    loadIcon(rightNewIconView, iconUrl);
                    rightNewIconView.setVisibility(View.VISIBLE);
                    rightNewIconView.setOnClickListener(this);
                }
                if (iconLayout != null) {
                    iconLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // When the icon is disabled, the static icon is the only one made clickable.
            if (leftNewIconView != null) {
                leftNewIconView.setVisibility(View.GONE);
            }
            if (rightNewIconView != null) {
                rightNewIconView.setVisibility(View.GONE);
            }
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setOnClickListener(this);
            }
            if (iconLayout != null) {
                iconLayout.setVisibility(View.VISIBLE);
            }
        }
		MethodBeat.o(14204);
    }

    private void reportIconClick() {
		MethodBeat.i(14207);
        // Unlike the call button, the click report and the controller notification happen together
        // in this one method.
        AdReporter.reportItemClick(rewardContext.adTemplate, 41,
                rewardContext.touchTracker.getTouchCoords(), rewardContext.reportPosition);
        rewardContext.rewardController.onAdClicked();
		MethodBeat.o(14207);
    }

    @Override
    protected void onBind() {
		MethodBeat.i(14202);
        super.onBind();
        rewardContext.rewardCallbacks.add(rewardCallback);
		MethodBeat.o(14202);
    }

    @Override
    protected void onCreate() {
		MethodBeat.i(14201);
        super.onCreate();
        iconLayout = (ViewGroup) findViewById(R.id.ksad_end_reward_icon_layout);
        iconView = (ImageView) findViewById(R.id.ksad_end_reward_icon);
        leftNewIconView = (AnimatedImageView) findViewById(R.id.ksad_end_reward_icon_new_left);
        rightNewIconView = (AnimatedImageView) findViewById(R.id.ksad_end_reward_icon_new_right);
		MethodBeat.o(14201);
    }

    @Override
    protected void onUnbind() {
		MethodBeat.i(14203);
        super.onUnbind();
        rewardContext.rewardCallbacks.remove(rewardCallback);
        // Stops frame playback so the animated icons do not keep running after unbind.
        if (leftNewIconView != null) {
            leftNewIconView.stopPlay();
        }
        if (rightNewIconView != null) {
            rightNewIconView.stopPlay();
        }
		MethodBeat.o(14203);
    }

    @Override
    public void onClick(View v) {
		MethodBeat.i(14206);
        if (v == iconView || v == leftNewIconView || v == rightNewIconView) {
            // The click is reported only from DownloadLauncher's finish callback, using the
            // interceptor from rewardContext at tap time.
            DownloadLauncher.handleClick(v.getContext(), rewardContext.adTemplate,
                    new DownloadLauncher.FinishCallback() {
                        @Override
                        public void onFinish() {
							MethodBeat.i(14213);
                            reportIconClick();
							MethodBeat.o(14213);
                        }
                    }, rewardContext.clickInterceptor);
        }
		MethodBeat.o(14206);
    }

}
