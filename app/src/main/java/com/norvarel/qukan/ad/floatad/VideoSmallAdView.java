/*
 * A FrameLayout that inflates the small video ad layout, a network image with a close button, and
 * removes itself from its parent FrameLayout when closed. It closes either when the close button
 * is tapped, which also calls the CloseListener, or when CountdownHandler counts ticks up to the
 * model's show time. The handler and the view share elapsedSeconds and adModel. close() clears
 * every pending handler message before removing the view, so no tick fires on a detached view.
 */
package com.norvarel.qukan.ad.floatad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvarel.qukan.ad.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.lang.ref.WeakReference;

public class VideoSmallAdView extends FrameLayout implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private CountdownHandler handler;
    NetworkImageView adImageView;
    ImageView closeButton;
    private VideoSmallAdModel adModel;
    /**
     * Seconds counted by CountdownHandler, incremented once per 1002 message.
     */
    private int elapsedSeconds = 0;
    private CloseListener listener;
    private FrameLayout container;
    private Context context;

    public VideoSmallAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSmallAdView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The handler is created on the constructing thread, so ticks are delivered on that
        // thread's Looper, normally the UI thread.
        handler = new CountdownHandler(this);
        // The layout is inflated with a null root and then added, so its root layout parameters
        // give way to addView's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_detail_ad_small, null);
        this.addView(view);
        adImageView = (NetworkImageView) findViewById(R.id.img_video_ad);
        closeButton = (ImageView) findViewById(R.id.img_ad_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15900, this, new Object[]{v}, void.class);
            if (trampRes.handled && !trampRes.callOriginal) return;
        }

        // The listener is told before close() runs, and it is told even when close() finds no
        // container to remove from.
        if (v.getId() == R.id.img_ad_close) {
            if (listener != null) {
                listener.onClose();
            }
            close();
        }
    }

    public void close() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15902, this, new Object[0], void.class);
            if (trampRes.handled && !trampRes.callOriginal) return;
        }

        // The container is the FrameLayout the view sits in. Without one nothing is removed and
        // pending ticks keep running.
        if (container == null && getParent() instanceof FrameLayout) {
            container = (FrameLayout) getParent();
        }
        if (container != null) {
            if (handler != null) {
                handler.removeMessages(1002);
                handler.removeCallbacksAndMessages(null);
            }
            container.removeView(this);
        }
    }

    // Ticks once per second and closes the ad when the configured show time is reached.
    private static class CountdownHandler extends Handler {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Weak so a queued message does not keep a closed view alive. Once the view is collected,
         * handleMessage returns and the tick chain stops.
         */
        private final WeakReference<VideoSmallAdView> viewRef;

        public CountdownHandler(VideoSmallAdView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {

            if (sMethodTrampoline != null) {
                TrampolineResult trampRes = sMethodTrampoline.invoke(1, 15908, this, new Object[]{msg}, void.class);
                if (trampRes.handled && !trampRes.callOriginal) return;
            }

            super.handleMessage(msg);

            VideoSmallAdView view = viewRef.get();

            if (view == null) {
                return;
            }
            if (msg.what == 1002) {
                view.elapsedSeconds++;
                // Example: with a show time of 5, ticks raise elapsedSeconds from 1 to 5, and the
                // fifth tick closes the view instead of rescheduling. With no model, the handler
                // reschedules every 1000 ms until close() clears it.
                if (view.adModel != null && view.elapsedSeconds == view.adModel.getShowTimeLength()) {
                    view.close();
                } else {
                    sendEmptyMessageDelayed(1002, 1000);
                }
            }
        }
    }

    public interface CloseListener {
        void onClose();
    }
}
