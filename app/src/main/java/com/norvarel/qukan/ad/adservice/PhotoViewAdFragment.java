/*
 * Shows one ad inside a fragment. onCreate reads whether to show a read-more tip; onCreateView
 * inflates the layout, shows a loading view and requests an ad through the AdService from
 * ServiceManager. A delivered CpcFeedAd reaches bindAdData through AdInfoConsumer and fills either
 * the plain image container or the ADBanner. An error reaches showFallbackImage through
 * ErrorConsumer, which loads a fixed image whose clicks FragmentClickListener forwards to
 * clickListener. Every method first defers to sMethodTrampoline when it is set and intercepts
 * without requesting the original.
 */
package com.norvarel.qukan.ad.adservice;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.elvenor.advlib.core.ICliUtils;
import com.elvenor.advlib.ui.banner.ADBanner;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.ad.AdTypeEnum;
import com.norvarel.qukan.ad.R;
import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.config.ImageLoadCallback;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class PhotoViewAdFragment extends Fragment {
    /**
     * Static and shared by all instances; each anonymous listener below declares its own separate
     * field of the same name.
     */
    public static MethodTrampoline sMethodTrampoline;
    public static String adJumpUrl = "http://cfg.ad-config.example/hdjump?iclicashid=7854321";
    private TextView readMoreTip;
    /**
     * Package-visible view fields stay null until onCreateView assigns them.
     */
    ADBanner bannerView;
    NetworkImageView failedImageView;
    /**
     * FragmentClickListener reads this at click time, and a null value makes fallback-image clicks
     * do nothing.
     */
    View.OnClickListener clickListener;
    LinearLayout failedAdContainer, loadingView;
    private TextView titleView;
    /**
     * showAdTip decides whether the read-more tip shows; cacheEnabled is forwarded as the boolean
     * argument of requestAdWithExtras.
     */
    private boolean showAdTip, cacheEnabled;
    private Bundle requestArgs;
    private static String fallbackImageUrl = "http://cdn.ad-assets.example//uploads/f9e7a7cb4be35848774248b8d1ef25ef_1001028_690_360.jpg";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15648, this, new Object[]{savedInstanceState}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // With no arguments, or without the key, showAdTip stays false, because Bundle.getBoolean
        // returns false for a missing key.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            showAdTip = bundle.getBoolean("showAdTip");
        }
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is discarded, so
     * nothing here disposes the subscription when the view goes away.
     */
    @SuppressLint("CheckResult")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15649, this, new Object[]{inflater, container, savedInstanceState}, View.class);
            if (result.intercepted && !result.callOriginal) {
                return (View) result.returnValue;
            }
        }
        // With a null parent, the layout_ attributes on the layout's root element are ignored.
        final View rootLayout = inflater.inflate(R.layout.layout_photo_view_ad, null);
        bannerView = (ADBanner) rootLayout.findViewById(R.id.ad_banner);
        readMoreTip = (TextView) rootLayout.findViewById(R.id.tv_tips_read_more);
        failedImageView = (NetworkImageView) rootLayout.findViewById(R.id.img_cpc_ad_failed);
        failedAdContainer = (LinearLayout) rootLayout.findViewById(R.id.linear_cpc_ad_failed);
        loadingView = (LinearLayout) rootLayout.findViewById(R.id.ll_loading);
        titleView = (TextView) rootLayout.findViewById(R.id.tv_title);
        // All views must be looked up before subscribing, because a result delivered synchronously
        // would call bindAdData or showFallbackImage at once; the loading view stays until one of
        // those hides it.
        loadingView.setVisibility(View.VISIBLE);
        final AdService adService = (AdService) ServiceManager.getService(AdService.class);
        // Requests the ad for a fixed location and style string; a delivered ad goes to bindAdData
        // and an error goes to showFallbackImage.
        adService.requestAdWithExtras(getActivity(), "7398689", "person_atlas_last", cacheEnabled, requestArgs)
                .subscribe(AdInfoConsumer.create(PhotoViewAdFragment.this), ErrorConsumer.create(PhotoViewAdFragment.this));
        if (showAdTip) {
            readMoreTip.setVisibility(View.VISIBLE);
        } else {
            readMoreTip.setVisibility(View.GONE);
        }
        return rootLayout;
    }

    final void bindAdData(final CpcFeedAd ad) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15650, this, new Object[]{ad}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // The result can arrive after the view or activity is gone, so the call is dropped when
        // the banner is missing, has no context, or the activity fails ActivityValidator's check.
        if (bannerView == null || bannerView.getContext() == null || !ActivityValidator.isActivityValid(getActivity())) {
            return;
        }
        // For this one AdTypeEnum value the ad is shown as a title plus network image and the
        // banner is hidden; every other type is bound into the ADBanner.
        if (ad.getAdType() == AdTypeEnum.BaiDu) {
            failedAdContainer.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            titleView.setText(ad.getAdToken());
            // The loading view is hidden only once the image loads; onFailed does nothing past the
            // trampoline check, so after a failed image the loading view stays visible.
            failedImageView.setImageLoadListener(new ImageLoadCallback() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onSuccess() {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 15661, this, new Object[0], void.class);
                        if (result.intercepted && !result.callOriginal) {
                            return;
                        }
                    }
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String s) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 15662, this, new Object[]{s}, void.class);
                        if (result.intercepted && !result.callOriginal) {
                            return;
                        }
                    }
                }
            }).setImage(ad.getAdSource());
            // The impression is reported against the container right after the image request
            // starts, not after the image loads.
            ad.reportShown(failedAdContainer);
            failedImageView.setOnClickListener(new View.OnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View v) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 15663, this, new Object[]{v}, void.class);
                        if (result.intercepted && !result.callOriginal) {
                            return;
                        }
                    }
                    ad.reportClick(v);
                }
            });
        } else {
            // Banner path: loading is hidden at once, the ad is attached to the banner, and the
            // impression is reported with the banner as a ViewGroup.
            loadingView.setVisibility(View.GONE);
            ad.bindBanner(bannerView);
            ad.reportShown((ViewGroup) bannerView);
            failedAdContainer.setVisibility(View.GONE);
            // Only onADEventTriggered reports anything: any event code i, whatever the Bundle,
            // counts as a click without a view.
            bannerView.setStateListener(new ICliUtils.BannerStateListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onADShown() {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 15664, this, new Object[0], void.class);
                        if (result.intercepted && !result.callOriginal) {
                            return;
                        }
                    }

                }

                @Override
                public void onADEventTriggered(int i, Bundle bundle) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 15666, this, new Object[]{i, bundle}, void.class);
                        if (result.intercepted && !result.callOriginal) {
                            return;
                        }
                    }
                    ad.reportClickNoView();
                }

                @Override
                public void onADDeliveredResult(boolean b, String s) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 15665, this, new Object[]{b, s}, void.class);
                        if (result.intercepted && !result.callOriginal) {
                            return;
                        }
                    }
                }
            });
        }
    }

    final void showFallbackImage() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15651, this, new Object[0], void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // The error may arrive after the fragment is detached (no Context) or after the activity
        // is no longer valid; either case skips the fallback.
        if (getContext() == null || !ActivityValidator.isActivityValid(getActivity())) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        failedAdContainer.setVisibility(View.VISIBLE);
        // SIZE_ORIGINAL for both sizes, so the bitmap arrives unscaled.
        Glide.with(getContext()).asBitmap()
                .load(fallbackImageUrl)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 15667, this, new Object[]{resource, transition}, void.class);
                            if (result.intercepted && !result.callOriginal) {
                                return;
                            }
                        }
                        // Fits the image to full screen width and keeps its aspect ratio: a
                        // 600x300 bitmap on a 1080-pixel screen gets 1080 * 300 / 600 = 540 pixels
                        // of height. A zero-width bitmap would throw ArithmeticException.
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int screenWidth = ScreenUtil.getScreenWidth(failedImageView.getContext());
                        int realHeight = screenWidth * height / width;
                        ViewGroup.LayoutParams layoutParams = failedImageView.getLayoutParams();
                        layoutParams.height = realHeight;
                        layoutParams.width = screenWidth;
                        failedImageView.setImageBitmap(resource);
                    }
                });
        // The listener is attached as soon as loading starts, so the image view is clickable
        // before the bitmap arrives, and also if it never does.
        failedImageView.setOnClickListener(FragmentClickListener.create(PhotoViewAdFragment.this));
    }
}
