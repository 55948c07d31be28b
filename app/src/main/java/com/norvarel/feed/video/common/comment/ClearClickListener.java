/*
 * Forwards a click to the dialog's onClearClick, which swaps the emoji board for the soft
 * keyboard.
 */
package com.norvarel.feed.video.common.comment;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {

    private final CommentDialog2 dialog;

    ClearClickListener(CommentDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClearClick(v);
    }

}
