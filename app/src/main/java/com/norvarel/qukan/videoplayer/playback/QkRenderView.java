/*
 * Adapts the engine's QkmPlayerView to the RenderView interface, so QkMediaPlayer can create it in
 * openVideo and hand it out as its render view. Only setAspectRatio and getView have local
 * behaviour. The size, rotation and render-callback methods only offer their calls to the static
 * hook.
 */
package com.norvarel.qukan.videoplayer.playback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.ijk.RenderView;
import com.qukan.media.player.QkmPlayerView;
import com.qukan.media.player.utils.IQkmPlayer;

public class QkRenderView extends QkmPlayerView implements RenderView {
    /**
     * Static hook checked first by each override; when it is null, only the local code runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    public QkRenderView(Context context) {
        super(context);
    }
    public QkRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Accepts a size without acting on it locally.
     */
    @Override
    public void setVideoSize(int paramInt1, int paramInt2) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26379, this, new Object[] {Integer.valueOf(paramInt1), Integer.valueOf(paramInt2)}, void.class);
            if (trampolineResult.intercepted && (true & trampolineResult.consumed))
                return;
        }
    }

    /**
     * Render callbacks are neither stored nor invoked here.
     */
    @Override
    public void addRenderCallback(@NonNull RenderView.RenderCallback paramRenderCallback) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26382, this, new Object[] {paramRenderCallback}, void.class);
            if (trampolineResult.intercepted && (true & trampolineResult.consumed))
                return;
        }
    }

    /**
     * Returns the view itself, unless the hook intercepts without consuming, in which case the
     * hook's View is returned. A call that is intercepted and consumed also returns this.
     */
    @Override
    public View getView() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26378, this, new Object[0], View.class);
            if (trampolineResult.intercepted) {
                if (true & trampolineResult.consumed)
                    ;
                else
                    return (View)trampolineResult.value;
                return this;
            }
        }
        return this;
    }

    /**
     * Maps 0 to fit-parent, 1 to fill-parent and 2 to wrap-content. Any other value, such as 3,
     * matches no branch and leaves the current ratio unchanged.
     */
    @Override
    public void setAspectRatio(int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26381, this, new Object[] {Integer.valueOf(paramInt)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (paramInt == 1)
            QkmSetAspectRatio(IQkmPlayer.AspectRatio.AR_ASPECT_FILL_PARENT);
        if (paramInt == 0)
            QkmSetAspectRatio(IQkmPlayer.AspectRatio.AR_ASPECT_FIT_PARENT);
        if (paramInt == 2)
            QkmSetAspectRatio(IQkmPlayer.AspectRatio.AR_ASPECT_WRAP_CONTENT);
    }

    /**
     * Rotation is not applied locally; the call only reaches the hook.
     */
    public void setVideoRotation(int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26380, this, new Object[] {Integer.valueOf(paramInt)}, void.class);
            if (trampolineResult.intercepted && (true & trampolineResult.consumed))
                return;
        }
    }
}
