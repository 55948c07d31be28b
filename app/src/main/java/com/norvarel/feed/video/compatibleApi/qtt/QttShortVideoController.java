/*
 * Adapts a short-video fragment's player to BaseVideoController and MediaIntercept. It forwards
 * player callbacks to a ShortVideoControls helper that owns the control views: uri set, playback
 * shown, buffering, progress, errors, stop, suspend and resume. Every method except the
 * constructors first offers the call to the static sMethodTrampoline, and returns early with the
 * hook's result when the call is intercepted without pass-through. Each method also brackets its
 * body with MethodBeat.i and MethodBeat.o calls using the same id on every return path. While
 * attached to a window, the controller receives IntHolder events through EventBus and uses them,
 * gated by the active flag, to pause, start or resume the inherited playable.
 */
package com.norvarel.feed.video.compatibleApi.qtt;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.norvarel.feed.video.compatibleApi.control.ShortVideoControls;
import com.norvarel.feed.video.detail.ShortVideoFragment;
import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.MediaControl;
import com.norvarel.open.qbase.videoplayer.core.MediaIntercept;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.basic.IntHolder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QttShortVideoController extends BaseVideoController implements MediaIntercept {
    /**
     * Optional hook checked at the top of each method; while it is null, every method runs its own
     * body. When its TrampolineResult is intercepted and not passThrough, the method returns at
     * once. Non-void methods cast result to their declared return type.
     */
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    /**
     * Held weakly so the controller does not keep the fragment reachable; isFragmentVisible treats
     * a cleared reference as not visible.
     */
    private WeakReference<ShortVideoFragment> fragmentRef;
    /**
     * Created in the public constructor and never reassigned; most callbacks delegate their
     * visible work to it, so it must exist before any of them run.
     */
    private ShortVideoControls videoHelper;
    /**
     * Set only after startIfVisible finds the fragment visible; network events then choose
     * playable.resume() over playable.start().
     */
    private boolean started;
    /**
     * True after the public constructor, cleared by suspendPlayback and set again by
     * resumePlayback; while false, network events are dropped without updating networkState.
     */
    private boolean active;
    /**
     * Last network value acted on; it is -1 before any event, so the first event with any other
     * value is processed.
     */
    private int networkState = -1;

    /**
     * Only reached through the public constructor, which supplies the fragment's host activity as
     * context and no attributes.
     */
    private QttShortVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fragment's host activity becomes the view's context, and the helper is then built from
     * getContext(), so the activity must exist when this runs.
     */
    public QttShortVideoController(@NonNull ShortVideoFragment fragment) {
        this(fragment.getHostActivity2(), null);
        MethodBeat.i(6344);
        this.fragmentRef = new WeakReference<>(fragment);
        videoHelper = new ShortVideoControls(getContext(), this);
        // Views are initialised once here, which getControlView and setControlAttachView depend
        // on.
        videoHelper.initViews();
        active = true;
        MethodBeat.o(6344);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Overrides the View method: the listener is handed to the helper rather than kept on this
        // view.
        MethodBeat.i(6345);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2107, this, new Object[]{l}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6345);
                return;
            }
        }
        videoHelper.setClickListener(l);
        MethodBeat.o(6345);
    }

    public void setOnDoubleClickListener(ShortVideoControls.ControlCallback controlCallback) {
        MethodBeat.i(6346);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2108, this, new Object[]{controlCallback}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6346);
                return;
            }
        }
        // The callback goes to the helper's setControlListener; this class keeps no reference to
        // it.
        videoHelper.setControlListener(controlCallback);
        MethodBeat.o(6346);
    }

    @Override
    public void playVideo() {
        MethodBeat.i(6354);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2116, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6354);
                return;
            }
        }
        // Only hides the helper's pause icon; playable is not touched by this method.
        videoHelper.hidePauseIcon();
        MethodBeat.o(6354);
    }

    public void pauseVideo() {
        MethodBeat.i(6347);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2109, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6347);
                return;
            }
        }
        // On pause the helper shows its double-click guide; playable is not touched here.
        videoHelper.showDoubleClickGuide();
        MethodBeat.o(6347);
    }

    @Override
    public void onVideoEnded() {
        // Apart from the hook check and the MethodBeat pair, the end of a video adds no behaviour
        // of its own.
        MethodBeat.i(6348);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2110, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6348);
                return;
            }
        }
        MethodBeat.o(6348);
    }

    @Override
    public void setVideoUri(Uri uri) {
        MethodBeat.i(6349);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2111, this, new Object[]{uri}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6349);
                return;
            }
        }
        // The helper shows its preparing state for the uri; the uri is not stored on this
        // controller.
        videoHelper.showPreparing(uri);
        MethodBeat.o(6349);
    }

    private boolean isFragmentVisible() {
        MethodBeat.i(6350);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(2, 2112, this, new Object[0], Boolean.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                boolean bool = (Boolean) localTrampolineResult.result;
                MethodBeat.o(6350);
                return bool;
            }
        }
        // Returns false when the fragment has been collected, otherwise the fragment's
        // isFragmentVisibleToUser value.
        if (fragmentRef != null && fragmentRef.get() != null) {
            boolean visible = fragmentRef.get().isFragmentVisibleToUser();
            MethodBeat.o(6350);
            return visible;
        }
        MethodBeat.o(6350);
        return false;
    }

    @Override
    public void startIfVisible() {
        MethodBeat.i(6351);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2113, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6351);
                return;
            }
        }
        // A hidden fragment makes this pause the inherited playable instead of showing playback.
        // The started flag stays unchanged, so if playback was never shown, a later network event
        // of 1 or 3 calls start() rather than resume().
        if (!isFragmentVisible()) {
            Logger.log("QttShortVideoController", "not visible ; stop video");
            playable.pause();
            MethodBeat.o(6351);
            return;
        }
        started = true;
        // The helper receives the total duration read from playable at the moment playback is
        // shown.
        videoHelper.onPlaying(playable.getDuration());
        MethodBeat.o(6351);
    }

    @Override
    public void seekVideoTo(int progress) {
        MethodBeat.i(6352);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2114, this, new Object[]{Integer.valueOf(progress)}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6352);
                return;
            }
        }
        // The seek position is passed straight to the helper's showBuffering.
        videoHelper.showBuffering(progress);
        MethodBeat.o(6352);
    }

    @Override
    public void seekVideoToPercent(int bufferPercent) {
        MethodBeat.i(6353);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2115, this, new Object[]{Integer.valueOf(bufferPercent)}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6353);
                return;
            }
        }
        // The total duration is read from playable on every buffer update and passed along with
        // the percentage.
        videoHelper.onBufferUpdate(bufferPercent, playable.getDuration());
        MethodBeat.o(6353);
    }

    @Override
    public void updateProgress(long currentDuration, long totalDuration) {
        MethodBeat.i(6355);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2117, this, new Object[]{Long.valueOf(currentDuration), Long.valueOf(totalDuration)}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6355);
                return;
            }
        }
        // Both values are passed through unchanged; no clamping or ordering check happens here.
        videoHelper.updateProgress(currentDuration, totalDuration);
        MethodBeat.o(6355);
    }

    @Override
    public void stopPlayback() {
        MethodBeat.i(6356);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2118, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6356);
                return;
            }
        }
        // The base stop logic runs before the helper finishes its progress display.
        super.stopPlayback();
        videoHelper.finishProgress();
        MethodBeat.o(6356);
    }

    @Override
    public void suspendPlayback() {
        MethodBeat.i(6357);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2119, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6357);
                return;
            }
        }
        // Clearing active makes later network events be ignored entirely. For example, with
        // networkState at 1, an event of 2 arriving while suspended is dropped. After
        // resumePlayback, a repeated 1 is still skipped as a duplicate.
        active = false;
        videoHelper.disablePlaying();
        MethodBeat.o(6357);
    }

    @Override
    public void releaseVideo() {
        MethodBeat.i(6358);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2120, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6358);
                return;
            }
        }
        // Adds nothing to the base release; the helper and the flags are not reset here.
        super.releaseVideo();
        MethodBeat.o(6358);
    }

    @Override
    public void resumePlayback() {
        MethodBeat.i(6359);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2121, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6359);
                return;
            }
        }
        // Re-enables network handling, but networkState keeps the last value seen before
        // suspension.
        active = true;
        videoHelper.enablePlaying();
        MethodBeat.o(6359);
    }

    @Override
    public boolean handlesUri(Uri uri) {
        MethodBeat.i(6360);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2122, this, new Object[]{uri}, Boolean.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                boolean bool = (Boolean) localTrampolineResult.result;
                MethodBeat.o(6360);
                return bool;
            }
        }
        // The MediaIntercept answer comes from the helper's shouldBlockPlayback with the source
        // tag "qtt".
        boolean bool = videoHelper.shouldBlockPlayback(uri, "qtt");
        MethodBeat.o(6360);
        return bool;
    }

    @Override
    public boolean canPlayUri(Uri uri) {
        MethodBeat.i(6361);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2123, this, new Object[]{uri}, Boolean.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                boolean bool = (Boolean) localTrampolineResult.result;
                MethodBeat.o(6361);
                return bool;
            }
        }
        // The answer is the helper's isNetworkBlocked result for the same uri.
        boolean bool = videoHelper.isNetworkBlocked(uri);
        MethodBeat.o(6361);
        return bool;
    }

    @Override
    public boolean canHandleState(int state) {
        MethodBeat.i(6362);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2124, this, new Object[]{state}, Boolean.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                boolean bool = (Boolean) localTrampolineResult.result;
                MethodBeat.o(6362);
                return bool;
            }
        }
        // Unless the hook intercepts, this returns false for every state.
        MethodBeat.o(6362);
        return false;
    }

    @Override
    public ViewGroup getControlView() {
        MethodBeat.i(6363);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2125, this, new Object[0], ViewGroup.class);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                ViewGroup localViewGroup = (ViewGroup) localTrampolineResult.result;
                MethodBeat.o(6363);
                return localViewGroup;
            }
        }
        // Returns the helper's custom view, not this controller view itself.
        ViewGroup localViewGroup = videoHelper.getCustomView();
        MethodBeat.o(6363);
        return localViewGroup;
    }

    public void setControlAttachView(ViewGroup controlAttachView) {
        MethodBeat.i(6364);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2126, this, new Object[]{controlAttachView}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6364);
                return;
            }
        }
        // The view is stored through the helper's setCustomView, not on this controller.
        videoHelper.setCustomView(controlAttachView);
        MethodBeat.o(6364);
    }

    @Override
    public void setMediaControl(MediaControl mediaControl) {
        MethodBeat.i(6365);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2127, this, new Object[]{mediaControl}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6365);
                return;
            }
        }
        // The base class takes the control first, then this controller registers itself as that
        // control's MediaIntercept. The mediaControl argument must therefore be non-null.
        super.setMediaControl(mediaControl);
        mediaControl.setMediaIntercept(this);
        MethodBeat.o(6365);
    }

    @Override
    public void onErrorInfo(int code, String infoStr) {
        MethodBeat.i(6366);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2128, this, new Object[]{code, infoStr}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6366);
                return;
            }
        }
        // Base error handling runs first, then the helper shows the code and message with the tag
        // "qtt".
        super.onErrorInfo(code, infoStr);
        videoHelper.showError(code, infoStr, "qtt");
        MethodBeat.o(6366);
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(6367);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(4, 2129, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6367);
                return;
            }
        }
        super.onDetachedFromWindow();
        // Unregistering here pairs with registering in onAttachedToWindow, so this subscriber is
        // in EventBus only while the view is in a window.
        EventBus.getDefault().unregister(this);
        MethodBeat.o(6367);
    }

    @Override
    protected void onAttachedToWindow() {
        MethodBeat.i(6368);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(4, 2130, this, new Object[0], Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6368);
                return;
            }
        }
        super.onAttachedToWindow();
        // Registration follows the base attach, so IntHolder events can arrive only after the view
        // is attached.
        EventBus.getDefault().register(this);
        MethodBeat.o(6368);
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, where the other view callbacks
     * touching the same fields also run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder type) {
        MethodBeat.i(6369);
        if (sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 2131, this, new Object[]{type}, Void.TYPE);
            if ((localTrampolineResult.intercepted) && (!localTrampolineResult.passThrough)) {
                MethodBeat.o(6369);
                return;
            }
        }
        // While suspended, events are dropped and networkState is left as it was.
        if (!active) {
            MethodBeat.o(6369);
            return;
        }
        // Only a change of value reacts. For example, two events of 3 in a row act once.
        if (type.getValue() == networkState) {
            MethodBeat.o(6369);
            return;
        }
        networkState = type.getValue();
        // Value 2 shows the helper's error message and pauses playable when there is one.
        if (networkState == 2) {
            videoHelper.showErrorMessage("qtt");
            if (playable != null) playable.pause();
            MethodBeat.o(6369);
            return;
        } else if (networkState == 1) {
            // Value 1 resumes if playback was shown before (started) and starts otherwise. With no
            // playable, nothing happens, but networkState has already been updated.
            if (playable != null) {
                if (started) playable.resume();
                else playable.start();
                MethodBeat.o(6369);
                return;
            }
        } else if (networkState == 3) {
            // Value 3 takes the same path as value 1.
            if (playable != null) {
                if (started) playable.resume();
                else playable.start();
                MethodBeat.o(6369);
                return;
            }
        }
        // Reached for any value other than 1, 2 or 3, and for 1 or 3 when playable is null.
        MethodBeat.o(6369);
    }


}
