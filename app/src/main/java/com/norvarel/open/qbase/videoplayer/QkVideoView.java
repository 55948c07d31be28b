package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.qukan.media.player.QkmPlayerView;

/**
 * The view a VideoPlayer plays its videos in (the media engine's view).
 */
public class QkVideoView extends QkmPlayerView {
    public QkVideoView(Context context) {
        super(context);
    }

    public QkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
