/*
 * Builds a video controller for the short video player: its controls come from a
 * ShortVideoFragment, and it reacts to integer states posted on EventBus. The public constructor
 * creates ShortVideoControls bound to this controller, and the three setters forward to it.
 * onEventMainThread skips repeated states. For state 2 it shows an error and pauses; for states 1
 * and 3 it starts or retries playback.
 */
package com.norvarel.feed.video.compatibleApi.fallback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.video.compatibleApi.control.ShortVideoControls;
import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.qukan.basic.IntHolder;
import com.lechuan.midunovel.videoplayer.core.BaseVideoController;
import com.lechuan.midunovel.videoplayer.core.IMediaIntercept;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVideoController extends BaseVideoController implements IMediaIntercept {
    /**
     * Held weakly, so the controller does not keep the fragment reachable.
     */
    private WeakReference<ShortVideoFragment> fragmentRef;
    /**
     * initialized becomes true only at the end of the public constructor, once controlHelper
     * exists; autoStart chooses start over retry in the event handler.
     */
    private boolean initialized, autoStart;

    private ShortVideoControls controlHelper;
    /**
     * Starts at -1, so any first posted value other than -1 passes the repeat check.
     */
    private int lastState = -1;

    /**
     * Reached only through the fragment constructor, which passes the host activity as context and
     * no attributes.
     */
    private FragmentVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentVideoController(@NonNull ShortVideoFragment fragment) {
        this(fragment.getHostActivity2(), null);
        fragmentRef = new WeakReference<>(fragment);
        controlHelper = new ShortVideoControls(getContext(), this);
        controlHelper.initViews();

        initialized = true;
    }

    public void setClickListener(View.OnClickListener clickListener){
        controlHelper.setClickListener(clickListener);
    }

    public void setControlCallback(ShortVideoControls.ControlCallback controlCallback){
        controlHelper.setControlListener(controlCallback);
    }

    public void attachView(ViewGroup attach){
        controlHelper.setCustomView(attach);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder intHolder) {
        // Events are dropped until construction has finished, because the state-2 branch uses
        // controlHelper.
        if (!initialized) return;

        // only a change of the posted state is handled
        if (intHolder.getValue() == lastState) return;

        // For the posts 1, 1, 2, the second 1 is ignored, and 2 then shows the error and pauses
        // playback.
        lastState = intHolder.getValue();

        if (lastState == 2) {
            controlHelper.showErrorMessage("midu");
            if (videoControl != null) videoControl.pause();
            return;
        }

        if (lastState == 1) {
            if (videoControl != null) {
                if (autoStart) {
                    videoControl.start();
                } else {
                    videoControl.retry();
                }
            }

            return;
        }

        if (lastState == 3) {
            if (videoControl != null) {
                if (autoStart) {
                    videoControl.start();
                } else {
                    videoControl.retry();
                }
            }

            return;
        }
    }
}
