/*
 * Custom RelativeLayout for a video feed ad: construction inflates view_feed_video_ad into itself,
 * then initView looks up the banner, close button and image and wires the close button to
 * CloseClickListener. close detaches the view from its parent and reports to the registered
 * FeedVideoAdCallback, and setCallBack installs that callback. Every method other than the
 * constructors first offers the call to the shared sMethodTrampoline.
 */
package com.norvarel.qukan.ad.feeds.feedsvideo;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvenor.advlib.ui.banner.ADBanner;
import com.norvarel.qukan.ad.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

public class FeedVideoAdView extends RelativeLayout {
    public static MethodTrampoline sMethodTrampoline;
    ADBanner bannerAd;
    TextView closeButton;
    CountDownTimer countDownTimer;
    NetworkImageView adImage;
    FeedVideoAdCallback callBack;

    public FeedVideoAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedVideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true has to come before initView, because the findViewById
        // lookups there only find children once the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.view_feed_video_ad, this, true);
        initView(context);
    }

    private void initView(Context context) {
        // An installed hot patch may take over the call.
        MethodTrampoline sMethodTrampoline = FeedVideoAdView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 15872, this, new Object[]{context}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        // If the trampoline intercepts without proceed, none of these lookups run and the three
        // view fields stay null.
        bannerAd = (ADBanner) findViewById(R.id.holder_adbanner);
        closeButton = (TextView) findViewById(R.id.tv_close_ad);
        adImage = (NetworkImageView) findViewById(R.id.imv_baidu_ad);
        closeButton.setOnClickListener(CloseClickListener.create(this));
    }

    public void close(boolean isControl, boolean exposure) {
        MethodTrampoline sMethodTrampoline = FeedVideoAdView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15874, this,
                    new Object[]{new Boolean(isControl), new Boolean(exposure)}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        // A view with no parent is treated as already closed: nothing is removed, no callback
        // fires and the timer is not cancelled, so a second close does nothing.
        ViewGroup feedsParent = (ViewGroup) getParent();
        if (feedsParent != null) {
            feedsParent.removeView(this);
            if (callBack != null) {
                // When both flags are set, exposure is reported first, so close(true, true) makes
                // the callback see onExposure and then onClose.
                if (exposure) {
                    callBack.onExposure();
                }
                if (isControl) {
                    callBack.onClose();
                }
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    public void setCallBack(FeedVideoAdCallback callBack) {
        MethodTrampoline sMethodTrampoline = FeedVideoAdView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15875, this, new Object[]{callBack}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        this.callBack = callBack;
    }
}
