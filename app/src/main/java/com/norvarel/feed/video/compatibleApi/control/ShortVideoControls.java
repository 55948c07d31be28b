/*
 * Drives the overlay of a short-video player. It inflates a control layout into the parent, shows
 * or hides a pause icon, a buffering bar and a progress bar as the player reports preparing,
 * playing, buffering and progress, and turns taps on the touch panel into single-tap clicks and
 * double-tap callbacks. initViews must run before any method that touches the views, because those
 * fields stay null until then. Each public method first offers the call to the static
 * sMethodTrampoline and returns early when it reports handled without callOriginal. A playable
 * flag and a network check decide whether playback is blocked, and errors are shown as toasts
 * chosen by adCode.
 */
package com.norvarel.feed.video.compatibleApi.control;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.gesture.DoubleTapListener;
import com.norvarel.feed.video.detail.widgets.ClipProgressBar;
import com.norvarel.feed.video.detail.widgets.DoubleClickGuideView;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkui.toast.QkToast;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.lechuan.midunovel.ui.ToastUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ShortVideoControls {

    /**
     * Receives double taps from the touch panel and from the guide view; only the one instance
     * last passed to setControlListener is held.
     */
    public interface ControlCallback {
        void onDoubleClick();
    }

    /**
     * Shared by all instances and checked at the start of every method; while it is null, the
     * normal body always runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    private Context context;
    /**
     * The inflated layout is attached to this group, and every view below is looked up from it
     * rather than from the inflated root.
     */
    private ViewGroup parent;

    private ImageView pauseIcon;
    private RelativeLayout touchPanel;
    private ViewGroup panelContainer;
    private ControlCallback listener;
    private ProgressBar progressBar;
    private ClipProgressBar bufferBar;
    /**
     * Only stored and returned by setCustomView and getCustomView; nothing in this class adds it
     * to the layout.
     */
    private ViewGroup customView;

    /**
     * Cleared by disablePlaying and set by enablePlaying; while false, shouldBlockPlayback returns
     * true once the network check has passed.
     */
    boolean playable = true;

    public ShortVideoControls(@NonNull Context context, @Nullable ViewGroup parent) {
        this.context = context;
        this.parent = parent ;
    }

    public void initViews() {
        // MethodBeat.i and MethodBeat.o are paired with the same id on every exit path, including
        // the early return below.
        MethodBeat.i(6268);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2006, this, new Object[0], void.class);
            // When the hook handles the call and does not ask for the original, nothing is
            // inflated and all view fields stay null, so later calls that touch them will throw.
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6268);
                return;
            }
        }
        // With attachToRoot set to true, the inflated views become children of parent, which is
        // why the lookups below search parent.
        LayoutInflater.from (context).inflate(R.layout.feed_short_video_control, parent, true);
        pauseIcon = (ImageView) parent.findViewById(R.id.imv_pause);
        // The same id is looked up twice; this cast requires the layout element to be a
        // RelativeLayout, or a ClassCastException is thrown here.
        touchPanel = (RelativeLayout) parent.findViewById(R.id.fl_control_panel_container);
        panelContainer = (ViewGroup) parent.findViewById(R.id.fl_control_panel_container);
        bufferBar = (ClipProgressBar) parent.findViewById(R.id.buffer_bar);
        progressBar = (ProgressBar) parent.findViewById(R.id.progress_bar);
        MethodBeat.o(6268);
    }

    public void setControlListener(ControlCallback listener) {
        MethodBeat.i(6269);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2007, this, new Object[]{listener}, void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6269);
                return;
            }
        }
        this.listener = listener;
        MethodBeat.o(6269);
    }

    /**
     * Needs initViews first. Calling it again replaces both the panel's touch listener and the
     * pause icon's click listener, and both forward to the same clickListener.
     */
    public void setClickListener(final View.OnClickListener clickListener) {
        MethodBeat.i(6270);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2008, this, new Object[]{clickListener}, void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6270);
                return;
            }
        }
        // Touches on the panel are split into onSingleTap and onDoubleTap; the timing that
        // separates them lives in DoubleTapListener.
        touchPanel.setOnTouchListener(new DoubleTapListener () {
            // Each anonymous class has its own static hook field, separate from the outer one, so
            // setting ShortVideoControls.sMethodTrampoline does not intercept these callbacks.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onSingleTap(View view, MotionEvent event) {
                MethodBeat.i(6287);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 2026, this, new Object[]{view, event},
                            void.class);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(6287);
                        return;
                    }
                }
                // The click is forwarded before the icon changes. With auto refresh off and the
                // icon GONE, the icon becomes VISIBLE. With auto refresh on, or with the icon
                // already VISIBLE or INVISIBLE, it is left as it is.
                clickListener.onClick(view);

                if (!FeedConfig.isAutoRefresh() && pauseIcon.getVisibility() == View.GONE) {
                    pauseIcon.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(6287);
            }

            @Override
            public void onDoubleTap(View view, MotionEvent event) {
                MethodBeat.i(6288);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 2027, this, new Object[]{view, event},
                            void.class);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(6288);
                        return;
                    }
                }
                // A double tap is passed to the listener. If no listener has been set, it does
                // nothing.
                if (listener != null) {
                    listener.onDoubleClick();
                }
                MethodBeat.o(6288);
            }
        });

        pauseIcon.setOnClickListener(new View.OnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onClick(View view) {
                MethodBeat.i(6289);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 2028, this, new Object[]{view},
                            void.class);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(6289);
                        return;
                    }
                }
                // A tap on the pause icon forwards the same click and then hides the icon, which
                // reverses what a single tap on the panel did.
                clickListener.onClick(view);
                pauseIcon.setVisibility(View.GONE);
                MethodBeat.o(6289);
            }
        });
        MethodBeat.o(6270);
    }

    /**
     * Each call adds a new guide view on top of the touch panel, so repeated calls stack guides.
     * Dismissing one only sets it to GONE and never removes it from touchPanel.
     */
    public void showDoubleClickGuide() {
        MethodBeat.i(6271);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2009, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6271);
                return;
            }
        }
        final DoubleClickGuideView guideView = new DoubleClickGuideView(context);
        touchPanel.addView(guideView);

        guideView.setOnTouchListener (new DoubleTapListener () {
            public static MethodTrampoline sMethodTrampoline;

            // A single tap only dismisses the guide and does not reach the click listener given to
            // setClickListener.
            @Override
            public void onSingleTap(View view, MotionEvent event) {
                MethodBeat.i(6290);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 2029, this, new Object[]{view, event},
                            void.class);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(6290);
                        return;
                    }
                }
                if (guideView != null) {
                    guideView.setVisibility(View.GONE);
                }
                MethodBeat.o(6290);
            }

            // A double tap dismisses the guide and then forwards to the control listener, if one
            // is set, just as a double tap on the panel does.
            @Override
            public void onDoubleTap(View view, MotionEvent event) {
                MethodBeat.i(6291);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 2030, this, new Object[]{view, event},
                            void.class);
                    if (result.handled && !result.callOriginal) {
                        MethodBeat.o(6291);
                        return;
                    }
                }
                if (guideView != null) {
                    guideView.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onDoubleClick();
                }
                MethodBeat.o(6291);
            }
        });
        MethodBeat.o(6271);
    }

    /**
     * The uri only reaches the hook; the body swaps the progress bar for the buffering bar and
     * ignores it.
     */
    public void showPreparing(Uri uri) {
        MethodBeat.i(6272);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2010, this, new Object[]{uri}, void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6272);
                return;
            }
        }
        Logger.log("QkVideoView", "startPrepare");
        bufferBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        MethodBeat.o(6272);
    }

    /**
     * The progress bar is shown only for durations above 5000, in whatever unit the caller passes.
     * A 4000 clip leaves the bar as it was, which is hidden after showPreparing, while a 12000
     * clip shows it. The pause icon is hidden in both cases.
     */
    public void onPlaying(long duration) {
        MethodBeat.i(6273);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2011, this, new Object[]{new Long(duration)}, void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6273);
                return;
            }
        }
        bufferBar.setVisibility(View.GONE);
        if (duration > 5 * 1000) {
            progressBar.setVisibility(View.VISIBLE);
        }
        pauseIcon.setVisibility(View.GONE);
        MethodBeat.o(6273);
    }

    /**
     * bufferPercent only reaches the hook; the body sets the same view state as showPreparing.
     */
    public void showBuffering(int bufferPercent) {
        MethodBeat.i(6274);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2012, this, new Object[]{new Integer(bufferPercent)},
                    void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6274);
                return;
            }
        }
        bufferBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        MethodBeat.o(6274);
    }

    /**
     * Ends the buffering display with the same 5000 rule as onPlaying, but it leaves the pause
     * icon untouched.
     */
    public void onBufferUpdate(int bufferPercent, long duration) {
        MethodBeat.i(6275);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2013, this,
                    new Object[]{new Integer(bufferPercent), new Long(duration)}, void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6275);
                return;
            }
        }
        bufferBar.setVisibility(View.GONE);
        if (duration > 5 * 1000) {
            progressBar.setVisibility(View.VISIBLE);
        }
        MethodBeat.o(6275);
    }

    public void hidePauseIcon() {
        MethodBeat.i(6276);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2014, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6276);
                return;
            }
        }
        pauseIcon.setVisibility(View.GONE);
        MethodBeat.o(6276);
    }

    public void updateProgress(long position, long duration) {
        MethodBeat.i(6277);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2015, this,
                    new Object[]{new Long(position), new Long(duration)}, void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6277);
                return;
            }
        }
        // The guard also prevents division by zero. The product is computed in long, so a large
        // position does not overflow int. For example, position 3000 and duration 12000 give
        // 300000 / 12000 = 25. The result is not clamped, so a position past duration gives more
        // than 100.
        if (duration > 5 * 1000) {
            long percent = position * 100 / duration;
            progressBar.setProgress((int) percent);
        }
        MethodBeat.o(6277);
    }

    public void finishProgress() {
        MethodBeat.i(6278);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2016, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6278);
                return;
            }
        }
        // Runs without the duration guard, so a short clip whose bar was never shown still ends at
        // 100.
        progressBar.setProgress(100);
        MethodBeat.o(6278);
    }

    /**
     * Only clears the flag. Nothing already playing or buffering is stopped; the flag is read
     * later by shouldBlockPlayback.
     */
    public void disablePlaying() {
        MethodBeat.i(6279);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2017, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6279);
                return;
            }
        }
        playable = false;
        MethodBeat.o(6279);
    }

    public void enablePlaying() {
        MethodBeat.i(6280);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2018, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6280);
                return;
            }
        }
        playable = true;
        // The null check lets this run before initViews. The timer restarts only while the
        // buffering bar is visible, that is, after showPreparing or showBuffering with no later
        // onPlaying or onBufferUpdate.
        if (bufferBar != null && bufferBar.getVisibility() == View.VISIBLE) {
            bufferBar.startTimer();
        }
        MethodBeat.o(6280);
    }

    /**
     * Returns true to block playback. The network is checked first, so with no connection the
     * toast appears even when playable is false. With a connection and playable false, it returns
     * true silently. The uri is used only by the hook.
     */
    public boolean shouldBlockPlayback(Uri uri, String adCode) {
        MethodBeat.i(6281);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2019, this, new Object[]{uri, adCode}, boolean.class);
            if (result.handled && !result.callOriginal) {
                // The hook's result is unboxed here, so a handled result of null would throw a
                // NullPointerException.
                boolean blocked = (Boolean) result.result;
                MethodBeat.o(6281);
                return blocked;
            }
        }
        Logger.log("QkVideoView", "startPrepare");

        if (!NetworkUtil.isNetworkConnected(context)) {
            // The match is exact and case-sensitive. Because equals is called on the literal, a
            // null adCode falls through to the QkToast branch instead of throwing.
            if ("midu".equals(adCode)) {
                ToastUtils.showToast(FeedConfig.getApplication(), context.getResources().getString(R.string.feed_net_error_text));
            } else {
                QkToast.show(FeedConfig.getApplication(), context.getResources().getString(R.string.feed_net_error_text));
            }
            MethodBeat.o(6281);
            return true;
        }

        if (!playable) {
            MethodBeat.o(6281);
            return true;
        }

        MethodBeat.o(6281);
        return false;
    }

    /**
     * Runs the same connectivity check as shouldBlockPlayback, but shows no toast and ignores
     * playable.
     */
    public boolean isNetworkBlocked(Uri uri) {
        MethodBeat.i(6282);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2020, this, new Object[]{uri}, boolean.class);
            if (result.handled && !result.callOriginal) {
                boolean blocked = (Boolean) result.result;
                MethodBeat.o(6282);
                return blocked;
            }
        }

        if (!NetworkUtil.isNetworkConnected(context)) {
            MethodBeat.o(6282);
            return true;
        }
        MethodBeat.o(6282);
        return false;
    }

    /**
     * Returns whatever setCustomView stored last, or null if it was never called.
     */
    public ViewGroup getCustomView() {
        MethodBeat.i(6283);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2022, this, new Object[0], ViewGroup.class);
            if (result.handled && !result.callOriginal) {
                ViewGroup view = (ViewGroup) result.result;
                MethodBeat.o(6283);
                return view;
            }
        }
        ViewGroup customView = this.customView;
        MethodBeat.o(6283);
        return customView;
    }

    public void setCustomView(ViewGroup customView) {
        MethodBeat.i(6284);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2023, this, new Object[]{customView}, void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6284);
                return;
            }
        }
        this.customView = customView;
        MethodBeat.o(6284);
    }

    /**
     * what and extra only reach the hook; the body shows the same generic message for every error
     * code.
     */
    public void showError(int what, String extra, String adCode) {
        MethodBeat.i(6285);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2024, this, new Object[]{new Integer(what), extra, adCode},
                    void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6285);
                return;
            }
        }
        showErrorMessage(adCode);
        MethodBeat.o(6285);
    }

    /**
     * Uses the same adCode routing as shouldBlockPlayback, but shows the video error string
     * instead of the network error string.
     */
    public void showErrorMessage(String adCode) {
        MethodBeat.i(6286);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2025, this, new Object[]{adCode}, void.class);
            if (result.handled && !result.callOriginal) {
                MethodBeat.o(6286);
                return;
            }
        }
        if ("midu".equals(adCode)) {
            ToastUtils.showToast(FeedConfig.getApplication(), context.getResources().getString(R.string.feed_video_error_msg));
        } else {
            QkToast.show(FeedConfig.getApplication(), context.getResources().getString(R.string.feed_video_error_msg));
        }
        MethodBeat.o(6286);
    }
}
