/*
 * Callback for actions: one method takes the view plus an action string, the other takes only the
 * string.
 */
package com.norvarel.feed.video.common.comment;

import android.view.View;

public interface ViewActionListener {
    void onViewAction(View view, String action);
    void onAction(String action);
}
