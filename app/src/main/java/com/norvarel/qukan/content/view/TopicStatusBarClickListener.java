/*
 * Forwards taps on the topic row to ContentChildTopicStatusBar.onClick through a final reference
 * set in its package-private constructor. The tap is not forwarded if the static sMethodTrampoline
 * intercepts it without asking to proceed.
 */
package com.norvarel.qukan.content.view;

import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class TopicStatusBarClickListener implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    private final ContentChildTopicStatusBar topicStatusBar;

    TopicStatusBarClickListener(ContentChildTopicStatusBar topicStatusBar) {
        this.topicStatusBar = topicStatusBar;
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21461, this, new Object[]{v}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        topicStatusBar.onClick(v);
    }
}
