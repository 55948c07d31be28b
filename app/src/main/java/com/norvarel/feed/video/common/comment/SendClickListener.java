/*
 * Forwards clicks on the send button to the owning CommentDialog's onSendClick. Each click is
 * wrapped in MethodBeat entry and exit marks.
 */
package com.norvarel.feed.video.common.comment;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class SendClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final CommentDialog dialog;

    SendClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both marks use the same id, and every return path calls MethodBeat.o, including the
        // intercepted one, so each entry mark is closed.
        MethodBeat.i(6177);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(1, 1929, this, new Object[]{v}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(6177);
                return;
            }
        }
        dialog.onSendClick(v);
        MethodBeat.o(6177);
    }
}
