/*
 * Drives the control overlay of a template video player, turning player callbacks into UI state. A
 * ClipProgressBar is shown while preparing or buffering, and a footer with seek bar and
 * remaining-time text appears only for videos longer than 15 seconds. setMediaControl installs
 * this object as the control's MediaIntercept: interceptStart refuses playback when offline or
 * inactive, and interceptNetwork flags disconnected or mobile connections. Between attach and
 * detach it is registered on the default EventBus, where PlaybackStateEvent changes pause, resume
 * or reload playback, gated by the active flag that onActive and onInactive keep. Clicks toggle
 * play and pause or flip full screen through FullScreenToggle, and each change refreshes the
 * matching icon.
 */
package com.norvarel.allspark.takara.video;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.ToastUtil;
import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.MediaControl;
import com.norvarel.open.qbase.videoplayer.core.MediaIntercept;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateVideoOpController extends BaseVideoController implements View.OnClickListener, MediaIntercept {
    private boolean pausedFlag = false;
    /**
     * Set by onActive and cleared by onInactive; while false, interceptStart refuses starts and
     * playback-state events are ignored.
     */
    boolean active;
    private int retryCount = 0;
    public int retryLimit = 259;
    public int retryInterval = 21;
    /**
     * Last handled event state; -1 lets the first state 1 or 2 event through the duplicate check.
     */
    private int connectionState = -1;
    private Dialog dialog;
    private ClipProgressBar progressBar;
    private ImageView playButton;
    private ImageView fullscreenButton;
    private TextView timeText;
    private SeekBar seekBar;
    private LinearLayout footer;
    private FullScreenToggle fullScreenHandler;
    /**
     * Set in onPrepared and not reset in this class; it picks start over reload when the
     * connection returns.
     */
    private boolean prepared;
    private ViewGroup attachView;

    public TemplateVideoOpController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateFullscreenIcon() {
        MethodBeat.i(4134);
        // A missing handler counts as not being in full screen.
        boolean inFullScreen = fullScreenHandler != null && fullScreenHandler.isFullScreen();
        if (inFullScreen) {
            fullscreenButton.setImageResource(R.drawable.munity_template_exit_fullscreen);
        } else {
            fullscreenButton.setImageResource(R.drawable.munity_template_fullscreen);
        }
        MethodBeat.o(4134);
    }

    private void updatePlayIcon() {
        MethodBeat.i(4135);
        // Callbacks can arrive before setMediaControl, so without a control the icon is left as
        // is.
        if (mediaControl == null) {
            MethodBeat.o(4135);
            return;
        }
        boolean playing = mediaControl.isPlaying();
        // The icon shows the action a tap would take: stop while playing, play otherwise.
        if (playing) {
            playButton.setImageResource(R.drawable.munity_template_stop);
        } else {
            playButton.setImageResource(R.drawable.munity_template_play);
        }
        MethodBeat.o(4135);
    }

    @Override
    public void onPrepare(Uri dataSource) {
        MethodBeat.i(4136);
        // The loading indicator replaces the footer until onPrepared or onBufferingEnd.
        progressBar.setVisibility(VISIBLE);
        footer.setVisibility(GONE);
        MethodBeat.o(4136);
    }

    @Override
    public void onPlayStateChanged() {
        MethodBeat.i(4137);
        super.onPlayStateChanged();
        updatePlayIcon();
        MethodBeat.o(4137);
    }

    @Override
    public void onPrepared() {
        MethodBeat.i(4138);
        progressBar.setVisibility(GONE);
        prepared = true;
        // 15 * 1000 ms is 15 seconds; for a clip of 15000 ms or shorter the footer stays hidden.
        if (mediaControl.getDuration() > 15 * 1000) {
            footer.setVisibility(VISIBLE);
        }
        updatePlayIcon();
        MethodBeat.o(4138);
    }

    @Override
    public void onBufferingStart(int retryRemain) {
        MethodBeat.i(4139);
        progressBar.setVisibility(VISIBLE);
        footer.setVisibility(GONE);
        updatePlayIcon();
        MethodBeat.o(4139);
    }

    @Override
    public void onBufferingEnd(int position) {
        MethodBeat.i(4140);
        progressBar.setVisibility(GONE);
        if (mediaControl.getDuration() > 15 * 1000) {
            footer.setVisibility(VISIBLE);
        }
        updatePlayIcon();
        MethodBeat.o(4140);
    }

    @Override
    public void onProgress(long position, long duration) {
        MethodBeat.i(4141);
        if (duration > 15 * 1000) {
            // Multiplying before dividing, in long, keeps precision: position 30000 and duration
            // 120000 give 3000000 / 120000 = 25 percent, with 90000 ms remaining.
            int progress = (int) (position * 100 / duration);
            seekBar.setProgress(progress);
            String time = formatRemainingTime(duration - position);
            timeText.setText(time);
        }
        updatePlayIcon();
        MethodBeat.o(4141);
    }

    /**
     * Formats milliseconds as a negative countdown; 90000 gives inSec 90, inMin 1 and inHour 0, so
     * -01:30.
     */
    private String formatRemainingTime(long time) {
        MethodBeat.i(4142);
        String result;
        // Values up to 100 ms count as finished; values from 101 to 999 still yield -00:00 through
        // integer division.
        if (time <= 100) {
            result = "- 00:00";
        } else {
            long inSec = time / 1000;
            long inMin = inSec / 60;
            long inHour = inMin / 60;
            // Adding 100 and dropping the first character zero-pads 0 to 59 to two digits, as 100
            // + 5 = 105 gives 05.
            String min = String.format("%d", 100 + inMin % 60).substring(1);
            String sec = String.format("%d", 100 + inSec % 60).substring(1);
            if (inHour == 0) {
                result = String.format("-%s:%s", min, sec);
            } else {
                // Hours are not padded: 3723000 ms gives -1:02:03.
                result = String.format("-%s:%s:%s", inHour, min, sec);
            }
        }
        MethodBeat.o(4142);
        return result;
    }

    @Override
    public void onInactive() {
        MethodBeat.i(4143);
        active = false;
        // Any open dialog is closed when the controller goes inactive.
        dismissDialog();
        updatePlayIcon();
        MethodBeat.o(4143);
    }

    @Override
    public void onActive() {
        MethodBeat.i(4144);
        active = true;
        // startTimer skips start's window-visibility check, so a visible bar resumes ticking as
        // soon as the controller is active.
        if (progressBar != null && progressBar.getVisibility() == VISIBLE) {
            progressBar.startTimer();
        }
        updatePlayIcon();
        MethodBeat.o(4144);
    }

    @Override
    public boolean interceptStart(Uri dataSource) {
        MethodBeat.i(4145);
        // Returning true intercepts the start: offline shows the no-network toast, and an inactive
        // controller refuses silently.
        boolean connected = NetworkUtil.isNetworkConnected(getContext());
        if (!connected) {
            String msg = getResources().getString(R.string.no_network_tips);
            ToastUtil.show(msg);
            MethodBeat.o(4145);
            return true;
        }
        if (!active) {
            MethodBeat.o(4145);
            return true;
        }
        MethodBeat.o(4145);
        return false;
    }

    @Override
    public boolean interceptNetwork(Uri dataSource) {
        MethodBeat.i(4146);
        boolean connected = NetworkUtil.isNetworkConnected(getContext());
        // Returns true for no connection or a mobile connection, and false only for a connected
        // non-mobile network.
        if (connected) {
            boolean on = NetworkUtil.isMobileNetwork(App.get());
            MethodBeat.o(4146);
            return on;
        }
        MethodBeat.o(4146);
        return true;
    }

    @Override
    public boolean onInfo(int percent) {
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public ViewGroup getControlAttachView() {
        return attachView;
    }

    public void setControlAttachView(ViewGroup attachView) {
        this.attachView = attachView;
    }

    // State 2 pauses playback; state 1 resumes or reloads it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackStateEvent event) {
        MethodBeat.i(4147);
        // Events while inactive are dropped without updating connectionState, so the same state
        // can still take effect after reactivation.
        if (!active) {
            MethodBeat.o(4147);
            return;
        }
        // Repeated states are ignored, so a pause or resume runs once per change.
        if (event.getState() == connectionState) {
            MethodBeat.o(4147);
            return;
        }
        connectionState = event.getState();
        if (connectionState == 2) {
            // Shows the video error toast before pausing.
            setIsUnConnectState(true);
            if (mediaControl != null) {
                mediaControl.pause();
            }
            MethodBeat.o(4147);
            return;
        }
        // Without a media control the state is still recorded, so a repeated state 1 does nothing;
        // other state values are recorded with no action.
        if (connectionState == 1 && mediaControl != null) {
            // A control that never reached onPrepared is reloaded instead of started.
            if (prepared) {
                mediaControl.start();
            } else {
                mediaControl.reload();
            }
            dismissDialog();
            MethodBeat.o(4147);
            return;
        }

        MethodBeat.o(4147);
    }

    @Override
    public void setMediaControl(MediaControl mediaControl) {
        MethodBeat.i(4148);
        super.setMediaControl(mediaControl);
        // Ties interceptStart and interceptNetwork to the given control; the parameter is
        // dereferenced, so it must not be null.
        mediaControl.setMediaIntercept(this);
        MethodBeat.o(4148);
    }

    @Override
    public void onError(int what, String message) {
        MethodBeat.i(4149);
        super.onError(what, message);
        setIsUnConnectState(false);
        updatePlayIcon();
        MethodBeat.o(4149);
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(4150);
        super.onDetachedFromWindow();
        // Pairs with the register in onAttachedToWindow, so a detached controller receives no
        // playback-state events.
        EventBus.getDefault().unregister(this);
        dismissDialog();
        MethodBeat.o(4150);
    }

    @Override
    protected void onAttachedToWindow() {
        MethodBeat.i(4151);
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        MethodBeat.o(4151);
    }

    /**
     * The flag is not read; every call shows the video error toast.
     */
    private void setIsUnConnectState(boolean isUnConnectState) {
        MethodBeat.i(4152);
        String msg = getResources().getString(R.string.munity_video_error_msg);
        ToastUtil.show(msg);
        MethodBeat.o(4152);
    }

    public void dismissDialog() {
        MethodBeat.i(4153);
        if (dialog != null) {
            // The field is cleared only when dismiss succeeds; on an exception the trace is
            // printed and the reference kept.
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        MethodBeat.o(4153);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(4154);
        int id = v.getId();
        // Play button toggles playback; the icon is refreshed even when no control is set.
        if (id == R.id.template_control_start_func_view) {
            if (mediaControl != null) {
                if (mediaControl.isPlaying()) {
                    mediaControl.pause();
                } else {
                    mediaControl.start();
                }
            }
            updatePlayIcon();
        } else if (id == R.id.template_control_fullscreen_func_btn) {
            // Without a FullScreenToggle the button does nothing.
            if (fullScreenHandler == null) {
                MethodBeat.o(4154);
                return;
            }
            boolean inFullScreen = fullScreenHandler.isFullScreen();
            // Flips the current mode, then redraws the icon from the handler's new state.
            fullScreenHandler.setFullScreen(!inFullScreen);
            updateFullscreenIcon();
        }
        MethodBeat.o(4154);
    }
}
