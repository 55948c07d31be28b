/*
 * Forwards a click on the dialog's spacer to onDismissClick, which closes the whole comment
 * dialog.
 */
package com.norvarel.feed.video.common.comment;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    private final CommentDialog2 dialog;

    DismissClickListener(CommentDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onDismissClick(v);
    }

}
