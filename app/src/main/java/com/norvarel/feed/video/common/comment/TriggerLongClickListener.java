/*
 * Forwards a long-press to onSendLongClick, which reruns the click path and leaves the long-press
 * unconsumed.
 */
package com.norvarel.feed.video.common.comment;

import android.view.View;

public final class TriggerLongClickListener implements View.OnLongClickListener {

    private final CommentDialog2 dialog;

    TriggerLongClickListener(CommentDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        return dialog.onSendLongClick(v);
    }

}
