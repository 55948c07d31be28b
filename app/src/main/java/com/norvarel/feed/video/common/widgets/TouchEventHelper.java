/*
 * Callbacks through which CommonRecyclerView passes each touch event on: one notification during
 * dispatch and one chance to consume it.
 */
package com.norvarel.feed.video.common.widgets;

import android.view.MotionEvent;

public interface TouchEventHelper {

    void onTouchDispatched(CommonRecyclerView recyclerView, MotionEvent e);

    boolean onTouchIntercepted(CommonRecyclerView recyclerView, MotionEvent e);
}
