// Stand-in for the Midu novel video player SDK (com.lechuan.midunovel), which is not on the class path.
package com.lechuan.midunovel.videoplayer.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The controls over a video; videoControl is the player it drives, set when it is attached. */
public abstract class BaseVideoController extends FrameLayout {
    protected IMediaPlayerControl videoControl;

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(IMediaPlayerControl control) {
        videoControl = control;
    }
}
