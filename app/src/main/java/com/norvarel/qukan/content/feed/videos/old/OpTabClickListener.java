/*
 * Click listener that asks its tab controller to dismiss a guide, passing the image view it
 * captured and the clicked view, unless the static trampoline hook intercepts the click.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.view.View;
import android.widget.ImageView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class OpTabClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;
    private final VideoOpTabController tabController;
    private final ImageView imageView;

    /**
     * Package-private, so only code in this package can create one; both references are fixed for
     * the listener's lifetime.
     */
    OpTabClickListener(VideoOpTabController tabController, ImageView imageView) {
        this.tabController = tabController;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        TrampolineResult t = null;
        if (sMethodTrampoline != null)
            t = sMethodTrampoline.invoke(1, 19058, this, new Object[]{v}, Void.TYPE);
        if (t == null || !t.intercepted || t.callOriginal) {
            // The captured image view and the clicked view are passed in that order.
            tabController.dismissGuide(imageView, v);
        }
    }
}
