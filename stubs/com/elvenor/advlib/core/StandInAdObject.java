// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path.
// The ad the stand-in SDK loads: it has no creative of its own, so it shows an AdPlaceholderView, and
// its video plays nothing. Each way of showing it reports its events to the caller's listeners, in
// order and on the main thread: bound -> exposed (a click -> clicked); splash -> shown, then timed over
// after SPLASH_MS (a click -> clicked); reward video -> shown, completed, rewarded, closed.
package com.elvenor.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elvenor.advlib.ui.AdPlaceholderView;

final class StandInAdObject implements IMultiAdObject {
    static final long SPLASH_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adslotID;
    private final int adType;
    private final AdRequestParam.ADRewardVideoListener rewardListener;
    private final ICliBundle bundle = new ICliBundle();

    StandInAdObject(AdRequestParam param) {
        adslotID = param.getAdslotID();
        adType = param.getAdType();
        rewardListener = param.getAdRewardVideoListener();
        bundle.DataType = 1;
        bundle.DataContent = adType;
        bundle.tbundle.putString("adslot_id", adslotID);
    }

    /** One ad a container: a new bind takes the place of the placeholder shown there before. */
    private static AdPlaceholderView addPlaceholder(ViewGroup container) {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof AdPlaceholderView) {
                container.removeViewAt(i);
            }
        }
        AdPlaceholderView view = new AdPlaceholderView(container.getContext());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void bindView(ViewGroup container, final ADEventListener listener) {
        if (container == null) {
            return;
        }
        AdPlaceholderView view = addPlaceholder(container);
        if (listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }

    @Override
    public void showSplashView(ViewGroup container, final SplashEventListener listener) {
        if (container == null) {
            return;
        }
        final AdPlaceholderView view = addPlaceholder(container);
        if (listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onObClicked();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onObShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash that was taken off the screen meanwhile (its view no longer attached) does not time over.
                if (view.isAttachedToWindow()) {
                    listener.onObTimeOver();
                }
            }
        }, SPLASH_MS);
    }

    @Override
    public void showRewardVideo(Activity activity) {
        final AdRequestParam.ADRewardVideoListener listener = rewardListener;
        if (listener == null) {
            return;
        }
        final Bundle info = new Bundle();
        info.putString("adslot_id", adslotID);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(info);
                listener.onVideoComplete(info);
                listener.onReward(info);
                listener.onAdClose(info);
            }
        });
    }

    @Override
    public ICliBundle convert2ICliBundle() {
        return bundle;
    }
}
