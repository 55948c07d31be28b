/*
 * Abstract FrameLayout base that only forwards constructors; as it declares VideoPanelCallback
 * without implementing it, concrete subclasses must supply every callback.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norvarel.qukan.patch.MethodTrampoline;

public abstract class VideoController extends FrameLayout implements VideoPanelCallback {
    public static MethodTrampoline sMethodTrampoline;

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
