/*
 * Pending task that WebTplManager registers on its ContentWebView. When the view invokes
 * onRunPending, it calls the manager's cancel, which clears the view reference and disposes the
 * running template subscription.
 */
package com.norvarel.qukan.content.article.template.manager;

import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ManagerCancelListener implements ContentWebView.PendingTask {

    private final WebTplManager manager;

    public static MethodTrampoline sMethodTrampoline;
    ManagerCancelListener(WebTplManager teml) {
        this.manager = teml;
    }
    @Override
    public void onRunPending() {
        // If a trampoline is installed and reports the call as supported without asking for the
        // original, the cancel is skipped.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 16916, this, new Object[0], Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                return;
            }
        }
        manager.cancel();
    }
}
