/*
 * Click handler set on each shown banner. It carries the activity and message of that show to
 * NotificationServiceImpl.handleClick, which hides the banner, stops its timer and opens the
 * message link. sMethodTrampoline may take the call over first.
 */
package com.norvarel.notification;

import android.app.Activity;
import android.view.View;

import com.norvarel.open.common.spi.notification.MessageModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class MessageClickListener implements View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;
    private final Activity activity;
    private final NotificationServiceImpl service;
    private final MessageModel model;

    /**
     * A new listener is built on every showMessage call, so a reused banner view always clicks
     * through to the latest message rather than an earlier one.
     */
    MessageClickListener(NotificationServiceImpl service, Activity activity, MessageModel model) {
        this.service = service;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(7889);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7260, this, new Object[]{view}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7889);
                return;
            }
        }
        service.handleClick(activity, model, view);
        MethodBeat.o(7889);
    }
}
