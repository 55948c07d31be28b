// Stand-in for the Midu novel video player SDK (com.lechuan.midunovel), which is not on the class path.
package com.lechuan.midunovel.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

/** The view a video plays in. The stand-in decodes nothing, so it stays blank. */
public class QkVideoView extends FrameLayout {
    private Uri uri;

    public QkVideoView(Context context) {
        super(context);
    }

    void setUri(Uri uri) {
        this.uri = uri;
    }

}
