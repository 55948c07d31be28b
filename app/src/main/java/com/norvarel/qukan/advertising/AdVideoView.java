package com.norvarel.qukan.advertising;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.qukan.videoplayer.QkVideoView;

/** The video view ads play in: the app's video view, handed to the ad SDK through Components. */
public class AdVideoView extends QkVideoView {
    /** The key its factory is registered under in Components. */
    public static final String VIEW_COMPONENT = "ad_video_view";

    public AdVideoView(Context context) {
        super(context);
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
