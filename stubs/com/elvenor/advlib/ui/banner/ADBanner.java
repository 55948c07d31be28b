// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// The view that shows an AdRequest's ad: for a delivered bundle it shows the stand-in SDK's
// placeholder and tells its listener the ad was delivered and shown (a click is reported as event 3);
// for a bundle with an error it stays empty and reports the error.
package com.elvenor.advlib.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elvenor.advlib.core.AdRequest;
import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.ICliUtils;
import com.elvenor.advlib.ui.AdPlaceholderView;

public class ADBanner extends FrameLayout {
    private AdRequest adRequest;
    private ICliUtils.BannerStateListener stateListener;

    public ADBanner(Context context) {
        super(context);
    }

    public ADBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public void setStateListener(ICliUtils.BannerStateListener listener) {
        this.stateListener = listener;
    }

    /** The event a click on the shown ad is reported as. */
    public static final int EVENT_CLICKED = 3;

    public void UpdateView(final ICliBundle bundle) {
        removeAllViews();
        if (bundle == null || bundle.lastError != null) {
            if (stateListener != null) {
                stateListener.onADDeliveredResult(false, bundle == null ? "no ad" : bundle.lastError);
            }
            return;
        }
        AdPlaceholderView view = new AdPlaceholderView(getContext());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adRequest != null) {
                    adRequest.onClickedReport();
                }
                if (stateListener != null) {
                    stateListener.onADEventTriggered(EVENT_CLICKED, bundle.tbundle);
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (adRequest != null) {
            adRequest.onShowedReport();
        }
        if (stateListener != null) {
            stateListener.onADDeliveredResult(true, "");
            stateListener.onADShown();
        }
    }
}
